/*
 * Holds the selection for a cost query over production orders, pre-orders and batches, along with
 * the quantity, report-type and cost-value choices and a closing unit of measure. It is a JavaBean
 * that announces its changes. Every setter keeps the old value, stores the new one and then fires
 * a PropertyChangeEvent through the shared changeSupport, so bound listeners receive both values.
 * The two is-methods derive booleans from the enum fields. addIdBatch grows the batch set in place
 * without firing any event.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.antara.enums.AnaliticoSinteticoDireto;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ConsultaCustoOPParameters implements Serializable {

	private Empresa empresa;
	private Set<Integer> idsOrdensProducoes;
	private Set<Integer> idsPreOrdensProducoes;
	private Set<Long> idsBatches; // identifca os batches que devem ser consultados  
	private PrincipalGerencial tipoQuantidade; 
	private AnaliticoSinteticoDireto tipoRelatorio;
	private TipoValorCusto tipoValorCusto;
	
	private UnidadeMedida unidadeMedidaEncerramentoOP;
	
	
	/**
	 * Shared by every setter. PropertyChangeSupport sends no event when old and new are equal and
	 * non-null, so passing the same Set instance back to a setter notifies nobody.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	  
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
	    changeSupport.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
	    changeSupport.removePropertyChangeListener(pcl);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		// The old value is read before the assignment; read afterwards, the event would carry the
		// new value twice and be dropped as unchanged.
		final Empresa old = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", old, empresa);
	}
	
	public Set<Integer> getIdsOrdensProducoes() {
		return idsOrdensProducoes;
	}
	
	public void setIdsOrdensProducoes(Set<Integer> idsOrdensProducoes) {
		final Set<Integer> old = this.idsOrdensProducoes;
		this.idsOrdensProducoes = idsOrdensProducoes;
		changeSupport.firePropertyChange("idsOrdensProducoes", old, idsOrdensProducoes);
	}
	
	public Set<Integer> getIdsPreOrdensProducoes() {
		return idsPreOrdensProducoes;
	}
	
	public void setIdsPreOrdensProducoes(Set<Integer> idsPreOrdensProducoes) {
		final Set<Integer> old = this.idsPreOrdensProducoes;
		this.idsPreOrdensProducoes = idsPreOrdensProducoes;
		changeSupport.firePropertyChange("idsPreOrdensProducoes", old, idsPreOrdensProducoes);
	}
	
	public PrincipalGerencial getTipoQuantidade() {
		return tipoQuantidade;
	}
	
	public void setTipoQuantidade(
			PrincipalGerencial tipoQuantidade) {
		final PrincipalGerencial old = this.tipoQuantidade;
		this.tipoQuantidade = tipoQuantidade;
		changeSupport.firePropertyChange("tipoQuantidade", old, tipoQuantidade);
	}
	
	public AnaliticoSinteticoDireto getTipoRelatorio() {
		return tipoRelatorio;
	}
		
	public void setTipoRelatorio(
			AnaliticoSinteticoDireto tipoRelatorio) {
		final AnaliticoSinteticoDireto old = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", old, tipoRelatorio);
	}
		
	public TipoValorCusto getTipoValorCusto() {
		return tipoValorCusto;
	}
	
	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		final TipoValorCusto old = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		changeSupport.firePropertyChange("tipoValorCusto", old, tipoValorCusto);
	}
	
	/**
	 * Compares the enum constant by identity, so a null tipoRelatorio yields false instead of
	 * throwing.
	 */
	public boolean isRelatorioSintetico() {
		return AnaliticoSinteticoDireto.SINTETICO == getTipoRelatorio();
	}

	/**
	 * Also false when tipoQuantidade is null; any constant other than PRINCIPAL gives false as
	 * well.
	 */
	public boolean isUnidadePrincipal() {
		return PrincipalGerencial.PRINCIPAL == getTipoQuantidade();
	}
	
	public Set<Long> getIdsBatches() {
		return idsBatches;
	}
	
	public void setIdsBatches(Set<Long> idsBatches) {
		final Set<Long> old = this.idsBatches;
		this.idsBatches = idsBatches;
		changeSupport.firePropertyChange("idsBatches", old, idsBatches);
	}
	
	/**
	 * Creates a HashSet on first use, so callers need not call setIdsBatches beforehand, and a
	 * duplicate id leaves the set unchanged. The set is changed in place and no property change is
	 * fired, so idsBatches listeners are not told about ids added here. If a set was passed to
	 * setIdsBatches, that same object receives the id.
	 */
	public void addIdBatch(final Long idBatch){
		if (idsBatches == null){
			idsBatches = new HashSet<Long>();
		}
		idsBatches.add(idBatch);
	}

	public UnidadeMedida getUnidadeMedidaEncerramentoOP() {
		return unidadeMedidaEncerramentoOP;
	}

	public void setUnidadeMedidaEncerramentoOP(
			UnidadeMedida unidadeMedidaEncerramentoOP) {
		final UnidadeMedida old = this.unidadeMedidaEncerramentoOP;
		this.unidadeMedidaEncerramentoOP = unidadeMedidaEncerramentoOP;
		changeSupport.firePropertyChange("unidadeMedidaEncerramentoOP", old, unidadeMedidaEncerramentoOP);
	}

}
