package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.TipoOrdemManutencao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Tipo de ordem de serviço de manutenção.
 */
public class TipoOSManutencao implements Serializable {

	/**
	 * The lookup filter on the identifier is limited to a length of 2.
	 */
	@LookupFilter(maxLenght = 2)
	private Integer idTipoOSManutencao;

	/**
	 * The lookup display of the name is limited to a length of 50.
	 */
	@LookupProperty(maxLenght = 50)
	private String nmTipoOSManutencao;
	/**
	 * Stored as a free String with no validation in this class.
	 */
	private String dmSituacao;
	/**
	 * Enum value. It may be null until set.
	 */
	private TipoOrdemManutencao tipoOrdemManutencao;
	private String usuarioStamp;
	private Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adiciona um PropertyChangeListener ao objeto.
	 * @param l PropertyChangeListener
	 */
	public  void addPropertyChangeListener( PropertyChangeListener l ){
		// Listeners registered here receive events from every setter of this class.
		changeSupport.addPropertyChangeListener( l);
	}

	/**
	 * Remove um PropertyChangeListener do objeto.
	 * @param l PropertyChangeListener
	 */
	public  void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}


	/**
	 * Obtém a <CODE>dmSituacao</CODE>.
	 * @return Valor da <CODE>dmSituacao</CODE>.
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * Configura a <CODE>dmSituacao</CODE>.
	 * @param dmSituacao Valor da <CODE>dmSituacao</CODE>.
	 */
	public void setDmSituacao(String dmSituacao) {
		// The assignment inside the argument list runs after the old value is read, so listeners
		// see the correct previous value.
		changeSupport.firePropertyChange( "dmSituacao", this.dmSituacao, this.dmSituacao = dmSituacao);
	}

	/**
	 * Obtém a <CODE>tipoOrdemManutencao</CODE>.
	 * @return Valor da <CODE>tipoOrdemManutencao</CODE>.
	 */
	public TipoOrdemManutencao getTipoOrdemManutencao() {
		return tipoOrdemManutencao;
	}

	/**
	 * Configura a <CODE>tipoOrdemManutencao</CODE>.
	 * @param tipoOrdemManutencao Valor da <CODE>tipoOrdemManutencao</CODE>.
	 */
	public void setTipoOrdemManutencao(TipoOrdemManutencao tipoOrdemManutencao) {
		changeSupport.firePropertyChange( "tipoOrdemManutencao", this.tipoOrdemManutencao, this.tipoOrdemManutencao = tipoOrdemManutencao);
	}

	/**
	 * Obtém a <CODE>usuarioStamp</CODE>.
	 * @return Valor da <CODE>usuarioStamp</CODE>.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Configura a <CODE>usuarioStamp</CODE>.
	 * @param usuarioStamp Valor da <CODE>usuarioStamp</CODE>.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange( "usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	/**
	 * Obtém a <CODE>dataStamp</CODE>.
	 * @return Valor da <CODE>dataStamp</CODE>.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Configura a <CODE>dataStamp</CODE>.
	 * @param dataStamp Valor da <CODE>dataStamp</CODE>.
	 */
	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange( "dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	/**
	 * Obtém a <CODE>idTipoOSManutencao</CODE>.
	 * @return Valor da <CODE>idTipoOSManutencao</CODE>.
	 */
	public Integer getIdTipoOSManutencao() {
		return idTipoOSManutencao;
	}

	/**
	 * Configura a <CODE>idTipoOSManutencao</CODE>.
	 * @param idTipoOSManutencao Valor da <CODE>idTipoOSManutencao</CODE>.
	 */
	public void setIdTipoOSManutencao(Integer idTipoOSManutencao) {
		// Changing the identifier changes equals and hashCode. Avoid it while the object is inside
		// a hash-based collection.
		changeSupport.firePropertyChange( "idTipoOSManutencao", this.idTipoOSManutencao, this.idTipoOSManutencao = idTipoOSManutencao);
	}

	/**
	 * Obtém a <CODE>nmTipoOSManutencao</CODE>.
	 * @return Valor da <CODE>nmTipoOSManutencao</CODE>.
	 */
	public String getNmTipoOSManutencao() {
		return nmTipoOSManutencao;
	}

	/**
	 * Configura a <CODE>nmTipoOSManutencao</CODE>.
	 * @param nmTipoOSManutencao Valor da <CODE>nmTipoOSManutencao</CODE>.
	 */
	public void setNmTipoOSManutencao(String nmTipoOSManutencao) {
		changeSupport.firePropertyChange( "nmTipoOSManutencao", this.nmTipoOSManutencao, this.nmTipoOSManutencao = nmTipoOSManutencao);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		// The instanceof check also rejects null, which makes the earlier null check redundant but
		// harmless. Subclasses can compare equal to this class.
		if  (!(o instanceof TipoOSManutencao)) return false;

		final TipoOSManutencao castedObj = (TipoOSManutencao)o;
		// Equality needs both identifiers to be non-null. Otherwise only the same instance
		// matches.
		if(this.idTipoOSManutencao != null && castedObj.getIdTipoOSManutencao() != null){
			return this.idTipoOSManutencao.equals( castedObj.getIdTipoOSManutencao());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Consistent with equals, because only the identifier feeds the hash.
		return BeanUtils.calculateHashcode( getClass().getName(),this.idTipoOSManutencao);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoOSManutencao:");
		buffer.append(" idTipoOSManutencao: ").append(this.idTipoOSManutencao);
		buffer.append(" nmTipoOSManutencao: ").append(this.nmTipoOSManutencao);
		// The order type is not printed, while the situation and audit fields are.
		buffer.append(" dmSituacao: ").append(this.dmSituacao);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}



}
