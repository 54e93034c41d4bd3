package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Enum whose one-letter codes are "A", "E" and "X"; ESTORNADO uses "X" because "E" is already
 * ENCERRADO.
 */
public enum SituacaoInventarioEstoqueVolumeEnum implements EnumDomain{
	/*
	 * Classe de enumeração que contem as possíveis opções de situação do Inventário de estoque de volume
	 */
	ABERTO ("A","ABERTO"),
	ENCERRADO ("E","ENCERRADO"),
	ESTORNADO ("X","ESTORNADO")
	;
	
	private String value, meaning;
	
	/*
	 * Construtor da classe
	 */
	
	private SituacaoInventarioEstoqueVolumeEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/*
	 * (non-Javadoc)
	 * @see com.belrifen.domain.EnumDomain#getValue()
	 */
	public String getValue() {
		return value;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Enum#toString()
	 */
	@Override
    public String toString(){
         return DefaultMessages.get(meaning);
    }
	
	/*
	 * Método para recuperar a descrição da situação a partir da localidade (locale) adequada ao ambiente
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
}
