/*
 * Models a city record linked to a UnidadeFederativa, a Regiao and two municipality objects, with
 * postal-code strings, numeric codes and audit stamps. As in the sibling beans, each setter stores
 * its value and fires a PropertyChangeEvent through changeSupport, and equality and hashing rest
 * on idCidade alone. Two helpers build display text: getNmCidadeFormatted joins the name with the
 * state code and the country name, which it reaches through unidadeFederativa, and
 * toFormattedString puts the id in front of the name. getPais also goes through unidadeFederativa,
 * so these helpers depend on that reference and its Pais being set.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class Cidade implements Serializable{

	private Date dataStamp;
	private String dmCepFinal;
	private String dmCep;
	private Integer cdMunicipio;
	private UnidadeFederativa unidadeFederativa;
	private Regiao regiao;
	/**
	 * The lookup filter annotation sits on the numeric id, while the lookup property annotation
	 * sits on nmCidadeFormatted, whose getter computes its text.
	 */
	@LookupFilter(maxLenght = 10)
	private Integer idCidade;
	private String nmCidade;
	private String usuarioStamp;
	private LocalDate dtExportacao;
	private String cdCidade;
	private MunicipioIbge municipioIbge;
	private MunicipioDmd municipioDmd;
	private Integer dddCidade;
	@LookupProperty(maxLenght = 150)
	private String nmCidadeFormatted;

	/**
	 * Shared by every setter below. Events are suppressed when the old and new values are equal
	 * and non-null, so repeating a value sends no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public String getCdCidade() {
		return this.cdCidade;
	}
	public void setCdCidade(final String cdCidade) {
		final String oldValue = this.cdCidade;
		this.cdCidade = cdCidade;
		changeSupport.firePropertyChange("cdCidade", oldValue, cdCidade);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(final Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getDmCepFinal() {
		return this.dmCepFinal;
	}
	public void setDmCepFinal(final String dmCepFinal) {
		final String oldValue = this.dmCepFinal;
		this.dmCepFinal = dmCepFinal;
		changeSupport.firePropertyChange("dmCepFinal", oldValue, dmCepFinal);
	}

	public String getDmCep() {
		return this.dmCep;
	}
	public void setDmCep(final String dmCep) {
		final String oldValue = this.dmCep;
		this.dmCep = dmCep;
		changeSupport.firePropertyChange("dmCep", oldValue, dmCep);
	}

	public Integer getCdMunicipio() {
		return this.cdMunicipio;
	}
	public void setCdMunicipio(final Integer cdMunicipio) {
		final Integer oldValue = this.cdMunicipio;
		this.cdMunicipio = cdMunicipio;
		changeSupport.firePropertyChange("cdMunicipio", oldValue, cdMunicipio);
	}

	public UnidadeFederativa getUnidadeFederativa() {
		return this.unidadeFederativa;
	}
	/**
	 * Changing the state also changes what getNmCidadeFormatted and getPais return, but the only
	 * event fired is the one named unidadeFederativa. No event is sent for the derived name.
	 */
	public void setUnidadeFederativa(final UnidadeFederativa unidadeFederativa) {
		final UnidadeFederativa oldValue = this.unidadeFederativa;
		this.unidadeFederativa = unidadeFederativa;
		changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
	}

	public Regiao getRegiao() {
		return this.regiao;
	}
	public void setRegiao(final Regiao regiao) {
		final Regiao oldValue = this.regiao;
		this.regiao = regiao;
		changeSupport.firePropertyChange("regiao", oldValue, regiao);
	}

	public Integer getIdCidade() {
		return this.idCidade;
	}
	/**
	 * The id drives equals, hashCode and toFormattedString, so changing it alters this object's
	 * identity in any hash-based collection that already holds it.
	 */
	public void setIdCidade(final Integer idCidade) {
		final Integer oldValue = this.idCidade;
		this.idCidade = idCidade;
		changeSupport.firePropertyChange("idCidade", oldValue, idCidade);
	}

	public String getNmCidade() {
		return this.nmCidade;
	}
	public void setNmCidade(final String nmCidade) {
		final String oldValue = this.nmCidade;
		this.nmCidade = nmCidade;
		changeSupport.firePropertyChange("nmCidade", oldValue, nmCidade);
	}

	public LocalDate getDtExportacao() {
		return this.dtExportacao;
	}
	public void setDtExportacao(final LocalDate dtExportacao) {
		final LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(final String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	/**
	 * Distinct instances are equal only when both idCidade values are non-null and equal. Two
	 * cities without ids are never equal unless they are the same instance.
	 */
	@Override
	public boolean equals(final Object o) {

		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof Cidade)) {
			return false;
		}
		final Cidade castedObj = (Cidade) o;
		if(idCidade != null && castedObj.getIdCidade() != null){
			return idCidade.equals(castedObj.getIdCidade());
		}
		return false;

	}
	/**
	 * Uses the class name and idCidade only, in line with equals.
	 */
	@Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(),
                                           idCidade);
    }



	/**
	 * Prints the id, name, dmCep, cdMunicipio, stamps and dmCepFinal inside brackets. Linked
	 * objects are left out, so printing never calls into unidadeFederativa, regiao or the
	 * municipality objects.
	 */
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();

		buffer.append("[Cidade:");
		buffer.append(" idCidade: ");
		buffer.append(idCidade);
		buffer.append(" nmCidade: ");
		buffer.append(nmCidade);
		buffer.append(" dmCep: ");
		buffer.append(dmCep);
		buffer.append(" cdMunicipio: ");
		buffer.append(cdMunicipio);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dmCepFinal: ");
		buffer.append(dmCepFinal);
		buffer.append("]");

		return buffer.toString();
	}
	public String getCdIbge() {
		return null;
	}

	public void setMunicipioIbge(final MunicipioIbge municipioIbge) {
		final MunicipioIbge oldValue = this.municipioIbge;
		this.municipioIbge = municipioIbge;
		changeSupport.firePropertyChange("municipioIbge", oldValue, municipioIbge);
	}
	public MunicipioIbge getMunicipioIbge() {
		return municipioIbge;
	}

	public void setMunicipioDmd(final MunicipioDmd municipioDmd) {
		final MunicipioDmd oldValue = this.municipioDmd;
		this.municipioDmd = municipioDmd;
		changeSupport.firePropertyChange("municipioDmd", oldValue, municipioDmd);
	}
	public MunicipioDmd getMunicipioDmd() {
		return municipioDmd;
	}
	/**
	 * With a state set, the result is the name, a slash, the state code, " - " and the country
	 * name. For example, name "Alfa", code "AB" and country "Beta" give "Alfa/AB - Beta". A null
	 * name prints as "null" through string concatenation, and a state whose getPais() returns null
	 * throws a NullPointerException. Without a state, the bare name is returned and may be null.
	 */
	public String getNmCidadeFormatted() {
		if (unidadeFederativa != null) {
			return nmCidade + "/"
					+ unidadeFederativa.getCdUnidadeFederativa() + " - "
					+ unidadeFederativa.getPais().getNmPais();
		} else {
			return getNmCidade();
		}
	}

	/**
	 * Id 12 with name "Alfa" gives "12 - Alfa". A null id throws a NullPointerException at
	 * toString(), and a null name makes concat throw one as well.
	 */
	public String toFormattedString() {
        return getIdCidade().toString().concat(" - ").concat(getNmCidade());
	}
	public Integer getDddCidade() {
		return dddCidade;
	}

	public void setDddCidade(final Integer dddCidade) {
		final Integer oldValue = this.dddCidade;
		this.dddCidade = dddCidade;
		changeSupport.firePropertyChange("dddCidade", oldValue, dddCidade);
	}

	/**
	 * Stores the value and announces it, but getNmCidadeFormatted rebuilds its text from nmCidade
	 * and unidadeFederativa on every call instead of returning this field.
	 */
	public void setNmCidadeFormatted(final String nmCidadeFormatted) {
		final Object oldValue = this.nmCidadeFormatted;
		this.nmCidadeFormatted = nmCidadeFormatted;
		changeSupport.firePropertyChange("nmCidadeFormatted", oldValue, nmCidadeFormatted);
	}
	/**
	 * Throws a NullPointerException when unidadeFederativa is null. Unlike getNmCidadeFormatted,
	 * it has no fallback.
	 */
	public Pais getPais() {
		return getUnidadeFederativa().getPais();
	}

}
