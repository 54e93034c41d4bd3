/*
 * Declares the query that returns payment authorization report rows matching a filter.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.domain.AutorizacaoPagamentoFilter;
import com.belrifen.antara.materiais.recebimento.domain.AutorizacaoPagamentoView;

import java.util.List;

public interface AutorizacaoPagamentoDAO {

	List<AutorizacaoPagamentoView> reportManager(AutorizacaoPagamentoFilter filter);
	
}
