/* Stand-in: the edmodo image cropper's CropImageOptions (not served), with the members Profile
   sets (fixAspectRatio, output size, validate()); it travels as CROP_IMAGE_EXTRA_OPTIONS to the
   CropImageActivity stand-in. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class CropOptions implements Parcelable {
    public boolean fixAspectRatio = false;
    public int outputWidth = 0;
    public int outputHeight = 0;

    public CropOptions() {
    }

    protected CropOptions(Parcel in) {
        fixAspectRatio = in.readByte() != 0;
        outputWidth = in.readInt();
        outputHeight = in.readInt();
    }

    /**
     * Only the output size is checked here, while the library's validate also rejects bad values
     * among its other options, such as zoom and aspect ratio.
     */
    public void validate() {
        if (outputWidth < 0 || outputHeight < 0) {
            throw new IllegalArgumentException("Cannot set output width/height value to be less than 0");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
        dest.writeInt(outputWidth);
        dest.writeInt(outputHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
