/*
 * Renders one fixed-width "I" line of record 60 for each coupon item held by a group summary. For
 * each item it recomputes the ICMS base and value the same way the summaries accumulate them. The
 * number of lines written is kept in cont for size().
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class CupomFiscalItem extends RegistroSintegra {

	private ResumoDataCupomFiscal resumo;
	/**
	 * Counts the lines written by toString; it stays 0 until toString runs.
	 */
	private int cont = 0;
	
	public CupomFiscalItem(ResumoDataCupomFiscal resumo) throws BusinessRuleException {
		this.resumo = resumo;
	}
	
	@Override
	public String toString() {
		
		
		// With no item list, the record yields an empty string and size() stays 0.
		if (resumo.getItensCuponsFiscais() != null) {
			
			LineWriterSintegra lineWriter = SintegraHelper.createWriter(); 
			
			// The item sequence number fills the sequence column and is also the argument to
			// getAliquotaTributariaICMS for the tax situation column.
			for (ItemCupomFiscal item : resumo.getItensCuponsFiscais()) {
				lineWriter.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2)) // Identificador
					.appendColumn(SintegraHelper.formatText("I", 1)) // Tipo Registro
					.appendColumn(SintegraHelper.formatLocalDate(item.getCupomFiscal().getDtEmissao(), 8)) // Data Emissao
					.appendColumn(SintegraHelper.formatText(item.getCupomFiscal().getNrSerieImpressora(), 20)) // No. Serie da Impressora
					.appendColumn(SintegraHelper.formatText("2D", 2)) // Modelo Documento
					.appendColumn(SintegraHelper.formatNumeric(item.getCupomFiscal().getNrAcumuladoContador(), 6)) // Contador CCF
					.appendColumn(SintegraHelper.formatNumeric(item.getSqItem(), 3)) // Sequencial do item
					.appendColumn(SintegraHelper.formatText(item.getCdProduto(), 14)) // Codigo do Produto 
					.appendColumn(SintegraHelper.formatNumericTresCasas(item.getQtProduto(), 13)) // Quantidade Produto
					.appendColumn(SintegraHelper.formatNumericDuasCasas(item.getVlTotal(), 13)) // Valos Total do Item
					.appendColumn(SintegraHelper.formatNumericDuasCasas((item.getPeIcms() > 0 ? item.getVlTotal() : new Double(0)), 12)) // Base Calculo ICMS
					.appendColumn(SintegraHelper.formatText(item.getAliquotaTributariaICMS(item.getSqItem()), 4)) // Situacao Tributaria
					.appendColumn(SintegraHelper.formatNumericDuasCasas((item.getPeIcms() > 0 ? DecimalUtil.multiplicar(item.getPeIcms()/100, item.getVlTotal(), 4) : new Double(0)), 12)) // ICMS
					.appendColumn(SintegraHelper.formatText("", 16)) // Espaco
					.appendColumn("\r\n");
				cont++;
			}

		return lineWriter.toStringNoLineFeed();
		
		}

		return "";
	}


	@Override
	public String getIdentificador() {
		return "60";
	}
	
	@Override
	public int size() {
		return this.cont;
	}


}
