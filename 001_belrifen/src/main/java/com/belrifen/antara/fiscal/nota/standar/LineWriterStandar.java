package com.belrifen.antara.fiscal.nota.standar;

/**
 *
 * Para escrever as linhas do layout Standar
 *
 *
 */

public class LineWriterStandar {

	private StringBuilder builder = new StringBuilder();

	/**
	 * Concatena o valor passado
	 */
	public LineWriterStandar append(String value) {
		this.builder.append(value);
		return this;
	}

	/**
	 * Concatena e quebra linha em seguida
	 */
	public LineWriterStandar appendColumnLineFeed(String value) {
		this.builder.append(value);
		this.quebraLinha();
		return this;
	}

	/**
	 * Quebra a linha adicionando "\r\n" ao final
	 */
	public LineWriterStandar quebraLinha() {
		this.append("\r\n");
		return this;
	}


	@Override
	public String toString() {
		return this.builder.toString();
	}
}
