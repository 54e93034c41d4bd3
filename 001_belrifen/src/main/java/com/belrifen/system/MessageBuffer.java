/*
 * Holds an ordered list of message strings and joins them with newlines, either as they are or by
 * using each one as a key into a ResourceBundle.
 */
package com.belrifen.system;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

public class MessageBuffer implements Serializable {
	private ArrayList<String> buffer = new ArrayList<String>();
	public void add(String message) {
		buffer.add(message);
	}
	public String remove(int pos) {
		// Reading before removing returns the removed text. An out-of-range index throws
		// IndexOutOfBoundsException.
		String result = buffer.get(pos);
		buffer.remove(pos);
		return result;
	}
	/**
	 * Removes only the first equal entry, so duplicates remain.
	 */
	public void remove(String message) {
		buffer.remove(message);
	}
	public String toString() {
		StringBuffer result = new StringBuffer();
		// There is no trailing newline: ["a","b"] becomes "a", a newline, then "b".
		for (Iterator<String> it = buffer.iterator(); it.hasNext();) {
			result.append(it.next());
			if (it.hasNext())
				result.append("\n");
		}
		return result.toString();
	}
	public String toString(ResourceBundle resourceBundle) {
		StringBuffer result = new StringBuffer();
		for (Iterator<String> it = buffer.iterator(); it.hasNext();) {
			String str = it.next();
			// getObject throws MissingResourceException for a key absent from the bundle.
			result.append(resourceBundle.getObject(str));
			if (it.hasNext())
				result.append("\n");
		}
		return result.toString();
	}

	public int length() {
		return buffer.size();
	}
}
