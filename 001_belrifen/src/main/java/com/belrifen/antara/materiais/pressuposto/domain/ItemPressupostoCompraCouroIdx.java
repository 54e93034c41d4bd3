package com.belrifen.antara.materiais.pressuposto.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Objeto de domínio ItemPressupostoCompraCouroIdx
 *
 */
public class ItemPressupostoCompraCouroIdx implements Serializable, InterfaceIdx {

	/**
	 * Identificacao do objeto
	 */
	private Integer idItemPressupostoCompraCouroIdx;
	
	/**
	 * Indice da negociação
	 */
	private ParametroIndexador parametroIndexador;
	
	/**
	 * Item da negociacao
	 */
	private ItemPressupostoCompraCouro itemPressupostoCompraCouro;
	
	/**
	 * Valor do indice para o mes
	 */
	private Double vlIndEconomico;
	
	/**
	 * Preco mensal por pele
	 */
	private Double vlUnitarioPeles;
	
	/**
	 * Preco unitario para relatorios gerenciais
	 */
	private Double vlUnitarioGer;
	
	/**
	 * Data da ultima atualizacao
	 */
	private Date dataStamp;
	
	/**
	 * Usuario da atualizacao
	 */
	private String usuarioStamp;
	
	/**
	 * Listeners registered here get one event per setter call. PropertyChangeSupport sends no
	 * event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}
	

	
	/**
	 * Metodo getter do campo idItemPressupostoCompraCouroIdx
	 */
	
	public Integer getIdItemPressupostoCompraCouroIdx () {
		return this.idItemPressupostoCompraCouroIdx;
	}

	/**
	 * Metodo setter para idItemPressupostoCompraCouroIdx
	 */
	 public void setIdItemPressupostoCompraCouroIdx (Integer idItemPressupostoCompraCouroIdx) {
		Integer oldValue = this.idItemPressupostoCompraCouroIdx;
		this.idItemPressupostoCompraCouroIdx = idItemPressupostoCompraCouroIdx;
		changeSupport.firePropertyChange("idItemPressupostoCompraCouroIdx", oldValue, idItemPressupostoCompraCouroIdx);
	}

	 	/**
	 * Metodo getter do campo parametroIndexador
	 */
	@Override
	public ParametroIndexador getParametroIndexador () {
		return this.parametroIndexador;
	}

	/**
	 * Metodo setter para parametroIndexador
	 */
	 @Override
	public void setParametroIndexador (ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	 	/**
	 * Metodo getter do campo itemPressupostoCompraCouro
	 */
	
	public ItemPressupostoCompraCouro getItemPressupostoCompraCouro () {
		return this.itemPressupostoCompraCouro;
	}

	/**
	 * Metodo setter para itemPressupostoCompraCouro
	 */
	 public void setItemPressupostoCompraCouro (ItemPressupostoCompraCouro itemPressupostoCompraCouro) {
		ItemPressupostoCompraCouro oldValue = this.itemPressupostoCompraCouro;
		this.itemPressupostoCompraCouro = itemPressupostoCompraCouro;
		changeSupport.firePropertyChange("itemPressupostoCompraCouro", oldValue, itemPressupostoCompraCouro);
	}

	 	/**
	 * Metodo getter do campo vlIndEconomico
	 */
	@Override
	public Double getVlIndEconomico () {
		return this.vlIndEconomico;
	}

	/**
	 * Metodo setter para vlIndEconomico
	 */
	 @Override
	public void setVlIndEconomico (Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	 	/**
	 * Metodo getter do campo vlUnitarioPeles
	 */
	
	public Double getVlUnitarioPeles () {
		return this.vlUnitarioPeles;
	}

	/**
	 * Metodo setter para vlUnitarioPeles
	 */
	 public void setVlUnitarioPeles (Double vlUnitarioPeles) {
		Double oldValue = this.vlUnitarioPeles;
		this.vlUnitarioPeles = vlUnitarioPeles;
		changeSupport.firePropertyChange("vlUnitarioPeles", oldValue, vlUnitarioPeles);
		// This runs after the event for vlUnitarioPeles has fired, so listeners see the price
		// change first and then a separate vlUnitarioGer event. Changing the item or its
		// quantities later does not recompute the managerial price; only this setter does.
		atualizaPrecoGerencial(this.vlUnitarioPeles);
	}

	 	/**
	 * Metodo getter do campo vlUnitarioGer
	 */
	
	public Double getVlUnitarioGer () {
		return this.vlUnitarioGer;
	}

	/**
	 * Metodo setter para vlUnitarioGer
	 */
	 public void setVlUnitarioGer (Double vlUnitarioGer) {
		Double oldValue = this.vlUnitarioGer;
		this.vlUnitarioGer = vlUnitarioGer;
		changeSupport.firePropertyChange("vlUnitarioGer", oldValue, vlUnitarioGer);
	}

	 	/**
	 * Metodo getter do campo dataStamp
	 */
	
	public Date getDataStamp () {
		return this.dataStamp;
	}

	/**
	 * Metodo setter para dataStamp
	 */
	 public void setDataStamp (Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	 	/**
	 * Metodo getter do campo usuarioStamp
	 */
	@Override
	public String getUsuarioStamp () {
		return this.usuarioStamp;
	}

	/**
	 * Metodo setter para usuarioStamp
	 */
	 public void setUsuarioStamp (String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}



	/**
	 * The hash is built from the class name and the id only. It changes when the id is assigned,
	 * so an instance placed in a hash-based collection before it gets an id may not be found there
	 * afterwards.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode ( this.getClass ().getName (), idItemPressupostoCompraCouroIdx );
	}


	/**
	 * Equality is by id only. Two instances where either id is null are equal only when they are
	 * the same reference, so unsaved copies of the same row never match.
	 */
	public boolean equals(Object o) {
                
		// Eh o mesmo objeto?
		if ( (this == o) ) {
			return true;
		}
		
		// O outro eh nulo?
		if ( o == null ) {
			return false;
		}
		
		// A referencia eh compativel?
		if ( !(o instanceof ItemPressupostoCompraCouroIdx) ) {
			return false;
		}
		
		// Fazer o cast para ItemPressupostoCompraCouroIdx para poder validar a chave primaria
		ItemPressupostoCompraCouroIdx castedObj = ( ItemPressupostoCompraCouroIdx ) o;
		
		// Verifica os IDs
		if ( this.idItemPressupostoCompraCouroIdx != null && castedObj.getIdItemPressupostoCompraCouroIdx() != null ) {
			// Both ids are non-null here, so Integer.equals compares their values, not their
			// references.
			return idItemPressupostoCompraCouroIdx.equals( castedObj.getIdItemPressupostoCompraCouroIdx() );
		}
		
		// Nao ha um ID valido para comparar
		return false;
	}

	/**
	 * The related item and parametroIndexador are left out, so printing this never walks into the
	 * associated objects.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( " [ItemPressupostoCompraCouroIdx: " );
		buffer.append( " idItemPressupostoCompraCouroIdx: " ); buffer.append( idItemPressupostoCompraCouroIdx );
		buffer.append( " vlIndEconomico: " ); buffer.append( vlIndEconomico );
		buffer.append( " vlUnitarioPeles: " ); buffer.append( vlUnitarioPeles );
		buffer.append( " vlUnitarioGer: " ); buffer.append( vlUnitarioGer );
		buffer.append( " dataStamp: " ); buffer.append( dataStamp );
		buffer.append( " usuarioStamp: " ); buffer.append( usuarioStamp );
		buffer.append(" ]");
		return buffer.toString();
	}
	
	/**
	 * This index record has no movement value of its own and always returns null for it. Callers
	 * of InterfaceIdx must handle the null.
	 */
	@Override
	public Double getVlMovimento () {
		return null;
	}
	/**
	 * Atualiza o preco unitario para relatorios gerenciais
	 */
	private void atualizaPrecoGerencial (Double valor) {
		if (getItemPressupostoCompraCouro() != null &&
				getItemPressupostoCompraCouro().getQtPeles() != null &&
				getItemPressupostoCompraCouro().getQtGerencial() != null &&
				getItemPressupostoCompraCouro().getQtGerencial() > 0 ) {
			
			// The call goes through the setter rather than assigning the field, so a vlUnitarioGer
			// change event is fired as well.
			setVlUnitarioGer(DecimalUtil.dividir(DecimalUtil.multiplicar(valor, getItemPressupostoCompraCouro().getQtPeles(), 2), getItemPressupostoCompraCouro().getQtGerencial(), 2));
		}
			
	}
	
}
