// Stand-in for the Hyphenate IM SDK: the body of a voice message.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    public EMVoiceMessageBody(File voiceFile, int duration) {
        this(new EMAVoiceMessageBody(voiceFile.getAbsolutePath(), duration));
        setFileLength(voiceFile.length());
    }

    public EMVoiceMessageBody(EMAVoiceMessageBody body) {
        super(body);
    }

    public int getLength() {
        return ((EMAVoiceMessageBody) emaObject).duration();
    }

    @Override
    public String toString() {
        return "voice:" + getFileName();
    }
}
