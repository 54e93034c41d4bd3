/*
 * Two button-panel kinds, stored as "C" or "F". toString resolves the message key on each call,
 * and getMeaningKey returns the raw key. tipoBotoneiraEnum builds a Domain of both constants with
 * their labels, and value maps a stored code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoBotoneira implements EnumDomain {
	
	CLASSIFICACAO("C", "CLASSIFICACAO"),
	FORNECEDOR("F", "FORNECEDOR");

	private String value;
	private String meaningKey;
	
	private TipoBotoneira(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	public static Domain tipoBotoneiraEnum() {
		
        TipoBotoneira[] ves = new TipoBotoneira[] {CLASSIFICACAO, FORNECEDOR};
        String[] desc = {DefaultMessages.get("CLASSIFICACAO"), DefaultMessages.get("FORNECEDOR")};

        Domain dm = new Domain(ves, desc);

        return dm;
    }

    @Override
    public String getValue() {
        return value;
    }

	@Override
	public String toString() {
		return DefaultMessages.get(meaningKey);
	}

	public String getMeaningKey() {
		return meaningKey;
	}

	/**
	 * Linear scan with case-sensitive equals: "F" gives FORNECEDOR, but "f" or null gives null, so
	 * callers must handle a missing match.
	 */
	public static TipoBotoneira value(String value) {
        for (TipoBotoneira bean : values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }

}
