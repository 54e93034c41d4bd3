/*
 * Holds the criteria for an order value flow query: company, a date range, which order kind to
 * include, and an order status. Each setter fires a PropertyChangeEvent with the old and the new
 * value, so listeners such as bound UI fields see every change. The show methods turn the chosen
 * order kind into one yes/no flag per kind. Leaving the kind unset selects every kind.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.QualPedidoEnum;
import com.belrifen.antara.enums.SituacaoPedidoEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PedidoValorFluxoFilter implements Serializable{

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private QualPedidoEnum qualPedidoEnum;
	private SituacaoPedidoEnum statusPedido;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.changeSupport.firePropertyChange("empresa", this.empresa, this.empresa=empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is passed before the assignment runs, so listeners receive both the old
		// and the new date.
		this.changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial=dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal=dtFinal);
	}

	public QualPedidoEnum getQualPedidoEnum() {
		return qualPedidoEnum;
	}

	public void setQualPedidoEnum(QualPedidoEnum qualPedidoEnum) {
		this.changeSupport.firePropertyChange("qualPedidoEnum",this.qualPedidoEnum , this.qualPedidoEnum=qualPedidoEnum);
	}

	public SituacaoPedidoEnum getStatusPedido() {
		return statusPedido;
	}

	public void setStatusPedido(SituacaoPedidoEnum statusPedido) {
		this.changeSupport.firePropertyChange("statusPedido", this.statusPedido, this.statusPedido=statusPedido);
	}
	
	/**
	 * True when no kind is chosen or the kind is sales orders; the other two show methods follow
	 * the same rule, so with null all three are true and with a chosen kind exactly one is.
	 */
	public boolean showPedidoVenda(){
		return getQualPedidoEnum() == null || QualPedidoEnum.PEDIDO_VENDA.equals(getQualPedidoEnum());
	}

	public boolean showPedidoCompra(){
		return getQualPedidoEnum() == null || QualPedidoEnum.PEDIDO_COMPRA.equals(getQualPedidoEnum());
	}

	public boolean showPedidoCompraCouro(){
		return getQualPedidoEnum() == null || QualPedidoEnum.PEDIDO_COMPRA_COURO.equals(getQualPedidoEnum());
	}
	
}
