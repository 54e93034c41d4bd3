/*
 * Renders one I510 record line, which describes a single field of a ledger layout. The identifier
 * comes first, then name, description, type, size, decimal count and column, in that order,
 * written through a writer obtained from SpedHelper.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class DefinicaoCamposLivroRazao implements Registro {
	private String nmCampo; //NOME_CAMPO
	private String descCampo; //DESC_CAMPO
	private String tipoCampo; //TIPO
	private Integer tamCampo; //TAM
	private Integer qtDecimal; //DEC
	private Integer colCampo; //COL

	public DefinicaoCamposLivroRazao(String nmCampo, String descCampo, String tipoCampo,
			Integer tamCampo, Integer qtDecimal, Integer colCampo) {
		this.nmCampo = nmCampo;
		this.descCampo = descCampo;
		this.tipoCampo = tipoCampo;
		this.tamCampo = tamCampo;
		this.qtDecimal = qtDecimal;
		this.colCampo = colCampo;
	}

	public String toString(){
		LineWriter writer =	SpedHelper.createWriter();
		// Only qtDecimal is checked for null; when it is absent, an empty string is appended in
		// its place instead of a formatted number.
		writer.appendColumn(getIdentificador())
				.appendNull(nmCampo)
				.appendNull(descCampo)
				.appendNull(tipoCampo)
				.appendNull(SpedHelper.format(tamCampo, 2))
				.appendNull(qtDecimal!= null ? SpedHelper.format(qtDecimal, 2) : "")
				.appendNull(SpedHelper.format(colCampo, 2));
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I510";
	}

}
