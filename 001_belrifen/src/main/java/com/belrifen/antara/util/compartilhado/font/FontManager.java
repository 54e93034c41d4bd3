/*
 * Keeps a default font and a report font in static caches, loading each lazily from this package's
 * user Preferences on first read. The setters replace the cache and store the font name and size
 * back to Preferences. The report font falls back to the default font when none is stored.
 * updateTreeWithFont applies a font recursively to a component tree.
 */
package com.belrifen.antara.util.compartilhado.font;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.prefs.Preferences;

import javax.swing.JMenu;

public class FontManager {
	private static final String FONT_SIZE = "FONT_SIZE";
	private static final String FONT_NAME = "FONT_NAME";
	private static final String REPORT_FONT_SIZE = "REPORT_FONT_SIZE";
	private static final String REPORT_FONT_NAME = "REPORT_FONT_NAME";
	
	/**
	 * Static, so all instances share these caches; a null load leaves them null and the next call
	 * reads Preferences again.
	 */
	private static Font instance;
	private static Font reportInstance;
	
	public Font getDefaultFont(){
		if (instance == null)
			instance = readFontFromPreferences(FONT_NAME, FONT_SIZE);
		
		return instance;
	}
	
	public Font getReportFont() {
		
		if(reportInstance == null)
			reportInstance = readFontFromPreferences(REPORT_FONT_NAME, REPORT_FONT_SIZE);
		
		return reportInstance == null ? getDefaultFont() : reportInstance;
		
	}

	private Font readFontFromPreferences(String fontName, String fontSize) {
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		String name = prefs.get(fontName, "");
		String size = prefs.get(fontSize, "");
		
		if(name != null){
			if(!"".equals(name) && size != null){
				// A stored name with an empty size yields a size 0 font; a non-numeric size throws
				// NumberFormatException.
				int s = "".equals(size) ? 0 : Integer.parseInt(size);
				return new Font(name, Font.PLAIN, s);
			}
		}
		
		return null;
	}


	public void setDefaultFont(Font font) {
		instance = font;
		//save on preferences
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.put(FONT_NAME, font.getName());
		prefs.put(FONT_SIZE, String.valueOf(font.getSize()));
	}
	
	public void setReportFont(Font font){
		reportInstance = font;
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.put(REPORT_FONT_NAME, font.getName());
		prefs.put(REPORT_FONT_SIZE, String.valueOf(font.getSize()));
	}
	
	public static void updateTreeWithFont(Component c, Font newFont) {
		c.setFont(newFont);
		Component[] children = null;
		
		// JMenu is itself a Container, so it is tested first so that its items are reached through
		// getMenuComponents.
		if(c instanceof JMenu)
			children = ((JMenu)c).getMenuComponents();
		else
			if(c instanceof Container)
				children = ((Container)c).getComponents();
		
		if(children != null)
			for (Component component : children)
				updateTreeWithFont(component, newFont);
	}
	
}
