/*
 * Default payment region, which sends every payment straight through the shared orderPay flow.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Pay;

import com.talvirio.overseas.center.sdk.bean.PayInfoBean;

public class DefalutRegionPay extends  BaseRegionPay {
    @Override
    public void pay(PayInfoBean payInfoBean) {
        orderPay(payInfoBean);
    }
}
