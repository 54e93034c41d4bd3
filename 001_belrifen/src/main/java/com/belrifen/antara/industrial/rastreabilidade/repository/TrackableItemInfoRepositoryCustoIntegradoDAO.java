/*
 * Runs summary queries over MovimentoLoteCusto for a lote expediente, production order, volume or
 * batch. Each reaches the node through the cost lot and its batch. For each node there are two
 * kinds of query. One totals a caller-chosen value column per direction, inheritance origin and
 * cost type. The other totals a caller-chosen quantity column per direction, returned as a map.
 * The column names are inserted into the HQL text as given, so they must be valid expressions over
 * the mlcu alias, such as mlcu.someField.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.custo.domain.MovimentacaoResumidaCustoIntegrado;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class TrackableItemInfoRepositoryCustoIntegradoDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Covers cost movements of every batch under the lote expediente. Rows come back as
	 * MovimentacaoResumidaCustoIntegrado, one per direction, origin and cost type. A lote with no
	 * cost movements gives an empty list.
	 */
	public List<MovimentacaoResumidaCustoIntegrado> queryMovimentacaoResumidaCustoIntegradoTotal(LoteExpediente loteExpediente, String colunaValor) {
		StringBuilder hql = new StringBuilder();
		hql.append("select  ");
		hql.append("	  mlcu.sentido as sentidoMovimento ");
		// colunaValor becomes part of the query, so a null or empty value yields "sum()" or
		// "sum(null)" and the query fails or totals nothing.
		hql.append("	, sum(").append(colunaValor).append(")  as vlMovimento ");
		hql.append("	, mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
		hql.append("	, mlcu.tipoCusto as tipoCusto ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		hql.append("inner join batc.loteExpediente as loex ");
		hql.append(" where loex.idLoteExpediente = ? ");
		hql.append("group by mlcu.sentido, mlcu.origemMovimentoHeranca, mlcu.tipoCusto ");
		// Within each direction, origins are listed in descending order and then by cost type, so
		// callers see a stable row order.
		hql.append("order by mlcu.sentido, mlcu.origemMovimentoHeranca desc, mlcu.tipoCusto ");
		
		List<MovimentacaoResumidaCustoIntegrado> queryResult = dao.query(MovimentacaoResumidaCustoIntegrado.class, hql.toString(), loteExpediente.getIdLoteExpediente());
		
		return queryResult;
	}
	
	/**
	 * Returns one entry per direction found. A direction without movements is absent, so get on it
	 * returns null rather than zero.
	 */
	public Map<EntradaSaida, Double> queryQuantidadePorSentidoCustoIntegrado(LoteExpediente loteExpediente, String colunaQuantidade) {
		StringBuilder hql = new StringBuilder();
		hql.append("select mlcu.sentido, sum(").append(colunaQuantidade).append(") ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		hql.append("inner join batc.loteExpediente as loex ");
		hql.append(" where loex.idLoteExpediente = ? ");
		hql.append(" group by mlcu.sentido ");
		
		List<Object[]> queryResult = dao.query(hql.toString(), loteExpediente.getIdLoteExpediente());
		
		// Keys cannot collide because the query groups by direction alone. The Double cast
		// requires the summed column to produce a Double.
		Map<EntradaSaida, Double> result = new HashMap<EntradaSaida, Double>();
		
		for (Object[] objects : queryResult) {
			result.put((EntradaSaida) objects[0], (Double) objects[1]);
		}
		
		return result;
	}

	/**
	 * Totals the movements of the batch that the order's opening points to as its production-order
	 * batch.
	 */
	public List<MovimentacaoResumidaCustoIntegrado> queryMovimentacaoResumidaCustoIntegradoTotal(OrdemProducao ordemProducao, String colunaValor) {
		StringBuilder hql = new StringBuilder();
		hql.append("select  ");
		hql.append("	  mlcu.sentido as sentidoMovimento ");
		hql.append("	, sum(").append(colunaValor).append(") as vlMovimento ");
		hql.append("	, mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
		hql.append("	, mlcu.tipoCusto as tipoCusto ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		// The subquery is compared with "=", so it must return at most one batch. An order with
		// several openings or batches would make the query fail, and an order with none gives an
		// empty result.
		hql.append("where batc.idBatch = ( ");
		hql.append("		select baop.idBatch from AberturaOP as abop ");
		hql.append("		inner join abop.ordemProducaoBatch as baop ");
		hql.append("		where abop.ordemProducao.idOrdemProducao = ? ");
		hql.append("	) ");
		hql.append("group by mlcu.sentido, mlcu.origemMovimentoHeranca, mlcu.tipoCusto ");
		hql.append("order by mlcu.sentido, mlcu.origemMovimentoHeranca desc, mlcu.tipoCusto ");
		
		List<MovimentacaoResumidaCustoIntegrado> queryResult = dao.query(MovimentacaoResumidaCustoIntegrado.class, hql.toString(), ordemProducao.getIdOrdemProducao());
		
		return queryResult;
	}

	public Map<EntradaSaida, Double> queryQuantidadePorSentidoCustoIntegrado(OrdemProducao ordemProducao, String colunaQuantidade) {
		StringBuilder hql = new StringBuilder();
		hql.append("select mlcu.sentido, sum(").append(colunaQuantidade).append(") ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		hql.append("where batc.idBatch = ( ");
		hql.append("		select baop.idBatch from AberturaOP as abop ");
		hql.append("		inner join abop.ordemProducaoBatch as baop ");
		hql.append("		where abop.ordemProducao.idOrdemProducao = ? ");
		hql.append("	) ");
		hql.append(" group by mlcu.sentido ");
		
		List<Object[]> queryResult = dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
		
		Map<EntradaSaida, Double> result = new HashMap<EntradaSaida, Double>();
		
		for (Object[] objects : queryResult) {
			result.put((EntradaSaida) objects[0], (Double) objects[1]);
		}
		
		return result;
	}

	/**
	 * Same as the three-argument form with no quantity column, so no quantidadeParaCalculo is
	 * selected.
	 */
	public List<MovimentacaoResumidaCustoIntegrado> queryMovimentacaoResumidaCustoIntegradoTotal(Volume volume, String colunaValor) {
		return queryMovimentacaoResumidaCustoIntegradoTotal(volume, colunaValor, null);
	}
	
	public List<MovimentacaoResumidaCustoIntegrado> queryMovimentacaoResumidaCustoIntegradoTotal(Volume volume, String colunaValor, String colunaQuantidade) {
		StringBuilder hql = new StringBuilder();
		hql.append("select  ");
		hql.append("	  mlcu.sentido as sentidoMovimento ");
		hql.append("	, sum(").append(colunaValor).append(") as vlMovimento ");
		// The quantity sum is added only for a non-empty column name. Null or "" leaves the row
		// with value, origin and type only.
		if (StringUtils.isNotEmpty(colunaQuantidade)){
			hql.append("	, sum(").append(colunaQuantidade).append(") as quantidadeParaCalculo ");
		}
		hql.append("	, mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
		hql.append("	, mlcu.tipoCusto as tipoCusto ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		// Uses "in", so every batch in the volume is summed together. Example: two batches with
		// inbound values 40 and 60 of the same origin and type give one row of 100.
		hql.append("where batc.idBatch in ( ");
		hql.append("		select voba.idBatch from VolumeBatch as voba ");
		hql.append("		inner join voba.volume as volu ");
		hql.append("		where volu.idVolume = ? ");
		hql.append("	) ");
		hql.append("group by mlcu.sentido, mlcu.origemMovimentoHeranca, mlcu.tipoCusto ");
		hql.append("order by mlcu.sentido, mlcu.origemMovimentoHeranca desc, mlcu.tipoCusto ");
		
		List<MovimentacaoResumidaCustoIntegrado> queryResult = dao.query(MovimentacaoResumidaCustoIntegrado.class, hql.toString(), volume.getIdVolume());
		
		return queryResult;
	}
	
	/**
	 * The same volume batch set as above, totalled per direction only.
	 */
	public Map<EntradaSaida, Double> queryQuantidadePorSentidoCustoIntegrado(Volume volume, String colunaQuantidade) {
		StringBuilder hql = new StringBuilder();
		hql.append("select mlcu.sentido, sum(").append(colunaQuantidade).append(") ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		hql.append("where batc.idBatch in ( ");
		hql.append("		select voba.idBatch from VolumeBatch as voba ");
		hql.append("		inner join voba.volume as volu ");
		hql.append("		where volu.idVolume = ? ");
		hql.append("	) ");
		hql.append(" group by mlcu.sentido ");
		
		List<Object[]> queryResult = dao.query(hql.toString(), volume.getIdVolume());
		
		Map<EntradaSaida, Double> result = new HashMap<EntradaSaida, Double>();
		
		for (Object[] objects : queryResult) {
			result.put((EntradaSaida) objects[0], (Double) objects[1]);
		}
		
		return result;
	}
	
	/**
	 * Only the cost lots of this one batch are summed; no lote or order join narrows the rows.
	 */
	public List<MovimentacaoResumidaCustoIntegrado> queryMovimentacaoResumidaCustoIntegradoTotal(Batch batch, String colunaValor) {
		StringBuilder hql = new StringBuilder();
		hql.append("select  ");
		hql.append("	  mlcu.sentido as sentidoMovimento ");
		hql.append("	, sum(").append(colunaValor).append(") as vlMovimento ");
		hql.append("	, mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
		hql.append("	, mlcu.tipoCusto as tipoCusto ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		hql.append("where batc.idBatch = ? ");
		hql.append("group by mlcu.sentido, mlcu.origemMovimentoHeranca, mlcu.tipoCusto ");
		hql.append("order by mlcu.sentido, mlcu.origemMovimentoHeranca desc, mlcu.tipoCusto ");
		
		List<MovimentacaoResumidaCustoIntegrado> queryResult = dao.query(MovimentacaoResumidaCustoIntegrado.class, hql.toString(), batch.getIdBatch());
		
		return queryResult;
	}
	
	/**
	 * Returns the per-direction quantity for a single batch; directions with no movement are
	 * missing from the map.
	 */
	public Map<EntradaSaida, Double> queryQuantidadePorSentidoCustoIntegrado(Batch batch, String colunaQuantidade) {
		StringBuilder hql = new StringBuilder();
		hql.append("select mlcu.sentido, sum(").append(colunaQuantidade).append(") ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		hql.append("where batc.idBatch = ? ");
		hql.append(" group by mlcu.sentido ");
		
		List<Object[]> queryResult = dao.query(hql.toString(), batch.getIdBatch());
		
		Map<EntradaSaida, Double> result = new HashMap<EntradaSaida, Double>();
		
		for (Object[] objects : queryResult) {
			result.put((EntradaSaida) objects[0], (Double) objects[1]);
		}
		
		return result;
	}
}
