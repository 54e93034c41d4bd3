/*
 * Reads and writes the cost-value filter records, each tied to an order type and a date range from
 * dtInicial to dtFinal. verificaExistenciaNoPeriodo finds ranges that overlap for the same type,
 * and FiltroValorCustoIntegradoService calls it before a save. getFiltroValor finds the record
 * whose range covers a closing date. Results from query and load have the record, its company and
 * its order type loaded through Hibernate.initialize, so those links can be read once the loading
 * session is over.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.domain.FiltroValorCustoIntegrado;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

@AntaraRepository
public class FiltroValorCustoIntegradoDAO {
	@Resource
	private DaoManager dao;

	/**
	 * Matches on the example bean's filled properties, then loads the associations of each result.
	 */
	public List<FiltroValorCustoIntegrado> query(FiltroValorCustoIntegrado bean) {
		List<FiltroValorCustoIntegrado> queryByExample = dao.queryByExample(FiltroValorCustoIntegrado.class, bean);
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (FiltroValorCustoIntegrado valorCustoIntegrado : queryByExample) {
				initialize(valorCustoIntegrado);
			}
		}
		return queryByExample;
	}

	private void initialize(FiltroValorCustoIntegrado valorCustoIntegrado) {
		Hibernate.initialize(valorCustoIntegrado);
		Hibernate.initialize(valorCustoIntegrado.getEmpresa());
		Hibernate.initialize(valorCustoIntegrado.getTipoOrdemProducao());
	}

	public void save(FiltroValorCustoIntegrado bean) {
		dao.save(bean);
	}

	public void delete(FiltroValorCustoIntegrado bean) {
		dao.delete(bean);
	}

	/**
	 * Loads by the selection's id. The initialize step runs only when a record is found, and null
	 * is returned as it is.
	 */
	public FiltroValorCustoIntegrado load(FiltroValorCustoIntegrado selection) {
		FiltroValorCustoIntegrado load = dao.load(FiltroValorCustoIntegrado.class,
				selection.getIdFiltroValorCustoIntegrado());
		if (load != null) {
			initialize(load);
		}
		return load;
	}

	/**
	 * Counts the other records of the same order type whose range overlaps the bean's range;
	 * between is inclusive. For an existing range 10 to 20, a new range 15 to 25 matches because
	 * 15 falls inside it. The range 5 to 25 matches because it contains the existing one. The
	 * range 5 to 10 also matches, because ranges that share only an end date count as overlapping.
	 */
	public boolean verificaExistenciaNoPeriodo(FiltroValorCustoIntegrado bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select count(v) ");
		hql.append(" from FiltroValorCustoIntegrado v ");
		hql.append(" inner join v.tipoOrdemProducao t ");
		hql.append(" where t.idTipoOrdemProducao = :idTipoOrdemProducao ");
		parameters.put("idTipoOrdemProducao", bean.getTipoOrdemProducao().getIdTipoOrdemProducao());

		// verifica se ja existe algum periodo contendo a data inicial ou a data final
		hql.append(
				" and ((:dtInicial between v.dtInicial and v.dtFinal or :dtFinal between v.dtInicial and v.dtFinal) ");
		parameters.put("dtInicial", bean.getDtInicial());
		parameters.put("dtFinal", bean.getDtFinal());

		// verifica se o periodo contem ou esta dentro do periodo de outro registro
		hql.append(" or (  :dtInicial < v.dtInicial and :dtFinal > v.dtFinal ) ");
		hql.append(" or (  :dtInicial > v.dtInicial and :dtFinal < v.dtFinal )) ");

		// When editing, the record's own id is left out so that it does not clash with itself.
		if (bean.getIdFiltroValorCustoIntegrado() != null) {
			hql.append(" and v.idFiltroValorCustoIntegrado <> :idFiltroValorCustoIntegrado ");
			parameters.put("idFiltroValorCustoIntegrado", bean.getIdFiltroValorCustoIntegrado());
		}
		Number result = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);

		return (result != null && result.doubleValue() > 0);
	}

	public FiltroValorCustoIntegrado getFiltroValor(LocalDate dtEncerramento, TipoOrdemProducao tipoOrdemProducao) {
		return this.getFiltroValor(dtEncerramento, tipoOrdemProducao.getIdTipoOrdemProducao());
	}

	/**
	 * Expects at most one record per type and date. The overlap check run before saving is what
	 * keeps a closing date from falling inside two ranges of the same type.
	 */
	public FiltroValorCustoIntegrado getFiltroValor(LocalDate dtEncerramento, Integer idTipoOrdemProducao) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select fvci ");
		hql.append(" from FiltroValorCustoIntegrado fvci ");
		hql.append(" inner join fvci.tipoOrdemProducao tiop ");
		hql.append(" where tiop.idTipoOrdemProducao = :idTipoOrdemProducao ");
		parameters.put("idTipoOrdemProducao", idTipoOrdemProducao);
		
		hql.append(" and :dtEncerramento between fvci.dtInicial and fvci.dtFinal ");
		parameters.put("dtEncerramento", dtEncerramento);
		
		return (FiltroValorCustoIntegrado)dao.uniqueNamedQuery(hql.toString(), parameters);
	}
}
