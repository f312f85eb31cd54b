// Stand-in for the Hyphenate IM SDK: base of bodies that carry a file (local path, remote url, download state).
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAFileMessageBody;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    final EMAFileMessageBody emaObject;

    EMFileMessageBody(EMAFileMessageBody emaObject) {
        this.emaObject = emaObject;
    }

    public String getFileName() {
        return emaObject.displayName();
    }

    public void setFileName(String fileName) {
        emaObject.setDisplayName(fileName);
    }

    public String getLocalUrl() {
        return emaObject.getLocalPath();
    }

    public void setLocalUrl(String localUrl) {
        emaObject.setLocalPath(localUrl);
    }

    public String getRemoteUrl() {
        return emaObject.getRemotePath();
    }

    public void setRemoteUrl(String remoteUrl) {
        emaObject.setRemotePath(remoteUrl);
    }

    public long getFileSize() {
        return emaObject.fileLength();
    }

    public void setFileLength(long length) {
        emaObject.setFileLength(length);
    }

    public EMDownloadStatus downloadStatus() {
        return EMDownloadStatus.valueOf(emaObject.downloadStatus().name());
    }

    public void setDownloadStatus(EMDownloadStatus status) {
        emaObject.setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.valueOf(status.name()));
    }
}
