/*
 * Plain holder that Gson fills from the stored JSON config; fields missing from the JSON stay null
 * or 0.
 */
package com.sytevex.mushroom.nature.wallpapers;

public class prospectus
{

    public String symmetric11 ;

    public String symmetric12 ;


    public String symmetric21 ;


    public String symmetric22 ;


    public String symmetric31 ;


    public String symmetric32 ;


    /**
     * The only field lists reads, turning null into "" before use.
     */
    public String symmetric41 ;


    public String symmetric42 ;



    public long har;

    public String catalogs;

    public long chesapeake;
    public String spectral;

    public long aliases;


    public long   diversion;
    public String scar;
    public String ammunition;
    public long regulate;
    public prospectus()
    {




    }
}
