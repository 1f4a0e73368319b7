package f.a.n2;

public final class Bridge {
    /**
     * Passes straight through to d0.a and adds no logic.
     */
    public static final int a() {
        return d0.a();
    }

    /**
     * Forwards the key, default and bounds to e0.a unchanged.
     */
    public static final int b(String key, int defaultValue, int minValue, int maxValue) {
        return e0.a(key, defaultValue, minValue, maxValue);
    }

    public static final long c(String key, long defaultValue, long minValue, long maxValue) {
        return e0.b(key, defaultValue, minValue, maxValue);
    }

    public static final String d(String key) {
        return d0.b(key);
    }

    public static final boolean e(String key, boolean defaultValue) {
        return e0.c(key, defaultValue);
    }

    /**
     * Passes all arguments, including mask and the last object, on to e0.d unchanged.
     */
    public static int f(String key, int defaultValue, int minValue, int maxValue, int defaultsMask, Object unused) {
        return e0.d(key, defaultValue, minValue, maxValue, defaultsMask, unused);
    }

    public static long g(String key, long defaultValue, long minValue, long maxValue, int defaultsMask, Object unused) {
        return e0.e(key, defaultValue, minValue, maxValue, defaultsMask, unused);
    }
}
