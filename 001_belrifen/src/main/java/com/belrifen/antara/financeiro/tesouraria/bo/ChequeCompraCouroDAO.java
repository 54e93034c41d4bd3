/*
 * Persistence operations for ChequeCompraCouro: save, delete, lookup by example entity or by
 * report filter, and creation of a fresh pending copy of an existing cheque.
 */
package com.belrifen.antara.financeiro.tesouraria.bo;

import com.belrifen.antara.financeiro.tesouraria.domain.ChequeCompraCouro;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeCompraCouroQueryFilterModel;

import java.util.List;

public interface ChequeCompraCouroDAO
{
	public void saveChequeCompraCouro(ChequeCompraCouro chequeCompraCouro);

	public void deleteChequeCompraCouro(ChequeCompraCouro chequeCompraCouro);

	public List<ChequeCompraCouro> queryByExample(ChequeCompraCouro filtros);

	public void criaCopiaChequeCompraCouro(ChequeCompraCouro chequeCompraCouro);

	public List<ChequeCompraCouro> getReportList(ChequeCompraCouroQueryFilterModel filtro);

}
