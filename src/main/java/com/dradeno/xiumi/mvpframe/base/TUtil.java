/*
 * Reflection helper that creates an instance of the i-th type argument of an object's direct
 * generic superclass.
 */
package com.dradeno.xiumi.mvpframe.base;

import java.lang.reflect.ParameterizedType;

/**
 * Creates the presenter and model named by a frame class's type arguments.
 */
class TUtil {
    @SuppressWarnings("unchecked")
    static <T> T getT(Object o, int i) {
        try {
            // Works only when the object's class directly extends a frame class with concrete type
            // arguments; otherwise one of the casts fails.
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            // newInstance needs an accessible no-argument constructor.
            return ((Class<T>) type.getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
