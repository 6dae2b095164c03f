/*
 * Surface view that shows a live camera preview for as long as its surface exists. The camera is
 * opened when the surface is created, sized and started when the surface changes, and stopped and
 * released when the surface is destroyed. The preview size is chosen once per camera as the
 * largest supported size that fits the surface after a 90-degree turn.
 */
package com.ralnelor.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import unnamed.CameraUtils;
import unnamed.Logger;

@SuppressLint("NewApi")
public class CameraPreviewView extends SurfaceView {

	private final static String TAG = CameraPreviewView.class.getCanonicalName();
	private SurfaceHolder holder = null;
	private Camera camera = null;
	/**
	 * True once a preview size has been applied to the current camera; startPreview does nothing
	 * until then.
	 */
	private boolean sizeConfigured = false;

	public CameraPreviewView(Context context) {
		super(context);

		holder = getHolder();
		holder.addCallback(surfaceCallback);
		// Push-buffer surfaces were required for camera previews on older Android versions, and
		// newer versions ignore this setting.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Logger.debug(TAG, "surfaceCreated()");

			try {
				// With more than one camera, the CAMERA_FACING_FRONT camera is opened; otherwise
				// the CAMERA_FACING_BACK camera is opened, with one more try if the first call
				// returns null.
				if (CameraUtils.getCameraCount() > 1) {
					camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				} else {
					camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					if (camera == null) {
						camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					}
				}
			} catch (Exception e) {
				// A failure leaves camera null, so surfaceChanged skips preview setup.
				Logger.warn(TAG, e.toString());
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Logger.debug(TAG, "Surface Changed Callback");

			try {
				if (camera != null) {
					// The size is set before starting, because startPreview requires
					// sizeConfigured.
					updatePreviewSize(width, height);
					startPreview();
				}
			} catch (Exception e) {
				Logger.warn(TAG, e.toString());
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Logger.debug(TAG, "surfaceDestroyed()");

			try {
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
					// Cleared so that the next camera, opened on a new surface, gets its size
					// chosen again.
					sizeConfigured = false;
				}
			} catch (Exception e) {
				Logger.warn(TAG, e.toString());
			}
		}
	};

	// largest supported preview size that fits into the given bounds
	private Camera.Size getOptimalPreviewSize(int newWidth, int newHeight) {
		List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
		Camera.Size result = null;
		// For bounds 1280 by 720, the sizes 1920x1080 (too wide), 1280x720 (area 921600) and
		// 640x480 (area 307200) yield 1280x720; if no size fits, null is returned.
		for (Camera.Size size : supportedPreviewSizes) {
			if (size.width <= newWidth && size.height <= newHeight) {
				if (result == null) {
					result = size;
				} else {
					int resultArea = result.width * result.height;
					int newArea = size.width * size.height;

					if (newArea > resultArea)
						result = size;
				}
			}
		}

		return result;
	}

	private void updatePreviewSize(int width, int height) {
		if (camera != null) {
			// The preview display is set on every surface change, but the size is set only the
			// first time.
			if (holder.getSurface() != null) {
				try {
					camera.setPreviewDisplay(holder);
				} catch (Throwable ex) {
					Logger.error(TAG, "Exception in setPreviewDisplay()", ex);
				}

				if (!sizeConfigured) {
					CameraUtils.setCameraDisplayOrientation(camera, 90);

					// turned by 90 degrees, the camera's width lies along the surface's height
					Camera.Size size = getOptimalPreviewSize(height, width);
					// With no fitting size, sizeConfigured stays false and startPreview skips the
					// camera; a later surface change tries again.
					if (size != null) {
						Camera.Parameters parameters = camera.getParameters();
						parameters.setPreviewSize(size.width, size.height);
						camera.setParameters(parameters);
						sizeConfigured = true;
					}
				}
			}
		}
	}

	private void startPreview() {
		if (sizeConfigured && camera != null) {
			camera.startPreview();
			// Lets the surface take its size from the layout again once the preview is running.
			holder.setSizeFromLayout();
		}
	}
}
