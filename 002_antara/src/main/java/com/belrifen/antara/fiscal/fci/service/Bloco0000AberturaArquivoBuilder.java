/*
 * Copies every field of the record that opens the file from a read-only source into a new, mutable
 * record object. Each getter is called once and its value is passed on as is, so nulls from the
 * source are kept and nothing is checked or converted here.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0000AberturaArquivo;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0000AberturaArquivoInfa;

public class Bloco0000AberturaArquivoBuilder {

	/**
	 * A null argument throws a NullPointerException at the first getter. Each call returns a fresh
	 * object, and the builder keeps no state between calls.
	 */
	public Bloco0000AberturaArquivo build(final Bloco0000AberturaArquivoInfa bloco0000AberturaArquivoInfa) {
		Bloco0000AberturaArquivo bloco0 = new Bloco0000AberturaArquivo();
		bloco0.setTipoRegistro(bloco0000AberturaArquivoInfa.getTipoRegistro());
		bloco0.setCnpjContribuinte(bloco0000AberturaArquivoInfa.getCnpjContribuinte());
		bloco0.setNomeContribuinte(bloco0000AberturaArquivoInfa.getNomeContribuinte());
		bloco0.setVersaoLeiaute(bloco0000AberturaArquivoInfa.getVersaoLeiaute());
		bloco0.setHashHashCode(bloco0000AberturaArquivoInfa.getHashHashCode());
		bloco0.setDtRecepcaoArquivo(bloco0000AberturaArquivoInfa.getDtRecepcaoArquivo());
		bloco0.setCodRecepcaoArquivo(bloco0000AberturaArquivoInfa.getCodRecepcaoArquivo());
		bloco0.setDtValidacaoArquivo(bloco0000AberturaArquivoInfa.getDtValidacaoArquivo());
		bloco0.setInValidacaoArquivo(bloco0000AberturaArquivoInfa.getInValidacaoArquivo());
		return bloco0;
	}

}
