/*
 * Holds one localized title of a Programa, keyed by a language_country string in nmIdiomaPais,
 * plus audit stamps. Programa searches its list of these entries to find the title for a locale.
 * Each setter stores the value and fires a PropertyChangeEvent through the shared changeSupport,
 * and identity rests on idProgramaIdioma alone.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.Date;

public class ProgramaIdioma implements Serializable{

	private Integer idProgramaIdioma; /* Id do registro. */
	/**
	 * Back-reference to the owning program; setPrograma does not add this entry to that program's
	 * programasIdiomas list.
	 */
	private Programa programa; /* Programa. */
	/**
	 * Compared by exact, case-sensitive equality against keys such as "pt_BR" built in Programa,
	 * so an entry is found only when stored in that same form.
	 */
	private String nmIdiomaPais; /* Pais-Idioma do programa. */
	private String nmTituloPrograma; /* Descrição do programa. */
	private Date dataStamp; /* Data de geracao do registro no Banco de Dados. */
	private String usuarioStamp; /* Usuario atualizador do registro. */

	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Integer getIdProgramaIdioma() {
		return this.idProgramaIdioma;
	}
	
	public String getNmIdiomaPais() {
		return this.nmIdiomaPais;
	}
	
	public String getNmTituloPrograma() {
		return this.nmTituloPrograma;
	}

	public Programa getPrograma() {
		return this.programa;
	}
	
	public void setIdProgramaIdioma(Integer idProgramaIdioma) {
		Integer oldValue = this.idProgramaIdioma;
		this.idProgramaIdioma = idProgramaIdioma;
		this.changeSupport.firePropertyChange("idProgramaIdioma", oldValue, idProgramaIdioma);
	}
	
	public void setNmIdiomaPais(String nmIdiomaPais) {
		String oldValue = this.nmIdiomaPais;
		this.nmIdiomaPais = nmIdiomaPais;
		this.changeSupport.firePropertyChange("nmIdiomaPais", oldValue, nmIdiomaPais);
	}
	
	/**
	 * Also reached through Programa.setNmCompleto; listeners registered on this entry, not on the
	 * Programa, receive that change.
	 */
	public void setNmTituloPrograma(String nmTituloPrograma) {
		String oldValue = this.nmTituloPrograma;
		this.nmTituloPrograma = nmTituloPrograma;
		this.changeSupport.firePropertyChange("nmTituloPrograma", oldValue, nmTituloPrograma);
	}
	
	public void setPrograma(Programa programa) {
		Programa oldValue = this.programa;
		this.programa = programa;
		this.changeSupport.firePropertyChange("programa", oldValue, programa);
	}

	/**
	 * Equal only when both ids are non-null and equal; entries not yet given an id equal only
	 * themselves, even with the same locale and title.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof ProgramaIdioma)) {
			return false;
		}

		ProgramaIdioma castedObj = (ProgramaIdioma) o;

		if (this.idProgramaIdioma != null && castedObj.getIdProgramaIdioma() != null) {
			return this.idProgramaIdioma.equals(castedObj.getIdProgramaIdioma());
		}

		return false;
	}
	
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idProgramaIdioma);
	}
	
	/**
	 * Leaves out the programa reference and prints only this entry's own scalar fields.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ProgramaIdioma:");
		buffer.append(" idProgramaIdioma: ");
		buffer.append(this.idProgramaIdioma);
		buffer.append(" nmIdiomaPais: ");
		buffer.append(this.nmIdiomaPais);
		buffer.append(" nmTituloPrograma: ");
		buffer.append(this.nmTituloPrograma);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
}
