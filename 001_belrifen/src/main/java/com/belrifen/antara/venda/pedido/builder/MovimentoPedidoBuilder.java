/*
 * Builds MovimentoPedido records that tie an order item and its routing to an invoice item, a load
 * list item or a plain cancellation. Most public methods route through the private
 * criaMovimentoCancelamentoSaldoPadrao, which fills the fields they share; each caller then
 * overrides the date, company and quantities. The variant that takes a
 * NumeracaoMovimentoPedidoCarregamentoDTO reads the next sequence number from it and then advances
 * it, so several movements built for one load get consecutive numbers. build fills its fields
 * directly without the shared helper, and atualizaMovimentosNotaCliente re-tags movements already
 * attached to an invoice item.
 */
package com.belrifen.antara.venda.pedido.builder;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.NotaClienteItemPedido;
import com.belrifen.antara.venda.pedido.domain.NotaClientePedidoFilter;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.bo.NotaClienteCarregamentoRomaneioValorConverter;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.dto.DadosParaItemNotaClienteCarregamentoDTO;
import com.belrifen.antara.venda.romaneio.dto.NumeracaoMovimentoPedidoCarregamentoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Iterator;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

@AntaraService
public class MovimentoPedidoBuilder {

	/**
	 * Unit converter, used only by criaMovimentoPedido to express volume quantities in the order
	 * item's main and management units.
	 */
	@Resource
	private NotaClienteCarregamentoRomaneioValorConverter notaClienteCarregamentoRomaneioValorConverter;
	
	/**
	 * Monta o Movimento Pedido correspondente ao Cancelamento do Saldo do Pedido
	 * @param item
	 * @param dadoDTO
	 * @param numeracaoMvtoPedidoDTO
	 * @param pedidoVolume
	 * @return MovimentoPedido
	 */
	public MovimentoPedido criaMovimentoPedido(ItemNotaCliente item, DadosParaItemNotaClienteCarregamentoDTO dadoDTO, NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO, PedidoVolume pedidoVolume) {
		// Uses type code "4"; whether the routing and item are closed depends on
		// dadoDTO.deveEncerrar for this volume. This call also consumes a sequence number from
		// numeracaoMvtoPedidoDTO.
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldo("4", item, dadoDTO.getRoteiroItemPedido(), numeracaoMvtoPedidoDTO,  dadoDTO.deveEncerrar(pedidoVolume));

		// Replaces the current date and manufacturing company set by the shared builder with the
		// invoice's emission date and company.
		movimentoPedido.setDtMovimento(item.getNotaCliente().getDtEmissao());
		movimentoPedido.setEmpresa(item.getNotaCliente().getEmpresa());

		// The units come from the volume's own routing item, not from the routing in dadoDTO that
		// was passed above.
		ItemPedido itemPedido = pedidoVolume.getRoteiroItemPedido().getItemPedido();
		final UnidadeMedida unidadeMedidaItemPedido = itemPedido.getUnidadeMedida();
		final UnidadeMedida unidadeMedidaGerencialItemPedido = itemPedido.getUnidadeMedidaGer();

		UnidadeMedida unidadeMedidaProdutoVolume = pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedida();
		UnidadeMedida unidadeMedidaGerencialProdutoVolume = pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedidaGerencial();

		// Regra 0 - Existe Unidade de Medida Principal para o Item de Pedido referenciado?
		if(null == unidadeMedidaItemPedido) {
			// By this point the sequence number has already been advanced and, if closing applied,
			// the routing and item situations already set; the exception does not undo those
			// changes.
			throw new BusinessRuleException(DefaultMessages.get("SEM_UNIDADE_DE_MEDIDA_PRINCIPAL_ITEM_PEDIDO_ID") + ": " + itemPedido.getIdItemPedido());
		}
		// Regra 1 - Existe Unidade de Medida Gerencial para o Item de Pedido referenciado?
		if(null == unidadeMedidaGerencialItemPedido) {
			throw new BusinessRuleException(DefaultMessages.get("SEM_UNIDADE_DE_MEDIDA_GERENCIAL_ITEM_PEDIDO_ID") + ": " + itemPedido.getIdItemPedido());
		}
		// Converte valores primários para unidade principal do IP.
		double qtMovimento = notaClienteCarregamentoRomaneioValorConverter.converteValorPrimeiraUnidadeConversivel(unidadeMedidaProdutoVolume, pedidoVolume.getQtPrincipal(), unidadeMedidaGerencialItemPedido, unidadeMedidaItemPedido).doubleValue();
		// Converte valores primários para unidade gerencial do IP.
		double qtMovimentoGer = notaClienteCarregamentoRomaneioValorConverter.converteValorPrimeiraUnidadeConversivel(unidadeMedidaGerencialProdutoVolume, pedidoVolume.getQtGerencial(), unidadeMedidaItemPedido, unidadeMedidaGerencialItemPedido).doubleValue();

		// When the item's main unit and the product's main unit share a measure type, each
		// converted value goes to the matching field. Otherwise they are swapped: the value
		// converted from the volume's main quantity is stored as qtMovimentoGer and the one from
		// the management quantity as qtMovimento.
		if(unidadeMedidaItemPedido.getDmTipoMedida().equals(unidadeMedidaProdutoVolume.getDmTipoMedida())){
			movimentoPedido.setQtMovimento(qtMovimento);
			movimentoPedido.setQtMovimentoGer(qtMovimentoGer);
		}else{
			movimentoPedido.setQtMovimento(qtMovimentoGer);
			movimentoPedido.setQtMovimentoGer(qtMovimento);
		}

		return movimentoPedido;
	}
	
	/**
	 * Altera o Movimento Pedido da Nota Cliente corrente
	 * @param itemNotaCliente
	 * @param dadoDTO
	 */
	public void atualizaMovimentosNotaCliente(ItemNotaCliente itemNotaCliente, DadosParaItemNotaClienteCarregamentoDTO dadoDTO) {
		// Each volume that deveEncerrar marks changes the same last movement again, so duplicate
		// volumes have no further effect. A null or empty movement list is skipped by isNotEmpty.
		for (PedidoVolume pedidoVolume : dadoDTO.getPedidosVolumes()) {
			if (dadoDTO.deveEncerrar(pedidoVolume)) {
				if (CollectionUtils.isNotEmpty(itemNotaCliente.getMovimentosPedidos())) {
					Iterator<MovimentoPedido> it = itemNotaCliente.getMovimentosPedidos().iterator();
					while (it.hasNext()) {
						MovimentoPedido movimentoPedido = it.next();
						// Apenas o último movimento da lista
						if (!it.hasNext()) {
							// Only the element the iterator returns last is changed: it gets type
							// code "5", and its routing gets situation "1".
							movimentoPedido.setDmTipoMovimentoPedido("5");
							movimentoPedido.getRoteiroItemPedido().setDmSituacao("1");
						}

					}
				}
			}
		}
	}

	/**
	 * Monta o Movimento Pedido correspondente ao Cancelamento do Saldo do Pedido
	 * @param item
	 * @param roteiroItemPedido
	 * @param numeracaoMvtoPedidoDTO
	 * @param saldo
	 * @param saldoGer
	 * @return MovimentoPedido
	 */
	public MovimentoPedido criaMovimentoCancelamentoSaldo(ItemNotaCliente item, RoteiroItemPedido roteiroItemPedido, NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO, Double saldo, Double saldoGer) {
		// Always closes the routing and the item, and uses type code "11". The balances are stored
		// exactly as given, with no clamp at zero, unlike the overload below.
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldo("11", item, roteiroItemPedido, numeracaoMvtoPedidoDTO,  true);
		movimentoPedido.setQtMovimento(saldo);
		movimentoPedido.setQtMovimentoGer(saldoGer);

		return movimentoPedido;
	}

	/**
	 * Monta o Movimento Pedido correspondente ao Cancelamento do Saldo do Pedido
	 * @param sqMovimentoPedido
	 * @param roteiroItemPedido
	 * @return MovimentoPedido
	 */
	public MovimentoPedido criaMovimentoCancelamentoSaldo(Integer sqMovimentoPedido, RoteiroItemPedido roteiroItemPedido, RomaneioItem romaneioItem, String usuarioStamp) {
		// The caller supplies the sequence number, so no numbering DTO is touched. A load list
		// item is attached, no invoice item is linked, and the routing is not closed.
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldoPadrao(sqMovimentoPedido, "11", roteiroItemPedido.getItemPedido(),  roteiroItemPedido, romaneioItem, usuarioStamp);

		// Remaining balance is the routed quantity minus the attended quantity, floored at zero;
		// for example, 10 routed and 12 attended stores 0 rather than -2.
		Double saldo = DecimalUtil.subtrair(4, roteiroItemPedido.getQtRoteiro(), roteiroItemPedido.getQtAtendidaPedido());
		if (saldo < 0)
			saldo = 0d;
		
		Double saldoGer = DecimalUtil.subtrair(4, roteiroItemPedido.getQtRoteiroGer(), roteiroItemPedido.getQtAtendidaPedidoGer());
		if (saldoGer < 0)
			saldoGer = 0d;

		movimentoPedido.setQtMovimento(saldo);
		movimentoPedido.setQtMovimentoGer(saldoGer);

		return movimentoPedido;
	}

	/**
	 * Monta o Movimento Pedido correspondente ao Cancelamento do Pedido
	 * @param sqMovimentoPedido
	 * @param itemPedido
	 * @return MovimentoPedido
	 */
	public MovimentoPedido criaMovimentoCancelamento(Integer sqMovimentoPedido, ItemPedido itemPedido, String usuarioStamp) {
		// Uses type code "9". The routing is looked up by the item's own company, and there is no
		// load list item.
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldoPadrao(sqMovimentoPedido, "9", itemPedido,  itemPedido.getRoteiroItemPedido(itemPedido.getEmpresa()), null, usuarioStamp);

		// The balance comes from the item's own movement balance and is floored at zero in the
		// same way for both units.
		Double saldo = itemPedido.getSaldoMovimentoPedido();
		if (saldo < 0)
			saldo = 0d;
		
		Double saldoGer = itemPedido.getSaldoMovimentoPedidoGer();
		if (saldoGer < 0)
			saldoGer = 0d;

		movimentoPedido.setQtMovimento(saldo);
		movimentoPedido.setQtMovimentoGer(saldoGer);

		return movimentoPedido;
	}
	
	/**
	 * Monta o Movimento Pedido correspondente ao Cancelamento do Saldo do Pedido
	 * @param dmTipoMovimento
	 * @param item
	 * @param roteiroItemPedido
	 * @param numeracaoMvtoPedidoDTO
	 * @param encerrarRoteiro
	 * @return MovimentoPedido
	 */
	private MovimentoPedido criaMovimentoCancelamentoSaldo(String dmTipoMovimento, ItemNotaCliente item, RoteiroItemPedido roteiroItemPedido, NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO, boolean encerrarRoteiro) {
		// The number is read before the movement is built and advanced only afterwards, so this
		// movement gets the current value and the next call gets the following one.
		Integer sqMovimentoPedido = numeracaoMvtoPedidoDTO.getProximoNrMvtoPedido(roteiroItemPedido.getItemPedido());
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldoPadrao(sqMovimentoPedido, dmTipoMovimento, roteiroItemPedido.getItemPedido(),  roteiroItemPedido, null, item.getUsuarioStamp());
		numeracaoMvtoPedidoDTO.atualizaNrMvtoPedido(roteiroItemPedido.getItemPedido());
		movimentoPedido.setItemNotaCliente(item);
		if (item != null)
			movimentoPedido.setNrNotaFiscalCliente(item.getNotaCliente().getNrNotaFiscalCliente() == null ? null : item.getNotaCliente().getNrNotaFiscalCliente().toString());
		
		// Closing changes the shared routing and item objects, not just this movement: both get
		// situation "1", and the movement is stamped with program code "1104" and marked as closed
		// manually.
		if (encerrarRoteiro) {
			movimentoPedido.getRoteiroItemPedido().setDmSituacao("1");
			movimentoPedido.getItemPedido().setDmSituacao("1");
			movimentoPedido.setCdPrograma("1104");
			movimentoPedido.setDmEncerradoManualmente(SimNao.SIM);
		}

		return movimentoPedido;
	}
	
	/**
	 * Sets the fields common to every movement built here, with today's date as the default date.
	 * The company is the routing's manufacturing company, or the item's company when there is no
	 * routing. The client is always read from the item's order, so itemPedido and its order must
	 * be non-null.
	 */
	private MovimentoPedido criaMovimentoCancelamentoSaldoPadrao(Integer sqMovimentoPedido, String dmTipoMovimento, ItemPedido itemPedido, RoteiroItemPedido roteiroItemPedido, RomaneioItem romaneioItem, String usuarioStamp) {
		MovimentoPedido movimentoPedido = new MovimentoPedido();
		movimentoPedido.setSqMovimentoPedido(sqMovimentoPedido);
		movimentoPedido.setDmTipoMovimentoPedido(dmTipoMovimento);
		movimentoPedido.setDtMovimento(new LocalDate());
		movimentoPedido.setEmpresa(roteiroItemPedido != null ? roteiroItemPedido.getEmpresaFabricacao() : itemPedido.getEmpresa());
		movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
		movimentoPedido.setItemPedido(itemPedido);
		movimentoPedido.setRomaneioItem(romaneioItem);
		movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
		movimentoPedido.setUsuarioStamp(usuarioStamp);

		return movimentoPedido;
	}

	/**
	 * Monta um novo MovimentoPedido a partir do itemNotaCliente
	 * @param bean
	 * @param itemNotaCliente
	 * @return MovimentoPedido
	 */
	public MovimentoPedido build(Integer sqMovimentoPedido, NotaClientePedidoFilter bean, ItemNotaCliente itemNotaCliente, NotaClienteItemPedido notaClienteItemPedido) {
		// Builds an invoice-linked movement with type code "4" and program code "1313". The user
		// and company come from the filter, the date from the invoice's emission date, and both
		// quantities from the invoice-to-order link.
		MovimentoPedido movimentoPedido = new MovimentoPedido();
		movimentoPedido.setItemNotaCliente(itemNotaCliente);
		if (itemNotaCliente != null)
			movimentoPedido.setNrNotaFiscalCliente(itemNotaCliente.getNotaCliente().getNrNotaFiscalCliente() == null ? null : itemNotaCliente.getNotaCliente().getNrNotaFiscalCliente().toString());
		movimentoPedido.setSqMovimentoPedido(sqMovimentoPedido);
		movimentoPedido.setDmTipoMovimentoPedido("4");
		movimentoPedido.setCdPrograma("1313");
		movimentoPedido.setUsuarioStamp(bean.getUsuarioAntara().getNmUsuario());
		movimentoPedido.setItemPedido(notaClienteItemPedido.getItemPedido());
		// The emission date is read from itemNotaCliente without a null check, so that argument
		// must be non-null here despite the check above.
		movimentoPedido.setDtMovimento(itemNotaCliente.getNotaCliente().getDtEmissao());
		movimentoPedido.setEmpresa(bean.getEmpresa());
		movimentoPedido.setQtMovimento(notaClienteItemPedido.getQtItemPedido());
		movimentoPedido.setQtMovimentoGer(notaClienteItemPedido.getQtItemPedidoGer());
		
		// Only raw-material items get a routing, and it is always the first in the item's list,
		// which must not be empty. Movements for other categories keep a null routing.
		if (CategoriaProdutoEnum.MATERIA_PRIMA == notaClienteItemPedido.getItemPedido().getDmCategoriaProduto()) {
			RoteiroItemPedido roteiroItemPedido = notaClienteItemPedido.getItemPedido().getRoteirosItensPedidos().get(0);
			movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
		}

		return movimentoPedido;
	}

}
