/*
 * Holds the filter choices for the sales-by-operation-nature report and tells registered listeners
 * about every change to them. Each setter stores the new value and then fires a property change
 * event named after the field through one shared PropertyChangeSupport. Listeners receive these
 * events only after they are registered with addPropertyChangeListener.
 * VendaNaturezaOperacaoReportService hands this object to its DAO to select the report rows. Two
 * derived getters turn the selected companies into text: the formatted name of a single company,
 * or a comma-separated list of company codes.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable, so a filter instance can be stored or transferred together with the listener
 * support it carries.
 */
public class VendaNaturezaOperacaoRepFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String estadoPele;
    private String cdNaturezaOperacao;
    private String cliente;
    private String animalBase;
    private TipoOperacaoFiscal tipoOperacaoFiscal;
    private TipoRelatorioVendaNatureza tipoRelatorio;
    private TipoRelatorioVendaNaturezaPesUnGer tipoRelatorioPesUnGer;
    private IndiceEconomico indiceApresentacao;
    private IndiceEconomico indiceFiltro;
    private IndiceEconomico indiceEmpresa;
    /**
     * Both getEmpresasFormatted and getCdEmpresas read this list directly, so it must be set
     * before either of them is called.
     */
    private List<Empresa> empresas;

    /**
     * Uses this filter as the event source. firePropertyChange sends nothing when the old and new
     * values are equal and non-null, so setting the same value again notifies no listener.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the field is overwritten, so the event reports the previous
        // value and the new one. Every setter in this class follows the same order.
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

    public String getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(String cdNaturezaOperacao) {
        Object oldValue = this.cdNaturezaOperacao;
        this.cdNaturezaOperacao = cdNaturezaOperacao;
        changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
    }

    public String getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(String estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public String getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(String animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public TipoOperacaoFiscal getTipoOperacaoFiscal() {
        return tipoOperacaoFiscal;
    }

    public void setTipoOperacaoFiscal(TipoOperacaoFiscal tipoOperacaoFiscal) {
        Object oldValue = this.tipoOperacaoFiscal;
        this.tipoOperacaoFiscal = tipoOperacaoFiscal;
        changeSupport.firePropertyChange("tipoOperacaoFiscal", oldValue, tipoOperacaoFiscal);
    }

    public TipoRelatorioVendaNatureza getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioVendaNatureza tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public IndiceEconomico getIndiceFiltro() {
        return indiceFiltro;
    }

    public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
        Object oldValue = this.indiceFiltro;
        this.indiceFiltro = indiceFiltro;
        changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
    }

    public TipoRelatorioVendaNaturezaPesUnGer getTipoRelatorioPesUnGer() {
        return tipoRelatorioPesUnGer;
    }

    public void setTipoRelatorioPesUnGer(TipoRelatorioVendaNaturezaPesUnGer tipoRelatorioPesUnGer) {
        Object oldValue = this.tipoRelatorioPesUnGer;
        this.tipoRelatorioPesUnGer = tipoRelatorioPesUnGer;
        changeSupport.firePropertyChange("tipoRelatorioPesUnGer", oldValue, tipoRelatorioPesUnGer);
    }

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        Object oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        // The change check uses equals, and a List's equals compares contents. Replacing the list
        // with a different list that holds the same companies in the same order therefore fires no
        // event.
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    /**
     * Returns the company's formatted text only when exactly one company is selected. With zero
     * companies, or with three, it returns null.
     */
    public String getEmpresasFormatted() {
        if (getEmpresas().size() == 1) {
            Empresa empresa = getEmpresas().get(0);
            return empresa.toFormattedString();
        } else {
            return null;
        }
    }

    /**
     * Joins the company codes in list order, with a comma only between entries. Codes 1, 5 and 7
     * give "1,5,7", one company with code 1 gives "1", and an empty list gives the empty string.
     * The hasNext check after each append is what keeps a trailing comma off the result.
     */
    public String getCdEmpresas() {
        StringBuilder cdsEmpresas = new StringBuilder();
        Iterator<Empresa> iterator = empresas.iterator();

        while (iterator.hasNext()) {
            Empresa empresa = iterator.next();

            cdsEmpresas.append(empresa.getCdEmpresa());

            if (iterator.hasNext()) {
                cdsEmpresas.append(",");
            }
        }

        return cdsEmpresas.toString();
    }
}
