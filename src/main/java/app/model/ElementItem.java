/*
 * Holds one layout element: public fields for its name, link, poster image, content type, sort
 * order and count, all set through the constructor. An optional ElementVo stays null until
 * setElement attaches it.
 */
package app.model;

import com.dr.iptv.msg.vo.ElementVo;

/**
 * 版面元素  实体类
 */
public class ElementItem {

    /**
     * 版面元素名字
     */
    public String name;
    public String link;
    /**
     * 版面元素海报图
     */
    public String imagePath;
    /**
     * 内容类型
     */
    public int type;


    /**
     * 排序
     */
    public int sort;

    /**
     * 总数
     */
    public int count;

    /**
     * 版面的 所需要参数
     */
    private ElementVo element;

    public ElementItem(String name, String link, String imagePath, int type, int sort, int count) {
        this.name = name;
        this.link = link;
        this.imagePath = imagePath;
        this.type = type;
        this.sort = sort;
        this.count = count;
    }

    public ElementVo getElement() {
        return element;
    }

    public void setElement(ElementVo element) {
        this.element = element;
    }
}
