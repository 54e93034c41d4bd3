/*
 * Keeps the sales contract link records in step with romaneios and order items, and does so only
 * when the empresa's ParametroPedido has DmPermiteContratoVendas set to SIM. A null empresa, a
 * missing parameter or any other value turns every public method into a no-op. Each update path
 * first reverses existing records through ContratoVendaDAO and then rebuilds them from the current
 * items, so running the same list twice leaves one set of records rather than duplicates. The
 * estorna methods run only the reversal half. Items without an ItemPedido are skipped everywhere,
 * and the rebuild paths also skip items whose ItemPedido has no ItemContratoVenda.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.contrato.domain.ItemContratoPedido;
import com.belrifen.antara.venda.contrato.domain.ItemContratoRomaneio;
import com.belrifen.antara.venda.contrato.domain.RomaneioItemContrato;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.romaneio.dao.ContratoVendaDAO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ContratoVendaService {

	@Resource
	private DaoManager dao;
	
	@Resource
	private ParametroPedidoBO parametroPedidoBO;
	
	@Resource(name = "contratoVendaDAOImpl")
	private ContratoVendaDAO contratoVendaDAO;
	
	@IntegrationPoint(value = "RomaneioItemContrato", methodAlias = "save")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(List<Romaneio> romaneios, Empresa empresa) {

		if (permiteContratoVenda(empresa)) {
			
			atualizaRomaneioItemContrato(romaneios);
			
		} 
		
	}
	
	/**
	 * Unlike save, this reverses for every item that has an ItemPedido, with or without a contract
	 * item. The same order number can be reversed several times when several items share it.
	 */
	@IntegrationPoint(value = "RomaneioItemContrato", methodAlias = "estorna")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estorna(List<Romaneio> romaneios, Empresa empresa) {
		
		if (permiteContratoVenda(empresa)) {
			
			for (Romaneio romaneio : romaneios) {
				
				for (RomaneioItem item : romaneio.getRomaneiosItens()) {
					
					if (item.getItemPedido() != null) {
					
						contratoVendaDAO.estornaRomaneioItemContrato(romaneio.getNrRomaneio(), item.getItemPedido().getPedido().getNrPedido(), romaneio.getEmpresa().getCdEmpresa());
					
					}
					
				}
				
			}
			
		} 
		
	}
	
	@IntegrationPoint(value = "ItemContratoPedido", methodAlias = "saveItemContratoPedido")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveItemContratoPedido(List<ItemPedido> itemPedidos, Empresa empresa) {

		if (permiteContratoVenda(empresa)) {
			
			atualizaItemContratoPedido(itemPedidos);
			
		} 
		
	}
	
	@IntegrationPoint(value = "ItemContratoRomaneio", methodAlias = "saveItemContratoRomaneio")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveItemContratoRomaneio(List<Romaneio> romaneios, Empresa empresa) {

		if (permiteContratoVenda(empresa)) {
			
			atualizaItemContratoRomaneio(romaneios);
			
		} 
		
	}
	
	/**
	 * Reversal is per ItemPedido. For example, three items pointing at orders yield three DAO
	 * calls, and nothing is rebuilt afterwards.
	 */
	@IntegrationPoint(value = "ItemContratoRomaneio", methodAlias = "estornaItemContratoRomaneio")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estornaItemContratoRomaneio(List<Romaneio> romaneios, Empresa empresa) {
		
		if (permiteContratoVenda(empresa)) {
			
			for (Romaneio romaneio : romaneios) {
				
				for (RomaneioItem item : romaneio.getRomaneiosItens()) {
					
					if (item.getItemPedido() != null) {
					
						contratoVendaDAO.estornaItemContratoRomaneio(item.getItemPedido());
					
					}
					
				}
				
			}
			
		} 
		
	}
	
	/**
	 * For each linked item, drops the old ItemContratoRomaneio of its ItemPedido and saves a new
	 * one when a contract item exists. The reversal runs first, so an order item whose contract
	 * was removed ends with no link record.
	 */
	private void atualizaItemContratoRomaneio(List<Romaneio> romaneios) {
		
		for (Romaneio romaneio : romaneios) {
			
			for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				
				if (romaneioItem.getItemPedido() != null) {
					
					contratoVendaDAO.estornaItemContratoRomaneio(romaneioItem.getItemPedido());
					
					if (romaneioItem.getItemPedido().getItemContratoVenda() != null) {
						
						ItemContratoRomaneio itemContratoRomaneio = montaItemContratoRomaneio(romaneioItem, romaneioItem.getItemPedido());
						
						contratoVendaDAO.save(itemContratoRomaneio);
						
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Returns null when the order item has no contract item. Its only caller checks the same
	 * condition first, so it never receives null here. The user stamp comes from the ItemPedido,
	 * unlike the single-argument overload, which uses the romaneio item's stamp.
	 */
	private ItemContratoRomaneio montaItemContratoRomaneio(RomaneioItem romaneioItem, ItemPedido itemPedido) {
		
		if (itemPedido.getItemContratoVenda() != null) {
			
			ItemContratoRomaneio itemContratoRomaneio = new ItemContratoRomaneio();
			itemContratoRomaneio.setCdEmpresa(itemPedido.getPedido().getEmpresa().getCdEmpresa());
			itemContratoRomaneio.setItemContratoVenda(itemPedido.getItemContratoVenda());
			itemContratoRomaneio.setRomaneioItem(romaneioItem);
			itemContratoRomaneio.setUsuarioStamp(itemPedido.getUsuarioStamp());
			
			return itemContratoRomaneio;
			
		}
		
		return null;
		
	}
	
	@AntaraTransactional
	private void atualizaItemContratoPedido(List<ItemPedido> itemPedidos) {
		
		// For each order item, the old ItemContratoPedido is reversed even when no contract item
		// remains, which clears stale links.
		for (ItemPedido item : itemPedidos) {
			
			contratoVendaDAO.estornaItemContratoPedido(item);
			
			if (item.getItemContratoVenda() != null) {
				
				// The contract item's ItemContratoPedido collection is set to null before it is
				// saved, and then a fresh ItemContratoPedido is saved through the DAO.
				item.getItemContratoVenda().setItemContratoPedidos(null);
				
				dao.save(item.getItemContratoVenda());
				
				ItemContratoPedido itemContratoPedido = montaItemContratoPedido(item);
				
				contratoVendaDAO.save(itemContratoPedido);
				
			}
			
		}
		
	}
	
	/**
	 * Returns false for a null empresa, a missing ParametroPedido or any flag other than
	 * SimNao.SIM, so every caller silently does nothing in those cases.
	 */
	private boolean permiteContratoVenda(Empresa empresa) {

		boolean permite = false;
		
		if (empresa != null) {

			ParametroPedido parametroPedido = parametroPedidoBO.get(empresa);
			
			if (parametroPedido != null && SimNao.SIM.equals(parametroPedido.getDmPermiteContratoVendas())) {

				permite = true;
				
			}
			
		}
		
		return permite;
		
	}
	
	@AntaraTransactional
	private void atualizaRomaneioItemContrato(List<Romaneio> romaneios) {

		ItemContratoRomaneio itemContratoRomaneio = null;
		RomaneioItemContrato romaneioItemContrato = null;
		
		for (Romaneio romaneio : romaneios) {
			
			// Tracks order numbers within one romaneio only. The set is rebuilt for each romaneio,
			// so the same order in two romaneios is reversed once per romaneio.
			Set<Integer> pedidosEstornados = new HashSet<Integer>();
			
			for (RomaneioItem itemRomaneio : romaneio.getRomaneiosItens()) {
				
				if (itemRomaneio.getItemPedido() != null && itemRomaneio.getItemPedido().getItemContratoVenda() != null) {
					
					Integer nrPedido = itemRomaneio.getItemPedido().getPedido().getNrPedido();
					// Set.add returns false on a repeat. For example, items from orders 10, 10 and
					// 12 reverse RomaneioItemContrato twice, for 10 and 12, while the per-item
					// steps below still run three times.
					if (pedidosEstornados.add(nrPedido)) {
						contratoVendaDAO.estornaRomaneioItemContrato(romaneio.getNrRomaneio(), nrPedido, romaneio.getEmpresa().getCdEmpresa());
					}
					
					contratoVendaDAO.estornaItemContratoRomaneio(itemRomaneio.getItemPedido());
					
					itemContratoRomaneio = montaItemContratoRomaneio(itemRomaneio);
					
					contratoVendaDAO.save(itemContratoRomaneio);
					
					romaneioItemContrato = montaRomaneioItemContrato(itemRomaneio);
					
					contratoVendaDAO.save(romaneioItemContrato);
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Callers must ensure the item has an ItemPedido whose Pedido has an Empresa, because none of
	 * these links is null-checked here.
	 */
	private ItemContratoRomaneio montaItemContratoRomaneio(RomaneioItem item) {
		
		ItemContratoRomaneio itemContrato = new ItemContratoRomaneio();
		itemContrato.setItemContratoVenda(item.getItemPedido().getItemContratoVenda());
		itemContrato.setCdEmpresa(item.getItemPedido().getPedido().getEmpresa().getCdEmpresa());
		itemContrato.setRomaneioItem(item);
		itemContrato.setUsuarioStamp(item.getUsuarioStamp());
		
		return itemContrato;
		
	}
	
	/**
	 * Builds the effectivation snapshot of one romaneio item against its order. Empresa, tipo de
	 * pedido and both units become null when absent, but the Pedido itself must exist.
	 */
	private RomaneioItemContrato montaRomaneioItemContrato(RomaneioItem itemRomaneio) {
		
		ItemPedido itemPedido = itemRomaneio.getItemPedido();
		Pedido pedido = itemRomaneio.getItemPedido().getPedido();
		
		RomaneioItemContrato romaneioItem = new RomaneioItemContrato();
		romaneioItem.setCdEmpresaPedido(pedido.getEmpresa() != null ? pedido.getEmpresa().getCdEmpresa() : null);
		romaneioItem.setNmEmpresaPedido(pedido.getEmpresa() != null ? pedido.getEmpresa().getNmFantasia() : null);
		romaneioItem.setDmTipoPedido(pedido.getTipoPedido() != null ? pedido.getTipoPedido().getDmTipoPedido() : null);
		romaneioItem.setNrAnoPedido(pedido.getNrAno());
		romaneioItem.setNrPedido(pedido.getNrPedido());
		romaneioItem.setNrRomaneio(itemRomaneio.getRomaneio().getNrRomaneio());
		romaneioItem.setCdUnidadeMedida(itemRomaneio.getUnidadeMedida() != null ? itemRomaneio.getUnidadeMedida().getCdUnidadeMedida() : null);
		// The principal quantity is taken from qtVenda and the managerial quantity from qtItem,
		// together with the matching units above and below.
		romaneioItem.setQtPrincipal(itemRomaneio.getQtVenda());
		romaneioItem.setQtGerencial(itemRomaneio.getQtItem());
		romaneioItem.setCdUnidadeMedidaGer(itemRomaneio.getUnidadeMedidaGer() != null ? itemRomaneio.getUnidadeMedidaGer().getCdUnidadeMedida() : null);
		// The effectivation date is the server's current date at save time, not a date taken from
		// the romaneio.
		romaneioItem.setDtEfetivacao(new LocalDate());
		romaneioItem.setUsuarioStamp(itemPedido.getUsuarioStamp());
		romaneioItem.setItemContratoVenda(itemPedido.getItemContratoVenda());
		
		return romaneioItem;
		
	}
	
	@AntaraTransactional
	private ItemContratoPedido montaItemContratoPedido(ItemPedido item) {
		
		ItemContratoPedido itemContratoPedido = new ItemContratoPedido();
		itemContratoPedido.setItemContratoVenda(item.getItemContratoVenda());
		itemContratoPedido.setCdEmpresa(item.getPedido().getEmpresa().getCdEmpresa());
		itemContratoPedido.setItemPedido(item);
		itemContratoPedido.setUsuarioStamp(item.getUsuarioStamp());
		
		return itemContratoPedido;
		
	}
	
	
}
