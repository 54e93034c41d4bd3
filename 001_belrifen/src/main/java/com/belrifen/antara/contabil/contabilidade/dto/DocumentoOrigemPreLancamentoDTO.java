/*
 * Serializable holder pairing an untyped source document object with a description text, exposed
 * only through plain getters and setters.
 */
package com.belrifen.antara.contabil.contabilidade.dto;

import java.io.Serializable;

public class DocumentoOrigemPreLancamentoDTO implements Serializable {
    private Object documento;
    private String txDestricao;

    public Object getDocumento() {
        return documento;
    }

    public void setDocumento(Object documento) {
        this.documento = documento;
    }

    public String getTxDestricao() {
        return txDestricao;
    }

    public void setTxDestricao(String txDestricao) {
        this.txDestricao = txDestricao;
    }
}
