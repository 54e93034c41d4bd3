/*
 * Distinguishes own from third-party, coded "P" and "T", with labels resolved from message keys on
 * each toString call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ProprioTerceiro implements EnumDomain {


	PROPRIO("P", "PROPRIO"),
	TERCEIRO("T", "TERCEIRO");

	private String nome;
	private String  value;
	private String meaning;

	@Override
	public String getValue() {
		return value;
	}

	public String toString(){
		return DefaultMessages.get(meaning);
	}

	/**
	 * nome starts as the code, so getNome returns "P" or "T" until setNome replaces it.
	 */
	ProprioTerceiro(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
		this.nome = value;

	}

	/**
	 * Uses a fixed comparison instead of a scan; any other code, including null, gives null.
	 */
	public static ProprioTerceiro value(String value){
		if ("P".equals(value)){
			return ProprioTerceiro.PROPRIO;
		} else if ("T".equals(value)){
			return ProprioTerceiro.TERCEIRO;
		} else {
			return null;
		}
	}

	public String getNome()
	{
		return nome;
	}

	/**
	 * Enum constants are single shared instances, so this change is seen by every user of the
	 * constant for as long as the class stays loaded.
	 */
	public void setNome(String nome)
	{
		this.nome = nome;
	}
}
