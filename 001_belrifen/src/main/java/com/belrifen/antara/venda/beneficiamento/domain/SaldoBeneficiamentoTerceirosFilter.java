/*
 * Bean holding filter values: a single reference date, a date range, text fields for two parties
 * and two code lists, two measurement units, one company plus a list of companies, an economic
 * index and a report type. Each setter captures the previous value, stores the new one and then
 * fires a change event under the property's name, so a bound form or listener sees the field
 * already updated. Listeners can only be attached for all properties at once, so each listener
 * must pick out the events it cares about by their property name.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.enums.TipoRelatorioAnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class SaldoBeneficiamentoTerceirosFilter implements Serializable {

    private LocalDate data;
    private LocalDate dtInicial;
    private LocalDate dtFinal;

    private String beneficiador;
    private String cliente;

    private String cdsEstadosPeles;
    private String cdsAnimaisBases;

    private UnidadeMedida uniMedPri;
    private UnidadeMedida uniMedGer;

    private Empresa empresa;
    private IndiceEconomico indiceEmpresa;

    private List<Empresa> empresas;

    private TipoRelatorioAnaliticoSintetico tipoRelatorioAnaliticoSintetico;

    /**
     * Shared by every setter; PropertyChangeSupport sends nothing when old and new values are
     * equal and not null, and when this bean is serialized it keeps only listeners that are
     * themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Add PropertyChangeListener
     *
     * @param l
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        // A listener added here receives events from every setter and can tell them apart only by
        // the event's property name, such as "dtInicial" or "empresas".
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove PropertyChangeListener
     *
     * @param l propertychangelistner
     */
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public SaldoBeneficiamentoTerceirosFilter() {

    }

    /**
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * @param tfDtInicial the dtInicial to set
     */
    public void setDtInicial(LocalDate tfDtInicial) {
        // Reads the field before overwriting it; taking it after the assignment would make old and
        // new equal and the event would be dropped.
        final Object oldValue = dtInicial;
        this.dtInicial = tfDtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, tfDtInicial);
    }

    /**
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * @param tfDtFinal the dtFinal to set
     */
    public void setDtFinal(LocalDate tfDtFinal) {
        final Object oldValue = dtFinal;
        this.dtFinal = tfDtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, tfDtFinal);
    }

    /**
     * @return the beneficiador
     */
    public String getBeneficiador() {
        return beneficiador;
    }

    /**
     * @param beneficiador the beneficiador to set
     */
    public void setBeneficiador(final String beneficiador) {
        final Object oldValue = this.beneficiador;
        this.beneficiador = beneficiador;
        changeSupport.firePropertyChange("beneficiador", oldValue, beneficiador);
    }

    /**
     * @return the cliente
     */
    public String getCliente() {
        return cliente;
    }

    /**
     * @param cliente the cliente to set
     */
    public void setCliente(final String cliente) {
        final Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    /**
     * @return the indiceEmpresa
     */
    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    /**
     * @param indiceEmpresa the indiceEmpresa to set
     */
    public void setIndiceEmpresa(final IndiceEconomico indiceEmpresa) {
        final Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        // The event name is "indiceEmpresa", matching the field, so listeners must use that name
        // rather than the type's name.
        changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(final Empresa empresa) {
        final Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * @return the tipoRelatorioAnaliticoSintetico
     */
    public TipoRelatorioAnaliticoSintetico getTipoRelatorioAnaliticoSintetico() {
        return tipoRelatorioAnaliticoSintetico;
    }

    /**
     * @param tipoRelatorioAnaliticoSintetico the tipoRelatorioAnaliticoSintetico to set
     */
    public void setTipoRelatorioAnaliticoSintetico(
            final TipoRelatorioAnaliticoSintetico tipoRelatorioAnaliticoSintetico) {
        final Object oldValue = this.tipoRelatorioAnaliticoSintetico;
        this.tipoRelatorioAnaliticoSintetico = tipoRelatorioAnaliticoSintetico;
        // Fired under the full name "tipoRelatorioAnaliticoSintetico"; when either the old or the
        // new value is null the event is always sent, even from null to null.
        changeSupport.firePropertyChange("tipoRelatorioAnaliticoSintetico", oldValue, tipoRelatorioAnaliticoSintetico);
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(final LocalDate data) {
        final Object oldValue = this.data;
        this.data = data;
        // data is a single date kept apart from the dtInicial and dtFinal range, with its own
        // event name.
        changeSupport.firePropertyChange("data", oldValue, data);
    }

    public UnidadeMedida getUniMedPri() {
        return uniMedPri;
    }

    public void setUniMedPri(final UnidadeMedida uniMedPri) {
        final Object oldValue = this.uniMedPri;
        this.uniMedPri = uniMedPri;
        // uniMedPri and uniMedGer are independent fields; setting one never touches or notifies
        // the other.
        changeSupport.firePropertyChange("uniMedPri", oldValue, uniMedPri);
    }

    public UnidadeMedida getUniMedGer() {
        return uniMedGer;
    }

    public void setUniMedGer(final UnidadeMedida uniMedGer) {
        final Object oldValue = this.uniMedGer;
        this.uniMedGer = uniMedGer;
        changeSupport.firePropertyChange("uniMedGer", oldValue, uniMedGer);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(final List<Empresa> empresas) {
        // The list is stored by reference, not copied, and an event fires only when the new list
        // is not equal to the old one; adding companies to the held list in place fires nothing.
        final Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public String getCdsEstadosPeles() {
        return cdsEstadosPeles;
    }

    public void setCdsEstadosPeles(final String cdsEstadosPeles) {
        final Object oldValue = this.cdsEstadosPeles;
        this.cdsEstadosPeles = cdsEstadosPeles;
        // The codes are held in one String; this bean neither splits nor checks them.
        changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
    }

    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(final String cdsAnimaisBases) {
        final Object oldValue = this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;
        changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
    }

}
