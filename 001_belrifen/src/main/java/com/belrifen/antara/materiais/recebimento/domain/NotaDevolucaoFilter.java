/*
 * Gathers the criteria for a return-invoice report: a date range, an economic index, a
 * nature-of-operation item and its nature, a representative, a supplier, a company, a unit of
 * measure and a report-type string. Each setter records the old value, assigns the new one and
 * fires a property-change event with the field's name, so a form bound to the filter sees every
 * edit. Every criterion starts as null, and nothing here validates or combines them.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaDevolucaoFilter  implements Serializable {

	/**
	 * No check keeps dtInicial on or before dtFinal. A reversed or half-open range passes through
	 * unchanged.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	private IndiceEconomico indiceEconomico;
	private ItemNatureza itemNatureza;
	private NaturezaOperacao naturezaOperacao;
	/**
	 * Both fields hold a Pessoa but fire events under different names. A listener must check the
	 * property name to tell which role changed.
	 */
	private Pessoa representante;
	private Pessoa fornecedor;
	private Empresa empresa;
	private UnidadeMedida unidadeMedidaP2;
	/**
	 * Free text with no allowed set checked here. It fires its event under the name
	 * dmTipoRelatorio, like the other setters.
	 */
	private String dmTipoRelatorio;

	/**
	 * Events reach only listeners added through addPropertyChangeListener. When old and new values
	 * are equal and non-null, no event fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public NotaDevolucaoFilter() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	public void setDmTipoRelatorio(String dmTipoRelatorio) {
		String oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		// Setting the same string again fires nothing, because the old and new values are equal.
		changeSupport.firePropertyChange("dmTipoRelatorio",oldValue,dmTipoRelatorio);
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	/**
	 * itemNatureza and naturezaOperacao are set independently. Choosing one does not clear or
	 * check the other.
	 */
	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldValue = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
	}

	public ItemNatureza getItemNatureza() {
		return this.itemNatureza;
	}

	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		NaturezaOperacao oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return this.naturezaOperacao;
	}

	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	public Pessoa getRepresentante() {
		return this.representante;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public Pessoa getFornecedor() {
		return this.fornecedor;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * Only stores the unit and fires its change. Quantities are not converted here.
	 */
	public void setUnidadeMedidaP2(UnidadeMedida unidadeMedidaP2) {
		UnidadeMedida oldValue = this.unidadeMedidaP2;
		this.unidadeMedidaP2 = unidadeMedidaP2;
		changeSupport.firePropertyChange("unidadeMedidaP2", oldValue,
				unidadeMedidaP2);
	}

	public UnidadeMedida getUnidadeMedidaP2() {
		return this.unidadeMedidaP2;
	}


}
