package ads4;

/**
 * 广告收益回调接口
 * 用于在广告产生收益时通知外部
 */
public interface AdRevenueListener {

    /**
     * 广告收益回调方法
     * @param jsonString 收益数据
     */
    void onAdRevenue(String jsonString);
}
