/*
 * Holds the choices a user makes before importing cheque data: company, current account, cheque
 * book, financial event, accounting suggestion, economic index, cheque date, the chosen file and
 * its path, and a user stamp. Each setter, except for the file path read by
 * getPathArquivoEscolhido, notifies registered PropertyChangeListeners through one shared
 * PropertyChangeSupport. Bound listeners can therefore react to each field as it changes, for
 * example to refresh dependent choices. The getters only return the stored values, and a value is
 * read back exactly as it was last set.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImportacaoChequeMetadadosFilter implements Serializable
{
	private Empresa empresa;
	private ContaCorrente contaCorrente;
	private TalaoCheque talaoCheque;
	private EventoFinanceiro eventoFinanceiro;	
	private SugestaoContabil sugestaoContabil;
	private IndiceEconomico indiceEconomico;
	private LocalDate dtCheques;
	private File arquivoEscolhido;
	private String pathArquivoEscolhido;
	private String usuarioStamp;

	/**
	 * One PropertyChangeSupport is built with this filter as the event source, so every event
	 * reports this object and reaches every listener registered below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners added here receive events from all setters. No per-property registration is
	 * offered, so a listener checks the property name itself.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	
	/**
	 * Keeps the path as a separate field from arquivoEscolhido, and neither setter updates the
	 * other. A caller that picks a file sets both if both are read later.
	 */
	public void setPathArquivoEscolhido(String pathArquivoEscolhido) { 
		// The old value is captured before assignment so the event carries the previous and new
		// values. PropertyChangeSupport fires nothing when the two are equal and non-null, so
		// setting the same value twice notifies listeners only once.
		Object oldValue  = this.pathArquivoEscolhido;
		this.pathArquivoEscolhido = pathArquivoEscolhido;
		changeSupport.firePropertyChange("pathArquivoEscolhido", oldValue, pathArquivoEscolhido);
	}
	public String getPathArquivoEscolhido() { return pathArquivoEscolhido;}
	public IndiceEconomico getIndiceEconomico()
	{
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico)
	{
		// The property names passed to firePropertyChange are plain strings that must match the
		// names listeners compare against, so renaming a field means changing its string too.
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public Empresa getEmpresa() { return empresa;}
	public File getArquivoEscolhido(){return arquivoEscolhido;}
	public void setArquivoEscolhido(File arquivoEscolhido){
		Object oldValue  = this.arquivoEscolhido;
		this.arquivoEscolhido = arquivoEscolhido;
		changeSupport.firePropertyChange("arquivoEscolhido", oldValue, arquivoEscolhido);
	}
	public void setEmpresa(Empresa empresa) { 
		Object oldValue  = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public ContaCorrente getContaCorrente() { return contaCorrente;}
	public void setContaCorrente(ContaCorrente contaCorrente) { 
		Object oldValue  = this.contaCorrente;
		this.contaCorrente = contaCorrente;
		changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
	}
	public TalaoCheque getTalaoCheque() { return talaoCheque;}
	public void setTalaoCheque(TalaoCheque talaoCheque) { 
		Object oldValue  = this.talaoCheque;
		this.talaoCheque = talaoCheque;
		changeSupport.firePropertyChange("talaoCheque", oldValue, talaoCheque);
	}
	public EventoFinanceiro getEventoFinanceiro() { return eventoFinanceiro;}
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) { 
		Object oldValue  = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}
	public SugestaoContabil getSugestaoContabil() { return sugestaoContabil;}
	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) { 
		Object oldValue  = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}
	public LocalDate getDtCheques() { return dtCheques;}
	public void setDtCheques(LocalDate dtCheques) { 
		Object oldValue  = this.dtCheques;
		this.dtCheques = dtCheques;
		changeSupport.firePropertyChange("dtCheques", oldValue, dtCheques);
	}
	public String getUsuarioStamp() { return usuarioStamp;}
	public void setUsuarioStamp(String usuarioStamp) { 
		Object oldValue  = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	
}
