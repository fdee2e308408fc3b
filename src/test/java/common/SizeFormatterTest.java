/*
 * Pins SizeFormatter's unit steps. Each unit is 1024 times the one before, and values print with
 * two decimals and a unit suffix.
 */
package common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SizeFormatterTest {
    @Test
    public void picksTheUnitAtEach1024Boundary() {
        assertEquals("0.00 B", SizeFormatter.format(0));
        // 1023 stays in bytes. 1536 is 1.5 × 1024, which gives 1.50 KB, and formatSize and
        // formatByteToString must agree with format.
        assertEquals("1023.00 B", SizeFormatter.formatSize(1023));
        assertEquals("1.00 KB", SizeFormatter.format(1024));
        assertEquals("1.50 KB", SizeFormatter.formatByteToString(1536.0));
        assertEquals("1.00 MB", SizeFormatter.format(1024L * 1024));
        assertEquals("1.00 GB", SizeFormatter.format(1024L * 1024 * 1024));
        assertEquals("2.00 TB", SizeFormatter.format(2L * 1024 * 1024 * 1024 * 1024));
    }
}
