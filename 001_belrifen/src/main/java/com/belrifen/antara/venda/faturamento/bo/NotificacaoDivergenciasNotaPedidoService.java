/*
 * Compares a customer note with the sales orders reached through its items' order movements and
 * emails a report for each kind of mismatch: payment condition, freight type and unit price.
 * notifica runs the three checks in that fixed order. Each check sends at most one HTML email,
 * addressed through the note's company, and only when it found a divergence. The checks share
 * createHeader and format to build the message body.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaFicalIdxItf;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.util.BeanUtils;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Bo de coordenação da notificação de divergências entre notas de clientes e pedidos de venda .
 * 
 */
@AntaraService
public class NotificacaoDivergenciasNotaPedidoService {

	/**
	 * Used only when the note has no economic index of its own, to choose the company's index for
	 * the price comparison.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name = "Email")
	private Email eMail;

	/**
	 * Nothing is caught here, so an exception in one check, including one from the email service,
	 * stops the checks that follow it.
	 */
	public void notifica(NotaCliente notaCliente) {

		/*
		 * 1- divergencia de condição de pagamento entre nota e pedido de venda(s);
		 */
		this.notificaCondicaoPagamento(notaCliente);

		/*
		 * 2- divergencia de tipo de frete entre nota e pedido de venda(s).
		 */
		this.notificaTipoFrete(notaCliente);
		/*
		 * 3- Divergencia de preço unitário entre nota e pedido de venda(s).
		 */
		this.notificaPrecoUnitario(notaCliente);

	}

	/**
	 * Returns a mutable buffer, so callers can append details to it or insert it in front of a
	 * body they have already built. The field name fills the placeholder of the divergence
	 * message.
	 */
	private StringBuffer createHeader(NotaCliente notaCliente, String campo) {

		StringBuffer header = new StringBuffer();

		header.append("Antara - ").append(
				DefaultMessages.formatMessage(DefaultMessages.get("X_ENTRE_NOTA_E_PEDIDO_DE_VENDA_DIVERGEM") + ".",
						new String[] { campo })).append("<br><br>");

		header.append(this.format("NR_CONTROLE_NOTA", notaCliente.getIdNotaCliente()));
		header.append(this.format("CLIENTE", notaCliente.getPessoa().toFormattedString()));

		return header;
	}

	/**
	 * Builds one HTML line with a bold label taken from the message bundle. The value is joined by
	 * string concatenation, so a null value shows as "null".
	 */
	private String format(String fieldKey, Object value) {
		return "<b>" + DefaultMessages.get(fieldKey) + "</b>: " + value + "<br>";
	}

	private void notificaCondicaoPagamento(NotaCliente notaCliente) {

		// A set, so an order reached by several movements is listed once, based on Pedido's equals
		// and hashCode.
		Set<Pedido> pedidosDivergentes = new HashSet<Pedido>();

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

			for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {

				// Each order is reloaded by id through a DAO created by the factory. The
				// comparison therefore uses the loaded order's payment condition, not the one on
				// the movement's reference.
				DaoManager dao = (DaoManager) XMLBusinessFactory.create("dao");
				Pedido pedido = dao.load(Pedido.class, movimentoPedido.getItemPedido().getPedido()
						.getIdPedido());

				// The order's payment condition must be non-null. If the note's condition is null,
				// every order counts as divergent.
				if (!pedido.getCondicaoPagamento().equals(notaCliente.getCondicaoPagamento()))
					pedidosDivergentes.add(pedido);

			}

		}

		if (!pedidosDivergentes.isEmpty()) {
			StringBuffer msg = this.createHeader(notaCliente, DefaultMessages.get("CONDICOES_PAGAMENTO"));

			msg.append(this.format("CONDICAO_PAGAMENTO", notaCliente.getCondicaoPagamento()
					.toFormattedString()));
			msg.append("<br>");

			for (Pedido pedido : pedidosDivergentes) {
				msg.append(this.format("PEDIDO", pedido.toFormattedString()));
				msg.append(this.format("CONDICAO_PAGAMENTO", pedido.getCondicaoPagamento().toFormattedString()));
				msg.append("<br>");
			}
			this.eMail.enviaMail(notaCliente.getEmpresa(), null,
					TipoMailEnum.A040_DIVERGENCIA_CONDICAO_PGTO_NOTA_PEDIDO_VENDA, msg.toString(), null,
					DefaultMessages.get("DIVERGENCIA_CONDICAO_PGTO_NOTA_PEDIDO_VENDA"), null);
		}

	}

	private void notificaTipoFrete(NotaCliente notaCliente) {

		// Collects transport records rather than orders, so one order with several differing
		// transports can appear more than once in the email.
		Set<PedidoTransporte> pedidosDivergentes = new HashSet<PedidoTransporte>();
		// A note without a freight type compares as a null code against each transport.
		String siglaFrete = notaCliente.getTipoFrete() != null ? notaCliente
				.getTipoFrete().getDmSiglaFrete() : null;

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

			for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
				Pedido pedido = movimentoPedido.getItemPedido().getPedido();

				DaoManager dao = (DaoManager) XMLBusinessFactory.create("dao");
				pedido = dao.load(Pedido.class, pedido.getIdPedido());

				// Orders without transport records add nothing, so they are never reported as
				// freight divergences.
				if (CollectionsUtil.isNotEmpty(pedido.getPedidosTransportes()))

					for (PedidoTransporte pedidoTransporte : pedido.getPedidosTransportes()) {
						if (!BeanUtils.equals(siglaFrete, pedidoTransporte.getDmSiglaFrete()))
							pedidosDivergentes.add(pedidoTransporte);

					}

			}

		}

		if (!pedidosDivergentes.isEmpty()) {
			StringBuffer msg = this.createHeader(notaCliente, DefaultMessages.get("TIPOS_FRETE"));

			// Codes are shown through the domain option lookup, and a missing code prints "-".
			msg.append(this.format("TIPO_FRETE", siglaFrete != null ? DomainFactory
					.siglaFrete().getDomainOption(siglaFrete) : "-"));
			msg.append("<br>");

			for (PedidoTransporte pedidoTransporte : pedidosDivergentes) {
				msg.append(this.format("PEDIDO", pedidoTransporte.getPedido().toFormattedString()));
				msg.append(this.format("TIPO_FRETE", pedidoTransporte.getDmSiglaFrete() != null ? DomainFactory
						.siglaFrete().getDomainOption(pedidoTransporte.getDmSiglaFrete()) : "-"));
				msg.append("<br>");
			}
			this.eMail.enviaMail(notaCliente.getEmpresa(), null,
					TipoMailEnum.A042_DIVERGENCIA_FRETE_NOTA_PEDIDO_VENDA, msg.toString(), null,
					DefaultMessages.get("DIVERGENCIA_FRETE_NOTA_PEDIDO_VENDA"), null);
		}

	}

	private void notificaPrecoUnitario(NotaCliente notaCliente) {
		// The note's own index comes first; otherwise the company's index is used. Either way it
		// must be non-null, because its acronym builds the number pattern below.
		IndiceEconomico indiceEconomico = notaCliente.getIndiceEconomico();

		if (indiceEconomico == null) {
			indiceEconomico = this.indiceEconomicoBO.get(notaCliente.getEmpresa());
		}

		// The pattern puts the index acronym before a grouped amount with two decimals. For
		// example, with acronym ABC the value 1234.5 renders as "ABC 1,234.50".
		DecimalFormat formatter = new DecimalFormat(indiceEconomico.getNmSiglaIndiceEconomico()
				+ " #,##0.00");

		StringBuffer msg = new StringBuffer();

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

			for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
				// Looked up inside the movement loop, so it is fetched again for each movement of
				// the same note item.
				ItemNotaFicalIdxItf itemNotaIdx = itemNotaCliente.getItemNotaIdx(indiceEconomico);

				ItemPedidoIdx itemPedidoIdx = movimentoPedido.getItemPedido().getItemPedidoIdx(
						indiceEconomico);
				// A pair without a price in the chosen index is skipped and not reported.
				if (itemNotaIdx == null || itemPedidoIdx == null) {
					continue;
				}
				// The values are compared with equals, so they must match exactly. Each divergent
				// pair adds one block for the note item and one for the order item.
				if (!itemNotaIdx.getVlUnitario().equals(itemPedidoIdx.getVlUnitario())) {
					msg.append(this.format("SEQUENCIA", itemNotaCliente.getSqItemNotaCliente())).append(
							this.format("PRECO_UNITARIO", formatter.format(itemNotaIdx.getVlUnitario())))
							.append("<br>");

					msg.append(
							this.format("PEDIDO", movimentoPedido.getItemPedido().getPedido()
									.toFormattedString())).append(
							this.format("SEQUENCIA", movimentoPedido.getItemPedido().getSqItemPedido()))
							.append(
									this.format("PRECO_UNITARIO", formatter.format(itemPedidoIdx
											.getVlUnitario()))).append("<br><br>");
				}
			}
		}

		// Unlike the other two checks, this one builds the body first and inserts the header at
		// the front only after something was found.
		if (msg.length() > 0) {
			msg.insert(0, this.createHeader(notaCliente, DefaultMessages.get("PRECOS_UNITARIOS")));

			this.eMail.enviaMail(notaCliente.getEmpresa(), null,
					TipoMailEnum.A041_DIVERGENCIA_PRECO_NOTA_PEDIDO_VENDA, msg.toString(), null,
					DefaultMessages.get("DIVERGENCIA_PRECO_NOTA_PEDIDO_VENDA"), null);
		}

	}
}
