// Plain stand-in for the ironSource SDK's cache failure (an ad SDK).
package com.ironsource.sdk.g;

public class e_2 {
    public final String message;

    public e_2(String message) {
        this.message = message;
    }
}
