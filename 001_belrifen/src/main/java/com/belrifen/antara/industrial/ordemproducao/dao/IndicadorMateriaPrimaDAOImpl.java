/*
 * Implements IndicadorMateriaPrimaDAO over the injected DaoManager, using HQL joins from
 * IndicadorMateriaPrima to its OrdemProducao and items. Searches that return whole indicators pass
 * them through initializeIndicadorMateriaPrima, which sends the indicator, its empresa, the OP
 * with several of its associations and every item to dao.initialize.
 * searchIndicadorMateriaPrimaByIdOP and findItensByOrdemProducao skip that step, and deleteFromOp
 * builds on the former to delete and flush.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class IndicadorMateriaPrimaDAOImpl implements IndicadorMateriaPrimaDAO {

	@Resource
	private DaoManager dao;

	@Override
	public IndicadorMateriaPrima searchByOP(OrdemProducao ordemProducao) {
		// The inner join with the items means an indicator with no items is not found here, even
		// though searchIndicadorMateriaPrimaByIdOP would find it.
		StringBuffer hql = new StringBuffer();
		hql.append(" select impr ");
		hql.append(" from IndicadorMateriaPrima as impr ");
		hql.append(" inner join impr.indicadoresMateriasPrimasItens as itens ");
		hql.append(" inner join impr.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = ? ");

		IndicadorMateriaPrima uniqueResult = (IndicadorMateriaPrima) this.dao.uniqueResult(hql.toString(),
				ordemProducao.getIdOrdemProducao());
		if (uniqueResult != null) {
			this.initializeIndicadorMateriaPrima(uniqueResult);
		}
		return uniqueResult;
	}

	/**
	 * value and its ordemProducao must be non-null, since the OP's members are read without a
	 * check; load calls this on whatever dao.load returns.
	 */
	private void initializeIndicadorMateriaPrima(IndicadorMateriaPrima value) {
		this.dao.initialize(value);
		this.dao.initialize(value.getEmpresa());
		this.dao.initialize(value.getOrdemProducao());
		this.dao.initialize(value.getOrdemProducao().getEmpresa());
		this.dao.initialize(value.getOrdemProducao().getLetraAno());
		this.dao.initialize(value.getOrdemProducao().getTipoOrdemProducao());
		this.dao.initialize(value.getOrdemProducao().getAnimalBase());
		this.initializeIndicadorMateriaPrimaItem(value.getIndicadoresMateriasPrimasItens());
	}

	/**
	 * An empty or null item list is skipped; each item also has its back reference to the
	 * indicator passed to initialize.
	 */
	private void initializeIndicadorMateriaPrimaItem(List<IndicadorMateriaPrimaItem> indicadoresMateriasPrimasItens) {
		if (CollectionsUtil.isNotEmpty(indicadoresMateriasPrimasItens)) {
			for (IndicadorMateriaPrimaItem item : indicadoresMateriasPrimasItens) {
				this.dao.initialize(item);
				this.dao.initialize(item.getProduto());
				this.dao.initialize(item.getUnidadeMedida());
				this.dao.initialize(item.getUnidadeMedidaGer());
				this.dao.initialize(item.getIndicadorMateriaPrima());
			}
		}
	}

	@Override
	public void save(IndicadorMateriaPrima indicadorMateriaPrima) {
		this.dao.save(indicadorMateriaPrima);
	}

	@Override
	public List<IndicadorMateriaPrima> query(IndicadorMateriaPrima example) {
		List<IndicadorMateriaPrima> queryResult = this.dao.queryByExample(IndicadorMateriaPrima.class, example);
		if (CollectionsUtil.isNotEmpty(queryResult)) {
			for (IndicadorMateriaPrima indicadorMateriaPrima : queryResult) {
				this.initializeIndicadorMateriaPrima(indicadorMateriaPrima);
			}
		}
		return queryResult;
	}

	@Override
	public IndicadorMateriaPrima load(IndicadorMateriaPrima indicadorMateriaPrima) {
		IndicadorMateriaPrima load = this.dao.load(IndicadorMateriaPrima.class,
				indicadorMateriaPrima.getIdIndicadorMateriaPrima());
		this.initializeIndicadorMateriaPrima(load);
		return load;
	}

	@Override
	public List<IndicadorMateriaPrima> searchByNrOPs(Set<Integer> idsOrdensProducoes) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select impr ");
		hql.append(" from IndicadorMateriaPrima as impr ");
		hql.append(" inner join impr.ordemProducao as orpr ");
		hql.append(" where 1=1  ");

		HQLRangeParser parser = new HQLRangeParser();
		// The ids are joined with commas, so {3, 7} becomes "3,7," (set order decides the order),
		// and HQLRangeParser turns that text into a condition on orpr.idOrdemProducao.
		String range = "";
		for (Integer integer : idsOrdensProducoes) {
			range += integer + ",";
		}
		parser.parse("orpr.idOrdemProducao", range, true);
		// The where 1=1 above lets the parser's fragment be appended with a leading and.
		hql.append(" and " + parser.hql());

		List<IndicadorMateriaPrima> uniqueResult = this.dao.query(hql.toString());
		if (uniqueResult != null && CollectionsUtil.isNotEmpty(uniqueResult)) {
			for (IndicadorMateriaPrima indicadorMateriaPrima : uniqueResult) {
				this.initializeIndicadorMateriaPrima(indicadorMateriaPrima);
			}
		}
		return uniqueResult;
	}

	@Override
	public void delete(IndicadorMateriaPrima bean) {
		this.dao.delete(bean);
	}

	@Override
	public List<IndicadorMateriaPrimaItem> findItensByOrdemProducao(OrdemProducao ordemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select itens ");
		hql.append(" from IndicadorMateriaPrima as impr ");
		hql.append(" inner join impr.indicadoresMateriasPrimasItens as itens ");
		hql.append(" inner join impr.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = ? ");

		return this.dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
	}

	/**
	 * Looks up without the item join, so an indicator is deleted even when it has no items.
	 */
	@Override
	public void deleteFromOp(OrdemProducao ordemProducao) {
		IndicadorMateriaPrima indicadorMateriaPrima = searchIndicadorMateriaPrimaByIdOP(
				ordemProducao.getIdOrdemProducao());
		if (indicadorMateriaPrima != null) {
			this.delete(indicadorMateriaPrima);
			// The flush runs only after an actual delete, pushing it through the DaoManager before
			// the caller continues.
			this.dao.flush();
		}
	}

	@Override
	public IndicadorMateriaPrima searchIndicadorMateriaPrimaByIdOP(Integer idOrdemProducao) {

		StringBuffer hql = new StringBuffer();
		hql.append(" select impr ");
		hql.append(" from IndicadorMateriaPrima as impr ");
		hql.append(" inner join impr.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = ? ");

		IndicadorMateriaPrima uniqueResult = (IndicadorMateriaPrima) this.dao.uniqueResult(hql.toString(),
				idOrdemProducao);

		return uniqueResult;
	}
}
