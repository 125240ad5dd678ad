/*
 * Lists chatrooms, each with its name and a "(population/capacity)" counter, and joins the tapped
 * room through the presenter. At construction the list is sorted by population in descending
 * order, and a sorted copy is kept as a backup. The load methods append rooms and clear empties
 * the list. resetViewToDefault restores the top five rooms from the backup, and updateCounter
 * changes one room's population in place.
 */
package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenix.android.R;
import com.sellenix.android.contract.ChatroomListFragmentContract;
import com.sellenix.android.model.Chatroom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatroomRecyclerAdapter extends RecyclerView.Adapter<ChatroomRecyclerAdapter.ViewHolder> {

    private List<Chatroom> chatroomList;
    private List<Chatroom> backup;
    private ChatroomListFragmentContract.Presenter mPresenter;

    public ChatroomRecyclerAdapter(ChatroomListFragmentContract.Presenter mPresenter, List<Chatroom> chatroomList) {
        this.mPresenter = mPresenter;
        this.chatroomList = chatroomList;
        // The backup is a separate list holding the same Chatroom objects, so load and
        // resetAdapter leave it intact, but population changes made through updateCounter show in
        // both lists.
        backup = new ArrayList<>(chatroomList);
        sortByPopulation();
    }

    /**
     * Both lists are sorted highest population first, and Collections.sort keeps equal populations
     * in their original order. For example, populations 3, 10, 7 become 10, 7, 3.
     */
    private void sortByPopulation() {
        Collections.sort(chatroomList, new Comparator<Chatroom>() {
            @Override
            public int compare(Chatroom o1, Chatroom o2) {
                if (o1.getPopulation() > o2.getPopulation())
                    return -1;
                if (o1.getPopulation() < o2.getPopulation())
                    return 1;
                return 0;
            }
        });

        Collections.sort(backup, new Comparator<Chatroom>() {
            @Override
            public int compare(Chatroom o1, Chatroom o2) {
                if (o1.getPopulation() > o2.getPopulation())
                    return -1;
                if (o1.getPopulation() < o2.getPopulation())
                    return 1;
                return 0;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_chatrooms, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Chatroom chatroom = chatroomList.get(position);
        holder.tvChatroomName.setText(chatroom.getChatroomName());
        holder.tvPopulation.setText(getPopulation(chatroom));
    }

    private String getPopulation(Chatroom chatroom) {
        // A room with 7 of 20 places filled shows "(7/20)".
        return "(" + chatroom.getPopulation() + "/" + chatroom.getCapacity() + ")";
    }

    @Override
    public int getItemCount() {
        return chatroomList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutRoot;
        TextView tvChatroomName;
        TextView tvPopulation;

        ViewHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            tvChatroomName = itemView.findViewById(R.id.tvRoomName);
            tvPopulation = itemView.findViewById(R.id.tvPopulation);

            layoutRoot.setOnClickListener(v -> {
                int position = this.getAdapterPosition();
                // A click while the holder has no adapter position, such as during a pending
                // layout, is ignored.
                if (position == RecyclerView.NO_POSITION)
                    return;
                Chatroom chatroom = chatroomList.get(position);
                mPresenter.joinChatroom(chatroom);
            });
        }
    }

    /**
     * Added rooms go at the end and the list is not re-sorted.
     */
    public void load(Chatroom chatroom) {
        chatroomList.add(chatroom);
        notifyDataSetChanged();
    }

    public void load(List<Chatroom> chatroomList) {
        this.chatroomList.addAll(chatroomList);
        notifyDataSetChanged();
    }

    public void resetAdapter() {
        chatroomList.clear();
        notifyDataSetChanged();
    }

    public void resetViewToDefault() {
        // With fewer than five rooms in the backup the current list is left unchanged. Otherwise
        // it becomes the first five rooms of the backup, in the backup's population order.
        if (backup.size() < 5)
            return;

        chatroomList.clear();
        chatroomList.addAll(backup.subList(0, 5));

        notifyDataSetChanged();
    }

    /**
     * Only the first room with a matching id is updated, the list is not re-sorted, and every row
     * is redrawn even when no room matches.
     */
    public void updateCounter(long roomId, int population) {
        for (Chatroom item : chatroomList) {
            if (item.getChatroomId() == roomId) {
                item.setPopulation(population);
                break;
            }
        }
        notifyDataSetChanged();
    }
}
