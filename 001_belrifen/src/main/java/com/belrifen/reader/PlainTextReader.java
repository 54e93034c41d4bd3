package com.belrifen.reader;

/**
 * Le uma Source linha a linha, separando as colunas pela expressao regular informada.
 */
public class PlainTextReader {

	private final Source source;
	private final String separator;
	private Row currentRow;

	public PlainTextReader(Source source, String separator) {
		this.source = source;
		// Treated as a regular expression, so characters like '|' or '.' must be escaped.
		this.separator = separator;
	}

	/** Avanca para a proxima linha; null no fim. */
	public Row nextRow() {
		String line = source.readLine();
		currentRow = line == null ? null : split(line);
		return currentRow;
	}

	public Row currentRow() {
		return currentRow;
	}

	protected Row split(String line) {
		// Limit -1 keeps trailing empty columns, so "a,," gives 3 columns, not 1.
		return new Row(line.split(separator, -1));
	}
}
