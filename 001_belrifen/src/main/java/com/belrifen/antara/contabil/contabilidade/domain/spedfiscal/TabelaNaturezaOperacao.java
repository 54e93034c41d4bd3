/*
 * Builds an operation nature record (identifier 0400) from a row holding an integer code in slot 0
 * and a name in slot 1. It renders them as identifier, code formatted to width 4, and name. One
 * constructor cleans the name with verifyCharacters against a list of invalid characters; the
 * other keeps it exactly as given.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.InvalidCharacters;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;

import java.util.List;

public class TabelaNaturezaOperacao extends RegistroDefault {

	private Integer cdNaturezaOperacao;
	private String nmNaturezaOperacao;

	public TabelaNaturezaOperacao(Object[] dadosNaturezaOperacao, List<InvalidCharacters> invalidCharacters) {
		this.cdNaturezaOperacao = (Integer)dadosNaturezaOperacao[0];
		this.nmNaturezaOperacao = this.verifyCharacters((String)dadosNaturezaOperacao[1], invalidCharacters);

	}
	
	/**
	 * Characters that the other constructor would pass through verifyCharacters reach the output
	 * unchanged here.
	 */
	public TabelaNaturezaOperacao(Object[] dadosNaturezaOperacao) {
		this.cdNaturezaOperacao = (Integer)dadosNaturezaOperacao[0];
		this.nmNaturezaOperacao = (String)dadosNaturezaOperacao[1];
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
				.appendColumn(SpedHelper.format(cdNaturezaOperacao, 4))
				.appendColumn(nmNaturezaOperacao)
				;

		return writer.toString();

	}

	@Override
	public String getIdentificador() {
		return "0400";
	}

	@Override
	public String registerType() {
		return "Natureza Operacao";
	}

}
