/*
 * Builds and runs one HQL query that lists the cost movements tied to a traceability object,
 * mapped onto RastreabilidadeCustoReportView rows. The runtime type of the trackable picks which
 * id filter is added, the optional balance date caps movement dates, and the caller supplies the
 * select expression used as the cost value. Parameters are named, so they go into a map instead of
 * following clause order.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.view.RastreabilidadeCustoReportView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.LoteExpedienteTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.OrdemProducaoTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.VolumeTrackable;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class RastreabilidadeCustoReportDAO{

	@Resource 
	private DaoManager dao;
	
	/**
	 * Irá consultar a lista de custo, (resultando em MovimentoLoteCusto e
	 * retornando como uma lista de {@link RastreabilidadeCustoReportView}),
	 * pertencentes ao objeto trackable, e ao campo valor passado.
	 * @param rastreabilidadeTrackable
	 * @param dtSaldo
	 * @param colunaValor
	 * @return uma lista de {@link RastreabilidadeCustoReportView}
	 */
	public List<RastreabilidadeCustoReportView> gerReportList(Object rastreabilidadeTrackable, LocalDate dtSaldo, String colunaValor ){
		
		Map<String,Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( "select mlcu.tipoCusto as tipoCusto ");
		// colunaValor is inserted verbatim as an HQL select expression, so it must be valid
		// against the aliases of this query, such as a property of mlcu.
		hql.append( ", ").append( colunaValor ).append( " as valorCusto ");
		hql.append( ", docu.dmTipoDocumento as dmTipoDocumento ");
		hql.append( ", docu.idSource as idDocumentoSource ");
		hql.append( ", mlcu.nrDocumento as nrDocumento ");
		hql.append( ", mlcu.sentido as sentido ");
		hql.append( ", mlcu.dtMovimento as dtMovimento ");
		hql.append( ", mlcu.origemMovimentoHeranca as origemMovimentoHeranca " );
		
		hql.append( "from MovimentoLoteCusto mlcu "); 
		
		hql.append( "inner join mlcu.loteCusto locu ");

		
		// Inner joins drop movements whose lot has no batch and movements with no document. Lote
		// de expediente, volume and production order are left joins, so a lot lacking them still
		// joins; only the one chosen below is filtered on.
		hql.append( "inner join locu.batch batc ");
		hql.append( "inner join mlcu.documento docu ");
		hql.append( "left join batc.loteExpediente loex ");
		hql.append( "left join batc.volume volu ");
		hql.append( "left join locu.ordemProducao orpr ");
		
		hql.append("where 1=1 ");
		
		// The checks run in this order and the first matching type wins. An object of any other
		// type adds no id filter, so the query then spans every lot up to the date.
		if( rastreabilidadeTrackable instanceof OrdemProducaoTrackable ) {
			hql.append( "and orpr.idOrdemProducao = :idOrdemProducao ");
			OrdemProducao ordemProducao = ((OrdemProducaoTrackable)rastreabilidadeTrackable).getOrdemProducao();
			parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao() );
		}
		else if( rastreabilidadeTrackable instanceof LoteExpedienteTrackable ) {
			hql.append( "and loex.idLoteExpediente = :idLoteExpediente ");
			LoteExpediente loteExpediente = ((LoteExpedienteTrackable)rastreabilidadeTrackable).getLoteExpediente();
			parameters.put("idLoteExpediente", loteExpediente.getIdLoteExpediente() );
		}
		else if( rastreabilidadeTrackable instanceof VolumeTrackable ) {
			hql.append( "and volu.idVolume = :idVolume ");
			Volume volume = ((VolumeTrackable)rastreabilidadeTrackable).getVolume();
			parameters.put("idVolume", volume.getIdVolume() );
		}

		// A null date leaves movement dates unbounded.
		if( dtSaldo != null ) {
			hql.append( "and mlcu.dtMovimento <= :dtSaldo ");
			parameters.put("dtSaldo", dtSaldo );
		}

		// Rows come grouped by cost type, then direction, then date.
		hql.append("order by mlcu.tipoCusto, mlcu.sentido, mlcu.dtMovimento ");
		
		return dao.namedQuery( RastreabilidadeCustoReportView.class, hql.toString(), parameters );
	}

}
