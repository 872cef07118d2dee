package unnamed;

/**
 * Base for a unit of work: execute is required, and onFinished is an optional hook that does
 * nothing by default.
 */
public abstract class TaskCallback {
   public abstract void execute();

   public void onFinished() {
   }
}
