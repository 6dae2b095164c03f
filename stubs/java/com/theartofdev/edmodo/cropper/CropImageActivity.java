/*
 * Shows the decoded source picture under a Crop button. Unlike the library's crop screen, where
 * the user moves a crop window over the image, this one always takes the largest centred area of
 * the fixed aspect ratio, shrinks it for RESIZE_INSIDE, and returns it as a cached JPEG.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Android-Image-Cropper's crop screen (the library is served by no registry). It shows the picture of
 * the extra bundle CROP_IMAGE_EXTRA_BUNDLE (CROP_IMAGE_EXTRA_SOURCE, with the CROP_IMAGE_EXTRA_OPTIONS); its Crop
 * button crops the largest centred part of the options' aspect ratio, shrinks it to fit inside the output size,
 * writes it as a JPEG to the cache and returns it (CROP_IMAGE_EXTRA_RESULT, a CropImage.ActivityResult).
 */
public class CropImageActivity extends Activity {
    private Bitmap picture;
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        try (InputStream in = getContentResolver().openInputStream((Uri) bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE"))) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        layout.addView(crop);
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        layout.addView(image);
        setContentView(layout);
    }

    private void crop() {
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (options.fixAspectRatio) {
            if (width * options.aspectRatioY > height * options.aspectRatioX)
                width = height * options.aspectRatioX / options.aspectRatioY;
            else
                height = width * options.aspectRatioY / options.aspectRatioX;
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        int maxWidth = options.outputRequestWidth;
        int maxHeight = options.outputRequestHeight;
        if (options.outputRequestSizeOptions == CropImageView.RequestSizeOptions.RESIZE_INSIDE && maxWidth > 0 && maxHeight > 0
                && (width > maxWidth || height > maxHeight)) {
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(file))));
        finish();
    }
}
