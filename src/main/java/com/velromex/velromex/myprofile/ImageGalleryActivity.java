package com.velromex.velromex.myprofile;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import unnamed.PhotosRef;
import unnamed.ProfilePhoto;

/**
 * The photo gallery: the photo selectedItem of the photos in photosRef, full size, with its caption. Each visit counts
 * down to the next full-screen ad (VelroMexApplication.adCountdown).
 */
public class ImageGalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VelroMexApplication app = VelroMexApplication.instance;
        if (app.adCountdown > 0)
            app.adCountdown--;
        setContentView(R.layout.image_gallery);
        PhotosRef photos = (PhotosRef) getIntent().getSerializableExtra("photosRef");
        ProfilePhoto photo = (ProfilePhoto) photos.getPhotos().get(getIntent().getIntExtra("selectedItem", 0));
        ((ImageView) findViewById(R.id.galleryImage)).setImageDrawable((Drawable) photo.photoData.getValue());
        ((TextView) findViewById(R.id.galleryCaption)).setText(photo.caption);
    }
}
