/*
 * Plain data holder with one public, mutable name that starts as an empty string rather than null.
 */
package com.obbefen.freedailydiamondswheel;

public class DcHeroes {
    public String name ="";
    public DcHeroes() {}
}
