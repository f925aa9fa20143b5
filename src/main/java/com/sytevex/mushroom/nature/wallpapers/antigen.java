/*
 * Holds a prospectus together with the long version it is stored under.
 */
package com.sytevex.mushroom.nature.wallpapers;

public class antigen
{
    public prospectus print;
    public long alloys;
}
