/*
 * Maps each production-order status to a numeric code and a message key; toString looks the key up
 * in DefaultMessages on every call. statusOrdemProducao builds a Domain from hand-written arrays
 * of those codes and labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoOrdemProducaoEnum implements  EnumDomain {
	ABERTA("0","ABERTA"), ENCERRADA("1","ENCERRADA"), CANCELADA("2","CANCELADA"), PRE_OP("3","PRE_OP"), OP_PRE_OP("4","OP_/_PRE_OP"),
	DESCLASSIFICADA("5","DESCLASSIFICADA");

	private String value;
	private String meaning;

	private SituacaoOrdemProducaoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * The two arrays are parallel and follow declaration order, so a new status needs its code and
	 * its key added at the same position in both.
	 */
	public static Domain statusOrdemProducao(){
		return new Domain(new String[]{"0", "1", "2", "3", "4", "5"},
				new String[]{DefaultMessages.get("ABERTA"), DefaultMessages.get("ENCERRADA"), 
						DefaultMessages.get("CANCELADA"),DefaultMessages.get("PRE_OP"),
						DefaultMessages.get("OP_/_PRE_OP"),DefaultMessages.get("DESCLASSIFICADA")});
	}
}
