package unnamed;

public interface ExtendedCallback extends ProtoMessageOwner {
}
