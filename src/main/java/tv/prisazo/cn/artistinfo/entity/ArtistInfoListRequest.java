/*
 * Mutable query for one page of artists, filtered by initial letter, area and type. The page
 * number starts at 1 and the page size defaults to 42.
 */
package tv.prisazo.cn.artistinfo.entity;

public class ArtistInfoListRequest {

    private String letter; //字母

    /**
     * Left at 0 until it is set.
     */
    private int artistArea; //艺人地区

    /**
     * Defaults to 0, the same value as ArtistConstant.ALL_TYPE.
     */
    private int artistType;//艺人种类

    private int cur = 1; //当前页

    private int pageSize = 42;//每页条数

    public int getArtistArea() {
        return artistArea;
    }

    public int getArtistType() {
        return artistType;
    }

    public int getCur() {
        return cur;
    }

    public String getLetter() {
        return letter;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String[] getSect() {
        return sect;
    }

    /**
     * Has no default, so it stays null until setSect is called, and toString leaves it out.
     */
    private String[] sect;

    public void setArtistArea(int artistArea) {
        this.artistArea = artistArea;
    }

    public void setArtistType(int artistType) {
        this.artistType = artistType;
    }

    /**
     * No range check is made, so zero or negative pages are stored as given.
     */
    public void setCur(int cur) {
        this.cur = cur;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSect(String[] sect) {
        this.sect = sect;
    }

    @Override
    public String toString() {
        return "ArtistInfoListRequest{" +
                "letter='" + letter + '\'' +
                ", artistArea=" + artistArea +
                ", artistType=" + artistType +
                ", cur=" + cur +
                ", pageSize=" + pageSize +

                '}';
    }
}
