/*
 * Contract for loading the rows of a client payment receipt report from a filter.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.financeiro.receber.domain.ReciboPagamentoClienteFilter;
import com.belrifen.antara.financeiro.receber.domain.ReciboPagamentoClienteView;

import java.util.List;

public interface ReciboPagamentoClienteDAO {
	
	public List<ReciboPagamentoClienteView> reportManager(ReciboPagamentoClienteFilter bean);

}
