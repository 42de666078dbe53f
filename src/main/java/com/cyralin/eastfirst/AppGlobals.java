package com.cyralin.eastfirst;

/**
 * Whether the flow is in front: the home key or the lock screen sends it to the back
 * (NetChangeOrUnlockReceiver).
 */
public class AppGlobals {
    public static boolean isAppActive;
    public static boolean isHomeKeyPressed;
}
