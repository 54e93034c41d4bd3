/*
 * Process-wide settings, loaded once from the classpath resource /antara.properties into a static
 * Properties object. String and boolean getters fall back to a default, and the setter changes
 * values in memory only.
 */
package com.belrifen.system;

import java.io.File;
import java.util.Properties;

public class SystemProperties {
	
	private static Properties p = new Properties();
	
	static {
		try{
			// A missing resource makes load fail, and that failure, like any other here, is
			// printed and swallowed. The map then stays empty and every getter returns its
			// default.
			p.load(SystemProperties.class.getResourceAsStream("/antara.properties"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getProperty(String prop, String def) {		
		return p.getProperty(prop, def);
	}
	
	public static void setProperty(String key, String value) {
		p.setProperty(key, value);
	}

	private static File lookFor(String string, File f) {
		System.out.println(f.getAbsolutePath());
		File[] files = f.listFiles();
		for (File file : files) {
			System.out.println(file.getName());
			if(string.equals(file.getName())) {
				return file;
			} else {
				if(file.isDirectory()) {
					File fileFound = lookFor(string, file);
					if(fileFound!=null) {
						return fileFound;
					}
				}
			}
		}
		return null;
	}
	
	public static boolean getProperty(String prop, boolean def) {		
		
		// parseBoolean is true only for "true", ignoring case. Any other stored text, such as
		// "yes", gives false rather than def.
		return Boolean.parseBoolean(p.getProperty(prop, String.valueOf(def)));
	}
}
