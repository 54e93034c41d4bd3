/*
 * Service that passes composition lookups straight to PesquisaComposicaoDAO. One method returns
 * the compositions matching a PesquisaComposicao search bean, and the other loads a single
 * composition by id. Neither method changes the arguments or the result.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.dao.PesquisaComposicaoDAO;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.PesquisaComposicao;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PesquisaComposicaoService {

	@Resource
	private PesquisaComposicaoDAO pesquisaComposicaoDAO;

	public List<Composicao> pesquisaComposicao(PesquisaComposicao bean) throws AntaraException {
		return this.pesquisaComposicaoDAO.pesquisaComposicao(bean);
	}

	/**
	 * The id is typed as Serializable and handed to the DAO unchanged, with no null check or
	 * conversion here.
	 */
	public Composicao getPesquisaComposicao(Serializable idComposicao) throws AntaraException {
		return this.pesquisaComposicaoDAO.getPesquisaComposicao(idComposicao);
	}

}
