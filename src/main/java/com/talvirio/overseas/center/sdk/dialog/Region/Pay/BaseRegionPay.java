/*
 * Base for regional payment handlers: subclasses decide how pay proceeds, and orderPay stores the
 * order, attaches the merged login identity and starts the payment task.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.Pay;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.merge.PayFKTask;

import org.json.JSONObject;

public abstract class BaseRegionPay {



    public abstract void pay(PayInfoBean payInfoBean);


    /**
     * Steps run in order, so the extension is set before toString is passed to report. If the JSON
     * or task step throws, the trace is printed and setCallPay is skipped, though the bean stays
     * stored in DataCenter.
     */
    protected void orderPay(PayInfoBean payInfoBean){
        DataCenter.getInstance().setPayInfoBean(payInfoBean);

        try {
            JSONObject json = new JSONObject();
            json.put("uid", DataCenter.getInstance().getMergeXyid());
            json.put("token", DataCenter.getInstance().getMergeToken());
            json.put("loginMode", DataCenter.getInstance().getCurrLoginMode());

            payInfoBean.setExtension(json.toString());

            PayFKTask payFKTask = new PayFKTask(DataCenter.getInstance().getActivity(),
                    payInfoBean.report(payInfoBean.toString()), null);
            payFKTask.start();

            DataUploadCenter.getInstance().setCallPay(payInfoBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
