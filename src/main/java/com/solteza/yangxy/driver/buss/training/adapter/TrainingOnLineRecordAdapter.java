/*
 * Binds study-plan entries into rows showing a completion icon, the name, the minutes, a signature
 * badge and a review badge. The signature badge is driven by sign and the review badge by
 * appStatus, and each branch sets text, colour and background together.
 */
package com.solteza.yangxy.driver.buss.training.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;

public class TrainingOnLineRecordAdapter extends BaseQuickAdapter<StudyPlanEntity, BaseViewHolder> {

    public TrainingOnLineRecordAdapter() {
        super(R.layout.item_training_online_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyPlanEntity item) {
        // Status null, "null" or "0" selects ic_undone; any other value selects ic_completed.
        helper.setImageResource(R.id.iv_course_status, ((item.status == null || item.status.equals("null")) || item.status.equals("0")) ? R.mipmap.ic_undone : R.mipmap.ic_completed);
        helper.setText(R.id.tv_course_name, item.name)
                .setText(R.id.tv_course_time, item.minute + "分钟");
        // Only null, "null" and "n" count as unsigned; every other value shows the signed badge in
        // #FF6321.
        if (item.sign == null || item.sign.equals("null") || item.sign.equals("n")) {
            helper.setText(R.id.tv_course_signed, "未签名");
            helper.setTextColor(R.id.tv_course_signed, Color.parseColor("#999999"));
            helper.setBackgroundRes(R.id.tv_course_signed, R.drawable.shape_course_unsigned_button_bg);
        }else {
            helper.setText(R.id.tv_course_signed, "已签名");
            helper.setTextColor(R.id.tv_course_signed, Color.parseColor("#FF6321"));
            helper.setBackgroundRes(R.id.tv_course_signed, R.drawable.shape_course_signed_button_bg);
        }
        // null and the literal "null" are handled before the switch, because switching on a null
        // String throws NullPointerException; both show the same pending badge as "0".
        if (item.appStatus == null || item.appStatus.equals("null")){
            helper.setText(R.id.tv_course_verify,  "待审核");
            helper.setTextColor(R.id.tv_course_verify, Color.parseColor("#FF0000"));
            helper.setBackgroundRes(R.id.tv_course_verify, R.drawable.shape_course_unreviewed_button_bg);
        }else {
            switch (item.appStatus) {
                case "0":
                    helper.setText(R.id.tv_course_verify,  "待审核");
                    helper.setTextColor(R.id.tv_course_verify, Color.parseColor("#FF0000"));
                    helper.setBackgroundRes(R.id.tv_course_verify, R.drawable.shape_course_unreviewed_button_bg);
                    break;
                case "1":
                    helper.setText(R.id.tv_course_verify,  "审核通过");
                    helper.setTextColor(R.id.tv_course_verify, Color.parseColor("#40D200"));
                    helper.setBackgroundRes(R.id.tv_course_verify, R.drawable.shape_course_pass_button_bg);
                    break;
                // Rejected ("2") reuses the signed-badge background and the same #FF6321 colour as
                // the signed text.
                case "2":
                    helper.setText(R.id.tv_course_verify,  "审核未通过");
                    helper.setTextColor(R.id.tv_course_verify, Color.parseColor("#FF6321"));
                    helper.setBackgroundRes(R.id.tv_course_verify, R.drawable.shape_course_signed_button_bg);
                    break;
                // Any other code leaves tv_course_verify untouched, so the row keeps the text and
                // styling from the layout or from an earlier bind of the recycled holder.
                default:
                    break;
            }
        }
    }
}
