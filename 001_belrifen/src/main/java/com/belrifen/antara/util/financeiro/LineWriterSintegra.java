/*
 * Uses the same column layout as LineWriter, but values are written untrimmed and without a length
 * limit. Null is written as empty.
 */
package com.belrifen.antara.util.financeiro;

public class LineWriterSintegra {
	private String separator;
	private StringBuilder builder = new StringBuilder();

	public LineWriterSintegra(String separator) {
		this.separator = separator;
	}

	public LineWriterSintegra appendColumn(String value) {
		builder.append(separator).append(defaultValue(value, ""));
		return this;
	}

	private String defaultValue(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}


	@Override
	public String toString() {
		return builder.toString() + separator + "\r\n";
	}

	public String toStringNoLineFeed() {
		// Ends with the separator but no CRLF, so more text can follow on the same line.
		return builder.toString() + separator;
	}

}
