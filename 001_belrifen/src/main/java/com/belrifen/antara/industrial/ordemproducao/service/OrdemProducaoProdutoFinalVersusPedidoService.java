/*
 * Checks that a production order's final product matches the product on each sales-order item
 * linked to it, when the company's order parameters forbid a difference. For each link it resolves
 * the item through its routing when the routing has an id, or directly through the item otherwise.
 * The lookup reads product code, order number and item sequence into a small projection. The first
 * mismatch stops the check with a business-rule error naming both products.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;


@AntaraService
public class OrdemProducaoProdutoFinalVersusPedidoService{

	@Resource
	DaoManager dao;
	
	@Resource
	ParametroPedidoBO parametroPedidoBO;
	
	/**
	 * Filled by the query aliases below, so its public field names must match those aliases.
	 */
	public static class ProdutoRoitView implements Serializable{
		public String cdProduto;
		public Integer nrPedido;
		public Integer sqItemPedido;
	}
	
	/**
	 * Returns the first row or null, so an unknown item id makes the caller skip that link.
	 */
	private ProdutoRoitView getForIdItemPedido(Integer idItemPedido){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append("  prod.cdProduto as cdProduto ");
		hql.append(" , pedi.nrPedido as nrPedido ");
		hql.append(" , itpe.sqItemPedido as sqItemPedido ");
		
		hql.append(" from ItemPedido as itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" inner join itpe.produto as prod ");
		
		hql.append(" where itpe.idItemPedido = :idItemPedido ",idItemPedido);

		List<ProdutoRoitView> found = dao.namedQuery(ProdutoRoitView.class, hql.toString(), hql.toNamedParameters());
		if(CollectionsUtil.isEmpty(found)){
			return null;
		}
		return found.get(0);
	}
	
	/**
	 * Reaches the item through the order link and its routing; only the first row is used when
	 * several links share the routing.
	 */
	private ProdutoRoitView getForIdPedidoOP(Integer idRoteiroItemPedido){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append("   prod.cdProduto as cdProduto ");
		hql.append(" , pedi.nrPedido as nrPedido ");
		hql.append(" , itpe.sqItemPedido as sqItemPedido ");
		
		hql.append(" from PedidoOp as peop ");
		hql.append(" inner join peop.roteiroItemPedido as roit ");
		hql.append(" inner join roit.itemPedido as itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" inner join itpe.produto as prod ");
		
		hql.append(" where roit.idRoteiroItemPedido = :idRoteiroItemPedido ",idRoteiroItemPedido);

		List<ProdutoRoitView> found = dao.namedQuery(ProdutoRoitView.class, hql.toString(), hql.toNamedParameters());
		if(CollectionsUtil.isEmpty(found)){
			return null;
		}
		return found.get(0);
	}
	
	public void validaProdutoFinaoOpContraItemPedidoRelacionado(OrdemProducao op){
		
		ParametroPedido parametroPedido = parametroPedidoBO.get(op.getEmpresa());
		SimNao dmPermiteProdDiffOPeItemPedido = parametroPedido.getDmPermiteProdDiffOPeItemPedido();
		// Any value other than NAO, including null, leaves the order unchecked.
		if(SimNao.NAO.equals(dmPermiteProdDiffOPeItemPedido)){
			String cdProdutoFinalDaOP = op.getProduto().getCdProduto();
			for (PedidoOp pedidoOp : op.getPedidosOp()){
				ProdutoRoitView check = null;
				// A routing not yet saved has no id, so the lookup falls back to the item it
				// points at.
				if(null != pedidoOp.getRoteiroItemPedido().getIdRoteiroItemPedido()){
					check = this.getForIdPedidoOP(pedidoOp.getRoteiroItemPedido().getIdRoteiroItemPedido());
				}
				else{
					check = this.getForIdItemPedido( pedidoOp.getRoteiroItemPedido().getItemPedido().getIdItemPedido() );
				}
				// A link whose lookup found nothing passes silently; only a found, different
				// product code fails.
				if((null != check) && !(check.cdProduto.equals(cdProdutoFinalDaOP))){
					throw new BusinessRuleException(
						I18nMessage
							.create()
							.concatI18n("ORDEM_PRODUCAO")
							.concat(": " + op.toFormatedString() + "\n")
							.concatI18n("PEDIDO_X_SEQUENCIA_Y_NAO_PODE_SER_USADO_POIS_O_PRODUTO_EH_X_DEVERIA_SER_Y")
							.with(check.nrPedido.toString())
							.with(check.sqItemPedido.toString())
							.with(check.cdProduto)
							.with(cdProdutoFinalDaOP)
							.end()
					);
				}
			}
		}
	}
	
	
}
