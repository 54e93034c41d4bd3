/*
 * Looks up cost lot movements with an HQL query built from the filter and wraps each result in a
 * view. The base query joins each movement to its cost lot with an inner join. Outer joins then
 * reach the lot's batch, product, production order and their companies, so lots missing any of
 * these still match. Exactly one where clause is chosen, in priority order: batch, lot or volume
 * first, then production order, then product, then a general company filter. Each clause builder
 * fills the shared parameter map with the names its text uses and appends the optional period
 * filter.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.report.filter.ConsultaMovimentoLoteCustoFilter;
import com.belrifen.antara.custo.report.view.ConsultaMovimentoLoteCustoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaMovimentoLoteCustoService {

	@Resource
	private DaoManager dao;

	public List<ConsultaMovimentoLoteCustoView> query(final ConsultaMovimentoLoteCustoFilter bean) {

		final List<MovimentoLoteCusto> queryResult = consultaMovimentosLoteCusto(bean);
		final List<ConsultaMovimentoLoteCustoView> result = new ArrayList<ConsultaMovimentoLoteCustoView>();

		// The returned list is always newly built, and when this check fails it is simply empty.
		if (CollectionsUtil.isNotEmpty(queryResult)) {

			for (final MovimentoLoteCusto movimentoLoteCusto : queryResult) {
				result.add(new ConsultaMovimentoLoteCustoView(movimentoLoteCusto));
			}
		}

		return result;
	}

	private List<MovimentoLoteCusto> consultaMovimentosLoteCusto(final ConsultaMovimentoLoteCustoFilter bean) {

		final Map<String, Object> parameters = new HashMap<String, Object>();

		final StringBuffer hql = new StringBuffer();
		hql.append(" select molc ");
		hql.append(" from MovimentoLoteCusto as molc ");
		hql.append(" inner join molc.loteCusto as locu ");
		hql.append(" left join locu.batch batc ");
		hql.append(" left join locu.produto as lopro ");
		hql.append(" left join locu.ordemProducao orpr ");
		hql.append(" left join orpr.empresa emop");
		hql.append(" left join batc.empresa emlc ");
		hql.append(" left join batc.ordemProducao orba ");
		hql.append(" left join batc.volume volu ");
		hql.append(" left join batc.loteExpediente loex ");
		hql.append(" left join batc.empresa as empr ");

		// The branch order sets the priority. If the filter has both a volume and a production
		// order, only the volume clause is used and the order is ignored.
		if (bean.possuiBatch() || bean.possuiLoteExpediente() || bean.possuiVolume()) {

			hql.append(buildWhereByBatchLoteOuVolume(bean, parameters));

		} else if (bean.possuiOrdemProducao()) {

			hql.append(buildWhereByOrdemProducao(bean, parameters));

		} else if (bean.possuiProduto()) {

			hql.append(buildWhereByProduto(bean, parameters));
		
		} else {

			hql.append(buildWhereGeral(bean, parameters));
		}

		final List<MovimentoLoteCusto> result = dao.namedQuery(hql.toString(), parameters);

		return result;
	}

	private String buildWhereGeral(final ConsultaMovimentoLoteCustoFilter bean, final Map<String, Object> parameters) {

		final StringBuffer hql = new StringBuffer();

		// A movement matches when either the lot's production order or the lot's batch belongs to
		// the filter's company.
		hql.append(" where ( emop.cdEmpresa = :cdEmpresa or emlc.cdEmpresa = :cdEmpresa ) ");
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		hql.append(buildFiltroPorPeriodo(bean, parameters));

		return hql.toString();
	}

	private String buildWhereByOrdemProducao(final ConsultaMovimentoLoteCustoFilter bean, final Map<String, Object> parameters) {

		final StringBuffer hql = new StringBuffer();

		// Matches lots tied to the order either directly or through their batch.
		hql.append(" where (orpr.idOrdemProducao = :idOrdemProducao or orba.idOrdemProducao = :idOrdemProducao) ");
		parameters.put("idOrdemProducao", bean.getOrdemProducao().getIdOrdemProducao());

		hql.append(buildFiltroPorPeriodo(bean, parameters));

		return hql.toString();
	}

	private String buildWhereByProduto(final ConsultaMovimentoLoteCustoFilter bean, final Map<String, Object> parameters) {
		
		final StringBuffer hql = new StringBuffer();

		// Only the lot's product is compared, and no company condition is added in this branch.
		hql.append(" where lopro.cdProduto =:cdProduto ");
		parameters.put("cdProduto", bean.getProduto().getCdProduto());

		hql.append(buildFiltroPorPeriodo(bean, parameters));

		return hql.toString();
	}

	private String buildWhereByBatchLoteOuVolume(final ConsultaMovimentoLoteCustoFilter bean, final Map<String, Object> parameters) {

		final StringBuffer hql = new StringBuffer();

		// The company is always required here, and each criterion present in the filter is added
		// with AND, so a batch, lot and volume given together must all match.
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		if (bean.possuiBatch()) {
			hql.append(" and batc = :batch ");
			parameters.put("batch", bean.getBatch());
		}

		if (bean.possuiLoteExpediente()) {
			hql.append(" and loex = :loteExpediente ");
			parameters.put("loteExpediente", bean.getLoteExpediente());
		}

		if (bean.possuiVolume()) {
			hql.append(" and volu = :volume ");
			parameters.put("volume", bean.getVolume());
		}

		hql.append(buildFiltroPorPeriodo(bean, parameters));

		return hql.toString();
	}

	private String buildFiltroPorPeriodo(final ConsultaMovimentoLoteCustoFilter bean, final Map<String, Object> parameters) {

		final StringBuffer hql = new StringBuffer();

		if (bean.filtraPorPeriodo()) {
			// HQL between includes both ends, so movements dated on the initial or the final date
			// are kept. When period filtering is off, no text is appended.
			hql.append(" and molc.dtMovimento between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", bean.getDtInicial());
			parameters.put("dtFinal", bean.getDtFinal());
		}

		return hql.toString();
	}
}
