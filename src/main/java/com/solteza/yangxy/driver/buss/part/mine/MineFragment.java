/*
 * Shows the signed-in driver's profile header (name, company, expiry date and avatar) and routes
 * each tap on the page to an account screen, to sign-out, or to a customer-service call sheet.
 * initView paints the user cached in UserHelper. initData then fetches a fresh user through
 * MineViewModel and runs two config queries whose results fill the two phone-number fields. The
 * fresh user is written back to UserHelper, but the header is only redrawn once both a base photo
 * and a signature exist. EventBus events from other screens trigger a refetch or an avatar swap,
 * and the subscription lives from initView until onDestroyView.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseFragment;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.LoginActivity;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.mine.details.SignatureDetailsActivity;
import com.solteza.yangxy.driver.buss.part.mine.details.UserDetailsActivity;
import com.solteza.yangxy.driver.buss.part.mine.details.UserPhotoActivity;
import com.solteza.yangxy.driver.buss.part.mine.entity.ConfigQueryEntity;
import com.solteza.yangxy.driver.buss.part.mine.event.EventIconClick;
import com.solteza.yangxy.driver.buss.part.mine.event.EventModifyInfo;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifyMobileActivity;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifyPasswordActivity;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifySignatureActivity;
import com.solteza.yangxy.driver.buss.part.mine.operating.RenewActivity;
import com.solteza.yangxy.driver.buss.training.TrainingRecordActivity;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.solteza.yangxy.driver.widget.PromptDialog;
import com.solteza.yangxy.driver.helper.Constant;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MineViewModel> {

    @BindView(R.id.iv_mine_icon)
    CircleImageView ivMineIcon;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_company)
    TextView tvMineCompany;
    @BindView(R.id.tv_mine_expirationDate)
    TextView tvMineExpirationDate;

    /**
     * Both stay null until the matching config query succeeds. They are handed to
     * contactCustomerService at tap time, so a tap before the replies arrive opens the sheet with
     * blank numbers.
     */
    private String consultingPhoneNumber, servicePhoneNumber;

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    protected void initView(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // Renders the cached user before any network result so the header is not blank.
        // showUserInfo ignores a null user.
        showUserInfo(UserHelper.getUserBean());
        // Paired with the unregister in onDestroyView so that each view creation registers exactly
        // once; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
        Log.e("OkHttp", "创建");
    }

    /**
     * Delivered on the main thread because every branch touches views. TYPE_COMPILE_PHOTO,
     * TYPE_COMPILE_SIGNATURE and TYPE_COMPILE_TIME refetch the user with the dialog flag set.
     * TYPE_COMPILE_ICON loads event.info straight into the avatar with no server round trip. Any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventModifyInfo(EventModifyInfo event) {
        switch (event.type) {
            case EventModifyInfo.TYPE_COMPILE_PHOTO:
            case EventModifyInfo.TYPE_COMPILE_SIGNATURE:
            case EventModifyInfo.TYPE_COMPILE_TIME:
                queryInfo(true);
                break;
            case EventModifyInfo.TYPE_COMPILE_ICON:
                // event.info goes straight to Glide as the load source, so the avatar changes
                // immediately; this branch does not update the user cached in UserHelper.
                Glide.with(mActivity).load(event.info).into(ivMineIcon);
                break;
        }
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected void initData() {
        // The user fetch runs without the dialog flag, while the two config queries in configQuery
        // both pass true.
        queryInfo(false);
        configQuery();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * ButterKnife wires each id in this list to this method through MineFragment_ViewBinding. An
     * id added to the layout needs an entry both here and in a case below.
     */
    @OnClick({R.id.iv_mine_icon, R.id.iv_mine_renew, R.id.tv_mine_training, R.id.tv_mine_userDetails, R.id.tv_mine_signature, R.id.tv_mine_photo, R.id.tv_mine_modifyMobile, R.id.tv_mine_modifyPassword, R.id.btn_mine_signOut, R.id.tv_mine_service, R.id.tv_mine_advice, R.id.tv_mine_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_icon:
                // The icon tap is only broadcast here; whichever subscriber handles EventIconClick
                // does the actual work.
                EventBus.getDefault().post(new EventIconClick());
                break;
            case R.id.iv_mine_renew:
                // Renewal receives the user held in UserHelper at tap time, which is still the one
                // cached before initView if the fresh fetch has not finished yet.
                RenewActivity.startActivity(mActivity, UserHelper.getUserBean(), RenewActivity.TYPE_DEFAULT_IN);
                break;
            case R.id.tv_mine_training:
                startActivity(new Intent(mActivity, TrainingRecordActivity.class));
                break;
            case R.id.tv_mine_userDetails:
                startActivity(new Intent(mActivity, UserDetailsActivity.class));
                break;
            case R.id.tv_mine_signature:
                startActivity(new Intent(mActivity, SignatureDetailsActivity.class));
                break;
            case R.id.tv_mine_photo:
                startActivity(new Intent(mActivity, UserPhotoActivity.class));
                break;
            case R.id.tv_mine_modifyMobile:
                startActivity(new Intent(mActivity, ModifyMobileActivity.class));
                break;
            case R.id.tv_mine_modifyPassword:
                startActivity(new Intent(mActivity, ModifyPasswordActivity.class));
                break;
            case R.id.btn_mine_signOut:
                new PromptDialog().setContent("是否确定要退出登录?").setPromptListener(new PromptDialog.PromptListener() {
                    @Override
                    public void onButtonListener(int buttonId) {
                        // Only the right-hand button signs out; any other button id leaves the
                        // session as it is.
                        if (buttonId == PromptDialog.BTN_RIGHT) {

                            // The user, the login flag and the saved cookie are all cleared before
                            // LoginActivity starts. Finishing mActivity removes the host screen,
                            // so Back cannot return to a signed-in page.
                            UserHelper.setUserBean(null);
                            UserHelper.setLoginStatus(false);
                            SPStaticUtils.remove(Constant.KEY_LOGIN_COOKIE);
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            mActivity.finish();
                        }
                    }
                }).show(getChildFragmentManager(), PromptDialog.class.getSimpleName());
                break;
            case R.id.tv_mine_service:
                // The current field values are copied into the call, so the sheet shows the
                // numbers as they stand at the moment of the tap.
                contactCustomerService(consultingPhoneNumber, servicePhoneNumber);
                break;
            case R.id.tv_mine_advice:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.tv_mine_agreement:
                startActivity(new Intent(getContext(), AgreementActivity.class));
                break;
        }
    }

    /**
     * A new bottom sheet is built from dialog_contact_cs on every tap. Each number row dials the
     * same string it displays, and every button dismisses the sheet before acting.
     */
    private void contactCustomerService(String consultingPhoneNumber, String servicePhoneNumber) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_contact_cs, null);
        TextView consultingTel = contentView.findViewById(R.id.tv_consulting_tel);
        TextView serviceTel = contentView.findViewById(R.id.tv_service_tel);
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        // The sheet container only exists after setContentView; reading contentView.getParent()
        // before this call would return null and throw. Clearing the container's background leaves
        // only the inflated layout's own background visible.
        dialog.setContentView(contentView);
        ((ViewGroup) contentView.getParent()).setBackgroundResource(android.R.color.transparent);
        consultingTel.setText(consultingPhoneNumber);
        serviceTel.setText(servicePhoneNumber);
        consultingTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first means no sheet stays open behind the permission prompt or the
                // dialer.
                dialog.dismiss();
                callService(consultingPhoneNumber);
            }
        });
        serviceTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callService(servicePhoneNumber);
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A direct call needs CALL_PHONE; when it is refused the dialer opens with the number instead.
     */
    private void callService(String phone) {
        // Only one permission is requested, so one boolean is emitted; it is inverted because
        // dialTel's flag means "dialer only".
        new RxPermissions(mActivity).request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> dialTel(getContext(), phone, !granted));
    }

    /**
     * For phone "12345" the uri is "tel:12345". When onlyOpenDialer is true, ACTION_DIAL only
     * prefills the dialer and needs no permission. When it is false, ACTION_CALL places the call
     * at once and requires CALL_PHONE to have been granted.
     */
    public static void dialTel(Context context, String phone, boolean onlyOpenDialer) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent;
        if (onlyOpenDialer) {
            intent = new Intent(Intent.ACTION_DIAL, uri);
        } else {
            intent = new Intent(Intent.ACTION_CALL, uri);
        }
        context.startActivity(intent);
    }

    /**
     * Checks the fetched user in a fixed order: a missing base photo first, then a missing
     * signature, and only when both exist is the header refreshed. Null, empty and the literal
     * text "null" all count as missing. The user is cached before the checks, so it is stored even
     * when the page redirects.
     */
    private void queryInfo(boolean isNeedDialog) {
        handleLiveData(mViewModel.queryUserInfo(), new LiveDataChangeListener<UserEntity>() {

            @Override
            public void success(UserEntity data) {
                if (data == null) {
                    return;
                }

                UserHelper.setUserBean(data);
                if (data.baseImg == null || data.baseImg.isEmpty() || data.baseImg.equals("null")) {
                    showToast("请先上传基础照片");
                    // Example: with baseImg "null" and a signature present, the photo screen opens
                    // and the signature check is skipped. It runs again on the next fetch, such as
                    // the one TYPE_COMPILE_PHOTO triggers.
                    UserPhotoActivity.startActivity(mActivity, UserPhotoActivity.START_TYPE_JUDGE);
                } else if (data.sign == null || data.sign.isEmpty() || data.sign.equals("null")) {
                    showToast("请先设置签名");
                    ModifySignatureActivity.startActivity(mActivity, ModifySignatureActivity.START_TYPE_JUDGE);
                } else {
                    showUserInfo(data);
                }
            }
        }, isNeedDialog);

    }

    /**
     * Runs two independent queries: type "6" fills consultingPhoneNumber and type "7" fills
     * servicePhoneNumber. Both ask for the dialog, and each calls hideDialog on its own
     * completion, whatever order the replies come in.
     */
    private void configQuery() {
        handleLiveData(mViewModel.configQuery("6"), new LiveDataChangeListener<ConfigQueryEntity>() {
            @Override
            public void complete() {
                super.complete();
                hideDialog();
            }

            @Override
            public void success(ConfigQueryEntity data) {
                consultingPhoneNumber = data.value;
            }

            @Override
            public void error(String message, int errorCode) {
                super.error(message, errorCode);
            }
        }, true);
        handleLiveData(mViewModel.configQuery("7"), new LiveDataChangeListener<ConfigQueryEntity>() {
            @Override
            public void complete() {
                super.complete();
                hideDialog();
            }

            @Override
            public void success(ConfigQueryEntity data) {
                servicePhoneNumber = data.value;
            }

            @Override
            public void error(String message, int errorCode) {
                super.error(message, errorCode);
            }
        }, true);
    }

    private void showUserInfo(UserEntity data) {
        if (null == data) {
            return;
        }

        tvMineName.setText(data.name);
        // The expiry is parsed with TimeUtils' default pattern and re-formatted as year-month-day.
        // A null or empty value, or a thrown exception, which is only printed, leaves the earlier
        // expiry text in place.
        if (data.expireTime != null && !data.expireTime.isEmpty()) {
            try {
                String expireTime = TimeUtils.millis2String(TimeUtils.string2Millis(data.expireTime), "yyyy-MM-dd");
                tvMineExpirationDate.setText(String.format(getString(R.string.expireTime), expireTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvMineCompany.setText(data.getCompanyName());
        // An empty url resets the avatar to the bundled default icon, so a previous user's picture
        // is not left showing.
        if (data.url == null || data.url.isEmpty()) {
            ivMineIcon.setImageResource(R.mipmap.ic_default_icon);
        } else {
            Glide.with(mActivity).load(data.url).into(ivMineIcon);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the destroyed view's fragment would still receive events and touch views
        // that are gone.
        EventBus.getDefault().unregister(this);
    }
}
