/*
 * Filter bean for the production-order billing-forecast report, with each field exposed as a
 * JavaBeans bound property. Every setter stores the new value and then notifies registered
 * listeners, using the field's own name as the property name, so a bound form or component can
 * react to each change. Nothing here validates or combines the fields; they are only the
 * selections made.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.FormatoRelatorioEnum;
import com.belrifen.antara.enums.PedidoOuOp;
import com.belrifen.antara.enums.SituacaoOPPrevisaoFaturamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PrevisaoFaturamentoOpRepFilter implements Serializable{

	private Empresa empresa;

	private IndiceEconomico indiceEconomico;
	
	private TipoOrdemProducao tipoOrdemProducao;
	
	/**
	 * Plain text; this class neither parses nor checks it, and the same holds for
	 * nrsOrdemProducao.
	 */
	private String idsOrdemProducao;

	private String nrsOrdemProducao;

	private FormatoRelatorioEnum tipoRelatorio;
	
	private PedidoOuOp opcaoRelatorio;

	private SituacaoOPPrevisaoFaturamento situacaoOP;

	/**
	 * Holds the listeners. firePropertyChange sends no event when the old and new values are equal
	 * and non-null, so setting the same value twice notifies only once. During serialization, only
	 * listeners that are themselves Serializable are written.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registering the same listener twice makes it receive each event twice, and removing it once
	 * leaves one registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * The old value is captured before assignment so the event carries both values; reading
	 * this.empresa after the assignment gives the same value as the parameter.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}
	
	public String getNrsOrdemProducao() {
		return this.nrsOrdemProducao;
	}

	/**
	 * The event name is the literal field name as a string, so renaming the field without updating
	 * this string would change what listeners receive.
	 */
	public void setNrsOrdemProducao(String nrsOrdemProducao) {
		String oldValue = this.nrsOrdemProducao;
		this.nrsOrdemProducao = nrsOrdemProducao;
		changeSupport.firePropertyChange("nrsOrdemProducao", oldValue, nrsOrdemProducao);
	}
	
	public String getIdsOrdemProducao() {
		return this.idsOrdemProducao;
	}

	public void setIdsOrdemProducao(String idsOrdemProducao) {
		String oldValue = this.idsOrdemProducao;
		this.idsOrdemProducao = idsOrdemProducao;
		changeSupport.firePropertyChange("idsOrdemProducao", oldValue, idsOrdemProducao);
	}

	public FormatoRelatorioEnum getTipoRelatorio() {
		return this.tipoRelatorio;
	}

	public void setTipoRelatorio(FormatoRelatorioEnum tipoRelatorio) {
		FormatoRelatorioEnum oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}
	
	public PedidoOuOp getOpcaoRelatorio() {
		return opcaoRelatorio;
	}

	public void setOpcaoRelatorio(PedidoOuOp opcaoRelatorio) {
		PedidoOuOp oldValue = this.opcaoRelatorio;
		this.opcaoRelatorio = opcaoRelatorio;
		changeSupport.firePropertyChange("opcaoRelatorio", oldValue, opcaoRelatorio);
	}

	public SituacaoOPPrevisaoFaturamento getSituacaoOP() {
		return situacaoOP;
	}

	public void setSituacaoOP(SituacaoOPPrevisaoFaturamento situacaoOP) {
		SituacaoOPPrevisaoFaturamento oldValue = this.situacaoOP;
		this.situacaoOP = situacaoOP;
		changeSupport.firePropertyChange("situacaoOP", oldValue, situacaoOP);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		TipoOrdemProducao oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
}
