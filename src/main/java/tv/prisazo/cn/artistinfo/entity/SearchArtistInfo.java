/*
 * Value holder for an artist search filter made of letter, type and source, with empty and zero
 * defaults; two filters are equal when all three match.
 */
package tv.prisazo.cn.artistinfo.entity;

import android.text.TextUtils;

public class SearchArtistInfo {
    private String letter = "";
    private int type = 0;
    private int from = 0;

    public int getFrom() {
        return from;
    }

    public String getLetter() {
        return letter;
    }

    public int getType() {
        return type;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SearchArtistInfo{" +
                "letter='" + letter + '\'' +
                ", type=" + type +
                ", from=" + from +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs an exact class match rather than instanceof, so a subclass instance never equals a
        // plain SearchArtistInfo.
        if (o == null || SearchArtistInfo.class != o.getClass()) return false;
        SearchArtistInfo another = (SearchArtistInfo) o;
        // TextUtils.equals treats two null letters as equal, so filters whose letters were both
        // set to null still match.
        return getType() == another.getType() &&
                getFrom() == another.getFrom() &&
                TextUtils.equals(getLetter(),another.getLetter());
    }
}
