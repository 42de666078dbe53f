package com.cyralin.eastfirst.common.domain.interactor.observer;

import java.util.Observable;

/**
 * Tells its observers that the device's state changed: the network, an unlock, the home key or
 * the lock screen (NetChangeOrUnlockReceiver).
 */
public class StateObserverManager extends Observable {
    private static final StateObserverManager INSTANCE = new StateObserverManager();

    public static StateObserverManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
