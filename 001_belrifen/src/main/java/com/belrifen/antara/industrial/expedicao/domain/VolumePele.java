/*
 * Holds one hide record in a volume: its area, thickness, situation, classification and
 * measurement dates, suppliers, production-order texts and a list of defects, all as JavaBean
 * properties. Most setters report each change to listeners through a shared PropertyChangeSupport,
 * so bound views can follow edits. Defects are added one at a time or replaced as a whole list,
 * and can be searched by characteristic code. Equality and hashing depend only on idVolumePele, so
 * instances compare as the same record only after they carry an id.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPele;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class VolumePele implements Serializable {

	/**
	 * Created in every constructor call and shared by all setters. Registered listeners are
	 * notified after the field has already been assigned, so a listener reading the bean sees the
	 * new value.
	 */
	private PropertyChangeSupport changeSupport;
	
	public VolumePele() {
		super();
		
		changeSupport = new PropertyChangeSupport(this);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	
	/**
	 * The only field used by equals and hashCode. Changing it while the object sits in a HashSet
	 * or HashMap key leaves it in the wrong bucket.
	 */
	private Integer				idVolumePele;
	private Volume 				volume; 
	private Integer 			sequencia;
	private Double 				qtArea;
	private	VolumeBatch 		volumeBatch;
	private AtivoInativo 		situacao;
	private LocalDate 			dtClassificacao;
	private Pessoa 				classificador;
	private Pessoa 				fornecedor;
	private Double 				vlEspessura;
	private UnidadeMedida		unidadeMedida;
	private MedicaoPele			medicaoPele;
	private LocalDate			dtMedicao;
	private String 				usuarioStamp;
	private Date 				dataStamp;
	private NotaFornecedor		notaFornecedor;
	
	/**
	 * Stays null until setDefeitos or addDefeito assigns a list. possuiDefeito iterates it without
	 * a null check.
	 */
	private List<VolumePeleDefeito> defeitos;
	
	/**
	 * SimNao flags read by isPeleIncluida and isPeleExcluida. A null flag counts as not set.
	 */
	private SimNao dmPeleIncluida;
	private SimNao dmPeleExcluida;
	private String txOrdemProducaoOrigem;
	private String txSubContratoOP;
	private String txOrdemProducao;
	
	private PalletMedidoraItem palletMedidoraItem;
	
	
	
	
	public Integer getIdVolumePele() {
		return idVolumePele;
	}

	/**
	 * PropertyChangeSupport sends no event when old and new values are equal and non-null.
	 * Re-setting the same id therefore notifies nobody, while a change from null to null still
	 * fires.
	 */
	public void setIdVolumePele(Integer idVolumePele) {
		Object oldValue = this.idVolumePele;
		this.idVolumePele = idVolumePele;
		changeSupport.firePropertyChange("idVolumePele", oldValue, idVolumePele);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
	}

	public Double getQtArea() {
		return qtArea;
	}

	public void setQtArea(Double qtArea) {
		Object oldValue = this.qtArea;
		this.qtArea = qtArea;
		changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
	}

	public VolumeBatch getVolumeBatch() {
		return volumeBatch;
	}

	public void setVolumeBatch(VolumeBatch volumeBatch) {
		Object oldValue = this.volumeBatch;
		this.volumeBatch = volumeBatch;
		changeSupport.firePropertyChange("volumeBatch", oldValue, volumeBatch);
	}

	public AtivoInativo getSituacao() {
		return situacao;
	}

	public void setSituacao(AtivoInativo situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	public Pessoa getClassificador() {
		return classificador;
	}

	public void setClassificador(Pessoa classificador) {
		Object oldValue = this.classificador;
		this.classificador = classificador;
		changeSupport.firePropertyChange("classificador", oldValue, classificador);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public Double getVlEspessura() {
		return vlEspessura;
	}

	public void setVlEspessura(Double vlEspessura) {
		Object oldValue = this.vlEspessura;
		this.vlEspessura = vlEspessura;
		changeSupport.firePropertyChange("vlEspessura", oldValue, vlEspessura);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public MedicaoPele getMedicaoPele() {
		return medicaoPele;
	}

	public void setMedicaoPele(MedicaoPele medicaoPele) {
		Object oldValue = this.medicaoPele;
		this.medicaoPele = medicaoPele;
		changeSupport.firePropertyChange("medicaoPele", oldValue, medicaoPele);
	}

	public LocalDate getDtMedicao() {
		return dtMedicao;
	}

	public void setDtMedicao(LocalDate dtMedicao) {
		Object oldValue = this.dtMedicao;
		this.dtMedicao = dtMedicao;
		changeSupport.firePropertyChange("dtMedicao", oldValue, dtMedicao);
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

	/**
	 * Null-safe: a null situacao yields false, because equals is called on the constant rather
	 * than on the field.
	 */
	public boolean isAtiva() {
		return AtivoInativo.ATIVO.equals(this.getSituacao());
	}
	
	/**
	 * Prints only scalar fields and leaves out every associated object, including the volume, the
	 * people, the batch and the defect list.
	 */
	public String toString() {
		 StringBuffer buffer = new StringBuffer();
		 buffer.append("[VolumePele: ");
		 buffer.append(" idVolumePele: "); buffer.append(this.idVolumePele);
		 buffer.append(" sequencia: "); buffer.append(this.sequencia);
		 buffer.append(" qtArea: "); buffer.append(this.qtArea);
		 buffer.append(" situacao: "); buffer.append(this.situacao);
		 buffer.append(" vlEspessura: "); buffer.append(this.vlEspessura);
		 buffer.append(" dtMedicao: "); buffer.append(this.dtMedicao);
		 buffer.append(" usuarioStamp: "); buffer.append(this.usuarioStamp);
		 buffer.append(" dataStamp: "); buffer.append(this.dataStamp);
		 buffer.append("]");
		 return buffer.toString();
	}
	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		NotaFornecedor oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}

	public List<VolumePeleDefeito> getDefeitos() {
		return defeitos;
	}

	public void setDefeitos(List<VolumePeleDefeito> defeitos) {
		Object oldValue = this.defeitos;
		this.defeitos = defeitos;
		changeSupport.firePropertyChange("defeitos", oldValue, defeitos);
	}
	
	/**
	 * Returns true on the first defect whose characteristic code equals the argument, and false
	 * when none match or the list is empty. The defect list must be non-null, and the argument
	 * must be non-null whenever any entry has a characteristic.
	 */
	public boolean possuiDefeito(String defeito){
		for (VolumePeleDefeito volumePeleDefeito : getDefeitos()) {
			// Entries with no characteristic are skipped. The comparison is exact and
			// case-sensitive on getCdDetalheCaracteristica.
			if (volumePeleDefeito.getDefeito() != null && defeito.equals(volumePeleDefeito.getDefeito().getCdDetalheCaracteristica()) ){
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * @return the dmPeleIncluida
	 */
	public SimNao getDmPeleIncluida() {
		return dmPeleIncluida;
	}

	/**
	 * @param dmPeleIncluida the dmPeleIncluida to set
	 */
	public void setDmPeleIncluida(SimNao dmPeleIncluida) {
		Object oldValue = this.dmPeleIncluida;
		this.dmPeleIncluida = dmPeleIncluida;
		changeSupport.firePropertyChange("dmPeleIncluida", oldValue, dmPeleIncluida);
	}
	
	/**
	 * Compares by enum identity, so a null flag returns false instead of throwing.
	 */
	public boolean isPeleIncluida() {
		return SimNao.SIM == this.getDmPeleIncluida();
	}

	/**
	 * @return the dmPeleExcluida
	 */
	public SimNao getDmPeleExcluida() {
		return dmPeleExcluida;
	}

	/**
	 * @param dmPeleExcluida the dmPeleExcluida to set
	 */
	public void setDmPeleExcluida(SimNao dmPeleExcluida) {
		Object oldValue = this.dmPeleExcluida;
		this.dmPeleExcluida = dmPeleExcluida;
		changeSupport.firePropertyChange("dmPeleExcluida", oldValue, dmPeleExcluida);
	}

	public boolean isPeleExcluida() {
		return SimNao.SIM == this.getDmPeleExcluida();
	}

	/**
	 * @return the palletMedidoraItem
	 */
	public PalletMedidoraItem getPalletMedidoraItem() {
		return palletMedidoraItem;
	}

	/**
	 * @param palletMedidoraItem the palletMedidoraItem to set
	 */
	public void setPalletMedidoraItem(
			PalletMedidoraItem palletMedidoraItem) {
		// Unlike the other setters, this one fires no property change, so listeners are not told
		// when the pallet item changes.
		this.palletMedidoraItem = palletMedidoraItem;
	}

	/**
	 * @return the txOrdemProducaoOrigem
	 */
	public String getTxOrdemProducaoOrigem() {
		return txOrdemProducaoOrigem;
	}

	/**
	 * @param txOrdemProducaoOrigem the txOrdemProducaoOrigem to set
	 */
	public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
		Object oldValue = this.txOrdemProducaoOrigem;
		this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
		changeSupport.firePropertyChange("txOrdemProducaoOrigem", oldValue, txOrdemProducaoOrigem);
	}

	/**
	 * @return the txSubContratoOP
	 */
	public String getTxSubContratoOP() {
		return txSubContratoOP;
	}

	/**
	 * @param txSubContratoOP the txSubContratoOP to set
	 */
	public void setTxSubContratoOP(String txSubContratoOP) {
		Object oldValue = this.txSubContratoOP;
		this.txSubContratoOP = txSubContratoOP;
		changeSupport.firePropertyChange("txSubContratoOP", oldValue, txSubContratoOP);
	}

	/**
	 * @return the txOrdemProducao
	 */
	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	/**
	 * @param txOrdemProducao the txOrdemProducao to set
	 */
	public void setTxOrdemProducao(String txOrdemProducao) {
		Object oldValue = this.txOrdemProducao;
		this.txOrdemProducao = txOrdemProducao;
		changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
	}

	public LocalDate getDtClassificacao() {
		return dtClassificacao;
	}

	public void setDtClassificacao(LocalDate dtClassificacao) {
		Object oldValue = this.dtClassificacao;
		this.dtClassificacao = dtClassificacao;
		changeSupport.firePropertyChange("dtClassificacao", oldValue, dtClassificacao);
	}

	/**
	 * Appends to the current list and fires no property change. It does not set the defect's
	 * volumePele back-reference; callers must link that side themselves.
	 */
	public void addDefeito(VolumePeleDefeito volumePeleDefeito) {
		// When CollectionsUtil.isEmpty reports the current list empty, a new ArrayList replaces
		// it. An empty list passed earlier to setDefeitos is therefore not the list that receives
		// the item.
		if(CollectionsUtil.isEmpty(defeitos)){
			defeitos = new ArrayList<VolumePeleDefeito>();
		}
			
		defeitos.add(volumePeleDefeito);
		
	}

	/**
	 * Result is 31 * 1 plus the id hash. For id 5 that gives 36; every instance without an id
	 * hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((idVolumePele == null) ? 0 : idVolumePele.hashCode());
		return result;
	}

	/**
	 * Two instances are equal only when both hold the same non-null idVolumePele. Subclasses pass
	 * the instanceof check too.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		if (!(obj instanceof VolumePele))
			return false;

		VolumePele other = (VolumePele) obj;
		if (idVolumePele == null) {
			if (other.idVolumePele != null)
				return false;
		} else if (!idVolumePele.equals(other.idVolumePele))
			return false;
		
		// Reached only for two distinct objects that both lack an id. They are treated as
		// different records, while an object still equals itself through the identity check above.
		if (idVolumePele == null && other.idVolumePele == null)
			return false;

		return true;
	}
	
}
