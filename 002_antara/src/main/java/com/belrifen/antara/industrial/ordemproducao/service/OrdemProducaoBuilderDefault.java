/*
 * Default production-order builder. It delegates the basic creation to the business object and
 * then applies the caller's number, optional entry date and customer, and appends the observation.
 * It resolves the principal and managerial units through the unit facade and links an order-item
 * record when a route item is supplied. The returned order is not saved anywhere in this class.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrigemUnidadeMedidaFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class OrdemProducaoBuilderDefault implements OrdemProducaoBuilder{

	@Resource
	OrdemProducaoBO ordemProducaoBO;
	
	@Resource
	OrigemUnidadeMedidaFacade origemUnidadeMedFacade;
	
	@Override
	public OrdemProducao createOP(AberturaOPBuilderParameters parameters) {

		Empresa empresaLogada = parameters.getEmpresa();
		FtEspessuraItem ftEspessuraItem = parameters.getFtEspessuraItem();
		TipoOrdemProducao tipoOrdemProducao = parameters.getTipoOrdemProducao();
		String usuarioStamp = parameters.getUsuarioStamp();

		OrdemProducao ordemProducao =  ordemProducaoBO.createOP(empresaLogada, ftEspessuraItem, parameters.getRoteiroItemPedido(), tipoOrdemProducao, usuarioStamp, "3");
		
		// The order number is always taken from the parameters, replacing whatever the business
		// object set.
		ordemProducao.setNrOrdemProducao(parameters.getNrOrdemProducao());
		
		// The entry date set by the business object is kept unless the parameters supply one.
		if ( parameters.getDtAberturaOp() != null )
			ordemProducao.setDtEntrada( parameters.getDtAberturaOp() );
		
		// Without an explicit customer, the customer becomes the person on the technical sheet of
		// the thickness item.
		if( parameters.getCliente() != null)
			ordemProducao.setCliente( parameters.getCliente() );
		else 
			ordemProducao.setCliente( ftEspessuraItem.getFichaTecnica().getPessoa() );
		
		ordemProducao.appendTxObservacao( parameters.getTxObservacao() );
		// Units are resolved after creation because the filter reads the product in process, the
		// order type and the company from the created order.
		setUnidadesMedidas(ordemProducao);
		createPedidosOp(parameters, ordemProducao);
		return ordemProducao;
		
	}

	private void setUnidadesMedidas(OrdemProducao ordemProducao) {
		OrigemUnidadeMedidaFilter filter =  new OrigemUnidadeMedidaFilter(ordemProducao.getProdutoEmElaboracao(), ordemProducao.getTipoOrdemProducao(), ordemProducao.getEmpresa());
		ordemProducao.setUnidadeMedida( origemUnidadeMedFacade.getUnidadeMedida(filter)  );
		ordemProducao.setUnidadeMedidaGer( origemUnidadeMedFacade.getUnidadeMedidaGer(filter) );
	}

	/**
	 * Does nothing when no route item is given. Otherwise it creates one link carrying the
	 * requested principal and managerial quantities and the user stamp. It sets both directions:
	 * the link points to the order and is added to the order's list.
	 */
	private void createPedidosOp(AberturaOPBuilderParameters parameters, OrdemProducao ordemProducao) {
		RoteiroItemPedido roteiroItemPedido = parameters.getRoteiroItemPedido();
		if( roteiroItemPedido == null )
			return;
		
		PedidoOp pedidoOp = new PedidoOp();
		pedidoOp.setQtPrincipal( parameters.getQtPedidoOP() );
		pedidoOp.setQtGerencial( parameters.getQtGerPedidoOP() );
		pedidoOp.setUsuarioStamp( parameters.getUsuarioStamp() );
		pedidoOp.setOrdemProducao( ordemProducao );
		pedidoOp.setRoteiroItemPedido(roteiroItemPedido);
		ordemProducao.getPedidosOp().add(pedidoOp);
	}

}
