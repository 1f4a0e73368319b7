// Plain stand-in for the ironSource SDK's file cache (an ad SDK): only its metadata store.
package com.ironsource.sdk.cache;

public class b_2 {
    public final d_2 d = new d_2();
}
