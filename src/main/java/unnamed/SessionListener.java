/*
 * Callback interface whose one method receives an updated Firebase Performance PerfSession.
 */
package unnamed;

import com.google.firebase.perf.session.PerfSession;

public interface SessionListener {
   void onSessionUpdate(PerfSession session);
}
