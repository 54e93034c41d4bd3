/*
 * Recomputes the ICMS value each receipt movement implies and compares it with the value recorded
 * on the matching note item, read in the economic index given at construction. The expected value
 * is built from the note item's ICMS base and the order item's ICMS percentage. gerarDivergencias
 * walks every order item in the set and delegates to a private overload that appends to one shared
 * result list. Only type "R" movements that point at an item of this note are checked, so
 * movements of the same order item that belong to other notes are ignored.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class DivergenciaNotaFornecedorPedidoICMSStrategy implements DivergenciaNotaFornecedorStrategy {
	
	private final NotaFornecedor notaFornecedor;
	/**
	 * Index used only to read the note item's recorded ICMS value; the expected value built from
	 * the base and percentage does not pass through it.
	 */
	private final IndiceEconomico indiceEconomico;
	private final Set<ItemPedidoCompra> itensPedidosCompras;
	
	public DivergenciaNotaFornecedorPedidoICMSStrategy(NotaFornecedor notaFornecedor, IndiceEconomico indiceEconomico,
			Set<ItemPedidoCompra> itensPedidosCompras) {
		
		this.notaFornecedor = notaFornecedor;
		this.indiceEconomico = indiceEconomico;
		this.itensPedidosCompras = itensPedidosCompras;
	}

	@Override
	public DivergenciaEnum getTipoDivergencia() {		
		return DivergenciaEnum.ALIQUOTA_ICMS;
	}

	@Override
	public NotaFornecedor getNotaFornecedor() {		
		return notaFornecedor;
	}

	@Override
	public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
		List<DivergenciaNotaFornecedor> result = new ArrayList<>(); 
		
		for (ItemPedidoCompra itemPedCompra : this.itensPedidosCompras) {
			gerarDivergencias(divergencia, itemPedCompra, result);
		}
		
		return result;		
	}
	
	private void gerarDivergencias(Divergencia divergencia, ItemPedidoCompra itemPedCompra, 
			List<DivergenciaNotaFornecedor> result) {
		
		// The null check runs before contains, so movements with no note item are dropped rather
		// than looked up in the note's item collection.
		List<MovtoPedidoCompra> mvtos = itemPedCompra.getMovtosPedidosCompras()
			.stream()
			.filter(m -> ("R".equals(m.getDmTipoMovimento()) 
					&& m.getItemNotaFornecedor() != null 
					&& this.notaFornecedor.getItensNotasFornecedores().contains(m.getItemNotaFornecedor()) ))
			.collect(Collectors.toList());
					
		for (MovtoPedidoCompra movimentoPedidoCompra : mvtos) {			
			ItemNotaFornecedor itemNota = movimentoPedidoCompra.getItemNotaFornecedor();
			// Expected ICMS = note item ICMS base × order item ICMS percentage ÷ 100, with 2
			// passed as the final argument; for example, a base of 1000 at 12 gives 120.
			Double vlIcmsPedido = DecimalUtil.dividir(DecimalUtil.multiplicar(itemNota.getVlBaseIcms(),
					itemPedCompra.getPeIcms()), 100, 2);			
			
			// Gaps within the 0.009 tolerance are not reported; an expected 120.00 against a
			// recorded 120.02 produces a divergence.
			if (DecimalUtil.isValorDiferente(vlIcmsPedido, itemNota.getVlIcmsIndexador(indiceEconomico), new Double(0.009))) {
				StringBuilder txDivergencia = new StringBuilder();
				// The text identifies the note item sequence, the order number and the order item
				// sequence, then gives the recorded item value followed by the expected order
				// value.
				txDivergencia.append("SEQ ITEM: ").append(movimentoPedidoCompra.getItemNotaFornecedor().getSqItemNota());
				txDivergencia.append(" -> PEDIDO: ")
					.append(movimentoPedidoCompra.getItemPedidoCompra().getPedidoCompra().getNrPedidoCompra());
				txDivergencia.append(" - ")
					.append(movimentoPedidoCompra.getItemPedidoCompra().getSqItemPedidoCompra());
				txDivergencia.append(" | VALOR ICMS INCORRETO");
				txDivergencia.append("   ITEM = ").append(itemNota.getVlIcmsIndexador(indiceEconomico));
				txDivergencia.append(" PEDIDO = ").append(vlIcmsPedido);
				
				DivergenciaNotaFornecedor divergenciaNotaFornecedor = new DivergenciaNotaFornecedor();				
			    divergenciaNotaFornecedor.setDivergencia(divergencia);			    
			    divergenciaNotaFornecedor.setTxDivergencia(txDivergencia.toString());			    
			    result.add(divergenciaNotaFornecedor);
			}
		}		
	}

}
