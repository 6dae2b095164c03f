package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Android-Image-Cropper (served by no registry): the crop screen's options, under the names that the app
 * uses. a: the window's shape, d: its guidelines, l: keep the aspect ratio m:n, I x J: the output size, V: how to reach
 * it (3: shrink to fit inside; else the crop's own size). b() checks them.
 */
public class CropImageOptions implements Parcelable {
    public CropShape a = CropShape.RECTANGLE;
    public CropGuidelines d = CropGuidelines.ON_TOUCH;
    public boolean l;
    public int m = 1;
    public int n = 1;
    public int I;
    public int J;
    public int V;

    public void b() {
        if (m <= 0 || n <= 0)
            throw new IllegalArgumentException("the aspect ratio must be positive: " + m + ":" + n);
        if (I < 0 || J < 0)
            throw new IllegalArgumentException("the output size can't be negative: " + I + "x" + J);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a.ordinal());
        out.writeInt(d.ordinal());
        out.writeInt(l ? 1 : 0);
        out.writeIntArray(new int[] {m, n, I, J, V});
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions options = new CropImageOptions();
            options.a = CropShape.values()[in.readInt()];
            options.d = CropGuidelines.values()[in.readInt()];
            options.l = in.readInt() == 1;
            int[] sizes = in.createIntArray();
            options.m = sizes[0];
            options.n = sizes[1];
            options.I = sizes[2];
            options.J = sizes[3];
            options.V = sizes[4];
            return options;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
