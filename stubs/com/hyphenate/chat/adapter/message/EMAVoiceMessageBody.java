// Stand-in for the Hyphenate IM SDK: the stored data behind a voice message body.
package com.hyphenate.chat.adapter.message;

public class EMAVoiceMessageBody extends EMAFileMessageBody {
    private int duration;

    public EMAVoiceMessageBody(String localPath, int duration) {
        super(localPath);
        this.duration = duration;
    }

    public int duration() {
        return duration;
    }
}
