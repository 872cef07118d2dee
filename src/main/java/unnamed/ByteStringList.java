package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.util.List;

/**
 * A List of byte strings that also offers raw item access and an unmodifiable view.
 */
public interface ByteStringList extends List {
    List asList();

    ByteStringList unmodifiableView();
    Object getRawItem(int index);
    void addByteString(ByteString value);
}
