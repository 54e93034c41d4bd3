/*
 * Provides two queries for a report that compares rejections by reason with total production, both
 * restricted to the filter's company and date range and to records with situation 'N'. One query
 * returns the rejected quantity per reason name. The other returns a single sum of closed item
 * quantity. The rejection query bounds on rejection date, while the total bounds on closing date.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.gerencial.domain.DesclassificacaoPorMotivoRelacaoTotalFilter;
import com.belrifen.antara.gerencial.domain.DesclassificacaoPorMotivoRelacaoTotalView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DesclassificacaoPorMotivoRelacaoTotalDAO
{
	@Resource
	private DaoManager dao;

	/**
	 * Rows are grouped by reason name only, so reasons that share a name come back as a single
	 * row.
	 */
	public List< DesclassificacaoPorMotivoRelacaoTotalView > buscaDesclassificacoesPorMotivo ( DesclassificacaoPorMotivoRelacaoTotalFilter filter )
	{
		Map< String, Object > parameters = new HashMap< String, Object >( );
		StringBuffer hql = new StringBuffer( );

		hql.append ( " select sum(idop.quantidade) as quantidade " );
		hql.append ( " ,moti.nmMotivoDesclassificacao as nmMotivo " );
		hql.append ( " from ItemDesclassificacaoOP idop " );
		hql.append ( " inner join idop.desclassificacaoOP deop " );
		hql.append ( " inner join idop.motivoDesclassificacaoOP moti " );
		hql.append ( " inner join deop.empresa empr " );

		hql.append ( " where deop.dmSituacao = 'N' " );
		hql.append ( " and empr.cdEmpresa = :cdEmpresa " );
		parameters.put ( "cdEmpresa", filter.getEmpresa ( ).getCdEmpresa ( ) );
		hql.append ( " and deop.dtDesclassificacao between :dataInicial and :dataFinal " );
		parameters.put ( "dataInicial", filter.getDtInicial ( ) );
		parameters.put ( "dataFinal", filter.getDtFinal ( ) );

		// With no reason in the filter, every reason is included; otherwise only the reason with
		// the matching id is included.
		if ( filter.getMotivoDesclassificacao ( ) != null )
		{
			hql.append ( " and moti.idMotivoDesclassificacao = :idMotivoDesclassificacao " );
			parameters.put ( "idMotivoDesclassificacao", filter.getMotivoDesclassificacao ( ).getIdMotivoDesclassificacao ( ) );
		}

		hql.append ( " group by moti.nmMotivoDesclassificacao " );

		return dao.namedQuery ( DesclassificacaoPorMotivoRelacaoTotalView.class, hql.toString ( ), parameters );
	}

	public Double buscaTotalProduzido ( DesclassificacaoPorMotivoRelacaoTotalFilter filter )
	{
		// Positional parameters are used here, so the order of params.add calls must follow the
		// '?' placeholders: company, start date, end date.
		List< Object > params = new ArrayList< Object >( );
		StringBuffer hql = new StringBuffer( );

		hql.append ( " select sum(ieop.quantidade) as quantidade " );
		hql.append ( " from ItemEncerramentoOP ieop " );
		hql.append ( " inner join ieop.encerramentoOP enop " );
		hql.append ( " inner join enop.empresa empr " );

		hql.append ( " where empr.cdEmpresa = ? " );
		params.add ( filter.getEmpresa ( ).getCdEmpresa ( ) );
		hql.append ( " and enop.dmSituacao = 'N' " );
		hql.append ( " and enop.dtEncerramento between ? and ? " );
		params.add ( filter.getDtInicial ( ) );
		params.add ( filter.getDtFinal ( ) );

		// With no matching closings the SQL sum is null, so this method can return null instead of
		// zero.
		return (Double) dao.uniqueResult ( hql.toString ( ), params.toArray ( ) );
	}

}
