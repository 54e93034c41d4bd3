/*
 * Holds one dated period of a leather necessity item: stock, demand, work-in-progress, incoming
 * and nomenclator quantities plus audit stamps. The derived getters combine these quantities
 * through DecimalUtil. getQtStockBalance adds the four supply figures and getQtBalance subtracts
 * demand; isNecessary and getQtAbsoluteBalance read that balance. isChemicalNecessary and
 * getQtBalanceNaoConsiderandoWIP repeat the calculation without WIP. Identity rests on the
 * database id alone: equals and hashCode use only idLeatherNecessityPeriod.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class LeatherNecessityPeriod implements Serializable {

	private Integer idLeatherNecessityPeriod;

	private LeatherNecessityItem leatherNecessityItem;

	private LocalDate dataReferenciaPeriodo;

	private Double qtStock;

	private Double qtDemand;

	private Double qtWIP;

	private Double qtIncoming;

	private String usuarioStamp;

	private Date dataStamp;

	private Double qtNomenclator;

	/**
	 * Sets all five quantities to zero, so the balance calculations start from 0.0 rather than
	 * null on a fresh period. Setters can still store null later.
	 */
	public LeatherNecessityPeriod() {
		super();
		this.qtDemand = 0.0d;
		this.qtIncoming = 0.0d;
		this.qtNomenclator = 0.0d;
		this.qtStock = 0.0d;
		this.qtWIP = 0.0d;
	}


	/**
	 * Although it is declared after the constructor, this initializer runs before the constructor
	 * body, as all field initializers do. Setters can therefore fire events as soon as the object
	 * exists.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdLeatherNecessityPeriod() {
		return this.idLeatherNecessityPeriod;
	}

	public void setIdLeatherNecessityPeriod(Integer idLeatherNecessityPeriod) {
		Object oldValue = this.idLeatherNecessityPeriod;
		this.idLeatherNecessityPeriod = idLeatherNecessityPeriod;
		this.changeSupport.firePropertyChange("idLeatherNecessityPeriod", oldValue, idLeatherNecessityPeriod);
	}

	public LeatherNecessityItem getLeatherNecessityItem() {
		return this.leatherNecessityItem;
	}

	public void setLeatherNecessityItem(LeatherNecessityItem leatherNecessityItem) {
		Object oldValue = this.leatherNecessityItem;
		this.leatherNecessityItem = leatherNecessityItem;
		this.changeSupport.firePropertyChange("leatherNecessityItem", oldValue, leatherNecessityItem);
	}

	public LocalDate getDataReferenciaPeriodo() {
		return this.dataReferenciaPeriodo;
	}

	public void setDataReferenciaPeriodo(LocalDate dataReferenciaPeriodo) {
		Object oldValue = this.dataReferenciaPeriodo;
		this.dataReferenciaPeriodo = dataReferenciaPeriodo;
		this.changeSupport.firePropertyChange("dataReferenciaPeriodo", oldValue, dataReferenciaPeriodo);
	}

	public Double getQtStock() {
		return qtStock;
	}

	public void setQtStock(Double qtStock) {
		Object oldValue = this.qtStock;
		this.qtStock = qtStock;
		this.changeSupport.firePropertyChange("qtStock", oldValue, qtStock);
	}

	public Double getQtDemand() {
		return qtDemand;
	}

	public void setQtDemand(Double qtDemand) {
		Object oldValue = this.qtDemand;
		this.qtDemand = qtDemand;
		this.changeSupport.firePropertyChange("qtDemand", oldValue, qtDemand);
	}

	public Double getQtWIP() {
		return qtWIP;
	}

	public void setQtWIP(Double qtWIP) {
		Object oldValue = this.qtWIP;
		this.qtWIP = qtWIP;
		this.changeSupport.firePropertyChange("qtWIP", oldValue, qtWIP);
	}

	public Double getQtIncoming() {
		return qtIncoming;
	}

	public void setQtIncoming(Double qtIncoming) {
		Object oldValue = this.qtIncoming;
		this.qtIncoming = qtIncoming;
		this.changeSupport.firePropertyChange("qtIncoming", oldValue, qtIncoming);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Double getQtNomenclator() {
		return qtNomenclator;
	}

	public void setQtNomenclator(Double qtNomenclator) {
		Object oldValue = this.qtNomenclator;
		this.qtNomenclator = qtNomenclator;
		this.changeSupport.firePropertyChange("qtNomenclator", oldValue, qtNomenclator);
	}

	/**
	 * Retorna a quantidade de estoque partindo dos incomings, nomenclaturas,
	 * couros em processamento e estoque.
	 */
	public Double getQtStockBalance() {
		// Example: incoming 10, nomenclator 5, WIP 20 and stock 15 give a stock balance of 50.
		return DecimalUtil.somar(16, qtIncoming, qtNomenclator, qtWIP, qtStock);
	}

	/**
	 * Retorna o balance.
	 * Calculado pela soma das quantidades de couros incoming, nomenclaturas,
	 * em processo e estoque, menos a demanda.
	 */
	public Double getQtBalance() {
		// Continuing the example, demand 60 against the stock balance of 50 gives -10. A negative
		// value means demand exceeds supply in this period.
		return DecimalUtil.subtrair(16, getQtStockBalance(), qtDemand);
	}

	/**
	 * Indica que existe necessidade de compra de couros resultante do balance
	 * no período.
	 */
	public boolean isNecessary() {
		// Only a strictly negative balance counts, so a balance of exactly zero is treated as
		// covered. The example's -10 returns true.
		return getQtBalance() < 0;
	}

	/**
	 * Retorna o valor absoluto do balance.
	 */
	public Double getQtAbsoluteBalance() {
		// The sign is dropped, so both a shortage of -10 and a surplus of 10 return 10. Callers
		// pair this with isNecessary to tell the two apart.
		return Math.abs(getQtBalance());

	}

	/**
	 * Indica necessidade de compra de químicos: o balance calculado sem
	 * considerar o WIP é negativo.
	 */
	public boolean isChemicalNecessary() {
		// Uses the same formula as getQtBalance but leaves qtWIP out. With the example figures, 10
		// + 5 + 15 - 60 = -30, so this returns true. If WIP were 50, the leather balance would be
		// +20 and isNecessary would be false, yet this check would still return true.
		Double balanceSemWIP = DecimalUtil.subtrair(16, DecimalUtil.somar(16, qtIncoming, qtNomenclator, qtStock),
				qtDemand);
		return balanceSemWIP < 0;
	}

	/**
	 * Retorna o valor absoluto do balance desconsiderando o WIP.
	 */
	public Double getQtBalanceNaoConsiderandoWIP() {
		// Repeats the WIP-free calculation and returns its absolute value, which is 30 for the
		// example. Because the sign is lost, callers need isChemicalNecessary to know whether 30
		// is a shortage or a surplus.
		Double balanceSemWIP = DecimalUtil.subtrair(16, DecimalUtil.somar(16, qtIncoming, qtNomenclator, qtStock),
				qtDemand);
		return Math.abs(balanceSemWIP);
	}

	/**
	 * Consulta o tipo de período semanal/mensal agregado à instância.
	 */
	public PeriodoSemanalMensalEnum getTipoPeriodo() {
		// Walks five links from the item up to the forecast. The item, step, necessity, version
		// and forecast must all be set, or a NullPointerException is raised.
		return getLeatherNecessityItem().getLeatherNecessityStep().getLeatherNecessity().getSaleForecastVersion().getSaleForecast().getTipoPeriodo();
	}


	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof LeatherNecessityPeriod))
			return false;
		LeatherNecessityPeriod castedObj = (LeatherNecessityPeriod) o;
		// A period with no id equals only itself, through the identity check above. Two unsaved
		// instances are never equal, even when every quantity and date matches.
		if ((null == this.idLeatherNecessityPeriod) || (null == castedObj.idLeatherNecessityPeriod)) {
			return false;
		}
		return this.idLeatherNecessityPeriod.equals(castedObj.idLeatherNecessityPeriod);
	}

	@Override
	public int hashCode() {
		// Built from the class name and the same id that equals compares, so saved periods with
		// equal ids hash alike.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idLeatherNecessityPeriod);
	}

}
