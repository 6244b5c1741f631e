/*
 * Stores a rooted flag after checking that the OS release and codename reported by Build are
 * non-null. equals, hashCode and toString read the release and codename from Build again at each
 * call, rather than from stored fields.
 */
package unnamed;

import android.os.Build;

public final class OsData {

    public final boolean rooted;

    public OsData(boolean rooted) {
        String currentCodeName;
        String currentRelease = Build.VERSION.RELEASE;
        currentCodeName = Build.VERSION.CODENAME;
        // A null release or codename makes construction fail through reportNull before rooted is
        // stored.
        if (currentRelease == null) {
            ThrowHelpers.reportNull("Null osRelease");
            throw null;
        }
        if (currentCodeName == null) {
            ThrowHelpers.reportNull("Null osCodeName");
            throw null;
        }
        this.rooted = rooted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OsData)) {
            return false;
        }
        OsData other = (OsData) obj;
        String currentRelease = Build.VERSION.RELEASE;
        if (currentRelease.equals(currentRelease)) {
            String currentCodeName = Build.VERSION.CODENAME;
            if (currentCodeName.equals(currentCodeName) && rooted == other.rooted) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the release, then the codename, then the flag, each step multiplying by 1000003.
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (rooted ? 1231 : 1237) ^ (((((Build.VERSION.RELEASE.hashCode() ^ 1000003) * 1000003) ^ Build.VERSION.CODENAME.hashCode()) * 1000003));
    }

    @Override
    public final String toString() {
        return "OsData{osRelease=" + Build.VERSION.RELEASE + ", osCodeName=" + Build.VERSION.CODENAME + ", isRooted=" + rooted + "}";
    }
}
