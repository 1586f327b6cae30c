/*
 * Declares an empty public class with no fields or methods.
 */
package com.braletor.film.video;

public class DataBindingTriggerClass {
}
