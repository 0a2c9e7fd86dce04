/* Stand-in for Google's consent SDK's statuses (see ConsentInformation). */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
