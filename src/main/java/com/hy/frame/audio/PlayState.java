/*
 * Defines four integer play-state codes, running from uninitialised through prepare and playing to
 * pause.
 */
package com.hy.frame.audio;

public interface PlayState {
	// play state
	int MPS_UNINIT 		=0;
	int MPS_PREPARE 	=1;
	int MPS_PLAYING 	=2;
	int MPS_PAUSE		=3;
}
