package unnamed;

/** Called with the result of a job. */
public interface Callback<T> {
    void invoke(T value);
}
