/*
 * Formats one Sintegra record line of type "75" for a single fiscal-book item. The constructor
 * only stores the item, the filter and the material parameters. toString then reads the filter's
 * period dates and the item's product data. getToStringSintegra instead hands the material
 * parameters to the item's own formatter.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

@SuppressWarnings("rawtypes")
public class ServicoSintegraEscritaFiscal extends RegistroSintegra{
	
	private ItemEscritaFiscal itemEscritaFiscal;
	private SintegraFilter sintegraFilter;
	private ParametroMaterial parametroMaterial;
	
	public ServicoSintegraEscritaFiscal(ItemEscritaFiscal itemEscritaFiscal, SintegraFilter sintegraFilter, ParametroMaterial parametroMaterial){
		this.itemEscritaFiscal = itemEscritaFiscal;
		this.sintegraFilter = sintegraFilter;
		this.parametroMaterial = parametroMaterial;
	}

	@Override
	public String toString() {
		LineWriterSintegra writer = SintegraHelper.createWriter();
		// Period start and end come from the filter, not the item, so every line built with one
		// filter shares them. The four rate columns are printed with two decimals at widths 5, 4,
		// 5 and 13.
		writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))			  
			  .appendColumn(SintegraHelper.formatLocalDate(sintegraFilter.getDtInicial(), 8))
			  .appendColumn(SintegraHelper.formatLocalDate(sintegraFilter.getDtFinal(), 8))
			  .appendColumn(SintegraHelper.formatText(getCdProduto(itemEscritaFiscal, parametroMaterial), 14))
			  .appendColumn(SintegraHelper.formatText(itemEscritaFiscal.getNrNcm(), 8))
			  .appendColumn(SintegraHelper.formatText(itemEscritaFiscal.getNmProduto(), 53))
			  .appendColumn(SintegraHelper.formatText(itemEscritaFiscal.getCdUnidadeMedida(), 6))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(itemEscritaFiscal.getPeIpi(), 5))			  
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(itemEscritaFiscal.getPeIcms(), 4))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(itemEscritaFiscal.getPeReducaoIcms(), 5))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(itemEscritaFiscal.getPeIcmsSubstituicao(), 13));
		return writer.toString();
	}
	
	@Override
	public String getIdentificador(){
		return "75";
	}
	
	/**
	 * Bypasses the column layout above entirely; the text comes from ItemEscritaFiscal alone, and
	 * the filter plays no part.
	 */
	public String getToStringSintegra() {
		return itemEscritaFiscal.toStringSintegra(parametroMaterial);
	}	
}
