package com.sytevex.mushroom.nature.wallpapers;

public class AdConfig
{
    /* these are the variables parsed from the config string passed to the constructor*/
    long threshold;
    long resultId;
    long maxShows;
    long interval;
    long step;
    long priority;
    String adUnitId;
    String network;

    /**
     * This function populates the variables in this class; if the config has a wrong format they are all set to zero or empty.
     *
     * @param config comma-separated string of the form <threshold>,<resultId>,<maxShows>,<interval>,<step>,<priority>,<network>,<adUnitId>.
     *               The step is at least 1 and the network is stored in lower case.
     */
    public AdConfig(String config)
    {
        String[] array = config.split(",");
        if (array.length > 7)
        {
            if (isNumeric(array[0].replace(" ", "")) && isNumeric(array[1].replace(" ", "")) && isNumeric(array[2].replace(" ", "")) && isNumeric(array[3].replace(" ", "")) && isNumeric(array[4].replace(" ", "")) && isNumeric(array[5].replace(" ", "")))
            {
                threshold = Long.parseLong(array[0].replace(" ", ""));
                resultId = Long.parseLong(array[1].replace(" ", ""));
                maxShows = Long.parseLong(array[2].replace(" ", ""));
                interval = Long.parseLong(array[3].replace(" ", ""));
                step = Long.parseLong(array[4].replace(" ", ""));
                // A step of 0 or less is raised to 1. On the fallback branches it stays 0.
                if (step < 1) step = 1;
                priority = Long.parseLong(array[5].replace(" ", ""));
                network = array[6].replace(" ", "").toLowerCase();
                // Spaces are removed everywhere. Fields after index 7 are ignored, so an ad unit
                // id that contains a comma is cut short.
                adUnitId = array[7].replace(" ", "");
            } else
            {
                this.threshold = 0;
                this.resultId = 0;
                this.maxShows = 0;
                this.interval = 0;
                this.step = 0;
                this.priority = 0;
                this.network = "";
                this.adUnitId = "";
            }
        } else
        {
            this.threshold = 0;
            this.resultId = 0;
            this.maxShows = 0;
            this.interval = 0;
            this.step = 0;
            this.priority = 0;
            this.network = "";
            this.adUnitId = "";
        }
    }

    /**
     * This function determine whether the string content represents a numeric value or not
     *
     * @param strNum - the string to check.
     * @return true if the string input represents an integer value, false otherwise
     */
    public boolean isNumeric(String strNum)
    {
        try
        {
            // Accepts a leading sign. It rejects empty strings, decimals and values outside the
            // long range.
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
