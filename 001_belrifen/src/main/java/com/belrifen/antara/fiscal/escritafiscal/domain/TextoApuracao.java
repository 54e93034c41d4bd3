/*
 * Holds one apuração text record as a JavaBean whose setters each store the new value and then
 * report the old and new values to registered PropertyChangeListeners through one shared
 * PropertyChangeSupport. Listeners are added and removed through getChangeSupport, which rebuilds
 * the support object when it is null, as it is after deserialization because the field is
 * transient. Identity rests on cdTextoApuracao, cdImposto and dmDebitoCredito together: equals and
 * hashCode read only those three, while toString prints every scalar field.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * classe c2bbi TextoApuracao
 *
 */
public class TextoApuracao implements Serializable {

	/** atributo c2bbi cdTextoApuracao */
	@LookupFilter(maxLenght=3)
	private Integer cdTextoApuracao;
	/** atributo c2bbi nmTextoApuracao */
	@LookupProperty(maxLenght=50)
	private String nmTextoApuracao;
	/** atributo c2bbi cdImposto */
	private Integer cdImposto;
	/** atributo c2bbi imposto */
	private Imposto imposto;
	/** atributo c2bbi dmAlteraDescricao */
	private String dmAlteraDescricao;
	/** atributo c2bbi dmDebitoCredito */
	private String dmDebitoCredito;
	/** atributo c2bbi dataStamp */
	private Date dataStamp;
	/** atributo c2bbi usuarioStamp */
	private String usuarioStamp;

	/** atributo c2bbi changeSupport */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
    *  Adiciona Listener.
    *
    * @param l listener.
    */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Goes through getChangeSupport rather than the field so that a listener can be registered
		// on an instance that was just deserialized.
		getChangeSupport().addPropertyChangeListener(l);
	}

	/**
     *  Remove Listener.
     *
	 * @param l listener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
     *  Recupera o objeto PropertyChangeSupport que mantem a lista de listeners.
     *
	 * @return Objeto PropertyChangeSupport.
	 */
	public PropertyChangeSupport getChangeSupport() {
		// Serialization skips the transient field, so it is null in a deserialized copy; this
		// check creates a new support object with no listeners on first use, which means listeners
		// registered before serialization are not carried over.
		if (this.changeSupport == null)
			this.changeSupport = new PropertyChangeSupport(this);
		return this.changeSupport;
	}

	public Integer getCdTextoApuracao() {
		return cdTextoApuracao;
	}

	public void setCdTextoApuracao(Integer cdTextoApuracao) {
		Integer oldValue = this.cdTextoApuracao;
		this.cdTextoApuracao = cdTextoApuracao;
		// PropertyChangeSupport fires no event when old and new values are equal and non-null, so
		// setting 5 over 5 notifies nobody, while null over null still fires.
		getChangeSupport().firePropertyChange("cdTextoApuracao",oldValue, cdTextoApuracao);
	}

	public Integer getCdImposto() {
		return cdImposto;
	}

	public void setCdImposto(Integer cdImposto) {
		Integer oldValue = this.cdImposto;
		this.cdImposto = cdImposto;
		getChangeSupport().firePropertyChange("cdImposto",oldValue, cdImposto);
	}

	public Imposto getImposto() {
		return imposto;
	}

	/**
	 * Stores only the Imposto reference and leaves cdImposto unchanged; equals and hashCode read
	 * cdImposto, not this object.
	 */
	public void setImposto(Imposto imposto) {
		Imposto oldValue = this.imposto;
		this.imposto = imposto;
		getChangeSupport().firePropertyChange("imposto",oldValue, imposto);
	}

	public String getNmTextoApuracao() {
		return nmTextoApuracao;
	}

	public void setNmTextoApuracao(String nmTextoApuracao) {
		String oldValue = this.nmTextoApuracao;
		this.nmTextoApuracao = nmTextoApuracao;
		getChangeSupport().firePropertyChange("nmTextoApuracao",oldValue, nmTextoApuracao);
	}

	public String getDmAlteraDescricao() {
		return dmAlteraDescricao;
	}

	public void setDmAlteraDescricao(String dmAlteraDescricao) {
		String oldValue = this.dmAlteraDescricao;
		this.dmAlteraDescricao = dmAlteraDescricao;
		getChangeSupport().firePropertyChange("dmAlteraDescricao",oldValue, dmAlteraDescricao);
	}

	public String getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	public void setDmDebitoCredito(String dmDebitoCredito) {
		String oldValue = this.dmDebitoCredito;
		this.dmDebitoCredito = dmDebitoCredito;
		getChangeSupport().firePropertyChange("dmDebitoCredito",oldValue, dmDebitoCredito);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp",oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp",oldValue, usuarioStamp);
	}

	/**
     *  Gera o hashCode do objeto.
     *
     * @return hashcode o hashcode gerado com as propriedades.
     */
	public int hashCode() {
		// Folds the three identity fields in order with multiplier 31, with a null counting as 0.
		// All null gives 31*(31*(31*1+0)+0)+0 = 29791. With cdTextoApuracao 2, cdImposto 3 and
		// dmDebitoCredito null, the steps give 33, then 1026, then 31806.
		int hashCode = 1;
		hashCode = 31*hashCode +(cdTextoApuracao == null ? 0 : cdTextoApuracao.hashCode());
		hashCode = 31*hashCode +(cdImposto == null ? 0 : cdImposto.hashCode());
		hashCode = 31*hashCode +(dmDebitoCredito == null ? 0 : dmDebitoCredito.hashCode());
		return hashCode;
	}

	/**
     *  Indica se o objeto e igual ao outro informado.
     *
	 * @param o objeto de comparacao.
	 * @return boolean <code>true</code> se o objeto e igual ao outro. Caso contrario,
     * <code>false</code>.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof TextoApuracao))
			return false;
		TextoApuracao castedObj = (TextoApuracao) o;
		// Any null among the three key fields on either side makes distinct instances unequal, so
		// two records with the same values compare equal only when all three keys are set.
		if (getCdTextoApuracao() == null || castedObj.getCdTextoApuracao() == null || getCdImposto() == null
				|| castedObj.getCdImposto() == null || getDmDebitoCredito() == null
				|| castedObj.getDmDebitoCredito() == null) {
			return false;
		} else {
			return (getCdTextoApuracao().equals(castedObj.getCdTextoApuracao()) && getCdImposto().equals(
					castedObj.getCdImposto()) && getDmDebitoCredito().equals(castedObj.getDmDebitoCredito()));
		}
	}

	/**
     *  Recupera o objeto no formato String.
     *
	 * @return string dados do objeto.
	 */
	public String toString() {
		// Appends each scalar field, and a null prints as the text null; the imposto object is
		// left out and only its code cdImposto appears.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TextoApuracao: ");
		buffer.append(" cdTextoApuracao: ");
		buffer.append(cdTextoApuracao);
		buffer.append(" nmTextoApuracao: ");
		buffer.append(nmTextoApuracao);
		buffer.append(" dmAlteraDescricao: ");
		buffer.append(dmAlteraDescricao);
		buffer.append(" dmDebitoCredito: ");
		buffer.append(dmDebitoCredito);
		buffer.append(" cdImposto: ");
		buffer.append(cdImposto);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
