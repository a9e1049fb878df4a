package unnamed;

/**
 * Produces a handle whose type parameter matches the requested class.
 */
public interface ServiceFactory
{
    /**
     * @param serviceClass Class to create for
     * @param <T>          Type of the class
     * @return Handle for the class
     */
    <T> ServiceHandle<T> create(Class<T> serviceClass);
}
