/*
 * Holds reprocessing criteria for stock movements by location: location codes, product codes, and
 * a SimNao choice on whether transfer entries count. Each setter notifies listeners through one
 * shared PropertyChangeSupport. considerarEntradasTransferencia reduces the SimNao field to a
 * boolean for callers.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ReprocessamentoMovimentosEstoquePorLocalizacaoFilter implements Serializable {

    /**
     * Each set of codes is stored as a single String. This class neither splits nor validates
     * them, so the expected format is up to whoever reads them.
     */
    private String cdsLocalizacoesEstoque;
    private String cdsProdutos;
    private SimNao dmConsiderarEntradasTransferencia;
   
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdsLocalizacoesEstoque() {
        return cdsLocalizacoesEstoque;
    }

    public void setCdsLocalizacoesEstoque(String cdsLocalizacoesEstoque) {
        final String old = this.cdsLocalizacoesEstoque;
        this.cdsLocalizacoesEstoque = cdsLocalizacoesEstoque;
        changeSupport.firePropertyChange("cdsLocalizacoesEstoque", old, cdsLocalizacoesEstoque);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        final String old = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", old, cdsProdutos);
    }

    public SimNao getDmConsiderarEntradasTransferencia() {
        return dmConsiderarEntradasTransferencia;
    }

    public void setDmConsiderarEntradasTransferencia(SimNao dmConsiderarEntradasTransferencia) {
        final SimNao old = this.dmConsiderarEntradasTransferencia;
        this.dmConsiderarEntradasTransferencia = dmConsiderarEntradasTransferencia;
        changeSupport.firePropertyChange("dmConsiderarEntradasTransferencia", old, dmConsiderarEntradasTransferencia);
    }
    
    /**
     * The identity check against SimNao.SIM returns false for null and for every other constant.
     * An unset filter therefore behaves as "do not consider transfer entries".
     */
    public boolean considerarEntradasTransferencia() {
        return SimNao.SIM == this.getDmConsiderarEntradasTransferencia();
    }
}
