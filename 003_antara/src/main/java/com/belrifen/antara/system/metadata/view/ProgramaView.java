/*
 * Serializable plain bean describing a program: code and name, an order number, four dm* string
 * attributes, the code and name of a superior program, and a list of ProgramaIdiomaView entries.
 * Accessors store and return values as given, with no validation. Without equals or hashCode, two
 * instances with the same content are still different objects.
 */
package com.belrifen.antara.system.metadata.view;

import java.io.Serializable;
import java.util.List;

public class ProgramaView implements Serializable {

	private String cdPrograma; 
	private String nmPrograma; 
	/**
	 * Boxed Integer, so it can be null. Code that sorts by it must handle a missing order.
	 */
	private Integer nrOrdem;
	/**
	 * The dm* attributes here are plain strings, not enums, so any text is accepted and nothing
	 * limits them to known values.
	 */
	private String dmSugestaoOperacaoEstoque;
	private String dmAnaliticoSintetico; 
	private String dmVisivel; 
	private String dmSituacao; 
	/**
	 * The superior code and name are set separately. Nothing checks that they refer to the same
	 * program.
	 */
	private String cdProgramaSuperior; 
	private String nmProgramaSuperior;	
	private List<ProgramaIdiomaView> programasIdiomas; 
	
	public String getCdPrograma() {
		return cdPrograma;
	}
	public void setCdPrograma(String cdPrograma) {
		this.cdPrograma = cdPrograma;
	}
	public String getNmPrograma() {
		return nmPrograma;
	}
	public void setNmPrograma(String nmPrograma) {
		this.nmPrograma = nmPrograma;
	}
	public Integer getNrOrdem() {
		return nrOrdem;
	}
	public void setNrOrdem(Integer nrOrdem) {
		this.nrOrdem = nrOrdem;
	}
	public String getDmSugestaoOperacaoEstoque() {
		return dmSugestaoOperacaoEstoque;
	}
	public void setDmSugestaoOperacaoEstoque(String dmSugestaoOperacaoEstoque) {
		this.dmSugestaoOperacaoEstoque = dmSugestaoOperacaoEstoque;
	}
	public String getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}
	public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
	}
	public String getDmVisivel() {
		return dmVisivel;
	}
	public void setDmVisivel(String dmVisivel) {
		this.dmVisivel = dmVisivel;
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	public String getCdProgramaSuperior() {
		return cdProgramaSuperior;
	}
	public void setCdProgramaSuperior(String cdProgramaSuperior) {
		this.cdProgramaSuperior = cdProgramaSuperior;
	}
	public String getNmProgramaSuperior() {
		return nmProgramaSuperior;
	}
	public void setNmProgramaSuperior(String nmProgramaSuperior) {
		this.nmProgramaSuperior = nmProgramaSuperior;
	}
	public List<ProgramaIdiomaView> getProgramasIdiomas() {
		return programasIdiomas;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up in
	 * this view, and the reverse.
	 */
	public void setProgramasIdiomas(List<ProgramaIdiomaView> programasIdiomas) {
		this.programasIdiomas = programasIdiomas;
	}
	
}
