/*
 * Carries one game event read from the Firebase Realtime Database and relays it to the rest of the
 * app as a local broadcast. Firebase fills the public String fields through the no-argument
 * constructor. broadcastData then copies them into Intent extras under the action
 * RECEIVER_GAME_PLAY. The constants that broadcastData passes to putExtra serve as the extra keys
 * receivers look up, and the others are values to compare the message field against.
 */
package com.sellenix.android.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.database.IgnoreExtraProperties;
import com.sellenix.android.app.App;

@IgnoreExtraProperties
public class GameMessage {

    /**
     * These are values that the message field can be compared against. Only the quoted string
     * matters when matching data from the database, not the constant name.
     */
    public static final String MESSAGE_USER_JOINED = "USER_JOINED";
    public static final String MESSAGE_TIE_ROUND = "TIE_ROUND";
    public static final String MESSAGE_ROUND_START = "ROUND_START";
    public static final String MESSAGE_ROUND_END = "ROUND_END";
    public static final String MESSAGE_GAME_OVER = "GAME_OVER";
    public static final String JACKPOT_STARTED = "JACKPOT_STARTED";
    public static final String JACKPOT_OVER = "JACKPOT_OVER";
    public static final String JACKPOT_OVER_NO = "JACKPOT_OVER_NO";
    public static final String MESSAGE_WAIT_FOR_ROUND_START = "WAIT_FOR_ROUND_START";
    public static final String MESSAGE_PLAYER_OUT = "PLAYER_OUT";
    public static final String MESSAGE_UNKNOWN_SERVER_ERROR = "UNKNOWN_SERVER_ERROR";
    public static final String MESSAGE_ALREADY_JOINED_THE_GAME = "ALREADY_JOINED_THE_GAME";
    public static final String MESSAGE_HOUSE_FULL = "HOUSE_FULL";
    public static final String MESSAGE_INSUFFICIENT_CREDIT = "INSUFFICIENT_CREDIT";
    public static final String MESSAGE_GAME_ALREADY_STARTED = "GAME_ALREADY_STARTED";
    public static final String MESSAGE_NOT_INCLUDED_IN_GAME = "NOT_INCLUDED_IN_GAME";
    public static final String MESSAGE_NOT_IN_GAME = "NOT_IN_GAME";
    public static final String MESSAGE_NOT_ENOUGH_PLAYERS = "NOT_ENOUGH_PLAYERS";
    public static final String MESSAGE_GAME_STARTED = "GAME_STARTED";
    public static final String MESSAGE_GAME_IS_RUNNING = "GAME_IS_RUNNING";
    public static final String MESSAGE_TIE_ROUND_START = "TIE_ROUND_START";
    public static final String MESSAGE_TIE_BROKEN = "TIE_BROKEN";
    public static final String MESSAGE_PLAYER_SUMMARY = "PLAYER_SUMMARY";
    /**
     * The wire value here is NO_GAME_STARTED, not the constant's name. Likewise, NO_GAME_ON and
     * NO_GAME_REGISTERED_ON_CHAT_ROOM below differ from their constant names.
     */
    public static final String MESSAGE_NO_GAME_STARTED_FOR_JOIN = "NO_GAME_STARTED";
    public static final String MESSAGE_BOT_DRAW = "BOT_DRAW";
    public static final String MESSAGE_BOT_DRAW_SAME_CARD = "BOT_DRAW_SAME_CARD";
    public static final String MESSAGE_NOT_ENOUGH_BALANCE = "NOT_ENOUGH_BALANCE";
    public static final String MESSAGE_NO_GAME_STARTED_FOR_DRAW = "NO_GAME_ON";
    public static final String MESSAGE_GAME_NOT_REGISTERED_ON_CHAT_ROOM = "NO_GAME_REGISTERED_ON_CHAT_ROOM";
    public static final String MESSAGE_MANUAL_DRAW = "MANUAL_DRAW";
    /**
     * This is the action string of the broadcast Intent, and a receiver must register for this
     * action to get the events.
     */
    public static final String RECEIVER_GAME_PLAY = "RECEIVER_GAME_PLAY";
    public static final String MESSAGE = "MESSAGE";
    public static final String DICE_STARTED = "DICE_STARTED";
    public static final String DICE_ROLLING = "DICE_ROLLING";
    public static final String BID_AMOUNT = "BID_AMOUNT";
    public static final String ROLLED_DICES = "ROLLED_DICES";
    public static final String RESULT_OUT = "RESULT_OUT";
    public static final String TOTAL_RUN = "TOTAL_RUN";
    public static final String WINNING_CREDIT = "WINNING_CREDIT";
    public static final String YOUR_RUN_OPTION = "YOUR_RUN_OPTION";
    /**
     * broadcastData uses these two as the extra keys for notEnoughBalance and noGameStarted, even
     * though their names read like event values.
     */
    public static final String NOT_ENOUGH_BALANCE_DICE = "NOT_ENOUGH_BALANCE_DICE";
    public static final String NO_GAME_STARTED_DICE = "NO_GAME_STARTED_DICE";
    public static final String MESSAGE_NOT_ENOUGH_CREDIT_TO_START = "NOT_ENOUGH_CREDIT_TO_START";
    public static final String MESSAGE_NOT_ENOUGH_CREDIT_TO_JOIN = "NOT_ENOUGH_CREDIT_TO_JOIN";
    public static final String MESSAGE_TALLY_CARDS = "TALLY_CARDS";
    /**
     * broadcastData stores the matching fields under these extra keys. Each extra is a String, so
     * receivers read them with getStringExtra, even for counts and amounts.
     */
    public static final String GAME_NAME = "GAME_NAME";
    public static final String GAME_AMOUNT = "GAME_AMOUNT";
    public static final String USERNAME = "USERNAME";
    public static final String ROOM_ADDRESS = "ROOM_ADDRESS";
    public static final String YOUR_CARD = "YOUR_CARD";
    public static final String ROUND_NO = "ROUND_NO";
    public static final String PLAYERS_COUNT = "PLAYERS_COUNT";
    public static final String PLAYERS = "PLAYERS";
    public static final String WINNER = "WINNER";
    public static final String ALL_DICES = "ALL_DICES";
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String WIN_AMOUNT = "WIN_AMOUNT";
    public static final String USER_BID = "USER_BID";
    public static final String DICE_RESULT = "DICE_RESULT";
    public static final String JACKPOT_WINNER = "JACKPOT_WINNER";
    /**
     * Its value is mixed-case, unlike the other constants, so matching it needs this exact
     * spelling.
     */
    public static final String INVALID_BID = "Invalid_Bid";



    /**
     * The fields are public and all Strings, so Firebase can map them directly. Numeric data such
     * as roundNo or playersCount arrives as text, and parsing is left to the reader. A field
     * absent from the database entry stays null.
     */
    public String gameAmount, message, gameName, roomAddress, username, userCard, roundNo, playersCount, players, winner,
            winningCredit, bidAmount, group, winAmount, notEnoughBalance,diceResult,privateEars,
            noGameStarted, totalRun,rolledDices,runOption,allDices;

    /**
     * Firebase needs this constructor: it creates the object with it and then sets the fields by
     * name.
     */
    public GameMessage(){}

    /**
     * The parameters follow neither the field order nor broadcastData's order, for example
     * allDices comes after winningCredit and rolledDices after winAmount. Positional arguments
     * must therefore match this list exactly.
     */
    public GameMessage(String gameAmount, String message, String gameName, String roomAddress, String username, String userCard, String roundNo, String playersCount, String players, String winner, String winningCredit, String allDices, String bidAmount, String group, String winAmount, String rolledDices, String notEnoughBalance, String noGameStarted, String privateEars, String runOption, String totalRun, String diceResult) {
        this.gameAmount = gameAmount;
        this.message = message;
        this.gameName = gameName;
        this.roomAddress = roomAddress;
        this.username = username;
        this.userCard = userCard;
        this.roundNo = roundNo;
        this.playersCount = playersCount;
        this.players = players;
        this.winner = winner;
        this.winningCredit = winningCredit;
        this.allDices = allDices;
        this.bidAmount = bidAmount;
        this.group = group;
        this.winAmount = winAmount;
        this.rolledDices = rolledDices;
        this.notEnoughBalance = notEnoughBalance;
        this.noGameStarted = noGameStarted;
        this.privateEars=privateEars;
        this.runOption = runOption;
        this.totalRun = totalRun;
        this.diceResult=diceResult;
    }

    /**
     * Each call wraps the current field values in a new Intent, so later changes to this object do
     * not affect a broadcast already sent.
     */
    public void broadcastData() {
        Intent intent = new Intent(GameMessage.RECEIVER_GAME_PLAY);
        intent.putExtra(GameMessage.MESSAGE, message);
        intent.putExtra(GameMessage.GAME_NAME, gameName);
        intent.putExtra(GameMessage.GAME_AMOUNT, gameAmount);
        intent.putExtra(GameMessage.USERNAME, username);
        intent.putExtra(GameMessage.ROOM_ADDRESS, roomAddress);
        intent.putExtra(GameMessage.YOUR_CARD, userCard);
        intent.putExtra(GameMessage.ROUND_NO, roundNo);
        intent.putExtra(GameMessage.PLAYERS_COUNT, playersCount);
        intent.putExtra(GameMessage.PLAYERS, players);
        intent.putExtra(GameMessage.WINNER, winner);
        intent.putExtra(GameMessage.WINNING_CREDIT, winningCredit);
        intent.putExtra(GameMessage.ALL_DICES, allDices);
        intent.putExtra(GameMessage.BID_AMOUNT, bidAmount);
        intent.putExtra(GameMessage.GROUP_NAME, group);
        intent.putExtra(GameMessage.WIN_AMOUNT, winAmount);
        intent.putExtra(GameMessage.ROLLED_DICES,rolledDices);
        intent.putExtra(GameMessage.NOT_ENOUGH_BALANCE_DICE, notEnoughBalance);
        intent.putExtra(GameMessage.NO_GAME_STARTED_DICE, noGameStarted);
        intent.putExtra(GameMessage.YOUR_RUN_OPTION,runOption);
        intent.putExtra(GameMessage.TOTAL_RUN,totalRun);
        intent.putExtra(GameMessage.DICE_RESULT,diceResult);
        // LocalBroadcastManager delivers only to receivers registered through it in this process.
        // sendBroadcast returns after queuing, and the receivers run later on the main thread.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

}
