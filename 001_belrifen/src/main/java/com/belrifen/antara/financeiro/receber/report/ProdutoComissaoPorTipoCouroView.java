package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

/**
 * A product traced from the batch of a commission-by-leather-type row, with the class and animal
 * base the report filters on, read once from the product.
 */
public class ProdutoComissaoPorTipoCouroView implements Serializable {

	private Produto produto;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica animalBase;

	public ProdutoComissaoPorTipoCouroView(Produto produto) {
		this.produto = produto;
		// Class and animal base are read once here, so later changes to the product don't show. A
		// null product throws NullPointerException.
		this.classe = produto.getClasse();
		this.animalBase = produto.getAnimalBase();
	}

	public Produto getProduto() {
		return produto;
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
}
