/*
 * Manages order tolerance records and sends an e-mail alert when a production order's
 * declassification pushes an order item past its tolerance. verificaToleranciaPedido reloads the
 * production order and picks its item with the smallest tolerance. It then asks the injected
 * validator whether that item's tolerance was exceeded, and only in that case builds an HTML body
 * and sends it through the injected Email service. The remaining methods are lookups by id,
 * example or code, plus transactional save and delete through the inherited dao.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.bo.ValidadorToleranciaItemPedidoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ToleranciaPedidoBO extends BOTemplate {

	/**
	 * Injected by bean name. It decides whether an item's tolerance was exceeded and supplies the
	 * item's total declassified quantity for the alert.
	 */
	@Resource(name = "ValidadorToleranciaItemPedidoDesclassificacao")
	private ValidadorToleranciaItemPedidoDesclassificacao validadorToleranciaItemPedido;

	/**
	 * Injected by bean name; the mail sender used for the tolerance alert.
	 */
	@Resource(name = "Email")
	private Email email;

	public ToleranciaPedidoBO() {
		super();
	}

	public com.belrifen.antara.venda.pedido.domain.ToleranciaPedido get(
			java.lang.Integer id) throws AntaraException {
		com.belrifen.antara.venda.pedido.domain.ToleranciaPedido result = dao
				.load(com.belrifen.antara.venda.pedido.domain.ToleranciaPedido.class,
						id);
		return result;
	}

	public java.util.List<ToleranciaPedido> queryByExample(
			com.belrifen.antara.venda.pedido.domain.ToleranciaPedido example)
			throws AntaraException {
		java.util.List<ToleranciaPedido> result = dao
				.queryByExample(
						com.belrifen.antara.venda.pedido.domain.ToleranciaPedido.class,
						example);

		return result;
	}

	public void verificaToleranciaPedido(DesclassificacaoOP desclassificacaoOP)
			throws AntaraException {
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class,
				desclassificacaoOP.getOrdemProducao().getIdOrdemProducao());
		// Only the item that the production order reports as having the smallest tolerance is
		// checked and reported.
		ItemPedido itemPedido = ordemProducao.getItemPedidoComMenorTolerancia();

		if (validadorToleranciaItemPedido
				.toleranciaItemPedidoFoiUltrapassada(itemPedido)) {
			StringBuffer corpoTexto = new StringBuffer();
			// mailCliente is never assigned below, so enviaMail always receives null in that
			// position.
			String mailCliente = null;
			// The title is the TOLERANCIA and PEDIDO messages joined by a space. The send call
			// appends " - " and today's date as day, month and four-digit year with no separators.
			String txTituloMail = com.belrifen.resources.DefaultMessages
					.get("TOLERANCIA")
					+ " "
					+ com.belrifen.resources.DefaultMessages.get("PEDIDO");

			// Header lines, each ended by <br>: order number, year, customer trade name, item
			// sequence, ordered quantity with unit, tolerance name, and total declassified
			// quantity with unit. Extra breaks follow before the per-item blocks.
			corpoTexto.append(com.belrifen.resources.DefaultMessages
					.get("PEDIDO") + ": "
					+ itemPedido.getPedido().getNrPedido() + "<br>");
			corpoTexto.append(com.belrifen.resources.DefaultMessages
					.get("ANO") + ": " + itemPedido.getPedido().getNrAno()
					+ "<br>");
			corpoTexto.append(com.belrifen.resources.DefaultMessages
					.get("CLIENTE")
					+ ": "
					+ itemPedido.getPedido().getCliente().getNmFantasia()
					+ "<br>");
			corpoTexto.append(com.belrifen.resources.DefaultMessages
					.get("SEQUENCIA")
					+ ": "
					+ itemPedido.getSqItemPedido() + "<br>");
			corpoTexto.append(com.belrifen.resources.DefaultMessages
					.get("QUANTIDADE")
					+ ": "
					+ itemPedido.getQtPedido()
					+ " "
					+ itemPedido.getUnidadeMedida().getCdUnidadeMedida()
					+ "<br>");
			corpoTexto.append(com.belrifen.resources.DefaultMessages
					.get("TOLERANCIA")
					+ ": "
					+ itemPedido.getToleranciaPedido()
							.getNmToleranciaPedido() + "<br>");
			corpoTexto.append(com.belrifen.resources.DefaultMessages
					.get("TOTAL")
					+ " "
					+ com.belrifen.resources.DefaultMessages
							.get("DESCLASSIFICADA")
					+ ": "
					+ validadorToleranciaItemPedido
							.calculaQtTotalDesclassificada(itemPedido)
					+ " "
					+ itemPedido.getUnidadeMedida().getCdUnidadeMedida()
					+ "<br><br><br>");

			// One block per declassification item. Production order, declassification date,
			// article and color repeat in every block; only the item's managerial quantity
			// differs.
			for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP
					.getItensDesclassificacoesOP()) {
				corpoTexto
						.append(com.belrifen.resources.DefaultMessages
								.get("ORDEM_PRODUCAO")
								+ ": "
								+ ordemProducao.toFormatedString() + "<br>");
				corpoTexto
						.append(com.belrifen.resources.DefaultMessages
								.get("DATA_DESCLASSIFICACAO")
								+ ": "
								+ org.joda.time.format.DateTimeFormat
										.shortDate().print(
												desclassificacaoOP
														.getDtDesclassificacao())
								+ "<br>");
				corpoTexto
						.append(com.belrifen.resources.DefaultMessages
								.get("ARTIGO")
								+ ": "
								+ ordemProducao.getArtigo()
										.getNmDetalheCaracteristica()
								+ "<br>");
				corpoTexto
						.append(com.belrifen.resources.DefaultMessages
								.get("COR")
								+ ": "
								+ ordemProducao.getCor()
										.getNmDetalheCaracteristica() + "<br>");
				corpoTexto.append(com.belrifen.resources.DefaultMessages
						.get("DESCLASSIFICACAO")
						+ ": "
						+ itemDesclassificacaoOP.getQuantidadeGerencial()
						+ "<br><br>");
			}

			// The alert goes out under the company of the item's order with mail type
			// A315_DESCLASSIFICACAO. No mail is sent when the tolerance was not exceeded.
			email.enviaMail(itemPedido.getPedido().getEmpresa(), null,
					TipoMailEnum.A315_DESCLASSIFICACAO, corpoTexto.toString(),
					null, txTituloMail
							+ " - "
							+ DateTimeFormat.forPattern("ddMMyyyy").print(
									new LocalDate()), mailCliente,
					new Boolean(true));
		}

	}

	public ToleranciaPedido buscaPeloCodigo(String cdToleranciaPedido) {
		// The named parameter :cdToleranciaPedido is bound from the map. If several records share
		// the code, the first one returned wins; no match gives null.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select tope ");
		hql.append("from ToleranciaPedido tope ");
		hql.append("where tope.cdToleranciaPedido = :cdToleranciaPedido ");

		parameters.put("cdToleranciaPedido", cdToleranciaPedido);

		List<ToleranciaPedido> result = dao.namedQuery(hql.toString(),
				parameters);

		if (CollectionsUtil.isNotEmpty(result)) {
			return result.get(0);
		}

		return null;
	}

	@AntaraTransactional
	public void save(ToleranciaPedido bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(ToleranciaPedido bean) {
		dao.delete(bean);
	}

}
