/*
 * Hands out its file once: the first getFile returns it, and every later call returns null.
 */
package unnamed;

import java.io.File;

public final class OneShotFile extends FileSource {
    public boolean handedOut;

    public OneShotFile(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        if (this.handedOut) return null;
        this.handedOut = true;
        return this.file;
    }
}
