// Stand-in for the Hyphenate IM SDK: error codes the app checks.
package com.hyphenate;

public class EMError {
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int USER_NOT_LOGIN = 201;
    public static final int FILE_DOWNLOAD_FAILED = 400;
}
