package com.theartofdev.edmodo.cropper;

/** Stand-in for Android-Image-Cropper (served by no registry): the crop view's option types that the app sets. */
public final class CropImageView {

    /** The crop window's shape. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /** How the output size is reached: NONE keeps the crop's own size, RESIZE_INSIDE shrinks it to fit inside. */
    public enum RequestSizeOptions {
        /**
         * Only two values here; the library also has SAMPLING, RESIZE_FIT and RESIZE_EXACT.
         */
        NONE,
        RESIZE_INSIDE
    }
}
