/*
 * HQL queries behind the packing report. findRomaneios returns one DTO per distinct combination of
 * volume, item, client, order and delivery-sheet data for the romaneios matching an example. The
 * other two methods map volume ids to production-order data: one through the stock movements of
 * romaneio items, the other through volumes whose stock balance is still positive. The service
 * calls findRomaneios first and passes the volume ids it finds to both of the others.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.dto.RomaneioPackingDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class RomaneioPackingReportDAO {

	@Resource
	private DaoManager dao;
	@Resource
	private RomaneioBO romaneioBO;

	public List<RomaneioPackingDTO> findRomaneios(Romaneio example){
		Map<String,Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		// distinct drops rows repeated by the joins. The left joins keep items that have no
		// delivery sheet, order, order type or product, with nulls in those columns. The inner
		// joins drop items that lack a romaneio, client, volume or either unit.
		hql.append("select distinct volu.nrVolume as nrVolume ")
		   .append("     , volu.nrAno             as nrAnoVolume ")
		   .append("     , volu.idVolume          as idVolume ")
		   .append("     , prod                   as produto ")
		   .append("     , clie.nmFantasia        as nmCliente ")
		   .append("     , clie.cdPessoa          as cdCliente ")
		   .append("     , clie.nmEndereco        as txEnderecoCliente ")
		   .append("     , itpe.nrPedidoCliente   as nrPedidoCliente ")
		   .append("     , pedi.nrPedido          as nrPedido ")
		   .append("     , rovo.qtGerencial       as qtGerencial ")
		   .append("     , unmeg.cdUnidadeMedida  as cdUnidadeMedidaGer ")
		   .append("     , rovo.qtItem            as qtPrincipal ")
		   .append("     , unme.cdUnidadeMedida   as cdUnidadeMedida ")
		   .append("     , rovo.vlPesoLiquido     as pesoLiquido ")
		   .append("     , rovo.vlPesoBruto       as pesoBruto ")
		   .append("     , pedi.nrAno             as nrAnoPedido ")
		   .append("     , tipe.nmTipoPedido      as tipoPedido ")
		   .append("     , roma.nrRomaneio        as nrRomaneio ")
		   .append("     , desh.idDeliverySheet   as idDeliverySheet ")
		   .append("     , desh.nrDeliverySheet   as nrDeliverySheet ")
		   .append("     , senf.nrSerie           as serieNotaFiscal ")
		   .append("     , roma.dtEmissao         as dtEmissao ")
		   .append("     , roma.txObservacao      as txObservacao ")
		   .append("     , roma.nrRomaneio        as nrRomaneio ")
		   .append("     , volu                   as volume ")
		   .append("     , roit.sqRomaneioItem    as sqItem ")
		   .append("from RomaneioVolume as rovo  ")
		   .append("inner join rovo.romaneioItem as roit ")
		   .append("left join roit.itemDeliverySheet as itds ")
		   .append("left join itds.deliverySheet as desh ") 
		   .append("left join desh.serieNotaFiscal as senf ")
		   .append("inner join roit.romaneio as roma ")
		   .append("inner join roma.cliente as clie ")
		   .append("inner join rovo.volume as volu  ")
		   .append("inner join rovo.unidadeMedida as unme ")
		   .append("inner join rovo.unidadeMedidaGer as unmeg ")
		   .append("left join roit.itemPedido as itpe ")
		   .append("left join itpe.pedido as pedi ")
		   .append("left join pedi.tipoPedido tipe ")
		   .append("left join roit.produto as prod ")
		   .append("where 1 = 1 ");
		
		// RomaneioBO turns the example into romaneio ids, and HQLUtil adds a filter on
		// roma.idRomaneio for those ids, writing into both hql and parameters.
		HQLUtil.hugeInHQL(romaneioBO.getIdsRomaneioFromQueryByExample(example), "roma.idRomaneio", hql, parameters);
		
		// The parameters map is sent exactly as hugeInHQL left it.
		return dao.namedQuery(RomaneioPackingDTO.class, hql.toString(), parameters);
		
	}
	
	/**
	 * Production orders of volumes reached through stock movements of romaneio items, keeping only
	 * movements whose dmSituacao is 'N'. An empty id collection returns a new empty list without
	 * querying.
	 */
	public List<VolumeOrdemProducaoView> findOrdensProducoesFromMovimentosEstoque(Collection<Integer> idsVolumes){
		
		if (CollectionsUtil.isEmpty(idsVolumes))  return new ArrayList<VolumeOrdemProducaoView>();

		StringBuffer hql = new StringBuffer();
		
		hql.append("select volu.idVolume            as idVolume ")
		   .append("     , orpr.nrOrdemProducao     as nrOrdemProducao ")
		   .append("     , lean.txLetraAno          as letraAno ")
		   .append("     , empr.cdLetraEmpresa      as cdLetraEmpresa ")
		   .append("     , tiop.cdTipoOrdemProducao as cdTipoOP ")
		   .append("from RomaneioItem roit ")
		   .append("inner join roit.movimentosEstoques moes ")
		   .append("inner join moes.batch batch ")
		   .append("inner join batch.volume volu ")
		   .append("inner join batch.batchOrigem baor ")
		   .append("inner join baor.ordemProducao orpr ")
		   .append("inner join orpr.letraAno lean ")
		   .append("inner join orpr.tipoOrdemProducao tiop ")
		   .append("inner join orpr.empresa empr ")
		   .append("where moes.dmSituacao = 'N' ");
		
		HQLRangeParser parser = new HQLRangeParser();
		// The condition on the volume ids is written into the query text itself, which is why an
		// empty parameter map is passed below.
		parser.parse("volu.idVolume", idsVolumes, true);
		hql.append(" and ").append(parser.hql());
		
		return dao.namedQuery(VolumeOrdemProducaoView.class, hql.toString(), new HashMap<String, Object>());
		
	}
	
	/**
	 * Production orders of volumes whose signed stock balance is above zero. Movements count only
	 * when dmAtualizaQtde is 'S': 'E' adds and 'S' subtracts, e.g. an entry of 50 and an exit of
	 * 30 leave 20 and the pair is kept, while an entry and exit of 50 each leave 0 and it is
	 * dropped. An empty id collection returns an empty list without querying.
	 */
	public List<VolumeOrdemProducaoView> findOrdensProducoesFromSaldoVolume(Collection<Integer> idsVolumes){
		
		if(CollectionsUtil.isEmpty(idsVolumes)) return new ArrayList<VolumeOrdemProducaoView>();
		
		StringBuffer hql = new StringBuffer();

		hql.append("select volu.idVolume            as idVolume  ")
		   .append("     , orpr.nrOrdemProducao     as nrOrdemProducao  ")
		   .append("     , lean.txLetraAno          as letraAno  ")
		   .append("     , empr.cdLetraEmpresa      as cdLetraEmpresa  ")
		   .append("     , tiop.cdTipoOrdemProducao as cdTipoOP  ")
		   .append("from MovimentoEstoque as moes ")
		   .append(" inner join moes.batch as voba ")
		   .append(" inner join voba.volume as volu ")
		   .append(" inner join voba.batchOrigem baor ")
		   .append(" inner join baor.ordemProducao orpr ")
		   .append(" inner join orpr.letraAno lean  ")
		   .append(" inner join orpr.tipoOrdemProducao tiop  ")
		   .append(" inner join orpr.empresa empr  ")
		   .append("where 1 = 1 ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("volu.idVolume", idsVolumes, true);
		hql.append(" and ").append(parser.hql());
		
		// Grouping by every selected column gives one row per volume and production order, and the
		// having clause tests that pair's balance.
		hql.append("group by volu.idVolume, orpr.nrOrdemProducao, lean.txLetraAno, empr.cdLetraEmpresa, tiop.cdTipoOrdemProducao ");
		hql.append("having sum(CASE WHEN moes.dmAtualizaQtde = 'S' ")
		   .append("                THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ")
		   .append("                           WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ")
		   .append("                      END) ")
		   .append("                ELSE 0 ")
		   .append("           END) > 0 ");
		
		return dao.namedQuery(VolumeOrdemProducaoView.class, hql.toString(), new HashMap<String, Object>());
		
	}
	
}
