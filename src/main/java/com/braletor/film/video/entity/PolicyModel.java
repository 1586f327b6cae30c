/*
 * Models a response with a numeric status code, a message and a nested object holding one text
 * field. Three status constants are declared alongside.
 */
package com.braletor.film.video.entity;

public class PolicyModel {
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int code;
    public String msg;
    /**
     * Null unless the response supplies it, so read privContent only after a null check.
     */
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
