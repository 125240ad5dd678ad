/*
 * Presenter and view pair for an email's content list; showImageFullScreen passes a bitmap that
 * the view opens through showImageActivity.
 */
package com.sellenix.android.contract;

import android.graphics.Bitmap;

import com.sellenix.android.adapters.EmailContentRecyclerAdapter;

public interface EmailContentFragmentContract {

    interface Presenter {

        void initRecyclerView();
        void showImageFullScreen(Bitmap bitmap);

    }

    interface View {

        void setAdapter(EmailContentRecyclerAdapter adapter);
        void showImageActivity(Bitmap bitmap);

    }

}
