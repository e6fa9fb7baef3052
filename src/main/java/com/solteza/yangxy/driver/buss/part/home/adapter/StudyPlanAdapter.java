/*
 * Binds each StudyPlanEntity to one row of the item_home_study_plan layout for a BaseQuickAdapter
 * list. Each row gets a completion icon, a review label, a study-progress icon and bar, the course
 * name, its duration and a signature badge. Status and review values arrive as strings, and the
 * literal text "null" is handled the same as a missing value.
 */
package com.solteza.yangxy.driver.buss.part.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;

/**
 * 学习进度 adapter
 */
public class StudyPlanAdapter extends BaseQuickAdapter<StudyPlanEntity, BaseViewHolder> {

    public StudyPlanAdapter() {
        super(R.layout.item_home_study_plan);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudyPlanEntity item) {
        // A row counts as completed when status is non-null and is neither the text "null" nor
        // "0". For example, "1" gives the completed icon, while "0" or null gives the undone one.
        // The same test is repeated below for the review label.
        holder.setImageResource(R.id.iv_course_status, item.status != null && !item.status.equals("null") && !item.status.equals("0") ? R.mipmap.ic_completed : R.mipmap.ic_undone);

        if (item.status != null && !item.status.equals("null") && !item.status.equals("0")) {
            // setGone receives true for completed rows and false otherwise, so the review label's
            // visibility follows the same completion test.
            holder.setGone(R.id.tv_course_verify, true);
            // A completed row with no review value yet shows the same red pending label as
            // appStatus "0".
            if (item.appStatus == null || item.appStatus.equals("null")) {
                holder.setText(R.id.tv_course_verify, "待审核")
                        .setTextColor(R.id.tv_course_verify, Color.parseColor("#FF0000"))
                        .setBackgroundRes(R.id.tv_course_verify, R.drawable.shape_course_unreviewed_button_bg);
            } else {
                // Unknown review states leave the label untouched
                switch (item.appStatus) {
                    case "0":
                        holder.setText(R.id.tv_course_verify, "待审核")
                                .setTextColor(R.id.tv_course_verify, Color.parseColor("#FF0000"))
                                .setBackgroundRes(R.id.tv_course_verify, R.drawable.shape_course_unreviewed_button_bg);
                        break;
                    case "1":
                        holder.setText(R.id.tv_course_verify, "审核通过")
                                .setTextColor(R.id.tv_course_verify, Color.parseColor("#40D200"))
                                .setBackgroundRes(R.id.tv_course_verify, R.drawable.shape_course_pass_button_bg);
                        break;
                    case "2":
                        holder.setText(R.id.tv_course_verify, "审核未通过")
                                .setTextColor(R.id.tv_course_verify, Color.parseColor("#FF6321"))
                                .setBackgroundRes(R.id.tv_course_verify, R.drawable.shape_course_signed_button_bg);
                        break;
                }
            }
        } else {
            holder.setGone(R.id.tv_course_verify, false);
        }

        // speed picks one of three icons: exactly 0 means not started, exactly 100 means finished,
        // and anything else, such as 45, means in progress.
        if (item.speed == 0) {
            holder.setImageResource(R.id.iv_study, R.mipmap.ic_start_learn);
        } else if (item.speed == 100) {
            holder.setImageResource(R.id.iv_study, R.mipmap.ic_learn_completed);
        } else {
            holder.setImageResource(R.id.iv_study, R.mipmap.ic_keep_studing);
        }

        // minute is shown as text with the minutes suffix appended, so "30" displays as 30分钟.
        holder.setText(R.id.tv_course_name, item.name)
                .setText(R.id.tv_course_time, item.minute + "分钟");

        // sign must be non-null because equals is called on it; only "n" shows the grey unsigned
        // badge, and every other value shows the signed one.
        if (item.sign.equals("n")) {//验证签名
            holder.setText(R.id.tv_course_unsigned, "未签名")
                    .setTextColor(R.id.tv_course_unsigned, Color.parseColor("#999999"))
                    .setBackgroundRes(R.id.tv_course_unsigned, R.drawable.shape_course_unsigned_button_bg);
        } else {
            holder.setText(R.id.tv_course_unsigned, "已签名")
                    .setTextColor(R.id.tv_course_unsigned, Color.parseColor("#FF6321"))
                    .setBackgroundRes(R.id.tv_course_unsigned, R.drawable.shape_course_signed_button_bg);
        }

        // speed is passed unchanged as the progress bar value.
        holder.setProgress(R.id.progress, item.speed);
    }
}
