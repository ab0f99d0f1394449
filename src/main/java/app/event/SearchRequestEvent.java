/*
 * Carries a keyword to search for; tapping a search-history entry posts it through EventBus.
 */
package app.event;

/**
 * 请求搜索结果
 */
public class SearchRequestEvent {

	private final String keyword;

	public SearchRequestEvent(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
