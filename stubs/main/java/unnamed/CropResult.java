/* Stand-in: the edmodo image cropper's CropImage.ActivityResult (not served): the cropped image's
   uri, or the error of a failed crop; returned as CROP_IMAGE_EXTRA_RESULT. */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CropResult implements Parcelable {
    public Uri uri;
    public Exception error;

    public CropResult(Uri uri, Exception error) {
        this.uri = uri;
        this.error = error;
    }

    protected CropResult(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        error = (Exception) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
        @Override
        public CropResult createFromParcel(Parcel in) {
            return new CropResult(in);
        }

        @Override
        public CropResult[] newArray(int size) {
            return new CropResult[size];
        }
    };
}
