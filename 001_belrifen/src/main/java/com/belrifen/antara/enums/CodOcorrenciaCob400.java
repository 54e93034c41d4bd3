/*
 * Two-digit occurrence codes for detail records, each with a fixed Portuguese label that toString
 * returns without going through DefaultMessages. codOcorrenciaCob400 exposes all ten constants
 * through a Domain, repeating the same labels as literals. The codes skip numbers; for example
 * "03" and "11" through "17" have no constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

/**
 * 
 * <p>
 * O código de ocorrência indica a finalidade de cada registro detalhe.
 * <p>
 *
 */
public enum CodOcorrenciaCob400 implements EnumDomain {

	REMESSA("01", "Remessa"),
	PEDIDO_BAIXA("02", "Pedido de baixa"),
	CONCESSAO_ABATIMENTO("04", "Concessao de Abatimento"),
	CANCELAMENTO_ABATIMENTO("05", "Cancelamento de Abatimento"),
	ALTERACAO_ABATIMENTO("06", "Alteracao de Abatimento"),
	ALTERACAO_CAMPO_LIVRE("07", "Alteracao de Campo Livre"),
	ALTERACAO_SEU_NUMERO("08", "Alteracao de seu numero"),
	PROTESTAR("09", "Protestar"),
	PEDIDO_NAO_PROTESTAR("10", "Pedido de nao protestar"),
	SUSTAR_PROTESTO("18", "Sustar protesto");

	private String value;
	private String meaning;

	CodOcorrenciaCob400(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * The label array repeats each constant's text in the same order, so editing a label means
	 * changing it in both places.
	 */
	public static Domain codOcorrenciaCob400() {
		return new Domain(new CodOcorrenciaCob400[]{REMESSA, PEDIDO_BAIXA, CONCESSAO_ABATIMENTO,
				CANCELAMENTO_ABATIMENTO, ALTERACAO_ABATIMENTO, ALTERACAO_CAMPO_LIVRE, ALTERACAO_SEU_NUMERO,
				PROTESTAR, PEDIDO_NAO_PROTESTAR, SUSTAR_PROTESTO},
				new String[]{"Remessa", "Pedido de baixa", "Concessao de Abatimento", "Cancelamento de Abatimento",
						"Alteracao de Abatimento", "Alteracao de Campo Livre", "Alteracao de seu numero", "Protestar",
						"Pedido de nao protestar", "Sustar protesto"});
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return meaning;
	}

}
