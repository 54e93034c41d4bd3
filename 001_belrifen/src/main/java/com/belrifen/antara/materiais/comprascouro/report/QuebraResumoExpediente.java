/*
 * Lists the ways a summary of expedientes can be grouped, each with a short stored code and a
 * message key shown through DefaultMessages. quebra turns one ResumoExpedienteQueryDTO into the
 * label of its group for the chosen grouping, and value maps a stored code back to its constant.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public enum QuebraResumoExpediente implements EnumDomain {

    EXPEDIENTE("EXP", "EXPEDIENTE"),
    FORNECEDOR("FOR", "FORNECEDOR"),
    ESTADO_PELE("ESPE", "ESTADO_PELE"),
    ANIMAL_BASE("ANBA", "ANIMAL_BASE"),
    PRODUTO("PROD", "PRODUTO");

    private final String value;
    private final String meaning;

    private QuebraResumoExpediente(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Code-and-name groupings join the two parts with a hyphen, so code A1 and name X give A1 - X,
     * and an absent code gives the NENHUM message. ANIMAL_BASE and ESTADO_PELE treat an empty code
     * as absent, while PRODUTO treats only a null code as absent.
     */
    public String quebra(ResumoExpedienteQueryDTO dto) {
        switch (this) {
            case ANIMAL_BASE:
                return StringUtils.isNotEmpty(dto.getCdAnimalBase()) ? dto.getCdAnimalBase() + " - " + dto.getNmAnimalBase() : DefaultMessages.get("NENHUM");
            case ESTADO_PELE:
                return StringUtils.isNotEmpty(dto.getCdEstadoPele()) ? dto.getCdEstadoPele() + " - " + dto.getNmEstadoPele() : DefaultMessages.get("NENHUM");
            case EXPEDIENTE:
                return dto.getNrExpediente() + " - " + dto.getNrAnoExpediente();
            case FORNECEDOR:
                return dto.getNmFornecedor();
            case PRODUTO:
                return (dto.getCdProduto() != null ? dto.getCdProduto().concat(" - ").concat(dto.getNmProduto()) : DefaultMessages.get("NENHUM"));
            default:
                return null;
        }
    }

    /**
     * Linear search by stored code; an unknown or null code returns null rather than throwing.
     */
    public static QuebraResumoExpediente value(String value) {
        for (QuebraResumoExpediente bean : QuebraResumoExpediente.values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }
}
