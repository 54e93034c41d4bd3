package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Holds the search criteria for the detailed cost stock query and exposes them as bound
 * properties. Each setter except setIdsBatches records the old value, assigns the new one and
 * fires a PropertyChangeEvent named after the field, so registered listeners can react to every
 * criterion change. The batch id set travels with the filter but is transient and raises no
 * events.
 */
public class ConsultaEstoqueCustoDetalhadoFilter implements Serializable {

	private Empresa empresa;	
	private LocalDate dtSaldoEstoque;
	private String cdsLocalizacoesEstoques;
	private String cdsGrupoProdutos;
	private String cdsProdutos;
	private String cdsArtigos;
	private TipoValorCusto tipoValorCusto;
	private SimNao dmAgruparPorProduto;

	/**
	 * Transient, so it is null after the filter is deserialised, and it must be set again before
	 * use.
	 */
	private transient Set<Long> idsBatches;
	/**
	 * Created with this filter as the event source. Listeners on this object receive every
	 * notification from the setters below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
		// Setting the same company again therefore stays silent, but passing null twice still
		// fires.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);		
	}

	public LocalDate getDtSaldoEstoque() {
		return dtSaldoEstoque;
	}

	public void setDtSaldoEstoque(LocalDate dtSaldoEstoque) {
		Object oldValue = this.dtSaldoEstoque;
		this.dtSaldoEstoque = dtSaldoEstoque;
		changeSupport.firePropertyChange("dtSaldoEstoque", oldValue, dtSaldoEstoque);		
	}

	public String getCdsLocalizacoesEstoques() {
		return cdsLocalizacoesEstoques;
	}

	public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
		Object oldValue = this.cdsLocalizacoesEstoques;
		this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
		changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
	}

	public String getCdsGrupoProdutos() {
		return cdsGrupoProdutos;
	}

	public void setCdsGrupoProdutos(String cdsGrupoProdutos) {
		Object oldValue = this.cdsGrupoProdutos;
		this.cdsGrupoProdutos = cdsGrupoProdutos;
		changeSupport.firePropertyChange("cdsGrupoProdutos", oldValue, cdsGrupoProdutos);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public TipoValorCusto getTipoValorCusto() {
		return tipoValorCusto;
	}

	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		Object oldValue = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
	}


	public SimNao getDmAgruparPorProduto() {
		return dmAgruparPorProduto;
	}

	public void setDmAgruparPorProduto(SimNao dmAgruparPorProduto) {
		Object oldValue = this.dmAgruparPorProduto;
		this.dmAgruparPorProduto = dmAgruparPorProduto;
		changeSupport.firePropertyChange("dmAgruparPorProduto", oldValue, dmAgruparPorProduto);
	}


	/**
	 * Compares by identity with SimNao.SIM, so a null or any other value means no grouping by
	 * product.
	 */
	public boolean agruparPorProduto() {
		return SimNao.SIM == getDmAgruparPorProduto();
	}

	public Set<Long> getIdsBatches() {
		return idsBatches;
	}


	/**
	 * Unlike the other setters, this one fires no event, so listeners never learn of a change to
	 * the batch ids.
	 */
	public void setIdsBatches(Set<Long> idsBatches) {
		this.idsBatches = idsBatches;
	}


}
