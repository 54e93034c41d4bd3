/*
 * Holds one rateio criterion record as a JavaBean. Every setter stores the new value and then
 * announces the change through one shared PropertyChangeSupport, so listeners see each update
 * after the field already holds it. Identity rests on idMlcCriterioRateio alone: equals and
 * hashCode ignore the code, name, type, situation and stamp fields. Two read-only helpers turn the
 * stored type and situation codes into display text through domain lookups, and return an empty
 * string while the code is null.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MlcCriterioRateio implements Serializable {
	private Integer idMlcCriterioRateio;
	/**
	 * The annotation carries maxLenght=2 for the code, against 30 for the name below; the setter
	 * itself enforces no length.
	 */
	@LookupFilter(maxLenght=2)
	private String cdMlcCriterioRateio;
	@LookupProperty(maxLenght=30)
	private String nmMlcCriterioRateio;
	private String dmMlcTipoCriterioRateio;
	private String dmSituacao;
	private String usuarioStamp;
	private Date dataStamp;

    /**
     * Created with this bean as the event source. The field is not transient, so it is serialized
     * with the bean; PropertyChangeSupport writes out only the listeners that are themselves
     * Serializable.
     */
    private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);


	/**
	 * Listeners added here receive events from all seven setters; removing a listener that was
	 * never added has no effect.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l);	}


	/**
	 * idMlcCriterioRateio
	 **/
	public Integer getIdMlcCriterioRateio() {
		return idMlcCriterioRateio;
	}
	public void setIdMlcCriterioRateio(Integer idMlcCriterioRateio) {
		// The old value is captured before the assignment so the event can carry both values.
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting id 5 over 5 is silent, while setting null over null still fires.
		Integer oldValue = this.idMlcCriterioRateio;
		this.idMlcCriterioRateio = idMlcCriterioRateio;
		changeSupport.firePropertyChange("idMlcCriterioRateio", oldValue, idMlcCriterioRateio);
	}
	/**
	 * cdMlcCriterioRateio
	 **/
	public String getCdMlcCriterioRateio() {
		return cdMlcCriterioRateio;
	}
	public void setCdMlcCriterioRateio(String cdMlcCriterioRateio) {
		String oldValue = this.cdMlcCriterioRateio;
		this.cdMlcCriterioRateio = cdMlcCriterioRateio;
		changeSupport.firePropertyChange("cdMlcCriterioRateio", oldValue, cdMlcCriterioRateio);
	}
	/**
	 * nmMlcCriterioRateio
	 **/
	public String getNmMlcCriterioRateio() {
		return nmMlcCriterioRateio;
	}
	public void setNmMlcCriterioRateio(String nmMlcCriterioRateio) {
		String oldValue = this.nmMlcCriterioRateio;
		this.nmMlcCriterioRateio = nmMlcCriterioRateio;
		changeSupport.firePropertyChange("nmMlcCriterioRateio", oldValue, nmMlcCriterioRateio);
	}
	/**
	 * dmMlcTipoCriterioRateio
	 **/
	public String getDmMlcTipoCriterioRateio() {
		return dmMlcTipoCriterioRateio;
	}
	public void setDmMlcTipoCriterioRateio(String dmMlcTipoCriterioRateio) {
		String oldValue = this.dmMlcTipoCriterioRateio;
		this.dmMlcTipoCriterioRateio = dmMlcTipoCriterioRateio;
		changeSupport.firePropertyChange("dmMlcTipoCriterioRateio", oldValue, dmMlcTipoCriterioRateio);
	}
	/**
	 * dmSituacao
	 **/
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	/**
	 * usuarioStamp
	 **/
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	/**
	 * dataStamp
	 **/
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}




    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null)
            return false;

        if (!(o instanceof MlcCriterioRateio))
            return false;

        MlcCriterioRateio castedObj = (MlcCriterioRateio) o;

        // A record without an id equals only itself, through the identity check above. Two new
        // instances that both hold null ids compare unequal, and so do a null id and id 7.
        if (this.idMlcCriterioRateio ==  null || castedObj.getIdMlcCriterioRateio() == null)
        	return false;

        return this.idMlcCriterioRateio.equals(castedObj.getIdMlcCriterioRateio());
    }

    @Override
    public int hashCode() {
        // Built only from the class name and the id, the same id that equals compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMlcCriterioRateio);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(" idMlcCriterioRateio: ");
        buffer.append(this.idMlcCriterioRateio);
        buffer.append(" cdMlcCriterioRateio: ");
        buffer.append(this.cdMlcCriterioRateio);
        buffer.append(" nmMlcCriterioRateio: ");
        buffer.append(this.nmMlcCriterioRateio);
        buffer.append(" dmMlcTipoCriterioRateio: ");
        buffer.append(this.dmMlcTipoCriterioRateio);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
		buffer.append("]");
        return buffer.toString();
    }
    public String getTxDmMlcTipoCriterioRateio() {
		// With a null code the result is an empty string. Otherwise the code is looked up in the
		// tipoCriterioRateio domain, and that option's meaning is turned into text.
		return getDmMlcTipoCriterioRateio() == null ? "" : DomainFactory.tipoCriterioRateio().getDomainOption(getDmMlcTipoCriterioRateio()).getMeaning().toString();
	}
    public String getTxDmSituacao() {
		// Follows the same pattern as the type helper above, using the AtivoInativo domain for
		// dmSituacao.
		return getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString();
	}
}
