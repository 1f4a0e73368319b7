// Plain stand-in for the ironSource SDK's cache listener (an ad SDK).
package com.ironsource.sdk.k;

import com.ironsource.sdk.cache.c_2;
import com.ironsource.sdk.g.e_2;

public interface f_2 {
    void a(c_2 entry);

    void a(c_2 entry, e_2 error);
}
