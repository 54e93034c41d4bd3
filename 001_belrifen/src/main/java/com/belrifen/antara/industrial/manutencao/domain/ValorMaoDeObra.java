/*
 * Holds one set of values for a month, year and month-year date, bound to an economic index and a
 * company, along with its list of ValorMaoDeObraItem rows and the date and user of the last stamp.
 * Each setter stores the new value and then fires a PropertyChangeEvent named after the field
 * through the shared changeSupport. Listeners registered with addPropertyChangeListener therefore
 * see every change made through the setters.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ValorMaoDeObra implements Serializable {

    @LookupFilter(maxLenght = 5)
    private Integer idValorMaoDeObra;

    @LookupProperty(maxLenght = 30)
    private Integer nrMes;

    private Integer nrAno;

    private String txObservacao;

    /**
     * This is stored apart from nrMes and nrAno, and no setter derives one from the others, so
     * callers must keep the three consistent.
     */
    private LocalDate mesAno;

    private IndiceEconomico indiceEconomico;

    private Empresa empresa;

    /**
     * Items point back here through ValorMaoDeObraItem.setValorMaoDeObra, and nothing in this
     * class sets that back-reference, so whoever builds the list must set it.
     */
    private List<ValorMaoDeObraItem> valorMaoDeObraItem;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * This field is not transient, so it is written out with the bean on serialization. It is
     * created per instance, so listeners are never shared between records.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdValorMaoDeObra() {
        return idValorMaoDeObra;
    }

    public void setIdValorMaoDeObra(Integer idValorMaoDeObra) {
        Object oldValue = this.idValorMaoDeObra;
        this.idValorMaoDeObra = idValorMaoDeObra;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same id twice notifies listeners only once.
        changeSupport.firePropertyChange("idValorMaoDeObra", oldValue, idValorMaoDeObra);
    }

    public Integer getNrMes() {
        return nrMes;
    }

    /**
     * The event is fired under the name "nrMes", so a listener bound to "nrMes" hears this
     * change.
     */
    public void setNrMes(Integer mes) {
        Object oldValue = nrMes;
        nrMes = mes;
        changeSupport.firePropertyChange("nrMes", oldValue, mes);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    /**
     * The event is fired under the name "nrAno", so a listener bound to "nrAno" hears this
     * change.
     */
    public void setNrAno(Integer ano) {
        Object oldValue = nrAno;
        nrAno = ano;
        changeSupport.firePropertyChange("nrAno", oldValue, ano);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public LocalDate getMesAno() {
        return mesAno;
    }

    public void setMesAno(LocalDate mesAno) {
        Object oldValue = this.mesAno;
        this.mesAno = mesAno;
        changeSupport.firePropertyChange("mesAno", oldValue, mesAno);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {			
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * This returns the held list itself, so adding or removing items through it fires no event;
     * only setValorMaoDeObraItem notifies listeners.
     */
    public List<ValorMaoDeObraItem> getValorMaoDeObraItem() {
        return valorMaoDeObraItem;
    }

    public void setValorMaoDeObraItem(List<ValorMaoDeObraItem> valorMaoDeObraItem) {
        Object oldValue = this.valorMaoDeObraItem;
        this.valorMaoDeObraItem = valorMaoDeObraItem;
        // Old and new lists are compared with List.equals, so replacing the list with an equal one
        // (the same items in the same order) fires nothing.
        changeSupport.firePropertyChange("valorMaoDeObraItem", oldValue, valorMaoDeObraItem);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The stamp fields are plain setters and nothing here fills the date or user automatically, so
     * the caller must set them.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
