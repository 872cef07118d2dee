/*
 * Converts a libphonenumber PhoneMetadata object into a value of any type.
 */
package unnamed;

import com.google.i18n.phonenumbers.Phonemetadata;

public interface PhoneMetadataTransformer {
    Object transform(Phonemetadata.PhoneMetadata data);
}
