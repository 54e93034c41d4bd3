/*
 * Builds an ArquivoFCI from an Empresa and a list of InformacaoFCI, through the static create
 * factory followed by build.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.util.List;

public class ArquivoFCIBuilder {

	private List<InformacaoFCI> fcis;
	private Empresa empresa;
	
	private ArquivoFCIBuilder(Empresa empresa, List<InformacaoFCI> fcis) {
		this.empresa = empresa;
		this.fcis    = fcis;
	}

	public static ArquivoFCIBuilder create(Empresa empresa, List<InformacaoFCI> fcis) {
		return new ArquivoFCIBuilder(empresa, fcis);
	}

	/**
	 * Block 9 is created last because it reads getBlocos, which must already hold blocks 0 and 5.
	 * Each call returns a new ArquivoFCI.
	 */
	public ArquivoFCI build() {
		ArquivoFCI arquivo = new ArquivoFCI();
		
		// Bloco 0
		arquivo.setBloco0(Bloco0.create(empresa));

		// Bloco 5
		arquivo.setBloco5(Bloco5.create(this.fcis));

		// Bloco 9
		arquivo.setBloco9(Bloco9.create(arquivo.getBlocos()));
		
		return arquivo;
	}
}
