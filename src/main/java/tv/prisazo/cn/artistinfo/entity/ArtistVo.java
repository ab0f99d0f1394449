package tv.prisazo.cn.artistinfo.entity;

/**
 * One artist of the artist wall and of the similar-artist list.
 */
public class ArtistVo {

    private String code;

    private String name;

    private String image;

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }
}
