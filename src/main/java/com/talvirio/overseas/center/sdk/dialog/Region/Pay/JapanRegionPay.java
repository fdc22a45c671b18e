package com.talvirio.overseas.center.sdk.dialog.Region.Pay;

import com.talvirio.overseas.center.sdk.bean.PayInfoBean;

/**
 * Japan region: pays through the shared order flow, like the default region.
 */
public class JapanRegionPay extends BaseRegionPay {
    @Override
    public void pay(PayInfoBean payInfoBean) {
        orderPay(payInfoBean);
    }
}
