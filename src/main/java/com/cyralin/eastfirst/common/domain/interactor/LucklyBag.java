package com.cyralin.eastfirst.common.domain.interactor;

/** Whether a lucky bag waits for the user; the page is told to show or hide its prompt. */
public interface LucklyBag {
    void checkLucklyBag(LucklyBagListener listener);
}
