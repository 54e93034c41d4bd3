/*
 * Lists payment modalities with two-digit codes and offers them as a Domain that pairs each
 * constant with its label. Labels are resolved through DefaultMessages once, while the enum class
 * initialises, and kept in meaning, so toString returns that stored text. modalidadesPagForEnum
 * instead fetches fresh labels on every call. A new constant appears in that Domain only if it is
 * added to both of its arrays as well as to the declaration.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ModalidadesPagForEnum implements EnumDomain{


	CREDITO_CONTA_CORRENTE_POUPANCA("01", DefaultMessages.get("CREDITO_CONTA_CORRENTE_POUPANCA")),
	CREDITO_CC_POUPANCA_REAL_TIME("05", DefaultMessages.get("CREDITO_CC_POUPANCA_REAL_TIME")),
	EMISSAO_DOC_COMPE("03", DefaultMessages.get("EMISSAO_DOC_COMPE")),
	EMISSAO_TED("08", DefaultMessages.get("EMISSAO_TED")),
	ORDEM_PAGTO_CHEQUE_OP("02", DefaultMessages.get("ORDEM_PAGTO_CHEQUE_OP")),

	TITULOS_REG_COBRANCA_BRADESCO("30", DefaultMessages.get("TITULOS_REG_COBRANCA_BRADESCO")),
	TITULOS_NAO_REG_BRADESCO("31", DefaultMessages.get("TITULOS_NAO_REG_BRADESCO")),
	RASTREAMENTO_TITULOS_DDA("30", DefaultMessages.get("RASTREAMENTO_TITULOS_DDA"));

	private String value;
    private String meaning;

    private ModalidadesPagForEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds a new Domain on every call from two arrays kept index for index: constant i and label
     * i describe the same modality, so reordering one array without the other would attach labels
     * to the wrong codes.
     */
    public static Domain modalidadesPagForEnum() {
        return new Domain(
        		new ModalidadesPagForEnum[] {
        				CREDITO_CONTA_CORRENTE_POUPANCA,
        				CREDITO_CC_POUPANCA_REAL_TIME,
        				EMISSAO_DOC_COMPE,
        				EMISSAO_TED,
        				ORDEM_PAGTO_CHEQUE_OP,
        				TITULOS_REG_COBRANCA_BRADESCO,
        				TITULOS_NAO_REG_BRADESCO,
        				RASTREAMENTO_TITULOS_DDA},

    			new String[]{
    					DefaultMessages.get("CREDITO_CONTA_CORRENTE_POUPANCA"),
    					DefaultMessages.get("CREDITO_CC_POUPANCA_REAL_TIME"),
    					DefaultMessages.get("EMISSAO_DOC_COMPE"),
    					DefaultMessages.get("EMISSAO_TED"),
    					DefaultMessages.get("ORDEM_PAGTO_CHEQUE_OP"),
    					DefaultMessages.get("TITULOS_REG_COBRANCA_BRADESCO"),
    					DefaultMessages.get("TITULOS_NAO_REG_BRADESCO"),
    					DefaultMessages.get("RASTREAMENTO_TITULOS_DDA")});
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the label captured at class initialisation rather than looking it up again.
     */
    public String toString() {
        return meaning;
    }

}
