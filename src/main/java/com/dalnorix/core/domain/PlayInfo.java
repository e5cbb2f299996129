/*
 * Carries the address a media is played from, as a plain string.
 */
package com.dalnorix.core.domain;

public class PlayInfo {
	public String playUrl;
}
