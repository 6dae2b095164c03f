package unnamed;

import java.util.List;

/** A screen with a photo grid: the photos (ProfilePhoto) that it shows, and a tap on one of them. */
public interface PhotoListOwner {
    List getPhotoList();

    void onPhotoClick(int position);
}
