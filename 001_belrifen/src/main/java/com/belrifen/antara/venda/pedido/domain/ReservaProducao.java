/*
 * Holds a production reservation header and its item reservations as a serializable JavaBean.
 * Every setter follows the same pattern: save the current value, assign the new one, then fire a
 * bound property event named exactly after the field through the shared changeSupport. Listeners
 * added with addPropertyChangeListener therefore see each edit. Getters hand back the stored
 * references directly, with no copying or defaults, so any field may be null until it is set.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ReservaProducao implements java.io.Serializable {

	private Integer idReservaProducao;
	private String nrReservaProducao;
	private LocalDate dtEmissao;
	private Pessoa cliente;
	private Companhia companhia;
	private UnidadeMedida unidadeMedida;
	private Double qtTotalFabricar;
	private Date dataStamp;
	private String usuarioStamp;
	
	/**
	 * Stored and returned as the same list reference; adding or removing items in place fires no
	 * event, only setItensReservas does.
	 */
	private List<ReservaItemProducao> itensReservas;

	/**
	 * One support object per bean, with this bean as the event source; PropertyChangeSupport skips
	 * firing when old and new values are equal and non-null, so setting an equal value again
	 * notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
	
	public Double getQtTotalFabricar() {
		return qtTotalFabricar;
	}

	public void setQtTotalFabricar(Double qtTotalFabricar) {
		// The old value must be read before the assignment, otherwise the event would carry the
		// new value on both sides and be suppressed.
		Object oldValue = this.qtTotalFabricar;
		this.qtTotalFabricar = qtTotalFabricar;
		changeSupport.firePropertyChange("qtTotalFabricar", oldValue, qtTotalFabricar);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public Companhia getCompanhia() {
		return companhia;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public Integer getIdReservaProducao() {
		return idReservaProducao;
	}

	public void setIdReservaProducao(Integer idReservaProducao) {
		Object oldValue = this.idReservaProducao;
		this.idReservaProducao = idReservaProducao;
		changeSupport.firePropertyChange("idReservaProducao", oldValue, idReservaProducao);
	}

	public String getNrReservaProducao() {
		return nrReservaProducao;
	}

	public void setNrReservaProducao(String nrReservaProducao) {
		Object oldValue = this.nrReservaProducao;
		this.nrReservaProducao = nrReservaProducao;
		changeSupport.firePropertyChange("nrReservaProducao", oldValue, nrReservaProducao);
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public void setCompanhia(Companhia companhia) {
		Object oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public List<ReservaItemProducao> getItensReservas() {
		return itensReservas;
	}

	/**
	 * List equality compares elements, so passing a different list with the same elements in the
	 * same order fires no event.
	 */
	public void setItensReservas(List<ReservaItemProducao> itensReservas) {
		Object oldValue = this.itensReservas;
		this.itensReservas = itensReservas;
		changeSupport.firePropertyChange("itensReservas", oldValue, itensReservas);
	}
	
}
