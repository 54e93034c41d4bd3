/*
 * Pairs a supplier invoice with a dmBeneficiamento code. Through AnnotatedTableColumn it exposes
 * two table columns: the invoice number at column 0 and the emitter's trade name at column 1.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

public class NotaBeneficiamentoDTO implements Serializable {
    
    private String dmBeneficiamento;
    private NotaFornecedor notaFornecedor;
    
    public String getDmBeneficiamento() {
        return dmBeneficiamento;
    }
    
    public void setDmBeneficiamento(String dmBeneficiamento) {
        this.dmBeneficiamento = dmBeneficiamento;
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        this.notaFornecedor = notaFornecedor;
    }

    public NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }
    
    /**
     * The method name does not match its content: it returns the invoice number, or null when no
     * invoice is set.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey = "NOTA_FORNECEDOR")
    public String formattedBatch() {
        return notaFornecedor == null ? null : notaFornecedor.getNrNotaFiscalFornecedor();
    }
    
    /**
     * Returns the emitter's trade name. The null check covers only the invoice, so a set invoice
     * must have an emitter.
     */
    @AnnotatedTableColumn(column = 1, columnNameKey = "FORNECEDOR")
    public String classe() {
        return notaFornecedor == null ? null : notaFornecedor.getEmitente().getNmFantasia();
    }
    

}
