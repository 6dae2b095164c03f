package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Android-Image-Cropper (served by no registry): what its crop screen hands back. */
public final class CropImage {

    /** The crop screen's result (extra CROP_IMAGE_EXTRA_RESULT): getUri() is the cropped picture. */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;

        public ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(uri, flags);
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
