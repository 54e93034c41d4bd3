/*
 * Filter bean with an Operacao and a search-type string, each setter firing a property change
 * through its own PropertyChangeSupport; pesquisaPorOrdemProducao turns the string into a
 * yes-or-no choice.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConsultaFluxoOperFichaTecFilter implements Serializable {
	private Operacao operacao;
	private String tipoPesquisa;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, this.operacao);
	}

	public String getTipoPesquisa() {
		return tipoPesquisa;
	}

	public void setTipoPesquisa(String tipoPesquisa) {
		Object oldValue = this.tipoPesquisa;
		this.tipoPesquisa = tipoPesquisa;
		changeSupport.firePropertyChange("tipoPesquisa", oldValue, this.tipoPesquisa);
	}
	
	/**
	 * True only for exactly "O": the constant-first equals makes null give false, and the match is
	 * case-sensitive, so "o" or any other string also gives false.
	 */
	public boolean pesquisaPorOrdemProducao() {
		return "O".equals(tipoPesquisa);
	}
	
}
