package com.belrifen.reader;

/**
 * Origem de linhas de texto; readLine devolve null no fim.
 */
public interface Source {

	/**
	 * null marks the end; PlainTextReader then sets its current row to null.
	 */
	String readLine();
}
