// Stand-in for androidx's ContextCompat permission check under its shrunk name (androidx isn't served here).
package c.f.d;

import android.content.Context;
import android.os.Process;

public class a {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
