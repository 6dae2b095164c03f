package unnamed;

/** The answer to a job that ends later: MRCall's contact lookup gives success or failure, VelroMex's jobs invoke it. */
public interface Callback<T> {

    default void success(T result) {
    }

    default void failure(String error) {
    }

    default void invoke(T value) {
    }
}
