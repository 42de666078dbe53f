package com.cyralin.eastfirst.common.bean.bean;

/**
 * The DongFangHao (self-media) account of a user, kept in UserWrapper.
 */
public class DfhUser {
}
