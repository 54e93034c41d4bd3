/*
 * Collects the criteria for the hide invoicing report: companies, a date range, three economic
 * indices, a unit of measure and client and representative code strings. Every setter stores the
 * value, then fires a bound property change named after the field through a shared
 * PropertyChangeSupport, so a bound UI and this object stay in step. The two text-date getters
 * turn the range into display strings for the report header.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FaturaPeleReportFilter implements Serializable {

    /**
     * The company list and the single company are separate properties, each with its own change
     * event. Setting one does not change the other.
     */
    private List<Empresa> empresas;
    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * The three indices are separate properties that can hold different IndiceEconomico values.
     * Nothing in this class relates them or checks them against each other.
     */
    private IndiceEconomico indiceApresentacao;
    private IndiceEconomico indiceEmpresa;
    private IndiceEconomico indiceFiltro;
    private UnidadeMedida unidadeMedida;
    /**
     * The client and representative codes are kept as plain strings. This class neither parses nor
     * checks them.
     */
    private String cdsClientes;
    private String cdsRepresentantes;
    
   
    
    /**
     * The event source is this filter, and every setter below fires through it with the property
     * name matching its field.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public FaturaPeleReportFilter() {
    }

    /**
     * Listeners added here receive events from every setter, not for a single property.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * Fires "dtInicial" with the old and new value. No check ties the start date to dtFinal, so a
     * start after the end is stored as given.
     */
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

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        Object oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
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

    /**
     * Returns the string exactly as set, or null when never set.
     */
    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public String getCdsRepresentantes() {
        return cdsRepresentantes;
    }

    public void setCdsRepresentantes(String cdsRepresentantes) {
        Object oldValue = this.cdsRepresentantes;
        this.cdsRepresentantes = cdsRepresentantes;
        changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
    }
    
    /**
     * Prints the start date with Joda's short date style for the default locale. A null date gives
     * an empty string.
     */
    public String getTxDtInicial(){
        return (getDtInicial() == null ) ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }
    
    /**
     * Prints the end date the same way as getTxDtInicial, and also gives an empty string for null.
     */
    public String getTxDtFinal(){
        return (getDtFinal() == null ) ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    
}
