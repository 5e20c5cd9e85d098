/* Stand-in for Crashlytics, a crash-reporting service that is not served here: it reports nothing. */
package com.crashlytics.android;

public class Crashlytics {
}
