package unnamed;

/**
 * Holds the database reference given at construction; the field is final.
 */
public final class DatabaseHolder {
    public final androidx.room.c database;

    public DatabaseHolder(androidx.room.c database) {
        this.database = database;
    }
}
