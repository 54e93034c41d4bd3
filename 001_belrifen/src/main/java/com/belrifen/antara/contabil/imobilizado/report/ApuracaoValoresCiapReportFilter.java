/*
 * Holds report criteria as a bean: a date range, the selected items and taxes each with a code
 * string, and the report type that ApuracaoValoresCiapReportFacade switches on. Every setter fires
 * a property change carrying the old and new values, so registered listeners see each edit.
 */
package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.TipoRelatorioApuracaoCiap;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ApuracaoValoresCiapReportFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * The entity list and the code string below are separate fields, and setting one does not
     * update the other; the same holds for impostos and cdsImpostos.
     */
    private List<ItemImobilizado> itensImobilizados;
    /**
     * Starts as an empty string rather than null, as cdsImpostos does, so readers get "" until a
     * code string is set.
     */
    private String cdsItensImobilizados = "";
    private List<Imposto> impostos;
    private String cdsImpostos = "";
    /**
     * Stays null until set. The facade switches on this value, so it must be set before the report
     * runs.
     */
    private TipoRelatorioApuracaoCiap tipoRelatorio;

    // Event Handler suport
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here are notified by every setter in this class.
     */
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
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so setting the same date again notifies no one.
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

    public List<ItemImobilizado> getItensImobilizados() {
        return itensImobilizados;
    }

    public void setItensImobilizados(List<ItemImobilizado> itensImobilizados) {
        List<ItemImobilizado> oldValue = this.itensImobilizados;
        this.itensImobilizados = itensImobilizados;
        // The event carries list references, so passing the same list instance again after
        // changing its contents fires no event.
        changeSupport.firePropertyChange("itensImobilizados", oldValue, itensImobilizados);
    }

    public String getCdsItensImobilizados() {
        return cdsItensImobilizados;
    }

    public void setCdsItensImobilizados(String cdsItensImobilizados) {
        String oldValue = this.cdsItensImobilizados;
        this.cdsItensImobilizados = cdsItensImobilizados;
        changeSupport.firePropertyChange("cdsItensImobilizados", oldValue, cdsItensImobilizados);
    }

    public List<Imposto> getImpostos() {
        return impostos;
    }

    public void setImpostos(List<Imposto> impostos) {
        List<Imposto> oldValue = this.impostos;
        this.impostos = impostos;
        changeSupport.firePropertyChange("impostos", oldValue, impostos);
    }

    public String getCdsImpostos() {
        return cdsImpostos;
    }

    public void setCdsImpostos(String cdsImpostos) {
        String oldValue = this.cdsImpostos;
        this.cdsImpostos = cdsImpostos;
        changeSupport.firePropertyChange("cdsImpostos", oldValue, cdsImpostos);
    }

//Tipo do Relatório
    public void setTipoRelatorio(TipoRelatorioApuracaoCiap tipoRelatorio) {
        TipoRelatorioApuracaoCiap oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        // Fires under the name "tipoRelatorio", which listeners must match exactly.
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public TipoRelatorioApuracaoCiap getTipoRelatorio() {
        return tipoRelatorio;
    }
}
