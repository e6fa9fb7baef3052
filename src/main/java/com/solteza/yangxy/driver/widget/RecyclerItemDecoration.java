/*
 * Spacing rules for RecyclerView lists, given in dp and turned into pixels with the application's
 * screen density on every layout pass.
 */
package com.solteza.yangxy.driver.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solteza.yangxy.driver.DriverApplication;

public class RecyclerItemDecoration {
    /**
     * RecyclerView 纵向的分割线 支持 第一个ItemView 顶部分割线
     **/
    public static class VerticalItemDecoration extends RecyclerView.ItemDecoration {
        private int space;//dp
        private boolean firstShow = false;//第一个itemView 是否显示分割线 默认不显示


        public VerticalItemDecoration( int space) {
            this.space = space;
        }

        public VerticalItemDecoration( int space, boolean firstShow) {
            this.space = space;
            this.firstShow = firstShow;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets space below; only the item at layout position 0 also gets space
            // above, and only when firstShow is true.
            if(parent.getChildLayoutPosition(view) == 0&&firstShow)//设置第一个Item的头部分割线
                outRect.top = dip2px(space);

            outRect.bottom = dip2px(space);
        }
    }
    /**
     * 两列网格的间距，偶数位置在左列，奇数位置在右列
     * */
    public static class NoticeItemDecoration extends RecyclerView.ItemDecoration {
        private int space;//dp


        public NoticeItemDecoration( int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With space 10, outer edges get 10 and the halves meet as 5 + 5 = 10 between columns;
            // an odd space loses its remainder in space/2.
            if (parent.getChildAdapterPosition(view)%2==0){
                outRect.left = dip2px(space);
                outRect.right = dip2px(space/2);
            }else {
                outRect.left = dip2px(space/2);
                outRect.right = dip2px(space);
            }

                outRect.bottom = dip2px(space);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5, so 28.
     */
    public static int dip2px( float dpValue) {
        final float scale = DriverApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
