/*
 * Checks, after a production order is opened or closed, whether each order item linked to it has
 * gone past its quantity tolerance, and emails a balance notice when it has. For every order link
 * of the production order, the DAO first checks for other linked orders in given situations, and
 * the item is skipped if any exist. Otherwise the item is reloaded through PedidoBO and a
 * tolerance is chosen. The matching validator is then asked whether the tolerance is exceeded.
 * Only then is an HTML body built from item data and the related openings or closing items, and
 * sent through Email.
 */
package com.belrifen.antara.venda.pedido.service.saldopedido;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.industrial.ordemproducao.bo.ValidadorToleranciaItemPedidoEncerramentoOp;
import com.belrifen.antara.industrial.ordemproducao.bo.ValidadorToleranciaItemPedidoLiberacaoPreOp;
import com.belrifen.antara.industrial.ordemproducao.dao.AberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class VerificacaoSaldoPedidoService {
	@Resource private Email eMail;
	@Resource private VerificacaoSaldoPedidoDAO verificacaoSaldoPedidoDAO;
	/**
	 * The validators decide whether an item's tolerance is exceeded; the pre-order one also
	 * supplies the total opened quantity printed by both methods.
	 */
	@Resource(name = "ValidadorToleranciaItemPedidoLiberacaoPreOp") 
		private ValidadorToleranciaItemPedidoLiberacaoPreOp validadorToleranciaItemPedidoLiberacaoPreOp;
	@Resource(name = "ValidadorToleranciaItemPedidoEncerramentoOp") 
		private ValidadorToleranciaItemPedidoEncerramentoOp validadorToleranciaItemPedidoEncerramentoOp;
	/**
	 * These DAOs supply the per-item lists of openings and closing items printed at the end of
	 * each mail.
	 */
	@Resource(name = "aberturaOPDAOImpl")
		private AberturaOPDAO aberturaOPDAO;
	@Resource(name = "encerramentoOPDAOImpl")
		private EncerramentoOPDAO encerramentoOPDAO;
	
	/**
	 * Handles an opening: the item tolerance is never read here, a fixed default is used instead.
	 */
	@OpenSessionInView
	public void verificaSaldoPedidoLiberacaoPreOp(AberturaOP aberturaOP) {
		OrdemProducao ordemProducao = aberturaOP.getOrdemProducaoBatch().getOrdemProducao();
		// A production order with no linked orders sends nothing.
		if (CollectionsUtil.isNotEmpty(ordemProducao.getPedidosOp())) {
			for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
				// Any other linked order in situation '3' for the same routing item skips this
				// item.
				if (!verificacaoSaldoPedidoDAO.existemPreOrdensProducaoParaPedido(pedidoOp, ordemProducao)) {
					PedidoBO pedidoBO = (PedidoBO) XMLBusinessFactory.create("PedidoBO");
					// The routing item is loaded again by id and its item pedido taken from that
					// copy, not from the link object.
					RoteiroItemPedido roip = pedidoBO.getRoteiroItemPedidpById(pedidoOp.getRoteiroItemPedido().getIdRoteiroItemPedido());
					ItemPedido itemPedido = roip.getItemPedido();
					
					// Default tolerance named by the VALOR_PADRAO message with value 3; its name
					// is what the mail prints.
					ToleranciaPedido toleranciaPedido = new ToleranciaPedido();
					toleranciaPedido.setNmToleranciaPedido(DefaultMessages.get("VALOR_PADRAO"));
					toleranciaPedido.setVlToleranciaPedido(3D);
					
					if (validadorToleranciaItemPedidoLiberacaoPreOp.toleranciaItemPedidoFoiUltrapassada(itemPedido, toleranciaPedido)) {
						StringBuffer corpoTexto = new StringBuffer();
						// Stays null and is passed as is to enviaMail.
						String mailCliente = null;
						String txTituloMail = DefaultMessages.get("ATENCAO")
												+ ": " + DefaultMessages.get("SALDO_PEDIDO")
												+ " - " + DefaultMessages.get("ABERTURA_OP"); 
	
						// Each line ends with an HTML break, so the body is meant for HTML
						// display.
						corpoTexto.append(DefaultMessages.get("PEDIDO") + ": " + itemPedido.getPedido().getNrPedido() + "<br>");
						corpoTexto.append(DefaultMessages.get("ANO") +  ": " + itemPedido.getPedido().getNrAno() + "<br>");
						corpoTexto.append(DefaultMessages.get("CLIENTE") +  ": " + itemPedido.getPedido().getCliente().getNmFantasia() + "<br>");
						corpoTexto.append(DefaultMessages.get("SEQUENCIA") +  ": " + itemPedido.getSqItemPedido() + "<br>");
						// Product, article and colour are optional; a null one just omits its
						// line.
						if (itemPedido.getProduto() != null) {
							corpoTexto.append(DefaultMessages.get("PRODUTO") + ": " + itemPedido.getProduto().getNmProduto() + "<br>");
						}
						if (itemPedido.getArtigo() != null) {
							corpoTexto.append(DefaultMessages.get("ARTIGO") + ": " + itemPedido.getArtigo().getNmDetalheCaracteristica() + "<br>");
						}
						if (itemPedido.getCor() != null) {
							corpoTexto.append(DefaultMessages.get("COR") + ": " + itemPedido.getCor().getNmDetalheCaracteristica() + "<br>");
						}
						corpoTexto.append(DefaultMessages.get("QUANTIDADE") + ": " + itemPedido.getQtPedido() + " " + itemPedido.getUnidadeMedida().getCdUnidadeMedida() + "<br>");
						corpoTexto.append(DefaultMessages.get("TOLERANCIA") + ": " + toleranciaPedido.getNmToleranciaPedido() + "<br>");
						corpoTexto.append(DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("ABERTURA_OP") + ": " 
											+ validadorToleranciaItemPedidoLiberacaoPreOp.calculaQtTotalAbertura(itemPedido) + " " + itemPedido.getUnidadeMedida().getCdUnidadeMedida() + "<br><br><br>");
								
						
						// Every opening of this item is listed, each block ending with a blank
						// line.
						List<AberturaOP> aberturasOp = aberturaOPDAO.findAberturasOp(itemPedido);
						
						for (AberturaOP abertura : aberturasOp) {
							corpoTexto.append(DefaultMessages.get("ORDEM_PRODUCAO") + ": " + abertura.getOrdemProducaoBatch().getOrdemProducao().toFormatedString() + "<br>");
							corpoTexto.append(DefaultMessages.get("DATA_LIBERACAO_OP") + ": " + DateTimeFormat.shortDate().print(abertura.getDtAberturaOp()) + "<br>");
							// Every listed opening is shown with the managerial unit of the
							// production order passed in, not a unit read from the opening itself.
							corpoTexto.append(DefaultMessages.get("QUANTIDADE") + ": " + abertura.getQtGerencial()
											+ " " + ordemProducao.getUnidadeMedidaGer().getCdUnidadeMedida() + "<br><br>");
						}
							
						// Subject is the title plus today's date as day, month and four-digit year
						// with no separators; the company comes from the order.
						eMail.enviaMail(itemPedido.getPedido().getEmpresa(), null, 
										TipoMailEnum.A045_SALDO_PEDIDO_LIBERACAO_PRE_OP, 
										corpoTexto.toString(), null,
										txTituloMail + " - " + DateTimeFormat.forPattern("ddMMyyyy").print(new LocalDate()), 
										mailCliente, new Boolean(true));
					}
				}
			}
		}
	}
	
	/**
	 * Handles a closing; same flow as the opening check, but with a wider skip test and the item's
	 * own tolerance.
	 */
	@OpenSessionInView
	public void verificaSaldoPedidoEncerramentoOp(EncerramentoOP encerramentoOP) {
		OrdemProducao ordemProducao = encerramentoOP.getOrdemProducaoBatch().getOrdemProducao();
		if (CollectionsUtil.isNotEmpty(ordemProducao.getPedidosOp())) {
			for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
				// Any other linked order in situation '0' or '3' for this routing item skips it.
				if (!verificacaoSaldoPedidoDAO.existemOrdensProducaoAbertasParaPedido(pedidoOp, ordemProducao)) {
					PedidoBO pedidoBO = (PedidoBO) XMLBusinessFactory.create("PedidoBO");
					RoteiroItemPedido roip = pedidoBO.getRoteiroItemPedidpById(pedidoOp.getRoteiroItemPedido().getIdRoteiroItemPedido());
					ItemPedido itemPedido = roip.getItemPedido();
					
					// The item's own tolerance wins; only a null one falls back to the default
					// named VALOR_PADRAO with value 3.
					ToleranciaPedido toleranciaPedido = itemPedido.getToleranciaPedido();
					if (toleranciaPedido == null) {
						toleranciaPedido = new ToleranciaPedido();
						toleranciaPedido.setNmToleranciaPedido(DefaultMessages.get("VALOR_PADRAO"));
						toleranciaPedido.setVlToleranciaPedido(3D);
					}
					
					if (validadorToleranciaItemPedidoEncerramentoOp.toleranciaItemPedidoFoiUltrapassada(itemPedido, toleranciaPedido)) {
						StringBuffer corpoTexto = new StringBuffer();
						String mailCliente = null;
						String txTituloMail = DefaultMessages.get("ATENCAO")
												+ ": " + DefaultMessages.get("SALDO_PEDIDO")
												+ " - " + DefaultMessages.get("ENCERRAMENTO_OP"); 
	
						corpoTexto.append(DefaultMessages.get("PEDIDO") + ": " + itemPedido.getPedido().getNrPedido() + "<br>");
						corpoTexto.append(DefaultMessages.get("ANO") +  ": " + itemPedido.getPedido().getNrAno() + "<br>");
						corpoTexto.append(DefaultMessages.get("CLIENTE") +  ": " + itemPedido.getPedido().getCliente().getNmFantasia() + "<br>");
						corpoTexto.append(DefaultMessages.get("SEQUENCIA") +  ": " + itemPedido.getSqItemPedido() + "<br>");
						if (itemPedido.getProduto() != null) {
							corpoTexto.append(DefaultMessages.get("PRODUTO") + ": " + itemPedido.getProduto().getNmProduto() + "<br>");
						}
						if (itemPedido.getArtigo() != null) {
							corpoTexto.append(DefaultMessages.get("ARTIGO") + ": " + itemPedido.getArtigo().getNmDetalheCaracteristica() + "<br>");
						}
						if (itemPedido.getCor() != null) {
							corpoTexto.append(DefaultMessages.get("COR") + ": " + itemPedido.getCor().getNmDetalheCaracteristica() + "<br>");
						}
						corpoTexto.append(DefaultMessages.get("QUANTIDADE") + ": " + itemPedido.getQtPedido() + " " + itemPedido.getUnidadeMedida().getCdUnidadeMedida() + "<br>");
						// Prints whichever tolerance was chosen above, so the default name shows
						// only on fallback.
						corpoTexto.append(DefaultMessages.get("TOLERANCIA") + ": " + toleranciaPedido.getNmToleranciaPedido() + "<br>");
						// The total line is labelled as opening and computed by the pre-order
						// validator, as in the opening mail.
						corpoTexto.append(DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("ABERTURA_OP") + ": " 
											+ validadorToleranciaItemPedidoLiberacaoPreOp.calculaQtTotalAbertura(itemPedido) + " " + itemPedido.getUnidadeMedida().getCdUnidadeMedida() + "<br><br><br>");
								
						
						// Lists closing items for this item, each with its order, closing date,
						// product and quantity.
						List<ItemEncerramentoOP> itensEncerramentosOP = encerramentoOPDAO.findItensEncerramentos(itemPedido);
						
						for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramentosOP) {
							corpoTexto.append(DefaultMessages.get("ORDEM_PRODUCAO") + ": " + itemEncerramentoOP.getEncerramentoOP().getOrdemProducaoBatch().getOrdemProducao().toFormatedString() + "<br>");
							corpoTexto.append(DefaultMessages.get("DATA_ENCERRAMENTO") + ": " + DateTimeFormat.shortDate().print(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento()) + "<br>");
							corpoTexto.append(DefaultMessages.get("PRODUTO") + ": " + itemEncerramentoOP.getProduto().getNmProduto() + "<br><br>");
							
							// Quantity is shown in the unit of the closing item's own product.
							corpoTexto.append(DefaultMessages.get("QUANTIDADE") + ": " + itemEncerramentoOP.getQuantidadeGerencial()
											+ " " + itemEncerramentoOP.getProduto().getUnidadeMedida().getCdUnidadeMedida() + "<br><br>");
						}
							
						// Sent with the same mail type, null recipient values and true flag as the
						// opening notice.
						eMail.enviaMail(itemPedido.getPedido().getEmpresa(), null, 
										TipoMailEnum.A045_SALDO_PEDIDO_LIBERACAO_PRE_OP, 
										corpoTexto.toString(), null,
										txTituloMail + " - " + DateTimeFormat.forPattern("ddMMyyyy").print(new LocalDate()), 
										mailCliente, new Boolean(true));
					}
				}
			}
		}
	}
}
