/*
 * Builds MovimentoPedido records for order items from customer invoice items, order volumes and
 * routings. The public creators share a private default step that sets the sequence, the type
 * code, the current date, the company, the customer, the order item, the routing and the user;
 * each creator then fills in its own date and quantities. For invoice-based records, sequence
 * numbers are read from a NumeracaoMovimentoPedidoCarregamentoDTO and then advanced per order
 * item, so one DTO is meant to serve several records. When a routing is to be closed, situation
 * "1" is written onto the routing and order item objects themselves, not only onto the new record.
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
public class MovimentoPedidoLogBuilder {
	
	/**
	 * Used only by criaMovimentoPedido to express volume quantities in the order item's units.
	 */
	@Resource
	private NotaClienteCarregamentoRomaneioValorConverter notaClienteCarregamentoRomaneioValorConverter;

	/**
	 * Creates a type "L" record for one volume on an invoice item. Whether the routing is closed
	 * depends on dadoDTO.deveEncerrar for this volume. The routing passed to the helper comes from
	 * dadoDTO, while the units are read through the volume's own routing.
	 */
	public MovimentoPedido criaMovimentoPedido(ItemNotaCliente item,
			DadosParaItemNotaClienteCarregamentoDTO dadoDTO,
			NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO,
			PedidoVolume pedidoVolume) {
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldo(
				"L", item,
				dadoDTO.getRoteiroItemPedido(), numeracaoMvtoPedidoDTO,
				dadoDTO.deveEncerrar(pedidoVolume));
		
		// Replaces the helper's current date and routing company with the invoice's issue date and
		// company.
		movimentoPedido.setDtMovimento(item.getNotaCliente().getDtEmissao());
		movimentoPedido.setEmpresa(item.getNotaCliente().getEmpresa());
		
		ItemPedido itemPedido = pedidoVolume.getRoteiroItemPedido().getItemPedido();
		UnidadeMedida unidadeMedidaItemPedido = itemPedido.getUnidadeMedida();
		UnidadeMedida unidadeMedidaGerencialItemPedido = itemPedido.getUnidadeMedidaGer();
		
		UnidadeMedida unidadeMedidaProdutoVolume = pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedida();
		UnidadeMedida unidadeMedidaGerencialProdutoVolume = pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedidaGerencial();
		
		// A missing main or managerial unit on the order item throws BusinessRuleException with
		// the item id appended after ": ".
		if (null == unidadeMedidaItemPedido) {
			throw new BusinessRuleException(DefaultMessages.get("SEM_UNIDADE_DE_MEDIDA_PRINCIPAL_ITEM_PEDIDO_ID") + ": " + itemPedido.getIdItemPedido());
		}
		
		if (null == unidadeMedidaGerencialItemPedido) {
			throw new BusinessRuleException(DefaultMessages.get("SEM_UNIDADE_DE_MEDIDA_GERENCIAL_ITEM_PEDIDO_ID") + ": " + itemPedido.getIdItemPedido());
		}		
		
		// Converts the volume's main quantity from its product unit, offering the item's
		// managerial unit and then its main unit as targets.
		double qtMovimento = notaClienteCarregamentoRomaneioValorConverter.converteValorPrimeiraUnidadeConversivel(unidadeMedidaProdutoVolume,
				pedidoVolume.getQtPrincipal(), unidadeMedidaGerencialItemPedido, unidadeMedidaItemPedido).doubleValue();
		
		// Same conversion for the managerial quantity, with the two target units passed in the
		// opposite order.
		double qtMovimentoGer = notaClienteCarregamentoRomaneioValorConverter.converteValorPrimeiraUnidadeConversivel(unidadeMedidaGerencialProdutoVolume,
				pedidoVolume.getQtGerencial(), unidadeMedidaItemPedido, unidadeMedidaGerencialItemPedido).doubleValue();
		
		// The item's main unit and the volume product's main unit are compared by measure type,
		// and the result decides which converted value goes into which field.
		if (unidadeMedidaItemPedido.getDmTipoMedida().equals(unidadeMedidaProdutoVolume.getDmTipoMedida())) {
		
			// Mesmo tipo de medida: as quantidades convertidas ficam invertidas
			movimentoPedido.setQtMovimento(qtMovimentoGer);
			movimentoPedido.setQtMovimentoGer(qtMovimento);
		} else {
			
			movimentoPedido.setQtMovimento(qtMovimento);
			movimentoPedido.setQtMovimentoGer(qtMovimentoGer);
		}
		
		return movimentoPedido;
	}

	/**
	 * For each volume that deveEncerrar accepts, and only when the invoice item already has
	 * records, the last record in iteration order gets type "L" and its routing gets situation
	 * "1". Several qualifying volumes set the same last record again, so they have no further
	 * effect.
	 */
	public void atualizaMovimentosNotaCliente(ItemNotaCliente itemNotaCliente,
			DadosParaItemNotaClienteCarregamentoDTO dadoDTO) {
		
		for (PedidoVolume pedidoVolume : dadoDTO.getPedidosVolumes()) {
			if (dadoDTO.deveEncerrar(pedidoVolume)
					&& CollectionUtils.isNotEmpty(itemNotaCliente.getMovimentosPedidos())) {
				Iterator<MovimentoPedido> it = itemNotaCliente.getMovimentosPedidos().iterator();
				
				while (it.hasNext()) {
					MovimentoPedido movimentoPedido = it.next();
					// Earlier elements are passed over unchanged; only the final one has no
					// successor.
					if (!it.hasNext()) {
						movimentoPedido.setDmTipoMovimentoPedido("L");
						movimentoPedido.getRoteiroItemPedido().setDmSituacao("1");
					}
				}
			}
		}
	}

	/**
	 * Invoice-based overload that uses type "11" and always closes the routing. The caller's
	 * balances are stored as given, with no clamping.
	 */
	public MovimentoPedido criaMovimentoCancelamentoSaldo(
			ItemNotaCliente item,
			RoteiroItemPedido roteiroItemPedido,
			NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO, Double saldo, Double saldoGer){
		
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldo(
				"11", item,
				roteiroItemPedido, numeracaoMvtoPedidoDTO,
				true); // movimento de cancelamento de roteiro encerra o roteiro
		
		movimentoPedido.setQtMovimento(saldo);
		movimentoPedido.setQtMovimentoGer(saldoGer);
		
		return movimentoPedido;
	}
	
	/**
	 * Overload without an invoice: the caller supplies the sequence and user, and the routing is
	 * not closed. Balances come from the routing, for example qtRoteiro 10 and qtAtendidaPedido
	 * 7.25 give 2.75.
	 */
	public MovimentoPedido criaMovimentoCancelamentoSaldo(
			Integer sqMovimentoPedido,
			RoteiroItemPedido roteiroItemPedido,
			RomaneioItem romaneioItem,
			String usuarioStamp){
		
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldoPadrao(
				sqMovimentoPedido,
				"11",
				roteiroItemPedido,
				romaneioItem,
				usuarioStamp);
		
		// Calcula o saldo do roteiro
		Double saldo = DecimalUtil.subtrair(4, 
				roteiroItemPedido.getQtRoteiro(),
				roteiroItemPedido.getQtAtendidaPedido());
		
		// An over-served routing, such as 10 against 12.5, would give -2.5 and is clamped to 0, so
		// the record never holds a negative quantity.
		if (saldo < 0) {
			saldo = 0d;
		}
		
		// Calcula o saldo gerencial do roteiro
		Double saldoGer = DecimalUtil.subtrair(4,
				roteiroItemPedido.getQtRoteiroGer(),				
				roteiroItemPedido.getQtAtendidaPedidoGer());
		
		if (saldoGer < 0) {
			saldoGer = 0d;
		}
		
		movimentoPedido.setQtMovimento(saldo);
		movimentoPedido.setQtMovimentoGer(saldoGer);
		
		return movimentoPedido;
	}	

	/**
	 * Reads the next number for the order item, builds the record, and only then advances the
	 * counter. Without the update, the next call for the same item would get the same number.
	 */
	private MovimentoPedido criaMovimentoCancelamentoSaldo(String dmTipoMovimento, ItemNotaCliente item, 
			RoteiroItemPedido roteiroItemPedido, NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO,
			boolean encerrarRoteiro) {
		
		Integer sqMovimentoPedido = numeracaoMvtoPedidoDTO.getProximoNrMvtoPedido(roteiroItemPedido.getItemPedido());
		
		MovimentoPedido movimentoPedido = criaMovimentoCancelamentoSaldoPadrao(
				sqMovimentoPedido, 
				dmTipoMovimento,
				roteiroItemPedido,
				null,
				item.getUsuarioStamp());
		
		numeracaoMvtoPedidoDTO.atualizaNrMvtoPedido(roteiroItemPedido.getItemPedido());
		movimentoPedido.setItemNotaCliente(item);
		// The invoice number is stored as text, or null when the invoice has none.
		if(item != null){
			movimentoPedido.setNrNotaFiscalCliente(item.getNotaCliente().getNrNotaFiscalCliente() == null ? null : item.getNotaCliente().getNrNotaFiscalCliente().toString());
		}
		
		// Closing sets situation "1" on both the routing and the order item, program code "1104",
		// and the manual-closing flag to SIM.
		if (encerrarRoteiro) {
			movimentoPedido.getRoteiroItemPedido().setDmSituacao("1");
			movimentoPedido.getItemPedido().setDmSituacao("1");
			movimentoPedido.setCdPrograma("1104");
			movimentoPedido.setDmEncerradoManualmente(SimNao.SIM);
		}
		
		return movimentoPedido;
	}
	
	/**
	 * The date is today's date from Joda LocalDate, the company is the routing's manufacturing
	 * company, and the customer comes from the order.
	 */
	private MovimentoPedido criaMovimentoCancelamentoSaldoPadrao(
			Integer sqMovimentoPedido,
			String dmTipoMovimento,
			RoteiroItemPedido roteiroItemPedido,
			RomaneioItem romaneioItem, String usuarioStamp) {
		MovimentoPedido movimentoPedido = new MovimentoPedido();
		movimentoPedido.setSqMovimentoPedido(sqMovimentoPedido);
		movimentoPedido.setDmTipoMovimentoPedido(dmTipoMovimento);
		movimentoPedido.setDtMovimento(new LocalDate());
		
		movimentoPedido.setEmpresa(roteiroItemPedido.getEmpresaFabricacao());
		movimentoPedido.setCliente(roteiroItemPedido.getItemPedido().getPedido().getCliente());
		
		movimentoPedido.setItemPedido(roteiroItemPedido.getItemPedido());
		movimentoPedido.setRomaneioItem(romaneioItem);
		movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
		movimentoPedido.setUsuarioStamp(usuarioStamp);
		return movimentoPedido;
	}

    /**
     * Builds a type "4" record with program "1313" for an invoice-to-order link. The quantities
     * come straight from notaClienteItemPedido, the user is the filter's user name, and the
     * company is the filter's company.
     */
    public MovimentoPedido build(Integer sqMovimentoPedido, NotaClientePedidoFilter bean, ItemNotaCliente itemNotaCliente, NotaClienteItemPedido notaClienteItemPedido) {
        MovimentoPedido movimentoPedido = new MovimentoPedido();
        movimentoPedido.setItemNotaCliente(itemNotaCliente);
        if(itemNotaCliente != null){
        	movimentoPedido.setNrNotaFiscalCliente(itemNotaCliente.getNotaCliente().getNrNotaFiscalCliente() == null ? null : itemNotaCliente.getNotaCliente().getNrNotaFiscalCliente().toString());
        }
        movimentoPedido.setSqMovimentoPedido(sqMovimentoPedido);
        movimentoPedido.setDmTipoMovimentoPedido("4");
        movimentoPedido.setCdPrograma("1313");
        movimentoPedido.setUsuarioStamp(bean.getUsuarioAntara().getNmUsuario());
        movimentoPedido.setItemPedido(notaClienteItemPedido.getItemPedido());
        movimentoPedido.setDtMovimento(itemNotaCliente.getNotaCliente().getDtEmissao());
        movimentoPedido.setEmpresa(bean.getEmpresa());
        movimentoPedido.setQtMovimento(notaClienteItemPedido.getQtItemPedido());
        movimentoPedido.setQtMovimentoGer(notaClienteItemPedido.getQtItemPedidoGer());
        
        // Only raw-material items get a routing, the first in the item's list, which must hold at
        // least one entry. Other categories leave the routing unset.
        if (CategoriaProdutoEnum.MATERIA_PRIMA == notaClienteItemPedido.getItemPedido().getDmCategoriaProduto()) {
        	
        	RoteiroItemPedido roteiroItemPedido = notaClienteItemPedido.getItemPedido().getRoteirosItensPedidos().get(0);
        	
        	movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
        }
      
        return movimentoPedido;
    }	
}
