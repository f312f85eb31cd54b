// Stand-in for the Hyphenate IM SDK: the stored data behind a file message body.
package com.hyphenate.chat.adapter.message;

public class EMAFileMessageBody {
    public enum EMADownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private String localPath;
    private String remotePath;
    private String displayName;
    private long fileLength;
    private EMADownloadStatus downloadStatus = EMADownloadStatus.PENDING;

    public EMAFileMessageBody(String localPath) {
        this.localPath = localPath;
        if (localPath != null) {
            displayName = new java.io.File(localPath).getName();
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String displayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long fileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public EMADownloadStatus downloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(EMADownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
