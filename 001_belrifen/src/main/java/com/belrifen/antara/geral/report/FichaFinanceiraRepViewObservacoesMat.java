/*
 * Holds one observation row for the financial record report, with its text also broken into
 * fixed-width pieces, each wrapped in a FichaFinanceiraTxObsMat. Setting txObservacao rebuilds
 * that list and hands it to setObservacao, which fires an "observacao" change event to registered
 * listeners. Callers should therefore set the text through setTxObservacao instead of filling the
 * list themselves, or the two fields can disagree. getDtObservacao formats dtCriacao in Joda's
 * short date style.
 */
package com.belrifen.antara.geral.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FichaFinanceiraRepViewObservacoesMat implements Serializable {
	
	private Integer cdPessoa;
	private String nmUsuario;
	private String txObservacao;
	private LocalDate dtCriacao;
	// Texto da observação quebrado em linhas de tamanho fixo
	private List<FichaFinanceiraTxObsMat> observacao;
	
	/**
	 * Listeners registered here, for all properties or for a named one, are notified only by
	 * setObservacao; the other setters fire nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}
	
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(propertyName, l);
	}	
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	

	/**
	 * @return the cdPessoa
	 */
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	/**
	 * @param cdPessoa the cdPessoa to set
	 */
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	
	public String getDtObservacao() {

		return DateTimeFormat.shortDate().print(this.getDtCriacao());
	}
	/**
	 * @return the nmUsuario
	 */
	public String getNmUsuario() {
		return nmUsuario;
	}
	/**
	 * @param nmUsuario the nmUsuario to set
	 */
	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}
	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}
	/**
	 * @param txObservacao the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;

		List<FichaFinanceiraTxObsMat> apoio = new ArrayList<FichaFinanceiraTxObsMat>(); 
		// A null or empty text still produces a single entry holding an empty string, so after
		// this setter the list always has at least one element.
		if( txObservacao == null || txObservacao.length() <= 0|| "".equals(txObservacao) ) {
			
			FichaFinanceiraTxObsMat	txObs = new FichaFinanceiraTxObsMat(); 
			txObs.setTxObs("");
			apoio.add(txObs);
		}
		else {
			// Splits the text into full 122-character slices plus a shorter tail. For a
			// 300-character text, div is 2 and mod is 56, giving slices 0-122, 122-244 and
			// 244-300; a text of exactly 122 characters gives one slice and no tail. On the first
			// pass substring(i, tam) is substring(0, 122), the same range the other branch would
			// produce.
			int tam = 122;
			int div = txObservacao.length()/tam;
			
			int mod = txObservacao.length()%tam;
			
			for (int i=0; i < div; i++) {
				FichaFinanceiraTxObsMat	txObs = new FichaFinanceiraTxObsMat(); 
				if(i==0){
					txObs.setTxObs(txObservacao.substring(i, tam) ); 
					apoio.add(txObs);
				}
				else {
					txObs.setTxObs(txObservacao.substring(i* tam, (i+1)*tam) ); 
					apoio.add(txObs);
				}
			}
			if(mod > 0 ){
				FichaFinanceiraTxObsMat	txObs = new FichaFinanceiraTxObsMat(); 
				txObs.setTxObs(txObservacao.substring(div*tam) ); 
				apoio.add(txObs);
			}
		}
		setObservacao(apoio);
	}
	/**
	 * @param dtCriacao the dtCriacao to set
	 */
	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}
	/**
	 * @return the dtCriacao
	 */
	public LocalDate getDtCriacao() {
		return dtCriacao;
	}
	
	public List<FichaFinanceiraTxObsMat> getObservacao() {
		return observacao;
	}
	public void setObservacao(List<FichaFinanceiraTxObsMat> observacao) {
		// The old list is captured before it is replaced so PropertyChangeSupport can compare it
		// with the new one; no event is sent when both are equal and non-null.
		Object oldValue = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao", oldValue, observacao);
	}	
	
}
