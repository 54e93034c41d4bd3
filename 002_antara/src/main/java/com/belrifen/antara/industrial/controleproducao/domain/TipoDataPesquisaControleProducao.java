package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**Cria Enumerado para controlar a que data deverá fazer o filtro do controle de produção
 */
public enum TipoDataPesquisaControleProducao implements EnumDomain {

	/**
	 * The code values "1" to "5" are what getValue exposes. Changing them breaks any stored or
	 * compared codes that rely on them.
	 */
	DATA_ABERTURA_OP("1", "DATA_ABERTURA_OP"),
	DATA_CONFIRMADA("2", "DATA_CONFIRMADA"), 
	DATA_INFORME("3", "DATA_INFORME"),
	DATA_INFORME_SAIDA("4", "DATA_INFORME_SAIDA"), // Data de saida da producao aos olhos do sistema
	DATA_INFORME_AJUSTADA("5", "DATA_INFORME_AJUSTADA"); // Data de saida da producao de acordo com a data de corte
	
	
	private String value;
	private String meaning;
	
	private TipoDataPesquisaControleProducao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}	
}
