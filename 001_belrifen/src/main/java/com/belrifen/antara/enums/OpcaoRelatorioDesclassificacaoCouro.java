/*
 * Report options for leather declassification, each linking a short code, a message key for its
 * label, and the compiled JasperReports template that produces it. A caller can turn a stored code
 * into a constant with value and then ask getReport for the template. toString and getMeaning
 * resolve the key through DefaultMessages on each call, the latter for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OpcaoRelatorioDesclassificacaoCouro implements EnumDomain {

    ANALISE_RENDIMENTO_DESCLASSIFICACAO("ARD", "ANALISE_RENDIMENTO_DESCLASSIFICACAO"),
    ANALITICO_MOTIVO_DESCLASSIFICACAO("A", "ANALITICO_MOTIVO_DESCLASSIFICACAO"),
    ANALITICO_GRUPO_DESCLASSIFICACAO("A2", "ANALITICO_GRUPO_DESCLASSIFICACAO"),
    SINTETICO("S", "SINTETICO"),
    SINTETICO_FASE_DESCLASSIFICACAO("SFD", "SINTETICO_FASE_DESCLASSIFICACAO"),
    SINTETICO_GRUPO_DESCLASSIFICACAO("SGD", "SINTETICO_GRUPO_DESCLASSIFICACAO"),
    POR_PROCESSO("P", "POR_PROCESSO"),
    GRAFICO_MOTIVO_DESCLASSIFICACAO("G", "GRAFICO_MOTIVO_DESCLASSIFICACAO"),
    GRAFICO_GRUPO_DESCLASSIFICACAO("G2", "GRAFICO_GRUPO_DESCLASSIFICACAO");


    private String value;
    private String meaning;

    OpcaoRelatorioDesclassificacaoCouro(String value, String meaning) {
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

    public String getMeaning(Locale locale) {
       return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Linear scan that compares each code with equals. An unknown code or null returns null, so
     * callers must check the result before calling getReport. Example: "A2" yields
     * ANALITICO_GRUPO_DESCLASSIFICACAO, whose template is desclassificacaoCouroRep2.jasper.
     */
    public static OpcaoRelatorioDesclassificacaoCouro value (String value){
        for (OpcaoRelatorioDesclassificacaoCouro objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }

    public String getReport(){
        switch (this){
            case ANALISE_RENDIMENTO_DESCLASSIFICACAO: return "analiseRendimentoDesclassificacaoRep.jasper";
            case ANALITICO_MOTIVO_DESCLASSIFICACAO: return "desclassificacaoCouroRep.jasper";
            case ANALITICO_GRUPO_DESCLASSIFICACAO: return "desclassificacaoCouroRep2.jasper";
            case SINTETICO: return "desclassificacaoCouroMotivosRep.jasper";
            case SINTETICO_FASE_DESCLASSIFICACAO: return "desclassificacaoCouroMotivosSinteticoFaseDesclassificacaoRep.jasper";
            case SINTETICO_GRUPO_DESCLASSIFICACAO: return "desclassificacaoCouroMotivosSinteticoGrupoDesclassificacaoRep.jasper";
            case POR_PROCESSO: return "desclassificacaoCouroPorProcessoRep.jasper";
            // Both chart options fall through to the same template file.
            case GRAFICO_GRUPO_DESCLASSIFICACAO:
            case GRAFICO_MOTIVO_DESCLASSIFICACAO: return "desclassificacaoCouroGraficoRep.jasper";
            // Unreachable for the current nine constants, since each has a case.
            default: return null;
        }
    }
}
