/*
 * Holds one shared static DefaultFormat instance; the abstract class has no other members.
 */
package unnamed;

public abstract class VerificationLog {

    public static final DefaultFormat log = new DefaultFormat("PhoneskyVerificationUtils", 10);
}
