/*
 * Holds the criteria for queryProgramacaoEstoqueView as a bound JavaBean, and each setter fires a
 * property change through a shared PropertyChangeSupport. A start and an end date bound the
 * period. Products and stock locations arrive as ready-made strings, while estados de pele are
 * held as a list of DetalheCaracteristica. getIdsDcEstadoPele turns that list into a
 * comma-separated text of ids.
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

public class ProgramacaoEstoqueFilter implements Serializable {

    private LocalDate dtInicio;
    private LocalDate dtFim;
    /**
     * Stored exactly as given. Nothing here splits, trims or checks the format of the string.
     */
    private String cdsProdutos;
    private String cdsLocalizacoesEstoques;
    private Empresa empresa;
    /**
     * The list is held by reference. The setter keeps the caller's list, so later edits to that
     * list change the filter without firing any event.
     */
    private List<DetalheCaracteristica> dcEstadosPeles;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        Object oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, this.dtInicio);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        Object oldValue = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim", oldValue, this.dtFim);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, this.cdsProdutos);
    }

    public String getCdsLocalizacoesEstoques() {
        return cdsLocalizacoesEstoques;
    }

    public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
        Object oldValue = this.cdsLocalizacoesEstoques;
        this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
        changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, this.cdsLocalizacoesEstoques);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public List<DetalheCaracteristica> getDcEstadosPeles() {
        return dcEstadosPeles;
    }

    public void setDcEstadosPeles(List<DetalheCaracteristica> dcEstadosPeles) {
        Object oldValue = this.dcEstadosPeles;
        this.dcEstadosPeles = dcEstadosPeles;
        // A list compares equal to itself, so passing the same list again after changing it in
        // place fires no event.
        changeSupport.firePropertyChange("dcEstadosPeles", oldValue, this.dcEstadosPeles);
    }

    /**
     * Appends each element's id in iteration order and returns the joined text. For ids 4, 7 and 9
     * the result is "4,7,9". A single element gives "4", and a null or empty list gives an empty
     * string.
     */
    public String getIdsDcEstadoPele(){
        StringBuffer strIdsDcEstadosPeles = new StringBuffer();
        if (getDcEstadosPeles() != null) {
            for (Iterator<DetalheCaracteristica> iterator = getDcEstadosPeles().iterator(); iterator.hasNext(); ) {
                DetalheCaracteristica detalheCaracteristica = iterator.next();
                strIdsDcEstadosPeles.append(detalheCaracteristica.getIdDetalheCaracteristica());
                // The comma is written only when another element follows, so the text never ends
                // or starts with a separator.
                if (iterator.hasNext()) {
                    strIdsDcEstadosPeles.append(",");
                }
            }
        }
        return strIdsDcEstadosPeles.toString();
    }
}
