package ads2;

/**
 * 广告交互事件监听器。
 */
public interface AdInteractionListener2 {

    /** 广告曝光 */
    void onAdImpression();

    /** 广告被点击 */
    void onAdClicked();
}
