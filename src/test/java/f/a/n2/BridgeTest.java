/*
 * Pins the expected results of Bridge's system-property readers by setting one property,
 * bridge.test, for each case. The int and long readers take a default and inclusive bounds. f and
 * g also take a mask and an unused trailing argument. The property is cleared after every test so
 * no value leaks into the next.
 */
package f.a.n2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class BridgeTest {
    @After
    public void clearProperty() {
        System.clearProperty("bridge.test");
    }

    @Test
    public void readsSystemProperties() {
        assertEquals(Runtime.getRuntime().availableProcessors(), Bridge.a());
        System.setProperty("bridge.test", "7");
        // 7 lies inside 1..10, so the parsed value is returned and not the default 1.
        assertEquals(7, Bridge.b("bridge.test", 1, 1, 10));
        assertEquals(7L, Bridge.c("bridge.test", 1L, 1L, 10L));
        assertEquals("7", Bridge.d("bridge.test"));
        System.setProperty("bridge.test", "true");
        assertTrue(Bridge.e("bridge.test", false));
    }

    @Test
    public void missingPropertyGivesDefault() {
        assertEquals(5, Bridge.b("bridge.test", 5, 1, 10));
        assertEquals(5L, Bridge.c("bridge.test", 5L, 1L, 10L));
        assertNull(Bridge.d("bridge.test"));
        assertFalse(Bridge.e("bridge.test", false));
    }

    @Test
    public void outOfBoundsOrNotNumberThrows() {
        System.setProperty("bridge.test", "11");
        // 11 is one above the upper bound 10. Both an out-of-range value and a non-number raise
        // IllegalStateException instead of falling back to the default.
        assertThrows(IllegalStateException.class, () -> Bridge.b("bridge.test", 5, 1, 10));
        assertThrows(IllegalStateException.class, () -> Bridge.c("bridge.test", 5L, 1L, 10L));
        System.setProperty("bridge.test", "many");
        assertThrows(IllegalStateException.class, () -> Bridge.b("bridge.test", 5, 1, 10));
        assertThrows(IllegalStateException.class, () -> Bridge.c("bridge.test", 5L, 1L, 10L));
    }

    @Test
    public void maskBitsGiveDefaultBounds() {
        System.setProperty("bridge.test", "0");
        // Mask 4 is expected to raise minValue 0 to 1, so the value 0 is rejected.
        assertThrows(IllegalStateException.class, () -> Bridge.f("bridge.test", 5, 0, 10, 4, null));
        assertThrows(IllegalStateException.class, () -> Bridge.g("bridge.test", 5L, 0L, 10L, 4, null));
        System.setProperty("bridge.test", "3000000000");
        // Mask 8 is expected to raise maxValue 10 to the largest long, so 3000000000, beyond the
        // int range, is accepted.
        assertEquals(3000000000L, Bridge.g("bridge.test", 5L, 1L, 10L, 8, null));
        System.setProperty("bridge.test", "2000000000");
        assertEquals(2000000000, Bridge.f("bridge.test", 5, 1, 10, 8, null));
        // 2000000000 fits in an int, whose limit is 2147483647, and passes with mask 8. With mask
        // 0 the given max 10 applies and it throws.
        assertThrows(IllegalStateException.class, () -> Bridge.f("bridge.test", 5, 1, 10, 0, null));
    }
}
