package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Android-Image-Cropper (served by no registry): the crop screen's options that the app sets, the
 * window's shape and guidelines, the kept aspect ratio, and the output size with how to reach it. validate() checks them.
 */
public class CropImageOptions implements Parcelable {
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public int outputRequestWidth;
    public int outputRequestHeight;
    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;

    /**
     * validate here checks only that both aspect-ratio terms are positive and that neither output
     * size is negative, while the library's validate also checks its other options, which this
     * class does not have.
     */
    public void validate() {
        if (aspectRatioX <= 0 || aspectRatioY <= 0)
            throw new IllegalArgumentException("the aspect ratio must be positive: " + aspectRatioX + ":" + aspectRatioY);
        if (outputRequestWidth < 0 || outputRequestHeight < 0)
            throw new IllegalArgumentException("the output size can't be negative: " + outputRequestWidth + "x" + outputRequestHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(cropShape.ordinal());
        out.writeInt(guidelines.ordinal());
        out.writeInt(fixAspectRatio ? 1 : 0);
        out.writeIntArray(new int[] {aspectRatioX, aspectRatioY, outputRequestWidth, outputRequestHeight, outputRequestSizeOptions.ordinal()});
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions options = new CropImageOptions();
            options.cropShape = CropImageView.CropShape.values()[in.readInt()];
            options.guidelines = CropImageView.Guidelines.values()[in.readInt()];
            options.fixAspectRatio = in.readInt() == 1;
            int[] sizes = in.createIntArray();
            options.aspectRatioX = sizes[0];
            options.aspectRatioY = sizes[1];
            options.outputRequestWidth = sizes[2];
            options.outputRequestHeight = sizes[3];
            options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[sizes[4]];
            return options;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
