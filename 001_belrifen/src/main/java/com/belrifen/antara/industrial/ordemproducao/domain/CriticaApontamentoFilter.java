/*
 * Holds the criteria for a check of production postings: company, date range, cdsTipoOp and
 * cdsArtigo text, unit of measure, allowed percentage variation and allowed repetition count.
 * Every setter stores the new value and then publishes the change through one shared
 * PropertyChangeSupport, so bound listeners such as a form see each edit. A listener only receives
 * events from setters that run after it has been registered.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CriticaApontamentoFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsTipoOp;
	private String cdsArtigo;
	private UnidadeMedida unidadeMedida;
	private Double percentVariacaoPermitida;
	private Integer nrVezesPermitido;

	/**
	 * Created with this filter as the event source. It is package-private, so classes in this
	 * package can fire or inspect events directly. PropertyChangeSupport drops an event when the
	 * old and new values are equal and non-null, so setting the same value twice notifies
	 * listeners only once.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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
		// The old value is read before the field is overwritten because the event carries both
		// values. Reading it after the assignment would make old and new identical, and the event
		// would be suppressed; the other setters follow the same order.
		Object oldValue = this.empresa;
		this.empresa = empresa;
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

	public String getCdsTipoOp() {
		return cdsTipoOp;
	}

	public void setCdsTipoOp(String cdsTipoOp) {
		Object oldValue = this.cdsTipoOp;
		this.cdsTipoOp = cdsTipoOp;
		changeSupport.firePropertyChange("cdsTipoOp", oldValue, cdsTipoOp);
	}

	public String getCdsArtigo() {
		return cdsArtigo;
	}

	public void setCdsArtigo(String cdsArtigo) {
		Object oldValue = this.cdsArtigo;
		this.cdsArtigo = cdsArtigo;
		changeSupport.firePropertyChange("cdsArtigo", oldValue, cdsArtigo);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Integer getNrVezesPermitido() {
		return nrVezesPermitido;
	}

	public void setNrVezesPermitido(Integer nrVezesPermitido) {
		Object oldValue = this.nrVezesPermitido;
		this.nrVezesPermitido = nrVezesPermitido;
		changeSupport.firePropertyChange("nrVezesPermitido", oldValue, nrVezesPermitido);
	}

	public Double getPercentVariacaoPermitida() {
		return percentVariacaoPermitida;
	}

	public void setPercentVariacaoPermitida(Double percentVariacaoPermitida) {
		Object oldValue = this.percentVariacaoPermitida;
		this.percentVariacaoPermitida = percentVariacaoPermitida;
		changeSupport.firePropertyChange("percentVariacaoPermitida", oldValue, percentVariacaoPermitida);
	}

}
