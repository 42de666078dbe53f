package com.cyralin.eastfirst.common.net.http;

/**
 * Whether a red envelope was taken by the user.
 */
public class ClaimStateResult {
}
