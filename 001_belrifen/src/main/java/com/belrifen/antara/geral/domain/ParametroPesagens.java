/*
 * Holds one company's weighing and mixing settings as SimNao flags, plus a default machine and a
 * machine operation, so the program can read or edit them as a bean. Every setter except the two
 * stamp setters keeps the previous value, stores the new one and passes both to the shared
 * PropertyChangeSupport, so registered listeners see each edit under the field's own name. Three
 * helper methods turn selected flags into booleans, and each treats null as false. Identity rests
 * only on the company object: equals and hashCode ignore the flags, the machine fields and the
 * stamps.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquina;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroPesagens implements Serializable {

	/**
	 * Numeric company key. toString shows it, but it takes no part in equals or hashCode, and
	 * nothing here keeps it in step with the empresa field.
	 */
	private Integer cdEmpresa;
	/**
	 * Company object on which equals and hashCode are built. While it is null, an instance equals
	 * only itself.
	 */
	private Empresa empresa;
	private SimNao dmImprimiCusto;
	private SimNao dmControlaDtValidadeMisturas;
	private SimNao dmPessagemValidaArtigo; 
	
	private SimNao dmObrigaUsuarioConferenciaPesagem;
	private SimNao dmPermitePesagemPreOP;
	private SimNao dmPermiteMisturaPreOP; 
	
	private SimNao dmUsaConferenciaProduto;

	/**
	 * Default machine and its operation are independent bound properties, and nothing here checks
	 * that the operation belongs to that machine.
	 */
	private Maquina maquinaPadrao;	
	private OperacaoMaquina operacaoMaquina;
	
	private SimNao dmAplicarFatorEmFormulaFulao; 
	
	private SimNao geraMisturaComValorMedicaoRecorte;
	
	private SimNao dmUtilizaProdutoSimilar;
	
	private SimNao dmPesagemValidaCor;
	private SimNao dmMisturaValidaCor;
	private SimNao dmMisturaValidaArtigo;
	private SimNao dmMisturaValidaEspessuraFinal;
	
	/**
	 * Audit stamp fields. Unlike the other setters, their setters fire no property change, so
	 * listeners are not told when they change.
	 */
	private Date dataStamp;
	private String usuarioStamp;	
	
	/**
	 * Each instance has its own support object, with this bean as the event source. All bound
	 * setters fire through it, and both listener methods register on it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * A listener added here receives events from every setter that fires, named by the string
	 * literal passed in that setter.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
	}                             
	
    public void removePropertyChangeListener(PropertyChangeListener l) {
    	changeSupport.removePropertyChangeListener(l);
    }


    public SimNao getDmImprimiCusto() {
    	return dmImprimiCusto;
    }
    
    /**
     * The old value is read before assigning so the event carries both values.
     * PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting the
     * same constant twice fires only once.
     */
    public void setDmImprimiCusto(SimNao dmImprimiCusto) {
    	final SimNao oldValue = this.dmImprimiCusto;
    	this.dmImprimiCusto = dmImprimiCusto;
    	changeSupport.firePropertyChange("dmImprimiCusto", oldValue, dmImprimiCusto);
    }

    public SimNao getDmControlaDtValidadeMisturas() {
		return dmControlaDtValidadeMisturas;
	}

	public void setDmControlaDtValidadeMisturas(SimNao dmControlaDtValidadeMisturas) {
		final Object oldValue = this.dmControlaDtValidadeMisturas;
		this.dmControlaDtValidadeMisturas = dmControlaDtValidadeMisturas;
		// The string literal is the property name listeners receive, so it has to be changed by
		// hand if the property is renamed.
		changeSupport.firePropertyChange("dmControlaDtValidadeMisturas", oldValue, dmControlaDtValidadeMisturas);
	}
	
	/**
	 * Gives true only for SimNao.SIM. A null flag or any other constant gives false.
	 */
	public boolean controlaDtValidadeMisturas() {
		return (getDmControlaDtValidadeMisturas() != null) && (getDmControlaDtValidadeMisturas() == SimNao.SIM);
	}

	public SimNao getDmPermitePesagemPreOP() {
		return dmPermitePesagemPreOP;
	}

	public void setDmPermitePesagemPreOP(SimNao dmPermitePesagemPreOP) {
		final Object oldValue = this.dmPermitePesagemPreOP;
		this.dmPermitePesagemPreOP = dmPermitePesagemPreOP;
		changeSupport.firePropertyChange("dmPermitePesagemPreOP", oldValue, dmPermitePesagemPreOP);
	}

	public SimNao getDmUsaConferenciaProduto() {
		return dmUsaConferenciaProduto;
	}

	public void setDmUsaConferenciaProduto(SimNao dmUsaConferenciaProduto) {
		final Object oldValue = this.dmUsaConferenciaProduto;
		this.dmUsaConferenciaProduto = dmUsaConferenciaProduto;
		changeSupport.firePropertyChange("dmUsaConferenciaProduto", oldValue, dmUsaConferenciaProduto);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		final Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public SimNao getDmObrigaUsuarioConferenciaPesagem() {
		return dmObrigaUsuarioConferenciaPesagem;
	}

	public void setDmObrigaUsuarioConferenciaPesagem(
			SimNao dmObrigaUsuarioConferenciaPesagem) {
		final Object oldValue = this.dmObrigaUsuarioConferenciaPesagem;
		this.dmObrigaUsuarioConferenciaPesagem = dmObrigaUsuarioConferenciaPesagem;
		changeSupport.firePropertyChange("dmObrigaUsuarioConferenciaPesagem", oldValue, dmObrigaUsuarioConferenciaPesagem);

	}

	public Maquina getMaquinaPadrao() {
		return maquinaPadrao;
	}

	public void setMaquinaPadrao(Maquina maquinaPadrao) {
		final Object oldValue = this.maquinaPadrao;
		this.maquinaPadrao = maquinaPadrao;
		changeSupport.firePropertyChange("maquinaPadrao", oldValue, maquinaPadrao);
	}

	public OperacaoMaquina getOperacaoMaquina() {
		return operacaoMaquina;
	}

	public void setOperacaoMaquina(OperacaoMaquina operacaoMaquina) {
		final Object oldValue = this.operacaoMaquina;
		this.operacaoMaquina = operacaoMaquina;
		changeSupport.firePropertyChange("operacaoMaquina", oldValue, operacaoMaquina);
	}

	public SimNao getDmPessagemValidaArtigo() {
		return dmPessagemValidaArtigo;
	}

	public void setDmPessagemValidaArtigo(SimNao dmPessagemValidaArtigo) {
		final SimNao oldValue = this.dmPessagemValidaArtigo;
		this.dmPessagemValidaArtigo = dmPessagemValidaArtigo;
		changeSupport.firePropertyChange("dmPessagemValidaArtigo", oldValue, dmPessagemValidaArtigo);
	}

	public SimNao getDmAplicarFatorEmFormulaFulao() {
		return dmAplicarFatorEmFormulaFulao;
	}

	public void setDmAplicarFatorEmFormulaFulao(SimNao dmAplicarFatorEmFormulaFulao) {
		final Object oldValue = this.dmAplicarFatorEmFormulaFulao;
		this.dmAplicarFatorEmFormulaFulao = dmAplicarFatorEmFormulaFulao;
		changeSupport.firePropertyChange("dmAplicarFatorEmFormulaFulao", oldValue, dmAplicarFatorEmFormulaFulao);
	}
	
	/**
	 * Reads the field directly rather than through the getter. A null flag or any value other than
	 * SIM gives false.
	 */
	public boolean deveAplicarFatorEmFormulaFulao() {
		return this.dmAplicarFatorEmFormulaFulao == SimNao.SIM;
	}

	public SimNao getGeraMisturaComValorMedicaoRecorte() {
		return geraMisturaComValorMedicaoRecorte;
	}

	public void setGeraMisturaComValorMedicaoRecorte(SimNao geraMisturaComValorMedicaoRecorte) {
		final Object oldValue = this.geraMisturaComValorMedicaoRecorte;
		this.geraMisturaComValorMedicaoRecorte = geraMisturaComValorMedicaoRecorte;
		changeSupport.firePropertyChange("geraMisturaComValorMedicaoRecorte", oldValue, geraMisturaComValorMedicaoRecorte);
	}

	public SimNao getDmPermiteMisturaPreOP() {
		return dmPermiteMisturaPreOP;
	}

	public void setDmPermiteMisturaPreOP(SimNao dmPermiteMisturaPreOP) {
		final Object oldValue = this.dmPermiteMisturaPreOP;
		this.dmPermiteMisturaPreOP = dmPermiteMisturaPreOP;
		changeSupport.firePropertyChange("dmPermiteMisturaPreOP", oldValue, dmPermiteMisturaPreOP);
	}
	
	public SimNao getDmUtilizaProdutoSimilar() {
		return dmUtilizaProdutoSimilar;
	}

	public void setDmUtilizaProdutoSimilar(SimNao dmUtilizaProdutoSimilar) {
		final Object oldValue = this.dmUtilizaProdutoSimilar;
		this.dmUtilizaProdutoSimilar = dmUtilizaProdutoSimilar;
		changeSupport.firePropertyChange("dmUtilizaProdutoSimilar", oldValue, dmUtilizaProdutoSimilar);
	}
	
	/**
	 * The constant is on the left of the identity comparison, so a null field gives false without
	 * any separate check.
	 */
	public boolean utilizaProdutoSimilar() {
		return SimNao.SIM == getDmUtilizaProdutoSimilar();
	}
	
	public SimNao getDmPesagemValidaCor() {
		return dmPesagemValidaCor;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Plain assignment with no event, unlike the bound setters.
	 */
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	@Override
	public int hashCode() {
		// The hash comes only from the class name and the company, the same field equals compares.
		// Flags can change without altering the hash, so an instance stored in a hashed collection
		// is still found after edits, as long as empresa is not reassigned.
		return BeanUtils.calculateHashcode(
				getClass().getName(), 
				this.empresa);
	}
	
	@Override
	public boolean equals(Object o){
		// The same reference is equal at once, even when empresa is null.
		if(this == o)
		{ return true; }
		if(o == null)
		{ return false; }
		if(!(o instanceof ParametroPesagens))
		{ return false; }
		ParametroPesagens castedObj = (ParametroPesagens) o;
		// With a null company the method returns false for any other object, so two new instances
		// without a company are never equal to each other.
		if((this == null) || (castedObj == null) || (this.empresa == null))
			return false;
		
		// Delegates to Empresa.equals on the two company objects. For example, parameter sets for
		// equal companies compare equal even if one has dmImprimiCusto SIM and the other NAO.
		return (this.empresa.equals(castedObj.getEmpresa()));
	}
	
	@Override
	public String toString(){
		// Shows only cdEmpresa, which may be null or differ from the empresa object that equals
		// uses.
		return ("[ParametroPesagens cdEmpresa=" + cdEmpresa + "]");
	}

	/**
	 * Bound setter for the flag returned by getDmPesagemValidaCor. It fires under the name
	 * dmPesagemValidaCor like the other bound setters, even though it sits after toString.
	 */
	public void setDmPesagemValidaCor(SimNao dmPesagemValidaCor) {
		final Object oldValue = this.dmPesagemValidaCor;
		this.dmPesagemValidaCor = dmPesagemValidaCor;
		changeSupport.firePropertyChange("dmPesagemValidaCor", oldValue, dmPesagemValidaCor);
	}

	public SimNao getDmMisturaValidaCor() {
		return dmMisturaValidaCor;
	}

	public void setDmMisturaValidaCor(SimNao dmMisturaValidaCor) {
		final Object oldValue = this.dmMisturaValidaCor;
		this.dmMisturaValidaCor = dmMisturaValidaCor;
		changeSupport.firePropertyChange("dmMisturaValidaCor", oldValue, dmMisturaValidaCor);
	}

	public SimNao getDmMisturaValidaArtigo() {
		return dmMisturaValidaArtigo;
	}

	public void setDmMisturaValidaArtigo(SimNao dmMisturaValidaArtigo) {
		final Object oldValue = this.dmMisturaValidaArtigo;
		this.dmMisturaValidaArtigo = dmMisturaValidaArtigo;
		changeSupport.firePropertyChange("dmMisturaValidaArtigo", oldValue, dmMisturaValidaArtigo);
	}

	public SimNao getDmMisturaValidaEspessuraFinal() {
		return dmMisturaValidaEspessuraFinal;
	}

	/**
	 * Like the other bound setters, it fires with the prior value, so a listener can tell a change
	 * from null apart from a change between SIM and NAO.
	 */
	public void setDmMisturaValidaEspessuraFinal(SimNao dmMisturaValidaEspessuraFinal) {
		final Object oldValue = this.dmMisturaValidaEspessuraFinal;
		this.dmMisturaValidaEspessuraFinal = dmMisturaValidaEspessuraFinal;
		changeSupport.firePropertyChange("dmMisturaValidaEspessuraFinal", oldValue, dmMisturaValidaEspessuraFinal);
	}
		
}
