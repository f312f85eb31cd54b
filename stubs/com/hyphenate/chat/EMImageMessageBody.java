// Stand-in for the Hyphenate IM SDK: the body of an image message.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAImageMessageBody;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    private boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        this(new EMAImageMessageBody(imageFile.getAbsolutePath(), null));
        setFileLength(imageFile.length());
    }

    public EMImageMessageBody(EMAImageMessageBody body) {
        super(body);
    }

    private EMAImageMessageBody image() {
        return (EMAImageMessageBody) emaObject;
    }

    public String getThumbnailUrl() {
        return image().thumbnailRemotePath();
    }

    public void setThumbnailUrl(String url) {
        image().setThumbnailRemotePath(url);
    }

    public String thumbnailLocalPath() {
        return image().thumbnailLocalPath();
    }

    public void setThumbnailLocalPath(String path) {
        image().setThumbnailLocalPath(path);
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    public String toString() {
        return "image:" + getFileName();
    }
}
