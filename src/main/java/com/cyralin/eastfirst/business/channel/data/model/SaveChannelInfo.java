package com.cyralin.eastfirst.business.channel.data.model;

/**
 * The state a feed keeps for each of its second-level channels (NewsFragment makes one per
 * channel); nothing is kept in it yet.
 */
public class SaveChannelInfo {
}
