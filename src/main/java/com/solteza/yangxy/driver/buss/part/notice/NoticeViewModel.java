/*
 * Holds the paging state for the notice lists and forwards requests to NoticeRepository. The four
 * list queries share one page counter: a load-more request advances it and any other request
 * resets it to 1 before the repository call. The detail query does not touch paging.
 */
package com.solteza.yangxy.driver.buss.part.notice;

import androidx.lifecycle.LiveData;

import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeDetailEntity;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeEntity;
import com.evmeto.frame.Resource;

import java.util.List;

public class NoticeViewModel extends BaseViewModel {

    /**
     * One counter for all list queries, so mixing query kinds in one view model would page through
     * the same number.
     */
    private int page = 1;
    /**
     * The fragment reads this to decide whether a page was the last one.
     */
    protected int pageSize = 10;

    private NoticeRepository mRepository;

    public NoticeViewModel() {
        mRepository = new NoticeRepository();
    }

    /**
     * Steps the page back after a failed load-more. It never goes below 1: from page 3 it returns
     * to 2, and at page 1 it stays at 1.
     */
    public void onArrayError() {
        if (page > 1) {
            page--;
        }
    }

    /**
     * Example: after the first load page is 1, a load-more sends page 2, and a refresh sends page
     * 1 again.
     */
    public LiveData<Resource<List<NoticeEntity>>> queryNoticeArray(boolean isLoadMore,String type) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryNoticeArray(page, String.valueOf(pageSize),type);
    }

    public LiveData<Resource<List<NoticeEntity>>> queryNoticeAll(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryNoticeAll(page, String.valueOf(pageSize));
    }

    public LiveData<Resource<List<NoticeEntity>>> queryNotice(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryNotice(page, String.valueOf(pageSize));
    }

    public LiveData<Resource<List<NoticeEntity>>> queryNoticeMsg(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryNoticeMsg(page, String.valueOf(pageSize));
    }

    public LiveData<Resource<NoticeDetailEntity>> queryNoticeDetail(String messageId) {
        return mRepository.queryNoticeDetail(messageId);
    }
}
