package app.ui.main;

import tool.ToolType;

/**
 * A tool cell: its tool type, icon drawable and title string.
 */
public final class SectionItem {
    public ToolType type;
    public int titleRes;
    public int iconRes;
}
