package com.belrifen.antara.integration.inbound;

import com.belrifen.antara.integration.inbound.estoque.ConsumoQuimicoService;
import com.belrifen.antara.integration.inbound.estoque.EstoquePeer;
import com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueService;
import com.belrifen.antara.integration.inbound.estoque.TransferenciaEstoqueService;
import com.belrifen.antara.integration.inbound.fichatecnica.FichaTecnicaPeer;
import com.belrifen.antara.integration.inbound.fichatecnica.FichaTecnicaService;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.ConfirmacaoFinalService;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.OrdemConfirmacaoPeer;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.OrdemConfirmacaoService;
import com.belrifen.antara.integration.inbound.pedido.ConclusaoPedidoPeer;
import com.belrifen.antara.integration.inbound.pedido.ConclusaoPedidoService;
import com.belrifen.antara.integration.inbound.venda.packinglist.PackingListPeer;
import com.belrifen.antara.integration.inbound.venda.packinglist.PackingListService;
import com.belrifen.antara.integration.inbound.venda.pedido.PedidoVendaPeer;
import com.belrifen.antara.integration.inbound.venda.pedido.PedidoVendaService;

import javax.jws.WebService;
import javax.servlet.ServletConfig;
import javax.xml.namespace.QName;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;

/*
 * Stand-in for the partner's web-service server: publishes the peers of the services the program
 * calls at http://localhost:<integration.port>/services/... (map this servlet to /services/*).
 */
public class InboundServicesServlet extends CXFNonSpringServlet {

	@Override
	protected void loadBus(ServletConfig servletConfig) {
		super.loadBus(servletConfig);
		EstoquePeer estoque = new EstoquePeer();
		OrdemConfirmacaoPeer ordemConfirmacao = new OrdemConfirmacaoPeer();
		publish("/PackingListService", "PackingListService", PackingListService.class, new PackingListPeer());
		publish("/PedidoVendaService", "PedidoVendaService", PedidoVendaService.class, new PedidoVendaPeer());
		publish("/fichaTecnica", "FichaTecnicaService", FichaTecnicaService.class, new FichaTecnicaPeer());
		publish("/consumoQuimico", "ConsumoQuimicoService", ConsumoQuimicoService.class, estoque);
		publish("/transferenciaEstoque", "TransferenciaEstoqueService", TransferenciaEstoqueService.class, estoque);
		publish("/movimentoEstoque", "MovimentoEstoqueService", MovimentoEstoqueService.class, estoque);
		publish("/conclusaoPedido", "ConclusaoPedidoService", ConclusaoPedidoService.class, new ConclusaoPedidoPeer());
		publish("/ordemConfirmacao", "OrdemConfirmacaoService", OrdemConfirmacaoService.class, ordemConfirmacao);
		publish("/confirmacaoFinalService", "ConfirmacaoFinalService", ConfirmacaoFinalService.class, ordemConfirmacao);
	}

	private void publish(String path, String serviceName, Class<?> serviceInterface, Object peer) {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setBus(getBus());
		factory.setServiceClass(serviceInterface);
		factory.setServiceBean(peer);
		factory.setServiceName(new QName(serviceInterface.getAnnotation(WebService.class).targetNamespace(), serviceName));
		factory.setAddress(path);
		factory.create();
	}
}
