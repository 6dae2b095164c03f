package unnamed;

/** The answer to a lookup that ends later (MRCall's contact lookup): its result, or why there is none. */
public interface Callback<T> {

    default void success(T result) {
    }

    default void failure(String error) {
    }
}
