/*
 * Abstract factory whose subclasses supply a SourceHandle through createSource.
 */
package unnamed;

public abstract class SourceProvider {

    public abstract SourceHandle createSource();
}
