// kotlinx-coroutines' SystemPropsKt (its JVM part) under a shrunk name: hands on to the real library.
package f.a.n2;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class d0 {
    public static final int a() {
        return SystemPropsKt.getAVAILABLE_PROCESSORS();
    }

    public static final String b(String key) {
        return SystemPropsKt.systemProp(key);
    }
}
