/*
 * Builds a complementary information record (identifier 0450) from a row with an integer id in
 * slot 0 and text in slot 1, optionally cleaning the text with verifyCharacters. toString writes
 * the id, then the text after removeNewLines and limitSize run in that order. The 253-character
 * limit therefore counts the text after collapsing.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.InvalidCharacters;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;

import java.util.List;

public class TabelaInformacaoComplementar extends RegistroDefault {

	private Integer idTextoGeral;
	private String txTextoGeral;

	public TabelaInformacaoComplementar(Object[] dadosTextoGeral, List<InvalidCharacters> invalidCharacters) {
		this.idTextoGeral = (Integer)dadosTextoGeral[0];
		this.txTextoGeral = this.verifyCharacters((String)dadosTextoGeral[1], invalidCharacters);

	}
	
	public TabelaInformacaoComplementar(Object[] dadosTextoGeral) {
		this.idTextoGeral = (Integer)dadosTextoGeral[0];
		this.txTextoGeral = (String)dadosTextoGeral[1];
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
				.appendColumn(String.valueOf(idTextoGeral))
				.appendColumn(limitSize( removeNewLines(txTextoGeral)))
				;

		return writer.toString();

	}
	
	/**
	 * De acordo com o manual do Sped, o campo informacao complementar so pode ter no maximo 253 caracteres
	 */
	protected String limitSize(String texto){
		 // For example, a 300-character text keeps only its first 253 characters, while a text of
		 // 253 characters or fewer passes unchanged.
		 return (texto.length() > 253) ? texto.substring(0, 253) : texto;
	};

	@Override
	public String getIdentificador() {
		return "0450";
	}

	@Override
	public String registerType() {
		return "Informacao Complementar";
	}

	/**
	 * No manual do Sped não tem permissao para quebra de linhas no campo tx_observacao_complementar
	 */
	protected String removeNewLines(String btext) {
		// Each CR and LF becomes a space, then trimming and collapsing runs of spaces turns "a\r\n
		// b " into "a b"; tabs are left as they are.
		String txt = btext.replaceAll("\n", " ").replaceAll("\r", " ");
		return txt.trim().replaceAll(" +", " ");
	}

}
