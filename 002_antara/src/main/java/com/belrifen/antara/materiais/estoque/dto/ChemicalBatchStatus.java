package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.Resources;

import java.net.URL;

/**
 * Representa os possíveis status de validade para um lote de produto
 * químico.
 * 
 * <ul>
 * <li>N - Não vencido</li>
 * <li>B - Vencimento breve</li>
 * <li>E - Vencido</li>
 * </ul>
 * 
 */
public enum ChemicalBatchStatus implements EnumDomain {

	/**
	 * The first argument is the stored domain value that getValue returns; the second is what
	 * toString shows. The icon is the status LED drawn for that state.
	 */
	VENCIDO("E", "3", Resources.INACTIVE_LED),
	VENCIMENTO_BREVE("B", "2", Resources.ATTENTION_LED),
	NAO_VENCIDO("N", "0", Resources.ACTIVE_LED);

	private String value;
	private String meaning;
	private URL urlIcon;

	private ChemicalBatchStatus(String value, String meaning, URL urlIcon) {
		this.value = value;
		this.meaning = meaning;
		this.urlIcon = urlIcon;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString(){
		return this.meaning;
	}

	public URL getIcon() {
		return urlIcon;
	}
}
