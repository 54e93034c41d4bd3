/*
 * Pairs a product with a stock-location id and defines equality and hashing over both, so
 * instances can serve as keys in hash-based sets and maps. Both fields stay settable, so changing
 * one after insertion leaves the entry under its old hash.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ProdutoLocalizacaoEstoqueDTO implements Serializable {

	private Produto produto;

	private Integer idLocalizacaoEstoque;

	public ProdutoLocalizacaoEstoqueDTO() {

	}

	public ProdutoLocalizacaoEstoqueDTO(Produto produto, Integer idLocalizacaoEstoque) {
		this.produto = produto;
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// This is the usual 31-based combination with null counted as 0. For example, id 5 and a
		// null product give 31*1+5 = 36, then 31*36+0 = 1116.
		result = prime * result + ((idLocalizacaoEstoque == null) ? 0 : idLocalizacaoEstoque.hashCode());
		result = prime * result + ((produto == null) ? 0 : produto.hashCode());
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
		// Uses instanceof rather than a class comparison, so a subclass instance with the same two
		// values also counts as equal.
		if (!(obj instanceof ProdutoLocalizacaoEstoqueDTO)) {
			return false;
		}
		ProdutoLocalizacaoEstoqueDTO other = (ProdutoLocalizacaoEstoqueDTO) obj;
		// Two null ids match, and so do two null products, so a default-constructed pair equals
		// any other empty pair. The product comparison relies on Produto.equals.
		if (idLocalizacaoEstoque == null) {
			if (other.idLocalizacaoEstoque != null) {
				return false;
			}
		} else if (!idLocalizacaoEstoque.equals(other.idLocalizacaoEstoque)) {
			return false;
		}
		if (produto == null) {
			if (other.produto != null) {
				return false;
			}
		} else if (!produto.equals(other.produto)) {
			return false;
		}
		return true;
	}

}
