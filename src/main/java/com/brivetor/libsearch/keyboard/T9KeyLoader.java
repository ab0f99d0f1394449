package com.brivetor.libsearch.keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys of the T9 search keyboard, key 1 first. Each key holds the letters of its popup; the
 * characters of a group are spread like the T9 popup of app.search.ui.KeyboardFragment (which
 * reads the same groups from R.string.keyboard_number_t9): left, up, right, centre, down.
 */
public class T9KeyLoader {

    /**
     * The same groups as R.string.keyboard_number_t9.
     */
    private static final String[] GROUPS = {"1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"};

    public List<T9Key> getKeys() {
        List<T9Key> keys = new ArrayList<>();
        for (String group : GROUPS) {
            keys.add(new T9Key(charAt(group, 0), charAt(group, 1), charAt(group, 2), charAt(group, 3), charAt(group, 4)));
        }
        return keys;
    }

    /**
     * "" when the group has fewer than index + 1 characters.
     */
    private static String charAt(String group, int index) {
        return index < group.length() ? String.valueOf(group.charAt(index)) : "";
    }

    public static class T9Key {
        private final String left;
        private final String up;
        private final String right;
        private final String center;
        private final String down;

        public T9Key(String left, String up, String right, String center, String down) {
            this.left = left;
            this.up = up;
            this.right = right;
            this.center = center;
            this.down = down;
        }

        public String getCenter() {
            return center;
        }

        public String getUp() {
            return up;
        }

        public String getDown() {
            return down;
        }

        public String getLeft() {
            return left;
        }

        public String getRight() {
            return right;
        }
    }
}
