/*
 * Adds scale settings to Maquina: the serial-port setup (port, baud rate, parity, stop bits, data
 * bits), a sleep time, a model, a check count, a tolerance and a checksum flag, plus a reference
 * to a separate Maquina. Each setter fires an event through the inherited changeSupport under its
 * field name. Equality and hashing rest only on the inherited idMaquina. The getTx helpers turn
 * enum values or domain codes into display text and return "" when the value is unset.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.BaundRate;
import com.belrifen.antara.enums.DataBits;
import com.belrifen.antara.enums.Parity;
import com.belrifen.antara.enums.PortaComm;
import com.belrifen.antara.enums.ScaleModel;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StopBits;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Balanca extends Maquina implements Serializable {

	/**
	 * This is a separate linked machine, not the scale's own identity. equals and hashCode ignore
	 * it.
	 */
	private Maquina maquina;
	private String dmFabricante;
	private Parity parity;
	private BaundRate baundRate;
	private StopBits stopBits;
	/**
	 * All settings are wrapper types, so each may be null until set, and the getTx helpers and
	 * toString allow for that.
	 */
	private Long sleepTime;
	private PortaComm portaComm;
	private DataBits dataBits;
	private ScaleModel scaleModel;
	private Integer checkCount;
	private Double tolerancia;
	private SimNao checksum;
	
	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}
	
	public String getDmFabricante() {
		return dmFabricante;
	}

	public void setDmFabricante(String dmFabricante) {
		Object oldValue = this.dmFabricante;
		this.dmFabricante = dmFabricante;
		changeSupport.firePropertyChange("dmFabricante", oldValue, dmFabricante);
	}

	/**
	 * A null id on either side gives false, so two unsaved scales are never equal. The same
	 * instance is still equal to itself through the reference check.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		// A plain Maquina that is not a Balanca is never equal to a scale, even with the same
		// idMaquina. A subclass of Balanca with the same id is equal to it.
		if (!(o instanceof Balanca)) return false;
		Balanca castedObj = (Balanca) o;
		if (this.getIdMaquina() == null || castedObj.getIdMaquina() == null) return false;
		return this.getIdMaquina().equals(castedObj.getIdMaquina());
	}	
	
	/**
	 * Rests on idMaquina alone, the same field equals reads, so equal scales always hash alike.
	 */
	public int hashCode() {
		return getIdMaquina() == null ? 0 : getIdMaquina().hashCode();
	}	
	
	/**
	 * Only the serial settings and the sleep time are printed. Unset values show as "null",
	 * because StringBuffer.append(Object) writes that for a null.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Balanca:");
		buffer.append(" portaCom: ");
		buffer.append(this.getPortaComm());
		buffer.append(" baundRate: ");
		buffer.append(this.getBaundRate());
		buffer.append(" parity: ");
		buffer.append(this.getParity());
		buffer.append(" stopBits: ");
		buffer.append(this.getStopBits());
		buffer.append(" dataBits: ");
		buffer.append(this.getDataBits());
		buffer.append(" sleepTime: ");
		buffer.append(this.getSleepTime());
		buffer.append("]");
		return buffer.toString();
	}

	public void setScaleModel(ScaleModel scaleModel) {
		Object oldValue = this.scaleModel;
		this.scaleModel = scaleModel;
		changeSupport.firePropertyChange("scaleModel", oldValue, scaleModel);
	}

	public ScaleModel getScaleModel() {
		return scaleModel;
	}

	public void setCheckCount(Integer checkCount) {
		Object oldValue = this.checkCount;
		this.checkCount = checkCount;
		changeSupport.firePropertyChange("checkCount", oldValue, checkCount);
	}

	public Integer getCheckCount() {
		return checkCount;
	}

	public void setTolerancia(Double tolerancia) {
		Object oldValue = this.tolerancia;
		this.tolerancia = tolerancia;
		changeSupport.firePropertyChange("tolerancia", oldValue, tolerancia);
	}

	public Double getTolerancia() {
		return tolerancia;
	}

	public void setChecksum(SimNao checksum) {
		Object oldValue = this.checksum;
		this.checksum = checksum;
		changeSupport.firePropertyChange("checksum", oldValue, checksum);
	}

	public SimNao getChecksum() {
		return checksum;
	}
	
	public void setParity(Parity parity) {
		Object oldValue = this.parity;
		this.parity = parity;
		changeSupport.firePropertyChange("parity", oldValue, parity);
	}

	public Parity getParity() {
		return parity;
	}

	public void setBaundRate(BaundRate baundRate) {
		Object oldValue = this.baundRate;
		this.baundRate = baundRate;
		changeSupport.firePropertyChange("baundRate", oldValue, baundRate);
	}

	public BaundRate getBaundRate() {
		return baundRate;
	}
	
	public void setStopBits(StopBits stopBits) {
		Object oldValue = this.stopBits;
		this.stopBits = stopBits;
		changeSupport.firePropertyChange("stopBits", oldValue, stopBits);
	}

	public StopBits getStopBits() {
		return stopBits;
	}

	public void setSleepTime(Long sleepTime) {
		Object oldValue = this.sleepTime;
		this.sleepTime = sleepTime;
		changeSupport.firePropertyChange("sleepTime", oldValue, sleepTime);
	}

	public Long getSleepTime() {
		return sleepTime;
	}

	public void setPortaComm(PortaComm portaComm) {
		Object oldValue = this.portaComm;
		this.portaComm = portaComm;
		changeSupport.firePropertyChange("portaComm", oldValue, portaComm);
	}

	public PortaComm getPortaComm() {
		return portaComm;
	}
	
	public void setDataBits(DataBits dataBits) {
		Object oldValue = this.dataBits;
		this.dataBits = dataBits;
		changeSupport.firePropertyChange("dataBits", oldValue, dataBits);
	}

	public DataBits getDataBits() {
		return dataBits;
	}
	
	/**
	 * Uses plain concatenation, so a missing part prints as "null". For example, code "7" with a
	 * null name gives "7-null".
	 */
	public String toFormatted() {
		return this.getCdMaquina() + "-" + this.getNmMaquina();
	}
	
	public String getTxFabricante() {
		// The stored manufacturer code is looked up in the fabricanteBalanca domain, and the
		// option's meaning is returned as text.
		return getDmFabricante() == null ? "" : DomainFactory.fabricanteBalanca().getDomainOption(this.getDmFabricante()).getMeaning().toString();
	}
	
	public String getTxPortaComm() {
		// With a port set this returns the enum's toString. The other serial getTx helpers below
		// follow the same pattern.
		return getPortaComm() == null ? "" : this.getPortaComm().toString();
	}
	
	public String getTxBaundRate() {
		return getBaundRate() == null ? "" : this.getBaundRate().toString();
	}
	
	public String getTxParity() {
		return getParity() == null ? "" : this.getParity().toString();
	}
	
	public String getTxStopBits() {
		return getStopBits() == null ? "" : this.getStopBits().toString();
	}
	
	public String getTxDataBits() {
		return getDataBits() == null ? "" : this.getDataBits().toString();
	}
	
	public String getTxDmSituacao() {
		// The situation code comes from Maquina and is translated through the AtivoInativo domain,
		// in the same way as the manufacturer code above.
		return getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();
	}		
}
