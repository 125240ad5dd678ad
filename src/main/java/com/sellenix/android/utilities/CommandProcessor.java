/*
 * Sorts a chat input line into a string result code by testing it against an ordered chain of
 * regular expressions; the first pattern that matches wins. Text is a command only when it starts
 * with / or ! and has at least one more character. Commands that match no pattern give
 * CMD_RET_INVALID. Text that is not a command gives the emoticon code if it holds a parenthesized
 * token, otherwise the normal-message code. Every pattern goes through Pattern.matches, which must
 * match the whole string, so a leading ^ adds nothing and a pattern such as "^/lock" accepts
 * exactly "/lock" and nothing longer.
 */
package com.sellenix.android.utilities;

import java.util.regex.Pattern;

public class CommandProcessor {

    /**
     * Result codes handed back to callers: CMD_RET_INVALID for unrecognized commands, "9999" for
     * plain text, "9998" for text with an emoticon token, and numeric strings for each recognized
     * command.
     */
    public static final String CMD_RET_INVALID = "Invalid Command";
    public static final String CMD_RET_NORMAL_MESSAGE = "9999";
    public static final String CMD_RET_EMOTICON_UNICODE = "9998";
    public static final String CMD_RET_CHATROOM_LOCK = "1001";
    public static final String CMD_RET_CHATROOM_UNLOCK = "1002";
    public static final String CMD_RET_WHOIS = "1023";
    public static final String CMD_RET_CLEAR_CHATROOM = "1024";
    public static final String CMD_RET_CHATROOM_KICK = "1011";
    public static final String CMD_RET_CHATROOM_BUMP = "1012";
    public static final String CMD_RET_CHATROOM_BAN = "1013";
    public static final String CMD_RET_CHATROOM_UNBAN = "1014";
    public static final String CMD_RET_SILENCE_USER_CHATROOM = "1019";
    public static final String CMD_RET_SILENCE_CHATROOM = "1020";
    public static final String CMD_RET_UNSILENCE_USER_CHATROOM = "1021";
    public static final String CMD_RET_UNSILENCE_CHATROOM = "1022";
    public static final String CMD_RET_SET_ANNOUNCEMENT = "1015";
    public static final String CMD_RET_RESET_ANNOUNCEMENT = "1016";
    public static final String CMD_RET_UPDATE_ANNOUNCEMENT_TIME = "1018";
    public static final String CMD_RET_BROADCAST = "1017";
    public static final String CMD_ADD_MOD = "1007";
    public static final String CMD_REMOVE_MOD = "1008";
    public static final String CMD_RET_GIFT_ALL = "1004";
    public static final String CMD_RET_PVT_GIFT = "1003";
    public static final String CMD_RET_BLOCK = "1005";
    public static final String CMD_RET_UNBLOCK = "1006";
    public static final String CMD_RET_FOLLOW = "1009";
    public static final String CMD_RET_UNFOLLOW = "1010";
    public static final String CMD_RET_ADD_GAME_BOT = "5000";
    public static final String CMD_RET_REMOVE_GAME_BOT = "5001";
    public static final String CMD_RET_GAME_START_WITH_CREDIT = "5002";
    public static final String CMD_RET_GAME_START_WITHOUT_CREDIT = "5003";
    public static final String CMD_RET_GAME_JOIN = "5004";
    public static final String CMD_RET_DRAW_GAME = "5005";
    public static final String CMD_RET_BID_GAME = "5006";
    public static final String CMD_RET_BET_GAME = "5007";
    public static final String CMD_RET_RESET_GAME = "5008";
    public static final String CMD_RET_SHOW_GAME = "5009";
    public static final String CMD_RET_SPECIAL_MESSAGE = "1025";


    /**
     * Needs a / or ! plus at least one more character on a single line, because . does not match
     * line terminators without DOTALL; a lone "/" is therefore not a command.
     */
    private static final String COMMAND_START = "^[/!].+";

    /**
     * Matches text holding a parenthesized token anywhere, such as "hi (smile) there".
     */
    private static final String COMMAND_EMOTICON_UNICODE = ".*\\([a-zA-Z0-9-_]+\\).*";
    /**
     * Because the whole string must match, "/lock now" fails here and falls through the chain.
     */
    private static final String COMMAND_LOCK_CHATROOM = "^/lock";
    private static final String COMMAND_UNLOCK_CHATROOM = "^/unlock";
    /**
     * Usernames in these patterns are 3 to 20 letters, digits, dots, hyphens or underscores, so
     * "/whois ab" is rejected as too short.
     */
    private static final String COMMAND_WHOIS_CHATROOM = "^/whois\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    private static final String COMMAND_CLEAR_CHATROOM = "^/clear";
    private static final String COMMAND_KICK_CHATROOM = "^/kick\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    private static final String COMMAND_BUMP_CHATROOM = "^/bump\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    /**
     * Ban takes a level of 1, 2 or 3, and unban takes only 1 or 2; "/ban bob 4" matches neither
     * pattern.
     */
    private static final String COMMAND_BAN_USER_CHATROOM = "^/ban\\s[a-zA-Z0-9\\.\\-_]{3,20}\\s(1|2|3)";
    private static final String COMMAND_UNBAN_USER_CHATROOM = "^/unban\\s[a-zA-Z0-9\\.\\-_]{3,20}\\s(1|2)";
    private static final String COMMAND_SILENCE_USER_CHATROOM = "^/silence\\s[a-zA-Z0-9\\.\\-_]{3,20}\\s[0-9]+$";
    /**
     * A room-wide silence takes only a number, as in "/silence 30". "/silence bob 30" fails here
     * and matches the per-user pattern on the next line.
     */
    private static final String COMMAND_SILENCE_CHATROOM = "^/silence\\s[0-9]+";
    private static final String COMMAND_UNSILENCE_USER_CHATROOM = "^/unsilence\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    private static final String COMMAND_UNSILENCE_CHATROOM = "^/unsilence";
    private static final String COMMAND_SET_DESCRIPTION_CHATROOM = "^/description\\s[a-zA-Z0-9\\.\\-\\_ ]{1,100}$";
    private static final String COMMAND_ANNOUNCEMENT_OFF_CHATROOM = "^/announce\\soff";
    private static final String COMMAND_UPDATE_ANNOUNCEMENT_TIME = "^/announce\\stime\\s[0-9]+";
    /**
     * Announcement text is 5 to 300 characters on one line, so "/announce time 30" would also
     * match here; parseCommand therefore tests the time pattern first.
     */
    private static final String COMMAND_SET_ANNOUNCEMENT_CHATROOM = "^/announce\\s.{5,300}";
    private static final String COMMAND_BROADCAST_CHATROOM = "^/broadcast\\s.{3,300}";
    private static final String COMMAND_ADD_MOD = "^/mod\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    private static final String COMMAND_REMOVE_MOD = "^/dmod\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    /**
     * "all" is itself a valid username, so "/gift all rose" also fits the private-gift pattern.
     * parseCommand must test this pattern first, or gifts to everyone would be read as private
     * gifts.
     */
    private static final String COMMAND_GIFT_ALL = "^/(g|gift)\\sall\\s[a-zA-Z ]+\\s?-?[a-zA-Z0-9\\.\\-\\_ !@#$%^&*']{0,200}$";
    private static final String COMMAND_PVT_GIFT = "^/(g|gift)\\s[a-zA-Z0-9\\.\\-_]{3,20}\\s[a-zA-Z ]+\\s?-?[a-zA-Z0-9\\.\\-\\_ !@#$%^&*']{0,200}$";
    private static final String COMMAND_BLOCK_USER = "^/block\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    private static final String COMMAND_UNBLOCK_USER = "^/unblock\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    private static final String COMMAND_FOLLOW_USER = "^/(f|follow)\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    private static final String COMMAND_UNFOLLOW_USER = "^/(unfollow)\\s[a-zA-Z0-9\\.\\-_]{3,20}$";
    /**
     * The bot name is letters and digits only, as in "/bot dice7".
     */
    private static final String COMMAND_ADD_GAME_CHATROOM = "^/bot\\s[a-zA-Z0-9]+$";
    private static final String COMMAND_REMOVE_GAME_CHATROOM = "^/stop\\sbot";
    /**
     * "!start 50" matches only this pattern, because the no-credit pattern accepts the bare
     * "!start" and nothing more.
     */
    private static final String COMMAND_START_GAME_WITH_CREDIT = "^!start\\s[0-9]+";
    private static final String COMMAND_START_GAME_WITHOUT_CREDIT = "^!start";
    private static final String COMMAND_JOIN_GAME = "^!(j|join)";
    private static final String COMMAND_DRAW_GAME = "^!(d|draw)";
    private static final String COMMAND_SHOW_GAME = "^!(s|show)";
    /**
     * A bid needs a one-letter choice from c, d, f, h, k or s and an amount, as in "!b h 20"; a
     * bet is exactly "!bet h" or "!bet t".
     */
    private static final String COMMAND_BID_GAME = "^!(b|bid)\\s(c|d|f|h|k|s)\\s[0-9]+";
    private static final String COMMAND_BET_GAME = "^!(bet)\\s(h|t)";
    private static final String COMMAND_RESET_GAME = "^/(reset)";
    /**
     * Any listed action word, then optionally a space and up to 100 characters of letters, digits,
     * dot, hyphen, underscore or space, such as "/hug bob"; parentheses in the text make it fail.
     */
    private static final String COMMAND_SPECIAL_MESSAGE = "^/(argh|bark|bearhug|beg|beer|hug|kiss|laugh|roll|pinch|slap|brb|greet|blink|blowk|blush|boo|bow|caff|cheer|chicken|chuckle|cmon|comfort|confuse|congrat|cringe|cry|doh|drool|drunk|eek|eh|embrace|faint|fart|flirt|french|frown|findmymatch|gasp|gee|gigle|glare|gn|greet|green|groan|happy|hfive|hiccup|hmm|hold|honor|howl|hum|joy|lag|listen|censored|love|martian|miss|mmm|moo|mumble|mxit|nod|phew|go|red|poke|ponder|me|power|purr|relax|rose|ruffle|salute|scream|seduce|shiver|shmo|shrug|shy|sick|sigh|smile|smirk|snore|snuggle|sorry|apologize|spit|spock|squirt|stare|strut|tag|tantrum|thank|typo|warcry|wave|whistle|whop|wink|wohoo|yawn|worship|worthy|yeah|goal|dance|sing|getmyluck|flames|agree|refer)\\s?[a-zA-Z0-9\\.\\-\\_ ]{0,100}$";

    //sections
    private static final String USERNAME = "[a-zA-Z0-9\\.\\-_]{3,20}";
    private static final String USERNAME_AT_LAST = "[a-zA-Z0-9\\.\\-_]{3,20}$";
    private static final String SPACE = "\\s";
    private static final String GIFT_MESSAGE = "\\s?-?[a-zA-Z0-9\\.\\-\\_ !@#$%^&*']{0,200}$";
    private static final String TEXT = "[a-zA-Z0-9\\.\\-\\_ ]{1,100}$";
    private static final String GIFT_NAME = "[a-zA-Z ]+";

    private static final String TEXT_OPTIONAL = "\\s?[a-zA-Z0-9\\.\\-\\_ ]{0,100}$";

    /**
     * Decides which branch of parseCommand runs: the command chain or the emoticon or plain-text
     * checks.
     */
    private static boolean isCommand(String message){
        return Pattern.matches(COMMAND_START, message);
    }

    /**
     * Returns one of the result-code constants; callers compare the result against them.
     */
    public static String parseCommand(String command){

        if(isCommand(command)) {
            // The order of the chain matters. The room-wide silence is tested before the per-user
            // form, and the per-user unsilence before the exact "/unsilence", so that each input
            // reaches its specific code.
            if (Pattern.matches(COMMAND_WHOIS_CHATROOM, command))
                return CMD_RET_WHOIS;
            else if (Pattern.matches(COMMAND_ADD_MOD, command))
                return CMD_ADD_MOD;
            else if (Pattern.matches(COMMAND_REMOVE_MOD, command))
                return CMD_REMOVE_MOD;
            else if (Pattern.matches(COMMAND_LOCK_CHATROOM, command))
                return CMD_RET_CHATROOM_LOCK;
            else if (Pattern.matches(COMMAND_UNLOCK_CHATROOM, command))
                return CMD_RET_CHATROOM_UNLOCK;
            else if (Pattern.matches(COMMAND_KICK_CHATROOM, command))
                return CMD_RET_CHATROOM_KICK;
            else if (Pattern.matches(COMMAND_BUMP_CHATROOM, command))
                return CMD_RET_CHATROOM_BUMP;
            else if (Pattern.matches(COMMAND_BAN_USER_CHATROOM, command))
                return CMD_RET_CHATROOM_BAN;
            else if (Pattern.matches(COMMAND_UNBAN_USER_CHATROOM, command))
                return CMD_RET_CHATROOM_UNBAN;
            else if (Pattern.matches(COMMAND_SILENCE_CHATROOM, command))
                return CMD_RET_SILENCE_CHATROOM;
            else if (Pattern.matches(COMMAND_SILENCE_USER_CHATROOM, command))
                return CMD_RET_SILENCE_USER_CHATROOM;
            else if (Pattern.matches(COMMAND_UNSILENCE_USER_CHATROOM, command))
                return CMD_RET_UNSILENCE_USER_CHATROOM;
            else if (Pattern.matches(COMMAND_UNSILENCE_CHATROOM, command))
                return CMD_RET_UNSILENCE_CHATROOM;
            // The description command is matched but has no result of its own
            Pattern.matches(COMMAND_SET_DESCRIPTION_CHATROOM, command);
            // The off and time forms must come before the general announcement pattern, which
            // would otherwise take "/announce time 30" as announcement text.
            if (Pattern.matches(COMMAND_ANNOUNCEMENT_OFF_CHATROOM, command))
                return CMD_RET_RESET_ANNOUNCEMENT;
            else if (Pattern.matches(COMMAND_UPDATE_ANNOUNCEMENT_TIME, command))
                return CMD_RET_UPDATE_ANNOUNCEMENT_TIME;
            else if (Pattern.matches(COMMAND_SET_ANNOUNCEMENT_CHATROOM, command)) {
                if (command.split(" ").length == 2 && command.split(" ")[1].equalsIgnoreCase("off"))
                    return CMD_RET_RESET_ANNOUNCEMENT;
                // Any other announcement text of 5 to 300 characters sets an announcement.
                return CMD_RET_SET_ANNOUNCEMENT;
            }
            else if (Pattern.matches(COMMAND_BROADCAST_CHATROOM, command))
                return CMD_RET_BROADCAST;
            else if(Pattern.matches(COMMAND_CLEAR_CHATROOM, command))
                return CMD_RET_CLEAR_CHATROOM;
            else if (Pattern.matches(COMMAND_GIFT_ALL, command))
                return CMD_RET_GIFT_ALL;
            else if (Pattern.matches(COMMAND_PVT_GIFT, command))
                return CMD_RET_PVT_GIFT;
            else if (Pattern.matches(COMMAND_BLOCK_USER, command))
                return CMD_RET_BLOCK;
            else if (Pattern.matches(COMMAND_UNBLOCK_USER, command))
                return CMD_RET_UNBLOCK;
            else if (Pattern.matches(COMMAND_FOLLOW_USER, command))
                return CMD_RET_FOLLOW;
            else if (Pattern.matches(COMMAND_UNFOLLOW_USER, command))
                return CMD_RET_UNFOLLOW;
            else if (Pattern.matches(COMMAND_ADD_GAME_CHATROOM, command))
                return CMD_RET_ADD_GAME_BOT;
            else if (Pattern.matches(COMMAND_REMOVE_GAME_CHATROOM, command))
                return CMD_RET_REMOVE_GAME_BOT;
            else if (Pattern.matches(COMMAND_START_GAME_WITHOUT_CREDIT, command))
                return CMD_RET_GAME_START_WITHOUT_CREDIT;
            else if (Pattern.matches(COMMAND_START_GAME_WITH_CREDIT, command))
                return CMD_RET_GAME_START_WITH_CREDIT;
            else if (Pattern.matches(COMMAND_JOIN_GAME, command))
                return CMD_RET_GAME_JOIN;
            else if (Pattern.matches(COMMAND_DRAW_GAME, command))
                return CMD_RET_DRAW_GAME;
            else if (Pattern.matches(COMMAND_SHOW_GAME, command))
                return CMD_RET_SHOW_GAME;
            else if (Pattern.matches(COMMAND_BID_GAME, command))
                return CMD_RET_BID_GAME;
            else if (Pattern.matches(COMMAND_BET_GAME, command))
                return CMD_RET_BET_GAME;
            else if (Pattern.matches(COMMAND_RESET_GAME, command))
                return CMD_RET_RESET_GAME;
            else if (Pattern.matches(COMMAND_SPECIAL_MESSAGE, command))
                return CMD_RET_SPECIAL_MESSAGE;
            else
                return CMD_RET_INVALID;
        } else if(Pattern.matches(COMMAND_EMOTICON_UNICODE, command)){
            // Reached only for non-commands, so text starting with / or ! never yields the
            // emoticon code even if it contains "(smile)".
            return CMD_RET_EMOTICON_UNICODE;
        } else
            return CMD_RET_NORMAL_MESSAGE;
    }
}
