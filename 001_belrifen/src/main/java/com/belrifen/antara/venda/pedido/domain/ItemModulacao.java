/*
 * One product and class entry within a Modulacao, with values of its own and a list of
 * ItemModulacaoIdx entries. Each entry is tied to an IndiceEconomico through its
 * ParametroIndexador. Every setter fires a property change event. Two lookups scan the list for a
 * given index: getVlModulacao(IndiceEconomico) returns a value, getItemModulacaoIdx returns the
 * entry. Identity is idItemModulacao, and both lookups need the list set first.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Classe representa a entidade Item Modulacao
 */
public class ItemModulacao implements Serializable {

	private Integer idItemModulacao;
	private Modulacao modulacao;
	private Produto produto;
	private DetalheCaracteristica classe;
	private Double peModulacao;
	private Double vlModulacao;
	/**
	 * Null until setItensModulacoesIdx is called; both lookups iterate it directly and throw
	 * NullPointerException while it is null.
	 */
	private List<ItemModulacaoIdx> itensModulacoesIdx;
	private String usuarioStamp;
	private Date dataStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public ItemModulacao() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport
				.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Modulacao getModulacao() {
		return modulacao;
	}

	public void setModulacao(Modulacao modulacao) {
		Modulacao oldValue = this.modulacao;
		this.modulacao = modulacao;
		changeSupport.firePropertyChange("modulacao", oldValue, modulacao);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getPeModulacao() {
		return peModulacao;
	}

	public void setPeModulacao(Double peModulacao) {
		Double oldValue = this.peModulacao;
		this.peModulacao = peModulacao;
		changeSupport.firePropertyChange("peModulacao", oldValue, peModulacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public Double getVlModulacao() {
		return vlModulacao;
	}

	public void setVlModulacao(Double vlModulacao) {
		Double oldValue = this.vlModulacao;
		this.vlModulacao = vlModulacao;
		changeSupport.firePropertyChange("vlModulacao", oldValue, vlModulacao);
	}

	public List<ItemModulacaoIdx> getItensModulacoesIdx() {
		return itensModulacoesIdx;
	}

	public void setItensModulacoesIdx(List<ItemModulacaoIdx> itensModulacoesIdx) {
		Object oldValue = this.itensModulacoesIdx;
		this.itensModulacoesIdx = itensModulacoesIdx;
		changeSupport.firePropertyChange("itensModulacoesIdx", oldValue,
				itensModulacoesIdx);
	}

	public Integer getIdItemModulacao() {
		return idItemModulacao;
	}

	public void setIdItemModulacao(Integer idItemModulacao) {
		Integer oldValue = this.idItemModulacao;
		this.idItemModulacao = idItemModulacao;
		changeSupport.firePropertyChange("idItemModulacao", oldValue,
				idItemModulacao);
	}

	
	/**
	 * Scans the whole list and keeps the last match. With entries for index A worth 10.0 and B
	 * worth 12.5, asking for B gives 12.5, and asking for an index with no entry gives 0.0. It
	 * calls equals on the argument, so a null index throws.
	 */
	public Double getVlModulacao(IndiceEconomico indiceEconomico) {
		// The 0.0 default makes "no entry for this index" look the same as an entry worth zero; a
		// matching entry with a null value returns null.
		Double result = 0d;

		for (ItemModulacaoIdx itemModulacaoIdx : itensModulacoesIdx) {
			if (indiceEconomico.equals(itemModulacaoIdx
					.getParametroIndexador().getIndiceEconomico())) {
				result = itemModulacaoIdx.getVlModulacao();
			}
		}

		return result;
	}

	/**
	 * Unlike getVlModulacao, this stops at the first match and returns null when none is found. It
	 * calls equals on each entry's index, so a null argument just fails to match, but an entry
	 * with a null index throws.
	 */
	public ItemModulacaoIdx getItemModulacaoIdx(IndiceEconomico indice) {
		for (ItemModulacaoIdx itemModulacaoIdx : getItensModulacoesIdx()) {
			if (itemModulacaoIdx.getParametroIndexador().getIndiceEconomico()
					.equals(indice)) {
				return itemModulacaoIdx;
			}
		}

		return null;
	}

	@Override
	public int hashCode() {
		// Built from idItemModulacao, the same key equals uses, so equal objects share a hash.
		return BeanUtils.calculateHashcode(getClass().getName(),
				getIdItemModulacao());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ItemModulacao)) {
			return false;
		}
		final ItemModulacao castedObj = (ItemModulacao) o;
		// A null id on either side means unequal, so unsaved items match only themselves.
		if (this.getIdItemModulacao() == null
				|| castedObj.getIdItemModulacao() == null) {
			return false;
		}
		return this.getIdItemModulacao()
				.equals(castedObj.getIdItemModulacao());
	}

	@Override
	public String toString() {
		// Reads only this object's own fields, never modulacao or produto, so it works before any
		// associations are set.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemModulacao:");
		buffer.append(" idItemModulacao: ");
		buffer.append(this.idItemModulacao);
		buffer.append(" vlModulacao: ");
		buffer.append(this.vlModulacao);
		buffer.append(" peModulacao: ");
		buffer.append(this.peModulacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
