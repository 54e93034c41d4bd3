/*
 * Cancels one emitted cheque and then deletes the pagamento diverso tied to it, reversing its
 * movements. It uses the cancellation logic inherited from CancelaChequeService. The deletion runs
 * with the inherited dao inside the same transaction.
 */
package com.belrifen.antara.financeiro.tesouraria.chequesDiversos;

import com.belrifen.antara.financeiro.tesouraria.CancelaChequeService;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CancelamentoChequeExclusaoPagamentoDiversoService extends CancelaChequeService {

	/**
	 * Does the deletion and reversal work; it receives this service's inherited dao so both steps
	 * share one DaoManager.
	 */
	@Resource private EstornoPagamentoDiversoFacade estornoChequeDiversoFacade;
	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public ChequeEmitido cancelaChequeComEstornoDeMovimentos(ChequeEmitido chequeEmitido, IndiceEconomico indice, Empresa empresa) throws Exception {
		
		//Cancela o Cheque Emitido
		this.cancelaCheque(chequeEmitido);
		
		//Exclui o Pagamento Diverso
		estornoChequeDiversoFacade.excluiPagamentoDiversoChequeEmitido(chequeEmitido, empresa, indice, dao);
			
		// Returns the same cheque instance it received, after the cancellation has been applied to
		// it.
		return chequeEmitido;
	}
	
}
