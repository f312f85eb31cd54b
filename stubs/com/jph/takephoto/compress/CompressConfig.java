// Stand-in for TakePhoto: compression settings (the stand-in does not compress).
package com.jph.takephoto.compress;

public class CompressConfig {

    public static class Builder {
        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
