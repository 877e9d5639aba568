/*
 * Declares one callback that passes a message type code and an untyped payload to a listener.
 */
package com.hy.frame.common;

public interface IFragmentListener {
	public void sendMsg(int type, Object data);
}
