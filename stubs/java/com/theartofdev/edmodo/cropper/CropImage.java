package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Android-Image-Cropper (served by no registry): what its crop screen hands back. */
public final class CropImage {

    /** The crop screen's result (extra CROP_IMAGE_EXTRA_RESULT): b is the cropped picture. */
    public static final class ActivityResult implements Parcelable {
        public final Uri b;

        public ActivityResult(Uri b) {
            this.b = b;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(b, flags);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult((Uri) in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
