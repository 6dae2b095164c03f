package unnamed;

import java.io.Serializable;

/** Who a photo belongs to (ProfilePhoto.owner); the user's own photos have none. */
public final class OwnerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
