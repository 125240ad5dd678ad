/*
 * Feeds the email list screen a fixed set of four sample emails and forwards the user's choice of
 * an email to the view. initRecyclerView builds the list, wraps it in an adapter that receives
 * this presenter, and sets the adapter on the view. showEmailContent passes the selected Email
 * straight to the view's method of the same name.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.adapters.EmailListRecyclerAdapter;
import com.sellenix.android.contract.EmailListFragmentContract;
import com.sellenix.android.model.Email;

import java.util.ArrayList;
import java.util.List;

public class EmailListFragmentPresenter implements EmailListFragmentContract.Presenter {

    private Context mContext;
    private EmailListFragmentContract.View mView;
    private EmailListRecyclerAdapter adapter;

    public EmailListFragmentPresenter(EmailListFragmentContract.View view, Context context){
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void initRecyclerView() {
        List<Email> emailList = new ArrayList<>();
        // Entries are ordered newest first, from the two "today" items to the two "yesterday"
        // items.
        emailList.add(new Email(1, 12, "demo_user1", 13, "Hello, I'm here", "today", "", null, false));
        emailList.add(new Email(1, 12, "demo_user4", 13, "This is demo email.", "today", "", null, false));
        emailList.add(new Email(1, 12, "demo_user2", 13, "This is lengthy email body. the excess text should be hidden from the email preview screen. If not please let me know. Thank you so much", "yesterday", "", null, false));
        emailList.add(new Email(1, 12, "demo_user3", 13, "Bye", "yesterday", "", null, false));

        adapter = new EmailListRecyclerAdapter(this, emailList);
        mView.setAdapter(adapter);
    }

    @Override
    public void showEmailContent(Email email) {
        // No state changes here; the view decides how to display the chosen email.
        mView.showEmailContent(email);
    }

    @Override
    public void markEmailAsRead(int position) {
    }

    private String getUnreadEmails(List<Email> emails){
        int sent = 0;
        return "Unread (" + sent + ")";
    }

    private String getTotalEmails(List<Email> emails){
        int sent = 0;
        return "Total (" + sent + ")";
    }
}
