/*
 * Colors the text already in a JTextPane to highlight template method calls. A call starts at a
 * '$' not followed by '{'. Its name, first value and the alternating options after each ';' get
 * distinct styles. print builds the styles, then printText scans the text and hands each call to
 * printMethod. printMethod colors the name and value, then passes the rest to printOptionThenElse,
 * which recurses into nested calls. The field index is shared scan state: every step reads or
 * moves it, and indexOfEndMethod adds it to relative positions, so it must sit on the '$' being
 * handled.
 */
package com.belrifen.antara.system.template.text;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import org.apache.commons.lang.StringUtils;

public class TextColorRule {
	protected Style methodStyle, valueStyle, blueStyle, redStyle;
	private int index;
	private JTextPane textPane;

	public void print(JTextPane textPane) {
		this.textPane = textPane;
		buildStyles();
		printText();
	}

	private void buildStyles() {
		this.methodStyle = createStyle("method", textPane, Color.black);
		this.valueStyle = createStyle("value", textPane, Color.gray);

		this.blueStyle = createStyle("then", textPane, Color.blue);
		this.redStyle = createStyle("else", textPane, Color.red);
	}

	private Style createStyle(String styleName, JTextPane textPane, Color color) {
		Style style = textPane.addStyle(styleName, null);
		StyleConstants.setForeground(style, color);
		return style;
	}

	private void printText() {
		String text = textPane.getText().replaceAll(
				System.getProperty("line.separator"), " ");
		text = StringUtils.replaceChars(text, "\r\n", " ");
		char[] array = text.toCharArray();
		for (index = 0; index < array.length; index++) {
			if (array.length > index + 1 && array[index] == '$'
					&& array[index + 1] != '{') {
				int indexOfEndMethod = indexOfEndMethod(text.substring(index));
				printMethod(text, index, indexOfEndMethod);
				// printOptionThenElse has already moved index to the call's end, so this sets
				// index to the closing brace and the loop resumes after it.
				index += (indexOfEndMethod - index);
			}

		}
	}

	private void printMethod(String text, int methodStart, int endMethod) {
		int endOfMethod = text.indexOf("{", methodStart);
		int endOfValue = text.indexOf(";", methodStart);
		if (endOfMethod == -1 || endOfValue == -1) {
			return;
		}
		setCharacterAttibutes(index, endOfMethod, methodStyle);
		// Example: for "$IF{a;x;y}" the name span is 0..3 and the value "a" is 4..4, stopping one
		// short of the ';' at 5.
		setCharacterAttibutes(endOfMethod + 1, endOfValue - 1, valueStyle);
		printOptionThenElse(text, endOfValue, endMethod);
	}

	// Returns the absolute position of the brace that closes the method starting at the current index
	private int indexOfEndMethod(String method) {
		int countBrace = 0, i = 0;
		char[] array = method.toCharArray();
		for (; i < array.length; i++) {

			if (array[i] == '{')
				countBrace++;
			else if (array[i] == '}' && --countBrace == 0)
				return i + index;
		}

		return method.length() + index;
	}

	private void printOptionThenElse(String text, int endOfValue, int endMethod) {
		char[] array = text.toCharArray();
		int ultimoPontoVirgula = endOfValue;
		int colorStyleInput = 0;
		index = ultimoPontoVirgula+1;
		for (; index < endMethod; index++) {
			if (array.length > index + 1 && array[index] == '$'
					&& array[index + 1] != '{') {
				int indexOfEndMethod = indexOfEndMethod(text.substring(index));
				Style style = getStyle(colorStyleInput);
				setCharacterAttibutes(ultimoPontoVirgula, index - 1, style);

				printMethod(text, index, indexOfEndMethod);
				index += (indexOfEndMethod - index);
				// After a nested call, the next option span starts at that call's closing brace.
				ultimoPontoVirgula = index;
			} else if (array[index] == ';') {
				Style style = getStyle(colorStyleInput);
				setCharacterAttibutes(ultimoPontoVirgula, index - 1, style);
				colorStyleInput++;
				ultimoPontoVirgula = index;
			}
		}
		// For "$IF{a;x;y}" the ';' at 7 closes ";x" in blue, leaving ";y" at 7..8 for red here;
		// the span ending at the brace then takes the method style.
		setCharacterAttibutes(ultimoPontoVirgula, endMethod - 1,
				getStyle(colorStyleInput));
		setCharacterAttibutes(endMethod - 1, endMethod, methodStyle);
	}

	private void setCharacterAttibutes(int start, int end, Style style) {
		// end is inclusive, hence the +1 length; replace=true drops earlier attributes on the
		// span.
		textPane.getStyledDocument().setCharacterAttributes(start, end - start + 1, style,
				true);
	}

	private Style getStyle(int colorStyleInput) {
		// Even counts give the blue "then" style and odd ones the red "else" style, so options
		// alternate starting with blue.
		Style style = ((colorStyleInput % 2) == 0) ? blueStyle : redStyle;

		return style;
	}
}
