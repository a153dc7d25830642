/*
 * Fills a DynamiteModule.b.b_2 from two selector queries, then sets c to 0 when both values are
 * zero, to -1 when a is at least b, and otherwise to 1. For example, a=3 and b=5 gives 1.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteNewestVersionSelector implements DynamiteModule.b {
    @Override
    public final DynamiteModule.b.b_2 a(Context context, String name, DynamiteModule.b.a selector) {
        DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();
        result.a = selector.b(context, name);
        result.b = selector.a(context, name, true);
        if (result.a == 0 && result.b == 0) {
            result.c = 0;
        } else if (result.a >= result.b) {
            result.c = -1;
        } else {
            result.c = 1;
        }

        return result;
    }
}
