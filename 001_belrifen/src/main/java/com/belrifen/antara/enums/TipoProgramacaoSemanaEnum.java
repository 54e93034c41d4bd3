/*
 * Describes twelve weekly production-schedule report layouts, each with a code "1" to "12" and a
 * message key. For a chosen layout, toString builds the display label and getReport picks the
 * .jasper file name; for two layouts that name varies by client code. buildKey forms the key for a
 * ProgramacaoSemanaView row, and the last method chooses the default quantity option. value
 * resolves a stored code.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.industrial.programacaoproducao.report.ProgramacaoSemanaView;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoProgramacaoSemanaEnum implements EnumDomain {
    SETOR_PONTO_DIA("1", "SETOR_PONTO_DIA"),
    DIA_PONTO("2", "DIA_PONTO"),
    SINTETICO("3", "SINTETICO"),
    SINTETICO_SIMPLES("4", "SINTETICO_SIMPLES"),
    SINTETICO_SETOR_POR_DIA("5", "SINTETICO_SETOR_POR_DIA"),
    DIA_PONTO_SIMPLES("6", "DIA_PONTO_SIMPLES"),
    DIA_HORARIO_PONTO("7", "DIA_HORARIO_PONTO"),
    DIA_PONTO_VERTICAL("8", "DIA_PONTO_VERTICAL"),
    SINTETICO2("9", "SINTETICO2"),
    SINTETICO_SIMPLES2("10", "SINTETICO_SIMPLES2"),
    MATERIA_PRIMA_LIBERAR("11", "MATERIA_PRIMA_LIBERAR"),
    SINTETICO3("12", "SINTETICO3");

    private String value;
    private String meaning;

    private TipoProgramacaoSemanaEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Most composite labels are assembled from several message keys. SINTETICO2 and SINTETICO3
        // append the Roman numerals " II" and " III" to the SINTETICO text, while the three
        // constants without a case translate their own key.
        switch (this) {
            case SINTETICO_SIMPLES:
                return DefaultMessages.get("SINTETICO") + " " + DefaultMessages.get("SIMPLES");
            case SINTETICO_SETOR_POR_DIA:
                return DefaultMessages.get("SINTETICO") + " " + DefaultMessages.get("SETOR_PONTO_DIA");
            case DIA_PONTO_SIMPLES:
                return DefaultMessages.get("DIA_PONTO") + " " + DefaultMessages.get("SIMPLES");
            case DIA_HORARIO_PONTO:
                return DefaultMessages.get("DIA") + "/" + DefaultMessages.get("HORARIO") + "/" + DefaultMessages.get("PONTO");
            case DIA_PONTO_VERTICAL:
                return DefaultMessages.get("DIA") + "/" + DefaultMessages.get("PONTO") + "/" + DefaultMessages.get("VERTICAL");
            case SINTETICO2:
                return DefaultMessages.get("SINTETICO") + " II";
            case SINTETICO3:
                return DefaultMessages.get("SINTETICO") + " III";
            case SINTETICO_SIMPLES2:
                return DefaultMessages.get("SINTETICO") + " " + DefaultMessages.get("SIMPLES") + " II";
            case MATERIA_PRIMA_LIBERAR:
                return DefaultMessages.get("MATERIA_PRIMA") + " - " + DefaultMessages.get("LIBERAR");
            default:
                return DefaultMessages.get(this.meaning);
        }
    }

    /**
     * Exact string match on codes, so "1" and "10" resolve to different constants; unknown or null
     * codes return null.
     */
    public static TipoProgramacaoSemanaEnum value(String value) {
        for (TipoProgramacaoSemanaEnum objEnum : TipoProgramacaoSemanaEnum.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }

    /**
     * Every constant has its own case. cdClienteSh matters only for SINTETICO_SIMPLES and
     * MATERIA_PRIMA_LIBERAR, where a match against a ClienteSHConstants code swaps in a
     * client-specific file.
     */
    public String getReport(Integer cdClienteSh) {
        switch (this) {
            case SINTETICO_SIMPLES:
                // This is the default file for this layout, replaced below when the client code
                // equals the constant it is compared with.
                String report = "programacaoSintetico2Rep.jasper";
                if (cdClienteSh == ClienteSHConstants.CD_CAPITAL_JOY) {
                    report = "programacaoSinteticoSimplesCJRep.jasper";
                }
                return report;
            case SINTETICO_SETOR_POR_DIA:
                return "programacaoSintetico3Rep.jasper";
            case DIA_PONTO_SIMPLES:
                return "programacaoSetorDiaPontoSimplesRep.jasper";
            case DIA_HORARIO_PONTO:
                return "programacaoSetorHorarioPontoRep.jasper";
            case DIA_PONTO_VERTICAL:
                return "programacaoPontoDiaVerticalRep.jasper";
            case SINTETICO2:
                return "programacaoSinteticoIIRep.jasper";
            case SINTETICO3:
                return "programacaoSinteticoSimplesIIIRep.jasper";
            case SINTETICO_SIMPLES2:
                return "programacaoSinteticoSimplesIIRep.jasper";
            case MATERIA_PRIMA_LIBERAR:
                // Returns early with the client-specific file; any other client falls through to
                // the generic file.
                if (cdClienteSh == ClienteSHConstants.CD_ARLEI) {
                    return "programacaoMateriaPrimaLiberarArleiRep.jasper";
                }
                return "programacaoMateriaPrimaLiberarRep.jasper";
            case SETOR_PONTO_DIA:
                return "programacaoSetorPontoDiaRep.jasper";
            case DIA_PONTO:
                return "programacaoSetorDiaPontoRep.jasper";
            case SINTETICO:
                return "programacaoSintetico1Rep.jasper";
        }
        return null;
    }

    /**
     * Key granularity depends on the layout. DIA_PONTO_VERTICAL joins the point code, the day
     * formatted as ddMMyyyy and the order id; point 3 and order 42 give "3-" + day + "-42".
     * MATERIA_PRIMA_LIBERAR drops the point, and every other layout keys by order id alone.
     */
    public String buildKey(ProgramacaoSemanaView view) {
        switch (this) {
            case DIA_PONTO_VERTICAL:
                return view.getPopr_cdPontoProgramacao() + "-" + view.getCatd_dtCalendarioTurnoDia().toString("ddMMyyyy") + "-" + view.getOrpr_idOrdemProducao();
            case MATERIA_PRIMA_LIBERAR:
                return view.getCatd_dtCalendarioTurnoDia().toString("ddMMyyyy") + "-" + view.getOrpr_idOrdemProducao();
            default:
                return String.valueOf(view.getOrpr_idOrdemProducao());
        }
    }

    /**
     * Only SINTETICO2 defaults to QUANTIDADE_INICIAL; all other layouts start from SALDO_OP.
     */
    public ProgramacaoSemanaQuantidadeOPReportOption getProgramacaoSemanaQuantidadeOPReportOptionDefault() {
        if (SINTETICO2 == this) {
            return ProgramacaoSemanaQuantidadeOPReportOption.QUANTIDADE_INICIAL;
        }
        return ProgramacaoSemanaQuantidadeOPReportOption.SALDO_OP;
    }
}
