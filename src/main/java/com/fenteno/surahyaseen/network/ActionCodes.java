package com.fenteno.surahyaseen.network;

/**
 * Tags of the toolbar buttons: share the app, or rate it in the store.
 */
public final class ActionCodes {

    private ActionCodes() {
    }

    public static int share() {
        return 1;
    }

    public static int rate() {
        return 2;
    }
}
