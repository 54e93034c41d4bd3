package com.belrifen.antara.fiscal.nota.mdfe.domain;

/**
 * Row view of a manifesto for listing and selection, exposing the loading and unloading state ids.
 */
public interface MDFeView {

	/** {@link ManifestoDocumentoFiscal} selecionado pelo usuário. */
	public boolean isSelected();

	public Integer getIdUfCarregamento();

	public Integer getIdUfDescarregamento();
}
