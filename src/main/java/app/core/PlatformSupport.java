/*
 * Detects Android by checking whether the java.vm.name system property equals Dalvik.
 */
package app.core;

public class PlatformSupport {
    public static boolean isAndroid() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }
}
