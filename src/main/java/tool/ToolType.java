/*
 * Enumerates the tool kinds; markToolUsed keys its stored times by constant name, so renaming a
 * constant loses that tool's saved last-use time.
 */
package tool;

/**
 * The tools of the home and tool tabs. ToolFragment routes by ordinal: 0-3 open through
 * AppUtils.startClean, 5 app manager, 12 sound meter, 13 compass, 16 WeChat clean, 17 net speed;
 * the RESERVED constants keep those places.
 */
public enum ToolType {
    MEM, CPUCOOL, BATTERY, GAME, JUNK, APPCLEAN,
    RESERVED6, RESERVED7, RESERVED8, RESERVED9, RESERVED10, RESERVED11,
    SOUNDMETER, COMPASS, RESERVED14, RESERVED15, WEICHATCLEAN, NETSPEEDTEST
}
