package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Moved out of CommonUtils: a library's result logging that nothing in the app calls; the result
 * and logger classes it names are not in the tree, so it stays out of the build.
 */
public abstract class ProcessingResultLogger {
    /**
     * Dropped results log their reason and then every issue. Partial results log only their
     * issues, and successes log nothing. Any other result type goes to unreachable().
     */
    public static void logRecognitionFailures(Logger3 logger3, String str, ProcessingResult result) {
        if (result instanceof DroppedResult) {
            DroppedResult dropped = (DroppedResult) result;
            Logger3.w(str, "Dropped. Reason: " + dropped.reason);
            Iterator it = ((List) dropped.issues).iterator();
            while (it.hasNext()) {
                ResultIssue issue = (ResultIssue) it.next();
                Logger3.w(str, issue.key + ": " + issue.message);
            }
            return;
        }
        if (result instanceof PartialResult) {
            Iterator it2 = ((PartialResult) result).issues.iterator();
            while (it2.hasNext()) {
                ResultIssue issue2 = (ResultIssue) it2.next();
                Logger3.w(str, issue2.key + ": " + issue2.message);
            }
            return;
        }
        if (result instanceof SuccessResult) {
            return;
        }
        DialogDismissListener3.unreachable();
    }
}
