// Plain stand-in for the ironSource SDK's cached file (an ad SDK).
package com.ironsource.sdk.cache;

import java.io.File;

public class c_2 extends File {
    public c_2(String path) {
        super(path);
    }
}
