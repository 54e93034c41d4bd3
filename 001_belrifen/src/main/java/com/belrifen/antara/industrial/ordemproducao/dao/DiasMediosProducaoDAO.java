/*
 * Lists each operation record of a production order that was realized within the filter's period
 * for the filter's company, with order, client, article, unit and date fields. Rows come from
 * OpOperacional, so an order appears once per matching operation record, and each row is mapped by
 * alias onto DiaMedioProducaoDTO. Optional code ranges for operations, articles, clients and order
 * numbers are all passed to one HQLRangeParser. Its combined condition is then appended to the
 * query once.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dto.DiaMedioProducaoDTO;
import com.belrifen.antara.industrial.ordemproducao.report.DiasMediosProducaoReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class DiasMediosProducaoDAO
{

	@Resource
	private DaoManager dao;

	public List< DiaMedioProducaoDTO > searchDiasMediosProducao ( DiasMediosProducaoReportFilter filter ) throws AntaraException
	{
		Map< String, Object > params = new HashMap<>( );
		HQLRangeParser parser = new HQLRangeParser( );
		StringBuffer hql = new StringBuffer( );

		// The display number joins the order number, the company letter, the year letter and the
		// type code with '-'. For example, order 1234, company letter A, year letter X and type 5
		// give "1234-A-X-5".
		hql.append ( "select (trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || letr.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as orprNrOrdemProducao" );
		hql.append ( "      ,clie.cdPessoa as clieCdPessoa " );
		hql.append ( "      ,clie.nmRazaoSocial as clieNmRazaoSocial " );
		hql.append ( "      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica " );
		hql.append ( "      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica " );
		hql.append ( "      ,core.cdDetalheCaracteristica as coreCdDetalheCaracteristica " );
		hql.append ( "      ,core.nmDetalheCaracteristica as coreNmDetalheCaracteristica " );
		hql.append ( "      ,esfi.cdDetalheCaracteristica as esfiCdDetalheCaracteristica " );
		hql.append ( "      ,esfi.nmDetalheCaracteristica as esfiNmDetalheCaracteristica " );
		hql.append ( "      ,orpr.qtPrincipal as orprQtPrincipal " );
		hql.append ( "      ,orpr.qtGerencial as orprQtGerencial " );
		hql.append ( "      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida " );
		hql.append ( "      ,unmg.cdUnidadeMedida as unmgCdUnidadeMedida " );
		// The entry date is dtEstoque when it is present and dtEntrada otherwise.
		hql.append ( "      ,coalesce(orpr.dtEstoque, orpr.dtEntrada) as orprDtEntrada " );
		hql.append ( "      ,opop.dtRealizado as opopDtRealizado " );
		hql.append ( "      ,orpr.dtEmbarque as orprDtEmbarque " );
		hql.append ( "      ,oper.cdOperacao as operCdOperacao " );
		hql.append ( "      ,oper.nmOperacao as operNmOperacao " );
		hql.append ( "from OpOperacional as opop " );
		hql.append ( "inner join opop.operacao as oper " );
		hql.append ( "inner join opop.ordemProducao as orpr " );
		hql.append ( "inner join orpr.cliente as clie " );
		hql.append ( "inner join orpr.letraAno as letr " );
		hql.append ( "inner join orpr.tipoOrdemProducao as tiop " );
		hql.append ( "inner join orpr.empresa as empr " );
		hql.append ( "inner join orpr.artigo as arti " );
		hql.append ( "inner join orpr.espessuraFinal as esfi " );
		hql.append ( "inner join orpr.cor as core " );
		// The unit joins are left joins, so orders without units still appear with null unit
		// codes. The inner joins above drop any order that lacks a client, year letter, type,
		// article, thickness or colour link.
		hql.append ( "left join orpr.unidadeMedida as unme " );
		hql.append ( "left join orpr.unidadeMedidaGer as unmg " );
		hql.append ( "where empr.cdEmpresa = :cdEmpresa " );
		params.put ( "cdEmpresa", filter.getEmpresa ( ).getCdEmpresa ( ) );
		hql.append ( "   and opop.dtRealizado between :dtInicial and :dtFinal " );
		params.put ( "dtInicial", filter.getDataInicial ( ) );
		params.put ( "dtFinal", filter.getDataFinal ( ) );

		// Every non-blank list is parsed into the same parser instance, and the resulting
		// conditions are emitted together by a single hql() call below.
		if ( StringUtils.isNotBlank ( filter.getCdsOperacoes ( ) ) )
		{
			parser.parse ( "oper.cdOperacao", filter.getCdsOperacoes ( ), true );
		}

		if ( StringUtils.isNotBlank ( filter.getCdsArtigos ( ) ) )
		{
			parser.parse ( "arti.cdDetalheCaracteristica", filter.getCdsArtigos ( ), false );
		}

		if ( StringUtils.isNotBlank ( filter.getCdsClientes ( ) ) )
		{
			parser.parse ( "clie.cdPessoa", filter.getCdsClientes ( ), true );
		}

		if ( StringUtils.isNotBlank ( filter.getNrsOrdensProducoes ( ) ) )
		{
			parser.parse ( "orpr.nrOrdemProducao", filter.getNrsOrdensProducoes ( ), true );
		}

		// The combined range condition from all the parse calls above is appended once, after the
		// date bounds.
		hql.append ( " and " ).append ( parser.hql ( ) ).append ( " " );

		List< DiaMedioProducaoDTO > list = dao.namedQuery ( DiaMedioProducaoDTO.class, hql.toString ( ), params );

		return list;
	}
}
