/*
 * Holds one slot per callback kind plus a catch-all PlaySimpleListenerAbs. setListener fills these
 * slots according to the runtime type of the object it is given, and subclasses read them when
 * forwarding player events.
 */
package com.brivetor.media.able;

import com.brivetor.media.listener.PlayBufferingListener;
import com.brivetor.media.listener.PlayCompletionListener;
import com.brivetor.media.listener.PlayErrorListener;
import com.brivetor.media.listener.PlayInfoListener;
import com.brivetor.media.listener.PlayListener;
import com.brivetor.media.listener.PlayPreparedListener;
import com.brivetor.media.listener.PlaySeekListener;
import com.brivetor.media.listener.PlayVideoChangedListener;

public abstract class PlayerAbs implements PlayerAble{
    protected PlayVideoChangedListener playVideoChangedListener;
    protected PlayErrorListener playErrorListener;
    protected PlaySeekListener playSeekListener;
    protected PlayInfoListener playInfoListener;
    protected PlayBufferingListener mPlayBufferingListener;
    protected PlayCompletionListener playCompletionListener;
    protected PlayPreparedListener playPreparedListener;
    protected PlaySimpleListenerAbs playerListenerAbs;
    /**
     * Each call fills at most one slot, chosen by the first matching instanceof test in the order
     * shown. For example, an object implementing both PlayBufferingListener and PlayErrorListener
     * lands only in mPlayBufferingListener. Null or an unmatched type changes nothing, so a slot
     * cannot be cleared here. A later object of the same kind replaces the earlier one.
     */
    public <T extends PlayListener> void setListener(T t){
        if(t instanceof PlayBufferingListener){
            mPlayBufferingListener= (PlayBufferingListener) t;
        }else if(t instanceof PlayErrorListener){
            playErrorListener= (PlayErrorListener) t;
        }else if(t instanceof PlayInfoListener){
            playInfoListener= (PlayInfoListener) t;
        }else if(t instanceof PlayPreparedListener){
            playPreparedListener= (PlayPreparedListener) t;
        }else if(t instanceof PlaySeekListener){
            playSeekListener= (PlaySeekListener) t;
        }else if(t instanceof PlayVideoChangedListener){
            playVideoChangedListener= (PlayVideoChangedListener) t;
        }else if(t instanceof PlayCompletionListener){
            playCompletionListener= (PlayCompletionListener) t;
        }else if(t instanceof PlaySimpleListenerAbs){
            playerListenerAbs= (PlaySimpleListenerAbs) t;
        }
    }
}
