package com.theartofdev.edmodo.cropper;

/** Stand-in for Android-Image-Cropper (served by no registry): when the crop window shows its guidelines. */
public enum CropGuidelines {
    OFF,
    ON_TOUCH,
    ON
}
