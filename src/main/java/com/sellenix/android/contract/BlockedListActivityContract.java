/*
 * Presenter and view pair for a blocked list: the presenter builds the list and unblocks a peer,
 * while the view shows progress and an empty-list message.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.BlockedListRecyclerAdapter;

public interface BlockedListActivityContract {

    interface Presenter {

        void initRecyclerView();
        void actionUnblock(final String peer);

    }

    interface View {

        void showProgress(boolean isShow);
        void showNoBlock(String message, boolean isShow);
        void setAdapter(BlockedListRecyclerAdapter adapter);

    }

}
