/*
 * Error handler for the history request: it logs the throwable's message and replaces the history
 * row with the empty-history entry.
 */
package app.recommend;

import app.util.Logger;

import io.reactivex.functions.Consumer;

class RequestErrorConsumer implements Consumer<Throwable> {
    final GuessLikeFragment fragment;

    RequestErrorConsumer(final GuessLikeFragment outer_this) {
        this.fragment = outer_this;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.error("REQUEST ERROR-->", throwable.getMessage());
        fragment.showEmptyHistory();
    }
}
