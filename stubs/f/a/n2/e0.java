// kotlinx-coroutines' SystemPropsKt (its common part) under a shrunk name: hands on to the real library.
package f.a.n2;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class e0 {
    public static final int a(String key, int defaultValue, int minValue, int maxValue) {
        return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
    }

    public static final long b(String key, long defaultValue, long minValue, long maxValue) {
        return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
    }

    public static final boolean c(String key, boolean defaultValue) {
        return SystemPropsKt.systemProp(key, defaultValue);
    }

    /** Kotlin's default-argument mask: bit 4 makes minValue 1, bit 8 makes maxValue the largest int. */
    public static int d(String key, int defaultValue, int minValue, int maxValue, int defaultsMask, Object unused) {
        if ((defaultsMask & 4) != 0) minValue = 1;
        if ((defaultsMask & 8) != 0) maxValue = Integer.MAX_VALUE;
        return a(key, defaultValue, minValue, maxValue);
    }

    public static long e(String key, long defaultValue, long minValue, long maxValue, int defaultsMask, Object unused) {
        if ((defaultsMask & 4) != 0) minValue = 1;
        if ((defaultsMask & 8) != 0) maxValue = Long.MAX_VALUE;
        return b(key, defaultValue, minValue, maxValue);
    }
}
