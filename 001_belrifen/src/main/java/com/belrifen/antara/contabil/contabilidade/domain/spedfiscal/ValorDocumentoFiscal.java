/*
 * Renders an adjustment record (identifier C197) for one RegistroAnaliticoFornecedor, reading
 * every column from it when toString runs rather than at construction. The adjustment code and the
 * complementary observation come from its AjusteDocumentoFiscal. These are followed by the product
 * code, then the base, ICMS rate and ICMS amount as decimals, and a final column fixed at 0.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;

public class ValorDocumentoFiscal extends RegistroDefault {


	private RegistroAnaliticoFornecedor registroAnaliticoFornecedor;
	
	public ValorDocumentoFiscal(
			RegistroAnaliticoFornecedor registroAnaliticoFornecedor) {
		super();
		this.registroAnaliticoFornecedor = registroAnaliticoFornecedor;
	}
	
	
	@Override
	public String getIdentificador() {
		return "C197";
	}
	
	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();

		// Because values are read at this point, later changes to the wrapped record are reflected
		// in the output. A record without an AjusteDocumentoFiscal makes this call throw
		// NullPointerException.
		writer.appendColumn(getIdentificador())
				.appendColumn(registroAnaliticoFornecedor.getAjusteDocumentoFiscal().getCdAjuste())
				.appendColumn(registroAnaliticoFornecedor.getAjusteDocumentoFiscal().getTxObservacaoComplementar())
				.appendColumn(registroAnaliticoFornecedor.getCodigoProduto())
				.appendColumn(SpedHelper.formatDecimal(registroAnaliticoFornecedor.getVlTransferenciaIcmsBaseCalculo()))
				.appendColumn(SpedHelper.formatDecimal(registroAnaliticoFornecedor.getPeIcms()))
				.appendColumn(SpedHelper.formatDecimal(registroAnaliticoFornecedor.getVlTransferenciaIcms()))
				.appendColumn(String.valueOf(0));
		
		return writer.toString();

	}


	@Override
	public String registerType() {
		return "Valor Documento Fiscal";
	}

}
