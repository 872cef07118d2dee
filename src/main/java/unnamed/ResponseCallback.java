package unnamed;

/**
 * The answer of a request whose result the screen does not use; {@code kind} 2: the SIM activation coach marks' SIM
 * tagging in the network test drive flow. Every answer is dropped (ResultCallback's defaults).
 */
public final class ResponseCallback implements ResultCallback {
    public final int kind;

    public ResponseCallback(int kind) {
        this.kind = kind;
    }
}
