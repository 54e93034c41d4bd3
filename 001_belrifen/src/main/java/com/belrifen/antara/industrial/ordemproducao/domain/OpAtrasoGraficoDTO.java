/*
 * Carries one list of untyped rows, each an Object array, to chart code; the list reference is
 * stored and returned as given, without copying or checking.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;
import java.util.List;

public class OpAtrasoGraficoDTO implements Serializable {

	private List<Object[]> dadosMotivosAtrasos;

	public OpAtrasoGraficoDTO() {
		super();
	}

	public OpAtrasoGraficoDTO(List<Object[]> dadosMotivosAtrasos) {
		super();
		this.dadosMotivosAtrasos = dadosMotivosAtrasos;
	}

	public List<Object[]> getDadosMotivosAtrasos() {
		return dadosMotivosAtrasos;
	}
	
	public void setDadosMotivosAtrasos(List<Object[]> dadosMotivosAtrasos) {
		this.dadosMotivosAtrasos = dadosMotivosAtrasos;
	}
	
	
}
