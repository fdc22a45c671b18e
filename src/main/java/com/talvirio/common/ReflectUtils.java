package com.talvirio.common;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Fluent reflection wrapper: loads a class by name, creates it, and calls methods on an object by
 * name with the given arguments (boxed arguments match primitive parameters).
 */
public class ReflectUtils {

    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) throws ClassNotFoundException {
        return new ReflectUtils(Class.forName(className), null);
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);
    }

    /**
     * Creates an instance with the public no-argument constructor.
     */
    public ReflectUtils newInstance() throws Exception {
        return reflect(type.getConstructor().newInstance());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * Calls the first public method with this name whose parameters accept the arguments and
     * wraps its result.
     */
    public ReflectUtils method(String name, Object... args) throws Exception {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                return reflect(m.invoke(object, args));
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (args[i] == null) {
                if (p.isPrimitive()) {
                    return false;
                }
            } else if (!wrapper(p).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The box class of a primitive type (e.g. int -> Integer), read from a one-element array.
     */
    private static Class<?> wrapper(Class<?> p) {
        return p.isPrimitive() ? Array.get(Array.newInstance(p, 1), 0).getClass() : p;
    }
}
