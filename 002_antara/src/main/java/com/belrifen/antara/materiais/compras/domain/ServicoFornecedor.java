/*
 * Models a supplier service record: a product used as the service, a company, audit stamp fields
 * and three child collections (product groups, characteristic details, prices). Every setter
 * reports its change through a PropertyChangeSupport, giving registered listeners the property
 * name with old and new values. The add methods create a missing list, point the child back to
 * this object and then append it, so parent and child are linked both ways. Changes made inside a
 * list that already exists raise no event here.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServicoFornecedor implements Serializable {
	
	
	private Integer idServicoFornecedor;
	private Produto produtoServico;	
	private List<ServicoFornecedorGrupoProduto> servicosFornecedoresGruposProdutos;	
	private List<ServicoFornecedorDetalheCaracteristica> servicosFornecedoresDetalhesCaracteristicas;	
	private List<ServicoFornecedorPreco> servicosFornecedoresPrecos;
	private Empresa empresa;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * One support instance per object, with this as the event source; listeners registered through
	 * the two methods below receive every event the setters fire.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdServicoFornecedor() {
		return idServicoFornecedor;
	}

	public void setIdServicoFornecedor(Integer idServicoFornecedor) {
		// The old value is captured before assignment so the event carries both;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same Integer again is silent.
		Object oldValue = this.idServicoFornecedor;
		this.idServicoFornecedor = idServicoFornecedor;
		changeSupport.firePropertyChange("idServicoFornecedor", oldValue, idServicoFornecedor);
	}

	public Produto getProdutoServico() {
		return produtoServico;
	}

	public void setProdutoServico(Produto produtoServico) {
		Object oldValue = this.produtoServico;
		this.produtoServico = produtoServico;
		changeSupport.firePropertyChange("produtoServico", oldValue, produtoServico);
	}

	public List<ServicoFornecedorDetalheCaracteristica> getServicosFornecedoresDetalhesCaracteristicas() {
		return servicosFornecedoresDetalhesCaracteristicas;
	}

	public void setServicosFornecedoresDetalhesCaracteristicas(List<ServicoFornecedorDetalheCaracteristica> servicosFornecedoresDetalhesCaracteristicas) {
		Object oldValue = this.servicosFornecedoresDetalhesCaracteristicas;
		this.servicosFornecedoresDetalhesCaracteristicas = servicosFornecedoresDetalhesCaracteristicas;
		// Lists compare by contents, so replacing a list with an equal one fires no event.
		changeSupport.firePropertyChange("servicosFornecedoresDetalhesCaracteristicas", oldValue, servicosFornecedoresDetalhesCaracteristicas);
	}

	/**
	 * On a fresh object the first call fires one event for the list going from null to empty;
	 * later calls only append and fire nothing for this list. A null argument throws
	 * NullPointerException at the back-reference call, after the list may already have been
	 * created.
	 */
	public void addServicoFornecedorDetalheCaracteristica(ServicoFornecedorDetalheCaracteristica servicoFornecedorDetalheCaracteristica) {

		if (getServicosFornecedoresDetalhesCaracteristicas() == null) {
			setServicosFornecedoresDetalhesCaracteristicas(new ArrayList<ServicoFornecedorDetalheCaracteristica>());
		}

		// Setting the back-reference also fires the child's own servicoFornecedor event to the
		// child's listeners, before the child is in this list.
		servicoFornecedorDetalheCaracteristica.setServicoFornecedor(this);

		getServicosFornecedoresDetalhesCaracteristicas().add(servicoFornecedorDetalheCaracteristica);

	}

	public List<ServicoFornecedorPreco> getServicosFornecedoresPrecos() {
		return servicosFornecedoresPrecos;
	}

	public void setServicosFornecedoresPrecos(List<ServicoFornecedorPreco> servicosFornecedoresPrecos) {
		Object oldValue = this.servicosFornecedoresPrecos;
		this.servicosFornecedoresPrecos = servicosFornecedoresPrecos;
		changeSupport.firePropertyChange("servicosFornecedoresPrecos", oldValue, servicosFornecedoresPrecos);
	}

	public void addServicoFornecedorPreco(ServicoFornecedorPreco servicoFornecedorPreco) {

		if (getServicosFornecedoresPrecos() == null) {
			setServicosFornecedoresPrecos(new ArrayList<ServicoFornecedorPreco>());
		}

		// Same order as for characteristic details: link, then append; duplicates are not checked,
		// so adding one price twice puts it in the list twice.
		servicoFornecedorPreco.setServicoFornecedor(this);

		getServicosFornecedoresPrecos().add(servicoFornecedorPreco);

	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<ServicoFornecedorGrupoProduto> getServicosFornecedoresGruposProdutos() {
		return servicosFornecedoresGruposProdutos;
	}

	public void setServicosFornecedoresGruposProdutos(List<ServicoFornecedorGrupoProduto> servicosFornecedoresGruposProdutos) {
		Object oldValue = this.servicosFornecedoresGruposProdutos;
		this.servicosFornecedoresGruposProdutos = servicosFornecedoresGruposProdutos;
		changeSupport.firePropertyChange("servicosFornecedoresGruposProdutos", oldValue, servicosFornecedoresGruposProdutos);
	}

	public void addServicoFornecedorGrupoProduto(ServicoFornecedorGrupoProduto servicoFornecedorGrupoProduto) {

		if (getServicosFornecedoresGruposProdutos() == null) {
			setServicosFornecedoresGruposProdutos(new ArrayList<ServicoFornecedorGrupoProduto>());
		}

		// The group gets its back-reference before it is appended, matching the other two add
		// methods.
		servicoFornecedorGrupoProduto.setServicoFornecedor(this);

		getServicosFornecedoresGruposProdutos().add(servicoFornecedorGrupoProduto);

	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
}
