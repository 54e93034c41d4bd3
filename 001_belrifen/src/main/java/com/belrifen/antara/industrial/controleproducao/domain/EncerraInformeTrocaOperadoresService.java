/*
 * Closes an open work report and, if its auxiliary-operator change controller reports a change,
 * opens a new report copied from the closed one. execute first calls encerrarTrabalho, then builds
 * the copy through copyInformeAbertoTrocaOperadorAuxiliar and passes it to abrirTrabalho; both
 * calls sit in one method marked @AntaraTransactional. The copy takes every bean property of the
 * original, drops its id and stamp, and gets rebuilt child lists of people and production orders
 * whose parent is the new report.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.bo.InformeAbertoBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EncerraInformeTrocaOperadoresService {
	
	@Resource(name = "InformeAbertoBO")
	private InformeAbertoBO informeAbertoBO;

	/**
	 * Closing must come before the copy is built, because the copy is read from the same
	 * InformeAberto that encerrarTrabalho has just handled.
	 */
	@AntaraTransactional
	public void execute(final EncerramentoInformeAberto encerramentoInformeAberto) throws AntaraException, Exception {
		
		this.informeAbertoBO.encerrarTrabalho(encerramentoInformeAberto);
		
		// No new report is opened when the operator set is unchanged; the closed report then
		// stands alone.
		if(encerramentoInformeAberto.getInformeAberto().getOperadorAuxiliarChangeController().hasChange()){
			final InformeAberto informeAbertoNew = this.copyInformeAbertoTrocaOperadorAuxiliar(encerramentoInformeAberto);
			this.informeAbertoBO.abrirTrabalho(informeAbertoNew);
		}
		
		
	}

	/**
	 * Builds the replacement report: a property copy of the original with identity cleared and
	 * both child lists rebuilt.
	 */
	private InformeAberto copyInformeAbertoTrocaOperadorAuxiliar(final EncerramentoInformeAberto encerramentoInformeAberto) {
		final InformeAberto informeAberto = encerramentoInformeAberto.getInformeAberto();
		final OperadorAuxiliarChangeController operadorAuxiliarChangeController = informeAberto.getOperadorAuxiliarChangeController();
		final InformeAberto informeAbertoNew = new InformeAberto();
		BeanUtils.copy(informeAberto, informeAbertoNew);
		// Clearing id and stamp keeps the copy from carrying the closed report's identity into
		// abrirTrabalho.
		informeAbertoNew.setIdInformeAberto(null);
		informeAbertoNew.setDataStamp(null);
		// The child lists are rebuilt after BeanUtils.copy because both helpers read the lists
		// that the copy placed on informeAbertoNew.
		informeAbertoNew.setInformesAbertosPessoas(this.copyAndChangeInformeAbertoPessoas(informeAbertoNew,operadorAuxiliarChangeController));
		informeAbertoNew.setInformesAbertosOrdensProducoes(this.copyInformeAbertoOps(informeAbertoNew));
		return informeAbertoNew;
	}

	/**
	 * The controller decides which people the new report has; each of them is duplicated with id
	 * and stamp cleared and its parent set to the new report.
	 */
	private List<InformeAbertoPessoa> copyAndChangeInformeAbertoPessoas(final InformeAberto informeAbertoNew,final OperadorAuxiliarChangeController operadorAuxiliarChangeController) {
		final List<InformeAbertoPessoa> informesAbertosPessoasNew = new ArrayList<InformeAbertoPessoa>();
		
		// getListWithChanges is applied to the people list copied onto the new report, not to a
		// fresh query, so its result is built from that copied list.
		operadorAuxiliarChangeController.getListWithChanges(informeAbertoNew.getInformesAbertosPessoas()).forEach(inap->{
			final InformeAbertoPessoa informeAbertoPessoaNew = new InformeAbertoPessoa();
			BeanUtils.copy(inap, informeAbertoPessoaNew);		
			informeAbertoPessoaNew.setIdInformeAbertoPessoa(null);
			informeAbertoPessoaNew.setDataStamp(null);
			informeAbertoPessoaNew.setInformeAberto(informeAbertoNew);
			informesAbertosPessoasNew.add(informeAbertoPessoaNew);
		});
		
		return informesAbertosPessoasNew;
	}

	/**
	 * Duplicates every production-order link of the report without filtering, each re-parented to
	 * the new report with id and stamp cleared.
	 */
	private List<InformeAbertoOrdemProducao> copyInformeAbertoOps(InformeAberto informeAbertoNew) {
		final List<InformeAbertoOrdemProducao> informesAbertoOpsNew = new ArrayList<InformeAbertoOrdemProducao>();
		
		informeAbertoNew.getInformesAbertosOrdensProducoes().forEach(iaop->{
			final InformeAbertoOrdemProducao informeAbertoOpNew = new InformeAbertoOrdemProducao();
			BeanUtils.copy(iaop, informeAbertoOpNew);			
			informeAbertoOpNew.setIdInformeAbertoOrdemProducao(null);
			informeAbertoOpNew.setDataStamp(null);
			informeAbertoOpNew.setInformeAberto(informeAbertoNew);			
			informesAbertoOpsNew.add(informeAbertoOpNew);
		});

		
		return informesAbertoOpsNew;
	}
}
