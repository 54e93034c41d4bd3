/*
 * Writes one 0300 line per EnquadramentoOperacaoPrestacao: the identifier, the code, then nine
 * fields from descricao through observacao.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.EnquadramentoOperacaoPrestacao;
import com.belrifen.antara.util.financeiro.LineWriter;

public class EnquadramentoLegalRegistro extends RegistroDefaultCreditoAcumulado {
	private EnquadramentoOperacaoPrestacao enquadramento;
	
	public EnquadramentoLegalRegistro(EnquadramentoOperacaoPrestacao enquadramento){
		this.enquadramento = enquadramento;
	}
	
	@Override
	public String getIdentificador() {
		return "0300";
	}

	@Override
	protected boolean canHandle() {
		// Returns false for a null enquadramento; buildRegistro dereferences it for every column.
		return enquadramento != null;
	}

	@Override
	protected String buildRegistro(LineWriter writer) {
		// Only the code goes through SpedHelper.format, with 4 as its second argument, the same
		// call the 5325 line uses for its legal framework code. The other nine fields are appended
		// as their getters return them.
		writer.appendColumn(getIdentificador())
		.appendColumn(SpedHelper.format(enquadramento.getCodigo(), 4))
		.appendColumn(enquadramento.getDescricao())
		.appendColumn(enquadramento.getAnexo())
		.appendColumn(enquadramento.getArtigo())
		.appendColumn(enquadramento.getInciso())
		.appendColumn(enquadramento.getAlinea())
		.appendColumn(enquadramento.getParagrafo())
		.appendColumn(enquadramento.getItem())
		.appendColumn(enquadramento.getLetra())
		.appendColumn(enquadramento.getObservacao());
		
		return writer.toString();
	}

}
