/*
 * Contract for yearly average sales data: fetches report rows matching a filter and looks up a
 * characteristic detail name for a sale-table item.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.venda.faturamento.domain.MediaVendaAnualFilter;
import com.belrifen.antara.venda.faturamento.report.MediaVendaAnualView;

import java.util.List;

public interface MediaVendaAnualDAO {
	
	List<MediaVendaAnualView> reportManager (MediaVendaAnualFilter filter);

	String pesquisaNomeDetalheCaracteristica(String dmTipoVda, Integer idItemTabelaVenda);
	
}
