/*
 * Stand-in for Fabric's Kit, the type of what Fabric.with() takes; it carries nothing here.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
