/*
 * Presenter and view pair for an email list: the presenter builds it, marks an entry read by
 * position and passes a chosen email to the view, which shows unread and total labels.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.EmailListRecyclerAdapter;
import com.sellenix.android.model.Email;

public interface EmailListFragmentContract {

    interface Presenter {

        void initRecyclerView();
        void showEmailContent(Email email);
        void markEmailAsRead(int position);

    }

    interface View {

        void setAdapter(EmailListRecyclerAdapter adapter);
        void showEmailContent(Email item);
        void setUnreadLabel(String unreadText);
        void setTotalLabel(String totalText);
    }

}
