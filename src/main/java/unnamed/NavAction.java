/*
 * Holds a navigation target id with optional NavOptions and a default-argument Bundle, and gives
 * it value equality: equals matches id and options, then accepts the bundles when areEqual does or
 * when BundleUtils finds equal contents, and hashCode mixes the bundle in through
 * BundleUtils.contentHashCode.
 */
package unnamed;

import android.os.Bundle;
import androidx.navigation.NavOptions;

public final class NavAction {
    public final int destinationId;
    public NavOptions navOptions;
    public Bundle defaultArguments;

    /**
     * Both optional parts start null; since they are not final, callers set them after
     * construction.
     */
    public NavAction(int destinationId) {
        this.destinationId = destinationId;
        this.navOptions = null;
        this.defaultArguments = null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(NavAction.class.getSimpleName());
        sb.append("(0x");
        // The id prints in hex, so id 255 gives NavAction(0xff); defaultArguments never appear in
        // the text.
        sb.append(Integer.toHexString(this.destinationId));
        sb.append(")");
        if (this.navOptions != null) {
            sb.append(" navOptions=");
            sb.append(this.navOptions);
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavAction)) {
            return false;
        }
        NavAction navAction = (NavAction) obj;
        if (this.destinationId != navAction.destinationId || !EqualityUtils.areEqual(this.navOptions, navAction.navOptions)) {
            return false;
        }
        if (EqualityUtils.areEqual(this.defaultArguments, navAction.defaultArguments)) {
            return true;
        }
        // Bundles without equals(): fall back to comparing their contents
        return this.defaultArguments != null && navAction.defaultArguments != null && BundleUtils.contentEquals(this.defaultArguments, navAction.defaultArguments);
    }

    @Override
    public final int hashCode() {
        // With both optional parts null, id 2 hashes to 62; a non-null bundle adds one more
        // times-31 step.
        int hashCode = (this.destinationId * 31) + (this.navOptions != null ? this.navOptions.hashCode() : 0);
        if (this.defaultArguments != null) {
            return (hashCode * 31) + BundleUtils.contentHashCode(this.defaultArguments);
        }
        return hashCode;
    }
}
