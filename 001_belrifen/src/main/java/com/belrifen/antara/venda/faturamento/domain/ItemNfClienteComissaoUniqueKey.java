/*
 * Value key for grouping order-item commissions by invoice item, payment type, value type and
 * representative, so that commissions sharing all four collapse onto one key. equals and hashCode
 * cover exactly those four fields, and both treat two nulls as equal.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;

/**
 * Usada como chave interna das comissões de {@link ItemPedidoComissao}
 * para construir a {@link ItemNfClienteComissao}
 */
public class ItemNfClienteComissaoUniqueKey {
	private Integer idItemNotaCliente;

	private TipoPagamentoComissao dmPagamentoComissao;
	private TipoValorComissaoEnum dmTipoValorComissao;
	private Pessoa pessoaRepresentante;
	
	public ItemNfClienteComissaoUniqueKey(Integer idItemNotaCliente, TipoPagamentoComissao dmPagamentoComissao,
			TipoValorComissaoEnum dmTipoValorComissao,Pessoa pessoaRepresentante) {
						
		this.idItemNotaCliente = idItemNotaCliente;
		this.dmPagamentoComissao = dmPagamentoComissao;
		this.dmTipoValorComissao = dmTipoValorComissao;
		this.pessoaRepresentante = pessoaRepresentante;
		
	}

	/**
	 * Takes everything but the invoice item id from the order commission. Its percentages are not
	 * part of the key, so two order commissions that differ only in percentage give equal keys.
	 */
	public static ItemNfClienteComissaoUniqueKey build(Integer idItemNotaCliente, ItemPedidoComissao itpc) {
		return new ItemNfClienteComissaoUniqueKey(idItemNotaCliente, itpc.getDmPagamentoComissao(),
				itpc.getDmTipoValorComissao(), itpc.getPessoaRepresentante());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dmPagamentoComissao == null) ? 0 : dmPagamentoComissao.hashCode());
		result = prime * result + ((dmTipoValorComissao == null) ? 0 : dmTipoValorComissao.hashCode());
		result = prime * result + ((idItemNotaCliente == null) ? 0 : idItemNotaCliente.hashCode());
		result = prime * result + ((pessoaRepresentante == null) ? 0 : pessoaRepresentante.hashCode());
		
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ItemNfClienteComissaoUniqueKey other = (ItemNfClienteComissaoUniqueKey) obj;
		// Enum constants are singletons, so reference comparison is enough, and it also treats two
		// nulls as equal.
		if (dmPagamentoComissao != other.dmPagamentoComissao) {
			return false;
		}
		if (dmTipoValorComissao != other.dmTipoValorComissao) {
			return false;
		}
		if (idItemNotaCliente == null) {
			if (other.idItemNotaCliente != null) {
				return false;
			}
		} else if (!idItemNotaCliente.equals(other.idItemNotaCliente)) {
			return false;
		}
		// Representatives are compared with Pessoa.equals and hashed with Pessoa.hashCode, so the
		// key is only as consistent as those two methods.
		if (pessoaRepresentante == null) {
			if (other.pessoaRepresentante != null) {
				return false;
			}
		} else if (!pessoaRepresentante.equals(other.pessoaRepresentante)) {
			return false;
		}
		
		return true;
	}

}
