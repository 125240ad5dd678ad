/*
 * Second step of group creation: it shows the selected friends as one comma-separated string,
 * checks the typed group name and asks a GroupSummaryFragmentPresenter to create the group. The
 * caller must pass the friends through setSelectedFriends before the view is built. The View
 * methods update the create button's progress state, show toasts and a dismissable dialog, or open
 * the new chat. openChatroom builds a group ChatroomFragment, finishes the activity and adds the
 * chat as a tab through GroupChatActivity.getHomeView()'s presenter.
 */
package com.sellenix.android.view.groupchatfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sellenix.android.R;
import com.sellenix.android.contract.GroupSummaryFragmentContract;
import com.sellenix.android.presenter.GroupSummaryFragmentPresenter;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.GroupChatActivity;
import com.sellenix.android.view.fragments.ChatroomFragment;

import java.util.List;

public class GroupSummaryFragment extends Fragment implements GroupSummaryFragmentContract.View {
    @BindView(R.id.tvMembers)
    TextView tvMembers;

    @BindView(R.id.etGroupName)
    EditText etGroupName;

    @BindView(R.id.btnCreate)
    ActionProcessButton btnCreate;

    /**
     * Set by the previous fragment through setSelectedFriends. It must not be null when the view
     * is created, because getProcessedFriends iterates over it.
     */
    private List<String> selectedFriends;

    private GroupSummaryFragmentContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group_summary, container, false);
        ButterKnife.bind(this, root);

        mPresenter = new GroupSummaryFragmentPresenter(getContext(), this);

        showSelectedMembers();
        registerEvents();

        return root;
    }

    private void showSelectedMembers() {
        String membersList = getProcessedFriends();
        tvMembers.setText(membersList);
    }

    private void registerEvents() {
        btnCreate.setOnClickListener(view -> {
            RuntimeObjects.hideKeyboard(getContext(), btnCreate);

            String groupName = etGroupName.getText().toString();
            String members = getProcessedFriends();

            // Both lengths are tested so padding cannot pass: "  ab  " has length 6 but trims to 2
            // and is rejected. The 20-character limit counts spaces, and the presenter receives
            // the untrimmed name.
            if (groupName.length() < 3 || groupName.trim().length() < 3) {
                showToast("Please enter at least 3 characters long group name.");
            } else if (groupName.length() > 20) {
                showToast("Group name must be maximum 20 characters long.");
            } else if (!isNameValid(groupName.trim())) {
                showToast("Group name must not contain invalid characters.");
            } else {
                mPresenter.createGroup(groupName, members);
            }
        });
    }

    private boolean isNameValid(String groupName) {
        // Rejects a name containing any of these seventeen punctuation characters. Letters,
        // digits, spaces and other symbols such as - or _ pass.
        return !groupName.contains(",") && !groupName.contains(".") && !groupName.contains("{") && !groupName.contains("}")
                && !groupName.contains("'") && !groupName.contains("\"") && !groupName.contains("\\") && !groupName.contains("/")
                && !groupName.contains("?") && !groupName.contains(">") && !groupName.contains("<") && !groupName.contains("|")
                && !groupName.contains("*") && !groupName.contains("^") && !groupName.contains("`") && !groupName.contains("~")
                && !groupName.contains(";");
    }

    /**
     * Joins the names with commas and no trailing comma by comparing the loop count to the last
     * index. For example, ["ann","bob","cy"] gives "ann,bob,cy", one name gives just that name,
     * and an empty list gives "".
     */
    private String getProcessedFriends() {
        StringBuilder builder = new StringBuilder("");
        int count = 0;
        for (String friend : selectedFriends) {
            if (count == selectedFriends.size() - 1)
                builder.append(friend);
            else
                builder.append(friend).append(",");
            count++;
        }

        return builder.toString();
    }

    @Override
    public void showChatroomLimit(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customLayout = getLayoutInflater().inflate(R.layout.layout_custom_initial_popup, null);

        TextView tvTitle = customLayout.findViewById(R.id.tvProgressTitle);
        tvTitle.setText(title);
        TextView tvMessage = customLayout.findViewById(R.id.tvProgressContent);
        tvMessage.setText(content);
        TextView dismiss = customLayout.findViewById(R.id.dismiss);

        builder.setView(customLayout);
        builder.setCancelable(true);
        builder.create();
        AlertDialog dialog2 = builder.show();
        // The dismiss listener is attached after show() so that it can capture the shown dialog.
        dismiss.setOnClickListener(view -> dialog2.dismiss());
    }

    @Override
    public void openChatroom(String body, String peer, String members) {
        // Names over 15 characters are cut to their first 10 plus "..". A 16-character name shows
        // 10 characters and "..", while a 15-character name shows whole. The full name still goes
        // to setFullGroupChatDisplayName.
        String displayName = (body.length() > 15) ? body.substring(0, 10) + ".." : body;
        ChatroomFragment fragment = new ChatroomFragment(members);
        fragment.setGroupMembers(members);
        fragment.setGroupOwner(RuntimeObjects.getPersonalData().getUsername());
        fragment.setPeer(String.valueOf(peer));
        fragment.setFullGroupChatDisplayName(body);
        fragment.setDisplayName(displayName);
        fragment.setChatType("TYPE_GROUP_CHAT");
        fragment.setTabIcon(R.drawable.tab_icon_group_chat);
        fragment.setMessageSeen(false);

        // Any exception from finishing the activity, the cast or adding the tab is printed and not
        // rethrown, and in that case the history entry is not recorded.
        try {
            getActivity().finish();
            GroupChatActivity home = (GroupChatActivity) getActivity();
            GroupChatActivity.getHomeView().getHomePresenter().addNewTab(fragment, true);

            RuntimeObjects.recordChatroomEntry("GROUP_CHAT_HISTORY", String.valueOf(peer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void startProgress() {
        // ENDLESS mode with progress 1 shows the running animation, and disabling the button stops
        // further clicks while it runs.
        btnCreate.setMode(ActionProcessButton.Mode.ENDLESS);
        btnCreate.setProgress(1);
        btnCreate.setEnabled(false);
    }

    @Override
    public void endProgress() {
        // Progress 100 shows the completed state and keeps the button disabled. setError's -1
        // shows the error state and re-enables the button for another attempt.
        btnCreate.setProgress(100);
        btnCreate.setEnabled(false);
    }

    @Override
    public void setError() {
        btnCreate.setProgress(-1);
        btnCreate.setEnabled(true);
    }

    public List<String> getSelectedFriends() {
        return selectedFriends;
    }

    public void setSelectedFriends(List<String> selectedFriends) {
        this.selectedFriends = selectedFriends;
    }
}
