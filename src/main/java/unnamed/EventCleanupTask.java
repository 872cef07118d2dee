/*
 * Holds either a delayed job for a scheduled executor or a database step for a transport event
 * store, depending on which constructor filled the shared Object slots. schedule wraps a Runnable
 * (kind 0) or a Callable (any other kind), with the caller's callback, for the runner's executor.
 * execute bumps the send attempts of the given events, drops those at the retry limit and stores a
 * new event.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventCleanupTask implements Scheduler, GuardedTask {
	public final int kind;
	public final Object target;
	public final Object payload;
	public final Object unit;
	public final long delayMillis;

	/**
	 * Fills the slots for execute: target is the owner holding the store and time source, payload
	 * the events, unit the event to save.
	 */
	public EventCleanupTask(kp0 owner, Iterable iterable, TransportEvent transportEvent, long delayMillis) {
		kind = 2;
		target = owner;
		payload = iterable;
		unit = transportEvent;
		this.delayMillis = delayMillis;
	}

	/**
	 * Fills the slots for schedule; kind picks the task wrapper.
	 */
	public EventCleanupTask(ScheduledRunner scheduledRunner, Object task, long delayMillis, TimeUnit timeUnit, int kind) {
		this.kind = kind;
		target = scheduledRunner;
		payload = task;
		this.delayMillis = delayMillis;
		unit = timeUnit;
	}

	@Override
	public final ScheduledFuture schedule(DispatchingCallback callback) {
		int i = kind;
		Object unitValue = unit;
		long delay = delayMillis;
		Object task = payload;
		ScheduledRunner scheduledRunner = (ScheduledRunner)target;
		switch (i) {
			case 0: {
				Runnable runnable = (Runnable)task;
				TimeUnit timeUnit = (TimeUnit)unitValue;
				return scheduledRunner.scheduledExecutor.schedule(new DelayedExecutorTask(scheduledRunner, runnable, callback, 1), delay, timeUnit);
			}
			default: {
				Callable callable = (Callable)task;
				TimeUnit timeUnit = (TimeUnit)unitValue;
				return scheduledRunner.scheduledExecutor.schedule(new CallableExecutorTask(scheduledRunner, callable, callback, 2), delay, timeUnit);
			}
		}
	}

	@Override
	public final Object execute() {
		kp0 owner = (kp0)target;
		Iterable iterable = (Iterable)payload;
		TransportEvent transportEvent = (TransportEvent)unit;

		EventStore2 eventStore = (EventStore2)owner.d;
		eventStore.getClass();

		// An empty event list skips the database work, but the new event is still saved.
		if (iterable.iterator().hasNext()) {
			String buildIdList = EventStore2.buildIdList(iterable);
			String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(buildIdList);
			SQLiteDatabase writableDatabase = eventStore.getWritableDatabase();
			// All three statements share one transaction that commits only if none throws, so the
			// attempt bump, the drop counts and the delete are kept or rolled back together.
			writableDatabase.beginTransaction();
			try {
				writableDatabase.compileStatement(sql).execute();
				Cursor rawQuery = writableDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
				try {
					while(rawQuery.moveToNext()) {
						int count = rawQuery.getInt(0);
						String string = rawQuery.getString(1);
						LogEventDropped$Reason maxRetries = LogEventDropped$Reason.MAX_RETRIES_REACHED;
						eventStore.recordDropped(count, maxRetries, string);
					}
				} finally {
					rawQuery.close();
				}
				writableDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16")
								.execute();
				writableDatabase.setTransactionSuccessful();
			} finally {
				writableDatabase.endTransaction();
			}
		}
		// The saved event's time is the time source's value plus delayMillis; for example, 1000
		// and 500 give 1500.
		long now = ((ResultProvider)owner.g).now() + delayMillis;
		TimedEvent timedEvent = new TimedEvent(now, transportEvent);
		eventStore.saveEvent(timedEvent);
		return null;
	}
}
