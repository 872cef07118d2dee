/*
 * Registers a JCA Provider named "AndroidKeyStore" that serves a KeyStore and an AES KeyGenerator,
 * both backed by the static KEYS map. Generating a key creates an ordinary SunJCE AES key, sized
 * from the init spec and stored under the spec's alias, so a later KeyStore lookup of that alias
 * returns the same key. install adds the provider only if no provider with that name is registered
 * yet. Nothing here clears KEYS, so keys stay there until they are deleted through the store.
 */
package esimtest;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's "AndroidKeyStore" provider, which the JVM lacks: an in-memory key store with AES key
 * generation, enough for androidx.security's MasterKey and EncryptedSharedPreferences (the eSIM SDK's
 * secure storage). Test stand-in of the device only.
 */
public final class FakeAndroidKeyStore extends Provider {
    /**
     * The map is synchronized, and its insertion order makes engineAliases list aliases in the
     * order they were stored.
     */
    static final Map<String, Key> KEYS = Collections.synchronizedMap(new LinkedHashMap<>());

    public FakeAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in of the device key store");
        // These entries map a type and algorithm to a class name, and the JCA creates Store and
        // AesGenerator from those names. The two classes therefore stay public, with public
        // no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Installs the provider once for the JVM; call it before the app (and the SDK's initialize) starts. */
    public static synchronized void install() {
        // The lookup by name keeps repeated calls, one per test setUp, from adding a second
        // provider.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new FakeAndroidKeyStore());
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        /**
         * Only Key objects are stored; the password and the chain are dropped.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Raw key bytes and certificate entries are refused.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so keys live only in KEYS. load must still return normally,
         * because a KeyStore has to be loaded before it can be used.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        // A KeyGenParameterSpec, read by reflection so that one installed provider serves every Robolectric
        // sandbox (each has its own android classes).
        private AlgorithmParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) { }
        /**
         * Only this overload keeps a spec; the other two overloads leave spec unchanged.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { spec = params; }
        @Override protected void engineInit(int keysize, SecureRandom random) { }

        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // The key size comes from the spec through reflection, so a spec that asks for 256
                // yields a 256-bit AES key.
                generator.init((Integer) spec.getClass().getMethod("getKeySize").invoke(spec));
                SecretKey key = generator.generateKey();
                // The key is stored under the spec's alias, and Store.engineGetKey finds it there.
                KEYS.put((String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec), key);
                return key;
            } catch (Exception e) {
                // Any failure in reflection or in the provider lookup is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
