/*
 * A movie record: rating, location, actors, directors, content, type, image, title and description
 * as strings. Extending LitePalSupport lets LitePal persist an instance, with its fields mapped to
 * table columns. Serializable lets it be written through Java serialization.
 */
package com.braletor.film.video.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Renaming or retyping a field changes the mapped column, so stored data and queries depend on
 * these names.
 */
public class DataModel extends LitePalSupport implements Serializable {

    public String rating;
    public String locationName;
    public String actors;
    public String content;
    public String directors;
    public String img;
    public String movieContentType;
    public String title;
    public String des;

}
