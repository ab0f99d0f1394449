/*
 * Fallback ResponseCallback for Object results; its onSuccess discards the parsed value.
 */
package app.net;

final class ObjectCallback extends ResponseCallback<Object> {
    ObjectCallback(Class<Object> beanClass) {
        super(beanClass);
    }

    @Override
    public void onSuccess(Object obj) {

    }
}
