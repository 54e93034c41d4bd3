/*
 * Holds one row of the carnaça forecast report as a JavaBean: a date range, a slaughter schedule
 * and its date, the weekday text, animal base, skin state and quality (both as
 * DetalheCaracteristica objects and as separate id/name pairs), a skin count and a factor. Every
 * setter stores its value and then fires a PropertyChangeEvent named after the property through
 * the shared changeSupport. The weight is never stored but derived on each call from the skin
 * count and the factor. A helper maps a weekday number from 1 to 7 to a message text.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Pseudo entidade utilizada para o relatorio de previsao de carnaca.
 * 
 *
 */
public class PrevisaoCarnacaReportView implements Serializable {

	/**
	 * The two dates bound the report period, and this class does not enforce any order between
	 * them.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private DetalheCaracteristica qualidade;
	private EscalaAbate escalaAbate;
	private LocalDate dtEscalaAbate;	
	/**
	 * The weekday text is stored as given and is not derived from dtEscalaAbate;
	 * getDiaSemanaExtensoLocalDate can produce such a text from a day number.
	 */
	private String diaSemana;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private Double qtdeFator;
	private Double qtdePeles;
	
	/**
	 * These are flat copies of the ids and names of animalBase, estadoPele and qualidade. Their
	 * setters never read or update the DetalheCaracteristica fields, so keeping both forms
	 * consistent is left to the caller.
	 */
	private Integer animalBaseID;
	private String animalBaseName;
	
	private Integer estadoPeleID;
	private String estadoPeleName;
	private Integer qualidadeID;
	private String qualidadeName;
	
	/**
	 * Every setter shares this support object. PropertyChangeSupport skips firing when the old and
	 * new values are equal and non-null, so setting the same value twice notifies listeners only
	 * once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
	
	/**
	 * Permite registrar um listener para ser notificado sobre as mudanças que ocorrem no objeto.
	 * @param l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l); 
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	
	public Double getQtdePeles() {
		return qtdePeles;
	}


	public void setQtdePeles(Double qtdePeles) {
		// The old value is captured before the assignment so the event carries both the previous
		// and the new value; every setter below follows the same capture, assign, fire order.
		Object oldValue = this.qtdePeles;
		this.qtdePeles = qtdePeles;
		changeSupport.firePropertyChange("qtdePeles", oldValue, qtdePeles);
	}


	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}
	public void setQualidade(DetalheCaracteristica qualidade) {
		Object oldValue = this.qualidade;
		this.qualidade = qualidade;
		changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}
	
	
	
	
	public EscalaAbate getEscalaAbate() {
		return escalaAbate;
	}


	public void setEscalaAbate(EscalaAbate escalaAbate) {
		Object oldValue = this.escalaAbate;
		this.escalaAbate = escalaAbate;
		changeSupport.firePropertyChange("escalaAbate", oldValue, escalaAbate);
		
	}
	
	public LocalDate getDtEscalaAbate() {
		return dtEscalaAbate;
	}
	
	public void setDtEscalaAbate(LocalDate dtEscalaAbate) {
		Object oldValue = this.dtEscalaAbate;
		this.dtEscalaAbate = dtEscalaAbate;
		changeSupport.firePropertyChange("dtEscalaAbate", oldValue, dtEscalaAbate);
	}


	public String getDiaSemana() {
		return diaSemana;
	}


	public void setDiaSemana(String diaSemana) {
		Object oldValue = this.diaSemana;
		this.diaSemana = diaSemana;
		changeSupport.firePropertyChange("diaSemana", oldValue, diaSemana);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	

	public Double getQtdeFator() {
		return qtdeFator;
	}

	public void setQtdeFator(Double qtdeFator) {
		Object oldValue = this.qtdeFator;
		this.qtdeFator = qtdeFator;
		changeSupport.firePropertyChange("qtdeFator", oldValue, qtdeFator);
	}

	/**
	 * The weight is computed on each call from the skin count, the factor and a scale argument of
	 * 2 passed to DecimalUtil.multiplicar; for example, 150 skins with factor 0.35 multiply to
	 * 52.5. It has no field or setter, so changing qtdePeles or qtdeFator fires events only under
	 * those names, never under qtdePeso.
	 */
	public Double getQtdePeso() {		
		return DecimalUtil.multiplicar(this.getQtdePeles(), this.getQtdeFator(), 2);	
	}


	public Integer getAnimalBaseID() {
		return animalBaseID;
	}


	public void setAnimalBaseID(Integer animalBaseID) {
		Object oldValue = this.animalBaseID;
		this.animalBaseID = animalBaseID;
		changeSupport.firePropertyChange("animalBaseID", oldValue, animalBaseID);
		
	}


	public String getAnimalBaseName() {
		return animalBaseName;
	}


	public void setAnimalBaseName(String animalBaseName) {
		Object oldValue = this.animalBaseName;
		this.animalBaseName = animalBaseName;
		changeSupport.firePropertyChange("animalBaseName", oldValue, animalBaseName);
	}


	public Integer getEstadoPeleID() {
		return estadoPeleID;
	}


	public void setEstadoPeleID(Integer estadoPeleID) {
		Object oldValue = this.estadoPeleID;
		this.estadoPeleID = estadoPeleID;
		changeSupport.firePropertyChange("estadoPeleID", oldValue, estadoPeleID);
	}


	public String getEstadoPeleName() {
		return estadoPeleName;
	}


	public void setEstadoPeleName(String estadoPeleName) {
		Object oldValue = this.estadoPeleName;
		this.estadoPeleName = estadoPeleName;
		changeSupport.firePropertyChange("estadoPeleName", oldValue, estadoPeleName);
	}


	public Integer getQualidadeID() {
		return qualidadeID;
	}


	public void setQualidadeID(Integer qualidadeID) {
		Object oldValue = this.qualidadeID;
		this.qualidadeID = qualidadeID;
		changeSupport.firePropertyChange("qualidadeID", oldValue, qualidadeID);
	}


	public String getQualidadeName() {
		return qualidadeName;
	}


	public void setQualidadeName(String qualidadeName) {
		Object oldValue = this.qualidadeName;
		this.qualidadeName = qualidadeName;
		changeSupport.firePropertyChange("qualidadeName", oldValue, qualidadeName);
	}


	/**
	 * Retorna o nome do dia da semana por extenso com base em um org.joda.time.LocalDate.
	 * @param diaSemana
	 * @param nomeSimples 
	 * @return
	 */
	public String getDiaSemanaExtensoLocalDate(int diaSemana, boolean nomeSimples) {

		// Anything outside 1 to 7, the range of Joda-Time day-of-week values, returns null at
		// once, e.g. 0 or 8.
		if (diaSemana < 1 || diaSemana > 7) {
			return null;
		}

		// Each case looks up a message key through DefaultMessages. For 1 to 5, nomeSimples picks
		// the short key, so 3 with true gives "QUARTA" and 3 with false gives "QUARTA_-_FEIRA".
		// Cases 6 and 7 return the same key whatever nomeSimples is.
		switch (diaSemana) {
		case 1:
			return nomeSimples ? DefaultMessages.get("SEGUNDA") : DefaultMessages.get("SEGUNDA_-_FEIRA");
		case 2:
			return nomeSimples ? DefaultMessages.get("TERCA") : DefaultMessages.get("TERCA_-_FEIRA");
		case 3:
			return nomeSimples ? DefaultMessages.get("QUARTA") : DefaultMessages.get("QUARTA_-_FEIRA") ;
		case 4:
			return nomeSimples ? DefaultMessages.get("QUINTA") : DefaultMessages.get("QUINTA_-_FEIRA");
		case 5:
			return nomeSimples ? DefaultMessages.get("SEXTA") : DefaultMessages.get("SEXTA_-_FEIRA");
		case 6:
			return DefaultMessages.get("SABADO");
		case 7:
			return DefaultMessages.get("DOMINGO");
		}

		return null;
	}





}
