/*
 * Stores and reads TamanhoLoteProdutivo records through the injected DaoManager and runs
 * company-scoped HQL around them. Each method that returns these entities passes every one through
 * initialize. validaQuantidades counts other ranges of the same Empresa that overlap a bean's
 * range. retornaOrdensProducoes reads production orders opened in one calendar month as
 * TamanhoLoteProducao rows.
 */
package com.belrifen.antara.industrial.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.domain.TamanhoLoteProducao;
import com.belrifen.antara.industrial.domain.TamanhoLoteProdutivo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class TamanhoLoteProdutivoDAO {

	@Resource
	private DaoManager dao;

	public void save(TamanhoLoteProdutivo bean) {
		dao.save(bean);
	}

	public void delete(TamanhoLoteProdutivo bean) {
		dao.delete(bean);
	}

	/**
	 * Query by example over the bean's filled fields; a null or empty result is returned as is,
	 * without calling initialize.
	 */
	public List<TamanhoLoteProdutivo> query(TamanhoLoteProdutivo bean) {
		List<TamanhoLoteProdutivo> queryByExample = dao.queryByExample(TamanhoLoteProdutivo.class, bean);
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (TamanhoLoteProdutivo tamanhoLoteProdutivo : queryByExample) {
				initialize(tamanhoLoteProdutivo);
			}
		}
		return queryByExample;
	}

	/**
	 * Private helper shared by query, load and the per-company lookup; it runs dao.initialize on
	 * the bean and on its unidadeConversao and empresa.
	 */
	private void initialize(TamanhoLoteProdutivo tamanhoLoteProdutivo) {
		dao.initialize(tamanhoLoteProdutivo);
		dao.initialize(tamanhoLoteProdutivo.getUnidadeConversao());
		dao.initialize(tamanhoLoteProdutivo.getEmpresa());
	}

	/**
	 * Returns true when no other range of the same Empresa overlaps the bean's range.
	 * Example: an existing 10..50 rejects a new 40..80 because 40 lies inside it.
	 */
	public boolean validaQuantidades(TamanhoLoteProdutivo bean) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(tamp.idTamanhoLoteProdutivo) ");
		hql.append(" from TamanhoLoteProdutivo tamp ");
		hql.append(" inner join tamp.empresa as empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		// getEmpresa() must not be null here, or the call throws before any query runs.
		params.add(bean.getEmpresa().getCdEmpresa());

		// A new range that fully encloses an existing one, such as 0..100 around 10..50, is also
		// counted. Both bounds are inclusive.
		hql.append(" and (? between tamp.qtInicial and tamp.qtLimite or ? between tamp.qtInicial and tamp.qtLimite or tamp.qtInicial between ? and ?) ");
		// These four values fill the four placeholders of the line above in order: start and limit
		// for the two containment tests, then start and limit again for the enclosure test.
		params.add(bean.getQtInicial());
		params.add(bean.getQtLimite());
		params.add(bean.getQtInicial());
		params.add(bean.getQtLimite());

		// When editing a saved record its own row is left out; without this an edited range would
		// always overlap itself and never pass.
		if (bean.getIdTamanhoLoteProdutivo() != null) {
			hql.append(" and tamp.idTamanhoLoteProdutivo <> ? ");
			params.add(bean.getIdTamanhoLoteProdutivo());
		}

		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());

		// A count of zero means no overlap and yields true; any match yields false.
		return result.longValue() == 0 ? true : false;
	}

	public TamanhoLoteProdutivo load(TamanhoLoteProdutivo selection) {
		// Only the id of the selection is read; its other fields play no part in the lookup.
		TamanhoLoteProdutivo loteProdutivo = dao.load(TamanhoLoteProdutivo.class, selection.getIdTamanhoLoteProdutivo());
		initialize(loteProdutivo);
		return loteProdutivo;
	}

	public List<TamanhoLoteProdutivo> retornaTamanhosLotesProdutivosPorEmpresa(Empresa empresa) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select talp ");
		hql.append(" from TamanhoLoteProdutivo as talp ");
		hql.append(" inner join talp.empresa as empr ");
		hql.append(" where empr.cdEmpresa = ? ");

		List<TamanhoLoteProdutivo> query = dao.query(hql.toString(), empresa.getCdEmpresa());
		if (CollectionsUtil.isNotEmpty(query)) {
			for (TamanhoLoteProdutivo s : query) {
				initialize(s);
			}
		}

		return query;
	}

	public List<TamanhoLoteProducao> retornaOrdensProducoes(Integer nrAno, Integer nrMes, Empresa empresa) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// The order number is turned into text with str, and the three columns are aliased for the
		// TamanhoLoteProducao result class passed to namedQuery.
		hql.append(" select str(orpr.nrOrdemProducao) as tamanho ");
		hql.append(" \t\t, orpr.qtGerencial as quantidade ");
		hql.append("        , orpr.unidadeMedidaGer as unidadeMedida ");

		hql.append(" from AberturaOP abop ");
		hql.append(" inner join abop.ordemProducao as orpr ");
		hql.append(" inner join orpr.empresa as empr ");

		hql.append(" where abop.dtAberturaOp between :dataInicial and :dataFinal ");
		// The window runs from day 1 of the given month to its last day, for example day 1 to day
		// 29 for February of a leap year; an invalid month number makes LocalDate throw.
		LocalDate data = new LocalDate(nrAno, nrMes, 1);
		parameters.put("dataInicial", data);
		parameters.put("dataFinal", data.dayOfMonth().withMaximumValue());

		hql.append(" and orpr.dmSituacao in ('0','1') ");

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		return dao.namedQuery(TamanhoLoteProducao.class, hql.toString(), parameters);
	}

}
