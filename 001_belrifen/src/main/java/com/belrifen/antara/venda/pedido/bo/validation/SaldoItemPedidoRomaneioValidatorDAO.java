/*
 * Runs the HQL queries behind the romaneio saldo validation.
 * getQuantidadeJaVinculadaEmRomaneiosNaoEfetivados sums, per item pedido, the quantity held in
 * non-effectuated romaneios of both categories and merges the two results into one list.
 * getItensPedidos loads the item pedidos with their routes, manufacturing company, pedido and
 * pedido type fetched. Both hand the item ids to SessionQueryHelperService.find as a set, next to
 * the <set> marker in the query text.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class SaldoItemPedidoRomaneioValidatorDAO {

	@Resource
	private DaoManager dao;
	@Resource
	private SessionQueryHelperService helperService;
	
	/**
	 * Category C romaneios hold volumes. A romaneio volume is matched to the pedido volume packing
	 * the same volume, and the qtGerencial of those pedido volumes is summed per item pedido. When
	 * setIdsRomaneios is empty all open romaneios count; otherwise only the listed ones count.
	 */
	public List<SaldoItemPedidoValidationView> getQuantidadeJaVinculadaEmRomaneiosNaoEfetivados(Set<Integer> setIdsItensPedidos, Set<Integer> setIdsRomaneios){
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		HQLBuilder hql = new HQLBuilder();
		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append("     , sum(pevo.qtGerencial) as qtEmRomaneios ");
		hql.append("from RomaneioItem roit ");
		hql.append("inner join roit.romaneiosVolumes rovo ");
		hql.append("inner join rovo.volume volu ");
		hql.append("inner join roit.romaneio roma ");
		hql.append(", PedidoVolume pevo ");
		hql.append("inner join pevo.roteiroItemPedido roip ");
		hql.append("inner join roip.itemPedido itpe ");
		hql.append("inner join pevo.volumeBatch voba ");
		hql.append("inner join voba.volume volu2 ");
		hql.append("where volu = volu2 ");
		hql.append("  and roma.dmEfetivado = 'N' ");
		hql.append("  and roma.dmCategoriaRomaneio = 'C' ");
		hql.append("  and itpe.idItemPedido in (<set>) ");
		if(CollectionsUtil.isNotEmpty(setIdsRomaneios)){
			hql.append("  and roma.idRomaneio in (:setIdsRomaneios) ", setIdsRomaneios);
			parameters.put("setIdsRomaneios", setIdsRomaneios);
		}
		hql.append("group by itpe.idItemPedido ");
		hql.append("order by itpe.idItemPedido ");
		List<SaldoItemPedidoValidationView> list1 = helperService.find(SaldoItemPedidoValidationView.class, hql.toString(), parameters, setIdsItensPedidos);
		// Category R romaneios reference the item pedido directly, so qtVenda of the romaneio
		// items is summed without going through volumes. The parameters map is reused and already
		// holds setIdsRomaneios whenever that filter is appended.
		hql = new HQLBuilder();
		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append("     , sum(roit.qtVenda) as qtEmRomaneios ");
		hql.append("from RomaneioItem roit ");
		hql.append("inner join roit.romaneio roma ");
		hql.append("inner join roma.empresa empr ");
		hql.append("inner join roit.itemPedido itpe ");
		hql.append("where roma.dmEfetivado = 'N' ");
		hql.append("  and roma.dmCategoriaRomaneio = 'R' ");
		hql.append("  and itpe.idItemPedido in (<set>) ");
		if(CollectionsUtil.isNotEmpty(setIdsRomaneios)){
			hql.append("  and roma.idRomaneio in (:setIdsRomaneios) ", setIdsRomaneios);
		}
		hql.append("group by itpe.idItemPedido ");
		hql.append("order by itpe.idItemPedido ");
		List<SaldoItemPedidoValidationView> list2 = helperService.find(SaldoItemPedidoValidationView.class, hql.toString(), parameters, setIdsItensPedidos);
		List<SaldoItemPedidoValidationView> listUnificada = new ArrayList<SaldoItemPedidoValidationView>();
		listUnificada.addAll(list1);
		// When both lists have rows, the R quantities are added to qtEmRomaneios. R-only items
		// are added only when there is no C row at all.
		if(CollectionsUtil.isNotEmpty(list1)){
			if(CollectionsUtil.isNotEmpty(list2)){
				// Example: a C row for item 7 with 10 and an R row for item 7 with 4 leave item 7
				// at 14. Rows of list1 are updated in place, and they are the same objects already
				// added to listUnificada.
				for (SaldoItemPedidoValidationView view1 : list1) {
					for (SaldoItemPedidoValidationView view2 : list2) {
						if(view1.getIdItemPedido().toString().equals(view2.getIdItemPedido().toString())){
							view1.setQtEmRomaneios(DecimalUtil.somar(3, view1.getQtEmRomaneios() , view2.getQtEmRomaneios()));
						}
					}
				}
			}
		}
		else{
			listUnificada.addAll(list2);
		}
		return listUnificada;
	}
	
	/**
	 * Inner fetch joins drop any item pedido that lacks a route, manufacturing company, pedido or
	 * pedido type. The HashSet collapses repeated rows of the same item, so the returned list has
	 * no duplicates but no set order; the validator searches it by id, so the order does not
	 * matter there. movimentosPedidos is initialized before returning so it is loaded together
	 * with the items.
	 */
	public List<ItemPedido> getItensPedidos(Set<Integer> setIdsItensPedidos){
		HQLBuilder hql = new HQLBuilder();
		hql.append("select distinct itpe ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join fetch itpe.roteirosItensPedidos as roip ");
		hql.append("inner join fetch roip.empresaFabricacao as emfa ");
		hql.append("inner join fetch itpe.pedido as pedi ");
		hql.append("inner join fetch pedi.tipoPedido as tipe ");
		hql.append("where itpe.idItemPedido in (<set>) ");
		List<ItemPedido> list = helperService.find(hql.toString(), setIdsItensPedidos);
		Set<ItemPedido> itens = new HashSet<ItemPedido>();
		for (ItemPedido item : list) {
			dao.initialize(item.getMovimentosPedidos());
			itens.add(item);
		}
		return new ArrayList<ItemPedido>(itens);
	}
}
