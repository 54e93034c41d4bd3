/*
 * Holds the criteria for a chemical-consumption-by-operation report: company, date range,
 * operation, article and production-order code lists, and an analytic/synthetic mode. Each setter
 * stores its value and then fires a property change named after the field, carrying the old and
 * new values, so registered listeners follow every edit. The two getTx methods turn the dates into
 * display text.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConsumoQuimicoPorOperacaoReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Kept as free text, like cdsArtigos and nrsOrdensProducoes. Splitting these lists into codes
     * is left to whoever reads the filter.
     */
    private String cdsOperacoes;
    private String cdsArtigos;
    private String nrsOrdensProducoes;
    private AnaliticoSintetico dmTipoRelatorio;
    /**
     * Created in the constructor, so listeners can be registered on a new instance right away.
     */
    private PropertyChangeSupport changeSupport;

    public ConsumoQuimicoPorOperacaoReportFilter() {
        this.changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Listeners added here receive the events fired by every setter below.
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


    /**
     * The old value is captured before assignment because the event needs both values.
     * PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting the
     * same company twice notifies once.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }


    public AnaliticoSintetico getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    /**
     * Same old/new pattern as the other setters; listeners see the switch between the
     * AnaliticoSintetico values.
     */
    public void setDmTipoRelatorio(AnaliticoSintetico dmTipoRelatorio) {
        AnaliticoSintetico oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        String oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsOperacoes() {
        return cdsOperacoes;
    }

    public void setCdsOperacoes(String cdsOperacoes) {
        String oldValue = this.cdsOperacoes;
        this.cdsOperacoes = cdsOperacoes;
        changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
    }

    public String getNrsOrdensProducoes() {
        return nrsOrdensProducoes;
    }

    public void setNrsOrdensProducoes(String nrsOrdensProducoes) {
        String oldValue = this.nrsOrdensProducoes;
        this.nrsOrdensProducoes = nrsOrdensProducoes;
        changeSupport.firePropertyChange("nrsOrdensProducoes", oldValue, nrsOrdensProducoes);
    }


    /**
     * Returns an empty string rather than null when no date is set. Otherwise it returns Joda's
     * short date style in the default locale, so callers can print it directly.
     */
    public String getTxDtInicial() {
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal() {
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }
}
