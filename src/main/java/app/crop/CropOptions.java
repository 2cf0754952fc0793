/*
 * Carries the crop screen's guideline setting through a Parcel as the enum constant's name:
 * writeToParcel writes it, and CREATOR hands the Parcel to the Parcel constructor, which reads it
 * back. writeToParcel calls name() on the field, so the field must be set first; validate reports
 * the unset case.
 */
package app.crop;

import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

/** Options for the crop screen, parcelled into the intent that starts it. */
public class CropOptions implements Parcelable {
    public CropImageView.Guidelines guidelines;

    public CropOptions() {
    }

    public CropOptions(Parcel in) {
        // Reads back the string writeToParcel wrote. valueOf throws IllegalArgumentException for a
        // name the enum does not have.
        guidelines = CropImageView.Guidelines.valueOf(in.readString());
    }

    /** Throws IllegalArgumentException when an option is missing. */
    public void validate() {
        if (guidelines == null) {
            throw new IllegalArgumentException("guidelines must be set");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guidelines.name());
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
