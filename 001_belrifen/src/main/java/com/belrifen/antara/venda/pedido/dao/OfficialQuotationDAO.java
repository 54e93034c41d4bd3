/*
 * Declares the persistence operations for OfficialQuotation records: saving, deleting and loading
 * by id, listing by example within a date range, handing out the next quotation number, checking a
 * version number against the most recent one, and producing search views and report lists. Callers
 * depend on this contract rather than on a concrete class.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.venda.pedido.domain.ItemOrderType;
import com.belrifen.antara.venda.pedido.domain.OfficialQuotation;
import com.belrifen.antara.venda.pedido.domain.OfficialQuotationFilterReport;
import com.belrifen.antara.venda.pedido.domain.OfficialQuotationQueryView;
import com.belrifen.antara.venda.pedido.service.PesquisaOfficialQuotation;

import java.util.List;

import org.joda.time.LocalDate;

public interface OfficialQuotationDAO {
	
	void salvar(OfficialQuotation offquo);
	
	Integer getProximoNrOfficialQuotation();

	void deletar(OfficialQuotation offquo);

	List<OfficialQuotation> getOfficialQuotationList(OfficialQuotation offquo, LocalDate dtInicial, LocalDate dtFinal);

	OfficialQuotation carregaOfficialQuotation(Integer idOfficialQuotation);

	boolean validaNumeroDaVersaoMaisRecente(OfficialQuotation offquo);
	
	List<OfficialQuotationQueryView> pesquisaOfficialQuotation(PesquisaOfficialQuotation pesquisa);
	
	ItemOrderType getPesquisaOfficialQuotation(Integer nrPedido);

	List<OfficialQuotation> getReportList(OfficialQuotationFilterReport filter);
}
