/*
 * Declares one read that turns a filter of pre-postings by ledger account into a list of view
 * rows.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilPorContaContabilFilter;
import com.belrifen.antara.contabil.contabilidade.report.PreLancamentoContabilPorContaContabilView;

import java.util.List;

public interface PreLancamentoContabilDAO {

	public List<PreLancamentoContabilPorContaContabilView> getPreLancamentoContabilPorContaContabil(PreLancamentoContabilPorContaContabilFilter filter);
}
