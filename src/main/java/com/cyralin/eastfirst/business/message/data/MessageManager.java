package com.cyralin.eastfirst.business.message.data;

import com.cyralin.eastfirst.common.domain.interactor.message.LocalMessageStore;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;

/** The messages the device keeps for the user: all dropped at a logout. */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void clearAll() {
        LocalMessageStore store = LocalMessageStore.getInstance(ResourceUtils.getContext());
        store.remove(new ArrayList<>(store.getMessages()));
    }
}
