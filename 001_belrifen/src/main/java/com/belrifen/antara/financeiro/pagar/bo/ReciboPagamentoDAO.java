/*
 * Declares the single query behind the payment receipt report, returning view rows found by a
 * filter.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.financeiro.pagar.domain.ReciboPagamentoFilter;
import com.belrifen.antara.financeiro.pagar.domain.ReciboPagamentoView;

import java.util.List;

public interface ReciboPagamentoDAO {

	List<ReciboPagamentoView> reportManager(ReciboPagamentoFilter bean);

}
