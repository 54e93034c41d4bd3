package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter bean for the weighing report; every setter fires a PropertyChangeEvent named after its
 * field, so bound UI components see each change.
 */
public class ControlePesagemFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsTipoOp;
	private String cdsArtigo;
	private Integer nrOrdemProducao;
	private Empresa empresa;
	private String cdsOperacoes;

	/**
	 * Listeners registered here are not part of serialized state only if PropertyChangeSupport
	 * skips non-serializable listeners; the support object itself is serialized with the filter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	/**
	 * @param dtInicial the dtInicial to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// PropertyChangeSupport fires nothing when old and new values are equal or both null, so
		// setting the same date twice notifies no one.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);	
	}
	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	/**
	 * @param dtFinal the dtFinal to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);	
	}
	/**
	 * @return the cdsTipoOp
	 */
	public String getCdsTipoOp() {
		return cdsTipoOp;
	}
	/**
	 * @param cdsTipoOp the cdsTipoOp to set
	 */
	public void setCdsTipoOp(String cdsTipoOp) {
		Object oldValue = this.cdsTipoOp;
		this.cdsTipoOp = cdsTipoOp;
		changeSupport.firePropertyChange("cdsTipoOp", oldValue, cdsTipoOp);	
	}
	/**
	 * @return the cdsArtigo
	 */
	public String getCdsArtigo() {
		return cdsArtigo;
	}
	/**
	 * @param cdsArtigo the cdsArtigo to set
	 */
	public void setCdsArtigo(String cdsArtigo) {
		Object oldValue = this.cdsArtigo;
		this.cdsArtigo = cdsArtigo;
		changeSupport.firePropertyChange("cdsArtigo", oldValue, cdsArtigo);	
	}
	/**
	 * @return the nrOrdemProducao
	 */
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	/**
	 * @param nrOrdemProducao the nrOrdemProducao to set
	 */
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Object oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);	
	}
	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		// The old value is captured before assignment; reading it after would report identical old
		// and new values and suppress the event.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);		
	}
	/**
	 * @return the cdsOperacoes
	 */
	public String getCdsOperacoes() {
		return cdsOperacoes;
	}
	/**
	 * @param cdsOperacoes the cdsOperacoes to set
	 */
	public void setCdsOperacoes(String cdsOperacoes) {
		Object oldValue = this.cdsOperacoes;
		this.cdsOperacoes = cdsOperacoes;
		// The property name string must match the field name, since binding code looks listeners
		// up by this exact name.
		changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
		
	}
	
    
}
