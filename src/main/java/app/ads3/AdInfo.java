package app.ads3;

/**
 * 广告数据的实体类，包含广告的所有属性信息.
 * <p>
 * 负责封装广告相关字段，不包含任何业务逻辑或渲染代码.
 */
public class AdInfo {

    /**
     * 广告唯一ID
     */
    public String adId;

    /**
     * 标签
     */
    public String label;

    /**
     * 动作类型
     */
    public String actionType;

    /**
     * 跳转Url
     */
    public String url = "";

    public String impressionUrl;

    /**
     * 激励类型
     */
    public String rewardedType;

    /**
     * 备用 url
     */
    public String alternateUrl;

    public long startDelay;

    /**
     * 冷却时间（秒）
     */
    public long cooldownSeconds;

    /**
     * 曝光次数上限
     */
    public int maxImpressions;
}
