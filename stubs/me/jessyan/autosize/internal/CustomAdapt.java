// Stand-in for AndroidAutoSize: an Activity's own design size (width- or height-based, in dp).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
