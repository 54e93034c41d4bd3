/*
 * Bean for a free-text note (txObservacao) about a Pessoa, with a creation LocalDate and audit
 * stamps. Each setter stores the value and then fires a PropertyChangeEvent through changeSupport
 * to the registered listeners. getData and getNmPessoa are derived, read-only values for display:
 * one formats dtCriacao, the other delegates to the Pessoa. No equals or hashCode is defined, so
 * instances compare by identity.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PessoaObservacao implements Serializable {

	private Integer idPessoaObservacao;
	private Date dataStamp; 
	private String usuarioStamp; 
	private Pessoa pessoa;
    private String txObservacao;
    private LocalDate dtCriacao;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public Integer getIdPessoaObservacao() {
		return idPessoaObservacao;
	}
	
	public void setIdPessoaObservacao(Integer idPessoaObservacao) {
		// The old value is held as Object. firePropertyChange takes Object arguments, so the
		// declared type makes no difference to the event.
		Object oldValue = this.idPessoaObservacao;
		this.idPessoaObservacao = idPessoaObservacao;
		changeSupport.firePropertyChange("idPessoaObservacao", oldValue, idPessoaObservacao);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Pessoa getPessoa() {
		return pessoa;
	}
	
	public void setPessoa(Pessoa pessoa) {
		Object oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao",oldValue,txObservacao);
    }

    public String getData (){
        // shortDate uses the short date style of the default locale, so the returned text changes
        // with the JVM locale. Set dtCriacao before calling this.
        DateTimeFormatter printer = DateTimeFormat.shortDate();
        return printer.print(this.getDtCriacao());
    }

    public String getNmPessoa() {
         // Requires pessoa to be set, because the text comes entirely from
         // Pessoa.toFormattedString. There is no matching setter, so listeners never receive an
         // event for this value.
         return getPessoa().toFormattedString();
    }

    public void setDtCriacao(LocalDate dtCriacao) {
        Object oldValue = this.dtCriacao;
        this.dtCriacao = dtCriacao;
        changeSupport.firePropertyChange("dtCriacao",oldValue,dtCriacao);
    }

    public LocalDate getDtCriacao() {
        return dtCriacao;
    }

}
