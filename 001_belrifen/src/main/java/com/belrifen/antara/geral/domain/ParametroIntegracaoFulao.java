/*
 * Stores one integration parameter record for a company: customer, responsible person, stock,
 * engineering and machine operations, a management structure and its type, a colour-formula
 * product, a default marker and two yes/no switches. It also exposes shared constants for two
 * integration user names, a type code and a Long value. Setters report changes through a
 * PropertyChangeSupport to registered listeners. The two boolean helpers turn the yes/no switches
 * into plain tests and treat an unset switch as false.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquina;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ParametroIntegracaoFulao implements Serializable {

	public static final String USER_HUNI_INTEGRATION = "huni-integration";	
	public static final String USER_SMARTAN_INTEGRATION = "smartan-integration";
	public static final String TIPO_FULAO = "F";
	/**
	 * Kept as a boxed Long, so compare it with equals. 219 lies outside the range Long.valueOf
	 * must cache, so == against another boxed 219 may be false.
	 */
	public static final Long EFETIVACAO_PESAGEM_PROGRAMA = 219l;
	
	private Integer id;
	private Empresa empresa;
	private Pessoa cliente;
	private Pessoa responsavel;
	private OperacaoEstoque operacaoEstoque;
	private EstruturaGerencial estruturaGerencial;
	private Operacao operacao;
	private boolean padrao;
	private SimNao dmEfetivarPesagemAoIntegrar;
	private SimNao dmValidarUnicidadeIntegracaoPesagemPorEmpresa;
	private Produto produtoFormulaCor;
	private OperacaoMaquina operacaoMaquina;	
	private TipoEstruturaGerencial tipoEstrutura;
	
	/**
	 * Shared by all bound setters below. An event is skipped when the old and new values are equal
	 * and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		// Arguments are evaluated left to right, so this.id is read as the old value before the
		// assignment expression stores id and yields it as the new value. Putting the assignment
		// first would send the new value twice and the event would be dropped.
		this.changeSupport.firePropertyChange("id", this.id, this.id = id);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		this.changeSupport.firePropertyChange("cliente", this.cliente, this.cliente = cliente);
	}

	public Pessoa getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(Pessoa responsavel) {
		this.changeSupport.firePropertyChange("responsavel", this.responsavel, this.responsavel = responsavel);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		this.changeSupport.firePropertyChange("operacaoEstoque", this.operacaoEstoque,
				this.operacaoEstoque = operacaoEstoque);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		this.changeSupport.firePropertyChange("estruturaGerencial", this.estruturaGerencial,
				this.estruturaGerencial = estruturaGerencial);
	}

	public boolean isPadrao() {
		return padrao;
	}

	public void setPadrao(boolean padrao) {
		// Uses the boolean overload of firePropertyChange, which fires only when the value
		// actually flips, e.g. false to true, but not true to true.
		this.changeSupport.firePropertyChange("padrao", this.padrao, this.padrao = padrao);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	/**
	 * The parameter is named differently, but it is stored in and reported as the operacao
	 * property.
	 */
	public void setOperacao(Operacao operacaoPesagem) {
		this.changeSupport.firePropertyChange("operacao", this.operacao,
				this.operacao = operacaoPesagem);
	}

	public Produto getProdutoFormulaCor() {
		return produtoFormulaCor;
	}

	public void setProdutoFormulaCor(Produto produtoFormulaCor) {
		this.changeSupport.firePropertyChange("produtoFormulaCor",
				this.produtoFormulaCor, this.produtoFormulaCor = produtoFormulaCor);
	}

	public SimNao getDmEfetivarPesagemAoIntegrar() {
		return dmEfetivarPesagemAoIntegrar;
	}

	public void setDmEfetivarPesagemAoIntegrar(SimNao dmEfetivarPesagemAoIntegrar) {
		this.changeSupport.firePropertyChange("dmEfetivarPesagemAoIntegrar",
				this.dmEfetivarPesagemAoIntegrar,
				this.dmEfetivarPesagemAoIntegrar = dmEfetivarPesagemAoIntegrar);
	}
	
	public boolean efetivarPesagemAoIntegrar()	{
		// Calling equals on SIM keeps this null-safe: an unset switch returns false instead of
		// throwing.
		return SimNao.SIM.equals(this.dmEfetivarPesagemAoIntegrar);
	}
	
	public SimNao getDmValidarUnicidadeIntegracaoPesagemPorEmpresa() {
		return dmValidarUnicidadeIntegracaoPesagemPorEmpresa;
	}

	public void setDmValidarUnicidadeIntegracaoPesagemPorEmpresa(
			SimNao dmValidarUnicidadeIntegracaoPesagemPorEmpresa) {
		// No event is fired for this switch, unlike most setters, so listeners are not told of its
		// changes.
		this.dmValidarUnicidadeIntegracaoPesagemPorEmpresa = dmValidarUnicidadeIntegracaoPesagemPorEmpresa;
	}	
	
	public boolean validarUnicidadeIntegracaoPesagemPorEmpresa()	{
		// Identity comparison is enough for enum constants. A null switch gives false.
		return (SimNao.SIM == this.getDmValidarUnicidadeIntegracaoPesagemPorEmpresa()) ? true : false;		
	}
	
	public TipoEstruturaGerencial getTipoEstrutura() {
		return tipoEstrutura;
	}

	public void setTipoEstrutura(TipoEstruturaGerencial tipoEstrutura) {
		this.changeSupport.firePropertyChange("tipoEstrutura", this.tipoEstrutura, this.tipoEstrutura = tipoEstrutura);
	}

	public OperacaoMaquina getOperacaoMaquina() {
		return operacaoMaquina;
	}

	public void setOperacaoMaquina(OperacaoMaquina operacaoMaquina) {
		// The same old/new capture as the one-line setters, written as separate steps: the old
		// value is saved before the field is overwritten.
		Object oldValue = this.operacaoMaquina;
		this.operacaoMaquina = operacaoMaquina;
		changeSupport.firePropertyChange("operacaoMaquina", oldValue, operacaoMaquina);
	}

}
