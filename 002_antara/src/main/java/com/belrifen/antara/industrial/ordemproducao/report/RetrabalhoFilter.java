/*
 * Holds the filter criteria for a rework report: company, date range, article codes, production
 * order number, operation ids, report type and a programada flag. Each setter saves the previous
 * value, stores the new one, and then fires a property change event through one shared
 * PropertyChangeSupport. Listeners registered with addPropertyChangeListener are told of every
 * later change to any of these properties. The class keeps no other logic.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.RetrabalhoReportEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RetrabalhoFilter implements Serializable{

    private Empresa empresa;

    private LocalDate dataInicial;

    private LocalDate dataFinal;

    private String cdsArtigos;
    
    private String nrOrdemProducao;

    private String idsOperacoes;


    private RetrabalhoReportEnum tipoRelatorio;
    /**
     * Starts as true, so a newly built filter already has this flag set. Because the type is the
     * Boolean wrapper, null can also be stored.
     */
    private Boolean programada = true;


    /**
     * Every setter fires through this one support object. Following the java.beans rules, no event
     * fires when the old and new values are equal and non-null, so setting a property to its
     * current value notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Only listeners added here before a setter call see that change. Earlier changes are not
     * replayed to them.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public RetrabalhoReportEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(RetrabalhoReportEnum tipoRelatorio) {
        // The old value must be read before the assignment. Once the field is overwritten, the
        // event would carry the new value as both old and new and would then be suppressed as a
        // non-change.
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
		// Same read-old, assign, fire order as the other setters, under the property name
		// "empresa".
		Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(String nrOrdemProducao) {
        Object oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public String getIdsOperacoes() {
        return idsOperacoes;
    }

    public void setIdsOperacoes(String idsOperacoes) {
        Object oldValue = this.idsOperacoes;
        this.idsOperacoes = idsOperacoes;
        changeSupport.firePropertyChange("idsOperacoes", oldValue, idsOperacoes);
    }

    public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        Object oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        Object oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

	public Boolean getProgramada() {
		return programada;
	}

	public void setProgramada(Boolean programada) {
		Object oldValue = this.programada;
        this.programada = programada;
        // The property name passed here must match the bean property name for listeners to tell
        // the events apart.
        changeSupport.firePropertyChange("programada", oldValue, programada);
	}
    

}
