package unnamed;

public abstract class XzHolder {
    /**
     * One shared instance, created when this class is first loaded.
     */
    public static final org.tukaani.xz.a instance = new org.tukaani.xz.a();
}
