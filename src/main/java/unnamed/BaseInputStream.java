/*
 * Abstract base for input streams that adds no members of its own.
 */
package unnamed;

import java.io.InputStream;

public abstract class BaseInputStream extends InputStream {}
