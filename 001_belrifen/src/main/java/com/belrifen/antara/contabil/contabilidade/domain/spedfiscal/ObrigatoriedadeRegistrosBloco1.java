/*
 * Writes the SPED 1010 line of nine S/N flags. The first flag is "S" or "N" from the
 * export-registration value given at construction, and the eight flags after it are always "N".
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ObrigatoriedadeRegistrosBloco1 
implements Registro {

	/**
	 * Set once in the constructor; it is the only input that can change the line.
	 */
	private final boolean ocorreuAverbacaoDeExportacao;

	public ObrigatoriedadeRegistrosBloco1(boolean ocorreuAverbacaoDeExportacao) {
		this.ocorreuAverbacaoDeExportacao = ocorreuAverbacaoDeExportacao;
	}

	@Override
	public String toString() {
		
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador()).
				appendColumn(ocorreuAverbacaoDeExportacao ? "S" : "N").
				appendColumn("N"). // Marcar como "N"
				appendColumn("N"). // Marcar como "N"
				appendColumn("N").
				appendColumn("N").
				appendColumn("N").
				appendColumn("N").
				appendColumn("N").
				appendColumn("N");
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "1010";
	}

}
