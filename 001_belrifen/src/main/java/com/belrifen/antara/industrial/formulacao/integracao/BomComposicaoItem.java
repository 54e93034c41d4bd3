/*
 * Pairs one ComposicaoItem with the BomComposicao it belongs to and an action code. The code is
 * either given by the caller or derived from whether the item already has an id.
 */
package com.belrifen.antara.industrial.formulacao.integracao;

import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;

import java.io.Serializable;

public class BomComposicaoItem implements Serializable {
	ComposicaoItem composicaoItem;
	String action;
	BomComposicao bomComposicao;

	public BomComposicaoItem(final ComposicaoItem composicaoItem, final BomComposicao bomComposicao, final String action) {
		this.composicaoItem = composicaoItem;
		this.bomComposicao = bomComposicao;
		this.action = action;
	}

	public BomComposicaoItem(final ComposicaoItem composicaoItem, final BomComposicao bomComposicao) {
		this.composicaoItem = composicaoItem;
		this.bomComposicao = bomComposicao;
		// An item without an id gets "C", and one that already has an id gets "M". The item must
		// be non-null at this point.
		this.action = composicaoItem.getIdComposicaoItem() == null ? "C" : "M";
	}

	public String getAction() {
		return this.action;
	}

	public ComposicaoItem getComposicaoItem() {
		return this.composicaoItem;
	}

	public BomComposicao getBomComposicao() {
		return this.bomComposicao;
	}

    public void setAction(String action) {
        this.action = action;
    }

}
