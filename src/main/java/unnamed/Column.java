package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field as a column of a database table.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Name of the column in the table
     */
    String name();

    /**
     * Is the Column unique in the table
     */
    boolean unique() default false;

    /**
     * Is the Column NOT NULL in the table
     */
    boolean notNull() default false;
}
