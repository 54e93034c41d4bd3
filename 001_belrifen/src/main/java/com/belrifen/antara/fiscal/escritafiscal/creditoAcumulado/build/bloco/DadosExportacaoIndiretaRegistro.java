/*
 * Writes one 5340 line from an ExportacaoIndiretaFicha5H: the identifier, then the getDataEmissao,
 * getNrDocumento, getSerie and getNrDeclaracaoExpo values in that order.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.ExportacaoIndiretaFicha5H;
import com.belrifen.antara.util.financeiro.LineWriter;

public class DadosExportacaoIndiretaRegistro extends RegistroDefaultCreditoAcumulado {
	private ExportacaoIndiretaFicha5H exportacaoIndiretaFicha5H;
	
	public DadosExportacaoIndiretaRegistro(ExportacaoIndiretaFicha5H exportacaoIndiretaFicha5H){
		this.exportacaoIndiretaFicha5H = exportacaoIndiretaFicha5H;
	}
	
	@Override
	public String getIdentificador() {
		return "5340";
	}

	@Override
	protected boolean canHandle() {
		// Returns false for a null ficha, which the builder passes whenever a 6C6D operation has
		// none.
		return exportacaoIndiretaFicha5H != null;
	}

	@Override
	protected String buildRegistro(LineWriter writer) {
		// Only the document number is null-checked, and a null becomes an empty column. It also
		// needs toString, while the other getters are appended as returned.
		writer.appendColumn(getIdentificador())
		.appendColumn(exportacaoIndiretaFicha5H.getDataEmissao())
		.appendColumn(exportacaoIndiretaFicha5H.getNrDocumento() != null ? exportacaoIndiretaFicha5H.getNrDocumento().toString() : "")
		.appendColumn(exportacaoIndiretaFicha5H.getSerie())
		.appendColumn(exportacaoIndiretaFicha5H.getNrDeclaracaoExpo());
		
		return writer.toString();
	}

}
