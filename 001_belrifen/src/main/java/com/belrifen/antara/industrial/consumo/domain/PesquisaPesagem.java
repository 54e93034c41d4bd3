/*
 * Holds the criteria of a weighing search as a bean that tells registered listeners about every
 * property change. The constructor fills in a default opening-date window that ends today and
 * starts 60 days earlier. Each setter saves the old value, assigns the new one, and then fires a
 * PropertyChangeEvent through the shared PropertyChangeSupport. PropertyChangeSupport skips the
 * event when the old and new values are equal and non-null. Two properties are published under
 * names that differ from their accessors.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Fulao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaPesagem implements Serializable {

    private LocalDate dtAberturaInicial;

    private LocalDate dtAberturaFinal;

    private Pessoa matizador;
    
    private Integer nrPesagem;
    
    private Composicao composicao;
    
    private Empresa empresa;

    private Fulao fulao;

    private String dmAtualizado;
    
    private SimNao dmEfetivado;
    
    /**
     * Instance field initializers run before the constructor body, so changeSupport already exists
     * when the setters below fire. No listener can be registered yet, so these events reach no
     * one.
     */
    public PesquisaPesagem() {
        // The date is read only once so that both bounds come from the same day, even if the clock
        // passes midnight between the two setter calls.
        LocalDate ld = new LocalDate();
        this.setDtAberturaFinal(ld);
        // The start bound is today minus 60 days and the end bound is today, so the default window
        // covers 61 calendar days counted inclusively.
        this.setDtAberturaInicial(ld.minusDays(60));
    }

    //=====================================
    // Business part
    //=====================================

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    //=====================================
    // Business Properties
    //=====================================

	public Pessoa getMatizador() {
		return matizador;
	}

	/**
	 * The event is fired under the name "cliente", not "matizador", so a listener for this
	 * property must register for "cliente".
	 */
	public void setMatizador(Pessoa cliente) {
		Pessoa oldValue = this.matizador;
		this.matizador = cliente;
		changeSupport.firePropertyChange("cliente",oldValue,cliente);
	}

	public LocalDate getDtAberturaFinal() {
		return dtAberturaFinal;
	}

	public void setDtAberturaFinal(LocalDate date) {
		LocalDate oldValue = this.dtAberturaFinal;
		this.dtAberturaFinal = date;
		changeSupport.firePropertyChange("dtAberturaFinal",oldValue,this.dtAberturaFinal);
	}

	public LocalDate getDtAberturaInicial() {
		return dtAberturaInicial;
	}

	public void setDtAberturaInicial(LocalDate date) {
		LocalDate oldValue = this.dtAberturaInicial;
		this.dtAberturaInicial = date;
		changeSupport.firePropertyChange("dtAberturaInicial",oldValue,this.dtAberturaInicial);
	}

	public Integer getNrPesagem() {
		return nrPesagem;
	}

	public void setNrPesagem(Integer nrPesagem) {
		Integer oldValue = this.nrPesagem;
		this.nrPesagem = nrPesagem;
		changeSupport.firePropertyChange("nrPesagem",oldValue,nrPesagem);
	}

	public Composicao getComposicao() {
		return composicao;
	}

	public void setComposicao(Composicao composicao) {
		Composicao oldValue = this.composicao;
		this.composicao = composicao;
		changeSupport.firePropertyChange("composicao",oldValue,composicao);
	}

	public Fulao getFulao() {
		return fulao;
	}

	public void setFulao(Fulao fulao) {
		Fulao oldValue = this.fulao;
		this.fulao = fulao;
		changeSupport.firePropertyChange("fulao",oldValue,fulao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,this.empresa);
	}

	public String getDmAtualizado() {
		return dmAtualizado;
	}

	public void setDmAtualizado(String dmAtualizado) {
		String oldValue = this.dmAtualizado;
		this.dmAtualizado = dmAtualizado;
		changeSupport.firePropertyChange("dmAtualizado",oldValue,this.dmAtualizado);
	}

	/**
	 * The event is fired under the name "dmLiberado", so listeners bound to "dmEfetivado" by name
	 * are not notified.
	 */
	public void setDmEfetivado(SimNao dmLiberado) {
		Object oldValue = this.dmEfetivado;
		this.dmEfetivado = dmLiberado;
		changeSupport.firePropertyChange("dmLiberado",oldValue,this.dmEfetivado);
	}

	public SimNao getDmEfetivado() {
		return dmEfetivado;
	}


}
