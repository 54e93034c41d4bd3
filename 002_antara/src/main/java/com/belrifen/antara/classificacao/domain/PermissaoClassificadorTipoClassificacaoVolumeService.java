/*
 * Reads and replaces the classification types a classifier is allowed to use. Reads and writes go
 * through PermissaoClassificadorTipoClassificacaoDAO, and pending changes are flushed through
 * DaoManager.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.classificacao.app.PermissaoClassificadorTipoClassificacaoDTO;
import com.belrifen.antara.classificacao.dao.PermissaoClassificadorTipoClassificacaoDAO;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PermissaoClassificadorTipoClassificacaoVolumeService {

	@Resource
	PermissaoClassificadorTipoClassificacaoDAO permissaoClassificadorTipoClassificacaoDAO;
	@Resource
	DaoManager dao;
		
	/**
	 * Collects the types through a HashSet so repeated permission rows yield each type once. The
	 * returned list has no defined order.
	 */
	public List<TipoClassificacao> getTiposClassificacoesPermitidos(final Pessoa classificador) {
		List<PermissaoClassificadorTipoClassificacao> permissoes = permissaoClassificadorTipoClassificacaoDAO.find(classificador);
		final Set<TipoClassificacao> tipos = new HashSet<>();
		for (PermissaoClassificadorTipoClassificacao permissao : permissoes) {
			tipos.add(permissao.getTipoClassificacao());
		}
		return new ArrayList<>(tipos);		
	}

	/**
	 * Replaces everything: each existing permission of the classifier is deleted, then one row is
	 * saved per type in the DTO. An empty type list therefore revokes all permissions, and a type
	 * repeated in the DTO is saved twice. dataStamp is not set here.
	 */
	@AntaraTransactional
	public void updatePermissoes(PermissaoClassificadorTipoClassificacaoDTO dto) {
		List<PermissaoClassificadorTipoClassificacao> permissoes = permissaoClassificadorTipoClassificacaoDAO.find(dto.getClassificador());
		for (PermissaoClassificadorTipoClassificacao permissao : permissoes) {
			permissaoClassificadorTipoClassificacaoDAO.delete(permissao);
		}
		for (TipoClassificacao tipoPermitido : dto.getTiposClassificacoes()) {
			PermissaoClassificadorTipoClassificacao permissao = new PermissaoClassificadorTipoClassificacao();
			permissao.setClassificador(dto.getClassificador());
			permissao.setTipoClassificacao(tipoPermitido);
			permissao.setUsuarioStamp(dto.getUsuarioStamp());
			permissaoClassificadorTipoClassificacaoDAO.save(permissao);
		}
		// Pushes the pending deletes and inserts to the database before the method returns.
		dao.flush();
	}
}
