package com.cyralin.core.common.widget.smartrefresh.layout.api;

/**
 * The refresh layout that hosts a header or footer.
 */
public interface RefreshLayout {
}
