/*
 * A dialog with a code entry view and two buttons that reports the result to
 * InputInviteCodeListener. The cancel button closes the dialog and reports false with a null code.
 * The save button reports true with the entered code, but only when the code passes the length
 * check. Views are found in initView, which the constructor runs after storing the listener.
 */
package com.solteza.yangxy.driver.buss.login.view;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseDialog;
import com.solteza.yangxy.driver.widget.PaymentInputView;

public class InputInviteCodeDialog extends BaseDialog {

    /**
     * The entry view whose getPasswordString supplies the code read on save.
     */
    PaymentInputView paymentInputView;

    private InputInviteCodeListener listener;

    /**
     * isEnsure is true only from the save button, and inviteCode is null whenever isEnsure is
     * false.
     */
    public interface InputInviteCodeListener{
        void onInviteCodeInput(boolean isEnsure, String inviteCode);
    }

    public InputInviteCodeDialog(Context context,InputInviteCodeListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    private void initView(){
        paymentInputView = dialogView.findViewById(R.id.paymentView);
        findViewById(R.id.tv_invite_nought).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null ){
                    listener.onInviteCodeInput(false,null);
                }
            }
        });
        findViewById(R.id.tv_invite_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteCode = paymentInputView.getPasswordString();
                // Only a code of exactly 4 characters reaches the listener. A bad entry keeps the
                // dialog open with a toast, so it can be corrected.
                if (inviteCode.isEmpty() || inviteCode.length() != 4){
                    ToastUtils.showShort("验证码输入有误" );
                    return;
                }
                dismiss();
                if(listener != null){
                    listener.onInviteCodeInput(true,inviteCode);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_input_invite_code;
    }
}
