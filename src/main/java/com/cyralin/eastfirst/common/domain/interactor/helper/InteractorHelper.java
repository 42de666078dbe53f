package com.cyralin.eastfirst.common.domain.interactor.helper;

import com.google.gson.Gson;

/**
 * Shared tools of the interactors: the Gson that turns the cached account into JSON and back.
 */
public class InteractorHelper {
    private static final InteractorHelper INSTANCE = new InteractorHelper();
    private final Gson userCache = new Gson();

    public static InteractorHelper getInstance() {
        return INSTANCE;
    }

    public Gson getUserCache() {
        return userCache;
    }
}
