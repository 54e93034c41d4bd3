/*
 * Hibernate repository for delivery sheets that keeps each sheet's links to romaneio items, and
 * the dmSituacao code of the romaneios it touches, in step as a sheet is saved, cancelled or
 * deleted. save first calls desvinculaRomaneiosItens to unlink stored items that no longer belong.
 * It then persists the sheet, points each item's romaneio items at it and updates every linked
 * romaneio. load and queryByExample eagerly initialize the lazy object graphs callers walk
 * afterwards, and the finder methods pick romaneios that are either still free to attach or
 * already attached to a sheet item.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.SituacaoDeliverySheet;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheetRomaneio;
import com.belrifen.antara.venda.faturamento.domain.EstoqueItemDeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.ItemDeliverySheet;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.FetchMode;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class DeliverySheetDAOImpl extends HibernateDaoManager implements DeliverySheetDAO{
	
	/**
	 * Unlinking must run before the sheet is saved, because it compares the persisted links
	 * against the sheet's current romaneio list. For each item, the romaneio set is built from the
	 * sheet-level DeliverySheetRomaneio list, not from the item, so every item pass updates all of
	 * the sheet's romaneios again.
	 */
	@Override
	@AntaraTransactional
	public DeliverySheet save(DeliverySheet deliverySheet) {
		this.desvinculaRomaneiosItens(deliverySheet);
		
		super.save(deliverySheet);
		
		for (ItemDeliverySheet itemDeliverySheet : deliverySheet.getItensDeliveriesSheets()) {
			// A HashSet drops romaneios that are equal under Romaneio's equals, so a romaneio
			// listed by several links is handled once per item pass.
			Set<Romaneio> setRomaneios = new HashSet<>();
			for(DeliverySheetRomaneio deliverySheetRomaneio : deliverySheet.getDeliveriesSheetsRomaneios()){
				setRomaneios.add(deliverySheetRomaneio.getRomaneio());
			}
			
			for(RomaneioItem romaneioItem : itemDeliverySheet.getRomaneiosItens()){
				// O campo abaixo é utilizado para verificar quais romaneios itens amarrados ao deliverySheet.
				romaneioItem.setItemDeliverySheet(itemDeliverySheet);
				
				super.save(romaneioItem);
			}
			Romaneio romaneioLoad;
			for (Romaneio romaneio : setRomaneios) {
				// Each romaneio is reloaded by id, so the session's managed instance, not the one
				// the sheet holds, receives the new code and is saved.
				romaneioLoad = this.load(Romaneio.class, romaneio.getIdRomaneio());
				// A LIBERADO sheet sets code "8" on its romaneios; any other situation sets "7".
				// CANCELADO also drops the link between this sheet and the romaneio first.
				if(SituacaoDeliverySheet.LIBERADO.equals(itemDeliverySheet.getDeliverySheet().getSituacao())){
					romaneioLoad.setDmSituacao("8");
				}else{
					if(SituacaoDeliverySheet.CANCELADO.equals(itemDeliverySheet.getDeliverySheet().getSituacao())){
						List<DeliverySheetRomaneio> deliverySheetRomaneios = new ArrayList<>();
						for (DeliverySheetRomaneio deliverySheetRomaneio : romaneioLoad.getDeliveriesSheetsRomaneios()) {
							// Links are matched by idDeliverySheet rather than by object identity,
							// because the reloaded romaneio may hold a different instance of the
							// same sheet.
							if(deliverySheetRomaneio.getDeliverySheet().getIdDeliverySheet().equals(deliverySheet.getIdDeliverySheet())){
								deliverySheetRomaneios.add(deliverySheetRomaneio);
							}
						}
						if(CollectionsUtil.isNotEmpty(deliverySheetRomaneios)){
							// The link is removed from both collections so the sheet and the
							// romaneio agree in memory about it before the romaneio is saved.
							deliverySheet.getDeliveriesSheetsRomaneios().removeAll(deliverySheetRomaneios);
							romaneioLoad.getDeliveriesSheetsRomaneios().removeAll(deliverySheetRomaneios);
						}
						
					}
					romaneioLoad.setDmSituacao("7");
				}
				super.save(romaneioLoad);
			}
		}
		
		return deliverySheet;
	}

	@Override
	public List<DeliverySheet> queryByExample(DeliverySheet example, LocalDate dtInicio, LocalDate dtFim) {
		// The date range applies only when both bounds are given; with either one null, between
		// stays null.
		Criterion between = null;
		
		if(dtInicio != null && dtFim != null){
			between = Restrictions.between("dtEmissao", dtInicio, dtFim); 
		}
		List<DeliverySheet> result = super.queryByExample(DeliverySheet.class, example, new String[]{"dtEmissao", "nrDeliverySheet"},between);
		// Each result's client, items, item stock rows and their batches are initialized, so
		// callers can read them without further lazy loading.
		for(DeliverySheet deliverySheet : result){
			initialize(deliverySheet.getCliente());
			
			initialize(deliverySheet.getItensDeliveriesSheets());
			
			for(ItemDeliverySheet item : deliverySheet.getItensDeliveriesSheets()){
				initialize(item.getEstoquesItemDeliverySheet());
				
				for(EstoqueItemDeliverySheet deliverySheet2 : item.getEstoquesItemDeliverySheet()){
					initialize(deliverySheet2.getBatch());
					
					// Each batch gets both the generic initialize and the initializer that
					// BatchInitializerFactory returns for that batch.
					BatchInitializerFactory.getInitializer(deliverySheet2.getBatch()).initialize(deliverySheet2.getBatch());
 				}
			}
		}
		return result;
	}
	
	@Override
	public DeliverySheet load(Integer id){
		// The loaded sheet goes through initializeDeliverySheet, so the whole graph below it is
		// fetched before it is returned.
		return initializeDeliverySheet(super.load(DeliverySheet.class, id));
	}
	
	@Override
	@AntaraTransactional
	public void delete(DeliverySheet deliverySheet) {
		// Each linked romaneio is reloaded and every one of its items is unlinked, whichever sheet
		// item it pointed to, and its code is reset to "7". The flush per romaneio writes these
		// updates before the sheet itself is deleted.
		for(DeliverySheetRomaneio deliveryRomaneio : deliverySheet.getDeliveriesSheetsRomaneios()){
			Romaneio romaneioLoad = this.load(Romaneio.class, deliveryRomaneio.getRomaneio().getIdRomaneio());
			for (RomaneioItem romaneioItem : romaneioLoad.getRomaneiosItens()) {
				romaneioItem.setItemDeliverySheet(null);
			}
			romaneioLoad.setDmSituacao("7");
			super.save(romaneioLoad);
			super.flush();
		}
		deliverySheet.getDeliveriesSheetsRomaneios().clear();
		super.delete(deliverySheet);
	}
	
	@Override
	public void desvinculaRomaneiosItens(DeliverySheet deliverySheet){
		if(SituacaoDeliverySheet.CANCELADO == deliverySheet.getSituacao()){
			for (ItemDeliverySheet itemDeliverySheet : deliverySheet.getItensDeliveriesSheets()) {
				for(RomaneioItem romaneioItem : itemDeliverySheet.getRomaneiosItens()){
					// O campo abaixo é utilizado para verificar quais romaneios itens amarrados ao deliverySheet.
					romaneioItem.setItemDeliverySheet(null);
					super.save(romaneioItem);
				}
				// Emptying the item's collection keeps the loop in save from linking these
				// romaneio items to the item again.
				itemDeliverySheet.getRomaneiosItens().clear();
				super.flush();
			}
		}
		if(deliverySheet.getIdDeliverySheet() != null){
			// Selects every romaneio item that currently points at any item of this sheet, with
			// its romaneio, sheet item and sheet joined in the same query.
			DetachedCriteria criteria = DetachedCriteria.forClass(RomaneioItem.class);
			criteria.setFetchMode("romaneio", FetchMode.JOIN);
			criteria.setFetchMode("itemDeliverySheet", FetchMode.JOIN);
			criteria.setFetchMode("itemDeliverySheet.deliverySheet", FetchMode.JOIN);
			criteria.createAlias("itemDeliverySheet.deliverySheet", "desh");
			criteria.add(Restrictions.eq("desh.idDeliverySheet", deliverySheet.getIdDeliverySheet()));
			
			List<RomaneioItem> romaneiosItensToUpdate = super.findByDetachedCriteria(criteria);
			for(RomaneioItem romaneioItem : romaneiosItensToUpdate){
				// The queried sheet item and sheet are evicted, so the session holds no second
				// instance of them when save then persists the caller's sheet.
				super.evict(romaneioItem.getItemDeliverySheet());
				
				super.evict(romaneioItem.getItemDeliverySheet().getDeliverySheet());
				
				// Membership is decided by containsRomaneio. For example, a sheet listing
				// romaneios A and B with stored items from A and C gets only C's items unlinked.
				if(!deliverySheet.containsRomaneio(romaneioItem.getRomaneio())){
					romaneioItem.setItemDeliverySheet(null);
					
					super.save(romaneioItem);
					super.flush();
				}
				// The romaneio item is evicted whether or not it was changed, so none of the
				// queried rows stays in the session.
				super.evict(romaneioItem);
				
			}
		}
	}
	
	@Override
	public List<Romaneio> findRomaneiosDisponiveis(DeliverySheet deliverySheet,LocalDate dtEmissaoInicial,LocalDate dtEmissaoFinal) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select roit ");
		hql.append("from RomaneioItem roit ");
		hql.append("inner join fetch roit.romaneio roma ");
		hql.append("inner join fetch roma.cliente clie ");
		hql.append("inner join fetch roma.empresa empr ");
		hql.append("where roma.dmSituacao = '7' ");
		
		hql.append("  and clie.cdPessoa = :cdCliente ");
		parameters.put("cdCliente",deliverySheet.getCliente().getCdPessoa());
		
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa",deliverySheet.getEmpresa().getCdEmpresa());
		
		hql.append("  and roma.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
		parameters.put("dtEmissaoInicial", dtEmissaoInicial);
		parameters.put("dtEmissaoFinal", dtEmissaoFinal);
		
		hql.append(" and not exists( select dsro from DeliverySheetRomaneio dsro where dsro.romaneio = roma ) ");
		
		final List<RomaneioItem> listItens = this.namedQuery(hql.toString(), parameters);
		
		if(listItens != null && listItens.size() > 0){
			Set<Romaneio> setRomaneios = new HashSet<>();
			for (RomaneioItem item : listItens) {
				//forçando a inicialização dos romaneios itens do romaneio
				this.initialize(item.getRomaneio().getRomaneiosItens());
				setRomaneios.add(item.getRomaneio());
			}
			
			// The list order follows the HashSet's iteration order, not issue date.
			return new ArrayList<>(setRomaneios);
		}else{
			return null;
		}
	}
	
	@Override
	public List<RomaneioVolume> findRomaneiosVolumes(ItemDeliverySheet itemDeliverySheet){
		DetachedCriteria criteria = DetachedCriteria.forClass(RomaneioVolume.class);
		criteria.setFetchMode("volume", FetchMode.JOIN);
		criteria.setFetchMode("romaneioItem", FetchMode.JOIN);
		criteria.setFetchMode("romaneioItem.itemDeliverySheet", FetchMode.JOIN);
		criteria.createAlias("romaneioItem.itemDeliverySheet", "itds");
		criteria.add(Restrictions.eq("itds.idItemDeliverySheet", itemDeliverySheet.getIdItemDeliverySheet()));
		
		return super.findByDetachedCriteria(criteria);
	}
	@Override
	public List<Romaneio> findRomaneios(ItemDeliverySheet itemDeliverySheet){
		List<Object> param = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select distinct roma from Romaneio as roma");
		hql.append(" inner join roma.romaneiosItens roit ");
		hql.append(" inner join roit.itemDeliverySheet itds ");
		hql.append(" inner join roit.itemDeliverySheet itds ");
		hql.append(" where itds.idItemDeliverySheet = ? ");
		
		param.add(itemDeliverySheet.getIdItemDeliverySheet());
		
		List<Romaneio> queryResult = query(hql.toString(),param.toArray());
		
		return queryResult;
	}
	
	@Override
	public void initializeRomaneios(List<DeliverySheetRomaneio> deliveriesSheetsRomaneios){
		for(DeliverySheetRomaneio deliverySheetRomaneio : deliveriesSheetsRomaneios){
			deliverySheetRomaneio.setRomaneio(super.load(Romaneio.class, deliverySheetRomaneio.getRomaneio().getIdRomaneio()));
			for(RomaneioItem romaneioItem : deliverySheetRomaneio.getRomaneio().getRomaneiosItens()){
				initialize(deliverySheetRomaneio.getRomaneio().getCliente());
				initialize(deliverySheetRomaneio.getRomaneio());
				initialize(deliverySheetRomaneio.getRomaneio().getRomaneiosNotasClientes());
				if(CollectionsUtil.isNotEmpty(deliverySheetRomaneio.getRomaneio().getRomaneiosNotasClientes())){
					for(RomaneioNotaCliente romaneioNotaCliente : deliverySheetRomaneio.getRomaneio().getRomaneiosNotasClientes()){
						initialize(romaneioNotaCliente);
						initialize(romaneioNotaCliente.getNotaCliente());
						initialize(romaneioNotaCliente.getRomaneio());
					}
				}
				initialize(romaneioItem);
				initialize(romaneioItem.getCor());
				initialize(romaneioItem.getArtigo());
				initialize(romaneioItem.getProduto());
				initialize(romaneioItem.getProduto().getClassificacaoFiscal());
				initialize(romaneioItem.getItemPedido());
				initialize(romaneioItem.getUnidadeMedida());
				initialize(romaneioItem.getUnidadeMedidaGer());
				
				// itemPedido may be null; the order and its order type are initialized only when
				// it is set.
				if(romaneioItem.getItemPedido() != null){
					initialize(romaneioItem.getItemPedido().getPedido());
					initialize(romaneioItem.getItemPedido().getPedido().getTipoPedido());	
				}
				for(RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()){
					initialize(romaneioVolume);
					initialize(romaneioVolume.getVolume());
				}
			}
		}
	}
	
	/**
	 * Walks a loaded sheet in layers: its client and invoice series; each linked romaneio with its
	 * client, notes and items; and each sheet item with its product data, its romaneio items with
	 * volumes and packaging, and its stock rows with batch, operation, locations and movement.
	 */
	private DeliverySheet initializeDeliverySheet(DeliverySheet deliverySheet){
		initialize(deliverySheet);
		initialize(deliverySheet.getCliente());
		initialize(deliverySheet.getSerieNotaFiscal());
		
		for(DeliverySheetRomaneio deliverySheetRomaneio : deliverySheet.getDeliveriesSheetsRomaneios()){
			initialize(deliverySheetRomaneio);
			initialize(deliverySheetRomaneio.getRomaneio());
			initialize(deliverySheetRomaneio.getRomaneio().getRomaneiosNotasClientes());
			if(CollectionsUtil.isNotEmpty(deliverySheetRomaneio.getRomaneio().getRomaneiosNotasClientes())){
				for(RomaneioNotaCliente romaneioNotaCliente : deliverySheetRomaneio.getRomaneio().getRomaneiosNotasClientes()){
					initialize(romaneioNotaCliente);
					initialize(romaneioNotaCliente.getNotaCliente());
					initialize(romaneioNotaCliente.getRomaneio());
				}
			}
			initialize(deliverySheetRomaneio.getRomaneio().getCliente());
			initialize(deliverySheetRomaneio.getRomaneio().getRomaneiosItens());
		}
		
		for(ItemDeliverySheet itemDeliverySheet : deliverySheet.getItensDeliveriesSheets()){
			initialize(itemDeliverySheet);
			initialize(itemDeliverySheet.getArtigo());
			initialize(itemDeliverySheet.getCor());
			initialize(itemDeliverySheet.getClassificacaoFiscal());
			initialize(itemDeliverySheet.getProduto());
			initialize(itemDeliverySheet.getProduto().getUnidadeMedida());
			initialize(itemDeliverySheet.getProduto().getUnidadeMedidaGerencial());
			initialize(itemDeliverySheet.getTipoPedido());
			initialize(itemDeliverySheet.getUnidadeMedida());
			initialize(itemDeliverySheet.getUnidadeMedidaGer());
			
			for(RomaneioItem romaneioItem : itemDeliverySheet.getRomaneiosItens()){
				initialize(romaneioItem);
				initialize(romaneioItem.getRomaneio());
				for(RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()){
					initialize(romaneioVolume);
					initialize(romaneioVolume.getVolume());
					initialize(romaneioVolume.getVolume().getEmbalagem());
				}
			}
			
			for(EstoqueItemDeliverySheet estoqueItemDeliverySheet : itemDeliverySheet.getEstoquesItemDeliverySheet()){
				initialize(estoqueItemDeliverySheet);
				initialize(estoqueItemDeliverySheet.getBatch());
				BatchInitializerFactory.getInitializer(estoqueItemDeliverySheet.getBatch()).initialize(estoqueItemDeliverySheet.getBatch());
				initialize(estoqueItemDeliverySheet.getOperacaoEstoque());
				initialize(estoqueItemDeliverySheet.getOperacaoEstoque().getLocalizacaoOrigem());
				initialize(estoqueItemDeliverySheet.getOperacaoEstoque().getLocalizacaoDestino());
				initialize(estoqueItemDeliverySheet.getLocalizacaoEstoque());
				initialize(estoqueItemDeliverySheet.getMovimentoEstoque());
				// A stock row may have no movement; the currency, purchase-currency and
				// referenced-exit collections are initialized only when one exists.
				if(estoqueItemDeliverySheet.getMovimentoEstoque() != null){
					initialize(estoqueItemDeliverySheet.getMovimentoEstoque().getMovimentosEstoquesMoedas());
					if(CollectionsUtil.isNotEmpty(estoqueItemDeliverySheet.getMovimentoEstoque().getMovimentosEstoquesMoedas())){
						for(MovimentoEstoqueMoeda movimentoEstoqueMoeda : estoqueItemDeliverySheet.getMovimentoEstoque().getMovimentosEstoquesMoedas()){
							// Each currency movement must have a parametroIndexador, since it is
							// dereferenced without a check to reach the economic index.
							initialize(movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico());
						}
					}
					initialize(estoqueItemDeliverySheet.getMovimentoEstoque().getMovimentosComprasMoedas());
					
					if(CollectionsUtil.isNotEmpty(estoqueItemDeliverySheet.getMovimentoEstoque().getMovimentosComprasMoedas())){
						for(MovimentoCompraMoeda movimentoCompraMoeda : estoqueItemDeliverySheet.getMovimentoEstoque().getMovimentosComprasMoedas()){
							initialize(movimentoCompraMoeda.getParametroIndexador().getIndiceEconomico());
						}
					}
					initialize(estoqueItemDeliverySheet.getMovimentoEstoque().getMovimentosReferenciadosSaidas());
				}
			}
		}
		
		return deliverySheet;
	}
}
