/*
 * A single static raw HashMap, shared by the whole process through the class.
 */
package unnamed;

import java.util.HashMap;

public abstract class ObjectRegistry {
    public static final HashMap registry = new HashMap();
}
