/*
 * Physical test outcomes, with codes of one or two letters and message keys. value finds a
 * constant by its exact code, and getPrioridade maps an outcome to the SituacaoAprovacaoInspecao
 * constant of the same name.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoTesteFisico implements EnumDomain {

    APROVADO("A","APROVADO"),
    REPROVADO("R","REPROVADO"),
    AGUARDANDO_APROVACAO("AA","AGUARDANDO_APROVACAO"),
    APROVADO_SUPERIOR("AS","APROVADO_SUPERIOR"),
    NAO_APLICAVEL("NA", "NAO_APLICAVEL");

    private final String value;
    private final String meaning;

    SituacaoTesteFisico(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }
    /**
     * Matches the whole code, so "A" returns APROVADO and never AGUARDANDO_APROVACAO ("AA") or
     * APROVADO_SUPERIOR ("AS"). An unknown code or null returns null.
     */
    public static SituacaoTesteFisico value(String value){
        for (SituacaoTesteFisico objEnum : SituacaoTesteFisico.values()) {
            if (objEnum.getValue().equals(value)){
                return objEnum;
            }
        }
        return null;
    }

    /**
     * NAO_APLICAVEL has no counterpart here and returns null, so callers must handle null.
     */
    public SituacaoAprovacaoInspecao getPrioridade(){
        if (this==APROVADO){
            return SituacaoAprovacaoInspecao.APROVADO;
        }
        if (this==APROVADO_SUPERIOR){
            return SituacaoAprovacaoInspecao.APROVADO_SUPERIOR;
        }
        if (this==AGUARDANDO_APROVACAO){
            return SituacaoAprovacaoInspecao.AGUARDANDO_APROVACAO;
        }
        if (this==REPROVADO){
            return SituacaoAprovacaoInspecao.REPROVADO;
        }
        return null;
    }
}
