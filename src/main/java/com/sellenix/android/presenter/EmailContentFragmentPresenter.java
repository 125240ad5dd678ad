/*
 * Supplies the email thread screen with a fixed list of six sample emails and forwards full-screen
 * image requests to the view. initRecyclerView builds the list, wraps it in an adapter that
 * receives this presenter, and hands the adapter to the view. showImageFullScreen passes a bitmap
 * straight to the view's image activity without changing any state.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.sellenix.android.adapters.EmailContentRecyclerAdapter;
import com.sellenix.android.contract.EmailContentFragmentContract;
import com.sellenix.android.model.Email;

import java.util.ArrayList;
import java.util.List;

public class EmailContentFragmentPresenter implements EmailContentFragmentContract.Presenter {

    private Context mContext;
    private EmailContentFragmentContract.View mView;
    private EmailContentRecyclerAdapter adapter;

    public EmailContentFragmentPresenter(EmailContentFragmentContract.View view, Context context){
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void initRecyclerView() {
        List<Email> emailList = new ArrayList<>();

        emailList.add(new Email(1, 12, "demo_user1", 13, "Please talk to me.", "2 days ago", "", null, false));
        emailList.add(new Email(1, 12, "demo_user1", 13, "Hello ...", "2 days ago", "", null, false));
        emailList.add(new Email(1, 12, "demo_user2", 13, "This is lengthy email body. the excess text should be hidden from the email preview screen. If not please let me know. Thank you so much", "yesterday", "", null, false));
        emailList.add(new Email(1, 12, "demo_user3", 13, "Bye", "yesterday", "", "", false));
        emailList.add(new Email(1, 12, "demo_user1", 13, "Hello, I'm here", "today", "", null, false));
        emailList.add(new Email(1, 12, "demo_user4", 13, "This is demo email.", "today", "", null, false));

        // The adapter is kept in a field as well as given to the view, and it receives this
        // presenter in its constructor.
        adapter = new EmailContentRecyclerAdapter(this, emailList);
        mView.setAdapter(adapter);
    }

    @Override
    public void showImageFullScreen(Bitmap bitmap) {
        mView.showImageActivity(bitmap);
    }
}
