/*
 * Holds the email screen's view and context for the contract and defines no behaviour of its own
 * beyond keeping these references.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.contract.EmailActivityContract;

public class EmailActivityPresenter implements EmailActivityContract.Presenter{

    EmailActivityContract.View mView;
    Context mContext;

    public EmailActivityPresenter(EmailActivityContract.View view, Context context){
        this.mView = view;
        this.mContext = context;
    }
}
