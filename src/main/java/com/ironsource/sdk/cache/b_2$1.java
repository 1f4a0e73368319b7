/*
 * Wraps another f_2 listener, forwarding both callbacks to it; on success it also passes the
 * owner's d a lastReferencedTime timestamp keyed by the entry's name.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.g.e_2;
import com.ironsource.sdk.k.f_2;

import org.json.JSONObject;

public final class b_2$1 implements f_2 {
  private b_2 owner;
  private f_2 listener;
  
  public b_2$1(b_2 owner, f_2 listener) {
    this.owner = owner;
    this.listener = listener;
  }
  
  @Override
  public final void a(c_2 entry) {
    // Forwarded before the metadata write, so the wrapped listener is notified even if that write
    // throws.
    this.listener.a(entry);
    try {
      // Record when this entry was last used
      JSONObject meta = new JSONObject() {
          {
            put("lastReferencedTime", System.currentTimeMillis());
          }
        };
      this.owner.d.c(entry.getName(), meta);
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  @Override
  public final void a(c_2 entry, e_2 error) {
    // Failures are only forwarded, and no timestamp is recorded.
    this.listener.a(entry, error);
  }
}
