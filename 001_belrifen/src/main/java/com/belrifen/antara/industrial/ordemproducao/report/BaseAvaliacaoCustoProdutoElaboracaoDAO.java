/*
 * Runs one HQL query that, for a list of production-order ids, returns the class detail of the
 * products recorded in each order's closings. The ids are not bound as a list. They are written to
 * a helper table under a session identifier and matched through a subquery, and the helper rows
 * are deleted once the query returns. The calls must come in this order: obtain the identifier,
 * stage the ids, run the query, delete.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class BaseAvaliacaoCustoProdutoElaboracaoDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Consulta a classe dos produtos dos encerramentos das ops informadas.
	 */
	public List<BaseAvaliacaoCustoProdutoElaboracaoReportView> queryBaseAvaliacaoCustoProdutoElaboracaoReportView(List<Integer> idsOrdensProducoes) {
		// One identifier is fetched and reused for staging, for the subquery parameter and for the
		// delete, so all three touch the same helper rows.
		String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();

		Map<String, Object> params = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		// distinct collapses repeats that arise when an order has several closings or items whose
		// products share the same class.
		hql.append("select distinct ");
		hql.append("        deca.nmDetalheCaracteristica as nmClasse, ");
		hql.append(" \t\torpr.idOrdemProducao as idOrdemProducao, ");
		hql.append("  \t\torpr.nrOrdemProducao as nrOrdemProducao,  ");
		hql.append("  \t\tempr.cdLetraEmpresa as cdLetra,  ");
		hql.append("   \t\tlean.txLetraAno as letraAno, ");
		hql.append(" \t\ttiop.cdTipoOrdemProducao as tipoOp, ");
		hql.append(" \t\tdeca.idDetalheCaracteristica as idClasse  ");
		hql.append("from EncerramentoOP as enop  ");
		// All joins are inner, so an order missing any joined entity (type, company, year letter,
		// unit of measure or product detail) drops out of the result.
		hql.append("inner join enop.ordemProducaoBatch as opba  ");
		hql.append("inner join opba.ordemProducao as orpr  ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop  ");
		hql.append("inner join orpr.empresa as empr  ");
		hql.append("inner join orpr.letraAno as lean  ");
		hql.append("inner join enop.itensEncerramentosOps as iten  ");
		hql.append("inner join iten.produto as prod  ");
		hql.append("inner join prod.unidadeMedidaGerencial as unge  ");
		hql.append("inner join prod.produtosDetalhes as prde  ");
		hql.append("inner join prde.detalheCaracteristica as deca  ");
		hql.append("where 1=1  ");
		hql.append("and enop.dmSituacao = 'N'  ");
		// Limits product details to the CLASSE characteristic, which makes deca the class detail
		// selected as nmClasse and idClasse.
		hql.append("and prde.caracteristica.idCaracteristica = :idClasse ");
		params.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		// Copying into a HashSet drops duplicate ids before they are staged; a null list throws
		// NullPointerException here.
		Set<Integer> idsOps = new HashSet<>(idsOrdensProducoes);
		this.sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);

		// Each order id is matched against the identifierNumeric values staged under this session
		// identifier.
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);

		List<BaseAvaliacaoCustoProdutoElaboracaoReportView> views = dao.namedQuery(BaseAvaliacaoCustoProdutoElaboracaoReportView.class, hql.toString(), params);

		this.sessionQueryHelperService.delete(sessionQueryHelperID);

		return views;
	}

}
