/*
 * Holds one line of a separation list as a JavaBean: product, two units of measure with a quantity
 * field for each, origin and destination stock locations, stock operation, packaging, volume, and
 * child lists of stock movements, volume movements and index rows. Each setter stores the new
 * value and then reports the old and new values to listeners registered through
 * addPropertyChangeListener. Identity rests on idListaSeparacaoItem, which both equals and
 * hashCode use. adicionaMovimentoEstoque is the one method that builds a child list on demand.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serializable, so the changeSupport field is written along with the data; PropertyChangeSupport
 * keeps only those listeners that are themselves serializable.
 */
public class ListaSeparacaoItem implements Serializable {

	private Integer idListaSeparacaoItem;

	private ListaSeparacao listaSeparacao;

	private Volume volume;

	private Produto produto;

	private UnidadeMedida unidadeMedida;

	private UnidadeMedida unidadeMedidaGer;

	private Double qtPrincipal;

	private Double qtGerencial;

	private Date dataStamp;

	private String usuarioStamp;

	private LocalizacaoEstoque localizacaoEstoqueOrigem;

	private LocalizacaoEstoque localizacaoEstoqueDestino;

	private OperacaoEstoque operacaoEstoque;

	private Embalagem embalagem;

	/**
	 * The child lists stay null until a setter assigns them; only movimentosEstoques is created on
	 * demand, by adicionaMovimentoEstoque.
	 */
	private List<MovimentoEstoque> movimentosEstoques;

	private List<MovimentoVolume> movimentosEstoquesVolumes;

	private List<ListaSeparacaoItemIdx> listasSeparacoesItensIdx;

	/**
	 * Built per instance with this bean as the event source. PropertyChangeSupport skips the event
	 * when the old and new values are equal and non-null, so setting the same value again notifies
	 * nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ListaSeparacaoItem() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		// The old value is read before the assignment so the event can carry both values. Because
		// the event fires after the field changes, a listener that calls the getter already sees
		// the new value.
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdListaSeparacaoItem() {
		return this.idListaSeparacaoItem;
	}

	public void setIdListaSeparacaoItem(Integer idListaSeparacaoItem) {
		Integer oldValue = this.idListaSeparacaoItem;
		this.idListaSeparacaoItem = idListaSeparacaoItem;
		this.changeSupport.firePropertyChange("idListaSeparacaoItem", oldValue, idListaSeparacaoItem);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return this.localizacaoEstoqueOrigem;
	}

	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		this.changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return this.localizacaoEstoqueDestino;
	}

	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		this.changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return this.operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public ListaSeparacao getListaSeparacao() {
		return this.listaSeparacao;
	}

	public void setListaSeparacao(ListaSeparacao listaSeparacao) {
		ListaSeparacao oldValue = this.listaSeparacao;
		this.listaSeparacao = listaSeparacao;
		this.changeSupport.firePropertyChange("ListaSeparacao", oldValue, listaSeparacao);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getQtGerencial() {
		return this.qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Volume getVolume() {
		return this.volume;
	}

	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
		this.changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Embalagem oldValue = this.embalagem;
		this.embalagem = embalagem;
		this.changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}

	public List<ListaSeparacaoItemIdx> getListasSeparacoesItensIdx() {
		return listasSeparacoesItensIdx;
	}

	public void setListasSeparacoesItensIdx(List<ListaSeparacaoItemIdx> listasSeparacoesItensIdx) {
		List<ListaSeparacaoItemIdx> oldValue = this.listasSeparacoesItensIdx;
		this.listasSeparacoesItensIdx = listasSeparacoesItensIdx;
		this.changeSupport.firePropertyChange("listasSeparacoesItensIdx", oldValue, listasSeparacoesItensIdx);
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from it fires no
	 * property change event.
	 */
	public List<MovimentoEstoque> getMovimentosEstoques() {
		return movimentosEstoques;
	}

	public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
		List<MovimentoEstoque> oldValue = this.movimentosEstoques;
		this.movimentosEstoques = movimentosEstoques;
		this.changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
	}

	public List<MovimentoVolume> getMovimentosEstoquesVolumes() {
		return movimentosEstoquesVolumes;
	}

	public void setMovimentosEstoquesVolumes(List<MovimentoVolume> movimentosEstoquesVolumes) {
		List<MovimentoVolume> oldValue = this.movimentosEstoquesVolumes;
		this.movimentosEstoquesVolumes = movimentosEstoquesVolumes;
		this.changeSupport.firePropertyChange("movimentosEstoquesVolumes", oldValue, movimentosEstoquesVolumes);
	}

	public int hashCode() {
		// The hash comes from the class name plus the id, and an item with a null id still gets
		// one. Because the hash follows the id, assigning an id after the item is in a hash-based
		// collection changes its hash.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idListaSeparacaoItem);
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (!(obj instanceof ListaSeparacaoItem)) {
			return false;
		}

		ListaSeparacaoItem castedObj = (ListaSeparacaoItem) obj;

		// Two items without ids are never equal, even when every other field matches; only the
		// same reference, handled above, counts as equal then. For example, two new items with
		// null ids compare false, while two items with id 7 compare true.
		if ((this.getIdListaSeparacaoItem() == null || castedObj.getIdListaSeparacaoItem() == null)) {
			return false;
		} else {
			return this.getIdListaSeparacaoItem().equals(castedObj.getIdListaSeparacaoItem());
		}
	}

	public String toString() {
		// Prints only the id; an item with id 42 gives "[ListaSeparacao: idListaSeparacao: 42]".
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ListaSeparacao:");
		buffer.append(" idListaSeparacao: ");
		buffer.append(this.idListaSeparacaoItem);
		buffer.append("]");
		return buffer.toString();
	}

	public void adicionaMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		// The list is created through the setter, so on first use listeners get one event with old
		// value null and new value an empty list. The add below changes that list in place and
		// fires nothing, so later additions are not reported.
		if (getMovimentosEstoques() == null) {
			setMovimentosEstoques(new ArrayList<MovimentoEstoque>());
		}

		this.getMovimentosEstoques().add(movimentoEstoque);
	}
}
