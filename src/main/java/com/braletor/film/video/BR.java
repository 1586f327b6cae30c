/*
 * Holds one int constant, _all, which is fixed at zero.
 */
package com.braletor.film.video;

public class BR {
    public static final int _all =0;
}
