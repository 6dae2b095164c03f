package com.theartofdev.edmodo.cropper;

/** Stand-in for Android-Image-Cropper (served by no registry): the crop window's shape. */
public enum CropShape {
    RECTANGLE,
    OVAL
}
