/*
 * Adapts a NotaCliente to NotaFiscalAprovacaoInterface by forwarding each call to it: the number
 * comes from getNrNotaFiscalCliente through String.valueOf, the note is its NotaFiscalSaida, and
 * the IndiceEconomico is read from and written to the NotaCliente.
 */
package com.belrifen.antara.fiscal.nota.bean;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class NotaFiscalAprovacaoNotaCliente implements NotaFiscalAprovacaoInterface {

    private NotaCliente notaCliente;

    /**
     * Keeps the given reference, so later changes to that NotaCliente show through this adapter.
     */
    public NotaFiscalAprovacaoNotaCliente(NotaCliente notaCliente) {
        this.notaCliente = notaCliente;
    }

    public IndiceEconomico getIndiceEconomico() {
        return this.notaCliente.getIndiceEconomico();
    }

    public String getNrNotaFiscal() {
        return String.valueOf(this.notaCliente.getNrNotaFiscalCliente());
    }

    public NotaFiscal getNotaFiscal(){
        NotaFiscalSaida notaFiscalSaida = this.notaCliente.getNotaFiscalSaida();

        return notaFiscalSaida;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.notaCliente.setIndiceEconomico(indiceEconomico);
    }
}
