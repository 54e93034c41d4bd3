package com.belrifen.resources;

import java.net.URL;

/**
 * Images shipped with the program, under com/belrifen/resources/images; the class also anchors
 * the lookup of other classpath resources.
 */
public final class Resources {

	public static final URL ANTARA_LOGO = image("antara_logo.png");
	public static final URL HELP_CONTENTS_GIF = image("help_contents.gif");
	public static final URL CONFIRM_16x16_PNG = image("confirm_16x16.png");
	public static final URL STOP_16x16_PNG = image("stop_16x16.png");
	public static final URL ACTIVE_LED = image("active_led.png");
	public static final URL INACTIVE_LED = image("inactive_led.png");
	public static final URL ATTENTION_LED = image("attention_led.png");

	private Resources() {
	}

	public static URL getAntaraLogo() {
		return ANTARA_LOGO;
	}

	/**
	 * Resolved relative to this class's package. A missing file leaves the constant null instead
	 * of failing.
	 */
	private static URL image(String name) {
		return Resources.class.getResource("images/" + name);
	}
}
