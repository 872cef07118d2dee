/*
 * Abstract base that constructs its DeviceSignature parent with argument 0.
 */
package unnamed;

public abstract class ProtoLiteBase extends DeviceSignature {
    protected ProtoLiteBase() {
        super(0);
    }
}
