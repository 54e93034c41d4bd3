/*
 * Builds an asset information record (identifier 0305) from an ItemImobilizadoSpedView, taking its
 * management structure code and its getNmImobilizado value. It renders them as a delimited line of
 * identifier, code and name, followed by one optional placeholder column.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ItemImobilizadoSpedView;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TabelaInformacaoBem implements Registro {

	private Integer idEstruturaGerencial;
	private String funcao;
	
	public TabelaInformacaoBem(  ItemImobilizadoSpedView  dados ) {
		this.idEstruturaGerencial = dados.getCdEstruturaGerencial();
		this.funcao = dados.getNmImobilizado();
	}
	@Override
	public String getIdentificador() {
		return "0305";
	}
	
	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// The code goes through String.valueOf, so a null code is written as the text null rather
		// than as an empty column.
		writer.appendColumn(getIdentificador())
		.appendColumn(String.valueOf(idEstruturaGerencial))
		.appendColumn(funcao)
		.appendColumn(REGISTRO_FACULTATIVO);
		return writer.toString();

	}

}
