package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.util.List;

/**
 * A List of byte strings that also offers raw item access and a mutable copy.
 */
public interface ByteStringList extends List {
    List asList();

    ByteStringList mutableCopy();
    Object getRawItem(int index);
    void addByteString(ByteString value);
}
