// Stand-in for the Hyphenate IM SDK: the body of a plain file message.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAFileMessageBody;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody() {
        super(new EMAFileMessageBody(null));
    }

    public EMNormalFileMessageBody(File file) {
        super(new EMAFileMessageBody(file.getAbsolutePath()));
        setFileLength(file.length());
    }

    @Override
    public String toString() {
        return "normal file:" + getFileName();
    }
}
