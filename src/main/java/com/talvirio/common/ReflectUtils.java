package com.talvirio.common;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Fluent reflection wrapper: loads a class by name, creates it, and calls methods on an object by
 * name with the given arguments (boxed arguments match primitive parameters).
 */
public class ReflectUtils {

    private final Class<?> mType;
    private final Object mObject;

    private ReflectUtils(Class<?> type, Object object) {
        mType = type;
        mObject = object;
    }

    public static ReflectUtils reflect(String className) throws ClassNotFoundException {
        return new ReflectUtils(Class.forName(className), null);
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object.getClass(), object);
    }

    /**
     * Creates an instance with the public no-argument constructor.
     */
    public ReflectUtils newInstance() throws Exception {
        return reflect(mType.getConstructor().newInstance());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) mObject;
    }

    /**
     * Calls the first public method with this name whose parameters accept the arguments.
     */
    public ReflectUtils method(String name, Object... args) throws Exception {
        for (Method m : mType.getMethods()) {
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                m.invoke(mObject, args);
                return this;
            }
        }
        throw new NoSuchMethodException(mType.getName() + "." + name);
    }

    /** A null argument fits any parameter; the callers pass none for a primitive one. */
    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] != null && !wrapper(params[i]).isInstance(args[i])) {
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
