/*
 * Holds the parameters of a report query: a company, a date range, the requesting user, three id
 * strings, an order-type code string, a detail type and a with-or-without-chart choice. Each
 * setter stores the new value and then passes the old and new values to the listeners added
 * through addPropertyChangeListener, so a bound form or view can follow each edit. Getters return
 * the stored value unchanged.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.RelatorioComOuSemGraficoEnum;
import com.belrifen.antara.enums.TipoDetalheTamanhoClasseEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ClassificacaoPeleTamanhoClasseFilter implements Serializable{

	private Empresa empresa;
	
	//data para consulta do relatório (parametro)
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	private UsuarioAntara usuarioAntara;
	
	/**
	 * These three strings and cdsTipoOrdemProducao start as empty strings, so their getters return
	 * "" rather than null unless a caller explicitly sets null.
	 */
	private String idsAnimalBase = "";
	private String idsTamanho    = "";
	private String idsClasses    = "";
	private TipoDetalheTamanhoClasseEnum tipoDetalhe;
	private RelatorioComOuSemGraficoEnum tipoRelatorio;
	private String cdsTipoOrdemProducao = "";
	
	
	
	/**
	 * Uses this filter as the event source for every setter. PropertyChangeSupport sends no event
	 * when the old and new values are equal and non-null, so setting the same value again notifies
	 * no one. Setting null over null still fires an event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	// ///////////////////////////////////////////////////////////////////
	//
	// BEANS
	//
	// ///////////////////////////////////////////////////////////////////
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners receive events named after the field that changed, for example "dtInicial" or
		// "tipoRelatorio", with the value before and after the change.
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value must be captured before the assignment. Reading it afterwards would pass
		// the new value twice, and for a non-null value no event would be sent.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}

	public String getIdsAnimalBase() {
		return idsAnimalBase;
	}

	public void setIdsAnimalBase(String idsAnimalBase) {
		Object oldValue = this.idsAnimalBase;
		this.idsAnimalBase = idsAnimalBase;
		// The event name must match the property name that listeners check. Any other spelling
		// would reach listeners under a name they do not expect.
		this.changeSupport.firePropertyChange("idsAnimalBase", oldValue, this.idsAnimalBase);
	}

	public String getIdsTamanho() {
		return idsTamanho;
	}

	public void setIdsTamanho(String idsTamanho) {
		Object oldValue = this.idsTamanho;
		this.idsTamanho = idsTamanho;
		this.changeSupport.firePropertyChange("idsTamanho", oldValue, this.idsTamanho);
	}

	public String getIdsClasses() {
		return idsClasses;
	}

	public void setIdsClasses(String idsClasses) {
		Object oldValue = this.idsClasses;
		this.idsClasses = idsClasses;
		this.changeSupport.firePropertyChange("idsClasses", oldValue, this.idsClasses);
	}

	
	public void setTipoDetalhe(TipoDetalheTamanhoClasseEnum tipoDetalhe) {
		Object oldValue = this.tipoDetalhe;
		this.tipoDetalhe = tipoDetalhe;
		// Enum values are compared with equals, so choosing the constant already selected produces
		// no event.
		changeSupport.firePropertyChange("tipoDetalhe", oldValue, this.tipoDetalhe);
	}

	public TipoDetalheTamanhoClasseEnum getTipoDetalhe() {
		return tipoDetalhe;
	}
	
	public void setTipoRelatorio(RelatorioComOuSemGraficoEnum tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, this.tipoRelatorio);
	}

	public RelatorioComOuSemGraficoEnum getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setCdsTipoOrdemProducao(String cdsTipoOrdemProducao) {
		Object oldValue = this.cdsTipoOrdemProducao;
		this.cdsTipoOrdemProducao = cdsTipoOrdemProducao;
		changeSupport.firePropertyChange("cdsTipoOrdemProducao", oldValue, this.cdsTipoOrdemProducao);
	}
	
	public String getCdsTipoOrdemProducao() {
		return cdsTipoOrdemProducao;
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		// The user is compared with equals on UsuarioAntara, so whether re-setting an equal user
		// fires an event depends on that class.
		this.changeSupport.firePropertyChange("usuarioAntara", oldValue, this.usuarioAntara);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

}
