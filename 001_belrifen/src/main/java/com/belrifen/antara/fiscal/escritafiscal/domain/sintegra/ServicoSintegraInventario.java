/*
 * Formats a Sintegra record line of type "75" for one inventory entry, using the same column
 * layout as the fiscal-book item record. Product data comes from InventarioEstoque, the period
 * from the filter, and the ICMS rate from the company's state.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

@SuppressWarnings("rawtypes")
public class ServicoSintegraInventario extends RegistroSintegra{
	
	private InventarioEstoque inventarioEstoque;
	private SintegraFilter sintegraFilter;
	private UnidadeFederativa unidadeFederativa;
	
	/**
	 * The state is resolved once, here, so the Empresa and its city must be non-null at
	 * construction. A different state reached through the company later is not seen by toString.
	 */
	public ServicoSintegraInventario(InventarioEstoque inventarioEstoque, SintegraFilter sintegraFilter, Empresa empresa){		
		this.inventarioEstoque = inventarioEstoque;
		this.sintegraFilter = sintegraFilter;
		this.unidadeFederativa = empresa.getCidade().getUnidadeFederativa();
	}

	@Override
	public String toString() {
		LineWriterSintegra writer = SintegraHelper.createWriter();
		// A null NCM is written as empty text, and the ICMS reduction and substitution columns are
		// always zero.
		writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))			  
			  .appendColumn(SintegraHelper.formatLocalDate(sintegraFilter.getDtInicial(), 8))
			  .appendColumn(SintegraHelper.formatLocalDate(sintegraFilter.getDtFinal(), 8))			  
			  .appendColumn(SintegraHelper.formatText(inventarioEstoque.getCdProduto(), 14))
			  .appendColumn(SintegraHelper.formatText(inventarioEstoque.getNrNcm() != null ? inventarioEstoque.getNrNcm().toString() : "", 8))

			  .appendColumn(SintegraHelper.formatText(inventarioEstoque.getNmProduto(), 53))
			  .appendColumn(SintegraHelper.formatText(inventarioEstoque.getCdUnidadeMedida(), 6))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(inventarioEstoque.getPeIpi(), 5))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(unidadeFederativa.getPeIcms(), 4))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(Double.valueOf("0"), 5))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(Double.valueOf("0"), 13));			  
		return writer.toString();
	}

	@Override
	public String getIdentificador(){
		return "75";
	}	
}
