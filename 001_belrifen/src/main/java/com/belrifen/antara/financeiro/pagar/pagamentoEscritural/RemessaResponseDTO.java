/*
 * Carries the result of processing a payment remittance return: one remittance-level occurrence,
 * the occurrences matched to individual titles, and two lists of supplier title numbers that could
 * not be matched. The first two are set once in the constructor. The two number lists start null
 * and are filled through the add methods, which create a list on first use and keep each number
 * only once.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemessaResponseDTO implements Serializable {

    private RemessaPagamentoOcorrencia remessaPagamentoOcorrencia;
    private List<TituloRemessaOcorrencia> titulosRemessasOcorrencias;
    /**
     * Both lists stay null until a setter or an add method runs, so code reading them through the
     * getters must handle null when nothing was reported.
     */
    private List<String> nrTitulosFornecedoresParcelaNaoExistente;
    private List<String> nrTitulosFornecedoresRemessaNaoExistente;

    public RemessaResponseDTO(RemessaPagamentoOcorrencia tituloRemessaOcorrenciaLine, List<TituloRemessaOcorrencia> titulosRemessasOcorrencias) {
        this.remessaPagamentoOcorrencia = tituloRemessaOcorrenciaLine;
        this.titulosRemessasOcorrencias = titulosRemessasOcorrencias;
    }

    public RemessaPagamentoOcorrencia getRemessaPagamentoOcorrencia() {
        return remessaPagamentoOcorrencia;
    }

    public List<TituloRemessaOcorrencia> getTitulosRemessasOcorrencias() {
        return titulosRemessasOcorrencias;
    }

    public List<String> getNrTitulosFornecedoresParcelaNaoExistente() {
        return nrTitulosFornecedoresParcelaNaoExistente;
    }

    public void setNrTitulosFornecedoresParcelaNaoExistente(List<String> nrTitulosFornecedoresParcelaNaoExistente) {
        this.nrTitulosFornecedoresParcelaNaoExistente = nrTitulosFornecedoresParcelaNaoExistente;
    }

    public List<String> getNrTitulosFornecedoresRemessaNaoExistente() {
        return nrTitulosFornecedoresRemessaNaoExistente;
    }

    public void setNrTitulosFornecedoresRemessaNaoExistente(List<String> nrTitulosFornecedoresRemessaNaoExistente) {
        this.nrTitulosFornecedoresRemessaNaoExistente = nrTitulosFornecedoresRemessaNaoExistente;
    }

    /**
     * Creates the list on the first call, then appends only if the number is not already present,
     * so adding "123" twice leaves ["123"]. The duplicate check is a linear contains scan over the
     * list.
     */
    public void addNrTituloFornecedorRemessaNaoExistente(String nrTituloFornecedor){
        if (this.getNrTitulosFornecedoresRemessaNaoExistente() == null){
            this.setNrTitulosFornecedoresRemessaNaoExistente(new ArrayList<>());
        }

        if (!this.getNrTitulosFornecedoresRemessaNaoExistente().contains(nrTituloFornecedor)){
            this.getNrTitulosFornecedoresRemessaNaoExistente().add(nrTituloFornecedor);
        }
    }

    /**
     * Same lazy creation and no-duplicate rule as the remessa list, applied to the parcela list.
     */
    public void addNrTituloFornecedorParcelaNaoExistente(String nrTituloFornecedor){
        if (this.getNrTitulosFornecedoresParcelaNaoExistente() == null){
            this.setNrTitulosFornecedoresParcelaNaoExistente(new ArrayList<>());
        }

        if (!this.getNrTitulosFornecedoresParcelaNaoExistente().contains(nrTituloFornecedor)){
            this.getNrTitulosFornecedoresParcelaNaoExistente().add(nrTituloFornecedor);
        }
    }
}
