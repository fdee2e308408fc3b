/*
 * Asserts the ordinal of each ToolType constant that a screen is chosen by. Adding, removing or
 * reordering a constant ahead of any of them fails this test. Ordinals 4, 6 to 11, 14 and 15 are
 * not pinned here.
 */
package tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** ToolFragment and AppUtils.startClean route by ordinal, so the places of the tools are fixed. */
public class ToolTypeTest {
    @Test
    public void toolsSitAtTheOrdinalsTheirScreensAreRoutedBy() {
        assertEquals(0, ToolType.MEM.ordinal());
        assertEquals(1, ToolType.CPUCOOL.ordinal());
        assertEquals(2, ToolType.BATTERY.ordinal());
        assertEquals(3, ToolType.GAME.ordinal());
        assertEquals(5, ToolType.APPCLEAN.ordinal());
        assertEquals(12, ToolType.SOUNDMETER.ordinal());
        assertEquals(13, ToolType.COMPASS.ordinal());
        assertEquals(16, ToolType.WEICHATCLEAN.ordinal());
        assertEquals(17, ToolType.NETSPEEDTEST.ordinal());
    }
}
