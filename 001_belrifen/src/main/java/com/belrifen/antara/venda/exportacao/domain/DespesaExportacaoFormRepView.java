/*
 * Bean holding the filter for an export expense report: a date range, a report type code, a
 * company and an economic index. Each setter fires a property change through the shared support,
 * so listeners follow every field, and getFormattedEmpresa builds a company label from its code
 * and trade name.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class DespesaExportacaoFormRepView implements Serializable {

    /**
     * The two report-type codes defined here for dmTipoRelatorio; setDmTipoRelatorio does not
     * check its argument against them.
     */
    static public String PREVISTO_E_REALIZADO   = "A";
    static public String SOMENTE_NAO_REALIZADO  = "P";

	private LocalDate dtInicio;
	private LocalDate dtFim;
	private String dmTipoRelatorio;
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;

	/**
	 * Events fire only when old and new values differ or one of them is null, per
	 * PropertyChangeSupport.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@SuppressWarnings("unused")
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	@SuppressWarnings("unused")
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicio() {
		return this.dtInicio;
	}
	public void setDtInicio(LocalDate dtInicio) {
	    LocalDate oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	public LocalDate getDtFim() {
		return this.dtFim;
	}
	public void setDtFim(LocalDate dtFim) {
	    LocalDate oldValue = this.dtFim;
		this.dtFim = dtFim;
		changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
	}

	public String getDmTipoRelatorio() { return this.dmTipoRelatorio; }
	public void setDmTipoRelatorio(String dmTipoRelatorio) {
	    String oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {

        return empresa;
    }

    /**
     * @param empresa
     *            the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue, empresa);


    }

    /**
     * @return the indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {

        return indiceEconomico;
    }

    /**
     * @param indiceEconomico
     *            the indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico",oldValue, indiceEconomico);


    }

    /**
     * Joins company code and trade name with " - ", e.g. code 3 and name N give "3 - N"; empresa
     * must be set first or the call throws NullPointerException. A null part is rendered as the
     * text "null".
     */
    public String getFormattedEmpresa() {
        return getEmpresa().getCdEmpresa() + " - " + getEmpresa().getNmFantasia();
    }

}
