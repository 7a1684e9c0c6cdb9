/*
 * Declares the native card-reader functions called through JNA, each returning an int status.
 */
package com.calvolia.cardreader;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * <p>读卡器驱动库 sdtapi 的 JNA 映射</p>
 *
 */
public interface CLibrary extends Library {

	/**
	 * Loaded once, when the interface is first initialized; a missing library makes that
	 * initialization fail.
	 */
	CLibrary sdtapi = Native.load("sdtapi", CLibrary.class);

	int InitComm(int port);

	int CloseComm(int port);

	int GetSAMIDToStr(byte[] samId);

	int Authenticate();

	int ReadBaseInfosPhoto(byte[] name, byte[] sex, byte[] folk, byte[] birth,
			byte[] code, byte[] add, byte[] agency, byte[] expireStart,
			byte[] expireEnd, String directory);
}
