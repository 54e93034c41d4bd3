package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class TransferePedidoOpFilter implements Serializable {
	/**
	 * All references are kept as given; lists and route items are not copied.
	 */
	private String nmUsuario;
	private RoteiroItemPedido roteiroItemPedidoOrigem;
	private RoteiroItemPedido roteiroItemPedidoDestino;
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
	 * <p> Retorna o valor de {@link #roteiroItemPedidoOrigem} </p>
	 *
	 * @return {@link #roteiroItemPedidoOrigem} - RoteiroItemPedido
	 */

	public RoteiroItemPedido getRoteiroItemPedidoOrigem() {
		return roteiroItemPedidoOrigem;
	}



	/**
	 * <p> Define o valor de {@link #roteiroItemPedidoOrigem} </p>
	 *
	 * @param roteiroItemPedidoOrigem - RoteiroItemPedido
	 */
	public void setRoteiroItemPedidoOrigem(RoteiroItemPedido roteiroItemPedidoOrigem) {
		RoteiroItemPedido oldValue = this.roteiroItemPedidoOrigem;
		this.roteiroItemPedidoOrigem = roteiroItemPedidoOrigem;
		changeSupport.firePropertyChange("roteiroItemPedidoOrigem", oldValue, roteiroItemPedidoOrigem);
	}



	/**
	 * <p> Retorna o valor de {@link #roteiroItemPedidoDestino} </p>
	 *
	 * @return {@link #roteiroItemPedidoDestino} - RoteiroItemPedido
	 */

	public RoteiroItemPedido getRoteiroItemPedidoDestino() {
		return roteiroItemPedidoDestino;
	}



	/**
	 * <p> Define o valor de {@link #roteiroItemPedidoDestino} </p>
	 *
	 * @param roteiroItemPedidoDestino - RoteiroItemPedido
	 */
	public void setRoteiroItemPedidoDestino(RoteiroItemPedido roteiroItemPedidoDestino) {
		RoteiroItemPedido oldValue = this.roteiroItemPedidoDestino;
		this.roteiroItemPedidoDestino = roteiroItemPedidoDestino;
		changeSupport.firePropertyChange("roteiroItemPedidoDestino", oldValue, roteiroItemPedidoDestino);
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
		// Only the reference is compared. Changing the contents of the same list sends no event,
		// and neither does setting the same list again.
		List<OrdemProducao> oldValue = this.listOrdensProducoes;
		this.listOrdensProducoes = listOrdensProducoes;
		changeSupport.firePropertyChange("listOrdensProducoes", oldValue, listOrdensProducoes);
	}

	/**
	 * Verifica se a lista de OPs possui alguma marcada como "Selecionada"
	 * 
	 * @return se possui ou não OPs selecionadas
	 */
	public boolean hasOpsSelecionadas(){
		// This also covers a null list, so the loop below never runs on null.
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
		// The result stays null, not an empty list, when the source list is null, empty, or has
		// nothing flagged. Callers must check for null before using it.
		List<OrdemProducao> listOp = null;
        
		// This check is needed to keep the null result. Without it, a list with nothing selected
		// would return an empty list.
		if (hasOpsSelecionadas()) {
			// A new list is built, so adding to or removing from the result leaves the filter's
			// list unchanged. The OrdemProducao objects inside are the same ones, not copies.
			listOp = new ArrayList<OrdemProducao>();
			
			// Source order is kept. For example, if OPs A, B and C have flags "S", "N" and "S",
			// the result is [A, C].
			for(OrdemProducao orpr : getListOrdensProducoes()){
				if("S".equals(orpr.getDmSelecionada())){
					listOp.add(orpr);
				}
			}
		}

		return listOp;
	}
}
