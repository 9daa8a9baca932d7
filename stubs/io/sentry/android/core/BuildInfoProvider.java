// Stand-in for io.sentry.android.core.BuildInfoProvider (sentry-android-core AAR): the device's build information.
package io.sentry.android.core;

public class BuildInfoProvider {
}
