package com.cyralin.eastfirst.common.domain.model;

/**
 * A reason tab of the close-news pop-up: its text and whether the user picked it.
 */
public class CloseTabInfo {
    private final String title;
    private boolean selected;

    public CloseTabInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
