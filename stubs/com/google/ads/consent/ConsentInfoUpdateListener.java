/* Stand-in for Google's consent SDK's update listener (see ConsentInformation). */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);
    void onFailedToUpdateConsentInfo(String reason);
}
