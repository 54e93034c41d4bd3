/*
 * Models an operational flow that belongs to an Empresa and holds two item lists: operation items
 * and programming items. Setters notify PropertyChangeListeners with the old and new values. The
 * add methods create a list on first use and point each added item back to this flow. The order of
 * operation items follows each item's sqFluxoOperacionalItem: a move swaps sequence numbers with
 * the neighbouring item and re-sorts the list, while resetSequenceOperacionalItens renumbers the
 * items from their list positions.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FluxoOperacional implements Serializable{

	/**
	 * Chave primária do fluxo operacional.
	 */
    @LookupFilter(maxLenght=6)
	private Integer idFluxoOperacional;
	
	/**
	 * Nome do fluxo operacional.
	 */
    @LookupProperty(maxLenght=50)
	private String nmFluxoOperacional;
	
	/**
	 * Chave estrangeira de empresa.
	 */
	private Empresa empresa;
	
	/**
	 * Situação do fluxo operacional.<br/>
	 * <i>domainClass:</b>SituacaoDomain<br/>
	 */
	private String dmSituacao;
	
	/**
	 * Última data de atualização do fluxo operacional.
	 */
	private Date dataStamp;
	
	/**
	 * Usuário que cadastrou ou atualizou o fluxo operacional.
	 */
	private String usuarioStamp;

	/**
	 * Lista dos itens do fluxo operacional.
	 */
	private List<FluxoOperacionalItem> itensFluxo;
	
	/**
	 * Lista dos itens do fluxo operacional de programação.
	 */
	private List<FluxoProgramacaoItem> itensProgramacao;
	
    /**
     * Listeners registered here receive the events fired by every setter in this class.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Parametro extra para movimentação das operações do fluxo
     */
    public static final Integer MOVE_TO_UP = -1;
    /**
     * The direction constants also serve as index offsets: indice + MOVE_TO_UP is the previous
     * item and indice + MOVE_TO_DOWN is the next one.
     */
    public static final Integer MOVE_TO_DOWN = 1;

    public FluxoOperacional(){
	}

	/**
	 * The constructor goes through the setter, but no listener can be registered yet, so the event
	 * reaches no one.
	 */
	public FluxoOperacional(Empresa empresa){
		this.setEmpresa(empresa);
	}
	public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }
    public Integer getIdFluxoOperacional(){
		return this.idFluxoOperacional;
	}
	
	/**
	 * Seta o valor do idFluxoOperacional
	 *  
	 * Chave primária do fluxo operacional.
	 *
	 * @param prop Valor a ser usado na set
	 */
    public void setIdFluxoOperacional(Integer prop) {
		this.changeSupport.firePropertyChange("idFluxoOperacional",this.idFluxoOperacional,this.idFluxoOperacional = prop);
	}
	public Empresa getEmpresa() {
		return empresa;
    }		
    public void setEmpresa(Empresa prop) {
		this.changeSupport.firePropertyChange("empresa",this.empresa,this.empresa = prop);
	}
	public String getNmFluxoOperacional() {
		return nmFluxoOperacional;
    }		
    public void setNmFluxoOperacional(String prop) {
		this.changeSupport.firePropertyChange("nmFluxoOperacional",this.nmFluxoOperacional,this.nmFluxoOperacional = prop);
	}
	public String getDmSituacao() {
		return dmSituacao;
    }		
    public void setDmSituacao(String prop) {
		this.changeSupport.firePropertyChange("dmSituacao",this.dmSituacao,this.dmSituacao = prop);
	}
	public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date prop) {
		this.changeSupport.firePropertyChange("dataStamp",this.dataStamp,this.dataStamp = prop);
	}
	public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String prop) {
		this.changeSupport.firePropertyChange("usuarioStamp",this.usuarioStamp,this.usuarioStamp = prop);
	}
	public List<FluxoOperacionalItem> getItensFluxo() {
		return itensFluxo;
    }		
    public void setItensFluxo(List<FluxoOperacionalItem> prop) {
		// The list is stored as given, and unlike the add methods, this setter does not set the
		// back-reference on the items in it.
		this.changeSupport.firePropertyChange("itensFluxo",this.itensFluxo,this.itensFluxo = prop);
	}
	public List<FluxoProgramacaoItem> getItensProgramacao() {
		return itensProgramacao;
    }		
    public void setItensProgramacao(List<FluxoProgramacaoItem> prop) {
		this.changeSupport.firePropertyChange("itensProgramacao",this.itensProgramacao,this.itensProgramacao = prop);
	}
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null) {
            return false;
        }
        if(!(o instanceof FluxoOperacional)) {
            return false;
        }
        FluxoOperacional castedObj = (FluxoOperacional) o;
        // If either side has a null id, the result is false, even when both ids are null.
        if (this.idFluxoOperacional != null && castedObj.getIdFluxoOperacional() != null) {
            return this.idFluxoOperacional.equals(castedObj.getIdFluxoOperacional());
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode( getClass().getName(), idFluxoOperacional);
    }
    
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FluxoOperacional:");
        buffer.append(" idFluxoOperacional: ");
        buffer.append(this.idFluxoOperacional);
        buffer.append(" nmFluxoOperacional: ");
        buffer.append(this.nmFluxoOperacional);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
    
	/**
	 * The item's sequence number is left unchanged and the item goes at the end of the list, so
	 * its position may not match its sqFluxoOperacionalItem.
	 */
	public void addFluxoOperacionalItem( FluxoOperacionalItem fluxoOperacionalItem ){
		if (this.itensFluxo == null) {
			this.itensFluxo = new ArrayList<FluxoOperacionalItem>();
		}
		fluxoOperacionalItem.setFluxoOperacional( this );
		this.itensFluxo.add( fluxoOperacionalItem );
	}
	
	public void addFluxoProgramacaoItem( FluxoProgramacaoItem fluxoProgramacaoItem ){
		if (this.itensProgramacao == null) {
			this.itensProgramacao = new ArrayList<FluxoProgramacaoItem>();
		}
		// The list must exist before size() is read, which is why this overload creates it too.
		// Passing the current size appends the item at the end.
		addFluxoProgramacaoItem(itensProgramacao.size(), fluxoProgramacaoItem);
	}
	
	/**
	 * index must lie between 0 and the list size inclusive, or ArrayList.add throws
	 * IndexOutOfBoundsException. Items at index and after it move one place to the right.
	 */
	public void addFluxoProgramacaoItem(int index, FluxoProgramacaoItem fluxoProgramacaoItem){
		if ( itensProgramacao== null ){
			itensProgramacao = new ArrayList<FluxoProgramacaoItem>();
		}
		fluxoProgramacaoItem.setFluxoOperacional(this);
		itensProgramacao.add(index, fluxoProgramacaoItem );
	}
	
	
	
    /**
     * Este método é contemplado para centralizar a manipulação da movimentação dos itens da lista de operações do fluxo.
     * @param indice (posição do objeto em FluxoOperacional#itensFluxo)
     * @param sentido (sentido para movimentação do item)
     */
    public void alteraPosicaoFluxoOperacionalItem(Integer indice, Integer sentido) {

    	// This throws if itensFluxo is null or indice is outside the list.
    	FluxoOperacionalItem fluxoOperacionalItem = getItensFluxo().get(indice);
        FluxoOperacionalItem fluxoOperacionalItemProximo = null;
            
        // A neighbour is chosen only when one exists in that direction. For example, in a
        // three-item list, indice 2 with MOVE_TO_DOWN finds none, so nothing changes.
        if (sentido == MOVE_TO_UP && indice > 0) {
        	fluxoOperacionalItemProximo = getItensFluxo().get(indice + MOVE_TO_UP);
        } else if (sentido == MOVE_TO_DOWN && indice < getItensFluxo().size() - 1) {
            fluxoOperacionalItemProximo = getItensFluxo().get(indice + MOVE_TO_DOWN);
        }
        
        if (fluxoOperacionalItemProximo != null) {
            // The sequence numbers are swapped instead of the list entries, and the sort then
            // moves the entries to match. For example, items at positions 1 and 2 with sq 2 and 3:
            // moving position 1 down gives them sq 3 and 2, and after sorting they have traded
            // places.
            Integer sqTemp = fluxoOperacionalItem.getSqFluxoOperacionalItem();
            fluxoOperacionalItem.setSqFluxoOperacionalItem(fluxoOperacionalItemProximo.getSqFluxoOperacionalItem());
            fluxoOperacionalItemProximo.setSqFluxoOperacionalItem(sqTemp);
            orderFluxosOperacionaisItensBySq();
        }
    }
    
    /**
     * Este método é contemplado para centralizar a ordenação dos itens do fluxo
     *
     * método implementado para fazer a ordenação da lista com base na coluna sqFluxoOperacionalItem
     */
    public void orderFluxosOperacionaisItensBySq() {
        // Sorts in place in ascending sqFluxoOperacionalItem order. A null sequence number throws
        // NullPointerException in compareTo. Collections.sort is stable, so items with equal
        // numbers keep their relative order.
        Collections.sort(getItensFluxo(), new Comparator<FluxoOperacionalItem>() {
            public int compare(FluxoOperacionalItem fluxoOperacionalItem1, FluxoOperacionalItem fluxoOperacionalItem2) {
                return fluxoOperacionalItem1.getSqFluxoOperacionalItem().compareTo(fluxoOperacionalItem2.getSqFluxoOperacionalItem());
            }
        });
    }
    
 /**
  * Assigns 1, 2, 3, and so on in the current list order without sorting first, so the new numbers
  * follow list position rather than the earlier sq values.
  */
 public void resetSequenceOperacionalItens() {
     int sq = 1;
     for(FluxoOperacionalItem operacionalItem : getItensFluxo()) {
         operacionalItem.setSqFluxoOperacionalItem(sq++);
     }
 }
	
	/**
	 * Returns null while there is no id. Otherwise it joins the id and name with a hyphen, for
	 * example id 12 with name "Corte" gives "12-Corte", and a null name shows as "null".
	 */
	public String toFormattedString() {
		if (this.idFluxoOperacional != null){
			return idFluxoOperacional+"-"+nmFluxoOperacional;
		} else {
			return null;
		}
		
	}
}
