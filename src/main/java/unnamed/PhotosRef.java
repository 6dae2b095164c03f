package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The photos (ProfilePhoto) that the gallery screens are given, in an Intent's extras. */
public final class PhotosRef implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList photos;

    public List getPhotos() {
        return photos;
    }

    public void setPhotos(List photos) {
        this.photos = new ArrayList(photos);
    }
}
