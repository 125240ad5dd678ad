/*
 * Lets the user pick friends for a group chat, then hands the chosen list to a
 * GroupSummaryFragment that replaces this one in the activity's frameLayoutGroupChat container. A
 * GroupMembersFragmentPresenter downloads the friends and holds the selection. The presenter
 * drives the list, error text, progress bar and toasts through this fragment's View methods.
 * getInstance hands out one shared instance until that instance is destroyed.
 */
package com.sellenix.android.view.groupchatfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.GroupChatFriendsAdapter;
import com.sellenix.android.contract.GroupMembersFragmentContract;
import com.sellenix.android.presenter.GroupMembersFragmentPresenter;
import com.sellenix.android.view.GroupChatActivity;

public class GroupMembersFragment extends Fragment implements GroupMembersFragmentContract.View {
    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.recyclerViewFriends)
    RecyclerView recyclerViewFriends;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.tvError)
    TextView tvError;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private GroupMembersFragmentContract.Presenter mPresenter;

    /**
     * Static single instance; it is cleared when the fragment is destroyed, so a later visit gets
     * a new fragment.
     */
    private static GroupMembersFragment _instance = null;

    public static GroupMembersFragment getInstance() {
        if (_instance == null)
            _instance = new GroupMembersFragment();
        return _instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a destroyed older fragment from clearing an instance created
        // after it.
        if (_instance == this)
            _instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group_members, container, false);

        ButterKnife.bind(this, root);

        // The presenter is created in onCreateView, so each new view gets a fresh presenter and a
        // fresh download.
        mPresenter = new GroupMembersFragmentPresenter(getContext(), this);
        mPresenter.downloadFriends();

        registerEvents();

        return root;
    }

    private void registerEvents() {
        btnNext.setOnClickListener(view -> {
            // At least two selected friends are needed. Zero and one each get their own toast, and
            // two or more move on to the summary screen.
            if (mPresenter.getSelectedFriends().size() == 0) {
                showToast("Please select friends for group chat.");
            } else if (mPresenter.getSelectedFriends().size() == 1) {
                showToast("Select at least two friends for group chat.");
            } else {
                showNextFragment();
            }
        });

        recyclerViewFriends.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void showNextFragment() {
        // Any exception from building or committing the transaction, or from the GroupChatActivity
        // cast below, is printed and not rethrown.
        try {
            GroupSummaryFragment fragment = new GroupSummaryFragment();
            // The selected friends must be set before the transaction commits, because
            // GroupSummaryFragment reads them when its view is created.
            fragment.setSelectedFriends(mPresenter.getSelectedFriends());

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The first two animations apply to this replace and the last two to popping it.
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                    R.anim.exit_to_right);
            ft.replace(R.id.frameLayoutGroupChat, fragment);
            ft.commit();

            ((GroupChatActivity) getActivity()).setSecondActionBarTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdapter(GroupChatFriendsAdapter adapter) {
        // Showing the list also hides any earlier error text.
        recyclerViewFriends.setAdapter(adapter);
        recyclerViewFriends.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Shows the message without hiding the list or the progress bar.
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
            // Starting progress hides the error text, while stopping it leaves tvError as it is.
            tvError.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

}
