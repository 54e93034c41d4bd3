/*
 * Holds criteria fields for bin location inventories as a bindable bean: an emission date range, a
 * description, a Deposito, a count number, a state, a company and three Boolean flags. A new
 * instance starts with a range that ends today and starts 30 days earlier. Setters fire change
 * events on a shared PropertyChangeSupport. The isTo methods return the flags as primitive
 * booleans.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.BinLocationState;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Deposito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaBinLocationInventory implements Serializable {
    private Integer idBinLocationInventory;
    private Empresa empresa;
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private String txDescription;
    private Deposito deposito;
    private String nrContagem;
    private BinLocationState binLocationState;

    public PesquisaBinLocationInventory() {
        // Joda's no-argument LocalDate is today's date in the default time zone. Both ends of the
        // range come from this single value, so they cannot fall on either side of midnight.
        LocalDate ld = new LocalDate();
        this.setDtEmissaoFinal(ld);
        // minusDays counts calendar days, so the start is exactly 30 days before the end whatever
        // the month lengths. The setters can fire here because field initializers, changeSupport
        // included, run before the constructor body. No listener can be registered yet, so nothing
        // is notified.
        this.setDtEmissaoInicial(ld.minusDays(30));
        
    }

    /**
     * blockState and showAll start false and blockCompany starts true. These defaults hold until a
     * setter replaces them.
     */
    private Boolean blockState = false;
    private Boolean blockCompany = true;
    private Boolean showAll = false;


    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdBinLocationInventory() {
        return idBinLocationInventory;
    }

    public void setIdBinLocationInventory(Integer idBinLocationInventory) {
        Integer oldValue = this.idBinLocationInventory;
        this.idBinLocationInventory = idBinLocationInventory;
        changeSupport.firePropertyChange("idBinLocationInventory", oldValue, idBinLocationInventory);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // After the assignment, this.empresa holds the same value as the parameter, so the event
        // carries the same values as in the other setters.
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public Deposito getDeposito() {
        return deposito;
    }

    public void setDeposito(Deposito deposito) {
        Deposito oldValue = this.deposito;
        this.deposito = deposito;
        changeSupport.firePropertyChange("deposito", oldValue, deposito);
    }

    

    

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        LocalDate oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }


    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        LocalDate oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }


    public String getTxDescription() {
        return txDescription;
    }

    public void setTxDescription(String txDescription) {
        String oldValue = this.txDescription;
        this.txDescription = txDescription;
        changeSupport.firePropertyChange("txDescription", oldValue, txDescription);
    }


    public String getNrContagem() {
        return nrContagem;
    }

    public void setNrContagem(String nrContagem) {
        String oldValue = this.nrContagem;
        this.nrContagem = nrContagem;
        changeSupport.firePropertyChange("nrContagem", oldValue, nrContagem);
    }


    public BinLocationState getBinLocationState() {
        return binLocationState;
    }

    public void setBinLocationState(BinLocationState binLocationState) {
        BinLocationState oldValue = this.binLocationState;
        this.binLocationState = binLocationState;
        changeSupport.firePropertyChange("binLocationState", oldValue, binLocationState);
    }


    public Boolean getBlockState() {
        return blockState;
    }

    public void setBlockState(Boolean blockState) {
        Boolean oldValue = this.blockState;
        this.blockState = blockState;
        changeSupport.firePropertyChange("blockState", oldValue, blockState);
    }

    /**
     * This unboxes blockState, so it throws NullPointerException after setBlockState(null).
     * getBlockState returns the Boolean without that risk.
     */
    public boolean isToBlockState() {
        return blockState;
    }


    public Boolean getBlockCompany() {
        return blockCompany;
    }

    public void setBlockCompany(Boolean blockCompany) {
        Boolean oldValue = this.blockCompany;
        this.blockCompany = blockCompany;
        changeSupport.firePropertyChange("blockCompany", oldValue, blockCompany);
    }

    /**
     * This unboxes blockCompany in the same way, so it throws NullPointerException once the flag
     * has been set to null.
     */
    public boolean isToBlockCompany() {
        return blockCompany;
    }



    public Boolean getShowAll() {
        return showAll;
    }

    public void setShowAll(Boolean showAll) {
        Boolean oldValue = this.showAll;
        this.showAll = showAll;
        changeSupport.firePropertyChange("showAll", oldValue, showAll);
    }

    /**
     * This unboxes showAll, so a null set through setShowAll makes this call throw
     * NullPointerException.
     */
    public boolean isToShowAll() {
        return showAll;
    }

}
