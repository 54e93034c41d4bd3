/*
 * Holds the filter choices for an average production days report as bound bean properties: each
 * setter stores the value, then notifies registered PropertyChangeListeners with the old and new
 * value. Code lists and order numbers are kept here as unparsed strings. From the LocalDate bounds
 * it also derives short display texts and java.util.Date bounds, with the end bound stretched to
 * the last second of the final day. TipoQuebraRelatorio selects whether the report breaks by
 * client or by operation.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DiasMediosProducaoReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsOperacoes;
    private String cdsArtigos;
    private String cdsClientes;
    private String nrsOrdensProducoes;
    private TipoQuebraRelatorio tipoQuebraRelatorio;

    /**
     * Shared by every setter. Each event carries the field's own name as its property name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // The field is assigned before firing so that listeners reading the bean see the new
        // value. PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

    public String getNrsOrdensProducoes() {
        return nrsOrdensProducoes;
    }

    public void setNrsOrdensProducoes(String nrsOrdensProducoes) {
        Object oldValue = this.nrsOrdensProducoes;
        this.nrsOrdensProducoes = nrsOrdensProducoes;
        changeSupport.firePropertyChange("nrsOrdensProducoes", oldValue, nrsOrdensProducoes);
    }

    public String getCdsOperacoes() {
        return cdsOperacoes;
    }

    public void setCdsOperacoes(String cdsOperacoes) {
        Object oldValue = this.cdsOperacoes;
        this.cdsOperacoes = cdsOperacoes;
        changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public TipoQuebraRelatorio getTipoQuebraRelatorio() {
        return tipoQuebraRelatorio;
    }

    public void setTipoQuebraRelatorio(TipoQuebraRelatorio tipoQuebraRelatorio) {
        Object oldValue = this.tipoQuebraRelatorio;
        this.tipoQuebraRelatorio = tipoQuebraRelatorio;
        changeSupport.firePropertyChange("tipoQuebraRelatorio", oldValue, tipoQuebraRelatorio);
    }

    /**
     * Returns an empty string rather than null when unset. shortDate prints with the default
     * locale's short pattern.
     */
    public String getTxDtInicial() {
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal() {
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    /**
     * Null when no start date is set. Otherwise it is the start date converted by DateUtils, with
     * no time adjustment.
     */
    public Date getDataInicial() {
        return getDtInicial() == null ? null : DateUtils.convertLocalDateToDate(getDtInicial());
    }

    public Date getDataFinal() {
        // Moves the final date to the last second of that day: it adds one day, takes the start of
        // that day in the default zone and subtracts one second. Day D therefore becomes D at
        // 23:59:59, for use as an inclusive upper bound.
        return getDtFinal() == null ? null : LocalDate.fromDateFields(DateUtils.convertLocalDateToDate(getDtFinal())).plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1).toDate();
    }

    /**
     * Report break type. getValue gives the one-letter code C or O, and toString gives the
     * DefaultMessages text, which is looked up once when the enum loads.
     */
    public static enum TipoQuebraRelatorio implements EnumDomain {
        CLIENTE("C", DefaultMessages.get("CLIENTE")),
        OPERACAO("O", DefaultMessages.get("OPERACAO"));

        private String meaning;
        private String value;

        /**
         * Arguments come value first, then meaning, the reverse of the field order.
         */
        TipoQuebraRelatorio(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        public String toString() {
            return meaning;
        }

        public String getValue() {
            return value;
        }
    }
}
