package com.cyralin.core.common.widget.smartrefresh.layout.api;

/**
 * What a refresh layout hands its header and footer when it lays them out.
 */
public interface RefreshKernel {
}
