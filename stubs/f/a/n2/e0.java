// kotlinx-coroutines' systemProp$default methods under a shrunk name: the library's are synthetic, so
// Java can't call them; these apply the mask and hand on to the real SystemPropsKt.
package f.a.n2;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class e0 {
    /** Kotlin's default-argument mask: bit 4 makes minValue 1, bit 8 makes maxValue the largest int. */
    public static int d(String key, int defaultValue, int minValue, int maxValue, int defaultsMask, Object unused) {
        if ((defaultsMask & 4) != 0) minValue = 1;
        if ((defaultsMask & 8) != 0) maxValue = Integer.MAX_VALUE;
        return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
    }

    public static long e(String key, long defaultValue, long minValue, long maxValue, int defaultsMask, Object unused) {
        if ((defaultsMask & 4) != 0) minValue = 1;
        if ((defaultsMask & 8) != 0) maxValue = Long.MAX_VALUE;
        return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
    }
}
