package com.telbetia.modulebase;

import okhttp3.MediaType;

/**
 * Shared pieces of the server calls.
 */
public class ServiceUtil {
    // 表单上传的文字段和文件段
    public static final MediaType MULTIPART = MediaType.parse("multipart/form-data");
}
