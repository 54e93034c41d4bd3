/*
 * Holds the criteria typed on screen for a receivables report of open titles with interest:
 * company or companies, cut-off date, customer, three economic indices, interest rate, title
 * situation, carriers, title number and installment. Each setter stores the new value and then
 * reports it through one shared PropertyChangeSupport, so listeners added with
 * addPropertyChangeListener are told of edits. getTxDtFinal turns dtFinal into display text. The
 * nested TipoSituacao enum gives the two situation choices, each with a code value and a
 * translated label.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class TituloAbertoComJurosReceberReportFilter implements Serializable {

    private Empresa empresa;
    private List<Empresa> empresas;
    private LocalDate dtFinal;
    private Pessoa cliente;
    private IndiceEconomico indiceEconomicoApresentacao;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoEmpresa;
    private Double vlTaxaJuros;
    private TipoSituacao situacaoTitulos;
    private String portadores;
    private Integer nrTituloReceber;
    private String nrParcelaReceber;
    /**
     * Built with this filter as the event source and shared by every setter, so a single
     * registered listener receives changes to all properties and tells them apart by property
     * name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public TituloAbertoComJurosReceberReportFilter() {
        super();
    }

    /**
     * PropertyChangeSupport ignores a null listener, and removing a listener that was never added
     * has no effect.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The old value is read before the assignment so the event carries both values;
        // firePropertyChange sends nothing when old and new are equal and non-null, so setting the
        // same company twice produces only one event.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        // The list is kept by reference and compared with equals, so replacing it with an equal
        // list fires nothing, and adding to or removing from the stored list in place is never
        // announced.
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        Object oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    public Double getVlTaxaJuros() {
        return vlTaxaJuros;
    }

    /**
     * Boxed Double, so null is allowed and is passed to listeners as-is; a change from null to a
     * rate of 2.5 fires an event, while 2.5 to an equal 2.5 does not.
     */
    public void setVlTaxaJuros(Double vlTaxaJuros) {
        Object oldValue = this.vlTaxaJuros;
        this.vlTaxaJuros = vlTaxaJuros;
        changeSupport.firePropertyChange("vlTaxaJuros", oldValue, vlTaxaJuros);
    }

    public TipoSituacao getSituacaoTitulos() {
        return situacaoTitulos;
    }

    public void setSituacaoTitulos(TipoSituacao situacaoTitulos) {
        Object oldValue = this.situacaoTitulos;
        this.situacaoTitulos = situacaoTitulos;
        changeSupport.firePropertyChange("situacaoTitulos", oldValue, situacaoTitulos);
    }

    public String getPortadores() {
        return portadores;
    }

    public void setPortadores(String portadores) {
        Object oldValue = this.portadores;
        this.portadores = portadores;
        changeSupport.firePropertyChange("portadores", oldValue, portadores);
    }

    public Integer getNrTituloReceber() {
        return nrTituloReceber;
    }

    public void setNrTituloReceber(Integer nrTituloReceber) {
        Object oldValue = this.nrTituloReceber;
        this.nrTituloReceber = nrTituloReceber;
        changeSupport.firePropertyChange("nrTituloReceber", oldValue, nrTituloReceber);
    }

    public String getNrParcelaReceber() {
        return nrParcelaReceber;
    }

    public void setNrParcelaReceber(String nrParcelaReceber) {
        Object oldValue = this.nrParcelaReceber;
        this.nrParcelaReceber = nrParcelaReceber;
        changeSupport.firePropertyChange("nrParcelaReceber", oldValue, nrParcelaReceber);
    }

    /**
     * Returns an empty string rather than failing when no date is set; otherwise Joda's short date
     * style is used, whose pattern depends on the default locale, so the same date can print
     * differently on another machine.
     */
    public String getTxDtFinal() {
        return this.getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(this.getDtFinal());
    }

    /**
     * getValue returns the code ("1" or "2") and toString returns the translated label, so a combo
     * box or report that prints the constant shows the label, not the constant name.
     */
    public enum TipoSituacao implements EnumDomain {

        /**
         * The label is built from two message keys joined by a space, and both labels are looked
         * up once when the enum is first loaded, so a later change of language does not update
         * them.
         */
        EM_ABERTO("1", DefaultMessages.get("EM") + " " + DefaultMessages.get("ABERTO")),
        PAGOS("2", DefaultMessages.get("PAGOS"));
        private String meaning;
        private String value;

        /**
         * The code value comes first and the label second, the reverse of the field order above.
         */
        TipoSituacao(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        @Override
        public String toString() {
            return meaning;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

}
