package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VinculaPedidoOpFilter implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable when compatible fields change. Only
	 * Serializable listeners are written with the bean.
	 */
	private static final long serialVersionUID = -1351755980108191341L;
	private String nmUsuario;
	/**
	 * roteiroItemPedido, itemPedido and listItemPedido are set on their own; nothing here keeps
	 * them consistent with each other.
	 */
	private RoteiroItemPedido roteiroItemPedido;  
	private ItemPedido itemPedido;
	private List<ItemPedido> listItemPedido;
	private List<OrdemProducao> listOrdensProducoes;
	
	/**
	 * Classe Utilitária que gerencia os listeners
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Método que adiciona o listener no PropertyChangeSupport
	 * @param l - PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Método que remove o listener no PropertyChangeSupport
	 * @param l - PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * <p> Retorna o valor de {@link #nmUsuario} </p>
	 *
	 * @return {@link #nmUsuario} - String
	 */

	public String getNmUsuario() {
		return nmUsuario;
	}

	

	/**
	 * <p> Define o valor de {@link #nmUsuario} </p>
	 *
	 * @param nmUsuario - String
	 */
	public void setNmUsuario(String nmUsuario) {
		String oldValue = this.nmUsuario;
		this.nmUsuario = nmUsuario;
		changeSupport.firePropertyChange("nmUsuario", oldValue, nmUsuario);
	}

	

	/**
	 * <p> Retorna o valor de {@link #itemPedido} </p>
	 *
	 * @return {@link #itemPedido} - ItemPedido
	 */

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	

	/**
	 * <p> Define o valor de {@link #itemPedido} </p>
	 *
	 * @param itemPedido - ItemPedido
	 */
	public void setItemPedido(ItemPedido itemPedido) {
		ItemPedido oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	

	/**
	 * <p> Retorna o valor de {@link #roteiroItemPedido} </p>
	 *
	 * @return {@link #roteiroItemPedido} - RoteiroItemPedido
	 */

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	

	/**
	 * <p> Define o valor de {@link #roteiroItemPedido} </p>
	 *
	 * @param roteiroItemPedido - RoteiroItemPedido
	 */
	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		RoteiroItemPedido oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}

	

	/**
	 * <p> Retorna o valor de {@link #listItemPedido} </p>
	 *
	 * @return {@link #listItemPedido} - List<ItemPedido>
	 */

	public List<ItemPedido> getListItemPedido() {
		return listItemPedido;
	}

	

	/**
	 * <p> Define o valor de {@link #listItemPedido} </p>
	 *
	 * @param listItemPedido - List<ItemPedido>
	 */
	public void setListItemPedido(List<ItemPedido> listItemPedido) {
		// Only the reference is compared. Changing the same list in place sends no event.
		List<ItemPedido> oldValue = this.listItemPedido;
		this.listItemPedido = listItemPedido;
		changeSupport.firePropertyChange("listItemPedido", oldValue, listItemPedido);
	}

	

	/**
	 * <p> Retorna o valor de {@link #listOrdensProducoes} </p>
	 *
	 * @return {@link #listOrdensProducoes} - List<OrdemProducao>
	 */

	public List<OrdemProducao> getListOrdensProducoes() {
		return listOrdensProducoes;
	}

	

	/**
	 * <p> Define o valor de {@link #listOrdensProducoes} </p>
	 *
	 * @param listOrdensProducoes - List<OrdemProducao>
	 */
	public void setListOrdensProducoes(List<OrdemProducao> listOrdensProducoes) {
		List<OrdemProducao> oldValue = this.listOrdensProducoes;
		this.listOrdensProducoes = listOrdensProducoes;
		changeSupport.firePropertyChange("listOrdensProducoes", oldValue, listOrdensProducoes);
	}

	/**
	 * Verifica se a lista de OPs possui alguma marcada como "Selecionada"
	 * 
	 * @return se possui ou não OPs com essa situação	 
	 */
	public boolean possuiOpsSelecionadas(){
		// A null list and an empty list both return false here before the loop.
		if(CollectionsUtil.isEmpty(getListOrdensProducoes())){
			return false;
		}
		
		for(OrdemProducao orpr : getListOrdensProducoes()){
			if("S".equals(orpr.getDmSelecionada())){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Retorna as OPs marcadas como "Selecionada".
	 * 
	 * @return a lista de ops, ou null se nenhuma estiver selecionada
	 */
	public List<OrdemProducao> getListOrdensProducoesSelecionadas() {
		// The result is null, not empty, when no OP is flagged "S" or the list is null or empty.
		// Callers must check for null.
		List<OrdemProducao> listOp = null;
        
		// This scans the list once, and the loop below scans it again. An entry whose flag changes
		// between the two scans can change the result.
		if (possuiOpsSelecionadas()) {
			// A new list is built each call, so changing it leaves the filter's list unchanged.
			// The elements themselves are shared.
			listOp = new ArrayList<OrdemProducao>();
			
			// Source order is kept. For example, flags "N", "S", "S" on X, Y and Z give [Y, Z].
			for(OrdemProducao orpr : getListOrdensProducoes()){
				if("S".equals(orpr.getDmSelecionada())){
					listOp.add(orpr);
				}
			}
		}

		return listOp;
	}

}
