/*
 * Request body for the similar-artist list, holding a page number, a project and an artist code;
 * getCode and setCode read and write artistCode.
 */
package tv.prisazo.cn.artistinfo.entity;

public class SimilarityArtListRequest {
    private int cur;
    private String project;
    private String artistCode;

    public String getCode() {
        return artistCode;
    }

    public int getCur() {
        return cur;
    }

    public void setCode(String code) {
        this.artistCode = code;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public void setProject(String project) {
        this.project = project;
    }

}
