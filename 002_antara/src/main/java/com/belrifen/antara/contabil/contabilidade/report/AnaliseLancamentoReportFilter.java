/*
 * Holds the criteria for a posting analysis report: a date range, a semester date, a year-month
 * number, a year, report and search types, an economic index and three code strings. Every setter
 * stores the new value and then announces the change through a PropertyChangeSupport, so listeners
 * registered through the add method see each edit with its old and new values.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.enums.TipoPesquisaLancamento;
import com.belrifen.antara.enums.TipoRelatorioLancamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;

public class AnaliseLancamentoReportFilter implements Serializable {

    // ------------------------------------------------------------------------
    // ATTRIBUTES
    // ------------------------------------------------------------------------

    private org.joda.time.LocalDate dtInicial;
    private org.joda.time.LocalDate dtFinal;
    private org.joda.time.LocalDate dtSemestre;
    private Integer nrAnoMes;
    private Integer nrAno;
    private TipoRelatorioLancamento tipoRelatorioLancamento;
    private TipoPesquisaLancamento tipoPesquisaLancamento;
	private IndiceEconomico indiceEconomico;
    private String cdsEstruturasGerenciais;
	private String cdsEspeciesGerenciais;
    private String cdsEmpresas;

	/**
	 * Created with this object as the event source; unlike the budget comparison filter it is not
	 * transient, so it is serialized along with the filter.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);


    // ------------------------------------------------------------------------
    // HANDLING PROPERTIES
    // ------------------------------------------------------------------------

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        // Listeners added here receive events for every property, and the name sent with each
        // event matches the field name.
        changeSupport.addPropertyChangeListener(l);
    }


    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    // ------------------------------------------------------------------------
    // GETTERS AND SETTERS
    // ------------------------------------------------------------------------

    public org.joda.time.LocalDate getDtInicial() {
        return dtInicial;
    }


    public void setDtInicial(org.joda.time.LocalDate dtInicial) {
        // The old value is read before the assignment so the event can carry both;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same date twice notifies once.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }


    public org.joda.time.LocalDate getDtFinal() {
        return dtFinal;
    }


    public void setDtFinal(org.joda.time.LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }


    public TipoRelatorioLancamento getTipoRelatorioLancamento() {
        return tipoRelatorioLancamento;
    }


    public void setTipoRelatorioLancamento(TipoRelatorioLancamento tipoRelatorioLancamento) {
        Object oldValue = this.tipoRelatorioLancamento;
        this.tipoRelatorioLancamento = tipoRelatorioLancamento;
        changeSupport.firePropertyChange("tipoRelatorioLancamento", oldValue, tipoRelatorioLancamento);
    }

    
    public TipoPesquisaLancamento getTipoPesquisaLancamento() {
        return tipoPesquisaLancamento;
    }


    public void setTipoPesquisaLancamento(TipoPesquisaLancamento tipoPesquisaLancamento) {
        Object oldValue = this.tipoPesquisaLancamento;
        this.tipoPesquisaLancamento = tipoPesquisaLancamento;
        changeSupport.firePropertyChange("tipoPesquisaLancamento", oldValue, tipoPesquisaLancamento);
    }

    
    public Integer getNrAno() {
		return nrAno;
	}


	/**
	 * Same pattern as the other setters: a change from 5 to 5 raises no event, while null to null
	 * does fire, because equality is only checked for non-null values.
	 */
	public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
		this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}


	public Integer getNrAnoMes() {
		return nrAnoMes;
	}


	public void setNrAnoMes(Integer nrAnoMes) {
        Object oldValue = this.nrAnoMes;
		this.nrAnoMes = nrAnoMes;
        changeSupport.firePropertyChange("nrAnoMes", oldValue, nrAnoMes);
	}
	

	public org.joda.time.LocalDate getDtSemestre() {
		return dtSemestre;
	}


	public void setDtSemestre(org.joda.time.LocalDate dtSemestre) {
        Object oldValue = this.dtSemestre;
		this.dtSemestre = dtSemestre;
        changeSupport.firePropertyChange("dtSemestre", oldValue, dtSemestre);
	}


	/**
	 * Here the setter comes before its getter; method order has no effect, and only the event name
	 * string must stay in step with the field.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	

	/**
	 * The codes are kept as one String exactly as given; this class does no parsing or validation
	 * of it.
	 */
	public void setCdsEspeciesGerenciais(String cdsEspeciesGerenciais) {
		Object oldValue = this.cdsEspeciesGerenciais;
		this.cdsEspeciesGerenciais = cdsEspeciesGerenciais;
        changeSupport.firePropertyChange("cdsEspeciesGerenciais", oldValue, cdsEspeciesGerenciais);
	}


	public String getCdsEspeciesGerenciais() {
		return cdsEspeciesGerenciais;
	}
	

	public void setCdsEstruturasGerenciais(String cdsEstruturasGerenciais) {
		Object oldValue = this.cdsEstruturasGerenciais;
		this.cdsEstruturasGerenciais = cdsEstruturasGerenciais;
        changeSupport.firePropertyChange("cdsEstruturasGerenciais", oldValue, cdsEstruturasGerenciais);
	}

	
	public String getCdsEstruturasGerenciais() {
		return cdsEstruturasGerenciais;
	}
	
	
	/**
	 * Listeners that filter events by the name cdsEmpresas would stop seeing this change if the
	 * string and the field name drifted apart.
	 */
	public void setCdsEmpresas(String cdsEmpresas) {
		Object oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	
	public String getCdsEmpresas() {
		return cdsEmpresas;
	}	
}
