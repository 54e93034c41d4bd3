/*
 * Ties each inspection kind to a one-letter code, a message key, a fixed program number and a
 * domain class. tipoInspecao builds a Domain from all eight constants and their labels, value
 * decodes a stored code, and getPrograma and getTargetClass switch over the constant to pick its
 * number and class. toString and getMeaning resolve the key at call time, with the default lookup
 * or a given Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.industrial.qualidade.domain.ControleUmidade;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoBrilho;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoCor;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoEspessura;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoUmidade2;
import com.belrifen.antara.industrial.qualidade.domain.SolturaCouro;
import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoInspecao implements EnumDomain {
	
	/**
	 * Keys need not match constant names: UMIDADE2 uses code "H" and key "UMIDADE_2".
	 */
	QUALIDADE("Q", "QUALIDADE")
    ,ESPESSURA("E", "ESPESSURA")
    ,SOLTURA("S", "SOLTURA")
    ,LABORATORIAL("L", "LABORATORIAL")
    ,COR("C", "COR")
    ,CONTROLE_UMIDADE("U", "CONTROLE_UMIDADE")
    ,UMIDADE2("H", "UMIDADE_2")
    ,BRILHO("B", "BRILHO")
	;
	
	private String value;
	private String meaning;
	
	private TipoInspecao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * The constant array and the label array are parallel, so entry i of each belongs together and
	 * a new constant must be added to both in the same position. Labels come from toString, so
	 * they are resolved when this method is called.
	 */
	public static Domain tipoInspecao() {
		return new Domain( new TipoInspecao[]{ TipoInspecao.QUALIDADE,
						                       TipoInspecao.ESPESSURA,
						                       TipoInspecao.SOLTURA,
						                       TipoInspecao.LABORATORIAL,
						                       TipoInspecao.COR,
						                       TipoInspecao.CONTROLE_UMIDADE,
						                       TipoInspecao.UMIDADE2,
						                       TipoInspecao.BRILHO
                                             },
                           
                           new String[]{ TipoInspecao.QUALIDADE.toString(),
                                         TipoInspecao.ESPESSURA.toString(), 
                                         TipoInspecao.SOLTURA.toString(),
                                         TipoInspecao.LABORATORIAL.toString(),
                                         TipoInspecao.COR.toString(),
                                         TipoInspecao.CONTROLE_UMIDADE.toString(),
                                         TipoInspecao.UMIDADE2.toString(),
                                         TipoInspecao.BRILHO.toString()
                                       }) ;
	}
	
	public String getValue() {
		return this.value;
	}
	
	/**
	 * The argument is the receiver of equals, so a null code throws NullPointerException, while an
	 * unknown code such as "X" returns null.
	 */
	public static TipoInspecao value(String value) {
        for (TipoInspecao enums : TipoInspecao.values()) {
            if (value.equals(enums.getValue())) {
                return enums;
            }
        }
        return null;
    }
	
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Returns the raw key, e.g. "UMIDADE_2" for UMIDADE2, unlike toString, which returns its
     * resolved text.
     */
    public String getMeaningKey() {
        return this.meaning;
    }

    /**
     * Every current constant has a case; the default branch returning 0 is reached only by a
     * constant added without one.
     */
    public Integer getPrograma() {
        switch(this) {
        case QUALIDADE: 
        	return 1678;
        case ESPESSURA:
        	return 1679;
        case SOLTURA:
        	return 1674;
        case LABORATORIAL:
        	return 1686;
        case COR:
        	return 1672;
        case CONTROLE_UMIDADE:
        	return 1670;
        case UMIDADE2:
        	return 1809;
        case BRILHO: 
        	return 1810;
        default:
        	return 0;
        }
    }
    
    
    /**
     * Same shape as getPrograma: a constant with no case here falls to the default and yields
     * null.
     */
    public Class<?> getTargetClass() {
        switch(this) {
        case QUALIDADE:
        	return InspecaoQualidade.class;
        case ESPESSURA:
        	return InspecaoEspessura.class;
        case SOLTURA:
        	return SolturaCouro.class;
        case LABORATORIAL:
        	return GrupoOpTesteFisico.class;
        case COR:
        	return InspecaoCor.class;
        case CONTROLE_UMIDADE:
        	return ControleUmidade.class;
        case UMIDADE2:
        	return InspecaoUmidade2.class;
        case BRILHO:
        	return InspecaoBrilho.class;
        default:
        	return null;
        }
    }
}
