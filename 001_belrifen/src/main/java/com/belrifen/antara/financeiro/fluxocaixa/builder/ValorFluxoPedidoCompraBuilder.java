/*
 * Rebuilds the cash-flow entries of a purchase order: it first deletes the order's existing
 * entries through ValorFluxoPedidoCompraService. Then, for every item that has a financial event,
 * it splits the item total into installments, saves each entry and records its link to the item.
 * Collaborators come from the with overloads and must all be set before build. Entry fields come
 * from the order, the supplier and the item's own event, and ValorFluxoBuilder completes each
 * entry before its movement is added.
 */
package com.belrifen.antara.financeiro.fluxocaixa.builder;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilder;
import com.belrifen.antara.financeiro.fluxocaixa.service.ValorFluxoPedidoCompraService;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class ValorFluxoPedidoCompraBuilder extends ValorFluxoAbstractBuilder<PedidoCompra> {


	private ValorFluxoBuilder valorFluxoBuilder;
	private ValorFluxoBO valorFluxoBO;
	private EstruturaContaFluxo estruturaContaFluxo;
	private ValorFluxoPedidoCompraService valorFluxoPedidoCompraService;

	
	public static ValorFluxoPedidoCompraBuilder create() {
		return new ValorFluxoPedidoCompraBuilder();
	}
	
	
	public ValorFluxoPedidoCompraBuilder with(ValorFluxoBuilder valorFluxoBuilder) {
		this.valorFluxoBuilder = valorFluxoBuilder;
		return this;
	}
	
	
	public ValorFluxoPedidoCompraBuilder with(ValorFluxoBO valorFluxoBO) {
		this.valorFluxoBO = valorFluxoBO;
		return this;
	}
	
	
	public ValorFluxoPedidoCompraBuilder with(EstruturaContaFluxo estruturaContaFluxo) {
		this.estruturaContaFluxo = estruturaContaFluxo;
		return this;
	}
	
	
	public ValorFluxoPedidoCompraBuilder with(ValorFluxoPedidoCompraService valorFluxoPedidoCompraService) {
		this.valorFluxoPedidoCompraService = valorFluxoPedidoCompraService;
		return this;
	}
	
	
	@Override
	public void build(PedidoCompra pedidoCompra) {
		buildValorFluxo(pedidoCompra);
	}
	
	
	/**
	 * Calcula a data prevista dos itens do pedido de compra,
	 * e retorna a menor das datas previstas do itemPedido
  	 * 
	 * @param item
	 * @return dtPrevisto
	 */
	private LocalDate getDtPrevisto(ItemPedidoCompra item) {
		// Stays null when no delivery has an expected date; deliveries without a date are ignored.
		LocalDate dtPrevisto = null;
		
		for (EntregaPedidoCompra entrega : item.getEntregasPedidosCompras()) {
    		
    		if (entrega.getDtEntregaPrevista() != null) {
    			if (dtPrevisto == null) {
    				dtPrevisto = entrega.getDtEntregaPrevista();
    			} else {
    				if (entrega.getDtEntregaPrevista().isBefore(dtPrevisto)) {
    					dtPrevisto = entrega.getDtEntregaPrevista();
    				}
    			}
    		}
    	}
		return dtPrevisto;
	}
	
	
	
	/**
	 * No separators: prefix, installment index, emission year padded to four digits, order number
	 * padded to eight with its first two characters dropped, then item sequence; order 1234
	 * becomes "001234", so prefix "PC", installment 2 and item 5 give "PC2", the year, then
	 * "0012345".
	 */
	private String montaNroDocumento(PedidoCompra pedidoCompra, ItemPedidoCompra itpe, Integer seq) {
		String txPrefixoProjPedCompra = estruturaContaFluxo.getTxPrefixoProjPedCompra();
		LocalDate dtEmissao = pedidoCompra.getDtEmissao();
		// Unlike the sales builder, no hyphen is added and no projection flag is checked.
		String prefixo = StringUtils.isNotBlank(txPrefixoProjPedCompra) ? txPrefixoProjPedCompra : "";
		Integer nrPedidoCompra = pedidoCompra.getNrPedidoCompra();
		Integer sqItemPedido = itpe.getSqItemPedidoCompra();
		String nrDocumento = prefixo + seq +
							 StrUtil.lpad(dtEmissao.getYear()+"", 4, "0") +
							 StrUtil.lpad(nrPedidoCompra+"", 8, "0").substring(2) + sqItemPedido;
		return nrDocumento;
	}
	
	

	
	private List<ValorFluxo> buildValorFluxo(PedidoCompra pedidoCompra) {
		Integer qtParcelas = pedidoCompra.getCondicaoPagamento().getQtParcelas();
		List<ValorFluxo> valoresFluxos = new ArrayList<>();
		
		// Because existing entries are removed first, every build recreates all entries and needs
		// no duplicate check.
		valorFluxoPedidoCompraService.deleteValorFluxoDoPedidoCompra(pedidoCompra);
		
		//FLUXO CAIXA
		pedidoCompra.getItensPedidosCompras().forEach(itpe -> {
			// Items without a financial event produce no entries; this also guarantees a non-null
			// event in atualizaValorFluxo.
			if (null != itpe.getEventoFinanceiro()) {
				
				Double vlUnitario = itpe.getItensPedidosComprasIdx(pedidoCompra.getIndiceEconomico()).getVlUnitario();
			    Double vlTotal = DecimalUtil.multiplicar(itpe.getQtPedido(), vlUnitario, 2);
			    Double vlParcela = DecimalUtil.dividir(vlTotal, qtParcelas, 2);
				
			    for (int i = 1; i <= qtParcelas; i++) {
					// The last installment takes the remaining total: 100.00 over 3 installments
					// gives 33.33, 33.33 and 33.34.
					if (i == qtParcelas) {
						vlParcela = vlTotal;
					}
					ValorFluxo valorFluxo = new ValorFluxo();
				    valorFluxo.setNrDocumento(montaNroDocumento(pedidoCompra, itpe, i));
					valorFluxo.setDtEntrada(pedidoCompra.getDtEmissao());
					// Every installment of an item gets the same due date, the item's earliest
					// expected delivery, which may be null.
					valorFluxo.setDtPrevisto(getDtPrevisto(itpe));
					valorFluxo.setVlPrevisto(vlParcela);
					atualizaValorFluxo(valorFluxo, pedidoCompra, itpe, vlParcela);
					valorFluxoBO.save(valorFluxo);
					// Runs after save, so the link is recorded for an entry already passed to
					// ValorFluxoBO.
					valorFluxoPedidoCompraService.saveRelacao(itpe, valorFluxo);
					
					vlTotal -= vlParcela;
					
					valoresFluxos.add(valorFluxo);
				}
			}
	    	
	    });
		
		return valoresFluxos;
	}
	
	
	
	
	private void atualizaValorFluxo(ValorFluxo valorFluxo, PedidoCompra pedidoCompra, ItemPedidoCompra itpe, Double vlParcela) {
		// The caller passes only items with an event, so the null check below always passes on
		// this path and the event is available for the movement at the end.
		EventoFinanceiro eventoFinanceiro = itpe.getEventoFinanceiro();
		
		
		if (eventoFinanceiro != null) { 			
			valorFluxo.setContaFluxo(eventoFinanceiro.getContaFluxoDestino());
			valorFluxo.setDmTipoValorFluxo(defineTipoValorFluxo(eventoFinanceiro));
		} 
		
		valorFluxo.setDmLancamentoEfetivado("S");
		valorFluxo.setDmSituacao("0");
		valorFluxo.setDmTipoMoeda(pedidoCompra.getDmTipoMoeda());
		valorFluxo.setEmpresa(pedidoCompra.getEmpresa());
		valorFluxo.setIndiceEconomico(pedidoCompra.getIndiceEconomico());
		// The supplier is the counterpart person for purchase entries.
		valorFluxo.setPessoa(pedidoCompra.getPessoaFornecedor());
		valorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
		valorFluxo.setVlIndEconomico(1D);
		valorFluxo.setVlPago(0D);
		valorFluxo.setVlConfirmado(0D);
		valorFluxo.setUsuarioStamp(pedidoCompra.getUsuarioStamp());
		valorFluxo.setMovimentosValoresFluxos(new ArrayList<>());
				
				
		// ValorFluxoBuilder sees the entry with all defaults and an empty movement list; the
		// movement from the item's event is appended afterwards.
		valorFluxoBuilder.buildValorFluxo(valorFluxo);
		
		valorFluxo.getMovimentosValoresFluxos().add(
				valorFluxoBO.createMovimentoValorFluxo(valorFluxo, 
								eventoFinanceiro, 
								eventoFinanceiro.getDmLancamentoDiarioAux()));
		
	}


	

	
}
