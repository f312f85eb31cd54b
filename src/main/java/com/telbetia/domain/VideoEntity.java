/*
 * Plain data holder for one video file: id, title, size, duration and path.
 */
package com.telbetia.domain;

public class VideoEntity {
    public int ID;
    public String title;
    public int size;
    public int duration;
    public String filePath;
}
