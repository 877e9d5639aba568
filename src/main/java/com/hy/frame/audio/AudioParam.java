/*
 * Holds three audio format settings (frequency, channel and sample bit value) as plain mutable
 * ints with getters and setters; nothing here checks their ranges.
 */
package com.hy.frame.audio;

public class AudioParam {
	private int mFrequency;
	private int mChannel;  
	private int mSampBit;
	
	public int getmFrequency() {
		return mFrequency;
	}
	public void setmFrequency(int mFrequency) {
		this.mFrequency = mFrequency;
	}
	public int getmChannel() {
		return mChannel;
	}
	public void setmChannel(int mChannel) {
		this.mChannel = mChannel;
	} 
	public int getmSampBit() {
		return mSampBit;
	}
	public void setmSampBit(int mSampBit) {
		this.mSampBit = mSampBit;
	}
	
	
	
}
