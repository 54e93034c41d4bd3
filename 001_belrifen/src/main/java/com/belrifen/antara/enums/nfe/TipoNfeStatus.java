/*
 * Enumerates NF-e response status codes, mostly success and processing codes between 100 and 136
 * plus rejection 215. Each constant holds the numeric code and a descriptive text. getValue gives
 * the code as a string, and the getters expose the raw number and the text.
 */
package com.belrifen.antara.enums.nfe;

import com.belrifen.domain.EnumDomain;

public enum TipoNfeStatus implements EnumDomain {

    S100_AUTORIZADO_OK(100, "Autorizado o uso da NF-e"),
    S101_CANCELAMENTO_OK(101, "Cancelamento de NF-e homologado"),
    S102_INUTILIZACAO_OK(102, "Inutilizacao de numero homologado"),
    S103_LOTE_RECEBIDO(103, "Lote recebido com sucesso"),
    S104_LOTE_PROCESSADO(104, "Lote processado _"),
    S105_LOTE_EM_PROCESSAMENTO(105, "Lote em processamento _ _"),
    S106_LOTE_NAO_LOCALIZADO(106, "Lote nao localizado _ _"),
    S107_SERVICO_EM_OPERAcaO(107, "Servico em Operacao _ _"),
    S108_SERVICO_PARALISADO_MOMENTANEAMENTE(108, "Servico Paralisado Momentaneamente (curto prazo) _ _"),
    S109_SERVICO_PARALISADO_SEM_PREVISAO(109, "Servico Paralisado sem Previsao _ _"),
    S110_USO_DENEGADO(110, "Uso Denegado _ _"),
    S111_UMA_OCORRENCIA(111, "Consulta cadastro com uma ocorrencia"),
    S112_MUITAS_OCORRENCIA(112, "Consulta cadastro com mais de uma ocorrencia"),
    S128_LOTE_DE_EVENTO_PROCESSADO(128, "Lote de Evento Processado _ _"),
    S135_EVENTO_REGISTRADO_VINCULADO(135, "Evento registrado e vinculado a NF-e"),
    S136_EVENTO_REGISTRADO_NAO_VINCULADO(136, "Evento registrado, mas nao vinculado a NF-e"),
    R215_FALHA_NO_SCHEMA_XML(215, "Rejeicao: Falha no schema XML");

    private Integer cdStatus;
    private String statusName;

    TipoNfeStatus(Integer cdStatus, String statusName) {
        this.cdStatus = cdStatus;
        this.statusName = statusName;
    }

    @Override
    public String getValue() {
        // Returns the code as text, e.g. "135" for S135_EVENTO_REGISTRADO_VINCULADO, for
        // comparison with status values held as strings.
        return cdStatus.toString();
    }

    public Integer getCdStatus() {
        return cdStatus;
    }

    /**
     * Some texts end in underscores, e.g. "Lote processado _"; the getter returns them unchanged.
     */
    public String getStatusName() {
        return statusName;
    }
}
