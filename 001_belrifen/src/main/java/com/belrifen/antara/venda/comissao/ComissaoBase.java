/*
 * Holds one commission entry produced by a ComissaoBuilder: the representative, the payment,
 * value-type and value kinds, the commission and payment percentages, and the invoice index items
 * taken from the origin. Builders fill a fresh instance for each entry and pass it to a
 * ComissaoResultHandler, which turns it into the caller's own result type.
 */
package com.belrifen.antara.venda.comissao;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.enums.ValorComissaoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComisIdx;

import java.util.List;

public class ComissaoBase {

    private TipoPagamentoComissao dmPagamentoComissao;
    private TipoValorComissaoEnum dmTipoValorComissao;
    private ValorComissaoEnum dmValorComissao;
    /**
     * Copied from the matched representative or company rule, so every entry built from that rule
     * shares it.
     */
    private Double peComissao;
    /**
     * The client builder takes it from each rule item, and the company builder always sets it to
     * 100.
     */
    private Double pePagamento;
    private Pessoa representante;
    /**
     * The setter stores the list reference as given without copying it, so each entry built for
     * one origin holds the same list the origin returned.
     */
    private List<ItemNfClienteComisIdx> itensNfClientesComisIdx;

    public TipoPagamentoComissao getDmPagamentoComissao() {
        return dmPagamentoComissao;
    }

    public void setDmPagamentoComissao(TipoPagamentoComissao dmPagamentoComissao) {
        this.dmPagamentoComissao = dmPagamentoComissao;
    }

    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return dmTipoValorComissao;
    }

    public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        this.dmTipoValorComissao = dmTipoValorComissao;
    }

    public ValorComissaoEnum getDmValorComissao() {
        return dmValorComissao;
    }

    public void setDmValorComissao(ValorComissaoEnum dmValorComissao) {
        this.dmValorComissao = dmValorComissao;
    }

    public Double getPeComissao() {
        return peComissao;
    }

    public void setPeComissao(Double peComissao) {
        this.peComissao = peComissao;
    }

    public Double getPePagamento() {
        return pePagamento;
    }

    public void setPePagamento(Double pePagamento) {
        this.pePagamento = pePagamento;
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        this.representante = representante;
    }

    public List<ItemNfClienteComisIdx> getItensNfClientesComisIdx() {
        return itensNfClientesComisIdx;
    }

    public void setItensNfClientesComisIdx(List<ItemNfClienteComisIdx> itensNfClientesComisIdx) {
        this.itensNfClientesComisIdx = itensNfClientesComisIdx;
    }
}
