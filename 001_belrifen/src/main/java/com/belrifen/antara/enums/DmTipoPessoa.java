/*
 * Person-type codes made of one letter each, paired with display text that is translated once,
 * when the constants are created. value(String) maps a stored code back to its constant. The
 * letters are not always the initial of the name: FUNCIONARIO is "U", COBRADOR is "B" and ENTREGA
 * is "E".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.List;

/**
 * Classe Generica de enumeração
 */
public enum DmTipoPessoa implements EnumDomain {
	CLIENTE("C", DefaultMessages.get("CLIENTE")),
	FUNCIONARIO("U", DefaultMessages.get("FUNCIONARIO")),
	REPRESENTANTE("R", DefaultMessages.get("REPRESENTANTE")),
	FORNECEDOR("F", DefaultMessages.get("FORNECEDOR")),
	TRANSPORTADOR("T", DefaultMessages.get("TRANSPORTADOR")),
	AVALISTA("A", DefaultMessages.get("AVALISTA")),
	COBRADOR("B", DefaultMessages.get("COBRADOR")),
	ENTREGA("E", DefaultMessages.get("ENTREGA"));

	private String value;
    /**
     * Holds already translated text, so toString returns it without a further lookup.
     */
    private String meaning;

    DmTipoPessoa(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Recuperar o Valor (Value) do item
     *
	 * @return return value
	 */
	public String getValue() {
		return value;
	}

    /*
	 * (non-Javadoc)
	 * 
	 * @see com.belrifen.domain.EnumDomain#toString() O meaning já vem traduzido
	 */
    @Override
    public String toString() {
        return meaning;
    }

    public static DmTipoPessoa value(String value) {
        List<DmTipoPessoa> list = Arrays.asList(values());
        // findFirst returns the first constant whose code matches. A null or unknown code yields
        // null through orElse.
        return list.stream().filter(v -> v.getValue().equals(value)).findFirst().orElse(null);
	}
}
