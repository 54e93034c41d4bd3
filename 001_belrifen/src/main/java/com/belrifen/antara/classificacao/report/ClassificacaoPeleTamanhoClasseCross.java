/*
 * Serializable cell of a cross table: a column name, a row name, a numeric value and a column
 * index kept as text.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;

public class ClassificacaoPeleTamanhoClasseCross  implements Serializable {

	private String nmColuna;

	private String nmLinha;

	private Double valor;

	/**
	 * Held as a String, so any natural ordering on it is lexical and "10" sorts before "9".
	 */
	private String indiceColuna;

	public String getNmColuna() {
		return nmColuna;
	}

	public void setNmColuna(String nmColuna) {
		this.nmColuna = nmColuna;
	}

	public String getNmLinha() {
		return nmLinha;
	}

	public void setNmLinha(String nmLinha) {
		this.nmLinha = nmLinha;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}
	
	public String getIndiceColuna() {
		return indiceColuna;
	}

	public void setIndiceColuna(String indiceColuna) {
		this.indiceColuna = indiceColuna;
	}
}
