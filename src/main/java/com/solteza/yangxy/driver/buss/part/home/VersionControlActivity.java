/*
 * Shows the change log of an update passed in through the intent. Tapping update asks for the
 * storage permissions and then downloads the new package with AppUpdater. startActivity puts the
 * VersionEntity in as a Parcelable extra, and init reads it back under the same key. On Android
 * 8.0 and later, if the app may not install unknown packages, the user is sent to that settings
 * screen and has to tap update again.
 */
package com.solteza.yangxy.driver.buss.part.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.buss.part.home.entity.VersionEntity;
import com.evmeto.frame.appupdater.AppUpdater;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class VersionControlActivity extends BaseActivity<HomeViewModel> {
    @BindView(R.id.tv_version_content)
    TextView tvVersionContent;

    RxPermissions rxPermissions;
    private VersionEntity versionEntity;
    private static final String KEY_VERSION_INFO = "versionInfo";

    public static void startActivity(Context context, VersionEntity versionEntity) {
        Intent intent = new Intent(context, VersionControlActivity.class);
        intent.putExtra(KEY_VERSION_INFO, versionEntity);
        context.startActivity(intent);
    }

    /**
     * RxPermissions asks for both permissions together and emits a single true only when both are
     * granted.
     */
    private String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void init() {
        super.init();
        rxPermissions = new RxPermissions(this);
        // The extra is read back under the same key that startActivity used.
        versionEntity = getIntent().getParcelableExtra(KEY_VERSION_INFO);
        tvVersionContent.setText(versionEntity.log);
    }

    @Override
    protected Class<HomeViewModel> getViewModel() {
        return HomeViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_contro;
    }


    @OnClick(R.id.tv_version_update)
    public void onViewClicked() {
        rxPermissions.request(PERMISSIONS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // If permission is denied, nothing happens and no message is shown.
                if (aBoolean) {
                    startUpdate();
                }
            }
        });
    }

    private void startUpdate() {
        // canRequestPackageInstalls exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                showToast("请打开安装未知应用权限");
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // This screen does not handle the result, so after returning the user must tap
                // update again.
                startActivityForResult(intent, 1000);
                return;
            }
        }
        // The download starts only when the URI and version number are both present. Otherwise the
        // tap does nothing.
        if (versionEntity != null && versionEntity.uri != null && versionEntity.no != null) {
            AppUpdater appUpdater = new AppUpdater.Builder()
                    .serUrl(versionEntity.uri)
                    .setFilename("ZhangShangxue" + versionEntity.no + ".apk")
                    .build(this);
            appUpdater.start();
        }
    }
}
