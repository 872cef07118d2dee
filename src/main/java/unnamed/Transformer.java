/*
 * Declares one method that maps a ContentInfo2 payload to another.
 */
package unnamed;

public interface Transformer {
    ContentInfo2 transform(ContentInfo2 payload);
}
