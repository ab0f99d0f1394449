package tv.prisazo.cn.artistinfo.entity;

import java.util.List;

/**
 * One page of the artist list. Pages are numbered from first to last; pre and next are the pages
 * around cur.
 */
public class ArtistPageBean<T> {

    private int first;

    private int last;

    private int pre;

    private int cur;

    private int next;

    private int totalPage;

    private List<T> artList;

    public List<T> getArtList() {
        return artList;
    }

    public int getCur() {
        return cur;
    }

    public int getLast() {
        return last;
    }

    public int getNext() {
        return next;
    }

    public void setArtList(List<T> artList) {
        this.artList = artList;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setPre(int pre) {
        this.pre = pre;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
