package unnamed;

/** Told about an image that is being loaded for a view: the spinner while it loads, then the image. */
public interface ImageLoadListener {
    void showProgressSpinner();

    void showDrawable(Object drawable);
}
