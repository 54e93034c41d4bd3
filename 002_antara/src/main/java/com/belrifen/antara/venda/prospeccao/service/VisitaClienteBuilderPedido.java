/*
 * Builds a new, not yet persisted order (Pedido) from a customer visit. The visit supplies the
 * salesperson, customer and company, and the customer supplies the payment modality and condition.
 * Percentages, release flags and type codes get fixed starting values. build() also attaches one
 * default transport entry that points back to the order, and both objects carry the user stamp
 * given to the constructor.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.bo.TipoPedidoBO;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.prospeccao.domain.ProspeccaoPedidoInterface;
import com.belrifen.antara.venda.prospeccao.domain.VisitaCliente;
import com.belrifen.system.ServerFacade;

import java.util.Arrays;

import org.joda.time.LocalDate;

public class VisitaClienteBuilderPedido implements ProspeccaoPedidoInterface {

	private final VisitaCliente visitaCliente;
	private final String usuarioStamp;
	
	protected TipoPedidoBO tipoPedidoBO;

	public VisitaClienteBuilderPedido(VisitaCliente visitaCliente, String usuarioStamp) {
		this.visitaCliente = visitaCliente;
		this.usuarioStamp = usuarioStamp;

		this.tipoPedidoBO = ServerFacade.getBo("TipoPedidoBO", TipoPedidoBO.class);
	}
	
	@Override
	public Pedido build() {
		// Today's date is read once, so the emission date and the year number (nrAno) always come
		// from the same day.
		LocalDate dataAtual = new LocalDate();
		
		Pedido pedido = new Pedido();
		
		// The same customer is used as both the buying and the billing customer; a visit without a
		// customer fails with a NullPointerException when its payment modality is read.
		Pessoa cliente = visitaCliente.getCliente(); 
	
		pedido.setRepresentante(this.visitaCliente.getVendedor());
		pedido.setCliente(cliente);
		pedido.setClienteFaturamento(cliente);
		pedido.setModalidadePagamento(cliente.getModalidadePagamento());
		
		pedido.setCondicaoPagamento(cliente.getCondicaoPagamento());
		pedido.setPeTransfIcms(new Double(0D));
		pedido.setPeDesconto(new Double(0D));
		pedido.setPeImposto(new Double(0D));
		pedido.setPeFrete(new Double(0D));
		
		// All three releases (commercial, direction, financial) start as "N" with no release date.
		pedido.setDmLiberacaoComercial("N");
		pedido.setDtLiberacaoComercial(null);
		
		pedido.setDmLiberacaoDirecao("N");
		pedido.setDtLiberacaoDirecao(null);
		
		pedido.setDmLiberacaoFinanceira("N");
		pedido.setDtLiberacaoFinanceira(null);
		
		pedido.setDmReservaDespacho("N");
		pedido.setVlIndEconomico(new Double(0D));
		pedido.setDmTipoImposto("1");
		pedido.setDmSituacao("0");
		pedido.setDmTipoMoeda("N");
		
		pedido.setDmTipoPedido("2");
		
		pedido.setDtEmissao(dataAtual);
		pedido.setEmpresa(visitaCliente.getEmpresa());
		pedido.setNrAno(dataAtual.getYear());
		
		// Arrays.asList returns a fixed-size list, so adding another transport to it later throws
		// UnsupportedOperationException.
		pedido.setPedidosTransportes(Arrays.asList(this.createDefaulPedidoTransporte(pedido)));
		
		pedido.setUsuarioStamp(this.usuarioStamp);
		
		return pedido;
	}

	private PedidoTransporte createDefaulPedidoTransporte(Pedido pedido) {
		PedidoTransporte pedidoTransporte = new PedidoTransporte();
		
		// The back reference makes the order-transport link two-way before either is saved.
		pedidoTransporte.setPedido(pedido);
		pedidoTransporte.setDmViaTransporte("R");
		pedidoTransporte.setDmSiglaFrete("D");
		
		pedidoTransporte.setUsuarioStamp(this.usuarioStamp);
		
		return pedidoTransporte;
	}

}
