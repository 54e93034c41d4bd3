/*
 * Collects report filter criteria in a serializable bean: a company, a date range, a client, an
 * ItemNotaCliente, a Volume, a Romaneio and a choice between the two RomaneioVolumeEnum constants.
 * Every setter stores the new value, then publishes a property change event through one shared
 * PropertyChangeSupport, so registered listeners receive each change with its old and new value.
 * The nested enum pairs a short stored code with a label from DefaultMessages.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FaturamentoVolumeRomaneioReportFilter implements Serializable{
	
	private Empresa empresa;
	
	/**
	 * The two dates are independent fields; nothing in this class orders them or requires both to
	 * be set.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	private Pessoa cliente;
	private ItemNotaCliente itemNotaCliente;
	private Volume volume;
	private Romaneio romaneio;
	private RomaneioVolumeEnum dmRomaneioVolume;
	
	/**
	 * Created with this bean as the event source; every setter below shares it, and listeners
	 * added through the two methods that follow receive all of its events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		// The old value is read before assignment so the event can carry it; PropertyChangeSupport
		// skips the event only when old and new are equal and non-null, so setting the same
		// company again is silent while null to null still fires.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}
	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		Object oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
	}
	public Pessoa getCliente() {
		return cliente;
	}
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	public Volume getVolume() {
		return volume;
	}
	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}
	public Romaneio getRomaneio() {
		return romaneio;
	}
	public void setRomaneio(Romaneio romaneio) {
		Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}
	public RomaneioVolumeEnum getDmRomaneioVolume() {
		return dmRomaneioVolume;
	}
	public void setDmRomaneioVolume(RomaneioVolumeEnum dmRomaneioVolume) {
		Object oldValue = this.dmRomaneioVolume;
		this.dmRomaneioVolume = dmRomaneioVolume;
		changeSupport.firePropertyChange("dmRomaneioVolume", oldValue, dmRomaneioVolume);
	}
	
	public enum RomaneioVolumeEnum implements EnumDomain {
		/**
		 * Each label is fetched from DefaultMessages once, when the enum class initializes, so it
		 * stays fixed from then on; the first argument is the code that getValue returns.
		 */
		ROMANEIO("R", DefaultMessages.get("ROMANEIO")),
		VOLUME("V", DefaultMessages.get("VOLUME"));

		private String meaning;
		private String value;
		
		private RomaneioVolumeEnum(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		/**
		 * Returning the label makes a constant read as that text wherever it is turned into a
		 * string, while getValue keeps returning R or V.
		 */
		@Override
		public String toString() {
			return this.meaning;
		}

		@Override
		public String getValue() {
			return value;
		}
	}
	
	
}
