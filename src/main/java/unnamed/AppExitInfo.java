/*
 * Immutable value record of one process exit: pid, process name, reason and importance codes, pss
 * and rss memory figures, timestamp, trace file and a build-id list. equals, hashCode and toString
 * all cover the same nine fields, so two records built from the same values compare equal and hash
 * alike.
 */
package unnamed;

import java.util.List;

public final class AppExitInfo extends ExitInfoBase {

    public final List buildIdMappingForArch;

    public final int importance;

    public final int pid;

    public final String processName;

    public final long pss;

    public final int reasonCode;

    public final long rss;

    public final long timestamp;

    public final String traceFile;

    public AppExitInfo(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ExitInfoBase) {
            AppExitInfo applicationExitInfo = (AppExitInfo) (ExitInfoBase) obj;
            // processName is compared with equals on the receiver, so it must be non-null here;
            // traceFile and the build-id list below are the only fields where null on both sides
            // counts as equal.
            if (this.pid == applicationExitInfo.pid && this.processName.equals(applicationExitInfo.processName) && this.reasonCode == applicationExitInfo.reasonCode && this.importance == applicationExitInfo.importance && this.pss == applicationExitInfo.pss && this.rss == applicationExitInfo.rss && this.timestamp == applicationExitInfo.timestamp) {
                String str = this.traceFile;
                String str2 = applicationExitInfo.traceFile;
                boolean z = false;
                if (str != null ? str.equals(str2) : str2 == null) {
                    List list = this.buildIdMappingForArch;
                    List list2 = applicationExitInfo.buildIdMappingForArch;
                    if (list != null ? list.equals(list2) : list2 == null) {
                        z = true;
                    }
                    if (z) {
                        return true;
                    }
                    return false;
                }

            }

        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by multiplying the running value by 1000003 and XORing in that
        // field's hash, so the order of the fields affects the result.
        int hashCode = ((((((this.pid ^ 1000003) * 1000003) ^ this.processName.hashCode()) * 1000003) ^ this.reasonCode) * 1000003) ^ this.importance;
        long j = this.pss;
        long j2 = this.rss;
        long j3 = this.timestamp;
        // Long fields are reduced to an int by XORing their high and low halves: a pss of
        // 0x100000002 gives 2 ^ 1 = 3.
        int i = (((((hashCode * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ ((int) (j3 ^ (j3 >>> 32)));
        String str = this.traceFile;
        // A null traceFile or list contributes 0, which matches equals treating two nulls as
        // equal.
        int hashCode2 = ((i * 1000003) ^ (str == null ? 0 : str.hashCode())) * 1000003;
        List list = this.buildIdMappingForArch;
        return hashCode2 ^ (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {

        return "ApplicationExitInfo{pid=" + this.pid + ", processName=" + this.processName + ", reasonCode=" + this.reasonCode + ", importance=" + this.importance + ", pss=" + this.pss + ", rss=" + this.rss + ", timestamp=" + this.timestamp + ", traceFile=" + this.traceFile + ", buildIdMappingForArch=" + this.buildIdMappingForArch + "}";

    }
}
