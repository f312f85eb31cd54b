// Stand-in for the Hyphenate IM SDK: the body of a video message (file plus thumbnail and duration).
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAFileMessageBody;

public class EMVideoMessageBody extends EMFileMessageBody {
    private String localThumb;
    private String thumbnailUrl;
    private final int duration;

    public EMVideoMessageBody(String videoFilePath, String thumbPath, int duration, long fileLength) {
        super(new EMAFileMessageBody(videoFilePath));
        this.localThumb = thumbPath;
        this.duration = duration;
        setFileLength(fileLength);
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public void setLocalThumb(String localThumb) {
        this.localThumb = localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoFileLength() {
        return getFileSize();
    }

    @Override
    public String toString() {
        return "video:" + getFileName();
    }
}
