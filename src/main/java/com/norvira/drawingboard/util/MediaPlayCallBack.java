/*
 * Tells a listener which audio resource id finished its one-shot playback.
 */
package com.norvira.drawingboard.util;

public interface MediaPlayCallBack {
	void mediaPlayCompletionCallBack(int audioId);
}
