/*
 * Builds the inbox in onCreateView. It binds the views, creates the presenter with this view,
 * gives the list a vertical layout manager and asks the presenter to fill it. The contract methods
 * are how the presenter reaches the screen: setAdapter for the list, the two label setters for the
 * counts, and showEmailContent when an email is chosen. showEmailContent replaces whatever fills
 * frameLayoutEmail with a new EmailContentFragment, which loads its own content through its
 * presenter.
 */
package com.sellenix.android.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.EmailListRecyclerAdapter;
import com.sellenix.android.contract.EmailListFragmentContract;
import com.sellenix.android.model.Email;
import com.sellenix.android.presenter.EmailListFragmentPresenter;

/**
 * Email inbox: unread and total labels above the list of email previews. A tapped email opens
 * EmailContentFragment in the hosting activity's frameLayoutEmail.
 */
public class EmailListFragment extends Fragment implements EmailListFragmentContract.View {

    @BindView(R.id.tvUnread)
    TextView tvUnread;

    @BindView(R.id.tvTotal)
    TextView tvTotal;

    @BindView(R.id.recyclerViewEmails)
    RecyclerView recyclerViewEmails;

    private EmailListFragmentContract.Presenter mPresenter;

    public EmailListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_email_list, container, false);

        ButterKnife.bind(this, root);

        // The presenter exists before the layout manager is set, but initRecyclerView comes last,
        // so any adapter it attaches finds the list ready.
        mPresenter = new EmailListFragmentPresenter(this, getContext());
        recyclerViewEmails.setLayoutManager(new LinearLayoutManager(getContext()));

        mPresenter.initRecyclerView();

        return root;
    }

    @Override
    public void setAdapter(EmailListRecyclerAdapter adapter) {
        recyclerViewEmails.setAdapter(adapter);
    }

    @Override
    public void showEmailContent(Email item) {
        try {
            // The list goes on the back stack so back returns to it from the email's content.
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            // The first pair plays when the content slides in over the list. The second pair plays
            // in reverse when back pops this transaction.
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                    R.anim.exit_to_right);
            ft.replace(R.id.frameLayoutEmail, new EmailContentFragment());
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            // A failed transaction, such as a commit after the state was saved, is printed and the
            // list stays on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void setUnreadLabel(String unreadText) {
        // The text is shown exactly as given; the caller builds the whole label.
        tvUnread.setText(unreadText);
    }

    @Override
    public void setTotalLabel(String totalText) {
        tvTotal.setText(totalText);
    }
}
