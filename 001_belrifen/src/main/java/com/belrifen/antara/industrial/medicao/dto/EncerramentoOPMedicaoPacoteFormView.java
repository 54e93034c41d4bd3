/*
 * Holds the selections of a form for closing a production order by measured packages: the order,
 * the company, the start and end dates, the package measurements and the measurements to ignore.
 * Each setter fires a PropertyChangeEvent with the old and new value through changeSupport, so a
 * listener added with addPropertyChangeListener receives changes to every property.
 */
package com.belrifen.antara.industrial.medicao.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class EncerramentoOPMedicaoPacoteFormView implements Serializable{

	private static final long serialVersionUID = 1L;
	private OrdemProducao ordemProducao;
	private Empresa empresa;
	/**
	 * No order between dtInicio and dtFim is enforced here; either may be null or later than the
	 * other.
	 */
	private LocalDate dtInicio;
	private LocalDate dtFim;
	/**
	 * Both lists are kept as the references passed in. Adding or removing elements fires no event;
	 * only a setter call does, and a setter call with an equal list fires nothing.
	 */
	private List<MedicaoPacote> medicoesPacotesParaIgnorar;
	private List<MedicaoPacote> medicoesPacotes;
	
	/**
	 * Listeners can only be registered for all properties here; unlike EncerramentoOPMedicaoDTO,
	 * there is no overload that takes a property name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public EncerramentoOPMedicaoPacoteFormView() {
		super();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		Object oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		Object oldValue = this.dtFim;
		this.dtFim = dtFim;
		changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
	}

	public List<MedicaoPacote> getMedicoesPacotesParaIgnorar() {
		return medicoesPacotesParaIgnorar;
	}

	public void setMedicoesPacotesParaIgnorar(List<MedicaoPacote> medicoesPacotesParaIgnorar) {
		Object oldValue = this.medicoesPacotesParaIgnorar;
		this.medicoesPacotesParaIgnorar = medicoesPacotesParaIgnorar;
		changeSupport.firePropertyChange("medicoesPacotesParaIgnorar", oldValue, medicoesPacotesParaIgnorar);
	}

	public List<MedicaoPacote> getMedicoesPacotes() {
		return medicoesPacotes;
	}

	public void setMedicoesPacotes(List<MedicaoPacote> medicoesPacotes) {
		Object oldValue = this.medicoesPacotes;
		this.medicoesPacotes = medicoesPacotes;
		changeSupport.firePropertyChange("medicoesPacotes", oldValue, medicoesPacotes);
	}
	
}
