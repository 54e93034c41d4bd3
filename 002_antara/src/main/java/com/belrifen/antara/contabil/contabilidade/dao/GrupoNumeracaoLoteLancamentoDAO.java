/*
 * Stores and queries lot-numbering groups for accounting entry batches, each owned by a company
 * and a year and holding items tied to a system origin. Apart from plain save, delete,
 * query-by-example and load, the helpers find items of other groups in the same company and year
 * that already use given origin codes. They also compute the next group code for a company,
 * resolve the group for a pre-entry's origin and year, and report whether any batch points to a
 * group. Queries are built with HQLBuilder, which pairs each ":name" with its value for
 * namedQuery.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamentoItem;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GrupoNumeracaoLoteLancamentoDAO {

	@Resource
	private DaoManager dao;

	public void save(GrupoNumeracaoLoteLancamento bean) {
		dao.save(bean);
	}

	public void delete(GrupoNumeracaoLoteLancamento bean) {
		dao.delete(bean);
	}

	public List<GrupoNumeracaoLoteLancamento> queryByExample(GrupoNumeracaoLoteLancamento bean) {
		return dao.queryByExample(GrupoNumeracaoLoteLancamento.class, bean);
	}

	/**
	 * Reloads the group by id and initializes its company and each item's origin, so these
	 * associations are ready for the caller.
	 */
	public GrupoNumeracaoLoteLancamento load(GrupoNumeracaoLoteLancamento bean) {
		GrupoNumeracaoLoteLancamento beanLoad = dao.load(GrupoNumeracaoLoteLancamento.class, bean.getIdGrupoNumeracaoLoteLancamento());
		dao.initialize(beanLoad.getEmpresa());

		for (GrupoNumeracaoLoteLancamentoItem item : beanLoad.getGrupoNumeracaoLoteItens()) {
			dao.initialize(item.getOrigemSistema());
		}

		return beanLoad;
	}

	/**
	 * Returns items belonging to groups of the same company and year whose origin code is in
	 * cdsOrigensSistema. A caller can use a non-empty result to detect origin codes already taken.
	 */
	public List<GrupoNumeracaoLoteLancamentoItem> getGruposItensJaExistentes(GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento, List<Integer> cdsOrigensSistema) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select gnli ");
		hql.append(" from GrupoNumeracaoLoteLancamentoItem gnli ");
		hql.append(" inner join gnli.grupoNumeracaoLoteLancamento gnll ");
		hql.append(" inner join gnli.origemSistema orsi ");

		hql.append(" inner join gnll.empresa empr ");

		hql.append(" where gnll.ano = :nrAno ", grupoNumeracaoLoteLancamento.getAno());
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", grupoNumeracaoLoteLancamento.getEmpresa().getCdEmpresa());
		// A saved group is excluded so that editing it does not clash with its own items. A new
		// group has no id and is compared against all groups.
		if (grupoNumeracaoLoteLancamento.getIdGrupoNumeracaoLoteLancamento() != null) {
			hql.append(" and gnll.idGrupoNumeracaoLoteLancamento <> :idGrupoLanc ", grupoNumeracaoLoteLancamento.getIdGrupoNumeracaoLoteLancamento());
		}

		// Unlike the ledger DAO, this always appends the range condition. It is built from the
		// list of origin codes rather than from a text range.
		HQLRangeParser rangeParser = new HQLRangeParser();
		rangeParser.parse("orsi.cdOrigemSistema", cdsOrigensSistema, true);
		hql.append(" and ").append(rangeParser.hql());

		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * The next code is the company's highest code plus one, so a highest code of 7 gives 8. A
	 * company with no groups yields null from max, and the method returns 1. Codes are counted per
	 * company, not per year.
	 */
	public Integer getProximoCodigo(GrupoNumeracaoLoteLancamento bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select max(gnll.codigo) ");
		hql.append(" from GrupoNumeracaoLoteLancamento gnll ");
		hql.append(" inner join gnll.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", bean.getEmpresa().getCdEmpresa());
		Integer ultimoCodigoCadastrado = (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return ultimoCodigoCadastrado == null ? 1 : ultimoCodigoCadastrado + 1;
	}

	/**
	 * Finds the single group that has an item for the pre-entry's origin code and whose year
	 * equals the year taken from getDtOrigPreLanc().
	 */
	public GrupoNumeracaoLoteLancamento getGrupoNumeracaoVinculado(OrigemPreLancamento origemPreLancamento) {

		HQLBuilder hql = new HQLBuilder();
		hql.append("select gnll ");
		hql.append("from GrupoNumeracaoLoteLancamento as gnll ");
		hql.append("inner join gnll.grupoNumeracaoLoteItens gnli ");
		hql.append("inner join gnli.origemSistema orsi ");

		hql.append("where orsi.cdOrigemSistema = :cdOrigemSistema ", origemPreLancamento.getOrigemSistema().getCdOrigemSistema());
		hql.append(" and gnll.ano = :nrAnoOrigem ", origemPreLancamento.getDtOrigPreLanc().getYear());

		return (GrupoNumeracaoLoteLancamento) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

	}

	/**
	 * Returns true when at least one accounting batch references the group. The batches are loaded
	 * only to test whether the list is empty.
	 */
	public Boolean getExistsVinculoLoteLancamento(GrupoNumeracaoLoteLancamento bean) {

		HQLBuilder hql = new HQLBuilder();
		hql.append("select lolc ");
		hql.append("from LoteLancamentoContabil as lolc ");
		hql.append("inner join lolc.grupoNumeracaoLoteLancamento gnll ");

		hql.append("where gnll.idGrupoNumeracaoLoteLancamento = :idGrupoNumeracaoLoteLancamento ", bean.getIdGrupoNumeracaoLoteLancamento());

		List<LoteLancamentoContabil> lotesVinculados = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		return CollectionsUtil.isNotEmpty(lotesVinculados);
	}
}
