package app.ui.main;

import tool.ToolType;

/**
 * A tool category plus start and end indices. Nothing here checks their order.
 */
public final class SectionItem {
    public ToolType category;
    public int endIndex;
    public int startIndex;
}
