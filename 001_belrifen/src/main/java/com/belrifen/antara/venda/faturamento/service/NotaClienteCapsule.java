/*
 * Holds a customer note together with the related records needed to save it. These are a
 * receivable title, a note title to delete, payable titles and cash-flow values to delete, an
 * economic index, and a flag saying whether the pre-entry changed. NotaClienteFacade passes the
 * whole capsule to the business object that saves the note. Each field is final and is set only by
 * the constructor. The lists are stored as the references passed in, so later changes the caller
 * makes to them are visible through the getters.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;

import java.io.Serializable;
import java.util.List;

public class NotaClienteCapsule implements Serializable {

    private final NotaCliente notaCliente;
    private final TituloReceber tituloReceber;
    private final TituloNotaCliente tituloReceberADeletar;
    private final List<TituloPagar> titulosAPagarADeletar;
    private final List<ValorFluxo> valoresFluxosADeletar;
    private final IndiceEconomico indiceEconomico;
    /**
     * A Boolean object rather than a primitive, so it may hold null as well as true or false.
     */
    private final Boolean preLancamentoAlterado;

    /**
     * No argument is checked, so any of them may be null and is stored as given.
     */
    public NotaClienteCapsule(NotaCliente notaCliente, TituloReceber tituloReceber, TituloNotaCliente tituloReceberADeletar,
            List<TituloPagar> titulosAPagarADeletar, List<ValorFluxo> valoresFluxosADeletar,
            IndiceEconomico indiceEconomico, Boolean preLancamentoAlterado) {

        this.notaCliente = notaCliente;
        this.tituloReceber = tituloReceber;
        this.tituloReceberADeletar = tituloReceberADeletar;
        this.titulosAPagarADeletar = titulosAPagarADeletar;
        this.valoresFluxosADeletar = valoresFluxosADeletar;
        this.indiceEconomico = indiceEconomico;
        this.preLancamentoAlterado = preLancamentoAlterado;
    }

    public NotaCliente getNotaCliente() {
        return notaCliente;
    }

    public TituloReceber getTituloReceber() {
        return tituloReceber;
    }

    public TituloNotaCliente getTituloReceberADeletar() {
        return tituloReceberADeletar;
    }

    public List<TituloPagar> getTitulosAPagarADeletar() {
        return titulosAPagarADeletar;
    }

    public List<ValorFluxo> getValoresFluxosADeletar() {
        return valoresFluxosADeletar;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public Boolean getPreLancamentoAlterado() {
        return preLancamentoAlterado;
    }
}
