/*
 * Contract for the sales-by-location report: takes one filter and returns the list of report
 * views.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.venda.exportacao.report.VendasPorLocalizacaoFilter;
import com.belrifen.antara.venda.exportacao.report.VendasPorLocalizacaoView;

import java.util.List;

public interface VendasPorLocalizacaoDAO {
	public List<VendasPorLocalizacaoView> reportManager(VendasPorLocalizacaoFilter filter);
}
