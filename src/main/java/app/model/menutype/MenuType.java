/*
 * Lists the menu categories; the order of the constants fixes each one's ordinal.
 */
package app.model.menutype;

public enum MenuType {
    top,
    mylike,
    playhistory, //最近播放
    yourlike, //猜你喜欢
    more

}
