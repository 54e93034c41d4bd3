/*
 * Stores the monetary totals of one ItemBeneficiamento under one ParametroIndexador: processed,
 * returned, invoiced, and the remaining balance. It derives unit values by dividing each total by
 * the matching quantity on the linked item. Setters for stored properties record the old value and
 * then fire a PropertyChangeEvent through the shared changeSupport. The unit getters and
 * getVlSaldo compute their result from other fields whenever the inputs are present. The saldo
 * chain depends on vlBeneficiamento, vlRetorno and itemBeneficiamento being set first.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ItemBeneficiamentoIdx implements Serializable, InterfaceIdx {
	
	private Integer idItemBeneficiamentoIdx;

	private ParametroIndexador parametroIndexador;

	/**
	 * The unit getters divide by quantities read from this item, so a null item disables every
	 * derived unit value.
	 */
	private ItemBeneficiamento itemBeneficiamento;

	@IdxUpdater
	private Double vlBeneficiamento;

	@IdxUpdater
	private Double vlRetorno;

	@IdxUpdater
	private Double vlFaturado;

	@IdxUpdater
	private Double vlBeneficiamentoUnitario;

	@IdxUpdater
	private Double vlRetornoUnitario;

	@IdxUpdater
	private Double vlFaturadoUnitario;
	
	@IdxUpdater
	private Double vlSaldoUnitario;
	
	@IdxUpdater
	private Double vlSaldo;

	private Date dataStamp;

	private String usuarioStamp;

	private Double vlIndEconomico;

	// Bean Support
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdItemBeneficiamentoIdx() {
		return idItemBeneficiamentoIdx;
	}

	public void setIdItemBeneficiamentoIdx(Integer idItemBeneficiamentoIdx) {
		Integer oldValue = this.idItemBeneficiamentoIdx;
		this.idItemBeneficiamentoIdx = idItemBeneficiamentoIdx;
		// PropertyChangeSupport fires no event when the old and new values are equal and non-null,
		// so setting the same id twice notifies only once. The same rule holds for every setter
		// that fires an event.
		changeSupport.firePropertyChange("idItemBeneficiamentoIdx", oldValue, idItemBeneficiamentoIdx);
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public ItemBeneficiamento getItemBeneficiamento() {
		return itemBeneficiamento;
	}

	public void setItemBeneficiamento(ItemBeneficiamento itemBeneficiamento) {
		ItemBeneficiamento oldValue = this.itemBeneficiamento;
		this.itemBeneficiamento = itemBeneficiamento;
		changeSupport.firePropertyChange("itemBeneficiamento", oldValue, itemBeneficiamento);
	}

	public Double getVlBeneficiamento() {
		return vlBeneficiamento;
	}

	public void setVlBeneficiamento(Double vlBeneficiamento) {
		Double oldValue = this.vlBeneficiamento;
		this.vlBeneficiamento = vlBeneficiamento;
		// The event is fired under the field name. Listeners
		// bound to "vlBeneficiamento" get the notification.
		changeSupport.firePropertyChange("vlBeneficiamento", oldValue, vlBeneficiamento);
	}

	public Double getVlRetorno() {
		return vlRetorno;
	}

	public void setVlRetorno(Double vlRetorno) {
		Double oldValue = this.vlRetorno;
		this.vlRetorno = vlRetorno;
		changeSupport.firePropertyChange("vlRetorno", oldValue, vlRetorno);
	}

	public Double getVlFaturado() {
		return vlFaturado;
	}

	public void setVlFaturado(Double vlFaturado) {
		Double oldValue = this.vlFaturado;
		this.vlFaturado = vlFaturado;
		changeSupport.firePropertyChange("vlFaturado", oldValue, vlFaturado);
	}

	/**
	 * Unlike the other unit getters, this one gives a stored non-null vlBeneficiamentoUnitario
	 * priority. It derives the value only when that field is null, vlBeneficiamento is set, and
	 * the item's qtBeneficiamento is above zero. For example, 300.0 divided by a quantity of 4
	 * gives 75.0. A zero or null quantity falls through and returns the null field.
	 */
	public Double getVlBeneficiamentoUnitario() {
		if (this.vlBeneficiamentoUnitario == null) {
			if (this.vlBeneficiamento != null) {
				if ((this.itemBeneficiamento) != null) {
					if (this.itemBeneficiamento.getQtBeneficiamento() != null) {
						if (this.itemBeneficiamento.getQtBeneficiamento()
								.doubleValue() > 0d) {
							return new Double(this.vlBeneficiamento
									.doubleValue()
									/ (this.itemBeneficiamento)
											.getQtBeneficiamento().doubleValue());
						}
					}
				}
			}
		}
		return this.vlBeneficiamentoUnitario;
	}

	public void setVlBeneficiamentoUnitario(Double vlBeneficiamentoUnitario) {
		Double oldValue = this.vlBeneficiamentoUnitario;
		this.vlBeneficiamentoUnitario = vlBeneficiamentoUnitario;
		changeSupport.firePropertyChange("vlBeneficiamentoUnitario", oldValue, vlBeneficiamentoUnitario);
	}

	/**
	 * Derivation takes priority here: vlFaturado divided by the item's qtFaturada is returned
	 * whenever both are set and the quantity is positive. The stored field is returned only
	 * otherwise. For example, 90.0 over 3 gives 30.0.
	 */
	public Double getVlFaturadoUnitario() {
		if (this.vlFaturado != null) {
			if ((this.itemBeneficiamento) != null) {
				if (this.itemBeneficiamento.getQtFaturada() != null) {
					if (this.itemBeneficiamento.getQtFaturada()
							.doubleValue() > 0d) {
						return new Double(this.vlFaturado.doubleValue()
								/ (this.itemBeneficiamento).getQtFaturada()
										.doubleValue());
					}
				}
			}
		}
		return this.vlFaturadoUnitario;
	}

	public void setVlFaturadoUnitario(Double vlFaturadoUnitario) {
	}

	/**
	 * This getter follows the same order as getVlFaturadoUnitario, using vlRetorno and qtRetorno.
	 * A zero qtRetorno avoids division and returns the stored vlRetornoUnitario.
	 */
	public Double getVlRetornoUnitario() {		
		if (this.vlRetorno != null) {
			if ((this.itemBeneficiamento) != null) {
				if (this.itemBeneficiamento.getQtRetorno() != null) {
					if (this.itemBeneficiamento.getQtRetorno()
							.doubleValue() > 0d) {
						return new Double(this.vlRetorno.doubleValue()
								/ (this.itemBeneficiamento).getQtRetorno()
										.doubleValue());
					}
				}
			}
		}
		return this.vlRetornoUnitario;
	}

	public void setVlRetornoUnitario(Double vlRetornoUnitario) {
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	/**
	 * Both totals are converted to BigDecimal through their decimal text, so the subtraction works
	 * on the printed digits instead of binary doubles. For example, 10.1 minus 3.05 gives 7.05. If
	 * either total is null, the stored vlSaldo is returned instead.
	 */
	public Double getVlSaldo() {
		if( (this.getVlBeneficiamento() != null) && 
			(this.getVlRetorno() != null) ){
			BigDecimal beneficiamento = new BigDecimal(this.getVlBeneficiamento().toString());
			BigDecimal retorno = new BigDecimal(this.getVlRetorno().toString());
			beneficiamento.setScale(2, BigDecimal.ROUND_UP);
			retorno.setScale(2, BigDecimal.ROUND_UP);
			return new Double(beneficiamento.subtract(retorno).doubleValue());
		}else return this.vlSaldo;
	}

	public void setVlSaldo(Double vlSaldoTotal) {
	}
	
	
	/**
	 * Divides the derived saldo from getVlSaldo, not the stored field, by the item's qtSaldo when
	 * that quantity is positive. For example, a saldo of 7.05 over 3 gives about 2.35.
	 */
	public Double getVlSaldoUnitario() {
		if ((this.getVlSaldo() != null) && 
			(this.itemBeneficiamento) != null) {
			if (this.itemBeneficiamento.getQtSaldo() != null) {
				if (this.itemBeneficiamento.getQtSaldo()
						.doubleValue() > 0d) {
					return new Double(this.getVlSaldo().doubleValue()
							/ (this.itemBeneficiamento).getQtSaldo()
									.doubleValue());
				}
			}
		}

		return this.vlSaldoUnitario;
	}

	public void setVlSaldoUnitario(Double vlSaldoUnitario) {
	}

	/**
	 * The hash uses only the class name and the id, matching equals. Changing the id after the
	 * object is placed in a hash collection moves it to a different bucket.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idItemBeneficiamentoIdx);
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (! (o instanceof ItemBeneficiamentoIdx)) return false;
		ItemBeneficiamentoIdx castedObj = (ItemBeneficiamentoIdx) o;
		// A null id on either side makes the objects unequal, so two unsaved instances match only
		// when they are the same reference.
		if (this.idItemBeneficiamentoIdx == null || 
		    castedObj.getIdItemBeneficiamentoIdx() == null) return false;
		return this.idItemBeneficiamentoIdx.equals(
		       castedObj.getIdItemBeneficiamentoIdx());
	}

	/**
	 * Prints only the stored totals and stamps. Derived unit values, saldo, the indexer and the
	 * item are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemBeneficiamentoIdx:");
		buffer.append(" idItemBeneficiamentoIdx: ");
		buffer.append(this.idItemBeneficiamentoIdx);
		buffer.append(" vlBeneficiamento: ");
		buffer.append(this.vlBeneficiamento);
		buffer.append(" vlRetorno: ");
		buffer.append(this.vlRetorno);
		buffer.append(" vlFaturado: ");
		buffer.append(this.vlFaturado);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" vlIndEconomico: ");
		buffer.append(this.vlIndEconomico);		
		buffer.append("]");
		return buffer.toString();
	}

	public Double getVlMovimento() {
		return null;
	}
}
