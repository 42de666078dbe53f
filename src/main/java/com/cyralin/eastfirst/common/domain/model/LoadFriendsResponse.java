package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/**
 * A page of the friends to wake up, with how many there are in all; keystatus 0: the sign-in token
 * was no longer good.
 */
public class LoadFriendsResponse {
    private int keystatus;
    private int count;
    private List<Friend> data;

    public int getKeystatus() {
        return keystatus;
    }

    public int getCount() {
        return count;
    }

    public List<Friend> getData() {
        return data;
    }
}
