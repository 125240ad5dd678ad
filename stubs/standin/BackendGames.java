/*
 * Stand-in for the chatroom game bots of the app's backend (part of StandInServer). Not a real game
 * server: a plain run of LowCard, Dice, TeenPatti, Cricket, JackPot and Head & Tail with random
 * outcomes and the timings the app announces (30 s to join, 20 s per round). Each step for the whole
 * room is appended as a "gameTxt" child (the fields of model/GameMessage); a notice meant for one
 * player only goes to that player as a GAME_PLAY push (the keys FirebaseService copies), so no step
 * reaches the app twice.
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.Backend.Room;
import standin.Backend.User;
import standin.StandInServer.Req;

import static standin.StandInServer.code;
import static standin.StandInServer.obj;

final class BackendGames {

    static final int JOIN_SECONDS = 30, ROUND_SECONDS = 20, PAUSE_SECONDS = 5, ROLL_SECONDS = 3, CRICKET_ROUNDS = 6;
    static final List<String> BOTS = Arrays.asList("LOWCARD", "DICE", "TEENPATTI", "CRICKET", "JACKPOT", "HEADTAIL");
    private static final String[] RANKS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
    private static final String[] SUITS = {"C", "D", "H", "S"};
    private static final String JACKPOT_GROUPS = "cdfhks";
    /** Cricket ball outcomes as the app's run-option codes: 0 immune, runs, and 7-13 the ways out. */
    private static final String[] BALLS = {"0", "1", "1", "1", "2", "2", "3", "4", "4", "6", "6", "7", "8", "9", "10", "11", "12", "13"};

    static final class Game {
        String name, phase; // JOINING, ROUND, BETWEEN, BIDDING, ROLLING
        int amount, round, step;
        final List<String> joined = new ArrayList<>(), active = new ArrayList<>();
        final Set<String> tied = new LinkedHashSet<>(), immune = new LinkedHashSet<>();
        final Map<String, String> played = new LinkedHashMap<>();
        final Map<String, Integer> runs = new LinkedHashMap<>();
        final List<Object[]> bids = new ArrayList<>(); // username, group, amount
        final Map<String, String> bets = new LinkedHashMap<>();
        final List<String> deck = new ArrayList<>();
        String botRoll;
    }

    private final Backend b;
    private final SecureRandom random = new SecureRandom();

    BackendGames(Backend b) {
        this.b = b;
    }

    // ------------------------------------------------------------------ endpoints

    Object bot(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9050);
        }
        if (room == null) {
            return code(9001);
        }
        if (!b.isOfficial(me)) {
            return code(9081);
        }
        String name = r.s("game_name", "").trim().toUpperCase(Locale.ROOT);
        if (r.i("action") == 1) {
            if (room.gameBot != null) {
                return code(9098);
            }
            if (!BOTS.contains(name)) {
                return code(9001);
            }
            room.gameBot = name;
        } else {
            if (room.gameBot == null) {
                return code(9097);
            }
            name = room.gameBot;
            cancel(room);
            room.gameBot = null;
        }
        return obj("responsecode", 9000, "room_address", String.valueOf(room.address), "game_name", name, "username", me.username);
    }

    /** !start [amount]: the room's bot decides the game (the app always names TEENPATTI). */
    Object start(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9050);
        }
        if (room == null || !room.users.contains(me.username)) {
            return code(9001);
        }
        String bot = room.gameBot;
        if (bot == null) {
            tell(room, "", me, "NO_GAME_REGISTERED_ON_CHAT_ROOM");
            return code(9000);
        }
        Game g = room.game;
        if (bot.equals("JACKPOT")) {
            if (g != null) {
                tell(room, bot, me, "DICE_STARTED");
                return code(9000);
            }
            g = newGame(room, bot, "BIDDING");
            post(room, g, "JACKPOT_STARTED", "username", me.username);
            schedule(room, g, ROUND_SECONDS, () -> roll(room, room.game));
            return code(9000);
        }
        int amount = r.i("amount") <= 0 ? 10 : r.i("amount");
        if (g != null) {
            if (bot.equals("HEADTAIL")) {
                return code(9001);
            }
            tell(room, bot, me, "GAME_IS_RUNNING");
            return code(9000);
        }
        int max = bot.equals("HEADTAIL") ? 5000 : 50000, min = bot.equals("CRICKET") ? 5 : bot.equals("HEADTAIL") ? 1 : 10;
        if (amount < min || amount > max) {
            tell(room, bot, me, "LIMIT_ERROR");
            return code(9000);
        }
        if (me.credit < amount) {
            tell(room, bot, me, bot.equals("HEADTAIL") ? "INSUFFICIENT_CREDIT" : "NOT_ENOUGH_CREDIT_TO_START");
            return code(9000);
        }
        g = newGame(room, bot, "JOINING");
        g.amount = amount;
        pay(g, me);
        if (bot.equals("HEADTAIL")) {
            schedule(room, g, JOIN_SECONDS, () -> flip(room, room.game));
        } else {
            post(room, g, "GAME_STARTED", "username", me.username, "gameAmount", String.valueOf(amount));
            schedule(room, g, JOIN_SECONDS, () -> begin(room, room.game));
        }
        return code(9000);
    }

    /** !j: 9070 not in the room, 9072 no game, 9073 already started, 9075 already joined. */
    Object join(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9050);
        }
        if (room == null || !room.users.contains(me.username)) {
            return code(9070);
        }
        Game g = room.game;
        if (g == null || g.name.equals("JACKPOT")) {
            return code(9072);
        }
        if (!g.phase.equals("JOINING")) {
            return code(9073);
        }
        if (g.joined.contains(me.username)) {
            return code(9075);
        }
        if (g.joined.size() >= 15) {
            tell(room, g.name, me, "HOUSE_FULL");
        } else if (me.credit < g.amount) {
            tell(room, g.name, me, "NOT_ENOUGH_BALANCE");
        } else {
            pay(g, me);
            if (!g.name.equals("HEADTAIL")) {
                post(room, g, "USER_JOINED", "username", me.username);
            }
        }
        return code(9000);
    }

    /** !d (draw, roll or bat) and !s (TeenPatti show). */
    Object draw(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9050);
        }
        if (room == null || !room.users.contains(me.username)) {
            return code(9001);
        }
        Game g = room.game;
        String name = room.gameBot == null ? "" : room.gameBot;
        if (room.gameBot == null) {
            tell(room, "", me, "NO_GAME_REGISTERED_ON_CHAT_ROOM");
        } else if (g == null || g.name.equals("JACKPOT") || g.name.equals("HEADTAIL")) {
            tell(room, name, me, "NO_GAME_ON");
        } else if (!g.joined.contains(me.username)) {
            tell(room, name, me, "NOT_IN_GAME");
        } else if (!g.phase.equals("ROUND")) {
            tell(room, name, me, "WAIT_FOR_ROUND_START");
        } else if (!playing(g).contains(me.username)) {
            tell(room, name, me, "NOT_INCLUDED_IN_GAME");
        } else if (g.played.containsKey(me.username)) {
            tell(room, name, me, "BOT_DRAW_SAME_CARD");
        } else {
            String card = deal(g);
            g.played.put(me.username, card);
            if (g.name.equals("CRICKET")) {
                post(room, g, "MANUAL_BAT", "username", me.username, "runOption", card, "roundNo", String.valueOf(g.round));
            } else {
                post(room, g, "MANUAL_DRAW", "username", me.username, "userCard", card, "roundNo", String.valueOf(g.round),
                        "diceResult", g.name.equals("DICE") ? diceResult(g, me.username, card) : null);
            }
            if (g.played.keySet().containsAll(playing(g))) {
                g.step++; // everyone has played: the round ends now instead of at its timer
                schedule(room, g, 1, () -> endRound(room, g));
            }
        }
        return code(9000);
    }

    /** !b group amount (JackPot). */
    Object bid(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9050);
        }
        if (room == null || !room.users.contains(me.username)) {
            return code(9001);
        }
        String group = r.s("groups", "").trim().toLowerCase(Locale.ROOT);
        int amount = r.i("amount");
        Game g = room.game;
        if (!"JACKPOT".equals(room.gameBot)) {
            tell(room, "", me, "NO_GAME_REGISTERED_ON_CHAT_ROOM");
        } else if (g == null) {
            tell(room, "JACKPOT", me, "NO_GAME_STARTED_DICE");
        } else if (!g.phase.equals("BIDDING")) {
            tell(room, "JACKPOT", me, "DICE_STARTED");
        } else if (group.length() != 1 || JACKPOT_GROUPS.indexOf(group.charAt(0)) < 0) {
            return code(9001);
        } else if (amount < 10 || amount > 20000) {
            tell(room, "JACKPOT", me, "LIMIT_ERROR");
        } else if (me.credit < amount) {
            tell(room, "JACKPOT", me, "NOT_ENOUGH_BALANCE_DICE");
        } else {
            b.spend(me, amount, "JackPot bid in " + room.name);
            g.bids.add(new Object[]{me.username, group, amount});
            post(room, g, "USER_BID", "username", me.username, "bidAmount", String.valueOf(amount), "group", group);
        }
        return code(9000);
    }

    /** !bet h|t (Head & Tail): 9003 not in the game, 9005 not H or T, 9002 already bet. */
    Object bet(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9050);
        }
        Game g = room == null ? null : room.game;
        if (g == null || !g.name.equals("HEADTAIL") || !g.joined.contains(me.username)) {
            return code(9003);
        }
        String item = r.s("bet_item", "").trim().toUpperCase(Locale.ROOT);
        if (!item.equals("H") && !item.equals("T")) {
            return code(9005);
        }
        if (g.bets.containsKey(me.username)) {
            return code(9002);
        }
        g.bets.put(me.username, item);
        return code(9000);
    }

    /** /reset (staff and admins): the running game is dropped and every stake paid back. */
    Object reset(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9050);
        }
        if (room == null) {
            return code(9001);
        }
        if (!b.isOfficial(me)) {
            return code(9081);
        }
        cancel(room);
        return code(9000);
    }

    /** What the app shows on entering: NOT_RUNNING, WAIT, RUNNING, or RUNNING,amount while joining. */
    String botStatus(Room room) {
        Game g = room.game;
        if (room.gameBot == null) {
            return null;
        }
        if (g == null) {
            return "NOT_RUNNING";
        }
        if (g.name.equals("JACKPOT")) {
            return g.phase.equals("BIDDING") ? "RUNNING" : "WAIT";
        }
        if (g.name.equals("HEADTAIL")) {
            return "RUNNING";
        }
        return g.phase.equals("JOINING") ? "RUNNING," + g.amount : "WAIT";
    }

    /** A player who leaves the room leaves the game (the stake stays in the pot). */
    void leave(Room room, User u) {
        Game g = room.game;
        if (g != null && !g.phase.equals("JOINING")) {
            g.active.remove(u.username);
            g.tied.remove(u.username);
        }
    }

    // ------------------------------------------------------------------ card games

    private Game newGame(Room room, String name, String phase) {
        Game g = new Game();
        g.name = name;
        g.phase = phase;
        room.game = g;
        return g;
    }

    private void pay(Game g, User u) {
        b.addCredit(u, -g.amount, "Joined " + g.name + " game");
        g.joined.add(u.username);
    }

    private void schedule(Room room, Game g, int seconds, Runnable task) {
        int step = g.step;
        b.later(() -> {
            if (room.game == g && g.step == step) {
                task.run();
            }
        }, seconds);
    }

    private void begin(Room room, Game g) {
        if (g.joined.size() < 2) {
            post(room, g, "NOT_ENOUGH_PLAYERS");
            cancel(room);
            return;
        }
        for (String name : g.joined) {
            User u = b.user(name);
            b.spent(u, g.amount);
            b.event(u, "GAMES_PLAYED", 1);
            g.runs.put(name, 0);
        }
        g.active.addAll(g.joined);
        nextRound(room, g);
    }

    private List<String> playing(Game g) {
        List<String> list = new ArrayList<>(g.tied.isEmpty() ? g.active : g.tied);
        list.retainAll(g.active);
        return list;
    }

    private void nextRound(Room room, Game g) {
        g.step++;
        g.round++;
        g.phase = "ROUND";
        g.played.clear();
        g.deck.clear();
        if (!g.name.equals("DICE") && !g.name.equals("CRICKET")) {
            for (String rank : RANKS) {
                for (String suit : SUITS) {
                    g.deck.add(rank + suit);
                }
            }
            Collections.shuffle(g.deck, random);
        }
        g.botRoll = g.name.equals("DICE") ? die() + "-" + die() : null;
        post(room, g, g.tied.isEmpty() || g.name.equals("CRICKET") ? "ROUND_START" : "TIE_ROUND_START", "roundNo", String.valueOf(g.round),
                "userCard", g.botRoll);
        schedule(room, g, ROUND_SECONDS, () -> endRound(room, g));
    }

    private void endRound(Room room, Game g) {
        g.step++;
        g.phase = "BETWEEN";
        boolean cricket = g.name.equals("CRICKET");
        if (playing(g).size() < 2) {
            g.tied.clear(); // tied players left the room: the round counts for everyone
        }
        if (g.active.size() < 2 && !cricket) {
            if (g.active.isEmpty()) {
                post(room, g, "NOT_ENOUGH_PLAYERS");
                room.game = null;
            } else {
                gameOver(room, g, g.active.get(0));
            }
            return;
        }
        post(room, g, cricket ? "TOTALING_RUNS" : "TALLY_CARDS");
        List<String> names = new ArrayList<>(), cards = new ArrayList<>(), results = new ArrayList<>();
        for (String name : playing(g)) {
            if (!g.played.containsKey(name)) {
                String card = deal(g);
                g.played.put(name, card);
                names.add(name);
                cards.add(card);
                results.add(g.name.equals("DICE") ? diceResult(g, name, card) : "");
            }
        }
        if (!names.isEmpty()) {
            String round = String.valueOf(g.round);
            if (cricket) {
                post(room, g, "BOT_BAT", "username", String.join(",", names), "runOption", String.join(",", cards), "roundNo", round);
            } else {
                post(room, g, "BOT_DRAW", "username", String.join(",", names), "userCard", String.join(",", cards), "roundNo", round,
                        "diceResult", g.name.equals("DICE") ? String.join(",", results) : null);
            }
        }
        switch (g.name) {
            case "LOWCARD":
                lowCard(room, g);
                break;
            case "DICE":
                dice(room, g);
                break;
            case "TEENPATTI":
                teenPatti(room, g);
                break;
            default:
                cricket(room, g);
        }
    }

    private void lowCard(Room room, Game g) {
        int lowest = Integer.MAX_VALUE;
        for (String card : g.played.values()) {
            lowest = Math.min(lowest, rank(card));
        }
        List<String> losers = new ArrayList<>();
        for (Map.Entry<String, String> e : g.played.entrySet()) {
            if (rank(e.getValue()) == lowest) {
                losers.add(e.getKey());
            }
        }
        if (losers.size() > 1) {
            tie(room, g, losers);
            return;
        }
        String loser = losers.get(0);
        post(room, g, g.tied.isEmpty() ? "PLAYER_OUT" : "TIE_BROKEN", "username", loser, "userCard", g.played.get(loser));
        g.tied.clear();
        g.active.remove(loser);
        afterRound(room, g);
    }

    private void dice(Room room, Game g) {
        int target = sum(g.botRoll);
        List<String> out = new ArrayList<>();
        Set<String> immuneNext = new LinkedHashSet<>();
        for (Map.Entry<String, String> e : g.played.entrySet()) {
            if (sum(e.getValue()) <= target && !g.immune.contains(e.getKey())) {
                out.add(e.getKey());
            }
            if (e.getValue().equals("6-6")) {
                immuneNext.add(e.getKey());
            }
        }
        g.immune.clear();
        if (out.size() == g.played.size()) {
            g.immune.addAll(immuneNext);
            post(room, g, "TIE_ROUND", "playersCount", String.valueOf(g.active.size()), "players", String.join(", ", g.active));
            g.tied.clear();
            schedule(room, g, PAUSE_SECONDS, () -> nextRound(room, g));
            return;
        }
        g.immune.addAll(immuneNext);
        g.active.removeAll(out);
        afterRound(room, g);
    }

    private void teenPatti(Room room, Game g) {
        long best = -1;
        List<String> winners = new ArrayList<>();
        for (Map.Entry<String, String> e : g.played.entrySet()) {
            long score = hand(e.getValue());
            if (score > best) {
                best = score;
                winners.clear();
            }
            if (score == best) {
                winners.add(e.getKey());
            }
        }
        if (winners.size() > 1) {
            tie(room, g, winners);
            return;
        }
        String winner = winners.get(0);
        if (!g.tied.isEmpty()) {
            post(room, g, "TIE_BROKEN", "username", winner, "userCard", g.played.get(winner));
        }
        g.active.retainAll(winners);
        g.tied.clear();
        afterRound(room, g);
    }

    private void cricket(Room room, Game g) {
        List<String> names = new ArrayList<>(), totals = new ArrayList<>();
        for (String name : g.joined) {
            String ball = g.played.get(name);
            if (ball != null) {
                int code = Integer.parseInt(ball);
                if (code >= 7 && !g.immune.contains(name)) {
                    g.active.remove(name);
                } else if (code >= 1 && code <= 6) {
                    g.runs.merge(name, code, Integer::sum);
                }
                g.immune.remove(name);
                if (code == 0) {
                    g.immune.add(name);
                }
            }
            names.add(name);
            totals.add(ball == null ? "-1" : String.valueOf(g.runs.get(name)));
        }
        post(room, g, "TOTAL_RUNS", "username", String.join(",", names), "totalRun", String.join(",", totals));
        boolean contest = !g.tied.isEmpty();
        if (!contest && !g.active.isEmpty() && g.round < CRICKET_ROUNDS) {
            afterRound(room, g);
            return;
        }
        // innings over: the highest total wins, equal totals play a super over
        int best = -1;
        List<String> top = new ArrayList<>();
        for (String name : contest ? g.tied : g.runs.keySet()) {
            int runs = g.runs.get(name);
            if (runs > best) {
                best = runs;
                top.clear();
            }
            if (runs == best) {
                top.add(name);
            }
        }
        if (top.size() > 1) {
            for (String name : top) {
                g.runs.put(name, 0);
            }
            g.active.clear();
            g.active.addAll(top);
            tie(room, g, top);
            return;
        }
        gameOver(room, g, top.get(0));
    }

    private void tie(Room room, Game g, List<String> players) {
        g.tied.clear();
        g.tied.addAll(players);
        post(room, g, "TIE_ROUND", "playersCount", String.valueOf(players.size()), "players", String.join(", ", players));
        schedule(room, g, PAUSE_SECONDS, () -> nextRound(room, g));
    }

    private void afterRound(Room room, Game g) {
        if (g.active.size() == 1 && !g.name.equals("CRICKET")) {
            gameOver(room, g, g.active.get(0));
            return;
        }
        post(room, g, "PLAYER_SUMMARY", "playersCount", String.valueOf(g.active.size()), "players", String.join(", ", g.active));
        post(room, g, "ROUND_END");
        schedule(room, g, PAUSE_SECONDS, () -> nextRound(room, g));
    }

    private void gameOver(Room room, Game g, String winner) {
        double pot = (double) g.amount * g.joined.size();
        User u = b.user(winner);
        b.addCredit(u, pot, "Won " + g.name + " game in " + room.name);
        b.event(u, "GAMES_WON", 1);
        post(room, g, "GAME_OVER", "winner", winner, "winningCredit", Backend.money(pot));
        room.game = null;
    }

    // ------------------------------------------------------------------ JackPot and Head & Tail

    private void roll(Room room, Game g) {
        g.step++;
        g.phase = "ROLLING";
        post(room, g, "DICE_ROLLING");
        schedule(room, g, ROLL_SECONDS, () -> {
            Map<Character, Integer> faces = new LinkedHashMap<>();
            for (int i = 0; i < 3; i++) {
                faces.merge(JACKPOT_GROUPS.charAt(random.nextInt(6)), 1, Integer::sum);
            }
            List<String> rolled = new ArrayList<>();
            faces.forEach((face, count) -> rolled.add(face + " x" + count));
            post(room, g, "RESULT_OUT", "rolledDices", String.join(", ", rolled));
            List<String> names = new ArrayList<>(), bids = new ArrayList<>(), groups = new ArrayList<>(), wins = new ArrayList<>();
            Set<String> players = new LinkedHashSet<>();
            for (Object[] bid : g.bids) {
                String name = (String) bid[0];
                int amount = (Integer) bid[2];
                Integer count = faces.get(((String) bid[1]).charAt(0));
                players.add(name);
                if (count != null) {
                    User u = b.user(name);
                    b.addCredit(u, amount * (count + 1), "Won JackPot in " + room.name);
                    b.event(u, "GAMES_WON", 1);
                    names.add(name);
                    bids.add(String.valueOf(amount));
                    groups.add((String) bid[1]);
                    wins.add(String.valueOf(amount * (count + 1)));
                }
            }
            players.forEach(name -> b.event(b.user(name), "GAMES_PLAYED", 1));
            if (names.isEmpty()) {
                post(room, g, "JACKPOT_OVER_NO");
            } else {
                post(room, g, "JACKPOT_WINNER", "username", String.join(",", names), "bidAmount", String.join(",", bids),
                        "group", String.join(",", groups), "winAmount", String.join(",", wins));
                post(room, g, "JACKPOT_OVER");
            }
            room.game = null;
        });
    }

    /** Head & Tail has no result text in the app: each player gets the outcome as a notification. */
    private void flip(Room room, Game g) {
        String side = random.nextBoolean() ? "H" : "T";
        String shown = side.equals("H") ? "Heads" : "Tails";
        for (String name : g.joined) {
            User u = b.user(name);
            b.spent(u, g.amount);
            b.event(u, "GAMES_PLAYED", 1);
            boolean won = side.equals(g.bets.get(name));
            if (won) {
                b.addCredit(u, 2.0 * g.amount, "Won Head & Tail in " + room.name);
                b.event(u, "GAMES_WON", 1);
            }
            b.notify(u, "CREDIT", "Head & Tail in " + room.name + ": the coin shows " + shown + ". "
                            + (won ? "You won RC " + Backend.money(2.0 * g.amount) + "." : "Better luck next time."),
                    "BEACON_IN_APP_NOTIFICATION", "BEACON_KEY_PLUS", "BEACON_UPDATE_CREDIT");
        }
        room.game = null;
    }

    /** Drops the room's game and pays every stake and bid back. */
    private void cancel(Room room) {
        Game g = room.game;
        if (g == null) {
            return;
        }
        room.game = null;
        for (String name : g.joined) {
            User u = b.user(name);
            b.addCredit(u, g.amount, "Refund of " + g.name + " game");
        }
        for (Object[] bid : g.bids) {
            User u = b.user((String) bid[0]);
            b.addCredit(u, (Integer) bid[2], "Refund of JackPot bid");
        }
    }

    // ------------------------------------------------------------------ messages

    /** A step for the whole room: a "gameTxt" child with GameMessage's field names. */
    private void post(Room room, Game g, String message, String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("message", message);
        m.put("gameName", g.name);
        m.put("roomAddress", String.valueOf(room.address));
        if (g.amount > 0) {
            m.put("gameAmount", String.valueOf(g.amount));
        }
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put(kv[i], kv[i + 1]);
            }
        }
        b.realtime.appendChild("gameTxt", m);
    }

    /** A notice for one player only, as a GAME_PLAY push. */
    private void tell(Room room, String gameName, User to, String message) {
        b.realtime.push(to.username, Backend.push("GAME_PLAY", "MESSAGE", message, "GAME_NAME", gameName,
                "ROOM_ADDRESS", String.valueOf(room.address), "USERNAME", to.username));
    }

    // ------------------------------------------------------------------ cards and dice

    /** The next card (LowCard), three cards "AS-KD-3C" (TeenPatti), two dice "4-5" or a cricket ball. */
    private String deal(Game g) {
        switch (g.name) {
            case "DICE":
                return die() + "-" + die();
            case "CRICKET":
                return BALLS[random.nextInt(BALLS.length)];
            case "TEENPATTI":
                return g.deck.remove(0) + "-" + g.deck.remove(0) + "-" + g.deck.remove(0);
            default:
                return g.deck.remove(0);
        }
    }

    private String diceResult(Game g, String name, String roll) {
        int total = sum(roll);
        int target = sum(g.botRoll);
        return total + (g.immune.contains(name) ? " (immune)" : total > target ? " (safe)" : " (out)");
    }

    private int die() {
        return 1 + random.nextInt(6);
    }

    private static int sum(String dice) {
        String[] d = dice.split("-");
        return Integer.parseInt(d[0]) + Integer.parseInt(d[1]);
    }

    private static int rank(String card) {
        return Arrays.asList(RANKS).indexOf(card.substring(0, card.length() - 1));
    }

    /** TeenPatti hand value: trail, pure sequence, sequence, colour, pair, high card; then the ranks. */
    private static long hand(String cards) {
        String[] c = cards.split("-");
        int[] r = {rank(c[0]), rank(c[1]), rank(c[2])};
        Arrays.sort(r);
        boolean colour = c[0].charAt(c[0].length() - 1) == c[1].charAt(c[1].length() - 1)
                && c[1].charAt(c[1].length() - 1) == c[2].charAt(c[2].length() - 1);
        boolean sequence = r[1] == r[0] + 1 && r[2] == r[1] + 1;
        int kind = r[0] == r[2] ? 6 : sequence && colour ? 5 : sequence ? 4 : colour ? 3 : r[0] == r[1] || r[1] == r[2] ? 2 : 1;
        int pair = r[0] == r[1] ? r[0] : r[1] == r[2] ? r[1] : 0;
        return kind * 10_000_000L + (kind == 2 ? pair * 10_000L : 0) + r[2] * 400L + r[1] * 20L + r[0];
    }
}
