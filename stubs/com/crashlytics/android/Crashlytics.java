/*
 * Stand-in for the Crashlytics kit: crash reporting can't be had here, so it reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
