/*
 * Implements ContratoVendaDAO on an injected DaoManager. The save methods delegate straight to
 * dao.save, and each estorna method runs one HQL query and deletes every entity it returns with
 * one dao.delete per row. atualizaSituacaoItemContratoVendas counts the ItemPedido rows tied to an
 * ItemContratoVendas and may reset its situation code. One method binds its parameters by name
 * through a map; the others bind them by position through an ordered list, so there the order of
 * params.add must match the order of the ? placeholders.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.venda.contrato.domain.ItemContratoPedido;
import com.belrifen.antara.venda.contrato.domain.ItemContratoRomaneio;
import com.belrifen.antara.venda.contrato.domain.ItemContratoVendas;
import com.belrifen.antara.venda.contrato.domain.RomaneioItemContrato;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ContratoVendaDAOImpl implements ContratoVendaDAO {

	@Resource
	private DaoManager dao;

	@Override
	public void save(RomaneioItemContrato bean) {
		dao.save(bean);
	}

	@Override
	public void save(ItemContratoRomaneio bean) {
		dao.save(bean);
	}

	@Override
	public void save(ItemContratoPedido item) {
		dao.save(item);
	}

	/**
	 * Each record matching all three values is deleted; an empty or null result deletes nothing.
	 */
	@Override
	public void estornaRomaneioItemContrato(Integer nrRomaneios, Integer nrPedidos,Integer cdEmpresa) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select item  ");
		hql.append(" from RomaneioItemContrato as item ");
		// The 1=1 term lets every later condition start with and.
		hql.append(" where 1=1  ");
		hql.append(" and item.nrRomaneio =:romaneio ");
		params.put("romaneio", nrRomaneios);
		hql.append(" and item.nrPedido =:pedido  ");
		params.put("pedido", nrPedidos);
		hql.append(" and item.cdEmpresaPedido =:cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		List<RomaneioItemContrato> list = dao.namedQuery(hql.toString(), params);

		if(list != null && list.size() > 0) {
			for (RomaneioItemContrato romaneioitem : list) {
				dao.delete(romaneioitem);
			}
		}
	}

	/**
	 * Deletes the ItemContratoPedido rows of this item pedido, restricted to the company of its
	 * pedido, so itemPedido needs a pedido with an empresa to read the company code from.
	 */
	@Override
	public void estornaItemContratoPedido(ItemPedido itemPedido) {
		List<Object>params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select item ");
		hql.append(" from ItemContratoPedido as item ");
		hql.append(" inner join item.itemPedido as itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" inner join pedi.empresa as empr ");
		hql.append(" where 1=1 ");
		hql.append(" and itpe.idItemPedido = ? ");
		params.add(itemPedido.getIdItemPedido());
		hql.append(" and empr.cdEmpresa = ? ");
		// The company code is added second to match the second ? placeholder.
		params.add(itemPedido.getPedido().getEmpresa().getCdEmpresa());

		List<ItemContratoPedido> list = dao.query(hql.toString(), params.toArray());
		if(list != null) {
			for (ItemContratoPedido itemContrato : list) {
				dao.delete(itemContrato);
			}
		}
	}

	/**
	 * Works like estornaItemContratoPedido, but reaches the item pedido through the linked
	 * RomaneioItem and removes ItemContratoRomaneio rows instead.
	 */
	@Override
	public void estornaItemContratoRomaneio(ItemPedido itemPedido) {
		List<Object>params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select item ");
		hql.append(" from ItemContratoRomaneio as item ");
		hql.append(" inner join item.romaneioItem as roit ");
		hql.append(" inner join roit.itemPedido as itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" inner join pedi.empresa as empr ");
		hql.append(" where 1=1 ");
		hql.append(" and itpe.idItemPedido = ? ");
		params.add(itemPedido.getIdItemPedido());
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(itemPedido.getPedido().getEmpresa().getCdEmpresa());

		List<ItemContratoRomaneio> list = dao.query(hql.toString(), params.toArray());
		if(list != null) {
			for (ItemContratoRomaneio itemContrato : list) {
				dao.delete(itemContrato);
			}
		}
	}

	/**
	 * Finds every ItemPedido joined to this contract item by comparing the entity itself, then
	 * uses their count to decide whether to reset the situation.
	 */
	@Override
	public void atualizaSituacaoItemContratoVendas(ItemContratoVendas item) {

		StringBuffer hql = new StringBuffer();
		List<Object>params = new ArrayList<Object>();

		hql.append("select itpe ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join itpe.itemContratoVenda as itcove ");
		hql.append("where itcove = ? ");
		params.add(item);

		List<ItemPedido> list = dao.query(hql.toString(),params.toArray());

		/*
		 * Estorna o item contrato para disponível, apenas se nao houver nenhum pedido
		 * OU se houver apenas um único pedido.
		 */
		if((list == null || (list.size() == 0 || list.size() == 1)) && "4".equals(item.getDmSituacao())) {
			// Only situation "4" is reset, to "1". For example, with "4" and one linked pedido the
			// item becomes "1" and is saved, while with two pedidos, or any other situation,
			// nothing is written.
			item.setDmSituacao("1");
			dao.save(item);
		}
	}


}
