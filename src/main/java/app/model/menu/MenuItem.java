/*
 * Public, unvalidated fields describing one menu entry: its action, display text and image URL.
 */
package app.model.menu;

public class MenuItem {
    public String action;
    public String text;
    public String imageUrl;
}
