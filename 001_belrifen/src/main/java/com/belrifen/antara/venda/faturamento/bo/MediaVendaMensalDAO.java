/*
 * Contract for monthly average sales data, with one method returning the report rows that match a
 * filter.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.venda.faturamento.domain.MediaVendaMensalFilter;
import com.belrifen.antara.venda.faturamento.report.MediaVendaMensalView;

import java.util.List;

public interface MediaVendaMensalDAO {
	
	List<MediaVendaMensalView> reportManager (MediaVendaMensalFilter filter);
	
}
