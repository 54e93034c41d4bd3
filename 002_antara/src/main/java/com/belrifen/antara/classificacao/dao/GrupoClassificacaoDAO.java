/*
 * Persistence for classification groups over the shared DaoManager. Save and delete run under the
 * transactional annotation, load fetches by id, and query runs a query by example and then
 * initializes each hit.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.GrupoClassificacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService()
public class GrupoClassificacaoDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(GrupoClassificacao bean) {
		this.dao.save(bean);
	}

	@AntaraTransactional
	public void delete(GrupoClassificacao bean) {
		this.dao.delete(bean);
	}

	public GrupoClassificacao load(Integer idGrupoClassificacao) {
		GrupoClassificacao grupoClassificacao = this.dao.load(GrupoClassificacao.class, idGrupoClassificacao);
		return grupoClassificacao;
	}

	public List<GrupoClassificacao> query(GrupoClassificacao bean) {

		List<GrupoClassificacao> queryByExample = this.dao.queryByExample(GrupoClassificacao.class, bean);
		// Each hit is passed to the DaoManager's initialize before returning; an empty or null
		// result skips the loop and is returned unchanged.
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (GrupoClassificacao grupoClassificacao : queryByExample) {
				this.initialize(grupoClassificacao);
			}
		}
		return queryByExample;
	}

	private void initialize(GrupoClassificacao grupoClassificacao) {
		this.dao.initialize(grupoClassificacao);

	}

}
