package unnamed;

import com.google.crypto.tink.internal.EnumTypeProtoConverter;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

/** R8-merged library internal (Tink's HmacProtoSerialization enum converters): no file holds it and the served jar keeps them private; only HmacKeyCallback's parseKey reaches it. */
final class ProtoConverter {
    private static final EnumTypeProtoConverter<OutputPrefixType, HmacParameters.Variant> VARIANTS =
            EnumTypeProtoConverter.<OutputPrefixType, HmacParameters.Variant>builder()
                    .add(OutputPrefixType.RAW, HmacParameters.Variant.NO_PREFIX)
                    .add(OutputPrefixType.TINK, HmacParameters.Variant.TINK)
                    .add(OutputPrefixType.LEGACY, HmacParameters.Variant.LEGACY)
                    .add(OutputPrefixType.CRUNCHY, HmacParameters.Variant.CRUNCHY)
                    .build();
    private static final EnumTypeProtoConverter<HashType, HmacParameters.HashType> HASH_TYPES =
            EnumTypeProtoConverter.<HashType, HmacParameters.HashType>builder()
                    .add(HashType.SHA1, HmacParameters.HashType.SHA1)
                    .add(HashType.SHA224, HmacParameters.HashType.SHA224)
                    .add(HashType.SHA256, HmacParameters.HashType.SHA256)
                    .add(HashType.SHA384, HmacParameters.HashType.SHA384)
                    .add(HashType.SHA512, HmacParameters.HashType.SHA512)
                    .build();

    static HmacParameters.HashType toHashType(HashType hashType) throws GeneralSecurityException {
        return HASH_TYPES.fromProtoEnum(hashType);
    }

    static HmacParameters.Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        return VARIANTS.fromProtoEnum(outputPrefixType);
    }
}

/** R8-merged library internal (the base of the Placeholder singleton): no file holds it; only HmacKeyCallback's apply reaches it, through Placeholders.INSTANCE. */
abstract class PlaceholderBase {
}

/** R8-merged library internal (the holder of the Placeholder singleton): no file holds it; only HmacKeyCallback's apply reaches it. */
final class Placeholders {
    static final Placeholder INSTANCE = new Placeholder();
}
