/*
 * Callback the tool adapters' click listeners call with the chosen tool.
 */
package toolview;

import tool.ToolType;

/** Receives the tool tab's item clicks. */
public interface ToolClickListener {
    void onToolClick(ToolType type);
}
