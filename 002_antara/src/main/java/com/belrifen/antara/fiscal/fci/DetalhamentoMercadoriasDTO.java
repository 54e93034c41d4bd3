/*
 * Result of ImportacaoArquivoFciService.atualizaFCI: the 5020 records sorted into two lists
 * according to how the product code check came out.
 */
package com.belrifen.antara.fiscal.fci;

import com.belrifen.antara.fiscal.fci.bloco5.Bloco5020DetalhamentoMercadorias;

import java.io.Serializable;
import java.util.ArrayList;

public class DetalhamentoMercadoriasDTO implements Serializable {

	/**
	 * Both lists start empty, so the service can add to them without a null check. Passing null to
	 * a setter would break later adds.
	 */
	private ArrayList<Bloco5020DetalhamentoMercadorias> produtosValidos = new ArrayList<>();
	private ArrayList<Bloco5020DetalhamentoMercadorias> produtosInvalidos = new ArrayList<>();

	public ArrayList<Bloco5020DetalhamentoMercadorias> getProdutosValidos() {
		return produtosValidos;
	}

	public void setProdutosValidos(ArrayList<Bloco5020DetalhamentoMercadorias> produtosValidos) {
		this.produtosValidos = produtosValidos;
	}

	public ArrayList<Bloco5020DetalhamentoMercadorias> getProdutosInvalidos() {
		return produtosInvalidos;
	}

	public void setProdutosInvalidos(ArrayList<Bloco5020DetalhamentoMercadorias> produtosInvalidos) {
		this.produtosInvalidos = produtosInvalidos;
	}

}
