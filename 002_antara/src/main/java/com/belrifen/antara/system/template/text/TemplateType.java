/*
 * Enumerates the text template kinds, pairing each stored code ("01", "02") with a message key and
 * the template class it stands for. getValue yields the code, toString the label and
 * getTemplateClass the class.
 */
package com.belrifen.antara.system.template.text;

import com.belrifen.antara.venda.faturamento.template.TextoItemNotaClienteTemplate;
import com.belrifen.antara.venda.pedido.template.TextoPedidoTemplate;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TemplateType implements EnumDomain {

	TEXTO_ITEM_NOTA_CLIENTE("01","TEXTO_ITEM_NOTA_CLIENTE",
			TextoItemNotaClienteTemplate.class),TEXTO_PEDIDO("02","TEXTO_PEDIDO",TextoPedidoTemplate.class);

	private final String value;
	private final String meaning;
	private final Class<?> clazz;
	private TemplateType(String value, String meaning, Class<?> clazz) {
		this.value = value;
		this.meaning = meaning;
		this.clazz = clazz;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// Shows the label found under the message key instead of the constant name.
		return DefaultMessages.get(this.meaning);
	}
	
	public Class<?> getTemplateClass() {
		return clazz;
	}
}
