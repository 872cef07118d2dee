/*
 * A Function1 that does one of three jobs, chosen by kind, all driven by the same long argument.
 * Kind 0 runs a stored block on that long and resumes a waiting continuation with the outcome.
 * Kind 1 passes the long with PreferenceKeys.storedLongKey to the preferences object. Any other
 * kind reads workspec rows enqueued at or after that time and turns each row into a
 * WorkSpecRecord. invoke casts its input to the type the kind expects, so a mismatched object
 * fails with a ClassCastException.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WorkDbFunction implements Function1
{
    /**
     * Selects the branch of invoke: 0, 1, or any other value for the database query.
     */
    public final int kind;
    /**
     * The value each branch uses: the block's input, the value passed along with the preference
     * key, or the lower bound on last_enqueue_time.
     */
    public final long argument;

    public WorkDbFunction(int kind, long argument)
    {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj)
    {
        switch (kind)
        {
            case 0:
                ContinuationState continuationState = (ContinuationState) obj;
                // Nothing runs unless both the block and its continuation are present; either way
                // invoke returns Unit.
                Function1 block = continuationState.block;
                if (block != null)
                {
                    ResumableContinuation resumableContinuation = continuationState.continuation;
                    if (resumableContinuation != null)
                    {
                        final long l = this.argument;
                        Object result;

                        // Any Throwable from the block is wrapped in Result.Failure, so the
                        // continuation is resumed with either the block's value or the failure.
                        try {
                            int i = Result.a;
                            result = block.invoke(l);
                        } catch (Throwable th) {
                            int i2 = Result.a;
                            result = new Result.Failure(th);
                        }

                        resumableContinuation.resumeWith(result);
                    }
                }

                return Unit.INSTANCE;
            case 1:
                // Passes PreferenceKeys.storedLongKey and the argument to c, and this branch
                // returns null rather than Unit.
                androidx.datastore.preferences.core.a preferences = (androidx.datastore.preferences.core.a) obj;
                preferences.c(PreferenceKeys.storedLongKey, this.argument);
                return null;
            default:
                DbConnection connection = (DbConnection) obj;

                connection.getClass();
                // The bound value is an inclusive lower limit on last_enqueue_time; only rows in
                // states 2, 3 and 5 are kept, and they come newest first.
                DbStatement statement = connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                try
                {
                    // Placeholder indices start at 1, so this fills the single ? in the query.
                    statement.bindLong(1, this.argument);

                    // Column positions are looked up by name once, before any row is read, so a
                    // missing column throws here rather than partway through the results.
                    int columnIndexOrThrow = AppUtils3.getColumnIndexOrThrow(statement, "id");
                    int columnIndexOrThrow2 = AppUtils3.getColumnIndexOrThrow(statement, "state");
                    int columnIndexOrThrow3 = AppUtils3.getColumnIndexOrThrow(statement, "worker_class_name");
                    int columnIndexOrThrow4 = AppUtils3.getColumnIndexOrThrow(statement, "input_merger_class_name");
                    int columnIndexOrThrow5 = AppUtils3.getColumnIndexOrThrow(statement, "input");
                    int columnIndexOrThrow6 = AppUtils3.getColumnIndexOrThrow(statement, "output");
                    int columnIndexOrThrow7 = AppUtils3.getColumnIndexOrThrow(statement, "initial_delay");
                    int columnIndexOrThrow8 = AppUtils3.getColumnIndexOrThrow(statement, "interval_duration");
                    int columnIndexOrThrow9 = AppUtils3.getColumnIndexOrThrow(statement, "flex_duration");
                    int columnIndexOrThrow10 = AppUtils3.getColumnIndexOrThrow(statement, "run_attempt_count");
                    int columnIndexOrThrow11 = AppUtils3.getColumnIndexOrThrow(statement, "backoff_policy");
                    int columnIndexOrThrow12 = AppUtils3.getColumnIndexOrThrow(statement, "backoff_delay_duration");
                    int columnIndexOrThrow13 = AppUtils3.getColumnIndexOrThrow(statement, "last_enqueue_time");
                    int columnIndexOrThrow14 = AppUtils3.getColumnIndexOrThrow(statement, "minimum_retention_duration");
                    int columnIndexOrThrow15 = AppUtils3.getColumnIndexOrThrow(statement, "schedule_requested_at");
                    int columnIndexOrThrow16 = AppUtils3.getColumnIndexOrThrow(statement, "run_in_foreground");
                    int columnIndexOrThrow17 = AppUtils3.getColumnIndexOrThrow(statement, "out_of_quota_policy");
                    int columnIndexOrThrow18 = AppUtils3.getColumnIndexOrThrow(statement, "period_count");
                    int columnIndexOrThrow19 = AppUtils3.getColumnIndexOrThrow(statement, "generation");
                    int columnIndexOrThrow20 = AppUtils3.getColumnIndexOrThrow(statement, "next_schedule_time_override");
                    int columnIndexOrThrow21 = AppUtils3.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
                    int columnIndexOrThrow22 = AppUtils3.getColumnIndexOrThrow(statement, "stop_reason");
                    int columnIndexOrThrow23 = AppUtils3.getColumnIndexOrThrow(statement, "trace_tag");
                    int columnIndexOrThrow24 = AppUtils3.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
                    int columnIndexOrThrow25 = AppUtils3.getColumnIndexOrThrow(statement, "required_network_type");
                    int columnIndexOrThrow26 = AppUtils3.getColumnIndexOrThrow(statement, "required_network_request");
                    int columnIndexOrThrow27 = AppUtils3.getColumnIndexOrThrow(statement, "requires_charging");
                    int columnIndexOrThrow28 = AppUtils3.getColumnIndexOrThrow(statement, "requires_device_idle");
                    int columnIndexOrThrow29 = AppUtils3.getColumnIndexOrThrow(statement, "requires_battery_not_low");
                    int columnIndexOrThrow30 = AppUtils3.getColumnIndexOrThrow(statement, "requires_storage_not_low");
                    int columnIndexOrThrow31 = AppUtils3.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
                    int columnIndexOrThrow32 = AppUtils3.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
                    int columnIndexOrThrow33 = AppUtils3.getColumnIndexOrThrow(statement, "content_uri_triggers");
                    ArrayList arrayList = new ArrayList();
                    // Each step moves to the next row; when no row matches, the list is returned
                    // empty.
                    while (statement.step())
                    {
                        String id = statement.getText(columnIndexOrThrow);
                        WorkInfo.State workInfoState = ConversionUtils.toWorkInfoState((int) statement.getLong(columnIndexOrThrow2));
                        String workerClassName = statement.getText(columnIndexOrThrow3);
                        String inputMergerClassName = statement.getText(columnIndexOrThrow4);
                        DataBundle input = DataConverters.deserializeData(statement.getBlob(columnIndexOrThrow5));
                        DataBundle output = DataConverters.deserializeData(statement.getBlob(columnIndexOrThrow6));
                        long initialDelay = statement.getLong(columnIndexOrThrow7);
                        long intervalDuration = statement.getLong(columnIndexOrThrow8);
                        long flexDuration = statement.getLong(columnIndexOrThrow9);
                        long attempts = statement.getLong(columnIndexOrThrow10);
                        // Integer columns are read as long and narrowed to int wherever the record
                        // takes an int.
                        int runAttemptCount = (int) attempts;
                        BackoffPolicy backoffPolicy = ConversionUtils.toBackoffPolicy((int) statement.getLong(columnIndexOrThrow11));
                        long backoffDelayDuration = statement.getLong(columnIndexOrThrow12);
                        long lastEnqueueTime = statement.getLong(columnIndexOrThrow13);
                        long minimumRetentionDuration = statement.getLong(columnIndexOrThrow14);
                        long scheduleRequestedAt = statement.getLong(columnIndexOrThrow15);
                        // Flag columns are stored as integers, and any nonzero value means true.
                        boolean runInForeground = ((int) statement.getLong(columnIndexOrThrow16)) != 0;

                        OutOfQuotaPolicy outOfQuotaPolicy = ConversionUtils.toOutOfQuotaPolicy((int) statement.getLong(columnIndexOrThrow17));
                        int periodCount = (int) statement.getLong(columnIndexOrThrow18);
                        int generation = (int) statement.getLong(columnIndexOrThrow19);
                        long nextScheduleTimeOverride = statement.getLong(columnIndexOrThrow20);
                        int overrideGeneration = (int) statement.getLong(columnIndexOrThrow21);
                        OutOfQuotaPolicy outOfQuotaPolicy2 = outOfQuotaPolicy;
                        int stopReason = (int) statement.getLong(columnIndexOrThrow22);
                        // Only trace_tag and backoff_on_system_interruptions are checked for SQL
                        // NULL, and a NULL maps to null rather than a default. For the second
                        // column, 0 gives false and any nonzero value gives true.
                        String traceTag = statement.isNull(columnIndexOrThrow23) ? null : statement.getText(columnIndexOrThrow23);
                        Number interruptionValue = statement.isNull(columnIndexOrThrow24) ? null : Integer.valueOf((int) statement.getLong(columnIndexOrThrow24));
                        Boolean backoffOnInterruptions = interruptionValue == null ? null : Boolean.valueOf(interruptionValue.intValue() != 0);
                        NetworkType networkType = ConversionUtils.toNetworkType((int) statement.getLong(columnIndexOrThrow25));

                        // required_network_request and content_uri_triggers are blobs decoded by
                        // ConversionUtils.
                        NetworkRequestSpec networkRequest = ConversionUtils.deserializeNetworkRequest(statement.getBlob(columnIndexOrThrow26));

                        boolean requiresCharging = ((int) statement.getLong(columnIndexOrThrow27)) != 0;
                        boolean requiresDeviceIdle = ((int) statement.getLong(columnIndexOrThrow28)) != 0;
                        boolean requiresBatteryNotLow = ((int) statement.getLong(columnIndexOrThrow29)) != 0;
                        boolean requiresStorageNotLow = ((int) statement.getLong(columnIndexOrThrow30)) != 0;
                        long contentUpdateDelay = statement.getLong(columnIndexOrThrow31);
                        long maxContentDelay = statement.getLong(columnIndexOrThrow32);
                        // The constraint columns are gathered into one WorkConstraintsRecord,
                        // which is passed to the WorkSpecRecord with the remaining columns in the
                        // record's parameter order.
                        WorkConstraintsRecord workConstraintsRecord = new WorkConstraintsRecord(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, contentUpdateDelay, maxContentDelay, ConversionUtils.readNetworkUris(statement.getBlob(columnIndexOrThrow33)));
                        arrayList.add(new WorkSpecRecord(id, workInfoState, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, workConstraintsRecord, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy2, periodCount, generation, nextScheduleTimeOverride, overrideGeneration, stopReason, traceTag, backoffOnInterruptions));
                    }
                    return arrayList;
                }
                catch (Throwable th3)
                {
                    // Any Throwable, checked or not, is rethrown unwrapped. rethrowUnchecked never
                    // returns, so the throw keyword here only satisfies the compiler.
                    throw rethrowUnchecked(th3);
                }
                finally
                {
                    // The statement is closed on every path, whether the method returns normally
                    // or throws.
                    statement.close();
                }

        }
    }

    /**
     * Because of erasure the cast to T is unchecked, so a checked exception can leave invoke
     * without being declared; the method always throws and never returns a value.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T
    {
        throw (T) t;
    }
}
