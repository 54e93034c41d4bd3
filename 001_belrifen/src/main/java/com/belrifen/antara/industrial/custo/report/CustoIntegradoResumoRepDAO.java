/*
 * Builds and runs one HQL aggregation of outgoing ('S') cost movements per production order and
 * cost type. It sums the column picked by tipoValorCusto and carries the order's shipping, main
 * and managerial quantities and units. Order ids travel through a session helper table: the ids
 * are written under a fresh helper id, read back by a subquery, and deleted once the query has
 * returned. Rows are mapped to MovimentacaoResumidaCustoIntegrado by the select aliases.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.custo.domain.MovimentacaoResumidaCustoIntegrado;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraRepository
public class CustoIntegradoResumoRepDAO {
	
	@Resource
	private DaoManager dao;
	@Resource 
	private SessionQueryHelperService sessionQueryHelperService;
	
	/**
	 * The varargs output cost types restrict the rows through appendParser on mlcu.tipoCustoSaida,
	 * using each enum's getValue.
	 */
	public List<MovimentacaoResumidaCustoIntegrado> queryMovimentacaoSaidaResumida(Set<Integer> idsOrdensProducoes, TipoValorCusto tipoValorCusto, TipoCustoSaida... tiposCustoSaida) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select  ");											
		hql.append("\t  orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("\t, mlcu.tipoCusto as tipoCusto ");
		hql.append("\t, orpr.qtExpedicao as qtMovimento ");
		hql.append("\t, orpr.qtExpedicaoGer as qtMovimentoGer ");
		hql.append("\t, orpr.qtPrincipal as qtOrdemProducao ");
		// qtExpedicao is selected twice, once as qtMovimento and once as qtExpedicao, so the
		// result object gets the same value in both properties.
		hql.append("\t, orpr.qtExpedicao as qtExpedicao ");
		
		hql.append("\t, unmp.cdUnidadeMedida as cdUnidadeMedida "); 
		hql.append("\t, unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		// The summed column name is concatenated from the enum rather than bound as a parameter,
		// so each tipoValorCusto selects a different column for vlMovimento.
		hql.append("\t, sum(mlcu.").append(tipoValorCusto.getFieldName()).append(") as vlMovimento   ");

		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.loteCusto locu ");
		hql.append(" inner join locu.ordemProducao orpr ");
		hql.append(" inner join orpr.unidadeMedida as unmp ");
		hql.append(" inner join orpr.unidadeMedidaGer as unmg ");
	
		// The ids must be stored before the query runs, because the subquery below reads them back
		// by this helper id.
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOrdensProducoes);
		hql.append(" where orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		// The helper id is bound to :sessionQueryHelperID and handed to the query through
		// toNamedParameters.
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ", sessionQueryHelperID);
		
		
		hql.append(" and mlcu.sentido = 'S' ");

		List<String> tiposCustoSaidaValues = Arrays.asList(tiposCustoSaida).stream().map(TipoCustoSaida::getValue).collect(Collectors.toList());
		hql.appendParser("mlcu.tipoCustoSaida", tiposCustoSaidaValues, false);
		
		// Every non-aggregated select column appears here, so one row comes back per order, cost
		// type and unit pair.
		hql.append(" group by orpr.idOrdemProducao, mlcu.tipoCusto, orpr.qtExpedicao, orpr.qtExpedicaoGer, orpr.qtPrincipal, orpr.qtGerencial, unmp.cdUnidadeMedida, unmg.cdUnidadeMedida ");


		List<MovimentacaoResumidaCustoIntegrado> queryResult = dao.namedQuery(MovimentacaoResumidaCustoIntegrado.class, hql.toString(), hql.toNamedParameters());


		
		// Reached only when namedQuery returns normally; it removes the ids stored under this
		// helper id after the list is already built.
		sessionQueryHelperService.delete(sessionQueryHelperID);

		return queryResult;
	}

	
	
}
