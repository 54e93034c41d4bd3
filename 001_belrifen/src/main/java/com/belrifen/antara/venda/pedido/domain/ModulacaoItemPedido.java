/*
 * Holds the modulation applied to one order item for a product and class, with its percentage and
 * a list of per-index entries that carry the values. Setters fire property change events through a
 * shared PropertyChangeSupport. addModulacaoItemPedidoIdx builds the list lazily and links each
 * entry back to this object, and getVlModulacao picks the value for a given economic index from
 * that list. The Tx and Id helpers flatten related objects for display, returning empty text or
 * null when the related object is absent.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class ModulacaoItemPedido implements java.io.Serializable {

	@LookupFilter(maxLenght = 5)
	private Integer idModulacaoItemPedido;
	private ItemPedido itemPedido;
	private Produto produto;
	@LookupProperty(maxLenght = 30)
	private String nmProduto;
	private DetalheCaracteristica classe;
	private Double vlModulacao;
	private Double peModulacao;
	private Double qtModulacaoGer;
	private List<ModulacaoItemPedidoIdx> modulacoesItensPedidosIdx;
	private java.util.Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
			changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
			changeSupport.removePropertyChangeListener(l);
	}


	/* constructors */

	public ModulacaoItemPedido() {
		super();
	}

	/* properties */

	public Integer getIdModulacaoItemPedido() {
		return idModulacaoItemPedido;
	}

	public void setIdModulacaoItemPedido(Integer idModulacaoItemPedido) {
		final Integer oldValue = this.idModulacaoItemPedido;
		this.idModulacaoItemPedido = idModulacaoItemPedido;
		changeSupport.firePropertyChange("idModulacaoItemPedido", oldValue, idModulacaoItemPedido);
	}



	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		final Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/**
	 * Derived from the product on every call, giving empty text when no product is set.
	 */
	public String getNmProduto() {
		return getProduto() == null ? "" : getProduto().getNmProduto();
	}

	/**
	 * The table column annotations place the class first and the percentage second, under the
	 * header keys CLASSE and %.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "CLASSE")
	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		final DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}


	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		final ItemPedido oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}


	public Double getVlModulacaoDEVESERTIRADA() {
		return vlModulacao;
	}

	/**
	 * Fires under the property name vlModulacao, not the method's name, so listeners bound to
	 * vlModulacao receive it.
	 */
	public void setVlModulacaoDEVESERTIRADA(Double vlModulacao) {
		final Double oldValue = this.vlModulacao;
		this.vlModulacao = vlModulacao;
		changeSupport.firePropertyChange("vlModulacao", oldValue, vlModulacao);
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "%")
	public Double getPeModulacao() {
		return peModulacao;
	}

	public void setPeModulacao(Double peModulacao) {
		final Double oldValue = this.peModulacao;
		this.peModulacao = peModulacao;
		changeSupport.firePropertyChange("peModulacao", oldValue, peModulacao);
	}


	public Double getQtModulacaoGer() {
		return qtModulacaoGer;
	}

	public void setQtModulacaoGer(Double qtModulacaoGer) {
		final Double oldValue = this.qtModulacaoGer;
		this.qtModulacaoGer = qtModulacaoGer;
		changeSupport.firePropertyChange("qtModulacaoGer", oldValue, qtModulacaoGer);
	}


	public List<ModulacaoItemPedidoIdx> getModulacoesItensPedidosIdx() {
		return modulacoesItensPedidosIdx;
	}

	public void setModulacoesItensPedidosIdx(List<ModulacaoItemPedidoIdx> modulacoesItensPedidosIdx) {
		final List<ModulacaoItemPedidoIdx> oldValue = this.modulacoesItensPedidosIdx;
		this.modulacoesItensPedidosIdx = modulacoesItensPedidosIdx;
		changeSupport.firePropertyChange("modulacoesItensPedidosIdx", oldValue, modulacoesItensPedidosIdx);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		final java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}



	/**
	 * Scans every index entry and returns the value of the last one whose parameter's economic
	 * index equals the argument, or 0.0 when none match. The list must already exist and the
	 * argument must be non-null, since equals is called on it. Example: entries for indices A with
	 * 1.5 and B with 2.0, asked for B, give 2.0.
	 */
	public Double getVlModulacao(IndiceEconomico indiceEconomico) {

		Double result = 0.0;
		
		for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacoesItensPedidosIdx) {
			
			if (indiceEconomico.equals(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico())) {
				
				result = modulacaoItemPedidoIdx.getVlModulacao();
			}
		}

		return result;
	}

	/**
	 * Hashes the class name with the id, consistent with equals for objects whose id is set.
	 */
	public int hashCode() {

		return BeanUtils.calculateHashcode(getClass().getName(), getIdModulacaoItemPedido());
	}

	/**
	 * Equal only for the same instance or when both ids are non-null and match, so unsaved entries
	 * stay distinct from each other.
	 */
	public boolean equals(Object o) {
		
		if(this == o) {
			return true;
		}
		if(o == null) {
			return false;
		}
		if(!(o instanceof ModulacaoItemPedido)) {
			return false;
		}
		
		final ModulacaoItemPedido castedObj = (ModulacaoItemPedido) o;
		
		if(getIdModulacaoItemPedido() != null && castedObj.getIdModulacaoItemPedido() != null) {
				return getIdModulacaoItemPedido().equals(castedObj.getIdModulacaoItemPedido());
		}
		
		return false;
	}

	/**
	 * Prints the stored vlModulacao field, not the per-index values returned by getVlModulacao.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[ModulacaoItemPedido:");
		buffer.append(" idModulacaoItemPedido: ");
		buffer.append(idModulacaoItemPedido);
		buffer.append(" vlModulacao: ");
		buffer.append(vlModulacao);
		buffer.append(" peModulacao: ");
		buffer.append(peModulacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Creates the list through the setter on first use, which fires a change event; later
	 * additions change the list in place and fire nothing.
	 */
	public void addModulacaoItemPedidoIdx(ModulacaoItemPedidoIdx idx) {
		
		if (getModulacoesItensPedidosIdx() == null) {
			
			setModulacoesItensPedidosIdx(new ArrayList<ModulacaoItemPedidoIdx>());
		}
		
		// Sets the back-reference before adding, so each entry in the list points to its owning
		// modulation.
		idx.setModulacaoItemPedido(this);
		getModulacoesItensPedidosIdx().add(idx);
	}

	/**
	 * Both class helpers return empty text instead of null when no class is set, for display.
	 */
	public String getTxCdClasse() {
		return getClasse() == null ? "" : getClasse().getCdDetalheCaracteristica();
	}

	public String getTxNmClasse() {
		return getClasse() == null ? "" : getClasse().getNmDetalheCaracteristica();
	}

	/**
	 * Returns null rather than empty text when no order item is set, since the id is numeric.
	 */
	public Integer getIdItemPedido() {
		return getItemPedido() == null ? null : getItemPedido().getIdItemPedido();
	}
}
