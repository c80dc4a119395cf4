/* Stand-in for Crashlytics (not served): a kit handed to the Fabric stand-in. */
package com.crashlytics.android;

public class Crashlytics {
}
