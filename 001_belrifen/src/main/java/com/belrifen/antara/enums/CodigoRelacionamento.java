/*
 * Lists the two-digit codes 01 to 11 for how another entity is related to the company: head office
 * or branch abroad, affiliate, controlling or controlled company, special-purpose entity, and so
 * on. Each constant's display text is looked up in DefaultMessages, using the constant's own name
 * as the key. codigoRelacionamento() packs every constant together with its label into a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CodigoRelacionamento implements EnumDomain {
	
	/**
	 * The label is fetched once, when the enum class is initialized, so toString keeps the text
	 * resolved at that moment even if the message source changes later.
	 */
	MATRIZ_NO_EXTERIOR("01",DefaultMessages.get("MATRIZ_NO_EXTERIOR")),
	FILIAL_INCLUSIVE_AGENCIA_OU_DEPENDENCIA_NO_EXTERIOR("02",DefaultMessages.get("FILIAL_INCLUSIVE_AGENCIA_OU_DEPENDENCIA_NO_EXTERIOR")),
	COLIGADA_INCLUSIVE_EQUIPARADA("03",DefaultMessages.get("COLIGADA_INCLUSIVE_EQUIPARADA")),
	CONTROLADORA("04",DefaultMessages.get("CONTROLADORA")),
	CONTROLADA("05",DefaultMessages.get("CONTROLADA")),
	SUBSIDIARIA_INTEGRAL("06",DefaultMessages.get("SUBSIDIARIA_INTEGRAL")),
	CONTROLADA_EM_CONJUNTO("07",DefaultMessages.get("CONTROLADA_EM_CONJUNTO")),
	ENTIDADE_DE_PROPOSITO_ESPECIFICO("08",DefaultMessages.get("ENTIDADE_DE_PROPOSITO_ESPECIFICO")),
	PARTICIPANTE_DO_CONGLOMERADO_CONFORME_NORMA_ESPECIFICA_DO_ORGAO_REGULADOR_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES("09",DefaultMessages.get("PARTICIPANTE_DO_CONGLOMERADO_CONFORME_NORMA_ESPECIFICA_DO_ORGAO_REGULADOR_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES")),
	VINCULADAS_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES("10",DefaultMessages.get("VINCULADAS_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES")),
	LOCALIZADA_EM_PAIS_COM_TRIBUTACAO_FAVORECIDA_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES("11",DefaultMessages.get("LOCALIZADA_EM_PAIS_COM_TRIBUTACAO_FAVORECIDA_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES"));
	
    /**
     * Two-digit code, returned by getValue.
     */
    private String value;
    /**
     * Label resolved when the class was loaded, returned by toString.
     */
    private String meaning;

    private CodigoRelacionamento(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds a new Domain on each call. It takes an array of all eleven constants in declaration
     * order and a parallel array of labels that are looked up again on every call. Position i of
     * one array belongs with position i of the other. A new constant has to be added to both
     * arrays at the same index, or it will be left out of the Domain or paired with the wrong
     * label.
     */
    public static Domain codigoRelacionamento(){
    	return new Domain(
    			new CodigoRelacionamento[] { MATRIZ_NO_EXTERIOR, FILIAL_INCLUSIVE_AGENCIA_OU_DEPENDENCIA_NO_EXTERIOR, COLIGADA_INCLUSIVE_EQUIPARADA,
    					CONTROLADORA, CONTROLADA, SUBSIDIARIA_INTEGRAL, CONTROLADA_EM_CONJUNTO, ENTIDADE_DE_PROPOSITO_ESPECIFICO,
    					PARTICIPANTE_DO_CONGLOMERADO_CONFORME_NORMA_ESPECIFICA_DO_ORGAO_REGULADOR_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES,
    					VINCULADAS_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES, LOCALIZADA_EM_PAIS_COM_TRIBUTACAO_FAVORECIDA_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES },
    			new String[]{ DefaultMessages.get("MATRIZ_NO_EXTERIOR"), DefaultMessages.get("FILIAL_INCLUSIVE_AGENCIA_OU_DEPENDENCIA_NO_EXTERIOR"), DefaultMessages.get("COLIGADA_INCLUSIVE_EQUIPARADA"),
    			DefaultMessages.get("CONTROLADORA"), DefaultMessages.get("CONTROLADA"), DefaultMessages.get("SUBSIDIARIA_INTEGRAL"),
    			DefaultMessages.get("CONTROLADA_EM_CONJUNTO"), DefaultMessages.get("ENTIDADE_DE_PROPOSITO_ESPECIFICO"), DefaultMessages.get("PARTICIPANTE_DO_CONGLOMERADO_CONFORME_NORMA_ESPECIFICA_DO_ORGAO_REGULADOR_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES"),
    			DefaultMessages.get("VINCULADAS_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES"), DefaultMessages.get("LOCALIZADA_EM_PAIS_COM_TRIBUTACAO_FAVORECIDA_EXCETO_AS_QUE_SE_ENQUADREM_NOS_TIPOS_PRECEDENTES") });
    }
    
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

}
