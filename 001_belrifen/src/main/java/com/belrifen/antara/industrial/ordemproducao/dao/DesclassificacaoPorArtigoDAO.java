/*
 * Builds a per-article report of produced and rejected quantities for production orders, using
 * three HQL queries in sequence. The first query collects the ids of the filter company's
 * production orders whose latest closing date falls in the filter's period, optionally narrowed by
 * order-type and article code ranges. Those ids are stored as SessionQueryHelper rows under one
 * helper id, and the next two queries read them back through a subquery. The second query sums
 * closed item quantities per article and the third sums rejected quantities per article,
 * optionally narrowed by rejection-reason ids. The rejected amount is then merged into each
 * article's row.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoExpedienteView;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoPorArtigoFilter;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoPorArtigoView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class DesclassificacaoPorArtigoDAO
{
	@Resource
	private DaoManager dao;

	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	public List< DesclassificacaoPorArtigoView > getDesclassificacaoPorArtigoView ( DesclassificacaoPorArtigoFilter filter )
	{
		HQLRangeParser parser = new HQLRangeParser( );
		Map< String, Object > param = new HashMap<>( );

		StringBuffer hql = new StringBuffer( );

		hql.append ( "select orpr.idOrdemProducao as idOrdemProducao " );
		hql.append ( "from EncerramentoOP as enop " );
		hql.append ( "inner join enop.empresa as empr " );
		hql.append ( "inner join enop.ordemProducaoBatch as batc " );
		hql.append ( "inner join batc.ordemProducao as orpr " );
		hql.append ( "inner join orpr.tipoOrdemProducao as tiop " );
		hql.append ( "inner join orpr.artigo as arti " );
		// Only closings with situation 'N' are counted, and the later production query repeats the
		// same condition so both steps work on the same set of closings.
		hql.append ( "where enop.dmSituacao = 'N' " );
		hql.append ( "  and empr.cdEmpresa = :cdEmpresa " );
		param.put ( "cdEmpresa", filter.getEmpresa ( ).getCdEmpresa ( ) );
		// An order qualifies by the date of its last closing only. For example, an order closed
		// once in the previous month and again on the 5th of this month counts for this month and
		// not for the previous one.
		hql.append ( "  and orpr.idOrdemProducao in (select op.idOrdemProducao " );
		hql.append ( "                               from EncerramentoOP x " );
		hql.append ( "                               inner join x.ordemProducaoBatch bat " );
		hql.append ( "                               inner join bat.ordemProducao op " );
		hql.append ( "                               group by op.idOrdemProducao " );
		hql.append ( "                               having max( x.dtEncerramento ) between :dtInicial and :dtFinal ) " );
		param.put ( "dtInicial", filter.getDtInicial ( ) );
		param.put ( "dtFinal", filter.getDtFinal ( ) );

		// A null or blank code list adds no condition, and the same holds for the article list
		// below.
		if ( filter.getCdTiposOrdensProducoes ( ) != null && ! "".equals ( filter.getCdTiposOrdensProducoes ( ).trim ( ) ) )
		{
			parser = new HQLRangeParser( );
			parser.parse ( "tiop.cdTipoOrdemProducao", filter.getCdTiposOrdensProducoes ( ), false );
			hql.append ( " and " ).append ( parser.hql ( ) );
		}

		if ( filter.getCdArtigos ( ) != null && ! "".equals ( filter.getCdArtigos ( ).trim ( ) ) )
		{
			parser = new HQLRangeParser( );
			parser.parse ( "arti.cdDetalheCaracteristica", filter.getCdArtigos ( ), false );
			hql.append ( " and " ).append ( parser.hql ( ) );
		}

		hql.append ( "group by orpr.idOrdemProducao " );
		hql.append ( "order by orpr.idOrdemProducao " );

		// This query is mapped onto OrdemProducaoExpedienteView only to read idOrdemProducao from
		// each row.
		List< OrdemProducaoExpedienteView > resultOps = dao.namedQuery ( OrdemProducaoExpedienteView.class, hql.toString ( ), param );
		// The set holds the distinct order ids that are written to the session helper rows.
		Set< Integer > set = new HashSet<>( );

		for ( OrdemProducaoExpedienteView resultView : resultOps )
		{
			set.add ( resultView.getIdOrdemProducao ( ) );
		}

		List< DesclassificacaoPorArtigoView > result = null;

		// When no order matches, no helper rows are created and the method returns null, not an
		// empty list.
		if ( CollectionsUtil.isNotEmpty ( resultOps ) )
		{
			String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID ( );
			// The ids are stored as SessionQueryHelper rows keyed by sessionQueryHelperID. Both
			// later queries read them through identifierNumeric, so this call must run before
			// either query.
			sessionQueryHelperService.createIdentifierNumeric ( sessionQueryHelperID, set );

			// From here on the map holds only sessionQueryHelperID, and the rejection query below
			// reuses it as it is.
			param = new HashMap<>( );

			hql = new StringBuffer( );

			// Grouping by article id and name gives one row per article, each with its summed
			// closed quantity in qtProduzida.
			hql.append ( "select arti.idDetalheCaracteristica as idArtigo " );
			hql.append ( "      ,arti.nmDetalheCaracteristica as nmArtigo " );
			hql.append ( "      ,sum(ieop.quantidade) as qtProduzida " );
			hql.append ( "from ItemEncerramentoOP as ieop " );
			hql.append ( "inner join ieop.encerramentoOP enop " );
			hql.append ( "inner join enop.empresa as empr " );
			hql.append ( "inner join enop.ordemProducaoBatch as batc " );
			hql.append ( "inner join batc.ordemProducao as orpr " );
			hql.append ( "inner join orpr.tipoOrdemProducao as tiop " );
			hql.append ( "inner join orpr.artigo as arti " );
			hql.append ( "where enop.dmSituacao = 'N' " );
			hql.append ( "  and orpr.idOrdemProducao in ( select seqh.identifierNumeric " );
			hql.append ( "                                from SessionQueryHelper seqh  " );
			hql.append ( "                                where seqh.idSessionQueryHelper = :sessionQueryHelperID ) " );
			param.put ( "sessionQueryHelperID", sessionQueryHelperID );
			hql.append ( "group by arti.idDetalheCaracteristica, arti.nmDetalheCaracteristica " );
			hql.append ( "order by arti.idDetalheCaracteristica, arti.nmDetalheCaracteristica " );

			result = dao.namedQuery ( DesclassificacaoPorArtigoView.class, hql.toString ( ), param );

			// The rejection query and the merge run only when at least one article has closed
			// production.
			if ( CollectionsUtil.isNotEmpty ( result ) )
			{
				hql = new StringBuffer( );

				hql.append ( "select arti.idDetalheCaracteristica as idArtigo " );
				hql.append ( "      ,arti.nmDetalheCaracteristica as nmArtigo " );
				hql.append ( "      ,sum(idop.quantidade) as qtRejeitada " );
				hql.append ( "from ItemDesclassificacaoOP as idop " );
				hql.append ( "inner join idop.desclassificacaoOP deop " );
				hql.append ( "inner join idop.motivoDesclassificacaoOP as mode " );
				hql.append ( "inner join deop.ordemProducaoBatch as batc " );
				hql.append ( "inner join batc.ordemProducao as orpr " );
				hql.append ( "inner join orpr.artigo as arti " );
				hql.append ( "where deop.dmSituacao = 'N' " );
				hql.append ( "  and orpr.idOrdemProducao in ( select seqh.identifierNumeric " );
				hql.append ( "                                from SessionQueryHelper seqh  " );
				hql.append ( "                                where seqh.idSessionQueryHelper = :sessionQueryHelperID ) " );

				// The reason filter narrows only the rejected sums, never the produced totals.
				if ( filter.getIdMotivosDesclassificacoes ( ) != null && ! "".equals ( filter.getIdMotivosDesclassificacoes ( ).trim ( ) ) )
				{
					parser = new HQLRangeParser( );
					parser.parse ( "mode.idMotivoDesclassificacao", filter.getIdMotivosDesclassificacoes ( ), true );
					hql.append ( " and " ).append ( parser.hql ( ) );
				}

				hql.append ( "group by arti.idDetalheCaracteristica, arti.nmDetalheCaracteristica " );
				hql.append ( "order by arti.idDetalheCaracteristica, arti.nmDetalheCaracteristica " );

				List< DesclassificacaoPorArtigoView > resultDesclassificacoes = dao.namedQuery ( DesclassificacaoPorArtigoView.class, hql.toString ( ), param );

				// The helper rows are deleted only after the last query that reads them has run,
				// so this call must stay after the query above.
				sessionQueryHelperService.delete ( sessionQueryHelperID );

				// For each produced article, the rejection rows are scanned for the same article
				// id, and the loop stops at the first match. An article with no rejection row
				// keeps qtRejeitada unset and its qtProduzida unchanged.
				for ( DesclassificacaoPorArtigoView view : result )
				{
					double qtProduzida = view.getQtProduzida ( ).doubleValue ( );

					for ( DesclassificacaoPorArtigoView subView : resultDesclassificacoes )
					{
						// The ids are compared as int values, so two separate Integer objects with
						// the same value still match.
						if ( view.getIdArtigo ( ).intValue ( ) == subView.getIdArtigo ( ).intValue ( ) )
						{
							view.setQtRejeitada ( subView.getQtRejeitada ( ).doubleValue ( ) );

							// The rejected quantity is combined into the running produced total
							// through DecimalUtil.somar.
							qtProduzida = DecimalUtil.somar ( 2, qtProduzida, view.getQtRejeitada ( ) );

							break;
						}
					}

					// The value is written back on every pass, including passes with no match, in
					// which case it is the original closed quantity.
					view.setQtProduzida ( qtProduzida );
				}

			}
		}

		return result;
	}
}
