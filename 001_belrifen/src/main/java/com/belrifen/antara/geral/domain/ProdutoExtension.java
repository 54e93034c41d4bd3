package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extra data attached to the entity by its code; must be serializable like the entity.
 */
public interface ProdutoExtension extends Serializable {

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	String getCdProduto();

	void setCdProduto(String cdProduto);

	Produto getProduto();

	void setProduto(Produto produto);
}
