/*
 * Cancels a run of blank cheques by number. For each number from the filter's initial to final
 * cheque, it checks the caller's list for that number, builds a zero-value cheque marked
 * CANCELADO, appends it to the list and passes it to the inherited cancelaCheque. Building each
 * cheque also advances the given talao's next cheque number and saves it, so the talao ends up
 * pointing just past the last number processed. Any number already present in the list stops the
 * run with a BusinessRuntimeException.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.enums.SituacaoCheque;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.TalaoChequeBO;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.financeiro.tesouraria.domain.CancelamentoChequeFilter;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CancelamentoSerieChequesService extends CancelaChequeService{

	@Resource
	CancelamentoChequeEstornoMovimentosService cancelamentoChequeEstornoMovimentosService;

	@Resource
	TalaoChequeBO talaoChequeBO;

	/**
	 * Percorre a sequencia de números de cheques e monta os cheques emitidos
	 *
	 * @param listaCheques -  lista de cheques para cancelar
	 * @param filter - filtro com parâmetros para cancelamento
	 * @param talao  - talão da conta e do usuário
	 * @return  lista de cheques cancelados
	 * @throws Exception
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<ChequeEmitido> cancelaSequenciaCheques(List<ChequeEmitido> listaCheques, CancelamentoChequeFilter filter,
			TalaoCheque talao) throws Exception {
		// Both bounds are inclusive: an initial of 5 and a final of 7 process 5, 6 and 7. A final
		// below the initial runs no iteration and returns the list unchanged.
		for (int i = filter.getNrChequeInicial(); i <= filter.getNrChequeFinal(); i++) {
			ChequeEmitido chequeEmitido = new ChequeEmitido();
			if(!jaHaChequeCanceladoOuImpressoComEsseNumero(i, listaCheques)) {
				chequeEmitido = criaChequeEmitidoCancelado(filter, i, talao);
				// The cheque joins the list before cancelaCheque runs. Later iterations check this
				// same list for duplicates.
				listaCheques.add(chequeEmitido);
				cancelaCheque(chequeEmitido);
			}
		}
		return listaCheques;
	}

	/**
	 * Never returns true, because a match throws instead. The caller's if therefore only lets the
	 * no-match path through.
	 */
	private boolean  jaHaChequeCanceladoOuImpressoComEsseNumero(Integer i, List<ChequeEmitido> listaCheques) {
		ChequeEmitido chequeEmitido = buscaChequeLista(i, listaCheques);
		if(chequeEmitido != null){
			// The message depends on whether the found cheque carries a cheque number.
			if(chequeEmitido.getNrCheque() != null){
				throw new BusinessRuntimeException(
						DefaultMessages.get("HA_CHEQUE_IMPRESSO_NA_SERIE_INFORMADA_FAVOR_COLOCAR_APENAS_CHEQUES_NAO_IMPRESSOS"));
			} else {
				throw new BusinessRuntimeException(DefaultMessages.get("HA_CHEQUE_JA_CANCELADO_NA_SERIE_INFORMADA_FAVOR_COLOCAR_APENAS_CHEQUES_NAO_IMPRESSOS_E_NAO_CANCELADOS"));
			}
		}
		return false;
	}

	private ChequeEmitido buscaChequeLista(int i, List<ChequeEmitido> listaCheques) {
		for (ChequeEmitido chequeEmitido : listaCheques) {
			// A linear scan that returns the first cheque whose number equals i, or null when none
			// does.
			if(chequeEmitido.getNrCheque() == i) {
				return chequeEmitido;
			}
		}
		return null;
	}

	/**
	 * Cria cheque emitido cancelado
	 *
	 * @param filter - filtro com parâmetros para cancelamento
	 * @param nrCheque - numero do cheque para cancelar
	 * @param talao  - talão da conta e do usuário
	 * @return  cheque emitido cancelado
	 * @throws AntaraException
	 */
	private ChequeEmitido criaChequeEmitidoCancelado(CancelamentoChequeFilter filter, int nrCheque, TalaoCheque talao) throws AntaraException {

		ChequeEmitido chequeEmitido = new ChequeEmitido();
		chequeEmitido.setVlRetencao(0.0);
		chequeEmitido.setVlImposto(0.0);
		chequeEmitido.setDmLancamentoEfetivado("N");
		chequeEmitido.setIndiceEconomico(filter.getIndiceEconomico());
		chequeEmitido.setUsuaIdLancamentoEfetivado(1);
		chequeEmitido.setUsuarioStamp(filter.getNmUsuario());
		chequeEmitido.setDmSituacao(SituacaoCheque.CANCELADO);
		chequeEmitido.setDmTipoMoeda("N");
		chequeEmitido.setDmTipoMoedaDestino("N");
		// The cheque is dated today, is not pre-dated, has a zero value and uses index values of
		// 1.0, so the cancelled cheque carries no amount.
		chequeEmitido.setDtCheque(new LocalDate());
		chequeEmitido.setDtPreDatado(null);
		chequeEmitido.setVlIndEconomicoDestino(1.0);
		chequeEmitido.setVlIndEconomico(1.0);
		chequeEmitido.setVlCheque(0.0);
		chequeEmitido.setContaCorrente(filter.getContaCorrente());
		chequeEmitido.setNrCheque(nrCheque);
		chequeEmitido.setDmLiquidacao("N");
		chequeEmitido.setTxObservacao(filter.getTxObservacao());

		// Saves the talao once per cheque, advanced past this number. Cancelling 5 to 7 leaves the
		// next cheque at 8.
		talao.setNrProximoCheque(nrCheque + 1 );
		dao.save(talao);
		return chequeEmitido;

	}
}
