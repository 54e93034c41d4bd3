/*
 * Passes the romaneio saldo queries straight through to SaldoItemPedidoRomaneioValidatorDAO with
 * unchanged arguments, and both methods return the DAO's list as is. The validator reaches this
 * service by name through ServerFacade.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class SaldoItemPedidoRomaneioValidatorService {

	@Resource
	protected SaldoItemPedidoRomaneioValidatorDAO validatorDAO;
	
	public List<SaldoItemPedidoValidationView> getQuantidadeJaVinculadaEmRomaneiosNaoEfetivados(Set<Integer> setIdsItensPedidos, Set<Integer> setIdsRomaneios){
		return validatorDAO.getQuantidadeJaVinculadaEmRomaneiosNaoEfetivados(setIdsItensPedidos, setIdsRomaneios);
	}
	
	public List<ItemPedido> getItensPedidos(Set<Integer> setIdsItensPedidos){
		return validatorDAO.getItensPedidos(setIdsItensPedidos);
	}
}
