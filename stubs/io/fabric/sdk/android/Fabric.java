/*
 * Stand-in for Fabric's SDK entry point. Crash reporting is a service that can't be had here, so
 * with() starts nothing and nothing is reported.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
