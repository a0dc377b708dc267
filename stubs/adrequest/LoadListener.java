// Stand-in for the SCAR loader's listener.
package adrequest;

public interface LoadListener {
    void onAdLoaded();
}
