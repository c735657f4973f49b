/*
 * Stand-in for the Crashlytics crash reporter kit: no reports are sent.
 */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    public static class Builder {
        /**
         * The core kit is dropped, unlike Crashlytics, whose builder keeps it for the built kit.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
