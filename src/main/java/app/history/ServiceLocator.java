/*
 * Looks up a service by its class and returns it as an untyped Object, so callers must cast the
 * result.
 */
package app.history;

public interface ServiceLocator {
    Object getService(Class<?> serviceClass);
}
