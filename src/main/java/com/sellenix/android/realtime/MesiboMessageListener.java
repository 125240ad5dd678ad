/*
 * Receives realtime messages and connection events from the Mesibo library and routes each
 * incoming message into a per-conversation ChatMessageRecyclerAdapter kept in RuntimeObjects'
 * adapter map. A message whose conversation key already has an adapter is appended there and that
 * tab is glowed. An unknown key either opens a new private or group chat tab with a ringtone or,
 * for the listed excluded types, is dropped. Types 37 and 59 add or remove a user on
 * RuntimeObjects' blocked list instead of being shown. setHomePresenter must be called before
 * messages arrive, because tab creation and glowing go through the presenter's
 * MessageReceiveListener.
 */
package com.sellenix.android.realtime;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.mesibo.api.Mesibo;
import com.sellenix.android.R;
import com.sellenix.android.adapters.ChatMessageRecyclerAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.model.ChatMessage;
import com.sellenix.android.services.OnlineFriendsService;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.fragments.ChatroomFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens for incoming Mesibo messages and routes them to the chat tabs.
 */
public class MesiboMessageListener implements Mesibo.MessageListener, Mesibo.ConnectionListener {

	private final String TAG = "Mesibo_Test";

	/**
	 * Lazily created on the first getInstance call and returned on every later call.
	 */
	private static MesiboMessageListener _instance;
	/**
	 * Static, so all instances share one presenter; onMessage dereferences it when appending to an
	 * existing chat or opening a tab.
	 */
	private static HomeActivityContract.Presenter homePresenter;
	private static HomeActivityContract.View homeView;

	public static MesiboMessageListener getInstance() {
		if (_instance == null) {
			_instance = new MesiboMessageListener();
		}
		return _instance;
	}

	@Override
	public void Mesibo_onConnectionStatus(int status) {
		Log.d(TAG, "Connection Status: " + status);
	}

	@Override
	public boolean Mesibo_onMessage(Mesibo.MessageParams params, byte[] data) {
		// Without personal data no message is handled; every path through this method returns
		// false.
		if (RuntimeObjects.getPersonalData() == null) {
			return false;
		}
		// The payload bytes are decoded with the platform default charset.
		String message = new String(data);
		Log.d("TAGsdasd", message + " received");
		// one-to-one message types are keyed by peer, all others by group id
		String groupId = (params.getType() == 11 || params.getType() == 33
				|| params.getType() == 35 || params.getType() == 52
				|| params.getType() == 60) ? params.peer : String.valueOf(params.groupid);

		// The map's keys decide the routing: a known key appends to that conversation, while an
		// unknown key may create a new one.
		HashMap<String, ChatMessageRecyclerAdapter> adapterHashMap = RuntimeObjects.getAdapterHashMap();
		// The receiver is always the current user's username; the id, peer, timestamp, status and
		// type come straight from params.
		ChatMessage chatMessage = new ChatMessage(params.mid, params.peer, RuntimeObjects.getPersonalData().getUsername(), message, params.ts, params.getStatus(), params.getType());
		if (adapterHashMap.containsKey(groupId)) {
			ChatMessageRecyclerAdapter chatMessageRecyclerAdapter = adapterHashMap.get(groupId);

			// Types 37 and 59 carry a sender and a receiver joined by a fixed marker. If the
			// current user is the sender, the receiver is added (37) or removed (59) from the
			// blocked list and friend data is refetched. These messages are never appended to the
			// chat, and a payload without the marker is ignored.
			if (params.getType() == 37) {
				String[] parts = chatMessage.getMessage().split("\u2622\u2606\u203f\u2606\u2622");
				if (parts.length < 2) {
					return false;
				}
				String sender = parts[0];
				String receiver = parts[1];
				if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(sender)) {
					RuntimeObjects.addUserOnBlockedList(receiver);
					downloadFriendsList();
				}

				return false;
			} else if (params.getType() == 59) {
				String[] parts = chatMessage.getMessage().split("\u2622\u2606\u203f\u2606\u2622");
				if (parts.length < 2) {
					return false;
				}
				String sender = parts[0];
				String receiver = parts[1];
				if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(sender)) {
					RuntimeObjects.removeUserFromBlockedList(receiver);
					downloadFriendsList();
				}

				return false;
			}

			if (params.getType() == 66) {
				chatMessage.setType(66);
			} else if (params.getType() == 67) {
				chatMessage.setType(67);
			}

			// A key mapped to null gets a fresh private-chat adapter, so the message still has
			// somewhere to go.
			if (chatMessageRecyclerAdapter == null) {
				chatMessageRecyclerAdapter = new ChatMessageRecyclerAdapter(new ArrayList<>(), "", "TYPE_PVT_CHAT");
			}

			chatMessageRecyclerAdapter.addMessage(chatMessage);
			adapterHashMap.put(groupId, chatMessageRecyclerAdapter);
			// The glow goes through an AsyncTask whose onPostExecute runs on the main thread, so
			// glowChat runs there too.
			GlowTabAsyncTask glowTabAsyncTask = new GlowTabAsyncTask(groupId);
			glowTabAsyncTask.messageReceiveListener = homePresenter.getMessageReceiveListener();
			glowTabAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			// these message types never open a new chat tab
			if (params.getType() != 12 && params.getType() != 30 && params.getType() != 31 && params.getType() != 32
					&& params.getType() != 34 && params.getType() != 41 && params.getType() != 43
					&& params.getType() != 44 && params.getType() != 47 && params.getType() != 48
					&& params.getType() != 45 && params.getType() != 46 && params.getType() != 14
					&& params.getType() != 15 && params.getType() != 17 && params.getType() != 19
					&& params.getType() != 18 && params.getType() != 20 && params.getType() != 21
					&& params.getType() != 22 && params.getType() != 23 && params.getType() != 42
					&& params.getType() != 49 && params.getType() != 50 && params.getType() != 36
					&& params.getType() != 40 && params.getType() != 100 && params.getType() != 101
					&& params.getType() != 103 && params.getType() != 102 && params.getType() != 104
					&& params.getType() != 51 && params.getType() != 61 && params.getType() != 69
					&& params.getType() != 13 && params.getType() != 32 && params.getType() != 65) {
				// Reached only for types outside the exclusion list. Types 37 and 59 repeat the
				// blocked-list handling here because this key has no adapter yet.
				if (params.getType() == 37) {
					String[] parts = chatMessage.getMessage().split("\u2622\u2606\u203f\u2606\u2622");
					if (parts.length < 2) {
						return false;
					}
					String sender = parts[0];
					String receiver = parts[1];
					if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(sender)) {
						RuntimeObjects.addUserOnBlockedList(receiver);
						downloadFriendsList();
					}

					return false;
				} else if (params.getType() == 59) {
					String[] parts = chatMessage.getMessage().split("\u2622\u2606\u203f\u2606\u2622");
					if (parts.length < 2) {
						return false;
					}
					String sender = parts[0];
					String receiver = parts[1];
					if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(sender)) {
						RuntimeObjects.removeUserFromBlockedList(receiver);
						downloadFriendsList();
					}

					return false;
				} else if (params.getType() == 63) {
					String[] parts = chatMessage.getMessage().split("\u2622\u2606\u203f\u2606\u2622");
					if (parts.length < 2) {
						return false;
					}
					String groupTitle = parts[0];
					String groupMembers = parts[1];

					ChatMessageRecyclerAdapter chatMessageRecyclerAdapter1 = new ChatMessageRecyclerAdapter(new ArrayList<>(), groupTitle, "TYPE_GROUP_CHAT");

					chatMessageRecyclerAdapter1.addMessage(chatMessage);
					adapterHashMap.put(groupId, chatMessageRecyclerAdapter1);

					addGroupChatFragment(groupId, groupTitle, groupMembers, chatMessage.getFromPeer());
					RuntimeObjects.recordChatroomEntry("GROUP_CHAT_HISTORY", String.valueOf(groupId));

					playRingTone();
					return false;
				} else if (params.getType() == 65) {
					return false;
				} else {
					// Any other type gets a private-chat adapter and a tab whose chat type
					// addChatFragment picks from the message type, without making it the default
					// tab.
					ChatMessageRecyclerAdapter chatMessageRecyclerAdapter1 = new ChatMessageRecyclerAdapter(new ArrayList<>(), "", "TYPE_PVT_CHAT");

					chatMessageRecyclerAdapter1.addMessage(chatMessage);
					adapterHashMap.put(groupId, chatMessageRecyclerAdapter1);

					addChatFragment(groupId, params.getType(), false);
					playRingTone();
				}
			} else {
				return false;
			}
		}
		Log.d(TAG, "[" + params.peer + "]: " + message);
		return false;
	}

	/**
	 * Builds a tab titled with the raw conversation key. Types 11, 33, 35, 52 and 60 become
	 * private chats, 12 becomes a chat room, and every other type becomes a group chat. Any
	 * exception while building is printed and the tab is skipped.
	 */
	private void addChatFragment(String groupId, int type, boolean showWindow) {
		try {
			ChatroomFragment chatroomFragment = new ChatroomFragment(1);
			chatroomFragment.setHomePresenter(homePresenter);

			if (type == 11 || type == 35 || type == 33 || type == 52 || type == 60) {
				chatroomFragment.setChatType("TYPE_PVT_CHAT");
			} else if (type == 12) {
				chatroomFragment.setChatType("TYPE_CHAT_ROOM");
			} else {
				chatroomFragment.setChatType("TYPE_GROUP_CHAT");
			}

			chatroomFragment.setPeer(groupId);
			chatroomFragment.setDisplayName(groupId);
			chatroomFragment.setTabIcon(R.drawable.tab_icon_chat_single);
			chatroomFragment.setMessageSeen(false);
			// The fragment reaches the presenter's listener in onPostExecute, which runs on the
			// main thread.
			EnqueueReceivedMessageAsyncTask enqueueReceivedMessageAsyncTask = new EnqueueReceivedMessageAsyncTask(chatroomFragment, showWindow);
			enqueueReceivedMessageAsyncTask.messageReceiveListener = homePresenter.getMessageReceiveListener();
			enqueueReceivedMessageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addGroupChatFragment(String groupId, String groupName, String otherMember, String groupOwner) {
		try {
			ChatroomFragment chatroomFragment = new ChatroomFragment(otherMember);
			chatroomFragment.setHomePresenter(homePresenter);
			chatroomFragment.setChatType("TYPE_GROUP_CHAT");
			// Names longer than 15 characters are cut to their first 10 plus "..". For example, a
			// 20-character title shows as 12 characters, while a 15-character title is shown
			// unchanged.
			String displayName = (groupName.length() > 15) ? groupName.substring(0, 10) + ".." : groupName;

			chatroomFragment.setPeer(groupId);
			chatroomFragment.setFullGroupChatDisplayName(groupName);
			chatroomFragment.setDisplayName(displayName);
			chatroomFragment.setGroupOwner(groupOwner);
			chatroomFragment.setGroupMembers(otherMember);
			chatroomFragment.setTabIcon(R.drawable.tab_icon_group_chat);
			chatroomFragment.setMessageSeen(false);
			EnqueueReceivedMessageAsyncTask enqueueReceivedMessageAsyncTask = new EnqueueReceivedMessageAsyncTask(chatroomFragment, false);
			enqueueReceivedMessageAsyncTask.messageReceiveListener = homePresenter.getMessageReceiveListener();
			enqueueReceivedMessageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enqueues OnlineFriendsService work with the application context, so the friend list is
	 * fetched again after a blocked-list change.
	 */
	private void downloadFriendsList() {
		Intent intent = new Intent(App.getContext(), OnlineFriendsService.class);
		OnlineFriendsService.enqueueWork(App.getContext(), intent);
	}

	@Override
	public void Mesibo_onActivity(Mesibo.MessageParams messageParams, int i) {

	}

	private void playRingTone() {
		try {
			// Tries the bundled message_tone resource first; if building or playing it throws, it
			// falls back to the system default notification sound.
			Uri uri = Uri.parse("android.resource://" + App.getContext().getPackageName() + "/" + R.raw.message_tone);
			Ringtone r = RingtoneManager.getRingtone(App.getContext(), uri);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(App.getContext(), notification);
			r.play();
		}
	}

	@Override
	public void Mesibo_onLocation(Mesibo.MessageParams messageParams, Mesibo.Location location) {

	}

	@Override
	public void Mesibo_onMessageStatus(Mesibo.MessageParams messageParams) {
		Log.d(TAG, "Sent Message Status, [" + messageParams.peer + "]: " + messageParams.getStatus());
	}

	/**
	 * Gets called when a file message is received.
	 */
	@Override
	public void Mesibo_onFile(Mesibo.MessageParams messageParams, Mesibo.FileInfo fileInfo) {
		System.out.println("On File: " + fileInfo.message);
	}

	public MesiboMessageListener() {
	}

	public static HomeActivityContract.Presenter getHomePresenter() {
		return homePresenter;
	}

	public static void setHomePresenter(HomeActivityContract.Presenter homePresenter) {
		MesiboMessageListener.homePresenter = homePresenter;
	}

	public HomeActivityContract.View getHomeView() {
		return homeView;
	}

	public static void setHomeView(HomeActivityContract.View homeView) {
		MesiboMessageListener.homeView = homeView;
	}

	/**
	 * Callbacks used to add a tab for a new conversation, optionally as the default one, and to
	 * glow an existing tab by its conversation key.
	 */
	public interface MessageReceiveListener {
		void showChat(ChatroomFragment chatroomFragment, boolean isDefaultFragment);

		void glowChat(String groupId);
	}

	/**
	 * doInBackground does nothing; the task only runs glowChat in onPostExecute on the main
	 * thread. messageReceiveListener must be set before execution, because onPostExecute calls it
	 * directly.
	 */
	static class GlowTabAsyncTask extends AsyncTask<Void, Void, String> {
		MessageReceiveListener messageReceiveListener;
		private String groupId;

		GlowTabAsyncTask(String groupId) {
			this.groupId = groupId;
		}

		@Override
		protected void onPostExecute(String o) {
			super.onPostExecute(o);

			messageReceiveListener.glowChat(groupId);
		}

		@Override
		protected String doInBackground(Void... voids) {
			return null;
		}
	}

	/**
	 * Same pattern as GlowTabAsyncTask, but it delivers a prepared ChatroomFragment and its
	 * default-tab flag to showChat on the main thread.
	 */
	public static class EnqueueReceivedMessageAsyncTask extends AsyncTask<Void, Void, String> {
		public MessageReceiveListener messageReceiveListener;
		private ChatroomFragment chatroomFragment;
		private boolean isDefaultFragment;

		public EnqueueReceivedMessageAsyncTask(ChatroomFragment chatroomFragment, boolean isDefaultFragment) {
			this.chatroomFragment = chatroomFragment;
			this.isDefaultFragment = isDefaultFragment;
		}

		@Override
		protected void onPostExecute(String o) {
			super.onPostExecute(o);
			messageReceiveListener.showChat(chatroomFragment, isDefaultFragment);
		}

		@Override
		protected String doInBackground(Void... voids) {
			return null;
		}
	}
}
