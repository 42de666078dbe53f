package com.cyralin.core.model.state.type;

/**
 * The shape of the page a state view stands in for.
 */
public enum LayoutType {
    LIST
}
