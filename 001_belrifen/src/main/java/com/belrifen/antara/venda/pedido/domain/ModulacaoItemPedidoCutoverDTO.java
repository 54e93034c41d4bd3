/*
 * Carries one modulation line as a bindable bean. It pairs resolved objects, such as the product,
 * class and index parameter, with raw values such as the product code, class id and class code and
 * name, along with the value, percentage and index value. Every setter stores the value and then
 * fires a property change event under the field's name through one PropertyChangeSupport, which
 * drops the event when the old and new values are equal and non-null.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Without equals or hashCode overrides, two instances compare by identity, so collections treat
 * each as distinct even when all fields match.
 */
public class ModulacaoItemPedidoCutoverDTO implements Serializable {

	private Produto produto;
	private String cdProduto;
	private DetalheCaracteristica classe;
	/**
	 * Typed as Number, so it accepts any numeric wrapper; read it with a conversion such as
	 * intValue or longValue rather than a cast.
	 */
	private Number idDcClasse;
	private String cdDcClasseZim;
	private String nmDcClasseZim;
	private Double vlModulacao;
	private Double peModulacao;
	private Double vlIndEconomico;
	private ParametroIndexador parametroIndexador;

	/**
	 * Listeners added here hear every setter. The object and raw fields are set independently, so
	 * setting produto does not update cdProduto, and setting cdProduto does not update produto.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		final Produto oldValue = this.produto;
		this.produto = produto;
		// Passing this.produto after the assignment sends the same value as the argument; the
		// event fires after the field changes, so handlers read the new value.
		changeSupport.firePropertyChange("produto", oldValue, this.produto);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		final String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, this.cdProduto);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		final DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, this.classe );
	}

	public Number getIdDcClasse() {
		return idDcClasse;
	}

	public void setIdDcClasse(Number idDcClasse) {
		final Number oldValue = this.idDcClasse;
		this.idDcClasse = idDcClasse;
		changeSupport.firePropertyChange("idDcClasse", oldValue, this.idDcClasse);
	}

	public String getCdDcClasseZim() {
		return cdDcClasseZim;
	}

	public void setCdDcClasseZim(String cdDcClasseZim) {
		final String oldValue = this.cdDcClasseZim;
		this.cdDcClasseZim = cdDcClasseZim;
		changeSupport.firePropertyChange("cdDcClasseZim", oldValue, this.cdDcClasseZim);
	}

	public String getNmDcClasseZim() {
		return nmDcClasseZim;
	}

	public void setNmDcClasseZim(String nmDcClasseZim) {
		final String oldValue = this.nmDcClasseZim;
		this.nmDcClasseZim = nmDcClasseZim;
		changeSupport.firePropertyChange("nmDcClasseZim", oldValue, this.nmDcClasseZim);
	}

	/**
	 * vlModulacao and peModulacao are independent fields; setting one does not recompute the
	 * other.
	 */
	public Double getVlModulacao() {
		return vlModulacao;
	}

	public void setVlModulacao(Double vlModulacao) {
		final Double oldValue = this.vlModulacao;
		this.vlModulacao = vlModulacao;
		changeSupport.firePropertyChange("vlModulacao", oldValue, this.vlModulacao);
	}

	public Double getPeModulacao() {
		return peModulacao;
	}

	public void setPeModulacao(Double peModulacao) {
		final Double oldValue = this.peModulacao;
		this.peModulacao = peModulacao;
		changeSupport.firePropertyChange("peModulacao", oldValue, this.peModulacao);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		final Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, this.vlIndEconomico);
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		final ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, this.parametroIndexador);
	}
}
