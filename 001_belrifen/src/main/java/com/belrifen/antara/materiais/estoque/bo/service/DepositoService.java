/*
 * Delegates deposit (Deposito) search, save, delete, query by example and load to DepositoDAO. It
 * also runs the report of stock locations by deposit. Apart from the change getDepositos makes to
 * its argument, it only passes calls through.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.bo.dao.DepositoDAO;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.report.LocalizacaoEstoquePorDepositoFilter;
import com.belrifen.antara.materiais.estoque.report.views.LocalizacaoEstoquePorDepositoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DepositoService {

	@Resource
	private DepositoDAO depositoDAO;
	
	public List<Deposito> getDepositos(Deposito bean) {
		// Clears empresa on the caller's own bean, so the DAO receives the search bean without
		// that field. The caller's object stays changed after the call.
		bean.setEmpresa(null);
		return depositoDAO.getDepositos(bean);
	}

	public List<LocalizacaoEstoquePorDepositoView> buscaLocalizacoesPorDeposito(LocalizacaoEstoquePorDepositoFilter filter) {
		List<LocalizacaoEstoquePorDepositoView> list = depositoDAO.getLocalizacoesPorDeposito(filter);
		return list;
	}

	public void save(Deposito bean) {
		depositoDAO.save(bean);
	}

	public void delete(Deposito deposito) {
		depositoDAO.delete(deposito);
	}

	public List<Deposito> query(Deposito deposito) {
		return depositoDAO.queryByExample(deposito);
	}

	public Deposito load(Deposito deposito) {
		// Loads by id alone. A null argument throws NullPointerException here, and any other
		// fields on the bean are ignored.
		return depositoDAO.get(deposito.getIdDeposito());
	}

}
