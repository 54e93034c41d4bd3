package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.financeiro.receber.domain.TituloEmAbertoReceberFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloEmAbertoReceberView;

import java.util.List;

/**
 * Data access for the report of open receivable titles, grouped per title and with the balance
 * already computed.
 */
public interface TituloEmAbertoReceberDAO {
	/**
	 * @param filter
	 *            <strong>(required)</strong> com todos os filtros para busca de
	 *            valores.
	 * @return Lista dos títulos em aberto agrupados, com o saldo calculado.
	 */
	List<TituloEmAbertoReceberView> reportManager(TituloEmAbertoReceberFilter filter);
}
