/*
 * Callback contract that hands a finished CardInfoBO to its single execute method.
 */
package com.calvolia.cardreader;

/**
 * <p>回调接口</p>
 *
 */
public interface ICallBack {
	
	void execute(CardInfoBO cardInfoBO);
}
