/*
 * Holds the API base address and the file-download prefix that takes an id.
 */
package com.telbetia.application;

public class ApiConfig {
    public static final String BASE_URL = "https://app.service.example/api/";
    public static final String IMG_URL = "https://app.service.example/api//downloadFile.do?id=";
}
