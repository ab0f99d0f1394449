/*
 * Wraps a list of VideoItem; the setter stores the given list and the getter returns that same
 * list.
 */
package app.model;

import java.util.List;

public class ItemList {
    List<VideoItem> items;

    public List<VideoItem> getItems() {
        return items;
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
    }
}
