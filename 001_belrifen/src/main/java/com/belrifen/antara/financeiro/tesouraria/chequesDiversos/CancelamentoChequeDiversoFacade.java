/*
 * Cancels cheques of one checking account within a numbered range, using the strategy chosen by
 * the CancelamentoCheque option. The emitted cheques in the range are fetched first. For the
 * reversal and reissue options, each cheque gets the filter's observation and goes to the matching
 * service, one at a time. For the series option, already-cancelled cheques are added and the whole
 * set goes to the series service, but only if the range ends inside the cheque book found for its
 * first number. Every result is collected into one list, and the call runs inside a transaction
 * that joins any existing one.
 */
package com.belrifen.antara.financeiro.tesouraria.chequesDiversos;

import com.belrifen.antara.enums.CancelamentoCheque;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.TalaoChequeBO;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.financeiro.tesouraria.CancelaChequeService;
import com.belrifen.antara.financeiro.tesouraria.CancelamentoChequeAtualComReemissao;
import com.belrifen.antara.financeiro.tesouraria.CancelamentoSerieChequesService;
import com.belrifen.antara.financeiro.tesouraria.domain.CancelamentoChequeFilter;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CancelamentoChequeDiversoFacade {

	/**
	 * Service used by the reversal option: it cancels a cheque and deletes the pagamento diverso
	 * that paid with it.
	 */
	@Resource
	CancelamentoChequeExclusaoPagamentoDiversoService  	estornoMovimentosService; 
	
	@Resource CancelamentoSerieChequesService cancelamentoSerieService;
	@Resource CancelaChequeService					  	cancelaChequeService;
	@Resource CancelamentoChequeAtualComReemissao		cancelamentoReemissaoService;
	@Resource TalaoChequeBO	talaoChequeBO;
	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<ChequeEmitido> cancelarCheque(CancelamentoChequeFilter filter, CancelamentoCheque opcaoCancelamentoEscolhida) throws Exception {
		
		// The same bounds drive the emitted-cheque search and, in the series case, the
		// cancelled-cheque search and the cheque-book check.
		Integer 					nrInicialFaixa = filter.getNrChequeInicial();
		Integer 					nrFinalFaixa	 = filter.getNrChequeFinal();
		List<ChequeEmitido> 		listaResultados = new ArrayList<ChequeEmitido>();
		List<ChequeEmitido> 		listaChequesEmitidos = cancelaChequeService.buscaCheques(nrInicialFaixa,nrFinalFaixa,filter.getContaCorrente());
		
	    switch(opcaoCancelamentoEscolhida) {
        case CANCELAMENTO_CHEQUE_COM_ESTORNO_MOVIMENTOS:

	       		// The filter's observation is written onto each cheque before it is passed on, and
	       		// each returned cheque is collected in range order.
	       		for (ChequeEmitido cheque : listaChequesEmitidos) {
	       			cheque.setTxObservacao(filter.getTxObservacao());
	       			listaResultados.add(estornoMovimentosService.cancelaChequeComEstornoDeMovimentos(cheque,filter.getIndiceEconomico(),filter.getEmpresa()));	
	       		}
      		break;
      		
        case CANCELAMENTO_CHEQUE_EMISSAO_OUTRO:
        		// Same loop as the reversal case, but the service also receives the user name from
        		// the filter.
        		for (ChequeEmitido cheque : listaChequesEmitidos) {
        			cheque.setTxObservacao(filter.getTxObservacao());
        			listaResultados.add(cancelamentoReemissaoService.cancelaChequeComReemissao(cheque,filter.getEmpresa(),filter.getIndiceEconomico(),filter.getNmUsuario()));
        		}
            break;
        case CANCELAMENTO_SERIE_CHEQUES:
          // Cheques of the range that are already cancelled are appended to the emitted ones, so
          // the series service receives both sets in one list.
          List<ChequeEmitido>listChequesCancelados = cancelaChequeService.buscaChequesCancelados(nrInicialFaixa,nrFinalFaixa,filter.getContaCorrente());
          if (listChequesCancelados != null && listChequesCancelados.size()>0) {
        	  listaChequesEmitidos.addAll(listChequesCancelados);
          }
          // The cheque book is found only from the first number of the range, so the range end is
          // checked against it below.
          TalaoCheque talao = talaoChequeBO.getTalaoCheque(nrInicialFaixa, filter.getContaCorrente());
          
			// Example: a book whose last cheque is 50 accepts a range of 41 to 50, and a range of
			// 41 to 55 throws. When no book is found, nothing is cancelled and no exception is
			// raised.
			if(talao != null && nrFinalFaixa.intValue() <= talao.getNrUltimoCheque().intValue()) {
				listaResultados.addAll(cancelamentoSerieService.cancelaSequenciaCheques(listaChequesEmitidos,filter,talao));
	        	break;
			}
			else {
				if(talao != null) {
					throw new BusinessRuntimeException(DefaultMessages.get("NAO_E_POSSIVEL_CANCELAR_CHEQUES_TALOES_DIFERENTES"));
				}
			}
      break;

      }
		// Stays empty when no case added anything, for example a series request with no cheque
		// book found.
		return listaResultados;
	}

}
