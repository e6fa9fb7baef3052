/*
 * Shows the cached user's name, phone, identity card, plate number and company as read-only text.
 * The values are filled once in init and do not refresh while the screen is open. The toolbar back
 * button only closes the screen.
 */
package com.solteza.yangxy.driver.buss.part.mine.details;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.helper.UserHelper;

public class UserDetailsActivity extends BaseActivity<BaseViewModel> {
    @BindView(R.id.tv_details_name)
    TextView tvDetailsName;
    @BindView(R.id.tv_details_mobile)
    TextView tvDetailsMobile;
    @BindView(R.id.tv_details_identityCard)
    TextView tvDetailsIdentityCard;
    @BindView(R.id.tv_details_plateNumber)
    TextView tvDetailsPlateNumber;
    @BindView(R.id.tv_details_company)
    TextView tvDetailsCompany;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        showUserDetails();
    }

    private void showUserDetails() {
        UserEntity userEntity = UserHelper.getUserBean();
        // When no user is stored, every field keeps the text the layout gives it.
        if (userEntity == null) return;
        tvDetailsName.setText(userEntity.name);
        tvDetailsMobile.setText(userEntity.phone);
        tvDetailsIdentityCard.setText(userEntity.identityCard);
        tvDetailsPlateNumber.setText(userEntity.plateNumber);
        // The company name comes from a getter, while the other fields are read directly.
        tvDetailsCompany.setText(userEntity.getCompanyName());
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
