/*
 * Applies an updated definition to existing work. The runtime fields of the stored spec are copied
 * into the new spec, tags are merged in, and the result is handed to the work-spec store. The
 * dependency rows for workSpecId are then handled and workSpecIds inserted. The scheduler steps
 * run only when no reschedule is needed. The order matters, because the dependency and scheduler
 * steps use the same id after the spec write.
 */
package unnamed;

import androidx.work.WorkInfo$State;
import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.Set;

public final class UpdateWorkRunnable implements Runnable {
    public final List tags;
    public final WorkDatabase workDatabase;
    public final WorkSpecRecord workSpec;
    public final WorkSpecRecord newWorkSpec;
    public final String workSpecId;
    public final Set workSpecIds;
    public final boolean rescheduleNeeded;

    public UpdateWorkRunnable(WorkDatabase workDatabase, WorkSpecRecord workSpec, WorkSpecRecord newWorkSpec, List tags, String workSpecId, Set workSpecIds, boolean rescheduleNeeded) {
        this.workDatabase = workDatabase;
        this.workSpec = workSpec;
        this.newWorkSpec = newWorkSpec;
        this.tags = tags;
        this.workSpecId = workSpecId;
        this.workSpecIds = workSpecIds;
        this.rescheduleNeeded = rescheduleNeeded;
    }

    @Override
    public final void run() {
        WorkDatabase workDatabase = this.workDatabase;
        WorkSpecAccess workSpecDao = workDatabase.w();
        DependencyStore dependencyDao = workDatabase.x();
        WorkSpecRecord oldWorkSpec = this.workSpec;

        // Progress comes from the old spec, so an update keeps the work's current state, period
        // count, offset, scheduled runs, flex interval and generation. Only the ramp-up attempt
        // count advances, by one.
        WorkInfo$State updatedState = oldWorkSpec.state;
        int updatedPeriodCount = oldWorkSpec.periodCount;
        long updatedOffset = oldWorkSpec.offset;
        int newRampUpAttemptCount = oldWorkSpec.rampUpAttemptCount;
        int updatedScheduledRuns = oldWorkSpec.scheduledRuns;
        long updatedFlexInterval = oldWorkSpec.flexInterval;
        int newGeneration = oldWorkSpec.generation;

        WorkSpecRecord intermediateSpec = WorkSpecRecord.copy(this.newWorkSpec, null, updatedState, null, null, updatedPeriodCount,
                updatedOffset, updatedScheduledRuns, newRampUpAttemptCount + 1, updatedFlexInterval, newGeneration, 29613053);

        // When the new spec's generation is 1, its own flexInterval replaces the copied one and
        // the copied generation goes up by one; for example, an old generation of 3 becomes 4.
        if (this.newWorkSpec.generation == 1) {
            intermediateSpec.flexInterval = this.newWorkSpec.flexInterval;
            intermediateSpec.generation++;
        }

        WorkSpecRecord merged = Invalidator.merge(tags, intermediateSpec);
        // These getClass calls act as null checks, so a null DAO or id throws before that step's
        // write is issued.
        workSpecDao.getClass();
        WorkSpecDao$ClearJobInfo runClause = new WorkSpecDao$ClearJobInfo(workSpecDao, merged, 1);
        androidx.room.util.a.b(workSpecDao.database, false, true, runClause);
        String id = workSpecId;
        dependencyDao.getClass();
        id.getClass();
        KeyedAction runClause2 = new KeyedAction(id, 21);
        androidx.room.util.a.b(dependencyDao.database, false, true, runClause2);
        // Runs after the keyed action for the same id has been passed with the dependency
        // database, so the new ids are added after that step.
        dependencyDao.insertAll(id, workSpecIds);
        // Only when no reschedule is needed is the spec marked with -1, followed by a keyed action
        // on the scheduler database.
        if (!rescheduleNeeded) {
            workSpecDao.markScheduled(-1L, id);
            DatabaseHolder schedulerDao = workDatabase.v();
            schedulerDao.getClass();
            KeyedAction runClause3 = new KeyedAction(this.workSpecId, 9);
            androidx.room.util.a.b(schedulerDao.database, false, true, runClause3);
        }
    }
}
