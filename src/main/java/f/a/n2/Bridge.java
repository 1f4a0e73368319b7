/*
 * Static forwarders to the kotlinx coroutines system-property helpers. They cover the processor
 * count and typed lookups of a named property with a default; the int and long forms also take
 * bounds. f and g pass the same arguments, plus a mask and an extra object, to e0.d and e0.e.
 */
package f.a.n2;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class Bridge {
    /**
     * Passes straight through to SystemPropsKt.getAVAILABLE_PROCESSORS and adds no logic.
     */
    public static final int a() {
        return SystemPropsKt.getAVAILABLE_PROCESSORS();
    }

    /**
     * Forwards the key, default and bounds to SystemPropsKt.systemProp unchanged.
     */
    public static final int b(String key, int defaultValue, int minValue, int maxValue) {
        return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
    }

    /**
     * Long counterpart of b, forwarded unchanged.
     */
    public static final long c(String key, long defaultValue, long minValue, long maxValue) {
        return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
    }

    /**
     * Single-argument systemProp form: no default and no bounds.
     */
    public static final String d(String key) {
        return SystemPropsKt.systemProp(key);
    }

    /**
     * Boolean form, with a default and no bounds.
     */
    public static final boolean e(String key, boolean defaultValue) {
        return SystemPropsKt.systemProp(key, defaultValue);
    }

    /**
     * Passes all six arguments unchanged to e0.d. Nothing here reads defaultsMask or unused.
     */
    public static int f(String key, int defaultValue, int minValue, int maxValue, int defaultsMask, Object unused) {
        return e0.d(key, defaultValue, minValue, maxValue, defaultsMask, unused);
    }

    /**
     * Long counterpart of f, passing all six arguments to e0.e.
     */
    public static long g(String key, long defaultValue, long minValue, long maxValue, int defaultsMask, Object unused) {
        return e0.e(key, defaultValue, minValue, maxValue, defaultsMask, unused);
    }
}
