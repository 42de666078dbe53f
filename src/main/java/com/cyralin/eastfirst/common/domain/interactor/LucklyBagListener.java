package com.cyralin.eastfirst.common.domain.interactor;

/** A page that shows the lucky bag's prompt while a bag waits for the user. */
public interface LucklyBagListener {
    void displeyLucklyBagPrompt();

    void hidenLucklyBagPrompt();
}
