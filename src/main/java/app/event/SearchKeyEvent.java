/*
 * Carries a search keyword; SearchRecommendFragment adds it to its saved search history.
 */
package app.event;

/**
 * 发送搜索关键字给各个界面
 */
public final class SearchKeyEvent {

	private final String keyword;

	public SearchKeyEvent(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
