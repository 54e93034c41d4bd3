/*
 * Builds the stock packing-list report rows. getData loads balances from the DAO, then fills the
 * same row objects in place with volume weights, traceability text from each row's batch chain
 * and, unless the order-link filter is NAO, sales order data. The rows are then optionally merged
 * per volume, sorted by customer and order fields, given missing order numbers by one query per
 * row, and finally narrowed to one production order. The steps share and mutate one list, so their
 * order matters: sales matching needs batches that volume grouping later clears, and the final
 * filter reads text set by the traceability step.
 */
package com.belrifen.antara.materiais.estoque.relatorio.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimNaoAmbos;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.relatorio.dao.EstoqueRomaneioReportDAO;
import com.belrifen.antara.materiais.estoque.relatorio.domain.EstoqueRomaneioReportFilter;
import com.belrifen.antara.materiais.estoque.relatorio.domain.EstoqueRomaneioReportView;
import com.belrifen.antara.materiais.estoque.relatorio.domain.PesoVolumeDataView;
import com.belrifen.antara.materiais.estoque.relatorio.domain.SalesDataView;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class EstoqueRomaneioReportService {

	@Resource
	private DaoManager dao;
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	@Resource
	private EstoqueRomaneioReportDAO estoqueRomaneioReportDAO;
	
	public List<EstoqueRomaneioReportView> getData(final EstoqueRomaneioReportFilter filter) {
		// When the chosen location is marked "S" in dmAnaliticoSintetico, its analytic locations
		// are resolved and stored on the filter itself before the DAO call, so the caller's filter
		// object is changed.
		if(filter.getLocalizacaoEstoque() != null && "S".equals(filter.getLocalizacaoEstoque().getDmAnaliticoSintetico())){
			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacaoEstoque());		
			filter.setLocalizacoesEstoquesAnaliticas(localizacoesEstoquesAnaliticas);						
		}
				
		List<EstoqueRomaneioReportView> result = estoqueRomaneioReportDAO.getStockBalance(filter);
		fillWeights(result);
		fillTraceabilityData(result);
		
		// Any value other than NAO, null included, loads sales data.
		if (filter.getVinculoComPedido() != SimNaoAmbos.NAO) {
			fillSalesData(result);
		}
		
		if(filter.getAgruparPorVolume() == SimNao.SIM) {
			
			List<EstoqueRomaneioReportView> newResult = new ArrayList<EstoqueRomaneioReportView>();
			// Rows without a volume are kept one by one, unmerged.
			newResult.addAll(result.stream().filter(c -> c.getIdVolume() == null).collect(Collectors.toList()));
			
			// Rows with the same idVolume are folded with add, keeping the value p.add(q) returns;
			// e.g. three rows for volume 7 become one. toMap builds a HashMap, so the merged rows
			// come out in no set order, which the sort below makes irrelevant.
			newResult.addAll(result.stream().filter(c -> c.getIdVolume() != null).collect(Collectors.toMap(EstoqueRomaneioReportView::getIdVolume, c -> c, (p, q) -> p.add(q))).values());
			// Batch is cleared on every row that has a volume, merged or single.
			newResult.stream().filter(c -> c.getIdVolume() != null).forEach(c -> c.setBatch(null));			
			result = newResult; 
		}
		
		
		// Both rows feed the same eight fields in the same priority order into a BasicComparator,
		// and the result comes from comparing the two; customer and order fields are mostly those
		// copied in by fillSalesData.
		Collections.sort(result, new Comparator<EstoqueRomaneioReportView>() {
			@Override
			public int compare(EstoqueRomaneioReportView o1, EstoqueRomaneioReportView o2) {
				
				final BasicComparator comparator1 = new BasicComparator();
				comparator1					   
					.addValue(o1.getCdCliente())
					.addValue(o1.getNmProdutoPedido())
					.addValue(o1.getCdProdutoPedido())
					.addValue(o1.getNmProduto())
					.addValue(o1.getCdProduto())
					.addValue(o1.getNmArtigoPedido())
					.addValue(o1.getNrPedido())
					.addValue(o1.getSqItemPedido())
				;
				
				final BasicComparator comparator2 = new BasicComparator();
				comparator2					   
					.addValue(o2.getCdCliente())
					.addValue(o2.getNmProdutoPedido())
					.addValue(o2.getCdProdutoPedido())
					.addValue(o2.getNmProduto())
					.addValue(o2.getCdProduto())
					.addValue(o2.getNmArtigoPedido())
					.addValue(o2.getNrPedido())
					.addValue(o2.getSqItemPedido())
				;
				
				return comparator1.compareTo(comparator2);
			}
		});
		
		// Runs after sorting and only fills fields, so order is kept.
		fillFomPedido(result);
		
		return filtraOrdemProducao(filter, result);
	}
	
	/**
	 * Keeps rows whose txOrdemProducao equals the filter order's formatted string; rows whose
	 * batch chain never reached an ORDEM_PRODUCAO batch have no such text and are dropped. With no
	 * order in the filter the list comes back unchanged.
	 */
	private List<EstoqueRomaneioReportView> filtraOrdemProducao(final EstoqueRomaneioReportFilter filter , List<EstoqueRomaneioReportView> dados) {
		if (null == filter.getOrdemProducao()) {
			return dados;
		}
		
		List<EstoqueRomaneioReportView> retornaveis = new ArrayList<EstoqueRomaneioReportView>();		
		for (EstoqueRomaneioReportView row : dados ) {
			if (filter.getOrdemProducao().toFormatedString().equals(row.getTxOrdemProducao())) {
				retornaveis.add(row);
			}
		}
		return retornaveis;				
	}
	
	/**
	 * For each row missing either order number, one HQL query follows the volume's order link
	 * through the route item to the order item and order, matching item sequence, order number and
	 * volume id. Both numbers are copied from the first hit, overwriting both even if only one was
	 * null. The representative number comes from the order's nrPedidoCliente and the client number
	 * from the item's.
	 */
	private void fillFomPedido(List<EstoqueRomaneioReportView> result) {		
		for (EstoqueRomaneioReportView row : result ) {
			if (null == row.getNrPedidoRepresentante() ||
					null ==  row.getNrPedidoCliente()) {
				
				final HQLBuilder hql = new HQLBuilder();
				hql.append(" select  "); 
				hql.append(" pedi.nrPedidoCliente as nrPedidoRepresentante  " );
				hql.append(" , itpe.nrPedidoCliente  as nrPedidoCliente ");
				hql.append(" from PedidoVolume as pevo ");
				hql.append(" inner join pevo.volumeBatch as vol " );
				hql.append(" inner join vol.volume as volu " );
				hql.append(" inner join pevo.roteiroItemPedido as roit ");
				hql.append(" inner join roit.itemPedido as itpe ");
				hql.append(" inner join itpe.pedido as pedi ");
				hql.append(" where 1=1 ");
				hql.append(" and itpe.sqItemPedido = :sqItemPedido ",row.getSqItemPedido());
				hql.append(" and pedi.nrPedido= :nrPedido ",row.getNrPedido());
				hql.append(" and volu.idVolume = :idVolume ",row.getIdVolume());
				
				// The aliases above map the columns onto EstoqueRomaneioReportView fields.
				List<EstoqueRomaneioReportView> found = dao.namedQuery(EstoqueRomaneioReportView.class, hql.toString(), hql.toNamedParameters());
				
				if (!found.isEmpty()) {
					EstoqueRomaneioReportView rowFound = found.get(0);
					row.setNrPedidoRepresentante(rowFound.getNrPedidoRepresentante());
					row.setNrPedidoCliente(rowFound.getNrPedidoCliente());	
				}
				
			}
		}
	}
	/**
	 * Only rows that have a volume but no net weight are filled. Each matched record is removed
	 * from the list, so a record serves at most one row and later searches are shorter; if the
	 * list holds one record per volume, a second row for the same volume finds none.
	 */
	private void fillWeights(List<EstoqueRomaneioReportView> result) {
		List<PesoVolumeDataView> list = estoqueRomaneioReportDAO.findWeights(result);
		
		result
			.stream()
			.filter(c -> c.getVlPesoLiquido() == null && c.getIdVolume() != null)
			.forEach(c -> {
				final Iterator<PesoVolumeDataView> iterator = list.iterator();
				while(iterator.hasNext()) {
					final PesoVolumeDataView pesoVolumeData = iterator.next();
					if (c.getIdVolume().equals(pesoVolumeData.getIdVolume())) {
						c.setVlPesoBruto(pesoVolumeData.getPesoBruto());
						c.setVlPesoLiquido(pesoVolumeData.getPesoLiquido());
						iterator.remove();				
						break;
					}
				}				
			});
	}
	
	/**
	 * Each row also receives a reference to the whole list as it is at this point.
	 */
	private void fillTraceabilityData(List<EstoqueRomaneioReportView> result) {
		for (EstoqueRomaneioReportView estoqueRomaneioReportView: result) {
			fillData(estoqueRomaneioReportView, estoqueRomaneioReportView.getBatch());
			estoqueRomaneioReportView.setReportList(result);
		}
	}

	/**
	 * A VOLUME batch is followed back through its origin batches by recursion until a
	 * LOTE_EXPEDIENTE or ORDEM_PRODUCAO batch sets its formatted text on the view; e.g. volume,
	 * volume, production order sets txOrdemProducao. Other types, or a volume with no origin,
	 * leave the view unchanged. Each cast relies on getType matching the batch's subclass.
	 */
	private void fillData(EstoqueRomaneioReportView view, Batch batch) {
		if (batch != null) {
			switch (batch.getType()) {
			case VOLUME:
				VolumeBatch volumeBatch = (VolumeBatch) batch;
				Batch batchOrigem = volumeBatch.getBatchOrigem();
				if (batchOrigem != null) {
					fillData(view, batchOrigem);
				}
				break;

			case LOTE_EXPEDIENTE:
				LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) batch;
				LoteExpediente loteExpediente = loteExpedienteBatch.getLoteExpediente();
				view.setTxLoteExpediente(loteExpediente.toFormatedString());
				break;

			case ORDEM_PRODUCAO:
				OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
				OrdemProducao ordemProducao = ordemProducaoBatch.getOrdemProducao();
				view.setTxOrdemProducao(ordemProducao.toFormatedString());				
				break;
			default:

				break;
			}
		}
	}
	
	/**
	 * For each row, the first sales record with the same batch id is copied onto the row and
	 * removed, so a record is used at most once. Every row needs a batch with an id here, which
	 * holds because this runs before volume grouping clears batches.
	 */
	private void fillSalesData(List<EstoqueRomaneioReportView> result) {
		final List<SalesDataView> list = estoqueRomaneioReportDAO.findSalesData(result);
		result.forEach(c -> {
			final Iterator<SalesDataView> it = list.iterator();
			while (it.hasNext()) {
				final SalesDataView salesData = it.next();
				if (!c.getBatch().getIdBatch().equals(salesData.getIdBatch())) {
					continue;
				}
				c.setCdCliente(salesData.getCdCliente());
				c.setNmCliente(salesData.getNmCliente());
				
				c.setNrPedido(salesData.getNrPedido());
				c.setSqItemPedido(salesData.getSqItemPedido());
				c.setNmArtigoPedido(salesData.getNmArtigo());
				c.setQtPedido(salesData.getQtPedido());
				c.setCdUnidadeMedidaPedido(salesData.getCdUnidadeMedida());
				c.setIdUnidadeMedidaPedido(salesData.getIdUnidadeMedida());
				c.setCdProdutoPedido(salesData.getCdProduto());
				c.setNmProdutoPedido(salesData.getNmProduto());
				it.remove();
				break;
			}
		});
	}
}
