/*
 * Shows a status dialog with an icon, a scrollable message and a confirm button, plus a cancel
 * button and divider for the warning type. Both constructors store their arguments and then call
 * initView. initView looks up the views by resource name, fills the texts, picks the icon through
 * setStateIcon and wires the buttons in clickEvents. Only the confirm button reaches
 * XianyuDialogCallback; cancel just closes the dialog.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

/**
 * 弹框
 */

@SuppressWarnings("AlibabaUndefineMagicConstant")
public class XianyuDialog extends BaseDialog {

    private Button mCancelButton, mExecuteButton;
    private View mDivideView;
    private DialogType mDialogType;
    private XianyuDialogCallback mCallback;
    private String mMessage, mComfirmText;
    private ImageView mIvState;
    /**
     * Defaults to true, so with the four-argument constructor setStateIcon alone decides whether
     * the cancel button shows.
     */
    private boolean isShowCancel = true;

    public XianyuDialog(Context context, DialogType dialogType, String message,String comfirmText,
                        XianyuDialogCallback callback) {
        super(context, "xianyugame_dialog");
        this.mDialogType = dialogType;
        this.mMessage = message;
        this.mComfirmText = comfirmText;
        this.mCallback = callback;
        initView();
    }

    /**
     * 弹窗按钮判断
     */
    public XianyuDialog(Context context, DialogType dialogType, String message,String comfirmText,
                        boolean isShowCancel, XianyuDialogCallback callback) {
        super(context, "xianyugame_dialog");
        // Set before initView, because initView reads it to decide whether to hide the cancel
        // button.
        this.isShowCancel = isShowCancel;
        this.mDialogType = dialogType;
        this.mMessage = message;
        this.mComfirmText = comfirmText;
        this.mCallback = callback;
        initView();
    }
    private void initView() {
        mExecuteButton = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_confirm"));
        mCancelButton = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_cancel"));
        mDivideView = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_divide"));
        mIvState = (ImageView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_iv_state"));
        TextView tv_message = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_message"));
        tv_message.setText(mMessage);
        mExecuteButton.setText(mComfirmText);
        // Lets a long message scroll inside the text view.
        tv_message.setMovementMethod(ScrollingMovementMethod.getInstance());
        setStateIcon();
        clickEvents();
        // Runs after setStateIcon, so it can only hide the cancel button. The button shows only
        // when the type is WARN and isShowCancel is true; for FAIL with isShowCancel true it stays
        // hidden.
        if(!isShowCancel){
            mCancelButton.setVisibility(View.GONE);
        }
        mIvState.setVisibility(View.VISIBLE);
    }

    private void clickEvents() {
        mExecuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional: with null, confirm only closes the dialog. When
                // present, it runs before dismiss.
                if (mCallback != null) {
                    mCallback.onComfirm();
                }
                dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    private void setStateIcon() {
        // The divider and the cancel button go together: both are visible for WARN and both are
        // gone for FAIL and SUCCESS.
        mDivideView.setVisibility(mDialogType == DialogType.WARN ? View.VISIBLE : View.GONE);
        mCancelButton.setVisibility(mDialogType == DialogType.WARN ? View.VISIBLE : View.GONE);
        // mDialogType must not be null here, since a switch on a null enum throws a
        // NullPointerException.
        switch (mDialogType) {
            case WARN:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_warn"));
                break;
            case FAIL:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_fail"));
                break;
            case SUCCESS:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_success"));
                break;
            default:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_warn"));
                break;
        }

    }

    public interface XianyuDialogCallback {
        void onComfirm();
    }


    public enum DialogType {
        WARN, FAIL, SUCCESS
    }

}
