/*
 * Holds the filter values for the composition-version report and picks the compiled Jasper file to
 * run. Each setter saves the previous value, stores the new one and then fires a
 * PropertyChangeEvent through changeSupport, so listeners registered with
 * addPropertyChangeListener see both values. getReportFile reads the current analytic/synthetic
 * choice and orientation, so it should be called after those setters have run.
 */
package com.belrifen.antara.industrial.formulacao.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.FormatoRelatorioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConsultaComposicaoVersaoReportFilter implements Serializable {

	private Empresa empresa;
	private ComposicaoVersao composicaoVersao;
	private Integer nrVersao;
	private FormatoRelatorioEnum orientacaoRelatorio;
	private AnaliticoSintetico analiticoSintetico;
	/**
	 * Created with this filter as the event source. PropertyChangeSupport skips an event when the
	 * old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is read before the assignment because otherwise listeners would receive
		// the new value twice.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public ComposicaoVersao getComposicaoVersao() {
		return composicaoVersao;
	}
	
	public void setComposicaoVersao(ComposicaoVersao composicaoVersao) {
		ComposicaoVersao oldValue = this.composicaoVersao;
		this.composicaoVersao = composicaoVersao;
		changeSupport.firePropertyChange("composicaoVersao", oldValue, composicaoVersao);
	}
	
	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		Object oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}
	
	public FormatoRelatorioEnum getOrientacaoRelatorio() {
		return orientacaoRelatorio;
	}

	public void setOrientacaoRelatorio(FormatoRelatorioEnum orientacaoRelatorio) {
		Object oldValue = this.orientacaoRelatorio;
		this.orientacaoRelatorio = orientacaoRelatorio;
		changeSupport.firePropertyChange("orientacaoRelatorio", oldValue, orientacaoRelatorio);
	}
	
	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	/**
	 * Layout follows the two enum fields. ANALITICO with RETRATO gives the analytic portrait file.
	 * ANALITICO with any other orientation, null included, gives the analytic file. Any other
	 * analytic/synthetic value, null included, gives composicaoVersaoRep.jasper.
	 */
	public String getReportFile() {
		if (AnaliticoSintetico.ANALITICO == getAnaliticoSintetico()) {
			if (FormatoRelatorioEnum.RETRATO == getOrientacaoRelatorio()) {
				return "composicaoVersaoAnaliticaRetratoRep.jasper";
			} else {
				return "composicaoVersaoAnaliticaRep.jasper";
			}
		} else {
			return "composicaoVersaoRep.jasper";
		}

	}
	
	
}
