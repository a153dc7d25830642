package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Selects the remote module when a remote version is available, and nothing otherwise.
 */
public final class DynamiteVersionSelector implements DynamiteModule.b {

    @Override
    public final DynamiteModule.b.b_2 a(Context context, String name, DynamiteModule.b.a versionPolicy) {
        DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();

        // The version is stored as found. Any nonzero value, negative included, sets c to 1 below.
        int moduleLatestVersion = versionPolicy.a(context, name, false);
        result.b = moduleLatestVersion;

        // A remote version of 0 means no module is available
        if (moduleLatestVersion == 0) {
            result.c = 0;
        } else {
            result.c = 1;
        }
        return result;
    }
}
