package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.OrdemProducaoSemMovimentacaoOrdemEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter bean for the production order report; each setter fires a change event named after its
 * field so form bindings stay in step. No field is required, so any of them may be null when the
 * filter is read.
 */
public class OrdemProducaoSemMovimentacaoFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtEntrada;
	private String cdTipoOrdemProducao;
	private String cdArtigo;
	private String cdCor;
	private String cdEspessura;
	private Integer nrDias;
	private UnidadeMedida unidadeMedidaGer;
	private UnidadeMedida unidadeMedida;
	private OrdemProducaoSemMovimentacaoOrdemEnum ordem;
	 
	  /**
	   * Created per instance with this filter as the event source; listeners added through the two
	   * methods below are the only ones notified.
	   */
	  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	 
	  public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	  }
	 
	  public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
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
		// The previous value is kept only to build the event; equal old and new values, including
		// two nulls, produce no notification.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}
	/**
	 * @return the dtEntrada
	 */
	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	/**
	 * @param dtEntrada the dtEntrada to set
	 */
	public void setDtEntrada(LocalDate dtEntrada) {
		Object oldValue = this.dtEntrada;
		this.dtEntrada = dtEntrada;
		changeSupport.firePropertyChange("dtEntrada",oldValue,dtEntrada);
	}
	/**
	 * @return the cdTipoOrdemProducao
	 */
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	/**
	 * @param cdTipoOrdemProducao the cdTipoOrdemProducao to set
	 */
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		Object oldValue = this.cdTipoOrdemProducao;
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
		changeSupport.firePropertyChange("cdTipoOrdemProducao",oldValue,cdTipoOrdemProducao);
	}
	/**
	 * @return the cdArtigo
	 */
	public String getCdArtigo() {
		return cdArtigo;
	}
	/**
	 * @param cdArtigo the cdArtigo to set
	 */
	public void setCdArtigo(String cdArtigo) {
		Object oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo",oldValue,cdArtigo);
	}
	/**
	 * @return the cdCor
	 */
	public String getCdCor() {
		return cdCor;
	}
	/**
	 * @param cdCor the cdCor to set
	 */
	public void setCdCor(String cdCor) {
		Object oldValue = this.cdCor;
		this.cdCor = cdCor;
		changeSupport.firePropertyChange("cdCor",oldValue,cdCor);
	}
	/**
	 * @return the cdEspessura
	 */
	public String getCdEspessura() {
		return cdEspessura;
	}
	/**
	 * @param cdEspessura the cdEspessura to set
	 */
	public void setCdEspessura(String cdEspessura) {
		Object oldValue = this.cdEspessura;
		this.cdEspessura = cdEspessura;
		changeSupport.firePropertyChange("cdEspessura",oldValue,cdEspessura);
	}
	/**
	 * @return the nrDias
	 */
	public Integer getNrDias() {
		return nrDias;
	}
	/**
	 * @param nrDias the nrDias to set
	 */
	public void setNrDias(Integer nrDias) {
		// Stored as given: no range check, so null, zero or negative day counts pass through
		// unchanged.
		Object oldValue = this.nrDias;
		this.nrDias = nrDias;
		changeSupport.firePropertyChange("nrDias",oldValue,nrDias);
	}
	/**
	 * @return the unidadeMedidaGer
	 */
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	/**
	 * @param unidadeMedidaGer the unidadeMedidaGer to set
	 */
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer",oldValue,unidadeMedidaGer);
	}
	/**
	 * @return the unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	/**
	 * @param unidadeMedida the unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida",oldValue,unidadeMedida);
	}
	/**
	 * @return the ordem
	 */
	public OrdemProducaoSemMovimentacaoOrdemEnum getOrdem() {
		return ordem;
	}
	/**
	 * @param ordem the ordem to set
	 */
	public void setOrdem(OrdemProducaoSemMovimentacaoOrdemEnum ordem) {
		// Holds the chosen sort order for the report; null is accepted like any other value.
		Object oldValue = this.ordem;
		this.ordem = ordem;
		changeSupport.firePropertyChange("ordem",oldValue,ordem);
	}
	
}
