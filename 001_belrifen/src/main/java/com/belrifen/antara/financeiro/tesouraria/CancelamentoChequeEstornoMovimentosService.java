/*
 * Cancels a check and undoes what it paid, choosing between two paths by whether the origin bank
 * movement has supplier movements. With none, the origin's accounting pre-entries, the origin
 * pre-entry record itself and every bank movement in the list are deleted. With supplier
 * movements, the supplier liquidations are reversed in a batch using the check's economic index,
 * and the bank movements are left to that batch reversal. The origin is found and its supplier
 * list read before the check is cancelled, and the cancelled check is returned.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.EstornoLoteLiquidacoesTituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CancelamentoChequeEstornoMovimentosService extends CancelaChequeService {

	@Resource
	EstornoLoteLiquidacoesTituloPagar estornoLoteLiquidacoesTituloPagar;
	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public ChequeEmitido cancelaChequeComEstornoDeMovimentos(ChequeEmitido chequeEmitido, List<MovimentoBancario> listMoba) throws Exception {
		MovimentoBancario moba = buscaMovimentoBancarioOrigem(listMoba, chequeEmitido.getContaCorrente());
		// A null origin gives a null list, which leads to the deletion path.
		List<MovimentoFornecedor> listaMovimentosFornecedores = moba == null ? null : moba.getMovimentosFornecedores();
		cancelaCheque(chequeEmitido);
		excluiEstornaMovimentos(chequeEmitido, moba, listaMovimentosFornecedores, listMoba);
		return chequeEmitido;
	}
	
	private void excluiEstornaMovimentos(ChequeEmitido chequeEmitido, MovimentoBancario mobaOrigem, List<MovimentoFornecedor> listaMovimentosFornecedores, List<MovimentoBancario> listMovimentoBancario) throws AntaraException, Exception {
		// Sem movimentos de fornecedor: exclui pré-lançamentos e movimentos bancários; caso contrário estorna as liquidações
		if (listaMovimentosFornecedores == null || listaMovimentosFornecedores.size() == 0) {
			// The pre-entries are deleted first, then the origin record that holds them.
			if (mobaOrigem != null && mobaOrigem.getOrigemPreLancamento() != null) {
				deletaPreLancamentosContabeis(mobaOrigem.getOrigemPreLancamento());
				dao.delete(mobaOrigem.getOrigemPreLancamento());
			}
			
			// A null list of movements simply skips the deletions.
			if (listMovimentoBancario != null) {
				for (MovimentoBancario movimentoBancario : listMovimentoBancario) {
					dao.delete(movimentoBancario);
				}
			}
		} else {				
			// Only the supplier movements and the check's index go to the batch reversal.
			estornoLoteLiquidacoesTituloPagar.estornarEmLote(listaMovimentosFornecedores, chequeEmitido.getIndiceEconomico());
		}		
	}
	
	private void deletaPreLancamentosContabeis(OrigemPreLancamento origem) throws AntaraException {
		// A null pre-entry collection is treated as having nothing to delete.
		if (origem.getPreLancamentosContabeis() != null) {
			for (PreLancamentoContabil preLancamento : origem.getPreLancamentosContabeis()) {
				dao.delete(preLancamento);
			}
		}
	}
	
	/**
	 * Lets a caller replace the injected DAO manager and batch reversal service.
	 */
	public void setDaoManager(DaoManager dao) {
		this.dao = dao;
	}
	public void setEstornoLoteLiquidacoesTituloPagar(EstornoLoteLiquidacoesTituloPagar estornoLoteLiquidacoesTituloPagar) {
		this.estornoLoteLiquidacoesTituloPagar = estornoLoteLiquidacoesTituloPagar;
	}
}
