/*
 * Serializable holder for a single string, read and written through one getter and setter, with no
 * logic of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class NrosNotaFornecedorExpedienteView implements Serializable {

    private String nrNotaFornecedorExpediente;

    public String getNrNotaFornecedorExpediente() {
        return nrNotaFornecedorExpediente;
    }

    public void setNrNotaFornecedorExpediente(String nrNotaFornecedorExpediente) {
        this.nrNotaFornecedorExpediente = nrNotaFornecedorExpediente;
    }

}
