/*
 * An immutable event object that carries a string flag. The only way to get one is the
 * refreshUserEvent factory, so every instance reports isRefreshUser as true.
 */
package com.braletor.film.video.entity;

public class MessageEvent {

    private static final String flagRefreshUser = "refreshUser";

    private final String flag;

    /**
     * The private constructor means no other flag value can be created from outside this class.
     */
    private MessageEvent(String flag) {
        this.flag = flag;
    }

    public static MessageEvent refreshUserEvent() {
        return new MessageEvent(flagRefreshUser);
    }


    /**
     * Compares by string equality, not identity.
     */
    public boolean isRefreshUser() {
        return flag.equals(flagRefreshUser);
    }
}
