package com.cyralin.core.common.widget.smartrefresh.layout.constant;

/**
 * The states of a refresh layout that its footer shows.
 */
public enum RefreshState {
    None, PullUpToLoad, ReleaseToLoad, LoadReleased, Loading, LoadFinish, Refreshing
}
