/*
 * Declares a pair of methods that turn an object into bytes and restore its state from bytes.
 */
package com.hy.frame.util;

public interface PHPSerializable {
	byte[] serialize();
	
	void unserialize(byte[] data);
}
