/*
 * Holds text, enum, date, company and economic-index selections as a mutable bean whose setters
 * each broadcast a change event. Every setter follows the same sequence: read the current field,
 * overwrite it, then pass the old and new values to the shared PropertyChangeSupport under the
 * field's own name. Listeners registered through addPropertyChangeListener see each edit right
 * after it is stored, and can read the whole filter back through the getters. No setter validates,
 * normalizes or cross-checks its input, so every value comes back exactly as it was set, nulls
 * included.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.ItemFornecidoTipoRelatorio;
import com.belrifen.antara.enums.OpcaoDataEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ItemFornecidoFilter implements Serializable {

	/**
	 * The five String values are stored as given; nothing here splits, trims or checks them, and
	 * null and an empty string are kept apart, so changing one into the other still fires an
	 * event.
	 */
	private String cdsFornecedores;
	private String cdsGruposProdutos;
	private String cdsProdutos;
	private String idsTiposNotas;
	private String eventosFinanceiros;
	
	/**
	 * Three separate IndiceEconomico slots, each set and announced under its own property name;
	 * nothing in this class links them, so callers must keep them consistent.
	 */
	private IndiceEconomico indiceFiltro;
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEmpresa;

	private ItemFornecidoTipoRelatorio dmTipoRelatorio;
	
	private SimNao dmQuebraGrupoFornecedor;
	private SimNao dmQuebraTipoNota;
	private SimNao dmQuebraNota;
	private SimNao dmQuebraProduto;
	
	private OpcaoDataEnum dmOpcaoData;
	
	/**
	 * No rule ties dtInicial to dtFinal here; a start later than the end is stored without
	 * complaint.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	private Empresa empresa;
	
	/**
	 * Created once per instance with this filter as the event source, so a listener watching
	 * several filters can tell which one changed.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    /**
     * Registers a listener for every property; adding the same listener twice makes it receive
     * each event twice.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
    	changeSupport.addPropertyChangeListener(listener);
    }
    
    /**
     * Drops one registration of the listener; removing a listener that was never added does
     * nothing.
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
    	changeSupport.removePropertyChangeListener(listener);
    }

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setCdsFornecedores(String cdsFornecedores) {
		// The old value must be read before the assignment, otherwise the event would carry the
		// new value twice and, when it is non-null, be suppressed as no change.
		final Object oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		// Fires synchronously on the calling thread; no event goes out when old and new are equal
		// and non-null, but setting null over null does fire. Setting the same non-null text twice
		// notifies listeners only once.
		this.changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}


	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		final Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		this.changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}


	public void setCdsProdutos(String cdsProdutos) {
		final Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		this.changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setIdsTiposNotas(String idsTiposNotas) {
		final Object oldValue = this.idsTiposNotas;
		this.idsTiposNotas = idsTiposNotas;
		this.changeSupport.firePropertyChange("idsTiposNotas", oldValue, idsTiposNotas);
	}

	public String getIdsTiposNotas() {
		return idsTiposNotas;
	}

	public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
		final Object oldValue = this.indiceFiltro;
		this.indiceFiltro = indiceFiltro;
		this.changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
	}

	public IndiceEconomico getIndiceFiltro() {
		return indiceFiltro;
	}

	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		final Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * Enum equality is identity, so selecting the current constant again fires nothing, while
	 * clearing it to null fires an event carrying the previous constant.
	 */
	public void setDmTipoRelatorio(ItemFornecidoTipoRelatorio dmTipoRelatorio) {
		final Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		this.changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	public ItemFornecidoTipoRelatorio getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	public void setDmQuebraGrupoFornecedor(SimNao dmQuebraGrupoFornecedor) {
		final Object oldValue = this.dmQuebraGrupoFornecedor;
		this.dmQuebraGrupoFornecedor = dmQuebraGrupoFornecedor;
		this.changeSupport.firePropertyChange("dmQuebraGrupoFornecedor", oldValue, dmQuebraGrupoFornecedor);
	}

	public SimNao getDmQuebraGrupoFornecedor() {
		return dmQuebraGrupoFornecedor;
	}

	public void setDmQuebraTipoNota(SimNao dmQuebraTipoNota) {
		final Object oldValue = this.dmQuebraTipoNota;
		this.dmQuebraTipoNota = dmQuebraTipoNota;
		this.changeSupport.firePropertyChange("dmQuebraTipoNota", oldValue, dmQuebraTipoNota);
	}

	public SimNao getDmQuebraTipoNota() {
		return dmQuebraTipoNota;
	}

	public void setDmQuebraNota(SimNao dmQuebraNota) {
		final Object oldValue = this.dmQuebraNota;
		this.dmQuebraNota = dmQuebraNota;
		this.changeSupport.firePropertyChange("dmQuebraNota", oldValue, dmQuebraNota);
	}

	public SimNao getDmQuebraNota() {
		return dmQuebraNota;
	}

	public void setDmQuebraProduto(SimNao dmQuebraProduto) {
		final Object oldValue = this.dmQuebraProduto;
		this.dmQuebraProduto = dmQuebraProduto;
		this.changeSupport.firePropertyChange("dmQuebraProduto", oldValue, dmQuebraProduto);
	}

	public SimNao getDmQuebraProduto() {
		return dmQuebraProduto;
	}

	public void setDmOpcaoData(OpcaoDataEnum dmOpcaoData) {
		final Object oldValue = this.dmOpcaoData;
		this.dmOpcaoData = dmOpcaoData;
		this.changeSupport.firePropertyChange("dmOpcaoData", oldValue, dmOpcaoData);
	}

	public OpcaoDataEnum getDmOpcaoData() {
		return dmOpcaoData;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}


	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		final Object oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		this.changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	/**
	 * Empresa is stored by reference; later changes made inside that object fire no event here,
	 * because only this setter notifies.
	 */
	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public String getEventosFinanceiros() {
		return eventosFinanceiros;
	}

	/**
	 * Listeners can tell changes apart only by the property-name string, so it has to stay in step
	 * with the field if the field is renamed.
	 */
	public void setEventosFinanceiros(String eventosFinanceiros) {
		final Object oldValue = this.eventosFinanceiros;
		this.eventosFinanceiros = eventosFinanceiros;
		this.changeSupport.firePropertyChange("eventosFinanceiros", oldValue, eventosFinanceiros);
	}

}
