/*
 * Binds NoticeEntity items to the item_notice row layout for a BaseQuickAdapter list. It fills in
 * the title and time, plus a flattened one-line preview of the HTML content.
 */
package com.solteza.yangxy.driver.buss.part.notice.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeEntity;
import com.solteza.yangxy.driver.widget.RoutineUtils;

public class NoticeAdapter extends BaseQuickAdapter<NoticeEntity, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.item_notice);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NoticeEntity noticeEntity) {
        baseViewHolder.setText(R.id.tv_notice_title, noticeEntity.title)
                .setText(R.id.tv_notice_time, noticeEntity.time);
        // A null content sets empty text, so a recycled row never keeps the previous item's
        // preview.
        if (noticeEntity.content != null) {
            String content = noticeEntity.content;
            // Paragraph and line-break tags become spaces, then the string is trimmed. For example
            // "<p>Hi</p>" becomes " Hi " and then "Hi" before Html.fromHtml renders it.
            if (content.contains("<p>")) {
                content = content.replace("<p>", " ");
            }
            if (content.contains("</p>")) {
                content = content.replace("</p>", " ");
            }
            if (content.contains("<br>")) {
                content = content.replace("<br>", " ");
            }
            baseViewHolder.setText(R.id.tv_notice_content, Html.fromHtml(RoutineUtils.removeImage(content.trim())));
        } else {
            baseViewHolder.setText(R.id.tv_notice_content, "");
        }
    }
}
