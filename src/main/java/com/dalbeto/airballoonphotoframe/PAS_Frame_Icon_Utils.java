/*
 * Static lists and flags shared across the app, grouped in two parallel sets: plain names and
 * names ending in 1. Nothing in this class fills or reads them.
 */
package com.dalbeto.airballoonphotoframe;

import java.util.ArrayList;

public class PAS_Frame_Icon_Utils {
    public static ArrayList<String> data=new ArrayList<>();
    public static ArrayList<String> description=new ArrayList<>();
    public static ArrayList<String> data1=new ArrayList<>();
    public static ArrayList<String> description1=new ArrayList<>();
    /**
     * Unlike the four lists above, these start as null until some other code assigns them.
     */
    public static ArrayList<String> packArr;
    public static ArrayList<String> namearr;
    public static ArrayList<String> packArr1;
    public static ArrayList<String> namearr1;
    public static boolean packageisLoad;
    public static boolean load;
    public static boolean packageisLoad1;
    public static boolean load1;
}
