/*
 * Stand-in for the Dangbei ad SDK (com.dangbei.euthenia), written from this project's callers
 * (com.brivetor.prisazo.ad.dangbei AdContainerManager and HandlerAdDisplayListener): a place where an ad is shown.
 */
package com.dangbei.euthenia.ui;

import com.dangbei.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {

    void open();

    void close();

    boolean isDisplaying();

    void setOnAdDisplayListener(OnAdDisplayListener listener);
}
