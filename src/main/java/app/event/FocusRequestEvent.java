/*
 * Data-free event; SearchRecommendFragment handles it by enabling focus on its first hot-singer
 * item.
 */
package app.event;

public final class FocusRequestEvent {

	public FocusRequestEvent() {

	}

}
