/*
 * Immutable wrapper carrying one Room database reference between components.
 */
package unnamed;

public final class DatabaseHolder {
    public final androidx.room.RoomDatabase database;

    public DatabaseHolder(androidx.room.RoomDatabase database) {
        this.database = database;
    }
}
