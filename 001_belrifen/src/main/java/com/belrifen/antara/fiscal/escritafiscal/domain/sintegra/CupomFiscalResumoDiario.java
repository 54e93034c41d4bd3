/*
 * Formats one "D" line of record 60 from a group summary built by CupomFiscalAnalitico, carrying
 * the product, quantity, value, ICMS base, tax situation and ICMS totals. size() is fixed at 1
 * because exactly one line is written.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class CupomFiscalResumoDiario extends RegistroSintegra {

	/**
	 * CupomFiscalItem reads the item list of this same summary object.
	 */
	private ResumoDataCupomFiscal resumo;
	
	public CupomFiscalResumoDiario(ResumoDataCupomFiscal resumoDiarioCupomFiscal) throws BusinessRuleException {
		resumo = resumoDiarioCupomFiscal;
	}
	
	@Override
	public String toString() {
		
		LineWriterSintegra lineWriter = SintegraHelper.createWriter(); 

		lineWriter.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
		.appendColumn(SintegraHelper.formatText("D", 1))
		.appendColumn(SintegraHelper.formatLocalDate(resumo.getDtCupomFiscal(), 8))
		.appendColumn(SintegraHelper.formatText(resumo.getNrSerieImpressora(), 20))
		.appendColumn(SintegraHelper.formatText(resumo.getCdProduto(), 14))
		.appendColumn(SintegraHelper.formatNumericTresCasas(resumo.getQtProduto(), 13))
		.appendColumn(SintegraHelper.formatNumericDuasCasas(resumo.getVlProduto(), 16))
		.appendColumn(SintegraHelper.formatNumericDuasCasas(resumo.getVlBaseCalculoICMS(), 16))
		.appendColumn(SintegraHelper.formatText(resumo.getDmSituacaoTributariaICMS(), 4))
		.appendColumn(SintegraHelper.formatNumericDuasCasas(resumo.getVlIcms(), 13))
		.appendColumn(SintegraHelper.formatText("", 19));
		
		return lineWriter.toString();
	}

	@Override
	public String getIdentificador() {
		return "60";
	}

	@Override
	public int size() {
		return 1;
	}


}
