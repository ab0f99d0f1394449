/*
 * Stand-in for the app's content server, written from the app's callers (not from any server code).
 * What the stand-in remembers about one user id while it runs: favourites, play history, the
 * karaoke song desk, the chosen start page, submitted feedback, the paid mark a test sets, its
 * orders, and a member's login token.
 * Nothing is written to disk; a new server starts with every user empty and unpaid.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class UserState {

    /** One play-history entry; the newest entry is first in {@link #history}. */
    static final class Played {
        String code;
        int resType;
        String playTime;
        int process;
        int allTime;
        String playhisId;
    }

    /** Favourite resource codes, newest last (insertion order). */
    final LinkedHashSet<String> favResources = new LinkedHashSet<>();
    final LinkedHashSet<String> favLists = new LinkedHashSet<>();
    final LinkedHashSet<String> favAlbums = new LinkedHashSet<>();
    final List<Played> history = new ArrayList<>();
    /** The karaoke song desk, first song sung first. */
    final List<String> desk = new ArrayList<>();
    String startPageId;
    String startPageSects;
    final Set<Integer> feedback = new TreeSet<>();
    boolean paid;
    /** How many days from today the paid mark lasts. */
    int paidDays;
    /** A signed-in member's token from the login page; null when signed out. */
    String token;
    /** Pay times of the member's orders (epoch ms), oldest first. */
    final List<String> orders = new ArrayList<>();

    /** Re-adding moves a code to the newest end. */
    static void touch(LinkedHashSet<String> set, String code) {
        set.remove(code);
        set.add(code);
    }

    /** Newest first. */
    static List<String> newestFirst(LinkedHashSet<String> set) {
        List<String> out = new ArrayList<>(set);
        java.util.Collections.reverse(out);
        return out;
    }

    Played played(String code) {
        for (Played p : history) {
            if (p.code.equals(code)) {
                return p;
            }
        }
        return null;
    }

    /** Folds another user's favourites and history into this one (login merge). */
    void mergeFrom(UserState other) {
        for (String c : other.favResources) {
            if (!favResources.contains(c)) {
                favResources.add(c);
            }
        }
        for (String c : other.favLists) {
            if (!favLists.contains(c)) {
                favLists.add(c);
            }
        }
        for (String c : other.favAlbums) {
            if (!favAlbums.contains(c)) {
                favAlbums.add(c);
            }
        }
        for (Played p : other.history) {
            if (played(p.code) == null) {
                history.add(p);
            }
        }
        history.sort((a, b) -> b.playTime.compareTo(a.playTime));
    }
}
