/*
 * Walks one directory level: the first next() lists the root, each call returns the next child,
 * then the root once, then null forever.
 */
package unnamed;

import java.io.File;

/**
 * Yields the children of a directory, then the directory itself.
 */
public final class FileIterator extends FileSource {
  public boolean rootVisited;
  public File[] children;
  public int childIndex;
  public boolean listingFailed;

  public FileIterator(File root) {
    super(root);
  }

  @Override
  public final File next() {
    // listingFailed stops listFiles() from being retried when it returned null; the iterator then
    // goes straight to the root.
    if (!listingFailed && children == null) {
      children = root.listFiles();
      if (children == null) {
        listingFailed = true;
      }
    }

    if (children != null && childIndex < children.length) {
      return children[childIndex++];
    } else if (!rootVisited) {
      rootVisited = true;
      return root;
    }

    return null;
  }
}
