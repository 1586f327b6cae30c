package com.braletor.film.video.ad;

/**
 * 只用于ad插屏广告关闭
 */
public class ADDialogCloseEvent {

}
