/*
 * Ties each kind of password-authorised data change to a report type, and resolves a display label
 * from a message key, either with the default lookup or for a given locale. The sixteen constants
 * each point at a different report type, so the mapping is one-to-one. getFrom walks the constants
 * in declaration order to map a report type back to its change kind. getValue gives the stored
 * code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.Locale;

public enum TipoAlteracaoDadoSenhaUsuarioEnum implements EnumDomain {

    PRODUTO_FINAL ("1", "PRODUTO_FINAL", InformeAutorizadoReportTypeEnum.PRODUTO_OP_ALTERADO),
    BALANCA ("2", "BALANCA", InformeAutorizadoReportTypeEnum.LIBERACAO_BALANCA),
    ENCERRAMENTO_BLOQUEADO_POR_MOTIVO_PARADA ("3", "ENCERRAMENTO_BLOQUEADO_POR_MOTIVO_PARADA", InformeAutorizadoReportTypeEnum.ENCERRAMENTO_EM_OP_COM_MOTIVO_PARADA),
    DESCLASSIFICACAO_BLOQUEADA_POR_MOTIVO_PARADA ("4", "DESCLASSIFICACAO_BLOQUEADA_POR_MOTIVO_PARADA", InformeAutorizadoReportTypeEnum.DESCLASSIFICACAO_EM_OP_COM_MOTIVO_PARADA),
    SUB_PRODUTO_BLOQUEADO_POR_MOTIVO_PARADA ("5", "SUB_PRODUTO_BLOQUEADO_POR_MOTIVO_PARADA", InformeAutorizadoReportTypeEnum.SUB_PRODUTO_EM_OP_COM_MOTIVO_PARADA),
    ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA ("6", "ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA", InformeAutorizadoReportTypeEnum.ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA),
    LIBERACAO_MOTIVO_PARADA ("7", "LIBERACAO_MOTIVO_PARADA", InformeAutorizadoReportTypeEnum.LIBERACAO_MOTIVO_PARADA),
    LIBERACAO_PRODUTO_SEM_INDICACAO_MP ("8", "LIBERACAO_PRODUTO_SEM_INDICACAO_MP", InformeAutorizadoReportTypeEnum.LIBERACAO_PRODUTO_SEM_INDICACAO_MP),
    /**
     * Code "A" sits between "8" and "9", and the later codes run to two digits. Compare codes as
     * whole strings: parsing "A" as a number throws, and sorting the codes as text puts "10"
     * before "2".
     */
    LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL ("A", "LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL", InformeAutorizadoReportTypeEnum.LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL),
    CUSTOMIZADO("9", "CUSTOMIZADO", InformeAutorizadoReportTypeEnum.CUSTOMIZADO),
    LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA ("10", "LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA", InformeAutorizadoReportTypeEnum.LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA),
    ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL ("11", "ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL", InformeAutorizadoReportTypeEnum.ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL),
    LIBERACAO_NAO_ESPECIFICADA ("12", "LIBERACAO_NAO_ESPECIFICADA", InformeAutorizadoReportTypeEnum.LIBERACAO_NAO_ESPECIFICADA),
    ALTERACAO_DATA_ENCERRAMENTO_PARAMETRO_MATERIAL ("13", "ALTERACAO_DATA_ENCERRAMENTO_PARAMETRO_MATERIAL", InformeAutorizadoReportTypeEnum.ALTERACAO_DATA_ENCERRAMENTO_PARAMETRO_MATERIAL),
    LIBERACAO_PEDIDO_NO_ROMANEIO ("14", "LIBERACAO_PEDIDO_NO_ROMANEIO", InformeAutorizadoReportTypeEnum.LIBERACAO_PEDIDO_NO_ROMANEIO),
    REQUISICAO_ESTOQUE_PRODUTO_COM_RISCO ("15", "REQUISICAO_ESTOQUE_PRODUTO_COM_RISCO", InformeAutorizadoReportTypeEnum.REQUISICAO_ESTOQUE_PRODUTO_COM_RISCO);

    private String value;
    private String meaningKey;
    private String fieldName;
    private InformeAutorizadoReportTypeEnum informeAutorizadoReportTypeEnum;

    private TipoAlteracaoDadoSenhaUsuarioEnum(String value, String meaningKey, InformeAutorizadoReportTypeEnum informeAutorizadoReportTypeEnum) {
        this.value = value;
        this.meaningKey= meaningKey;
        this.informeAutorizadoReportTypeEnum = informeAutorizadoReportTypeEnum;
    }


    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaningKey);
    }

    /**
     * Same key as toString, resolved for the caller's locale instead of the default one.
     */
    public String toString(Locale locale) {
    	return DefaultMessages.get(this.meaningKey, locale);
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * Gives the report type fixed for this constant in its declaration; none of the constants
     * shown passes null here.
     */
    public InformeAutorizadoReportTypeEnum getInformeAutorizadoReportTypeEnum() {
        return informeAutorizadoReportTypeEnum;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose report type is the
     * same instance as the argument. With one-to-one mappings, each listed report type finds
     * exactly one match; for example, LIBERACAO_BALANCA gives BALANCA. Returns null when the
     * argument is null or no constant maps to it, so callers must check the result before use.
     */
    public static TipoAlteracaoDadoSenhaUsuarioEnum getFrom(InformeAutorizadoReportTypeEnum dmTipoInformeAutorizado) {
        // Identity comparison is enough because each enum constant exists once; every call is a
        // fresh pass over all sixteen constants.
        return Arrays.asList(TipoAlteracaoDadoSenhaUsuarioEnum.values()).stream().filter(t -> dmTipoInformeAutorizado == t.getInformeAutorizadoReportTypeEnum()).findFirst().orElse(null);
    }

}
