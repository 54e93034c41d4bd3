package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Holds the real value entered for one instruction of a production order operation; equality and
 * hash cover the unit, id, name and sequence but not vlReal, so editing the value never changes
 * identity.
 */
public class ValorRealProducao implements Serializable, Comparable<ValorRealProducao> {

	private Integer idOpOperInstrucao;
	private Integer sqOpOperInstrucao;
	private String nmOperacaoInstrucao;
	private String cdUnidadeMedida;
	private String vlReal;

	/**
	 * Copies id, sequence, instruction name and unit code from the instruction; the instruction
	 * and its operation instruction must be non-null, while a missing unit leaves cdUnidadeMedida
	 * null.
	 */
	public ValorRealProducao( final OpOperInstrucao instrucao ) {
		this.idOpOperInstrucao = instrucao.getIdOpOperInstrucao();
		this.sqOpOperInstrucao = instrucao.getSqOpOperInstrucao();
		this.nmOperacaoInstrucao = instrucao.getOperacaoInstrucao().getNmOperacaoInstrucao();
		if ( instrucao.getUnidadeMedida() != null ) {
			this.cdUnidadeMedida = instrucao.getUnidadeMedida().getCdUnidadeMedida();
		}
	}

	//PROPERTY CHANGE SUPPORT METHODS -------------------------------------------

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adds a property change listener.
	 * @param listener The listener to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a property change listener.
	 * @param listener The listener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * O set do atribut '' realiza o disparo para os listeners de alterações.
	 * @param idOpOperInstrucao the idOpOperInstrucao to set
	 */
	public void setIdOpOperInstrucao( Integer idOpOperInstrucao ) {
		// The old value is captured before assignment so listeners receive both old and new;
		// PropertyChangeSupport fires nothing when they are equal.
		Object oldValue = this.idOpOperInstrucao;
		this.idOpOperInstrucao = idOpOperInstrucao;
		changeSupport.firePropertyChange( "idOpOperInstrucao", oldValue, idOpOperInstrucao );
	}

	/**
	 * @return the nmOperacaoInstrucao
	 */
	public String getNmOperacaoInstrucao() {
		return nmOperacaoInstrucao;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida( String cdUnidadeMedida ) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange( "cdUnidadeMedida", oldValue, cdUnidadeMedida );
	}

	/**
	 * O set do atribut '' realiza o disparo para os listeners de alterações.
	 * @param nmOperacaoInstrucao the nmOperacaoInstrucao to set
	 */
	public void setNmOperacaoInstrucao( String nmOperacaoInstrucao ) {
		Object oldValue = this.nmOperacaoInstrucao;
		this.nmOperacaoInstrucao = nmOperacaoInstrucao;
		changeSupport.firePropertyChange( "nmOperacaoInstrucao", oldValue, nmOperacaoInstrucao );
	}

	/**
	 * @return the vlReal
	 */
	public String getVlReal() {
		return vlReal;
	}

	/**
	 * O set do atribut '' realiza o disparo para os listeners de alterações.
	 * @param vlReal the vlReal to set
	 */
	public void setVlReal( String vlReal ) {
		Object oldValue = this.vlReal;
		this.vlReal = vlReal;
		changeSupport.firePropertyChange( "vlReal", oldValue, vlReal );
	}

	/**
	 * @return the idOpOperInstrucao
	 */
	public Integer getIdOpOperInstrucao() {
		return idOpOperInstrucao;
	}

	/**
	 * @return the sqOpOperInstrucao
	 */
	public Integer getSqOpOperInstrucao() {
		return sqOpOperInstrucao;
	}

	/**
	 * Uses the same four fields as equals, so changing a hashed field through a setter while the
	 * object sits in a HashSet or HashMap key makes it unreachable there.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ( ( cdUnidadeMedida == null ) ? 0 : cdUnidadeMedida.hashCode() );
		result = prime * result + ( ( idOpOperInstrucao == null ) ? 0 : idOpOperInstrucao.hashCode() );
		result = prime * result + ( ( nmOperacaoInstrucao == null ) ? 0 : nmOperacaoInstrucao.hashCode() );
		result = prime * result + ( ( sqOpOperInstrucao == null ) ? 0 : sqOpOperInstrucao.hashCode() );
		return result;
	}

	@Override
	public boolean equals( Object obj ) {
		if ( this == obj ) return true;
		if ( obj == null ) return false;
		if ( getClass() != obj.getClass() ) return false;
		ValorRealProducao other = (ValorRealProducao)obj;
		if ( cdUnidadeMedida == null ) {
			if ( other.cdUnidadeMedida != null ) return false;
		} else if ( !cdUnidadeMedida.equals( other.cdUnidadeMedida ) ) return false;
		if ( idOpOperInstrucao == null ) {
			if ( other.idOpOperInstrucao != null ) return false;
		} else if ( !idOpOperInstrucao.equals( other.idOpOperInstrucao ) ) return false;
		if ( nmOperacaoInstrucao == null ) {
			if ( other.nmOperacaoInstrucao != null ) return false;
		} else if ( !nmOperacaoInstrucao.equals( other.nmOperacaoInstrucao ) ) return false;
		if ( sqOpOperInstrucao == null ) {
			if ( other.sqOpOperInstrucao != null ) return false;
		} else if ( !sqOpOperInstrucao.equals( other.sqOpOperInstrucao ) ) return false;
		return true;
	}

	/**
	 * Orders by sequence only, so two instructions with the same sequence compare as 0 while
	 * equals may be false; a null sequence on either side throws NullPointerException.
	 */
	@Override
	public int compareTo( ValorRealProducao o ) {
		return this.getSqOpOperInstrucao().compareTo( o.getSqOpOperInstrucao() );
	}

}
