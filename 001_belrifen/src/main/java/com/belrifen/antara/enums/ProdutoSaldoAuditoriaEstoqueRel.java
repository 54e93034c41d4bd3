/*
 * Defines two options for a stock audit report, all products or only those with a balance. Each
 * option pairs a short code with a message key that DefaultMessages turns into a label. getValue
 * returns the code, toString and getMeaning resolve the key in the default locale or a given one,
 * and the static method builds a Domain from parallel code and label arrays.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ProdutoSaldoAuditoriaEstoqueRel  implements EnumDomain {

	TODOS_OS_PRODUTOS("T", "TODOS_OS_PRODUTOS"),
	COM_SALDO("CS", "COM_SALDO");

	private String value;
	private String meaning;

	ProdutoSaldoAuditoriaEstoqueRel(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain ordenacaoOrdemProducao(){

        Domain domain = new  Domain (
                new String[] {"T","CS"},
                new String[]{
                		DefaultMessages.get("TODOS_OS_PRODUTOS"),
                        DefaultMessages.get("COM_SALDO")
                }
                );

        return domain;
    }
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString(){
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale){
		return DefaultMessages.get(meaning, locale);
	}

	public static OrdenacaoOrdemProducao value(String value){
		for(OrdenacaoOrdemProducao objEnum : OrdenacaoOrdemProducao.values()){
			if (objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}

}
