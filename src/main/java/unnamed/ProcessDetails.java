/*
 * Immutable value record for one process: its name, pid, importance and default-process flag,
 * compared field by field in equals, mixed into hashCode, and printed by toString.
 */
package unnamed;

public final class ProcessDetails extends BaseProcessDetails {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public ProcessDetails(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseProcessDetails) {
            ProcessDetails processDetails = (ProcessDetails) ((BaseProcessDetails) obj);
            // All four fields must match; processName is expected non-null, as both equals and
            // hashCode call methods on it.
            return this.processName.equals(processDetails.processName) && this.pid == processDetails.pid && this.importance == processDetails.importance && this.defaultProcess == processDetails.defaultProcess;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.processName.hashCode();
        int pid = this.pid;
        // Each step xors in one field and multiplies by 1000003, and the flag adds 1231 for true
        // or 1237 for false, the values Boolean.hashCode uses.
        return ((((((hashCode ^ 1000003) * 1000003) ^ pid) * 1000003) ^ this.importance) * 1000003) ^ (this.defaultProcess ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        String processName = this.processName;
        int pid = this.pid;
        int importance = this.importance;
        boolean defaultProcess = this.defaultProcess;
        // Gives text like ProcessDetails{processName=main, pid=42, importance=100,
        // defaultProcess=true}.
        StringBuilder sb = new StringBuilder();
        sb.append("ProcessDetails{processName=");
        sb.append(processName);
        sb.append(", pid=");
        sb.append(pid);
        sb.append(", importance=");
        sb.append(importance);
        sb.append(", defaultProcess=");
        sb.append(defaultProcess);
        sb.append("}");
        return sb.toString();
    }
}
