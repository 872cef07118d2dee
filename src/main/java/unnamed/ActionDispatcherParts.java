package unnamed;

import androidx.paging.CachedPageEventFlow;
import androidx.paging.PagingDataPresenter;
import java.util.concurrent.TimeUnit;
import kotlinx.coroutines.flow.MutableSharedFlow;
import okhttp3.internal.ws.RealWebSocket;

/**
 * R8-merged library internals (paging's cached page event and pages-updated flow, okhttp's web socket ping task, okio's
 * resource file system roots, Compose's SaveableHolder): the served jars keep them internal or private; only
 * ActionDispatcher's cases 1, 15, 21, 24 and 28 reach them.
 */
final class ActionDispatcherParts {
    /** Paging's CachedPageEventFlow.getCachedEvent: the cached refresh insert, or null. */
    static Object cachedEvent(Object flow) {
        return ((CachedPageEventFlow<?>) flow).getCachedEvent$paging_common();
    }

    /** PagingDataPresenter's private _onPagesUpdatedFlow. */
    @SuppressWarnings("unchecked")
    static MutableSharedFlow<Object> pagesUpdatedFlow(PagingDataPresenter<?> presenter) {
        return (MutableSharedFlow<Object>) DeclaredMembers.fieldValue(PagingDataPresenter.class, presenter, "_onPagesUpdatedFlow");
    }

    /** okhttp's ping task: writes a ping frame and returns the delay to its next run, in nanoseconds. */
    static long pingTask(RealWebSocket ws) {
        ws.writePingFrame$okhttp();
        return TimeUnit.MILLISECONDS.toNanos((Long) DeclaredMembers.fieldValue(RealWebSocket.class, ws, "pingIntervalMillis"));
    }

    /** okio's ResourceFileSystem roots (its lazy's value): the class loader's classpath roots. */
    static Object resourceRoots(Object fileSystem) throws ReflectiveOperationException {
        Class<?> type = Class.forName("okio.internal.ResourceFileSystem");
        return DeclaredMembers.callDeclared(type, fileSystem, "toClasspathRoots", DeclaredMembers.fieldValue(type, fileSystem, "classLoader"));
    }

    /** A private field of Compose's package-private SaveableHolder (its saver, its value). */
    static Object saveableField(Object holder, String name) throws ReflectiveOperationException {
        return DeclaredMembers.fieldValue(Class.forName("androidx.compose.runtime.saveable.SaveableHolder"), holder, name);
    }
}
