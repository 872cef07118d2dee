/*
 * Keeps event rows in a SQLite database through an EventDatabase, an EventQueue and an
 * EventInserter, each built lazily from the DatabaseHelper, Logger3 and Cryptor given to the
 * constructor. Writes, deletes, queue reads and inserts synchronize on the store, while
 * migrateTable locks the EventDatabaseImpl instead, so the two groups do not exclude each other.
 * Two EventCache instances, indexed 0 and 1, are created on demand. migrateTable rewrites a
 * table's data column for the cryptor's current level and recreates the database if the pass
 * throws.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.clevertap.android.sdk.db.Table;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.io.CloseableKt;

import org.json.JSONObject;

public final class EventStore {
    /**
     * Each Lazy here runs its EventStoreInitializer once, on the first getValue call, so nothing
     * is built at construction.
     */
    public final Lazy databaseLazy;
    public final Lazy eventQueueLazy;
    /**
     * Volatile so the unlocked first read in the getters sees a fully built cache; it stays null
     * until that getter runs.
     */
    public volatile EventCache primaryCache;
    public volatile EventCache secondaryCache;

    public final Logger3 executor;

    public final DatabaseHelper dbHelper;
    public final DispatchHandler clock;
    public final Cryptor cryptor;
    public final Lazy insertLazy;
    public final Lazy helperLazy;

    public EventStore(Context context, String id, String name, Logger3 logger, Cryptor cryptor) {
        DispatchHandler clock = DispatchHandler.INSTANCE;
        // Throws a NullPointerException here when context is null, before any field is set.
        context.getClass();

        this.executor = logger;
        this.cryptor = cryptor;

        this.clock = clock;
        this.dbHelper = new DatabaseHelper(context, name, id, logger);

        // The index picks what each initializer builds; the getters below cast index 0 to
        // EventDatabase, 1 to EventQueue and 2 to EventInserter.
        this.databaseLazy = LazyKt.lazy(new EventStoreInitializer(this, 0));
        this.eventQueueLazy = LazyKt.lazy(new EventStoreInitializer(this, 1));
        this.insertLazy = LazyKt.lazy(new EventStoreInitializer(this, 2));
        this.helperLazy = LazyKt.lazy(new EventStoreInitializer(this, 3));
        this.migrationLazy = LazyKt.lazy(new EventStoreInitializer(this, 4));
    }

    public final Lazy migrationLazy;
    public final EventDatabase getDatabase() {
        return (EventDatabase)this.databaseLazy.getValue();
    }

    public final EventCache getPrimaryCache() {
        EventCache cache = this.primaryCache;
        // The lock is taken only while the cache is still null, and the second read inside it
        // stops two racing threads from each building one.
        if (cache == null) {
            synchronized (this) {
                cache = this.primaryCache;
                if (cache == null) {
                    cache = new EventCache(this.dbHelper, this.executor, 0);
                    this.primaryCache = cache;
                }

            }
        }

        return cache;
    }

    public final EventCache getSecondaryCache() {
        EventCache cache = this.secondaryCache;
        if (cache == null) {
            synchronized (this) {
                cache = this.secondaryCache;
                if (cache == null) {
                    cache = new EventCache(this.dbHelper, this.executor, 1);
                    this.secondaryCache = cache;
                }

            }
        }

        return cache;
    }


    public final synchronized void addEvents(String events, Table table) {
        events.getClass();
        EventDatabase db = getDatabase();
        ((EventDatabaseImpl)db).addEvents(events, table);
    }


    public final synchronized void deleteTable(Table table) {
        ((EventDatabaseImpl)getDatabase()).deleteTable(table);
    }

    public final synchronized ArrayList getQueuedEvents(String id) {
        id.getClass();
        EventQueue queue = (EventQueue)this.eventQueueLazy.getValue();
        return queue.getQueuedEvents(id);
    }

    /**
     * Re-encrypts every row of the given table with the current encryption mode,
     * skipping rows that are already stored in the expected form.
     */
    public final void migrateTable(Table table) {
        // The lock is on the database object, not on this store, so the pass can overlap with the
        // synchronized methods of EventStore.
        EventDatabaseImpl database = (EventDatabaseImpl) getDatabase();
        synchronized(database) {
            String tableName = table.getTableName();
            int updatedCount = 0;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = database.dbHelper.getReadableDatabase();
                String[] columns = new String[] { "_id", "data" };
                cursor = db.query(tableName, columns, null, null, null, null, null);
                try {
                    int idIndex = cursor.getColumnIndexOrThrow("_id");
                    int dataIndex = cursor.getColumnIndexOrThrow("data");
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String encryptedData = cursor.getString(dataIndex);
                        // A row whose data is null is never skipped and goes straight to decrypt.
                        if (encryptedData != null) {
                            boolean skip = true;
                            // At levels 0 and 1 only rows that look like a bracketed array or pass
                            // the V2 check are rewritten, so "[1,2]" sets skip to false. At level
                            // 2 V2 rows count as done and every other row is rewritten.
                            switch (database.cryptor.level.ordinal()) {
                                case 0:
                                case 1:
                                    if (StringChecks.startsWith(encryptedData, "[", false) && StringChecks.endsWith(encryptedData, "]", false)
                                            || CodeFactory.isEncryptedV2(encryptedData)) {
                                        skip = false;
                                    }
                                    break;
                                case 2:
                                    skip = CodeFactory.isEncryptedV2(encryptedData);
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            if (skip) {
                                continue;
                            }
                        }
                        String decryptedData = database.cryptor.decrypt(encryptedData);
                        // A row that cannot be decrypted is logged and left as it is, and the loop
                        // moves on.
                        if (decryptedData == null) {
                            Logger3.verbose("Error decrypting data for id: " + id + " from table: " + tableName + ", skipping");
                            continue;
                        }
                        String reEncryptedData = database.cryptor.encrypt(decryptedData);
                        ContentValues values = new ContentValues();
                        values.put("data", reEncryptedData);
                        SQLiteDatabase writableDB = database.dbHelper.getWritableDatabase();
                        String[] whereArgs = new String[] { id };
                        int rows = writableDB.update(tableName, values, "_id = ?", whereArgs);
                        // Only updates that changed a row are counted, so the logged total can be
                        // lower than the number of attempts.
                        if (rows > 0) {
                            updatedCount++;
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable t) {
                    // The cursor is closed before the error is rethrown to the outer handler.
                    CloseableKt.closeFinally(cursor, t);
                    throw t;
                }
                cursor.close();
                Logger3.verbose("Successfully migrated " + updatedCount + " rows in table " + tableName);
            } catch (Exception e) {
                Logger3.error("Error updating all events in table " + tableName + ". Recreating DB", e);
                database.dbHelper.recreateDatabase();
                return;
            }

        }
    }


    public final synchronized long insertEvent(JSONObject event, String table, String  account) {
        // Returns -1 without inserting when table or account is null.
        return table != null && account != null ? ((EventInserterImpl) (EventInserter)this.insertLazy.getValue()).insert(event, table, account) : -1;
    }
}
