/*
 * Holds report criteria as a bound bean: a company, a date range, and optional employee, machine,
 * sector, operation, client and characteristic details. Each setter stores the new value, then
 * fires a PropertyChangeEvent named after the property, carrying the old and new values. Listeners
 * registered through addPropertyChangeListener see every change. None of the fields is validated
 * here.
 */
package com.belrifen.antara.industrial.qualidade.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ControleUmidadeFilter implements Serializable {

	/**
	 * Every criterion starts null, and nothing in this class requires any of them to be set.
	 */
	private Empresa empresa;
	/**
	 * No rule ties dtInicial to dtFinal here; either may be null, and dtInicial may be later than
	 * dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Pessoa funcionario;
	private Maquina maquina;
	/**
	 * setor and operacao share the Operacao type but fire separate events, named setor and
	 * operacao.
	 */
	private Operacao setor;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private Pessoa cliente;
	private Operacao operacao;
	
	/**
	 * One support object per filter, with this filter as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
	/**
	 * Listeners added here receive the events fired by every setter below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

	public Pessoa getFuncionario() {
		return funcionario;
	}
	public void setFuncionario(Pessoa funcionario) {
        // The old value is captured before assignment so the event can report both.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same employee twice notifies only once.
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}
	public Maquina getMaquina() {
		return maquina;
	}
	public void setMaquina(Maquina maquina) {
        Object oldValue = this.maquina;
        this.maquina = maquina;
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}
	public Operacao getSetor() {
		return setor;
	}
	public void setSetor(Operacao setor) {
        Object oldValue = this.setor;
        this.setor = setor;
        changeSupport.firePropertyChange("setor", oldValue, setor);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	/**
	 * A listener that is not removed keeps receiving every change.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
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

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	
	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	
	public DetalheCaracteristica getCor() {
		return cor;
	}
	
	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
	}
	
	public Pessoa getCliente() {
		return cliente;
	}
	
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	
	public Operacao getOperacao() {
		return operacao;
	}
	
	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}
	
}
