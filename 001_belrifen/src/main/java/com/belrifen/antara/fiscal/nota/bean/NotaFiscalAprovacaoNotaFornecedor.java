/*
 * Adapts a NotaFornecedor to NotaFiscalAprovacaoInterface by forwarding each call to it: the
 * number comes from getNrNotaFiscalFornecedor through String.valueOf, the note is its
 * NotaFiscalEntrada, and the IndiceEconomico is read from the NotaFornecedor.
 */
package com.belrifen.antara.fiscal.nota.bean;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

public class NotaFiscalAprovacaoNotaFornecedor implements NotaFiscalAprovacaoInterface {

    private NotaFornecedor notaFornecedor;

    public NotaFiscalAprovacaoNotaFornecedor(NotaFornecedor notaFornecedor) {
        this.notaFornecedor = notaFornecedor;
    }

    public IndiceEconomico getIndiceEconomico() {
        return this.notaFornecedor.getIndiceEconomico();
    }

    public String getNrNotaFiscal() {
        return String.valueOf(this.notaFornecedor.getNrNotaFiscalFornecedor());
    }

    public NotaFiscal getNotaFiscal(){
        NotaFiscalEntrada notaFiscalEntrada = this.notaFornecedor.getNotaFiscalEntrada();

        return notaFiscalEntrada;
    }

    /**
     * Writes through to the wrapped NotaFornecedor, so the new value is kept there, not in this
     * adapter.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.notaFornecedor.setIndiceEconomico(indiceEconomico);
    }
}
