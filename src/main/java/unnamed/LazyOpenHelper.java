/*
 * Defers building the framework SQLite open helper until a writable database is first requested,
 * keeping the constructor arguments for that later build. close and setWriteAheadLoggingEnabled
 * reach the helper only if it already exists. The write-ahead flag is also stored in
 * writeAheadEnabled either way.
 */
package unnamed;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyOpenHelper implements SqliteOpenHelper
{
    public boolean writeAheadEnabled;
    public final Lazy delegate;
    public final boolean inMemory;
    public final MixedStateHolder callback;
    public final Context context;
    public final String databaseName;
    public final boolean persistent;
    
    public LazyOpenHelper(final Context context, final String databaseName, final MixedStateHolder callback, final boolean persistent, final boolean inMemory) {
        // The getClass() calls are null checks: a null context or callback throws here rather than
        // at first database use.
        context.getClass();
        callback.getClass();
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.persistent = persistent;
        this.inMemory = inMemory;
        // The initializer is given this instance. It runs on the first getValue call, not during
        // construction.
        this.delegate = LazyKt.b(new ActionDispatcher2(this, 16));
    }
    
    @Override
    public final ScheduledTask getWritableDatabase() {
        // On the first call this is what builds the helper.
        return ((androidx.sqlite.db.framework.a)this.delegate.getValue()).a(true);
    }
    
    @Override
    public final void close() {
        final Lazy delegate = this.delegate;
        // Checking isInitialized first keeps close from building a helper just to close it.
        if (delegate.isInitialized()) {
            ((androidx.sqlite.db.framework.a)delegate.getValue()).close();
        }
    }
    
    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }
    
    @Override
    public final void setWriteAheadLoggingEnabled(final boolean b) {
        final Lazy delegate = this.delegate;
        if (delegate.isInitialized()) {
            ((androidx.sqlite.db.framework.a)delegate.getValue()).setWriteAheadLoggingEnabled(b);
        }
        // Stored even when the helper has not been built yet.
        this.writeAheadEnabled = b;
    }
}
