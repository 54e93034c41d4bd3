/*
 * Wraps an assembled CreditoAcumulado with the outgoing invoices it came from and the per-item
 * operation records. The participant, classification and outgoing-operation getters walk the
 * nested taxpayer chain on every call rather than caching, and the invoice list is flattened into
 * a single item list on demand. The constructor does not set the item records, so
 * setOperacoesPrestacoesItem must run before getOperacoesPrestacoesItem returns anything but null.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumulado;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.EnquadramentoOperacaoPrestacao;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoSaida;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.Participante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreditoAcumuladoNormal implements Serializable {
    private CreditoAcumulado                creditoAcumulado;
    private List<OperacaoPrestacaoItem>   operacoesPrestacoesItem;
    private List<NotaClienteIdx>            notasSaida;

    public CreditoAcumuladoNormal(CreditoAcumulado creditoAcumulado, List<NotaClienteIdx> notasSaida) {
        this.creditoAcumulado   = creditoAcumulado;
        this.notasSaida         = notasSaida;
    }

    public CreditoAcumulado getCreditoAcumulado() {
        return creditoAcumulado;
    }

    public void setCreditoAcumulado(CreditoAcumulado creditoAcumulado) {
        this.creditoAcumulado = creditoAcumulado;
    }

    /**
     * Reads through contribuinte and abertura each time, so it returns whatever list the builder
     * stored there. The simplified builder does not set it when the purpose is
     * REMESSA_POR_EXPORTACAO_OU_SUFRAMA.
     */
    public List<Participante> getParticipantes(){
        return creditoAcumulado.getContribuinte().getAbertura().getParticipantes();
    }

    public List<EnquadramentoOperacaoPrestacao> getEnquadramentosOperacaoPrestacao(){
        return creditoAcumulado.getContribuinte().getAbertura().getEnquadramentosOperacaoPrestacao();
    }

    public List<OperacaoSaida> getOperacoesSaida(){
        return creditoAcumulado.getContribuinte().getOperacaoPrestacao().getOperacoesSaida();
    }

    public List<OperacaoPrestacaoItem> getOperacoesPrestacoesItem() {
        return operacoesPrestacoesItem;
    }

    public void setOperacoesPrestacoesItem(List<OperacaoPrestacaoItem> operacoesPrestacoesItem) {
        this.operacoesPrestacoesItem = operacoesPrestacoesItem;
    }

    /**
     * Builds a new list on every call by appending each invoice's items in invoice order. For
     * example, invoices with 2 and 3 items give 5 entries, the first invoice's items first. An
     * empty notasSaida yields an empty list.
     */
    public List<ItemNotaCliente> getItensNotasClientesIdx(){
        List<ItemNotaCliente> itensNotaCliente = new ArrayList<>();
        for (NotaClienteIdx notaClienteIdx : notasSaida) {
            itensNotaCliente.addAll(notaClienteIdx.getNotaCliente().getItensNotasClientes());
        }
        return itensNotaCliente;
    }
}
