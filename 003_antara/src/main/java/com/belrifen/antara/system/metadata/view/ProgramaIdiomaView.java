/*
 * Serializable plain bean with three string properties, cdPrograma, nmIdiomaPais and
 * nmTituloPrograma, each with an unchecked getter and setter. It has no equals or hashCode, so
 * instances compare by identity.
 */
package com.belrifen.antara.system.metadata.view;

import java.io.Serializable;

public class ProgramaIdiomaView implements Serializable {

	private String cdPrograma;
	private String nmIdiomaPais; 
	private String nmTituloPrograma; 
	
	public String getCdPrograma() {
		return cdPrograma;
	}
	public void setCdPrograma(String cdPrograma) {
		this.cdPrograma = cdPrograma;
	}
	public String getNmIdiomaPais() {
		return nmIdiomaPais;
	}
	public void setNmIdiomaPais(String nmIdiomaPais) {
		this.nmIdiomaPais = nmIdiomaPais;
	}
	public String getNmTituloPrograma() {
		return nmTituloPrograma;
	}
	public void setNmTituloPrograma(String nmTituloPrograma) {
		this.nmTituloPrograma = nmTituloPrograma;
	} 
	
}
