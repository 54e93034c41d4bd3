/*
 * Holds the search criteria and result list for a client payment receipt screen: a date range, a
 * client, a company, three economic index choices, and the receipt rows found. Each setter records
 * the old value, stores the new one, then fires a property change event named after the field, so
 * registered listeners see each edit. The add and remove methods pass listeners straight to the
 * one PropertyChangeSupport owned by the instance.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ReciboPagamentoClienteFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Pessoa cliente;
    private List<ReciboPagamentoClienteView> reportList;
    private Empresa empresa;
    private IndiceEconomico indiceEmpresa;
    private IndiceEconomico indiceFiltro;
    private IndiceEconomico indiceApresentacao;
    
    /**
     * Built with this filter as the event source, so listeners get the filter from getSource.
     * PropertyChangeSupport fires nothing when the old and new values are equal and both non-null.
     */
    private  PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * While the field is null, the first read creates an empty ArrayList without firing an event,
     * so this getter never returns null, even after setReportList(null). The next set then reports
     * that lazily created list, not null, as its old value.
     */
    public List<ReciboPagamentoClienteView> getReportList() {
        if (reportList == null) {
            reportList = new ArrayList<>();
        }
        return reportList;
    }

    public void setReportList(List<ReciboPagamentoClienteView> reportList) {
        // The old value must be read before the field is overwritten. Otherwise both event values
        // would be the new list, and equal non-null values suppress the event.
        Object oldValue = this.reportList;
        this.reportList = reportList;
        changeSupport.firePropertyChange("reportList", oldValue, reportList);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public IndiceEconomico getIndiceFiltro() {
        return indiceFiltro;
    }

    public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
        Object oldValue = this.indiceFiltro;
        this.indiceFiltro = indiceFiltro;
        changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
    }

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        Object oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

}
