/*
 * Collects the criteria for a product lookup: product codes and name, company, two units of
 * measure, product group, a ProprioTerceiro value, batch control, dmCouroOuQuimico, a list of
 * DetalheCaracteristica and two lists of product types. Every setter stores the value and then
 * fires a property change under the field's name, so screens bound to this filter see each change.
 * The change support is the only object built at construction, and every criterion starts null.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ProdutoDetalheCaracteristicaLookupFilter implements Serializable {

	/**
	 * A Set, so repeated product codes collapse into one. The setter keeps the caller's set
	 * itself, so later changes to that set reach the filter without any event.
	 */
	private Set<String> cdsProdutos;
	private String nmProduto;
	private Empresa empresa;
	private List<DetalheCaracteristica> detalhesCaracteristicas;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private GrupoProduto grupoProduto;

	private ProprioTerceiro proprioTerceiro;

	/**
	 * Batch control and ownership use the SimNao and ProprioTerceiro enums, while dmCouroOuQuimico
	 * stays a raw String, so only dmCouroOuQuimico can hold a value outside a fixed set.
	 */
	private SimNao dmControlaBatch;
	private String dmCouroOuQuimico;

	/**
	 * These are two independent lists of TipoProdutoEnum. Nothing here stops a type from appearing
	 * in both, and both start null rather than empty.
	 */
	private List<TipoProdutoEnum> tiposProdutosApresentar;
	private List<TipoProdutoEnum> tiposProdutosEliminar;

	/**
	 * Created with this filter as the event source. Add listeners before changing criteria,
	 * because events fired earlier are not replayed.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getDmCouroOuQuimico() {
		return dmCouroOuQuimico;
	}

	public void setDmCouroOuQuimico( String dmCouroOuQuimico ) {
		String oldValue = this.dmCouroOuQuimico;
		this.dmCouroOuQuimico = dmCouroOuQuimico;
		// Fires after the assignment, so a listener reading getDmCouroOuQuimico sees the new
		// value. No event is sent when the old and new values are equal and non-null.
		changeSupport.firePropertyChange("dmCouroOuQuimico", oldValue, dmCouroOuQuimico);
	}

	public Set<String> getCdsProdutos() {
		return this.cdsProdutos;
	}

	public void setCdsProdutos(Set<String> cdsProdutos) {
		Set<String> oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
	    // Setting the same Set instance again fires nothing, because old and new are the same
	    // object; pass a new set to notify listeners.
	    changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getNmProduto() {
		return this.nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}	

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public List<DetalheCaracteristica> getDetalhesCaracteristicas() {
		return this.detalhesCaracteristicas;
	}

	public void setDetalhesCaracteristicas(List<DetalheCaracteristica> detalhesCaracteristicas) {
		List<DetalheCaracteristica> oldValue = this.detalhesCaracteristicas;
		this.detalhesCaracteristicas = detalhesCaracteristicas;
		// The list is stored by reference, so adding a DetalheCaracteristica to the list returned
		// by the getter changes the filter silently.
		changeSupport.firePropertyChange("detalhesCaracteristicas", oldValue, detalhesCaracteristicas);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public GrupoProduto getGrupoProduto() {
		return this.grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupoProduto) {
		GrupoProduto oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}

	public ProprioTerceiro getProprioTerceiro() {
		return this.proprioTerceiro;
	}

	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		ProprioTerceiro oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		// Enum constants are compared with equals, so setting the same constant again fires no
		// event, while setting null over null still does.
		changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
	}

	public List<TipoProdutoEnum> getTiposProdutosApresentar() {
		return this.tiposProdutosApresentar;
	}

	public void setTiposProdutosApresentar(List<TipoProdutoEnum> tiposProdutosApresentar) {
		List<TipoProdutoEnum> oldValue = this.tiposProdutosApresentar;
		this.tiposProdutosApresentar = tiposProdutosApresentar;
		changeSupport.firePropertyChange("tiposProdutosApresentar", oldValue, tiposProdutosApresentar);
	}

	public List<TipoProdutoEnum> getTiposProdutosEliminar() {
		return this.tiposProdutosEliminar;
	}

	public void setTiposProdutosEliminar(List<TipoProdutoEnum> tiposProdutosEliminar) {
		List<TipoProdutoEnum> oldValue = this.tiposProdutosEliminar;
		this.tiposProdutosEliminar = tiposProdutosEliminar;
		changeSupport.firePropertyChange("tiposProdutosEliminar", oldValue, tiposProdutosEliminar);
	}

	public SimNao getDmControlaBatch() {
		return this.dmControlaBatch;
	}

	public void setDmControlaBatch(SimNao dmControlaBatch) {
		SimNao oldValue = this.dmControlaBatch;
		this.dmControlaBatch = dmControlaBatch;
		changeSupport.firePropertyChange("dmControlaBatch", oldValue, dmControlaBatch);

	}

}
