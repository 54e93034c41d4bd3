package com.belrifen.antara.materiais.pressuposto.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Objeto de domínio PressupostoCompraCouroIdx
 *
 */
public class PressupostoCompraCouroIdx implements Serializable, InterfaceIdx {

	/**
	 * Identificacao do objeto
	 */
	private Integer idPresCompraCouroIdx;
	
	/**
	 * Indice da negociação
	 */
	private ParametroIndexador parametroIndexador;
	
	/**
	 * Pressuposto de compra do couro
	 */
	private PressupostoCompraCouro pressupostoCompraCouro;
	
	/**
	 * Valor do indice para o mes
	 */
	private Double vlIndEconomico;
	
	/**
	 * Preco mensal por pele
	 */
	private Double vlUnitarioPeles;
	
	/**
	 * Data da ultima atualizacao
	 */
	private Date dataStamp;
	
	/**
	 * Usuario da atualizacao
	 */
	private String usuarioStamp;
	
	/**
	 * Listeners added here receive one event per effective change. Equal non-null old and new
	 * values fire nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}
	

	
	/**
	 * Metodo getter do campo idPresCompraCouroIdx
	 */
	
	public Integer getIdPresCompraCouroIdx () {
		return this.idPresCompraCouroIdx;
	}

	/**
	 * Metodo setter para idPresCompraCouroIdx
	 */
	 public void setIdPresCompraCouroIdx (Integer idPresCompraCouroIdx) {
		Integer oldValue = this.idPresCompraCouroIdx;
		this.idPresCompraCouroIdx = idPresCompraCouroIdx;
		changeSupport.firePropertyChange("idPresCompraCouroIdx", oldValue, idPresCompraCouroIdx);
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
	 * Metodo getter do campo pressupostoCompraCouro
	 */
	
	public PressupostoCompraCouro getPressupostoCompraCouro () {
		return this.pressupostoCompraCouro;
	}

	/**
	 * Metodo setter para pressupostoCompraCouro
	 */
	 public void setPressupostoCompraCouro (PressupostoCompraCouro pressupostoCompraCouro) {
		PressupostoCompraCouro oldValue = this.pressupostoCompraCouro;
		this.pressupostoCompraCouro = pressupostoCompraCouro;
		changeSupport.firePropertyChange("pressupostoCompraCouro", oldValue, pressupostoCompraCouro);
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
		// Unlike the item index class, this setter only stores the value and fires its event; no
		// derived price is recalculated here.
		Double oldValue = this.vlUnitarioPeles;
		this.vlUnitarioPeles = vlUnitarioPeles;
		changeSupport.firePropertyChange("vlUnitarioPeles", oldValue, vlUnitarioPeles);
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
	 * The hash is built from the class name and idPresCompraCouroIdx only. It changes when the id
	 * is assigned, so instances stored in hash collections before that assignment may become
	 * unreachable there.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode ( this.getClass ().getName (), idPresCompraCouroIdx );
	}


	/**
	 * Equality uses only idPresCompraCouroIdx. Instances where either id is null never equal
	 * another instance, only themselves.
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
		if ( !(o instanceof PressupostoCompraCouroIdx) ) {
			return false;
		}
		
		// Fazer o cast para PressupostoCompraCouroIdx para poder validar a chave primaria
		PressupostoCompraCouroIdx castedObj = ( PressupostoCompraCouroIdx ) o;
		
		// Verifica os IDs
		if ( this.idPresCompraCouroIdx != null && castedObj.getIdPresCompraCouroIdx() != null ) {
			// Both ids are non-null here, so the comparison is by value.
			return idPresCompraCouroIdx.equals( castedObj.getIdPresCompraCouroIdx() );
		}
		
		// Nao ha um ID valido para comparar
		return false;
	}

	/**
	 * pressupostoCompraCouro and parametroIndexador are left out, so the text shows only this
	 * record's own fields.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( " [PressupostoCompraCouroIdx: " );
		buffer.append( " idPresCompraCouroIdx: " ); buffer.append( idPresCompraCouroIdx );
		buffer.append( " vlIndEconomico: " ); buffer.append( vlIndEconomico );
		buffer.append( " vlUnitarioPeles: " ); buffer.append( vlUnitarioPeles );
		buffer.append( " dataStamp: " ); buffer.append( dataStamp );
		buffer.append( " usuarioStamp: " ); buffer.append( usuarioStamp );
		buffer.append(" ]");
		return buffer.toString();
	}
	
	/**
	 * Always null: this index record carries no movement value, and callers of InterfaceIdx must
	 * tolerate that.
	 */
	@Override
	public Double getVlMovimento () {
		return null;
	}
	
}
