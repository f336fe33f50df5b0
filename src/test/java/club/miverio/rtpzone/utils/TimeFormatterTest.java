/*
 * Traces 3725 seconds: 1 h 2 min 5 s, 62 min without hh, and 125 s when mm is absent.
 */
package club.miverio.rtpzone.utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TimeFormatterTest {
    @Test
    void foldsAMissingUnitIntoTheNextSmallerOne() {
        assertEquals("01:02:05", TimeFormatter.format(3725, "hh:mm:ss"));
        assertEquals("62:05", TimeFormatter.format(3725, "mm:ss"));
        assertEquals("01h 125s", TimeFormatter.format(3725, "hhh sss"));
    }
}
