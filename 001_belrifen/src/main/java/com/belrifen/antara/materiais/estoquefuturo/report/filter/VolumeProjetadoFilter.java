/*
 * Holds the criteria used by buscaVolumeProjetadoView and the two getters of entries without a
 * plan, as a bound JavaBean. Each setter fires a property change through a shared
 * PropertyChangeSupport. Stock location and product each come as one preformatted string. Estados
 * de pele come as a list that getIdsDcEstadoPele joins into comma-separated ids. The filter has
 * dataAtual and dtInicio but no end date.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.filter;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class VolumeProjetadoFilter implements Serializable {

    private String cdsLocalizacaoEstoque;
    private String cdsProduto;
    private List<DetalheCaracteristica> dcEstadosPeles;
    private Empresa empresa;
    /**
     * Nothing in this class fills dataAtual with the current day, so it stays null until a caller
     * sets it.
     */
    private LocalDate dataAtual;
    private LocalDate dtInicio;

    /**
     * Shared by all setters, with this filter as the event source. It is serialized along with the
     * filter, as in the other filter classes.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getCdsLocalizacaoEstoque() {
        return cdsLocalizacaoEstoque;
    }

    public void setCdsLocalizacaoEstoque(String cdsLocalizacaoEstoque) {
        Object oldValue = this.cdsLocalizacaoEstoque;
        this.cdsLocalizacaoEstoque = cdsLocalizacaoEstoque;
        changeSupport.firePropertyChange("cdsLocalizacaoEstoque", oldValue, this.cdsLocalizacaoEstoque);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public LocalDate getDataAtual() {
        return dataAtual;
    }

    public void setDataAtual(LocalDate dataAtual) {
        Object oldValue = this.dataAtual;
        this.dataAtual = dataAtual;
        changeSupport.firePropertyChange("dataAtual", oldValue, this.dataAtual);
    }

    public List<DetalheCaracteristica> getDcEstadosPeles() {
        return dcEstadosPeles;
    }

    /**
     * Keeps the caller's list rather than a copy, so the list and the id text from
     * getIdsDcEstadoPele follow any later edits to it.
     */
    public void setDcEstadosPeles(List<DetalheCaracteristica> dcEstadosPeles) {
        Object oldValue = this.dcEstadosPeles;
        this.dcEstadosPeles = dcEstadosPeles;
        changeSupport.firePropertyChange("dcEstadosPeles", oldValue, this.dcEstadosPeles);
    }

    /**
     * Builds its text on demand on each call, so the result always reflects the list's current
     * contents. For ids 3 and 5 it returns "3,5", with no spaces or quotes. An empty or null list
     * yields "".
     */
    public String getIdsDcEstadoPele(){
        StringBuffer strIdsDcEstadosPeles = new StringBuffer();
        if (getDcEstadosPeles() != null) {
            for (Iterator<DetalheCaracteristica> iterator = getDcEstadosPeles().iterator(); iterator.hasNext(); ) {
                DetalheCaracteristica detalheCaracteristica = iterator.next();
                strIdsDcEstadosPeles.append(detalheCaracteristica.getIdDetalheCaracteristica());
                if (iterator.hasNext()) {
                    strIdsDcEstadosPeles.append(",");
                }
            }
        }
        return strIdsDcEstadosPeles.toString();
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        Object oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, this.dtInicio);
    }

    /**
     * The setter sits before its getter but uses the same property name, "cdsProduto", so binding
     * by name still pairs them.
     */
    public void setCdsProduto(String cdsProduto) {
        Object oldValue = this.cdsProduto;
        this.cdsProduto = cdsProduto;
        changeSupport.firePropertyChange("cdsProduto", oldValue, this.cdsProduto);
    }

    public String getCdsProduto() {
        return cdsProduto;
    }
}
