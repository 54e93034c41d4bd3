/*
 * Loads the rows of the production-order history report. It builds an HQL query over stock
 * movements joined to their batch, product, product characteristic details and the batch's
 * production order or lote expediente. It then runs the query through DaoManager.namedQuery into
 * HistoricoOrdemProducaoReportDTO instances. The filter decides the movement direction and whether
 * rows match by production order or by lote expediente, and the caller supplies the set of
 * characteristic ids to keep.
 */
package com.belrifen.antara.materiais.estoquecouro.report.dao;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoquecouro.report.HistoricoOrdemProducaoFilter;
import com.belrifen.antara.materiais.estoquecouro.report.HistoricoOrdemProducaoReportDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class HistoricoOrdemProducaoDAO {

	@Resource
	private DaoManager dao;

	public List<HistoricoOrdemProducaoReportDTO> query(HistoricoOrdemProducaoFilter filter,
			Set<Integer> idsCaracteristicas) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select moes.idMovimentoEstoque as idMovimentoEstoque ");
		hql.append("        ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("\t\t,emop.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("        ,lean.txLetraAno as txLetraAno ");
		hql.append("\t\t,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("        ,cara.idCaracteristica as idCaracteristica ");
		hql.append("        ,deca.cdDetalheCaracteristica as cdDetalheCaracteristica ");
		hql.append("\t\t,deca.nmDetalheCaracteristica as nmDetalheCaracteristica ");
		hql.append("        ,moes.dmMovimento as dmMovimento ");
		hql.append("\t\t,moes.dmOrigemMovimento as dmOrigemMovimento ");
		hql.append("    \t,prod.cdProduto as cdProduto ");
		hql.append("\t\t,prod.nmProduto as nmProduto ");
		hql.append("\t\t,moes.qtMovimento as qtPrincipal ");
		hql.append("        ,moes.qtMovimentoGer as qtGerencial ");
		hql.append("        ,batc as batch ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.batch as batc ");
		hql.append("left join batc.ordemProducao as orpr  ");
		hql.append("left join batc.loteExpediente as loex ");
		// Products are left-joined to their details, so a movement appears once per matching
		// detail row of its product, and a product with no details still gives one row with null
		// characteristic columns.
		hql.append("inner join moes.produto as prod ");
		hql.append("left join prod.produtosDetalhes as prde ");
		hql.append("left join prde.caracteristica as cara ");
		hql.append("left join prde.detalheCaracteristica as deca ");
		hql.append("left join orpr.tipoOrdemProducao as tiop   ");
		hql.append("left join orpr.empresa as emop ");
		hql.append("left join orpr.letraAno as lean ");
		hql.append("where moes.dmSituacao = 'N'  ");
		// The 'cara is null' branch keeps movements whose product has no characteristic at all,
		// which the left joins produce as nulls.
		hql.append("  and ( cara.idCaracteristica in (:idsCaracteristicas) or cara is null ) ");

		parameters.put("idsCaracteristicas", idsCaracteristicas);

		// Any direction other than ENTRADA, including a null one, falls into the 'S' branch.
		if (EntradaSaida.ENTRADA.equals(filter.getEntradaSaida())) {
			hql.append("and   moes.dmMovimento = 'E' ");
		} else {
			hql.append("and   moes.dmMovimento = 'S' ");
		}

		// Exactly one of the two match conditions is added. When the filter has a production
		// order, rows match on its id. Otherwise they match on the lote expediente entity itself,
		// compared through the left-joined loex.
		if (filter.possuiOrdemProducao()) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		} else {
			hql.append(" and loex = :loteExpediente ");
			parameters.put("loteExpediente", filter.getLoteExpediente());
		}

		hql.append(" order by moes.idMovimentoEstoque ");

		return dao.namedQuery(HistoricoOrdemProducaoReportDTO.class, hql.toString(), parameters);

	}

}
