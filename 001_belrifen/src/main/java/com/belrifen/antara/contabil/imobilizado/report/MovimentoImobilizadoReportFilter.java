/*
 * Carries the criteria of the fixed asset movement report: a date range, one asset, one group, a
 * supplier, an economic index, a depreciation method and an open or closed state. Each setter
 * replaces its field and then notifies the registered listeners with the property name, the old
 * value and the new value. Nothing here validates or combines the fields, so a null means only
 * that the field was never set or was cleared.
 */
package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.manutencao.domain.AbertoEncerrado;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the fixed asset movement report.
 */
public class MovimentoImobilizadoReportFilter implements Serializable {

	/**
	 * The period bounds are separate properties, and nothing keeps dtInicial on or before dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * The filter can hold a single asset and a group at the same time, and no rule here makes them
	 * agree.
	 */
	private ItemImobilizado itemImobilizado;
	private GrupoImobilizado grupoImobilizado;
	/**
	 * The supplier is kept as a generic person with no check on its role.
	 */
	private Pessoa fornecedor;
	private IndiceEconomico indiceEconomico;
	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;
	/**
	 * Open or closed state, using a type from the industrial maintenance package.
	 */
	private AbertoEncerrado abertoEncerrado;

	/**
	 * Its source is this filter, and it is serialized together with it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The event goes out after the field changes, and none is sent when the date set is equal
		// to the current one.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public ItemImobilizado getItemImobilizado() {
		return itemImobilizado;
	}

	public void setItemImobilizado(ItemImobilizado itemImobilizado) {
		ItemImobilizado oldValue = this.itemImobilizado;
		this.itemImobilizado = itemImobilizado;
		changeSupport.firePropertyChange("itemImobilizado", oldValue, itemImobilizado);
	}

	public GrupoImobilizado getGrupoImobilizado() {
		return grupoImobilizado;
	}

	public void setGrupoImobilizado(GrupoImobilizado grupoImobilizado) {
		GrupoImobilizado oldValue = this.grupoImobilizado;
		this.grupoImobilizado = grupoImobilizado;
		changeSupport.firePropertyChange("grupoImobilizado", oldValue, grupoImobilizado);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public MetodoDepreciacaoImobilizado getMetodoDepreciacaoImobilizado() {
		return metodoDepreciacaoImobilizado;
	}

	public void setMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		MetodoDepreciacaoImobilizado oldValue = this.metodoDepreciacaoImobilizado;
		this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
		changeSupport.firePropertyChange("metodoDepreciacaoImobilizado", oldValue, metodoDepreciacaoImobilizado);
	}

	public AbertoEncerrado getAbertoEncerrado() {
		return abertoEncerrado;
	}

	public void setAbertoEncerrado(AbertoEncerrado abertoEncerrado) {
		AbertoEncerrado oldValue = this.abertoEncerrado;
		this.abertoEncerrado = abertoEncerrado;
		// Setting null after a value fires an event whose new value is null, so listeners must
		// accept a cleared state.
		changeSupport.firePropertyChange("abertoEncerrado", oldValue, abertoEncerrado);
	}
}
