/*
 * Reads and writes operation groups for the projection board. It loads their lazy associations
 * while the session is still open, so callers can walk them afterwards. A validation query finds
 * which operations already belong to some group, optionally leaving out the group being edited.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoOperacaoProjectionBoard;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GrupoOperacaoProjectionBoardDAO {
	@Resource
	private DaoManager dao;

	public List<GrupoOperacaoProjectionBoard> query(GrupoOperacaoProjectionBoard example) {
		// Only each group's operacaoETD is loaded here. Its operations stay lazy, unlike in load.
		List<GrupoOperacaoProjectionBoard> grupos = dao.queryByExample(GrupoOperacaoProjectionBoard.class, example);
		for (GrupoOperacaoProjectionBoard grupo : grupos) {
			dao.initialize(grupo.getOperacaoETD());
		}
		return grupos;
	}

	/**
	 * Walks the full graph of the group: ETD operation, operations, each operation's type and
	 * per-company entries, and each entry's company.
	 */
	public GrupoOperacaoProjectionBoard load(GrupoOperacaoProjectionBoard bean) {
		final GrupoOperacaoProjectionBoard loaded = dao.load(GrupoOperacaoProjectionBoard.class, bean.getIdGrupoOperacao());
		dao.initialize(loaded.getOperacaoETD());
		dao.initialize(loaded.getOperacoes());
		for (final Operacao operacao : loaded.getOperacoes()) {
			dao.initialize(operacao.getTipoOperacao());
			dao.initialize(operacao.getOperacoesEmpresas());
			for (final OperacaoEmpresa operacaoEmpresa : operacao.getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
			}
		}
		return loaded;
	}

	public void save(GrupoOperacaoProjectionBoard bean) {
		dao.save(bean);
	}

	public void delete(GrupoOperacaoProjectionBoard bean) {
		dao.delete(bean);
	}

	/**
	 * Returns one (group, operation) pair for each listed operation found in a group. A group with
	 * an id is excluded so it does not conflict with itself. A new group with a null id is checked
	 * against all groups.
	 */
	public List<OperacaoUtilizadaEmOutroGrupoView> validaOperacoesNaoUtilizadasEmOutrosGrupos(final GrupoOperacaoProjectionBoard grupo, final List<Operacao> operacoes) {
		final HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT gopb AS grupo ");
		hql.append("\t\t,oper AS operacao ");
		hql.append(" FROM GrupoOperacaoProjectionBoard gopb ");
		hql.append(" INNER JOIN gopb.operacoes oper ");
		hql.append(" WHERE oper IN :operacoes ", operacoes);
		if (grupo != null && grupo.getIdGrupoOperacao() != null) {
			hql.append(" AND gopb != :grupo ", grupo);
		}

		return dao.namedQuery(OperacaoUtilizadaEmOutroGrupoView.class, hql.toString(), hql.toNamedParameters());
	}

}
