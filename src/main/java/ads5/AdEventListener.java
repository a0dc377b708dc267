/*
 * Five argument-free callbacks an ad reports over its lifecycle, from impression to close.
 */
package ads5;

public interface AdEventListener {
    void onAdImpression();
    void onAdClicked();
    void onAdSkipped();
    void onAdFinished();
    void onAdClosed();
}
