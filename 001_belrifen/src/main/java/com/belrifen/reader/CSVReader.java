package com.belrifen.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * Le CSV; o separador e ponto e virgula se a primeira linha tiver algum fora de aspas, senao virgula.
 * Campos entre aspas podem conter o separador e aspas dobradas.
 */
public class CSVReader extends PlainTextReader {

	/**
	 * Stays 0 until the first line is split, then is fixed for the rest of the file.
	 */
	private char separator;

	public CSVReader(Source source) {
		// This regular expression is never used, because split is overridden below.
		super(source, ",");
	}

	@Override
	protected Row split(String line) {
		if (separator == 0) {
			// Example: a;"b,c" picks ';', while "a;b",c picks ','.
			separator = hasUnquoted(line, ';') ? ';' : ',';
		}
		List<String> columns = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				// A doubled quote inside quotes is one literal quote, so "a""b" gives a"b.
				if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else if (c == '"') {
					quoted = false;
				} else {
					field.append(c);
				}
			} else if (c == '"') {
				// Quote characters are dropped, and a quote in mid-field also starts quoting.
				quoted = true;
			} else if (c == separator) {
				columns.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		// Always added, so an empty line gives one empty column and a trailing separator gives an
		// empty last column.
		columns.add(field.toString());
		return new Row(columns);
	}

	private static boolean hasUnquoted(String line, char wanted) {
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				quoted = !quoted;
			} else if (c == wanted && !quoted) {
				return true;
			}
		}
		return false;
	}
}
