/*
 * Immutable account record that Android can parcel. The constructor rejects an empty account name,
 * equality and hashing cover every field except email, and writeToParcel lays the seven fields out
 * as numbered SafeParcel fields 1 to 7 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import unnamed.safeparcel.ParcelWriter;

import java.util.Arrays;
import java.util.List;

public final class AccountInfo extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AccountInfo> CREATOR = new SafeParcelCreator(10);
    public final String accountName;
    public final String displayName;
    public final String email;
    public final String photoUrl;
    public final boolean verified;
    public final int provider;
    public final List scopes;

    public AccountInfo(String accountName, String displayName, String email, String photoUrl, boolean verified, int provider, List list) {
        // Only accountName is checked; every other argument, including the scope list, is stored
        // as given.
        ParamBase.checkNotEmpty(accountName);
        this.accountName = accountName;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.verified = verified;
        this.provider = provider;
        this.scopes = list;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AccountInfo)) {
            return false;
        }
        AccountInfo s = (AccountInfo) o;
        // email is left out, so two records that differ only in email compare equal; hashCode
        // leaves it out too, which keeps the two consistent.
        return EqualityUtils.equal(this.accountName, s.accountName) && EqualityUtils.equal(this.photoUrl, s.photoUrl) && EqualityUtils.equal(this.displayName, s.displayName) && EqualityUtils.equal(this.verified, s.verified) && this.provider == s.provider && EqualityUtils.equal(this.scopes, s.scopes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.accountName, this.displayName, this.photoUrl, this.verified, Integer.valueOf(this.provider), this.scopes});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is handed to finishObjectHeader at the end, so every field must be
        // written between these two calls.
        int O = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.accountName, false);
        ParcelWriter.writeString(parcel, 2, this.displayName, false);
        ParcelWriter.writeString(parcel, 3, this.email, false);
        ParcelWriter.writeString(parcel, 4, this.photoUrl, false);
        // Scalars get an explicit header with a 4-byte size before the raw int, and verified is
        // written as 1 or 0.
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.verified ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.provider);
        ParcelWriter.writeList(parcel, 7, this.scopes, false);
        ParcelWriter.finishObjectHeader(O, parcel);
    }
}
