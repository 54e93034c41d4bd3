/*
 * Thin service over SerasaRelacaoClienteDAO that finds and saves the client relations written to
 * Serasa remessas.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import com.belrifen.antara.financeiro.receber.serasa.dao.SerasaRelacaoClienteDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SerasaRelacaoClienteService {

	@Resource private SerasaRelacaoClienteDAO serasaRelacaoClienteDAO;
	
	/**
	 * An empty client code list returns an immutable empty list without reaching the DAO.
	 * Otherwise the codes, the company and the registration cutoff date go to the DAO query
	 * unchanged.
	 */
	public List<SerasaRelacaoCliente> getRelacoesClientesSerasaNaoExistentes(List<Integer> cdsClientes, Empresa empresa, LocalDate dtCadastroLimite) {
		if(CollectionsUtil.isEmpty(cdsClientes)) return Collections.emptyList();
		return serasaRelacaoClienteDAO.queryRelacoesClientesSerasaNaoExistentes(cdsClientes, empresa, dtCadastroLimite);
	}
	
	public void save(SerasaRelacaoCliente relacaoCliente) {
		serasaRelacaoClienteDAO.save(relacaoCliente);
	}
}
