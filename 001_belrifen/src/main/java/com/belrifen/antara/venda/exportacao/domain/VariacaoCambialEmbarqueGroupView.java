/*
 * Groups VariacaoCambialEmbarqueView rows under one invoice number for display, along with a new
 * TituloReceber and the VariacaoCambialEmbarque records collected for the group. The shipment date
 * and rate are both read from the first row of the list.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class VariacaoCambialEmbarqueGroupView implements Serializable {

    private String nrInvoiceExibicao;
    private List<VariacaoCambialEmbarqueView> list;
    private TituloReceber novoTitulo;
    private List<VariacaoCambialEmbarque> variacoesEmbarques;

    public void setNrInvoiceExibicao(String nrInvoiceExibicao) {
        this.nrInvoiceExibicao = nrInvoiceExibicao;
    }

    public String getNrInvoice() {
        return this.nrInvoiceExibicao;
    }

    /**
     * Replaces any earlier list with the given reference instead of appending to it.
     */
    public void addAll(List<VariacaoCambialEmbarqueView> list) {
        this.list = list;
    }

    public List<VariacaoCambialEmbarqueView> getList() {
        return this.list;
    }

    public void setNovoTitulo(TituloReceber novoTitulo) {
        this.novoTitulo = novoTitulo;
    }

    public TituloReceber getNovoTitulo() {
        return novoTitulo;
    }

    /**
     * Collects into a set, so rows that share a title id produce one entry. If addAll was never
     * called, the list is null and this throws.
     */
    public Set<Integer> getIdsTitulo() {
        return this.list.stream().map((view) -> {
            return view.getIdTituloReceber();
        }).collect(Collectors.toSet());
    }

    public void addVariacaoEmbarque(VariacaoCambialEmbarque embarque) {
        // The list is created on the first add, so the field stays null until a record is added.
        if (variacoesEmbarques == null) {
            variacoesEmbarques = new ArrayList<>();
        }
        variacoesEmbarques.add(embarque);
    }

    public LocalDate getDtEmbarque() {
        // Uses only the first row's date; the other rows are not consulted. An empty list makes
        // Optional.get throw NoSuchElementException.
        return this.list.stream().map(view -> view.getDtEmbarque()).findFirst().get();
    }

    /**
     * Applies the same first-row rule as getDtEmbarque, this time to the economic index value.
     */
    public Double getVlTaxaEmbarque() {
        return this.list.stream().map(view -> view.getVlIndEconomico()).findFirst().get();
    }
}
