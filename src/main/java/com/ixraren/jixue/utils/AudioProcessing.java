/*
 * Declares Java bindings to native code in the "audio_processing" library. There are two parallel
 * method sets, NS and NSX, each with create, get, free, initiate, process and set-policy calls
 * that pass a long handle. The process calls take short[] input and output frames.
 */
package com.ixraren.jixue.utils;

public class AudioProcessing {

	static {
		// Runs once when the class is first initialized. If the library cannot be found,
		// initialization fails with UnsatisfiedLinkError.
		System.loadLibrary("audio_processing");
	}

	public AudioProcessing() {
	}

	public native long createNSInstance();

	public native long createNSXInstance();

	public native long getNSInstance(int sampleFreq, int nMode);

	public native long getNSXInstance(int sampleFreq, int nMode);

	public native int freeNSInstance(long handle);

	public native int freeNSXInstance(long handle);

	public native int initiateNSInstance(long handle, int sampFreq);

	public native int initiateNSXInstance(long handle, int sampFreq);

	public native int processNS(long handle, int speechFrameLen, int isSpeech,
			short[] inFrameLow, short[] outFrame);

	public native int processNSX(long handle, int speechFrameLen, int isSpeech,
			short[] inFrameLow, short[] outFrame);

	public native int setNSPolicy(long handle, int policy);

	public native int setNSXPolicy(long handle, int policy);
}
