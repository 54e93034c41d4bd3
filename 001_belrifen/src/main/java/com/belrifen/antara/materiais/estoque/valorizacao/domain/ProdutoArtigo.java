package com.belrifen.antara.materiais.estoque.valorizacao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.StrUtil;

/**
 * Classe de domínio que associa um DetalheCaracteristica do tipo Artigo a um Produto. 
 */
public class ProdutoArtigo {
	
	private Produto produto;
	private DetalheCaracteristica artigo;
	
	public ProdutoArtigo(Produto produto, DetalheCaracteristica artigo) {
		this();
		this.produto = produto;
		this.artigo = artigo;
	}

	/*
	 *Construtor padrão
	 */
	public ProdutoArtigo() {
		super();
	}

	/**
	 * @return produto
	 */
	public Produto getProduto() {
		return produto;
	}

	
	/**
	 * @param produto
	 */
	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	
	/**
	 * @return artigo
	 */
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	
	/**
	 * @param artigo
	 */
	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes only cdProduto and the artigo id, matching the fields compared in equals.
		final int PRIME = 31;
		int hashCode = 1;
		hashCode = PRIME * hashCode
				+ ((getProduto() == null) ? 0 : getProduto().getCdProduto().hashCode());
		hashCode = PRIME * hashCode
				+ ((getArtigo() == null) ? 0 : getArtigo().getIdDetalheCaracteristica().hashCode());
		return hashCode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ProdutoArtigo)) {
			return false;
		}
		final ProdutoArtigo castedObj = (ProdutoArtigo) o;
		
		//if one of objects is without product or article identification, it´s not possible verify its equality
		if (getProduto()==null || castedObj.getProduto() == null || castedObj.getProduto().getCdProduto() == null 
				|| getArtigo()==null || castedObj.getArtigo() == null || castedObj.getArtigo().getIdDetalheCaracteristica() == null){
			return false;
		}

		
		return (getProduto().getCdProduto().equals(castedObj.getProduto().getCdProduto())
		&& getArtigo().getIdDetalheCaracteristica().equals(castedObj.getArtigo().getIdDetalheCaracteristica()));
	}
	
	/**
	 * Chave sobre a qual a ordenação deve ser realizada
	 * @return
	 */
	public String getOrdenacao(){
		// Each part is left-padded to 20 chars so string order follows code length first, e.g.
		// "12" sorts before "100". A null produto or artigo becomes a single space before padding.
		return StrUtil.lpad(getProduto() == null ? " " : 
			getProduto().getCdProduto(), 20, " ") + 
				StrUtil.lpad(getArtigo() == null ? " " : 
				getArtigo().getCdDetalheCaracteristica(), 20, " ");
	}
}
