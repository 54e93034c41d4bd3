/*
 * Models one pre-volume classification that gathers ClassificacaoOPPelePreVolume entries and
 * ClassificacaoOPMesaModeloPreVolume pairings, and links them to a Volume and an
 * ItemEncerramentoOP. The setters publish a bound-property event through the shared
 * PropertyChangeSupport, so listeners can follow changes to each field. The two add methods create
 * their lists on first use. Two helper queries derive the list of models and whether any entry is
 * still ABERTO. Identity rests only on the id, which also decides isNew.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ClassificacaoOPPreVolume implements Serializable {

	private Long idClassificacaoOPPreVolume;
	private StatusClassificacao dmStatusClassificacao;
	/**
	 * Entries added through addPeleClassificada point back to this object; the list stays null
	 * until the first add or set.
	 */
	private List<ClassificacaoOPPelePreVolume> pelesClassificadas; 
	/**
	 * Filled by addMesaModeloClassificacao, which writes the field directly, so adding to it fires
	 * no change event.
	 */
	private List<ClassificacaoOPMesaModeloPreVolume> mesasModelosClassificacoes;
	private Volume volume; 
	private Integer qtPelesMax;
	private Date dataStamp;
	private String usuarioStamp;  
    private ItemEncerramentoOP itemEncerramentoOP;
	/**
	 * Created per instance with this object as event source and serialized along with it;
	 * PropertyChangeSupport writes out only listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
		
	public Long getIdClassificacaoOPPreVolume() {
		return idClassificacaoOPPreVolume;
	}
	
	public void setIdClassificacaoOPPreVolume(Long idClassificacaoOPPreVolume) {
		// Java evaluates arguments left to right, so the field is read as the old value before the
		// assignment stores the new one and passes it as the new value; no event fires when both
		// are equal and non-null.
		changeSupport.firePropertyChange("idClassificacaoOPPreVolume", this.idClassificacaoOPPreVolume, this.idClassificacaoOPPreVolume = idClassificacaoOPPreVolume);
	}
	
	public StatusClassificacao getDmStatusClassificacao() {
		return dmStatusClassificacao;
	}
	
	public void setDmStatusClassificacao(StatusClassificacao dmStatusClassificacao) {
		changeSupport.firePropertyChange("dmStatusClassificacao", this.dmStatusClassificacao, this.dmStatusClassificacao = dmStatusClassificacao);
	}
	
	public List<ClassificacaoOPPelePreVolume> getPelesClassificadas() {
		return pelesClassificadas;
	}
	
	public void setPelesClassificadas(List<ClassificacaoOPPelePreVolume> pelesClassificadas) {
		changeSupport.firePropertyChange("pelesClassificadas", this.pelesClassificadas, this.pelesClassificadas = pelesClassificadas);
	}
	
	public List<ClassificacaoOPMesaModeloPreVolume> getMesasModelosClassificacoes() {
		return mesasModelosClassificacoes;
	}
	
	public void setMesasModelosClassificacoes(List<ClassificacaoOPMesaModeloPreVolume> mesasModelosClassificacoes) {
		changeSupport.firePropertyChange("mesasModelosClassificacoes", this.mesasModelosClassificacoes, this.mesasModelosClassificacoes = mesasModelosClassificacoes);
	}
	
	public Volume getVolume() {
		return volume;
	}
	
	public void setVolume(Volume volume) {
		changeSupport.firePropertyChange("volume", this.volume, this.volume = volume);
	}
	
	public Integer getQtPelesMax() {
		return qtPelesMax;
	}
	
	public void setQtPelesMax(Integer qtPelesMax) {
		changeSupport.firePropertyChange("qtPelesMax", this.qtPelesMax, this.qtPelesMax = qtPelesMax);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}
	
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}
	
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		changeSupport.firePropertyChange("changeSupport", this.changeSupport, this.changeSupport = changeSupport);
	}
	
	public void addPeleClassificada(ClassificacaoOPPelePreVolume pele) {
		// Creating the list goes through the setter, so listeners receive a pelesClassificadas
		// event whose old value is null.
		if (getPelesClassificadas() == null) {
			setPelesClassificadas(new ArrayList<ClassificacaoOPPelePreVolume>());
		}
		// The back-reference is set before the add, so every entry in the list points at its
		// owner.
		pele.setClassificacaoOPPreVolume(this);
		getPelesClassificadas().add(pele);
	}
	
	public void addMesaModeloClassificacao(ClassificacaoOPMesaModeloPreVolume classificacaoOPMesaModeloPreVolume) {
		// An empty list is replaced by a fresh ArrayList just as a null one is, so the content
		// after the add is the same either way.
		if (CollectionsUtil.isEmpty(mesasModelosClassificacoes)) {
			mesasModelosClassificacoes = new ArrayList<ClassificacaoOPMesaModeloPreVolume>();	
		}
		mesasModelosClassificacoes.add(classificacaoOPMesaModeloPreVolume);
	}
	
	/**
	 * Maps each pairing to its ModeloClassificacaoProduto in list order, keeping duplicates and
	 * nulls. The loop reads the field without a null check, so the list must be set first, through
	 * setMesasModelosClassificacoes or addMesaModeloClassificacao.
	 */
	public List<ModeloClassificacaoProduto> getModelosClassificacoes() {
		List<ModeloClassificacaoProduto> result = new ArrayList<ModeloClassificacaoProduto>();
		for (ClassificacaoOPMesaModeloPreVolume classificacaoOPMesaModeloPreVolume : mesasModelosClassificacoes) {
			result.add(classificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto());
		}
		return result;
	}

	public ItemEncerramentoOP getItemEncerramentoOP() {
		return itemEncerramentoOP;
	}

	public void setItemEncerramentoOP(ItemEncerramentoOP itemEncerramentoOP) {
		changeSupport.firePropertyChange("itemEncerramentoOP", this.itemEncerramentoOP, this.itemEncerramentoOP = itemEncerramentoOP);
	}

	/**
	 * Returns true at the first entry whose status equals ABERTO. A null or empty list gives
	 * false, and entries with a null status are skipped. For example, statuses [null, ABERTO]
	 * return true on the second entry.
	 */
	public boolean possuiPeleNaoEncerrada() {
		if (CollectionsUtil.isNotEmpty(pelesClassificadas)) {
			for (ClassificacaoOPPelePreVolume pelePreVolume : pelesClassificadas) {
				if (StatusClassificacao.ABERTO.equals(pelePreVolume.getDmStatusClassificacao())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * True while no id has been assigned.
	 */
	public boolean isNew() {
		return getIdClassificacaoOPPreVolume() == null;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof ClassificacaoOPPreVolume) {
			return ObjectUtils.equals(this.getIdClassificacaoOPPreVolume(), ((ClassificacaoOPPreVolume) obj).getIdClassificacaoOPPreVolume());	
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Hashes only the id, which keeps it consistent with equals; every instance with a null id
		// gets the same hash code.
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(getIdClassificacaoOPPreVolume());
		return builder.toHashCode();
	}
	
}
