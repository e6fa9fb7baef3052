package com.solteza.yangxy.driver.buss.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0901f4;

  private View view7f0901f2;

  private View view7f0901f0;

  private View view7f090072;

  private View view7f0901f3;

  private View view7f0901f1;

  private View view7f0900e9;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.evLoginAccount = Utils.findRequiredViewAsType(source, R.id.ev_login_account, "field 'evLoginAccount'", AppCompatEditText.class);
    target.evLoginPassword = Utils.findRequiredViewAsType(source, R.id.ev_login_password, "field 'evLoginPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_rememberPwd, "field 'tvLoginRememberPwd' and method 'onViewClicked'");
    target.tvLoginRememberPwd = Utils.castView(view, R.id.tv_login_rememberPwd, "field 'tvLoginRememberPwd'", CheckedTextView.class);
    view7f0901f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pactCheck, "field 'tvLoginPactCheck' and method 'onViewClicked'");
    target.tvLoginPactCheck = Utils.castView(view, R.id.tv_login_pactCheck, "field 'tvLoginPactCheck'", CheckedTextView.class);
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvLoginBottomView = Utils.findRequiredViewAsType(source, R.id.lv_login_bottomView, "field 'lvLoginBottomView'", LinearLayout.class);
    target.lvLoginTipsGroup = Utils.findRequiredViewAsType(source, R.id.lv_login_tipsGroup, "field 'lvLoginTipsGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_forgetPwd, "method 'onViewClicked'");
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bv_login, "method 'onViewClicked'");
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onViewClicked'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pact, "method 'onViewClicked'");
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weChat, "method 'onViewClicked'");
    view7f0900e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evLoginAccount = null;
    target.evLoginPassword = null;
    target.tvLoginRememberPwd = null;
    target.tvLoginPactCheck = null;
    target.lvLoginBottomView = null;
    target.lvLoginTipsGroup = null;

    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
  }
}
