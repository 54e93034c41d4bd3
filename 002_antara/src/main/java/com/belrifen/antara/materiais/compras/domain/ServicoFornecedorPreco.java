/*
 * Records one price for a supplier service: the supplier, an economic index, a unit value and
 * audit stamps, tied back to its service. Each setter captures the old value, assigns, then fires
 * a property change event with the field name to registered listeners.
 * ServicoFornecedor.addServicoFornecedorPreco sets the back-reference before appending the record
 * to its price list.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ServicoFornecedorPreco implements Serializable {

	private Integer idServicoFornecedorPreco;

	private ServicoFornecedor servicoFornecedor;

	private Pessoa fornecedor;

	private IndiceEconomico indiceEconomico;

	/**
	 * Boxed Double, so it is null until a value is set; no range or sign is enforced here.
	 */
	private Double vlUnitario;

	private String usuarioStamp;

	private Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdServicoFornecedorPreco() {
		return idServicoFornecedorPreco;
	}

	public void setIdServicoFornecedorPreco(Integer idServicoFornecedorPreco) {

		Object oldValue = this.idServicoFornecedorPreco;

		this.idServicoFornecedorPreco = idServicoFornecedorPreco;

		// Integer ids compare by value: setting 5 over an existing 5 fires nothing, while 5 over
		// null fires one event.
		changeSupport.firePropertyChange("idServicoFornecedorPreco", oldValue, idServicoFornecedorPreco);

	}

	public ServicoFornecedor getServicoFornecedor() {
		return servicoFornecedor;
	}

	public void setServicoFornecedor(ServicoFornecedor servicoFornecedor) {

		Object oldValue = this.servicoFornecedor;

		this.servicoFornecedor = servicoFornecedor;

		changeSupport.firePropertyChange("servicoFornecedor", oldValue, servicoFornecedor);

	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {

		Object oldValue = this.fornecedor;

		this.fornecedor = fornecedor;

		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);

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

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {

		Object oldValue = this.indiceEconomico;

		this.indiceEconomico = indiceEconomico;

		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);

	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	/**
	 * Same event rule with Double values: 10.0 replacing 10.0 is silent, 10.0 replacing 12.5 fires
	 * with old 12.5 and new 10.0; null replacing null still fires, since the support only skips
	 * equal non-null pairs.
	 */
	public void setVlUnitario(Double vlUnitario) {

		Object oldValue = this.vlUnitario;

		this.vlUnitario = vlUnitario;

		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);

	}
}
