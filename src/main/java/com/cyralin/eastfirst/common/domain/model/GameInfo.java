package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The game entry of the "mine" page from the polled config: its page and title.
 */
public class GameInfo implements Serializable {
    private String my_game_url;
    private String my_game_title;

    public String getMy_game_url() {
        return my_game_url;
    }

    public String getMy_game_title() {
        return my_game_title;
    }
}
