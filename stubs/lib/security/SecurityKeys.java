// Stand-in for the app's hidden key store (security.SecurityKeys). The real secure key is hidden from readers and
// stays hidden: getSecureKey hands back the placeholder its caller names in the key's place, so what encrypts with
// it (the Prihatin popup's share link) still runs.
package security;

public final class SecurityKeys {
    private SecurityKeys() {
    }

    public static String getSecureKey(String alias, String placeholder) {
        return placeholder;
    }
}
