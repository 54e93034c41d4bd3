/*
 * Holds the search criteria for the customs report as a bound JavaBean. Each setter stores the new
 * value and then fires a property change named after the field, so listeners registered through
 * addPropertyChangeListener see every edit. CustomsRepService.getCustoms reads these values to
 * build its HQL.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.domain.Deposito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CustomsFilter implements Serializable{

    /**
     * Only its id reaches the query; null means the query gets no warehouse condition.
     */
    private Deposito deposito;
    /**
     * The received-date range is applied only when both this and dtFinal are set; either one alone
     * is ignored by the query.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Free text handed whole to HQLRangeParser against the custom number; null or blank after
     * trimming adds no condition.
     */
    private String nrsCustoms;
    private String nrInvoice;
    private String cdsGruposProdutos;
    /**
     * The value "C" makes the service merge rows into one per custom; any other value, null
     * included, keeps the rows as queried.
     */
    private String apresentacao;
    private String cdsContainers;
    /**
     * Always bound as the first query parameter, even when null.
     */
    private EntradaSaida dmEntradaSaida;
    
    /**
     * Uses this object as the event source; when serialized, PropertyChangeSupport writes only the
     * listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Deposito getDeposito(){
        return deposito;
    }

    public void setDeposito(Deposito deposito){
        Deposito oldValue = this.deposito;
        this.deposito = deposito;
        // Firing after the assignment means a listener that calls the getter already sees the new
        // value. No event is sent when old and new values are equal and non-null.
        changeSupport.firePropertyChange("deposito", oldValue, deposito);
    }

    public LocalDate getDtInicial(){
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial){
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal(){
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal){
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getNrsCustoms(){
        return nrsCustoms;
    }

    public void setNrsCustoms(String nrsCustoms){
        String oldValue = this.nrsCustoms;
        this.nrsCustoms = nrsCustoms;
        changeSupport.firePropertyChange("nrsCustoms", oldValue, nrsCustoms);
    }

    public String getNrInvoice(){
        return nrInvoice;
    }

    public void setNrInvoice(String nrInvoice){
        Object oldValue = this.nrInvoice;
        this.nrInvoice = nrInvoice;
        changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);
    }

    public String getCdsGruposProdutos(){
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos){
        String oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public String getApresentacao(){
        return apresentacao;
    }

    public void setApresentacao(String apresentacao){
        String oldValue = this.apresentacao;
        this.apresentacao = apresentacao;
        changeSupport.firePropertyChange("apresentacao", oldValue, apresentacao);
    }

    public String getCdsContainers(){
        return cdsContainers;
    }

    public void setCdsContainers(String cdsContainers){
        Object oldValue = this.cdsContainers;
        this.cdsContainers = cdsContainers;
        changeSupport.firePropertyChange("cdsContainers", oldValue, cdsContainers);
    }

    public EntradaSaida getDmEntradaSaida(){
        return dmEntradaSaida;
    }

    public void setDmEntradaSaida(EntradaSaida dmEntradaSaida){
        Object oldValue = this.dmEntradaSaida;
        this.dmEntradaSaida = dmEntradaSaida;
        changeSupport.firePropertyChange("dmEntradaSaida", oldValue, dmEntradaSaida);
    }
}
