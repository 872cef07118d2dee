package unnamed;

/**
 * Declares no members. Implementers owe only what ProtoMessageOwner requires.
 */
public interface ExtendedMarker extends ProtoMessageOwner {
}
