/*
 * Holds one maintenance record for a Volume: its id, date, NormalCancelado state, Empresa, an
 * origin and a destination pair of OperacaoEstoque and LocalizacaoEstoque, a VolumeLocalizacao and
 * a list of ManutencaoVolumeBatch entries. Each setter assigns the field first and then fires a
 * bound-property event through the shared changeSupport, so listeners read the new value through
 * the getter. The batch list can be built item by item through addManutencaoVolumeBatch, which
 * creates the list on first use.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ManutencaoVolumeDTO implements Serializable{

    
	private Empresa empresa;
	private Volume volume;
    private Integer idManutencaoVolume;
    private LocalDate dtManutencao;
    private NormalCancelado situacaoManutencaoVolume;
    
    /**
     * Origin and destination are two independent operation/location pairs. No setter keeps the two
     * members of a pair in step, so callers set each one.
     */
    private OperacaoEstoque operacaoEstoqueOrigem;
	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	private OperacaoEstoque operacaoEstoqueDestino;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	private List<ManutencaoVolumeBatch> manutencoesVolumesBatches;
	private VolumeLocalizacao volumeLocalizacao;
    
    /**
     * One instance per DTO, with this DTO as source. Add and remove register listeners for all
     * properties.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		
	
	public void addPropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener( l );
    }
	
    public void removePropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( l );
    }
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is read before the assignment so the event reports the previous value. It
		// is held as Object because firePropertyChange takes Object.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa );
	}
	
	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume );
	}

	public OperacaoEstoque getOperacaoEstoqueOrigem() {
		return operacaoEstoqueOrigem;
	}

	public void setOperacaoEstoqueOrigem(OperacaoEstoque operacaoEstoqueOrigem) {
		Object oldValue = this.operacaoEstoqueOrigem;
		this.operacaoEstoqueOrigem = operacaoEstoqueOrigem;
		changeSupport.firePropertyChange("operacaoEstoqueOrigem", oldValue, operacaoEstoqueOrigem );
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}

	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		Object oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem );
	}

	public OperacaoEstoque getOperacaoEstoqueDestino() {
		return operacaoEstoqueDestino;
	}

	public void setOperacaoEstoqueDestino(OperacaoEstoque operacaoEstoqueDestino) {
		Object oldValue = this.operacaoEstoqueDestino;
		this.operacaoEstoqueDestino = operacaoEstoqueDestino;
		changeSupport.firePropertyChange("operacaoEstoqueDestino", oldValue, operacaoEstoqueDestino );
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		Object oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino );
	}
	
	
	public List<ManutencaoVolumeBatch> getManutencoesVolumesBatches() {
		return manutencoesVolumesBatches;
	}

	public void setManutencoesVolumesBatches(List<ManutencaoVolumeBatch> manutencoesVolumesBatches) {
		Object oldValue = this.manutencoesVolumesBatches;
		this.manutencoesVolumesBatches = manutencoesVolumesBatches;
		// The event compares lists by content, so replacing the list with the same reference, or
		// with another list holding equal elements, fires nothing.
		changeSupport.firePropertyChange("manutencoesVolumesBatches", oldValue, manutencoesVolumesBatches );
	}
	
	/**
	 * Appends one entry, creating the list on the first call. Entries are not filtered, so a null
	 * argument goes into the list as given.
	 */
	public void addManutencaoVolumeBatch(ManutencaoVolumeBatch manutencaoVolumeBatch) {
		// Creation goes through the getter and setter rather than the field, so it fires a
		// manutencoesVolumesBatches event with old null and new empty list.
		if(getManutencoesVolumesBatches() == null) {
			setManutencoesVolumesBatches(new ArrayList<>());
		}
		// The add mutates the list in place and fires no event. For example, three calls produce a
		// list of three entries but only one event, fired while the new list was still empty.
		getManutencoesVolumesBatches().add(manutencaoVolumeBatch);
	}

	public VolumeLocalizacao getVolumeLocalizacao() {
		return volumeLocalizacao;
	}
	
	public void setVolumeLocalizacao(VolumeLocalizacao volumeLocalizacao) {
		Object oldValue = this.volumeLocalizacao;
		this.volumeLocalizacao = volumeLocalizacao;
		changeSupport.firePropertyChange("volumeLocalizacao", oldValue, volumeLocalizacao );
	}
	
	public LocalDate getDtManutencao() {
		return dtManutencao;
	}

	public void setDtManutencao(LocalDate dtManutencao) {
		Object oldValue = this.dtManutencao;
		this.dtManutencao = dtManutencao;
		changeSupport.firePropertyChange("dtManutencao", oldValue, dtManutencao);
	}

	public Integer getIdManutencaoVolume() {
		return idManutencaoVolume;
	}

	public void setIdManutencaoVolume(Integer idManutencaoVolume) {
		// Integer, so null is accepted. A change from null to 5 fires an event with old null and
		// new 5.
		Object oldValue = this.idManutencaoVolume;
		this.idManutencaoVolume = idManutencaoVolume;
		changeSupport.firePropertyChange("idManutencaoVolume", oldValue, idManutencaoVolume);
	}

	public NormalCancelado getSituacaoManutencaoVolume() {
		return situacaoManutencaoVolume;
	}

	public void setSituacaoManutencaoVolume(NormalCancelado situacaoManutencaoVolume) {
		Object oldValue = this.situacaoManutencaoVolume;
		this.situacaoManutencaoVolume = situacaoManutencaoVolume;
		changeSupport.firePropertyChange("situacaoManutencaoVolume", oldValue, situacaoManutencaoVolume);
	}


    

	
}
