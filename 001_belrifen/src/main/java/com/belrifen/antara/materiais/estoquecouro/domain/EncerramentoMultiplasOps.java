/*
 * Holds one closing event that covers several production order closings (EncerramentoOP), with its
 * company, date, classifier, pallet, status and generated volume. Most setters publish a
 * PropertyChangeEvent through a shared PropertyChangeSupport; the audit stamp setters do not. As a
 * GeradorDeVolume, it answers whether a volume should be generated from a SimNao flag and exposes
 * its single VolumeDTO as a set. Equality and hashing rest solely on the id. addEncerramentoOP
 * keeps each child closing pointing back at this object.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.GeradorDeVolume;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class EncerramentoMultiplasOps implements Serializable, GeradorDeVolume {

	/**
	 * Identity key: equals and hashCode use only this field.
	 */
	private Integer idEncerramentoMultiplasOps;

	private Empresa empresa;

	private LocalDate dtEncerramento;

	private Pessoa classificador;

	private Volume volume;

	private AtivoInativo dmSituacao;

	private PalletMedidora palletMedidora;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Child closings; null until set or until the first addEncerramentoOP call.
	 */
	private List<EncerramentoOP> encerramentosOps;

	private VolumeDTO volumeDTO;

	/**
	 * SIM means a volume should be generated; any other value, including null, means no.
	 */
	private SimNao deveGerarVolume;

	/**
	 * Listeners registered here receive events from the firing setters; PropertyChangeSupport
	 * sends no event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {

		this.changeSupport.addPropertyChangeListener(l);

	}

	public void removePropertyChangeListener(PropertyChangeListener l) {

		this.changeSupport.removePropertyChangeListener(l);

	}

	/**
	 * @return Returns the idEncerramentoMultiplasOps.
	 */
	public Integer getIdEncerramentoMultiplasOps() {

		return idEncerramentoMultiplasOps;

	}

	/**
	 * @param idEncerramentoMultiplasOps The idEncerramentoMultiplasOps to set.
	 */
	public void setIdEncerramentoMultiplasOps(Integer idEncerramentoMultiplasOps) {

		// The old value is captured before assignment so the event can carry both values.
		Integer oldValue = this.idEncerramentoMultiplasOps;
		this.idEncerramentoMultiplasOps = idEncerramentoMultiplasOps;
		this.changeSupport.firePropertyChange("idEncerramentoMultiplasOps", oldValue, idEncerramentoMultiplasOps);

	}

	/**
	 * @return Returns the empresa.
	 */
	public Empresa getEmpresa() {

		return empresa;

	}

	/**
	 * @param empresa The empresa to set.
	 */
	public void setEmpresa(Empresa empresa) {

		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);

	}

	/**
	 * @return Returns the dtEncerramento.
	 */
	public LocalDate getDtEncerramento() {

		return dtEncerramento;

	}

	/**
	 * @param dtEncerramento The dtEncerramento to set.
	 */
	public void setDtEncerramento(LocalDate dtEncerramento) {

		LocalDate oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		this.changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);

	}

	/**
	 * @return Returns the classificador.
	 */
	public Pessoa getClassificador() {

		return classificador;

	}

	/**
	 * @param classificador The classificador to set.
	 */
	public void setClassificador(Pessoa classificador) {

		Pessoa oldValue = this.classificador;
		this.classificador = classificador;
		this.changeSupport.firePropertyChange("classificador", oldValue, classificador);

	}

	/**
	 * @return Returns the volume.
	 */
	public Volume getVolume() {

		return volume;

	}

	/**
	 * @param volume The volume to set.
	 */
	public void setVolume(Volume volume) {

		Volume oldValue = this.volume;
		this.volume = volume;
		this.changeSupport.firePropertyChange("volume", oldValue, volume);

	}

	/**
	 * @return Returns the dmSituacao.
	 */
	public AtivoInativo getDmSituacao() {

		return dmSituacao;

	}

	/**
	 * @param dmSituacao The dmSituacao to set.
	 */
	public void setDmSituacao(AtivoInativo dmSituacao) {

		AtivoInativo oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);

	}

	/**
	 * @return the palletMedidora
	 */
	public PalletMedidora getPalletMedidora() {

		return palletMedidora;

	}

	/**
	 * @param palletMedidora the palletMedidora to set
	 */
	public void setPalletMedidora(PalletMedidora palletMedidora) {

		PalletMedidora oldValue = this.palletMedidora;
		this.palletMedidora = palletMedidora;
		this.changeSupport.firePropertyChange("palletMedidora", oldValue, palletMedidora);

	}

	public List<EncerramentoOP> getEncerramentosOps() {

		return encerramentosOps;

	}

	public void setEncerramentosOps(List<EncerramentoOP> encerramentosOps) {

		// The event reports only a replaced list reference; adding through addEncerramentoOP
		// changes the list without firing anything.
		final List<EncerramentoOP> oldValue = this.encerramentosOps;
		this.encerramentosOps = encerramentosOps;
		this.changeSupport.firePropertyChange("encerramentosOps", oldValue, encerramentosOps);

	}

	public Date getDataStamp() {

		return dataStamp;

	}

	public void setDataStamp(Date dataStamp) {

		// Audit stamps are set without firing a change event.
		this.dataStamp = dataStamp;

	}

	public String getUsuarioStamp() {

		return usuarioStamp;

	}

	public void setUsuarioStamp(String usuarioStamp) {

		this.usuarioStamp = usuarioStamp;

	}

	public VolumeDTO getVolumeDTO() {

		return this.volumeDTO;

	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {

		final VolumeDTO oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		this.changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);

	}

	public SimNao getDeveGerarVolume() {

		return deveGerarVolume;

	}

	public void setDeveGerarVolume(SimNao deveGerarVolume) {

		final SimNao oldValue = this.deveGerarVolume;
		this.deveGerarVolume = deveGerarVolume;
		this.changeSupport.firePropertyChange("deveGerarVolume", oldValue, deveGerarVolume);

	}

	/**
	 * @see com.belrifen.antara.materiais.estoque.domain.GeradorDeVolume#deveGerarVolume()
	 */
	@Override
	public boolean deveGerarVolume() {

		// The flag is compared by identity with the enum constant, so null yields false.
		return SimNao.SIM == this.getDeveGerarVolume();

	}

	@Override
	public int hashCode() {

		// The hash comes only from the id, matching equals; an instance without an id hashes to 31
		// * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.idEncerramentoMultiplasOps == null) ? 0 : this.idEncerramentoMultiplasOps.hashCode());
		return result;

	}

	@Override
	public boolean equals(final Object obj) {

		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof EncerramentoMultiplasOps)) return false;
		final EncerramentoMultiplasOps other = (EncerramentoMultiplasOps)obj;
		// A null id on either side is handled before equals is called on the id.
		if (this.idEncerramentoMultiplasOps == null) {
			if (other.idEncerramentoMultiplasOps != null) return false;
		}
		else if (!this.idEncerramentoMultiplasOps.equals(other.idEncerramentoMultiplasOps)) return false;
		// Two distinct objects that both lack an id are never equal, so several unsaved instances
		// can coexist in a HashSet; an instance still equals itself through the first check.
		if (this.idEncerramentoMultiplasOps == null && other.idEncerramentoMultiplasOps == null) return false;

		return true;

	}

	/**
	 * @see com.belrifen.antara.materiais.estoque.domain.GeradorDeVolume#getVolumesDTO()
	 */
	@Override
	public Set<VolumeDTO> getVolumesDTO() {

		// The set always has exactly one element, the current VolumeDTO, which is null when none
		// is set.
		return new HashSet<VolumeDTO>(Arrays.asList(this.getVolumeDTO()));

	}

	public void addEncerramentoOP(final EncerramentoOP encerramento) {

		// The list is created lazily, so adding works even when no list was ever set.
		if (this.encerramentosOps == null) {

			this.encerramentosOps = new ArrayList<EncerramentoOP>();

		}

		// The back-reference is set before adding, so each child points at the closing that holds
		// it.
		encerramento.setEncerramentoMultiplasOps(this);

		this.encerramentosOps.add(encerramento);

	}

}
