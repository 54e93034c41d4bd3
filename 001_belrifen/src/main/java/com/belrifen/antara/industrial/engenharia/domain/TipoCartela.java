package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Esta classe serve para armazenar a tipo de cartela e suas informacoes.
 */
public class TipoCartela implements Serializable{

	private Integer idTipoCartela;
	/**
	 * The lookup filter is limited to 3 characters and the lookup display to 30.
	 */
	@LookupFilter(maxLenght = 3)
	private String cdTipoCartela;
	@LookupProperty(maxLenght = 30)
	private String nmTipoCartela;
	private String dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Listeners are notified only through the setters, so assigning a field directly fires no
	 * event. PropertyChangeSupport skips the event when the old and new values are equal and both
	 * non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	* Add property change listener.
	*
	* @param l
	*/
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	* Remove property change listener.
	*
	* @param l
	*/
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	* Retorna o valor do atributo idTipoCartela.
	*/

	public Integer getIdTipoCartela() {
		return idTipoCartela;
	}

	/**
	* Especifica o valor do atributo idTipoCartela.
	*
	* @param idTipoCartela - Identificador da tabela tipocartela.
	*/

	public void setIdTipoCartela(Integer idTipoCartela) {
		Integer oldValue = this.idTipoCartela;
		this.idTipoCartela = idTipoCartela;
		changeSupport.firePropertyChange("idTipoCartela",oldValue,idTipoCartela);
	}

	/**
	* Retorna o valor do atributo dmSituacao.
	*/

	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	* Especifica o valor do atributo dmSituacao.
	*
	* @param dmSituacao - Situacao do tipo de cartela.
	*/

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}

	/**
	* Retorna o valor do atributo usuarioStamp.
	*/

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	* Especifica o valor do atributo usuarioStamp.
	*
	* @param usuarioStamp - Armazena a última pessoa que atualizou o cadastro.
	*/

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	/**
	* Retorna o valor do atributo dataStamp.
	*/

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	* Especifica o valor do atributo dataStamp.
	*
	* @param dataStamp - Data da última modificação do registro.
	*/

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	public String getCdTipoCartela() {
		return cdTipoCartela;
	}

	public void setCdTipoCartela(String cdTipoCartela) {
		String oldValue = this.cdTipoCartela;
		this.cdTipoCartela = cdTipoCartela;
		changeSupport.firePropertyChange("cdTipoCartela",oldValue,cdTipoCartela);
	}

	public String getNmTipoCartela() {
		return nmTipoCartela;
	}

	public void setNmTipoCartela(String nmTipoCartela) {
		String oldValue = this.nmTipoCartela;
		this.nmTipoCartela = nmTipoCartela;
		changeSupport.firePropertyChange("nmTipoCartela",oldValue,nmTipoCartela);
	}

	/**
	* Compares two TipoCartela objects.
	*
	* @param o
	*/

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
	    }
		if (!(o instanceof TipoCartela)) {
			return false;
		}
		final TipoCartela castedObj = (TipoCartela)o;
		// Equality rests only on idTipoCartela, and only when both ids are set. Two unsaved
		// objects with null ids are never equal to each other, though each is still equal to
		// itself through the identity check above.
		if (idTipoCartela != null && castedObj.getIdTipoCartela() != null) {
			return idTipoCartela.equals(castedObj.getIdTipoCartela());
		} else {
			return false;
		}
	}

	/**
	* Calculate a hash code for table TIPOCARTELA.
	*/

	@Override
	public int hashCode() {
		// Hashes the class name together with idTipoCartela, so it stays in step with equals.
		// Setting the id after the object is placed in a HashSet or HashMap changes its hash and
		// strands the entry.
		return BeanUtils.calculateHashcode(getClass().getName(), idTipoCartela);
	}

	@Override
	public String toString() {
		// Only used to build a diagnostic text that lists every field in a fixed order.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoCartela:");
		buffer.append(" idTipoCartela: ");
		buffer.append(idTipoCartela);
		buffer.append(" cdTipoCartela: ");
		buffer.append(cdTipoCartela);
		buffer.append(" nmTipoCartela: ");
		buffer.append(this.nmTipoCartela);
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
	 *
	 * @return <b>01-Tecido<b>
	 */
	public String toFormatted(){
		// Concatenates code and name with a hyphen, as in "01-Tecido". A null part is written as
		// the text "null".
		return getCdTipoCartela() + "-" + getNmTipoCartela();
	}

}
