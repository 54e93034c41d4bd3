/*
 * Maps two-digit bank return codes for type D collection rejection reasons to fixed descriptive
 * texts. Each constant stores its code and its text. value(String) finds a constant by its code.
 * toString returns the text as written, without a DefaultMessages lookup. isRejeitada reports
 * rejection for every constant of this type.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

/**
 * Motivo Retorno Remessa Cobranca Tipo D
 */
public enum MotivoRetornoRemessaCobrancaTipoD implements OptionReject {
    //@formatter:off
    ERRO_CNPJ_CPF_ENDERECO                     ("70", "Titulo nao selecionado por erro no CNPJ/CPF ou endereco"),
    BANCO_AGUARDA_COPIA_AUTENTICADA_DO_DOC     ("76", "Banco aguarda copia autenticada do documento"),
    TITULO_SEM_SEU_NUMERO                      ("77", "Titulo selecionado falta seu numero"),
    TITULO_REJEITADO_POR_SITUACAO_IRREGULAR    ("78", "Titulo rejeitado pelo cartorio por estar irregular"),
    TITULO_NAO_SELECIONADO_PRACA_NAO_ATENDIDA  ("79", "Titulo nao selecionado - praca nao atendida"),
    CARTORIO_AGUARDA_AUTORIZACAO_PARA_PROTESTO ("80", "Cartorio aguarda autorizacao para protestar por edital"),
    PROTESTO_SUSTADO_POR_SOLICITAO_DO_CEDENTE  ("90", "Protesto sustado por solicitacao do cedente"),
    PROTESTO_SUSTADO_POR_ALTERACAO_NO_VENCIMENTO("91", "Protesto sustado por alteracao no vencimento"),
    APONTE_COBRADO_TITULO_SUSTADO              ("92", "Aponte cobrado de titulo sustado"),
    PROTESTO_SUSTADO_POR_ALTERACAO_NO_PRAZO    ("93", "Protesto sustado por alteracao no prazo do protesto"),
    ENTIDADE_PUBLIC                            ("95", "Entidade Publica"),
    TITULO_EM_CARTORIO                         ("97", "Titulo em cartorio");
    //@formatter:on

    private String value;
    private String meaning;

    MotivoRetornoRemessaCobrancaTipoD(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Scans all constants, compares codes ignoring case and returns the first match. For example,
     * "91" yields PROTESTO_SUSTADO_POR_ALTERACAO_NO_VENCIMENTO. "71", which no constant uses,
     * throws CobrancaEscrituralException with the message "Codigo Ocorrencia Tipo D invalido: 71".
     * A null argument throws NullPointerException at the equalsIgnoreCase call.
     */
    public static MotivoRetornoRemessaCobrancaTipoD value(String value) {
        MotivoRetornoRemessaCobrancaTipoD[] ocorrenciasRetornos = values();
        for (MotivoRetornoRemessaCobrancaTipoD ocorrenciaRetorno : ocorrenciasRetornos) {
            if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
                return ocorrenciaRetorno;
            }
        }
        throw new CobrancaEscrituralException("Codigo Ocorrencia Tipo D invalido: " + value);
    }

    @Override
    public String toString() {
        return meaning;
    }

    @Override
    public boolean isRejeitada(EnumDomain enumDomain) {
        if (!(enumDomain instanceof MotivoRetornoRemessaCobrancaTipoD))
            return false;
        return true;
    }
}
