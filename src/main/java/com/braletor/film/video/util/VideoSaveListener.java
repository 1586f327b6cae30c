/*
 * A pair of callbacks that report whether a video save succeeded or failed.
 */
package com.braletor.film.video.util;

public interface VideoSaveListener {

    void success();

    void failure();
}
