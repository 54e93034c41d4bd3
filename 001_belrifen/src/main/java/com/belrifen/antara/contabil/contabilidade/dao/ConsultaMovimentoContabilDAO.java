/*
 * Contract for the accounting movement query: given a filter, it returns the
 * ConsultaMovimentoContabilView rows the filter selects.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.util.ConsultaMovimentoContabilFilter;
import com.belrifen.antara.contabil.contabilidade.util.ConsultaMovimentoContabilView;

import java.util.List;

public interface ConsultaMovimentoContabilDAO {
	List<ConsultaMovimentoContabilView> tableManager(ConsultaMovimentoContabilFilter filter);

}
