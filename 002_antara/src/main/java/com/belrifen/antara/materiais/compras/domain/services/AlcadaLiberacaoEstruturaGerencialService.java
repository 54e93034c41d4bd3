/*
 * Thin service over AlcadaLiberacaoEstruturaGerencialDAO for approval limits tied to management
 * structures. Each method forwards its arguments to one DAO call and returns its result unchanged.
 * Only save and delete carry @AntaraTransactional, while the lookups run without it.
 * AlcadaLiberacaoUsuarioService reads limits through pesquisaAlcadaPorEstrutura.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.dao.AlcadaLiberacaoEstruturaGerencialDAO;
import com.belrifen.antara.materiais.compras.domain.AlcadaLiberacaoEstruturaGerencial;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AlcadaLiberacaoEstruturaGerencialService {
	@Resource
	protected AlcadaLiberacaoEstruturaGerencialDAO alcadaLiberacaoEstruturaGerencialDAO;

	@AntaraTransactional
	public void save(final AlcadaLiberacaoEstruturaGerencial bean) {
		// No validation happens here; whatever rules apply to the bean are left to the DAO.
		alcadaLiberacaoEstruturaGerencialDAO.save(bean);
	}

	public List<AlcadaLiberacaoEstruturaGerencial> getByExample(final AlcadaLiberacaoEstruturaGerencial example) {
		// Delegates to queryByExample, so which fields of the example take part in the match is
		// decided by the DAO.
		return alcadaLiberacaoEstruturaGerencialDAO.queryByExample(example);
	}

	public AlcadaLiberacaoEstruturaGerencial get(final Integer id) {
		return alcadaLiberacaoEstruturaGerencialDAO.get(id);
	}

	@AntaraTransactional
	public void delete(final AlcadaLiberacaoEstruturaGerencial bean) {
		alcadaLiberacaoEstruturaGerencialDAO.delete(bean);
	}

	/**
	 * Retorna as alçadas encontradas pela relação entre
	 * EstruturaGerencial x Empresa
	 * 
	 * @param estruturaGerencial
	 * @param empresa
	 * @return
	 */
	public List<AlcadaLiberacaoEstruturaGerencial> pesquisaAlcadaPorEstrutura(final EstruturaGerencial estruturaGerencial, final Empresa empresa) {
		// All filtering by structure and company happens in the DAO; AlcadaLiberacaoUsuarioService
		// treats an empty result as having no approver.
		return alcadaLiberacaoEstruturaGerencialDAO.buscaAlcadasPorEstruturaGerencial(estruturaGerencial, empresa);
	}

	/**
	 * Verifica se existem registros de alçadas; caso exista, retorna true, caso contrário,
	 * retorna false
	 * 
	 * @return boolean
	 */
	public boolean deveValidarAlcadaLiberacaoEstruturaGerencialService() {
		// Takes no arguments, so the answer depends only on what the DAO query counts.
		return alcadaLiberacaoEstruturaGerencialDAO.existeAlcadaLiberacaoEstruturaGerencial();
	}

	public List<AlcadaLiberacaoEstruturaGerencial> getAlcadasParaUsuario(final UsuarioAntara user) {
		// Returns the limits the DAO associates with the given user; nothing is filtered here.
		return alcadaLiberacaoEstruturaGerencialDAO.getUsuariosParaAlcadaLiberacaoEstruturaGerencial(user);
	}

}
