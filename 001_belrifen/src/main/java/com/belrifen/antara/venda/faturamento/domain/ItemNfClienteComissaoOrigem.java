package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.comissao.ComissaoOrigem;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementação de {@link ComissaoOrigem} que é usada para
 * verificar e cadastrar as comissões geradas para o item da nota. 
 */
public class ItemNfClienteComissaoOrigem implements ComissaoOrigem {

	private NotaClienteBO notaClienteBO;
	private final ItemNotaCliente itemNotaCliente;

	public ItemNfClienteComissaoOrigem(final ItemNotaCliente itemNotaCliente, NotaClienteBO notaClienteBO){		
		this.itemNotaCliente = itemNotaCliente;
		this.notaClienteBO = notaClienteBO;		
	}
	
	@Override
	public Pessoa getCliente() {
		return itemNotaCliente.getNotaCliente().getPessoa();
	}

	@Override
	public List<Companhia> getCompanhias() {
		
		Set<Companhia> setCompanhias = new HashSet<Companhia>();
		// A null or empty list of order movements yields no companies.
		if (itemNotaCliente.getMovimentosPedidos() !=null && itemNotaCliente.getMovimentosPedidos().size() >0) {
			for(MovimentoPedido movtoPedido : itemNotaCliente.getMovimentosPedidos()) {
				// Carrega o pedido completo pelo BO para obter a companhia.
				Pedido pedido = (Pedido) notaClienteBO.get(Pedido.class, movtoPedido.getItemPedido().getPedido().getIdPedido());
				// Orders without a company are skipped; the set drops companies that repeat across
				// movements.
				if (pedido.getCompanhia() != null)
					setCompanhias.add(pedido.getCompanhia());				
			}						
		}
		// Returns null, not an empty list, when no company was found, so callers must check for
		// null.
		return setCompanhias.isEmpty() ? null : new ArrayList<Companhia>(setCompanhias);

	}

	@Override
	public Produto getProduto() {
		return itemNotaCliente.getProduto();
	}

	@Override
	public Pessoa getRepresentante() {
		// This origin never supplies a representative.
		return null;
	}

	@Override
	public TipoValorComissaoEnum getDmTipoValorComissao() {
		return itemNotaCliente.getItemNatureza().getDmTipoValorComissao();
	}
	
	/**
	 * Devem existir o cliente, o produto e o tipo de valor da comissão.
	 * 
	 * @return <code>true</code> se os requisitos foram atendidos.
	 */
	public boolean isValid() {
		// The representative and the companies are not part of this check; only client, product
		// and commission value type must be non-null.
		return this.getCliente()!=null && this.getProduto()!=null && this.getDmTipoValorComissao() != null;
	}

	@Override
	public List<ItemNfClienteComisIdx> getItensNfClientesComisIdx() {		
		// The index list is created from the note's company and issue date, not from this item's
		// own data.
		return notaClienteBO.createItemNotaClienteComissaoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), itemNotaCliente.getNotaCliente().getDtEmissao());		
	}
}
