/*
 * Adapts the platform's fingerprint-authentication callbacks to an AuthCallbackBridge, reached
 * through the ProductRequestTask held in authBridge.value. Errors and successes are forwarded to
 * the bridge directly. Failures and help messages are instead written into state holders on the
 * ClientHolder that the bridge's viewModelRef returns, and they are dropped when that lookup gives
 * null. On success, whichever crypto primitive the result carries is rewrapped and handed to the
 * bridge.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final ResponseHandler authBridge;

    public FingerprintAuthCallback(ResponseHandler bridge) {
        this.authBridge = bridge;
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        ((AuthCallbackBridge) ((ProductRequestTask) authBridge.value).authCallback).onError(errMsgId, errString);
    }

    @Override
    public final void onAuthenticationFailed() {
        // A failed attempt is recorded only while the prompt is showing, and the holder is created
        // the first time it is needed.
        final ClientHolder clientHolder = (ClientHolder) ((AuthCallbackBridge) ((ProductRequestTask) this.authBridge.value).authCallback).viewModelRef.get();
        if (clientHolder != null && clientHolder.promptShowing) {
            if (clientHolder.authenticationFailed == null) {
                clientHolder.authenticationFailed = new MutableStateHolder();
            }
            ClientHolder.updateValue(clientHolder.authenticationFailed, Boolean.TRUE);
        }
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Unlike failures, help text is recorded whether or not the prompt is showing.
        final ClientHolder clientHolder = (ClientHolder) ((AuthCallbackBridge) ((ProductRequestTask) this.authBridge.value).authCallback).viewModelRef.get();
        if (clientHolder == null) {
            return;
        }
        if (clientHolder.authenticationHelp == null) {
            clientHolder.authenticationHelp = new MutableStateHolder();
        }
        ClientHolder.updateValue(clientHolder.authenticationHelp, helpString);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // Checks the cipher first, then the signature, then the MAC; the first non-null one wins.
        // With no crypto object, keyBuilder stays null.
        FingerprintManager.CryptoObject cryptoObject = authenticationResult.getCryptoObject();
        KeyBuilder keyBuilder = null;
        if (cryptoObject != null) {
            if (cryptoObject.getCipher() != null) {
                keyBuilder = new KeyBuilder(cryptoObject.getCipher());
            } else if (cryptoObject.getSignature() != null) {
                keyBuilder = new KeyBuilder(cryptoObject.getSignature());
            } else if (cryptoObject.getMac() != null) {
                keyBuilder = new KeyBuilder(cryptoObject.getMac());
            }
        }
        ResponseHandler authBridge = this.authBridge;
        MultiRoleHolder multiRoleHolder = null;
        // The same precedence is applied again to build the holder. When nothing was found, a null
        // holder is still wrapped and delivered, so success is always reported.
        if (keyBuilder != null) {
            Cipher cipher;
            Signature signature;
            Mac mac;
            if ((cipher = (Cipher) keyBuilder.cipher) != null) {
                multiRoleHolder = new MultiRoleHolder(cipher);
            } else if ((signature = (Signature) keyBuilder.signature) != null) {
                multiRoleHolder = new MultiRoleHolder(signature);
            } else {
                if ((mac = (Mac) keyBuilder.mac) != null) {
                    multiRoleHolder = new MultiRoleHolder(mac);
                }
            }
        }
        SequencedValue result = new SequencedValue(multiRoleHolder, 2);
        ((AuthCallbackBridge) ((ProductRequestTask) authBridge.value).authCallback).onSuccess(result);
    }
}
