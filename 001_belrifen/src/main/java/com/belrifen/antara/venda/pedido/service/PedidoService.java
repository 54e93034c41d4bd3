/*
 * Thin service over PedidoDAO that finds orders sharing a customer order number and sums released,
 * uninvoiced orders for a customer, index and companies. Each method is a single delegation to the
 * DAO.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.dao.PedidoDAO;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Service de Pedidos
 */
@AntaraService
public class PedidoService {

	@Resource
	private PedidoDAO pedidoDAO;
	
	public List<Pedido> getPedidosVinculados(String nrPedidoCliente) {
		return pedidoDAO.getPedidosByNrPedidoCliente(nrPedidoCliente);
	}
	
	/**
	 * The customer, index and company list go to the DAO unchanged; the total is whatever the DAO
	 * returns.
	 */
	public Double getVlTotalPedidosLiberadosNaoFaturados(Pessoa cliente, IndiceEconomico indice, List<Empresa> empresas) {
		return pedidoDAO.getVlTotalPedidosLiberadosNaoFaturados(cliente, indice, empresas);
	}
	
}
