/*
 * Runs one of three check cancellation options over the checks whose numbers fall in the filter's
 * range for its account. Options 1 and 2 set the filter's observation on each check, load its bank
 * movements and validate every movement and origin pre-entry against the treasury and accounting
 * parameters. After that, option 1 hands the check to the service that reverses or deletes its
 * movements, and option 2 hands it to the service that cancels and reissues it. Option 3 adds the
 * range's already cancelled checks and cancels the whole sequence, provided the range ends within
 * the checkbook holding the first number. The results are collected in one list, and the method
 * runs with REQUIRED propagation, so the delegated services, also REQUIRED, join its transaction.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.bo.TalaoChequeBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.financeiro.tesouraria.domain.CancelamentoChequeFilter;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CancelamentoChequeFacade {
	
	@Resource
	CancelamentoChequeEstornoMovimentosService cancelamentoChequeEstornoMovimentosService;
	@Resource	
	CancelamentoSerieChequesService cancelamentoSerieChequesService;
	@Resource
	CancelaChequeService cancelaChequeService;
	@Resource
	CancelamentoChequeAtualComReemissao cancelamentoChequeAtualComReemissao;
	@Resource
	TalaoChequeBO talaoChequeBO;
	@Resource
	ParametroContabilBO parametroContabilBO;
	@Resource
	ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource
	DaoManager dao;
	
	/**
	 * Values of opcaoCancelamentoEscolhida; any other value matches no case and yields an empty
	 * list.
	 */
	private final int CANCELAMENTO_CHEQUE_COM_ESTORNO_MOVIMENTOS = 1;
	private final int CANCELAMENTO_CHEQUE_EMISSAO_OUTRO = 2;
	private final int CANCELAMENTO_SERIE_CHEQUES = 3;
	
	/**
	 * The origin date may equal the permitted movement date, since isBefore is strict, but not
	 * precede it; an origin already exported is refused whatever its date.
	 */
	private void validaEstornoOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException {
		ParametroContabil parametroContabil = parametroContabilBO.get(origemPreLancamento.getEmpresa());
		
		if (origemPreLancamento.getDtOrigPreLanc().isBefore(parametroContabil.getDtPermiteMovimentacao())) {
			throw new BusinessRuntimeException(DefaultMessages.get("DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL"));
		} else if(origemPreLancamento.getDtExportado() != null) {
			throw new BusinessRuntimeException(DefaultMessages.get("ORIGEM_PRE_LANCAMENTO_JA_FOI_EXPORTADA_PARA_A_CONTABILIDADE"));
		}				
	}
	
	/**
	 * A null closing date puts no limit; otherwise a movement on the closing day or earlier is
	 * refused: with the closing day D, a movement on D throws and one on D+1 passes.
	 */
	private void validaEstornoMovimentoBancario(MovimentoBancario movimentoBancarios) throws AntaraException {	
		ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(movimentoBancarios);
		if ((parametroFinanceiro.getDtEncerraTesouraria() != null) && 
				(movimentoBancarios.getDtMovimentoBancario().isBefore(parametroFinanceiro.getDtEncerraTesouraria()) || movimentoBancarios.getDtMovimentoBancario().isEqual(parametroFinanceiro.getDtEncerraTesouraria()))) {
			throw new BusinessRuntimeException(DefaultMessages.get(("DATA")) + " " +
					DefaultMessages.get(("MOVIMENTO_BANCARIO")) + " " + DefaultMessages.get("DEVE_SER_MAIOR_QUE") + " " + DefaultMessages.get("DATA_ENCERRA_CONTAS_PAGAR"));
		}
	}
	
	/**
	 * The financial parameter is looked up by the code of the movement's company.
	 */
	private ParametroFinanceiro getParametroFinanceiro(MovimentoBancario movimentoBancario) throws AntaraException {
		Empresa empresa = movimentoBancario.getEmpresa();
		return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<ChequeEmitido> cancelarCheque(CancelamentoChequeFilter filter, Integer opcaoCancelamentoEscolhida) throws Exception {
		List<ChequeEmitido> listaResultados = new ArrayList<ChequeEmitido>();
		// Loaded once before the switch; options 1 and 2 walk this list and option 3 extends it.
		List<ChequeEmitido> listaChequesEmitidos = cancelaChequeService.buscaCheques(filter.getNrChequeInicial(), filter.getNrChequeFinal(), filter.getContaCorrente());		
		List<MovimentoBancario> listMovimentoBancario;
		switch (opcaoCancelamentoEscolhida) {
			case CANCELAMENTO_CHEQUE_COM_ESTORNO_MOVIMENTOS:
				for (ChequeEmitido cheque : listaChequesEmitidos) {
					cheque.setTxObservacao(filter.getTxObservacao());
					// All movements of a check are validated before that check is cancelled, but
					// checks earlier in the loop have already been cancelled by then.
					listMovimentoBancario = cheque != null ? cancelaChequeService.buscaMovimentosBancarios(cheque, filter.getEmpresa(), filter.getIndiceEconomico()) : null;
					
					for (MovimentoBancario movimentoBancario : listMovimentoBancario) {
						validaEstornoMovimentoBancario(movimentoBancario);
						if(movimentoBancario.getOrigemPreLancamento() != null) {
							validaEstornoOrigemPreLancamento(movimentoBancario.getOrigemPreLancamento());
						}
					}
					// Option 1 passes the check together with the movements that were just
					// validated.
					listaResultados.add(cancelamentoChequeEstornoMovimentosService.cancelaChequeComEstornoDeMovimentos(cheque, listMovimentoBancario));
				}
				break;
				
			case CANCELAMENTO_CHEQUE_EMISSAO_OUTRO:
				for (ChequeEmitido cheque : listaChequesEmitidos) {
					cheque.setTxObservacao(filter.getTxObservacao());
					listMovimentoBancario = cheque != null ? cancelaChequeService.buscaMovimentosBancarios(cheque, filter.getEmpresa(), filter.getIndiceEconomico()) : null;
					
					for (MovimentoBancario movimentoBancario : listMovimentoBancario) {
						validaEstornoMovimentoBancario(movimentoBancario);
						if(movimentoBancario.getOrigemPreLancamento() != null) {
							validaEstornoOrigemPreLancamento(movimentoBancario.getOrigemPreLancamento());
						}
					}
					// Option 2 passes the same validated movements plus the filter's user name for
					// the new check's stamp.
					listaResultados.add(cancelamentoChequeAtualComReemissao.cancelaChequeComReemissao(cheque, listMovimentoBancario, filter.getNmUsuario()));
				}
				break;

			case CANCELAMENTO_SERIE_CHEQUES:
				// Checks already cancelled in the range join the issued ones, so the series
				// service receives every check in the range it knows of.
				List<ChequeEmitido> listChequesCancelados = cancelaChequeService.buscaChequesCancelados(filter.getNrChequeInicial(), filter.getNrChequeFinal(), filter.getContaCorrente());
				if (listChequesCancelados != null && listChequesCancelados.size() > 0) {
					listaChequesEmitidos.addAll(listChequesCancelados);
				}
				
				// The checkbook is found from the first number only, and the last number is then
				// compared with it.
				TalaoCheque talao = talaoChequeBO.getTalaoCheque(filter.getNrChequeInicial(), filter.getContaCorrente());
				// Example: a checkbook ending at 50 accepts a range ending at 45 and rejects one
				// ending at 60 with the different-checkbooks message.
				if (talao != null && filter.getNrChequeFinal() <= talao.getNrUltimoCheque()) {
					listaResultados.addAll(cancelamentoSerieChequesService.cancelaSequenciaCheques(listaChequesEmitidos, filter, talao));
				} else if(talao != null){
					throw new BusinessRuntimeException(DefaultMessages.get("NAO_E_POSSIVEL_CANCELAR_CHEQUES_TALOES_DIFERENTES"));
				}
				break;
		}
		return listaResultados;
	}
}
