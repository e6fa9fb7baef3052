/*
 * Connects MineFragment to its layout. The constructor looks up each view in source, stores four
 * of them in the fragment's fields, and gives twelve clickable views a listener that forwards to
 * onViewClicked. Each clickable view is also kept in a field of this class so unbind can later
 * detach its listener. unbind clears the fragment fields, removes every listener and drops the
 * kept views. It may run only once per binding; a second call throws.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how unbind detects that it was already called.
     */
    private MineFragment target;

    /**
     * This field and the eleven after it each keep one clickable view so unbind can remove its
     * listener. Their names are used as they stand.
     */
    private View view7f0900ee;

    private View view7f0900ef;

    private View view7f09020c;

    private View view7f09020d;

    private View view7f09020b;

    private View view7f090209;

    private View view7f090206;

    private View view7f090207;

    private View view7f090064;

    private View view7f09020a;

    private View view7f090202;

    private View view7f090203;

    /**
     * Each lookup throws at once if the id is missing from source or, for typed lookups, if the
     * view has the wrong class. A layout that drops an id therefore fails at bind time rather than
     * on the first tap.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The icon is both a field and a click target, so one findRequiredView result is cast for
        // the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_mine_icon, "field 'ivMineIcon' and method 'onViewClicked'");
        target.ivMineIcon = Utils.castView(view, R.id.iv_mine_icon, "field 'ivMineIcon'", CircleImageView.class);
        view7f0900ee = view;
        // Every listener forwards to the same onViewClicked, which branches on the view id.
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has
        // been handled, so a double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are display-only, so they are fetched by type with no listener and no
        // kept reference.
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.tvMineCompany = Utils.findRequiredViewAsType(source, R.id.tv_mine_company, "field 'tvMineCompany'", TextView.class);
        target.tvMineExpirationDate = Utils.findRequiredViewAsType(source, R.id.tv_mine_expirationDate, "field 'tvMineExpirationDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_mine_renew, "method 'onViewClicked'");
        view7f0900ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_training, "method 'onViewClicked'");
        view7f09020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_userDetails, "method 'onViewClicked'");
        view7f09020d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_signature, "method 'onViewClicked'");
        view7f09020b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_photo, "method 'onViewClicked'");
        view7f090209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_modifyMobile, "method 'onViewClicked'");
        view7f090206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_modifyPassword, "method 'onViewClicked'");
        view7f090207 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_signOut, "method 'onViewClicked'");
        view7f090064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_service, "method 'onViewClicked'");
        view7f09020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_advice, "method 'onViewClicked'");
        view7f090202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_agreement, "method 'onViewClicked'");
        view7f090203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind fails loudly rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so the check above trips on any later call.
        this.target = null;

        target.ivMineIcon = null;
        target.tvMineName = null;
        target.tvMineCompany = null;
        target.tvMineExpirationDate = null;

        // Listeners are detached before the references are dropped, because each listener reaches
        // the fragment through target.
        view7f0900ee.setOnClickListener(null);
        view7f0900ee = null;
        view7f0900ef.setOnClickListener(null);
        view7f0900ef = null;
        view7f09020c.setOnClickListener(null);
        view7f09020c = null;
        view7f09020d.setOnClickListener(null);
        view7f09020d = null;
        view7f09020b.setOnClickListener(null);
        view7f09020b = null;
        view7f090209.setOnClickListener(null);
        view7f090209 = null;
        view7f090206.setOnClickListener(null);
        view7f090206 = null;
        view7f090207.setOnClickListener(null);
        view7f090207 = null;
        view7f090064.setOnClickListener(null);
        view7f090064 = null;
        view7f09020a.setOnClickListener(null);
        view7f09020a = null;
        view7f090202.setOnClickListener(null);
        view7f090202 = null;
        view7f090203.setOnClickListener(null);
        view7f090203 = null;
    }
}
