/*
 * Pairs one CTe XML attachment with the supplier note generated from it, so one desktop row can
 * show both. The attachment is fixed at construction.
 */
package com.belrifen.antara.materiais.recebimento.app.desktop;

import com.belrifen.antara.materiais.recebimento.domain.EmailCTeAnexoXml;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.io.Serializable;

public class EmailCTeAnexoXmlComNotaGeradaView implements Serializable {
    
    private final EmailCTeAnexoXml anexoXml;
    /**
     * Starts null and is filled only through setNotaGerada; the facade stores whatever its DAO
     * lookup returns here.
     */
    private NotaFornecedor notaGerada;

    public EmailCTeAnexoXmlComNotaGeradaView(EmailCTeAnexoXml anexoXml) {        
        this.anexoXml = anexoXml;
    }

    public EmailCTeAnexoXml getAnexoXml() {
        return anexoXml;
    }

    public NotaFornecedor getNotaGerada() {
        return notaGerada;
    }

    public void setNotaGerada(NotaFornecedor notaGerada) {
        this.notaGerada = notaGerada;
    }
}
