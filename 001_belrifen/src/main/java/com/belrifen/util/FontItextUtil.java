package com.belrifen.util;

import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;

public final class FontItextUtil {

	private FontItextUtil() {
	}

	/**
	 * The iText font of the AWT font's family, in the given size and style (-1 keeps the normal
	 * style); a family iText does not know falls back to Helvetica.
	 */
	public static Font getFromAwtFont(java.awt.Font awtFont, float size, int style) {
		String family = awtFont == null ? FontFactory.HELVETICA : awtFont.getFamily();
		// -1 stands for normal. Any other value goes to iText as its style bits.
		Font font = FontFactory.getFont(family, size, style == -1 ? Font.NORMAL : style);
		// An unregistered family comes back with an undefined family and no base font. In that
		// case Helvetica is tried instead.
		if (font.getBaseFont() == null && font.getFamily() == Font.UNDEFINED) {
			font = FontFactory.getFont(FontFactory.HELVETICA, size, style == -1 ? Font.NORMAL : style);
		}
		return font;
	}
}
