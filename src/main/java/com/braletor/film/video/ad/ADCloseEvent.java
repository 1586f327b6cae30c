/*
 * Empty EventBus message that AdManager posts when a full-screen video request ends.
 */
package com.braletor.film.video.ad;

public class ADCloseEvent {

}
