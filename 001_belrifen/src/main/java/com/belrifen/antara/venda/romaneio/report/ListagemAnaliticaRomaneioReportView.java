/*
 * Adds an item sequence and seven totals getters to the romaneio listing row. Each getter builds a
 * new TotalizadorUnidadePrincipalGerencial over the inherited list with the inherited strategy and
 * returns its result. The getters differ only in their chain of with calls, each pairing a field
 * name with this row's value for client code, romaneio number or class.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

public class ListagemAnaliticaRomaneioReportView 
    extends ListagemRomaneioReportView implements Serializable {

    /**
     * Plain value with getter and setter; none of the totals getters read it.
     */
    private Integer sqRomaneioItem;
    
    public Integer getSqRomaneioItem() {
        return sqRomaneioItem;
    }
    public void setSqRomaneioItem(Integer sqRomaneioItem) {
        this.sqRomaneioItem = sqRomaneioItem;
    }
    
    
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisCliente(){
        // A new totalizer is built on every call, so nothing is cached between calls. The client
        // code is read from the inherited field, while romaneio number and class come through
        // getters.
        return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), list)
                                    .with("cdCliente",cdCliente)
                                    .getResult();
    }
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisClienteClasse(){
        // Pairs client with class, taking both values from this row.
        return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), list)
                                    .with("cdCliente",cdCliente)
                                    .with("cdClasse", getCdClasse())
                                    .getResult();
    }
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisClienteRomaneio(){
        // Pairs client with this row's romaneio number.
        return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), list)
                                    .with("cdCliente",cdCliente)
                                    .with("nrRomaneio", getNrRomaneio())
                                    .getResult();
    }
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisClienteRomaneioClasse(){
        // The narrowest combination: client, romaneio number and class, all from this row.
        return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), list)
                                    .with("cdCliente",cdCliente)
                                    .with("nrRomaneio", getNrRomaneio())
                                    .with("cdClasse", getCdClasse())
                                    .getResult();
    }
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisNrRomaneio(){
        // Uses the romaneio number alone, with no client key.
        return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), list)
                                    .with("nrRomaneio", getNrRomaneio())
                                    .getResult();
    }
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisNrRomaneioClasse(){
        return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), list)
                                    .with("nrRomaneio", getNrRomaneio())
                                    .with("cdClasse", getCdClasse())
                                    .getResult();
    }
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisClasse(){
        // Uses the class alone, with no client or romaneio key.
        return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), list)
                                    .with("cdClasse", getCdClasse())
                                    .getResult();
    }
    
}
