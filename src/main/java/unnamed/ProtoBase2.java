/*
 * Abstract base that passes 0 to BaseProto's constructor and exposes a flags constant fixed at 0.
 */
package unnamed;

public abstract class ProtoBase2
    extends BaseProto
    implements ProtoContract {

  public static final int flags;

  static {
    flags = 0;
  }

  protected ProtoBase2() {
    super(0);
  }
}
