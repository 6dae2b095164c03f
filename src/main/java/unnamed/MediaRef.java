package unnamed;

/** A reference to something the app shows: where it is (path), and the thing itself (value). */
public interface MediaRef {
    String getPath();

    Object getValue();
}
