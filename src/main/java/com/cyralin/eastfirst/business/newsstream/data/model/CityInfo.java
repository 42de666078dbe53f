package com.cyralin.eastfirst.business.newsstream.data.model;

import java.io.Serializable;

/**
 * A city of the city picker, under the letter its name's pinyin starts with, with where it lies;
 * the picker's first row is the device's location (state 2 locating, 1 not found, 3 found).
 */
public class CityInfo implements Serializable {
    private String city;
    private String letter;
    private double lat;
    private double lon;
    private int state;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
