/*
 * Reaches sun.misc.Unsafe by reflection and calls its methods by name, so the class never refers
 * to that type directly. The object is looked up once, at class load. Every call returns null when
 * the object or method is missing or the call throws.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Raw field access at an offset through sun.misc.Unsafe, when the runtime offers it.
 */
public class MemoryAccessor {
    public static final Object unsafe = load();

    /**
     * Reading the private theUnsafe singleton needs setAccessible. Any Throwable, such as an
     * absent class or denied access, yields null instead of failing class initialization.
     */
    public static Object load() {
        try {
            Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isAvailable() {
        return unsafe != null;
    }

    /**
     * Calls arrayBaseOffset for byte[] only to see whether the call goes through; the offset it
     * returns is thrown away.
     */
    public static boolean hasArrayAccess() {
        return call("arrayBaseOffset", new Class[]{Class.class}, byte[].class) != null;
    }

    /**
     * The long offset is boxed for the varargs call and unboxed by invoke. A null result means
     * either a null field or a failed call.
     */
    public static Object getObject(Object target, long offset) {
        return call("getObject", new Class[]{Object.class, long.class}, target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        call("putObject", new Class[]{Object.class, long.class, Object.class}, target, offset, value);
    }

    /**
     * When unsafe is null, unsafe.getClass() throws NullPointerException, and the catch turns that
     * into null, so callers need not check isAvailable first. The method is looked up again on
     * every call.
     */
    public static Object call(String name, Class[] types, Object... args) {
        try {
            Method method = unsafe.getClass().getMethod(name, types);
            return method.invoke(unsafe, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
