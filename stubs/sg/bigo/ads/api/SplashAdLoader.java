// Stand-in for Bigo's Splash ad loader (see AdLoader).
package sg.bigo.ads.api;

public class SplashAdLoader extends AdLoader<SplashAd> {
    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        super(listener, SplashAd::new);
    }

    public void loadAd(SplashAdRequest request) {
        load(request.slotId);
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
