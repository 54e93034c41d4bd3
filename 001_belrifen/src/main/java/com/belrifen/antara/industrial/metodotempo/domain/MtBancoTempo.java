/*
 * Holds one timing record for a machine and operation under an MtConfiguracaoBancoTempo. The
 * record is qualified by several DetalheCaracteristica values, a raw-material size group item and
 * a unit, and it carries its MtBancoTempoItem children. Every setter publishes a bound property
 * change through one PropertyChangeSupport instance, so registered listeners get old and new
 * values. Identity is the database id alone, and getTempoFabricacaoUnidadePorHora derives a
 * per-hour figure from nrTempoCronometrado.
 */
package com.belrifen.antara.industrial.metodotempo.domain;

import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MtBancoTempo implements Serializable {

	/**
	 * Null until the row is saved; equals treats an instance with a null id as unequal to every
	 * other instance.
	 */
	private Integer idMtBancoTempo;

	private MtConfiguracaoBancoTempo mtConfiguracaoBancoTempo;

	private Maquina maquina;

	private Operacao operacao;

	private DetalheCaracteristica artigo;

	private DetalheCaracteristica grupoArtigo;

	private DetalheCaracteristica espessura;

	private DetalheCaracteristica animalBase;

	private DetalheCaracteristica grupoAnimal;

	private ItemGrupoTamPrima itemGrupoTamPrima;

	private UnidadeMedida unidadeMedida;

	private Integer qtOperadores;

	private Integer qtTempos;

	/**
	 * Input of getTempoFabricacaoUnidadePorHora. Setting it fires only its own event, not one for
	 * the derived value, unlike the time and factor setters of MtBancoTempoItem.
	 */
	private Double nrTempoCronometrado;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Children added through addMtBancoTempoItem get their back-reference set. A list passed to
	 * setMtBancosTemposItems is stored as it is, without touching its items' mtBancoTempo.
	 */
	private List<MtBancoTempoItem> mtBancosTemposItems;

	/**
	 * Created per instance with this bean as the event source; listeners registered here receive
	 * the changes fired by every setter.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener property) {
		this.support.addPropertyChangeListener(property);
	}

	public void removePropertyChangeListener(PropertyChangeListener property) {
		this.support.removePropertyChangeListener(property);
	}

	public DetalheCaracteristica getAnimalBase() {
		return this.animalBase;
	}

	/**
	 * Every setter keeps the old value, assigns, then fires. PropertyChangeSupport sends no event
	 * when old and new are equal and non-null, so setting the same value twice notifies only once.
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		this.support.firePropertyChange("animalBase", oldValue, this.animalBase);
	}

	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		this.support.firePropertyChange("artigo", oldValue, this.artigo);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.support.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public DetalheCaracteristica getEspessura() {
		return this.espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		this.support.firePropertyChange("espessura", oldValue, this.espessura);
	}

	public DetalheCaracteristica getGrupoAnimal() {
		return this.grupoAnimal;
	}

	public void setGrupoAnimal(DetalheCaracteristica grupoAnimal) {
		Object oldValue = this.grupoAnimal;
		this.grupoAnimal = grupoAnimal;
		this.support.firePropertyChange("grupoAnimal", oldValue, this.grupoAnimal);
	}

	public DetalheCaracteristica getGrupoArtigo() {
		return this.grupoArtigo;
	}

	public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
		Object oldValue = this.grupoArtigo;
		this.grupoArtigo = grupoArtigo;
		this.support.firePropertyChange("grupoArtigo", oldValue, this.grupoArtigo);
	}

	public Integer getIdMtBancoTempo() {
		return this.idMtBancoTempo;
	}

	public void setIdMtBancoTempo(Integer idMtBancoTempo) {
		Object oldValue = this.idMtBancoTempo;
		this.idMtBancoTempo = idMtBancoTempo;
		this.support.firePropertyChange("idMtBancoTempo", oldValue, this.idMtBancoTempo);
	}

	public ItemGrupoTamPrima getItemGrupoTamPrima() {
		return this.itemGrupoTamPrima;
	}

	public void setItemGrupoTamPrima(ItemGrupoTamPrima itemGrupoTamPrima) {
		Object oldValue = this.itemGrupoTamPrima;
		this.itemGrupoTamPrima = itemGrupoTamPrima;
		this.support.firePropertyChange("itemGrupoTamPrima", oldValue, this.itemGrupoTamPrima);
	}

	public Maquina getMaquina() {
		return this.maquina;
	}

	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		this.support.firePropertyChange("maquina", oldValue, this.maquina);
	}

	public MtConfiguracaoBancoTempo getMtConfiguracaoBancoTempo() {
		return this.mtConfiguracaoBancoTempo;
	}

	public void setMtConfiguracaoBancoTempo(MtConfiguracaoBancoTempo mtConfiguracaoBancoTempo) {
		Object oldValue = this.mtConfiguracaoBancoTempo;
		this.mtConfiguracaoBancoTempo = mtConfiguracaoBancoTempo;
		this.support.firePropertyChange("mtConfiguracaoBancoTempo", oldValue, this.mtConfiguracaoBancoTempo);
	}

	public Double getNrTempoCronometrado() {
		return this.nrTempoCronometrado;
	}

	public void setNrTempoCronometrado(Double nrTempoCronometrado) {
		Object oldValue = this.nrTempoCronometrado;
		this.nrTempoCronometrado = nrTempoCronometrado;
		this.support.firePropertyChange("nrTempoCronometrado", oldValue, this.nrTempoCronometrado);
	}

	public Operacao getOperacao() {
		return this.operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		this.support.firePropertyChange("operacao", oldValue, this.operacao);
	}

	public Integer getQtOperadores() {
		return this.qtOperadores;
	}

	public void setQtOperadores(Integer qtOperadores) {
		Object oldValue = this.qtOperadores;
		this.qtOperadores = qtOperadores;
		this.support.firePropertyChange("qtOperadores", oldValue, this.qtOperadores);
	}

	public Integer getQtTempos() {
		return this.qtTempos;
	}

	public void setQtTempos(Integer qtTempos) {
		Object oldValue = this.qtTempos;
		this.qtTempos = qtTempos;
		this.support.firePropertyChange("qtTempos", oldValue, this.qtTempos);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.support.firePropertyChange("unidadeMedida", oldValue, this.unidadeMedida);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.support.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	/**
	 * Two unsaved instances with null ids are never equal, even if all their fields match; only
	 * the same reference is. Saved instances are compared by id alone.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof MtBancoTempo)) {
			return false;
		}
		MtBancoTempo castedObj = (MtBancoTempo) o;
		if ((this.idMtBancoTempo == null) || castedObj.getIdMtBancoTempo() == null) {
			return false;
		}
		return this.idMtBancoTempo.equals(castedObj.getIdMtBancoTempo());
	}

	/**
	 * Built from the class name and the id, the same single field that equals compares.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idMtBancoTempo);
	}

	public List<MtBancoTempoItem> getMtBancosTemposItems() {
		return this.mtBancosTemposItems;
	}

	public void setMtBancosTemposItems(List<MtBancoTempoItem> mtBancosTemposItems) {
		Object oldValue = this.mtBancosTemposItems;
		this.mtBancosTemposItems = mtBancosTemposItems;
		this.support.firePropertyChange("mtBancosTemposItems", oldValue, this.mtBancosTemposItems);
	}

	/**
	 * Creates the list on first use and sets the item's back-reference before adding it, so both
	 * sides of the association agree. No property change is fired for the list.
	 */
	public void addMtBancoTempoItem(MtBancoTempoItem mtBancoTempoItem) {
		if (this.mtBancosTemposItems == null) {
			this.mtBancosTemposItems = new ArrayList<MtBancoTempoItem>();
		}
		mtBancoTempoItem.setMtBancoTempo(this);
		this.mtBancosTemposItems.add(mtBancoTempoItem);
	}

	/**
	 * Returns 60 divided by the time scaled by 60/100, which reduces to 100 / nrTempoCronometrado.
	 */
	public Double getTempoFabricacaoUnidadePorHora() {
		// A null nrTempoCronometrado gives 0, as MtBancoTempoItem.getQtUnidadePorHora does. Zero
		// gives Infinity, not an exception, because this is double division.
		if (this.nrTempoCronometrado == null) {
			return 0d;
		}
		// For example, 2.5 gives 2.5 * 60 = 150, then 150 / 100 = 1.5, then 60 / 1.5 = 40.
		return 60d / ((this.nrTempoCronometrado * 60d) / 100d);
	}
}
