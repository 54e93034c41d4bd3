/*
 * Holds the criteria for a production-control report grouped by supplier brand, as a JavaBean
 * whose setters notify registered PropertyChangeListener objects. A caller adds listeners with
 * addPropertyChangeListener. Each later setXxx call fires an event whose property name equals the
 * field name and which carries the old and new values. Getters return the stored value unchanged,
 * so any criterion that was never set stays null.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.ControleProducaoFurosRaiasReportType;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable together with its changeSupport field; when it is serialized, PropertyChangeSupport
 * writes only the listeners that are themselves Serializable, so the rest are dropped.
 */
public class ControleProducaoMarcaFornecedorFilter implements Serializable{
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private DetalheCaracteristica defeitoFuro;
	private DetalheCaracteristica defeitoRaia;
	private String cdsEstadosPeles;
	private String cdsFornecedores;
	private String cdsMarcasFornecedores;	
	private String cdsGruposProdutos;
	private String cdsTiposOPDesconsiderar;
	private ControleProducaoFurosRaiasReportType reportType;
	private Double peMinimaMedicaoPartida;
	private TipoDataControleProducao tipoDataControleProducao;
	private Empresa empresa;
	
	/**
	 * Built with this filter as the event source, so getSource() on every event returns the
	 * filter. The one instance is shared by all setters and by both listener methods.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * A listener added here gets events for every property of the filter, not for a single name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	
	/**
	 * Removing a listener that was never added, or passing null, leaves the listener list
	 * unchanged.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	

	public Double getPeMinimaMedicaoPartida() {
		return peMinimaMedicaoPartida;
	}

	public void setPeMinimaMedicaoPartida(Double peMinimaMedicaoPartida) {
		// The old value is read before the assignment so the event can carry both values. Reading
		// it afterwards would report two identical values.
		Object oldValue = this.peMinimaMedicaoPartida;
		this.peMinimaMedicaoPartida = peMinimaMedicaoPartida;
		// PropertyChangeSupport fires no event when the old and new values are equal and non-null,
		// so setting 5.0 twice notifies only once. Setting null over null still fires.
		changeSupport.firePropertyChange("peMinimaMedicaoPartida", oldValue, peMinimaMedicaoPartida);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The name literal must match the property exactly, because listeners tell properties
		// apart with getPropertyName(). Renaming the field without changing this string leaves
		// those listeners unaware of the change.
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

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;		
		this.empresa = empresa;
		// Whether setting an equal Empresa again fires an event depends on Empresa.equals, which
		// the change support uses for its equality check.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public DetalheCaracteristica getDefeitoFuro() {
		return defeitoFuro;
	}

	public void setDefeitoFuro(DetalheCaracteristica defeitoFuro) {
		Object oldValue = this.defeitoFuro;		
		this.defeitoFuro = defeitoFuro;
		changeSupport.firePropertyChange("defeitoFuro", oldValue, defeitoFuro);
	}

	public DetalheCaracteristica getDefeitoRaia() {
		return defeitoRaia;
	}

	public void setDefeitoRaia(DetalheCaracteristica defeitoRaia) {
		Object oldValue = this.defeitoRaia;		
		this.defeitoRaia = defeitoRaia;
		changeSupport.firePropertyChange("defeitoRaia", oldValue, defeitoRaia);
	}

	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}

	public void setCdsEstadosPeles(String cdsEstadosPeles) {
		Object oldValue = this.cdsEstadosPeles;		
		this.cdsEstadosPeles = cdsEstadosPeles;
		changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
	}

	public ControleProducaoFurosRaiasReportType getReportType() {
		return reportType;
	}

	public void setReportType(ControleProducaoFurosRaiasReportType reportType) {
		Object oldValue = this.reportType;		
		this.reportType = reportType;
		// A listener can react to a new report type the same way as to any other criterion; the
		// event's property name is "reportType".
		changeSupport.firePropertyChange("reportType", oldValue, reportType);
	}

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setCdsFornecedores(String cdsFornecedores) {
		Object oldValue = this.cdsFornecedores;		
		this.cdsFornecedores = cdsFornecedores;
		changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public String getCdsMarcasFornecedores() {
		return cdsMarcasFornecedores;
	}


	public void setCdsMarcasFornecedores(String cdsMarcasFornecedores) {
		Object oldValue = this.cdsMarcasFornecedores;		
		this.cdsMarcasFornecedores = cdsMarcasFornecedores;
		changeSupport.firePropertyChange("cdsMarcasFornecedores", oldValue, cdsMarcasFornecedores);
	}
	
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}


	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;		
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}


	public String getCdsTiposOPDesconsiderar() {
		return cdsTiposOPDesconsiderar;
	}


	public void setCdsTiposOPDesconsiderar(String cdsTiposOPDesconsiderar) {
		Object oldValue = this.cdsTiposOPDesconsiderar;		
		this.cdsTiposOPDesconsiderar = cdsTiposOPDesconsiderar;
		// This string property follows the same pattern as the other cds criteria: it is stored as
		// given and fired under its own field name.
		changeSupport.firePropertyChange("cdsTiposOPDesconsiderar", oldValue, cdsTiposOPDesconsiderar);
	}


	public TipoDataControleProducao getTipoDataControleProducao() {
		return tipoDataControleProducao;
	}


	public void setTipoDataControleProducao(TipoDataControleProducao tipoDataControleProducao) {
		Object oldValue = this.tipoDataControleProducao;		
		this.tipoDataControleProducao = tipoDataControleProducao;
		// This is the last bound property. Any new criterion added to the filter needs the same
		// capture, assign and fire steps to reach listeners.
		changeSupport.firePropertyChange("tipoDataControleProducao", oldValue, tipoDataControleProducao);
	}
	
}
