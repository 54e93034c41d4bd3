/*
 * Enum of DIME debit summary items, coded 010 to 070 plus a subtotal coded 990. Each constant
 * pairs a String code with a description, returned by getValue and toString respectively.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.enums;

import com.belrifen.domain.EnumDomain;

public enum ItemResumosApuracoesDebito implements EnumDomain {
    DEBITOS_SAIDAS("010","Débito pelas saídas"),
    DEBITO_DIFERENCIAL_ALIQUOTA_ATIVO("020", "Débito por diferencial de alíquota de ativo permanente"),
    DEBITO_DIFERENCIAL_ALIQUOTA_PERMANENTE("030","Débito por diferencial de alíquota da material de uso ou consumo"),
    DEBITO_DIFERENCIAL_ALIQUOTA_MATERIAL("040","Débito de máquinas / equipamentos importados para ativo permanente"),
    ESTORNO_CREDITO("050","Estorno de crédito"),
    OUTROS_ESTORNOS_CREDITO("060","Outros estornos de crédito"),
    OUTROS_DEBITOS("070","Outros débitos"),
    /**
     * Declared last, so values() returns it after the individual debit items.
     */
    SUBTOTAL_DEBITOS("990","Subtotal de Débitos");

    private String value;
    private String meaning;

    ItemResumosApuracoesDebito(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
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
