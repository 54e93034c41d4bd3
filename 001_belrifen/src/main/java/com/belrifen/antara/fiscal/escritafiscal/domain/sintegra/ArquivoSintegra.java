/*
 * Collects Sintegra records in the order they are added and concatenates their text into one file
 * body, skipping null entries. It also holds a file name built from the company code, the month
 * and an optional state.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.util.financeiro.Registro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArquivoSintegra implements Serializable {

	private List<Registro> listaRegistros = new ArrayList<Registro>();
	private String nomeArquivo;
	
	public void add(Registro registro) {
		this.listaRegistros.add(registro);
	}
	
	public void add(List<Registro> listaRegistros) {
		this.listaRegistros.addAll(listaRegistros);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		for (Registro strRegistro : listaRegistros) {
			if (strRegistro != null) {
				builder.append(strRegistro.toString());
			}
		}
		
		return builder.toString();
	}
	
	public void setNomeArquivo(String cdEmpresa, String mesGeracao, String estado) {
		// A null state drops the suffix: company 7, month 05 and state SP give emp7-05-SP.txt,
		// while a null state gives emp7-05.txt.
		String cdEstado = (estado != null ? "-"+estado : "");
		nomeArquivo = "emp"+cdEmpresa+"-"+mesGeracao+cdEstado+".txt";
	}
	
	public String getNomeArquivo() {
		return this.nomeArquivo;
	}

}
