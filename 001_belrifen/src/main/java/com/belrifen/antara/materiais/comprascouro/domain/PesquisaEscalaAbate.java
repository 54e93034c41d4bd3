/*
 * Holds search criteria as bound properties: an id, a registration date range, a company, a
 * supplier and a product. Its setters fire PropertyChangeEvents to registered listeners. A new
 * instance starts with a range of the 60 days ending on the current date.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaEscalaAbate implements Serializable {

    /**
     * The changeSupport field initializer runs before this body even though it is declared below,
     * so the setters can fire here; no listener can be registered yet, so these two events reach
     * nobody.
     */
    public PesquisaEscalaAbate() {
        // The no-argument LocalDate is today's date in the default time zone; the start is 60
        // calendar days before it, across month and year boundaries as Joda computes them.
        LocalDate ld = new LocalDate();
        setDtCadastroFinal(ld);                        
        setDtCadastroInicial(ld.minusDays(60));        
    }
    
	private Integer idEscalaAbate;
	private LocalDate dtCadastroInicial;
	private LocalDate dtCadastroFinal;		
	private Empresa empresa;
	private Pessoa fornecedor;
	private Produto produto;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	// Adiciona um listener
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	// Remove o listener.
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdEscalaAbate() {
		return idEscalaAbate;
	}

	public void setIdEscalaAbate(Integer idEscalaAbate) {
		Object oldValue = this.idEscalaAbate;
		this.idEscalaAbate = idEscalaAbate;
		changeSupport.firePropertyChange("idEscalaAbate", oldValue, idEscalaAbate);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public LocalDate getDtCadastroFinal() {
		return dtCadastroFinal;
	}

	public void setDtCadastroFinal(LocalDate date) {
		Object oldValue = this.dtCadastroFinal;
		this.dtCadastroFinal = date;
		// The field is passed after assignment, so it equals the parameter and the event is the
		// same as passing date directly; equal non-null dates fire nothing.
		changeSupport.firePropertyChange("dtCadastroFinal", oldValue, dtCadastroFinal);
	}

	public LocalDate getDtCadastroInicial() {
		return dtCadastroInicial;
	}

	public void setDtCadastroInicial(LocalDate date) {
		Object oldValue = this.dtCadastroInicial;
		this.dtCadastroInicial = date;
		changeSupport.firePropertyChange("dtCadastroInicial", oldValue, dtCadastroInicial);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, this.produto);
	}

}
