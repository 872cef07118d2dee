/*
 * Mutable builder that yields a ProcessInfo only when the name is non-null and all three init bits
 * are set (initBits equal to 7).
 */
package unnamed;

public final class ProcessInfoBuilder {
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;
    // Bit 1: pid set, bit 2: importance set, bit 4: defaultProcess set
    public byte initBits;


    public final ProcessInfo build() {
        if (this.initBits == 7 && this.processName != null) {
            return new ProcessInfo(this.processName, this.pid, this.importance, this.defaultProcess);
        }
        // Otherwise every missing property is named. For example, a set name with initBits 5
        // reports only importance, and then null is returned.
        StringBuilder sb = new StringBuilder();
        if (this.processName == null) {
            sb.append(" processName");
        }
        if ((this.initBits & 1) == 0) {
            sb.append(" pid");
        }
        if ((this.initBits & 2) == 0) {
            sb.append(" importance");
        }
        if ((this.initBits & 4) == 0) {
            sb.append(" defaultProcess");
        }
        ErrorLogger.report(StringJoiner.joinWithPrefix(sb, "Missing required properties:"));
        return null;
    }
}
