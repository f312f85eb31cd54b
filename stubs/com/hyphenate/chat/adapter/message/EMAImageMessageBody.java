// Stand-in for the Hyphenate IM SDK: the stored data behind an image message body.
package com.hyphenate.chat.adapter.message;

public class EMAImageMessageBody extends EMAFileMessageBody {
    private String thumbnailLocalPath;
    private String thumbnailRemotePath;

    public EMAImageMessageBody(String localPath, String thumbnailPath) {
        super(localPath);
        this.thumbnailLocalPath = thumbnailPath;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String path) {
        thumbnailLocalPath = path;
    }

    public String thumbnailRemotePath() {
        return thumbnailRemotePath;
    }

    public void setThumbnailRemotePath(String path) {
        thumbnailRemotePath = path;
    }
}
