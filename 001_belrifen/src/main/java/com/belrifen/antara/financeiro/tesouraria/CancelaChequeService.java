/*
 * Holds the shared steps of check cancellation that the other services in this package extend or
 * call. Cancelling itself only switches the check's situation to CANCELADO and saves it. Searches
 * for issued or cancelled checks in a number range, and for a check's bank movements, are
 * delegated to the injected BOs. Picking the origin bank movement is also here, so subclasses can
 * run it before and after changing the check.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.enums.SituacaoCheque;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.tesouraria.bo.ChequeEmitidoBO;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CancelaChequeService {

	@Resource
	protected DaoManager dao;

	@Resource
	private ChequeEmitidoBO chequeEmitidoBO;
	
	@Resource
	private MovimentoBancarioBO movimentoBancarioBO;

	/**
	 * Changes nothing but the situation before saving; related movements and accounting entries
	 * are left to the caller.
	 */
	public void cancelaCheque(ChequeEmitido chequeEmitido) throws Exception {
		chequeEmitido.setDmSituacao(SituacaoCheque.CANCELADO);
		dao.save(chequeEmitido);
	}

	public List<ChequeEmitido> buscaCheques(Integer nrChequeInicial, Integer nrChequeFinal, ContaCorrente contaCorrente) throws Exception {
		return chequeEmitidoBO.searchChequesEmitidos(nrChequeInicial, nrChequeFinal, contaCorrente);
	}
	
	public List<ChequeEmitido> buscaChequesCancelados(Integer nrChequeInicial, Integer nrChequeFinal, ContaCorrente contaCorrente) throws Exception {
		return chequeEmitidoBO.searchChequesCancelados(nrChequeInicial, nrChequeFinal, contaCorrente);
	}
	
	public List<MovimentoBancario> buscaMovimentosBancarios(ChequeEmitido chequeEmitido, Empresa empresa, IndiceEconomico indiceEconomico) throws AntaraException {
		return movimentoBancarioBO.buscaMovimentosBancariosDoCheque(chequeEmitido, empresa, indiceEconomico);
	}
	
	/**
	 * A null list gives null and a single movement is returned as is without calling the BO; two
	 * or more, and also an empty list, go to the BO together with the account.
	 */
	public MovimentoBancario buscaMovimentoBancarioOrigem(List<MovimentoBancario> listMoba, ContaCorrente contaCorrente) throws AntaraException {
		if (listMoba == null) {
			return null;
		} else if (listMoba.size() == 1) {
			return listMoba.get(0);
		} else {
			return movimentoBancarioBO.getMovimentoBancarioOrigem(listMoba, contaCorrente);
		}
	}

	/**
	 * Lets a caller replace the injected BO.
	 */
	public void setMovimentoBancarioBO(MovimentoBancarioBO movimentoBancarioBO) {
		this.movimentoBancarioBO = movimentoBancarioBO;
	}
}
