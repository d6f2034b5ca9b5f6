package com.zego;

/**
 * PCM that the app hands the room SDK to mix into what the user sends (aux input): length bytes
 * of data, at the given sample rate, channel count and sample size.
 */
public class AuxData {
	public byte[] data;
	public int length;
	public int sampleRate;
	public int channels;
	public int bitsPerSample;
}
