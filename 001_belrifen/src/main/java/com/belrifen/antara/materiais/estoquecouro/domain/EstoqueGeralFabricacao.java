/*
 * Holds one row of a yearly stock report as a plain mutable bean. The row carries identifying
 * codes and names for a company, a stock location, an operation group and an operation, plus a
 * year and several twelve-slot monthly series of dates and counts. Each series is twelve separate
 * fields, one per month suffix Jan to Dez, and each field is reached only through its own getter
 * and setter. No method here derives one series from another, so any totals, finals or differences
 * must already be set by whoever fills the object. Two lists of the same type let one instance
 * carry annual and monthly child rows, a PropertyChangeSupport lets listeners be registered, and
 * toString prints the identifiers with the January figures.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.TipoUnidade;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Every field except changeSupport starts as null and stays null until its setter runs, and only
 * the implicit no-argument constructor exists, so an instance is built empty and filled field by
 * field. Because the class is Serializable, every non-transient field is written when an instance
 * is serialized, including both lists, the change support and the TipoUnidade value, so whatever
 * is stored in them must itself be serializable for that to succeed. No serialVersionUID is
 * declared, so the JVM computes one from the class shape, and adding or removing a field makes
 * earlier serialized forms unreadable.
 */
public class EstoqueGeralFabricacao implements Serializable{
	
	/**
	 * The company code is an Integer, while the location and operation-group codes below are
	 * Strings kept alongside separate Integer ids.
	 */
	private Integer cdEmpresa;
	private String nmEmpresa;
	/**
	 * The location and the operation group are each described by an id, a code and a name that are
	 * set independently, and nothing here keeps the three consistent with one another.
	 */
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private Integer idGrupoOperacaoEstoque;
	private String cdGrupoOperacaoEstoque;
	private String nmGrupoOperacaoEstoque;
	/**
	 * The operation has only an id and a name, with no code field, unlike the location and the
	 * group above.
	 */
	private Integer idOperacaoEstoque;
	private String nmOperacaoEstoque;	
	/**
	 * This is a boxed Integer, so a caller that unboxes it before setNrAno has run gets a
	 * NullPointerException.
	 */
	private Integer nrAno;
	/**
	 * There are twelve date fields, one for each suffix from Jan to Dez, and they are stored as
	 * Joda LocalDate values without a time or zone. Nothing checks that they fall inside nrAno or
	 * that they increase from one suffix to the next.
	 */
	private LocalDate dtFinalJan;
	private LocalDate dtFinalFev;
	private LocalDate dtFinalMar;
	private LocalDate dtFinalAbr;
	private LocalDate dtFinalMai;
	private LocalDate dtFinalJun;
	private LocalDate dtFinalJul;
	private LocalDate dtFinalAgo;
	private LocalDate dtFinalSet;
	private LocalDate dtFinalOut;
	private LocalDate dtFinalNov;
	private LocalDate dtFinalDez;
	/**
	 * The Inicial series has one Number per month suffix. Number is abstract, so each slot may
	 * hold any subclass, such as Integer or BigDecimal, and callers must convert it with intValue
	 * or doubleValue themselves.
	 */
	private Number qtPelesInicialJan;
	private Number qtPelesInicialFev;
	private Number qtPelesInicialMar;
	private Number qtPelesInicialAbr;
	private Number qtPelesInicialMai;
	private Number qtPelesInicialJun;
	private Number qtPelesInicialJul;
	private Number qtPelesInicialAgo;
	private Number qtPelesInicialSet;
	private Number qtPelesInicialOut;
	private Number qtPelesInicialNov;
	private Number qtPelesInicialDez;
	/**
	 * The Entrada series has twelve independent slots, and setting one month never changes
	 * another.
	 */
	private Number qtPelesEntradaJan;
	private Number qtPelesEntradaFev;
	private Number qtPelesEntradaMar;
	private Number qtPelesEntradaAbr;
	private Number qtPelesEntradaMai;
	private Number qtPelesEntradaJun;
	private Number qtPelesEntradaJul;
	private Number qtPelesEntradaAgo;
	private Number qtPelesEntradaSet;
	private Number qtPelesEntradaOut;
	private Number qtPelesEntradaNov;
	private Number qtPelesEntradaDez;
	/**
	 * The Saida series is stored as given, and no sign or range is enforced, so a negative value
	 * is kept unchanged.
	 */
	private Number qtPelesSaidaJan;
	private Number qtPelesSaidaFev;
	private Number qtPelesSaidaMar;
	private Number qtPelesSaidaAbr;
	private Number qtPelesSaidaMai;
	private Number qtPelesSaidaJun;
	private Number qtPelesSaidaJul;
	private Number qtPelesSaidaAgo;
	private Number qtPelesSaidaSet;
	private Number qtPelesSaidaOut;
	private Number qtPelesSaidaNov;
	private Number qtPelesSaidaDez;
	/**
	 * The series without a kind word in its name follows the same twelve-suffix layout as the
	 * others. Its January slot is one of the few values that toString prints.
	 */
	private Number qtPelesJan;
	private Number qtPelesFev;
	private Number qtPelesMar;
	private Number qtPelesAbr;
	private Number qtPelesMai;
	private Number qtPelesJun;
	private Number qtPelesJul;
	private Number qtPelesAgo;
	private Number qtPelesSet;
	private Number qtPelesOut;
	private Number qtPelesNov;
	private Number qtPelesDez;
	/**
	 * No formula links the Final series to Inicial, Entrada or Saida. For example, storing 10
	 * initial, 5 in and 3 out still leaves the Final slot null until setQtPelesFinal for that
	 * month is called.
	 */
	private Number qtPelesFinalJan;
	private Number qtPelesFinalFev;
	private Number qtPelesFinalMar;
	private Number qtPelesFinalAbr;
	private Number qtPelesFinalMai;
	private Number qtPelesFinalJun;
	private Number qtPelesFinalJul;
	private Number qtPelesFinalAgo;
	private Number qtPelesFinalSet;
	private Number qtPelesFinalOut;
	private Number qtPelesFinalNov;
	private Number qtPelesFinalDez;
	/**
	 * The Real series is kept separately from the Final series and is not printed by toString for
	 * any month.
	 */
	private Number qtPelesRealJan;
	private Number qtPelesRealFev;
	private Number qtPelesRealMar;
	private Number qtPelesRealAbr;
	private Number qtPelesRealMai;
	private Number qtPelesRealJun;
	private Number qtPelesRealJul;
	private Number qtPelesRealAgo;
	private Number qtPelesRealSet;
	private Number qtPelesRealOut;
	private Number qtPelesRealNov;
	private Number qtPelesRealDez;
	/**
	 * The Diferenca series is also stored, not computed, so it reflects only what the filler last
	 * set.
	 */
	private Number qtPelesDiferencaJan;
	private Number qtPelesDiferencaFev;
	private Number qtPelesDiferencaMar;
	private Number qtPelesDiferencaAbr;
	private Number qtPelesDiferencaMai;
	private Number qtPelesDiferencaJun;
	private Number qtPelesDiferencaJul;
	private Number qtPelesDiferencaAgo;
	private Number qtPelesDiferencaSet;
	private Number qtPelesDiferencaOut;
	private Number qtPelesDiferencaNov;
	private Number qtPelesDiferencaDez;
	/**
	 * The TipoUnidade value is held only as a reference and is not used by any other method here.
	 */
	private TipoUnidade tipoPrincipalGerencial;
	/**
	 * This is a free-form String, and no list of allowed values is checked when it is set.
	 */
	private String dmMovimento;
	/**
	 * The ordering value is only stored here. Its one use inside this class is as the last item
	 * printed by toString.
	 */
	private String ordenacao;
       
    /**
     * These lists hold instances of this same class, so one object can act as a parent for annual
     * and monthly child rows. toString does not print them, so a list that contains its own parent
     * causes no recursion there.
     */
    private List<EstoqueGeralFabricacao> itensEstoquesAnuais;
    private List<EstoqueGeralFabricacao> itensEstoquesMensais;
    
    /**
     * The support object is created with this instance as its source, so any event fired through
     * it reports this instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
	/**
	 * This delegates straight to the support object. No setter in this class calls
	 * firePropertyChange, so a registered listener hears only events fired on the object that
	 * getChangeSupport returns.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
	
    /**
     * dmMovimento has the same plain get and set pair as the other fields, even though it sits
     * between the listener methods.
     */
    public String getDmMovimento() {
    	return dmMovimento;
    }
 
    public void setDmMovimento(String dmMovimentoNew) {
    	dmMovimento = dmMovimentoNew;
    }
	
	/**
	 * PropertyChangeSupport ignores a listener that was never added, or a null one, instead of
	 * throwing. A listener added twice needs two removals before it stops being notified.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	/**
	 * This returns the live support object rather than a copy, so callers can fire events or
	 * register listeners on it directly.
	 */
	public PropertyChangeSupport getChangeSupport(){
		return changeSupport;
	}
	
	/**
	 * Swapping the support object drops every listener registered on the old one, because nothing
	 * is copied across. Passing null makes any later addPropertyChangeListener or
	 * removePropertyChangeListener call throw a NullPointerException.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport){
		this.changeSupport = changeSupport;
	}
	
	/**
	 * The location and group accessors store and return values exactly as given, with no null
	 * check, trimming or lookup.
	 */
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}
	
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}
	
	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}
	
	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}
	
	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}
	
	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}
	
	public Integer getIdGrupoOperacaoEstoque() {
		return idGrupoOperacaoEstoque;
	}
	
	public void setIdGrupoOperacaoEstoque(Integer idGrupoOperacaoEstoque) {
		this.idGrupoOperacaoEstoque = idGrupoOperacaoEstoque;
	}
	
	public String getCdGrupoOperacaoEstoque() {
		return cdGrupoOperacaoEstoque;
	}
	
	public void setCdGrupoOperacaoEstoque(String cdGrupoOperacaoEstoque) {
		this.cdGrupoOperacaoEstoque = cdGrupoOperacaoEstoque;
	}
	
	public String getNmGrupoOperacaoEstoque() {
		return nmGrupoOperacaoEstoque;
	}
	
	public void setNmGrupoOperacaoEstoque(String nmGrupoOperacaoEstoque) {
		this.nmGrupoOperacaoEstoque = nmGrupoOperacaoEstoque;
	}	
	
	//Recupera o valor do campo cdEmpresa
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	//Seta o campo cdEmpresa
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	
	//Recupera o valor do campo nmEmpresa
	public String getNmEmpresa() {
		return nmEmpresa;
	}
	
	//Seta o campo nmEmpresa
	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}
	
    //Recupera o valor do campo nrAno
    public Integer getNrAno(){
        // Returns the boxed year as stored, and it is null on a fresh instance.
        return nrAno;
    }
    
    //Seta o campo nrAno
    public void setNrAno(Integer nrAno){
        this.nrAno = nrAno;
    }
    
    // Recupera o valor do campo idOperacaoEstoque
    public Integer getIdOperacaoEstoque(){
        return idOperacaoEstoque;
    }
    
    // Seta o campo idOperacaoEstoque
    public void setIdOperacaoEstoque(Integer idOperacaoEstoque){
        this.idOperacaoEstoque = idOperacaoEstoque;
    }
    
    // Recupera o valor do campo nmOperacaoEstoque
    public String getNmOperacaoEstoque(){
        return nmOperacaoEstoque;
    }
    
    // Seta o campo nmOperacaoEstoque
    public void setNmOperacaoEstoque(String nmOperacaoEstoque){
        this.nmOperacaoEstoque = nmOperacaoEstoque;
    }  
    
    // Recupera o valor do campo Ordenacao
    public String getOrdenacao(){
        return ordenacao;
    }
    
    // Seta o campo ordenacao
    public void setOrdenacao(String ordenacao){
        this.ordenacao = ordenacao;
    }       
    
	/**
	 * Returns the same list reference that was stored, so a caller that adds to or removes from it
	 * changes this object's children. The value is null until setItensEstoquesAnuais runs.
	 */
	public List<EstoqueGeralFabricacao> getItensEstoquesAnuais() {
		return itensEstoquesAnuais;
	}
	
	/**
	 * Stores the caller's list reference without copying it, and passing null clears the children.
	 */
	public void setItensEstoquesAnuais( List<EstoqueGeralFabricacao> itensEstoquesAnuais ) {
		this.itensEstoquesAnuais = itensEstoquesAnuais;
	}	
	
	/**
	 * The this qualifier makes no difference here, and the method behaves like the annual getter.
	 */
	public List<EstoqueGeralFabricacao> getItensEstoquesMensais() {
		return this.itensEstoquesMensais;
	}
	
	public void setItensEstoquesMensais( List<EstoqueGeralFabricacao> itensEstoquesMensais ) {
		this.itensEstoquesMensais = itensEstoquesMensais;
	}	
	
	/**
	 * Each dtFinal accessor reads or writes exactly one field, and there is no indexed access by
	 * month number. Code that loops over months must call the twelve named methods one by one, and
	 * adding a slot needs a new field plus its own getter and setter pair.
	 */
	public LocalDate getDtFinalJan() {
		return dtFinalJan;
	}
	
	public void setDtFinalJan(LocalDate dtFinalJan) {
		this.dtFinalJan = dtFinalJan;
	}
	
	public LocalDate getDtFinalFev() {
		return dtFinalFev;
	}
	
	public void setDtFinalFev(LocalDate dtFinalFev) {
		this.dtFinalFev = dtFinalFev;
	}
	
	public LocalDate getDtFinalMar() {
		return dtFinalMar;
	}
	
	public void setDtFinalMar(LocalDate dtFinalMar) {
		this.dtFinalMar = dtFinalMar;
	}
	
	public LocalDate getDtFinalAbr() {
		return dtFinalAbr;
	}
	
	public void setDtFinalAbr(LocalDate dtFinalAbr) {
		this.dtFinalAbr = dtFinalAbr;
	}
	
	public LocalDate getDtFinalMai() {
		return dtFinalMai;
	}
	
	public void setDtFinalMai(LocalDate dtFinalMai) {
		this.dtFinalMai = dtFinalMai;
	}
	
	public LocalDate getDtFinalJun() {
		return dtFinalJun;
	}
	
	public void setDtFinalJun(LocalDate dtFinalJun) {
		this.dtFinalJun = dtFinalJun;
	}
	
	public LocalDate getDtFinalJul() {
		return dtFinalJul;
	}
	
	public void setDtFinalJul(LocalDate dtFinalJul) {
		this.dtFinalJul = dtFinalJul;
	}
	
	public LocalDate getDtFinalAgo() {
		return dtFinalAgo;
	}
	
	public void setDtFinalAgo(LocalDate dtFinalAgo) {
		this.dtFinalAgo = dtFinalAgo;
	}
	
	public LocalDate getDtFinalSet() {
		return dtFinalSet;
	}
	
	public void setDtFinalSet(LocalDate dtFinalSet) {
		this.dtFinalSet = dtFinalSet;
	}
	
	public LocalDate getDtFinalOut() {
		return dtFinalOut;
	}
	
	public void setDtFinalOut(LocalDate dtFinalOut) {
		this.dtFinalOut = dtFinalOut;
	}
	
	public LocalDate getDtFinalNov() {
		return dtFinalNov;
	}
	
	public void setDtFinalNov(LocalDate dtFinalNov) {
		this.dtFinalNov = dtFinalNov;
	}
	
	public LocalDate getDtFinalDez() {
		return dtFinalDez;
	}
	
	public void setDtFinalDez(LocalDate dtFinalDez) {
		this.dtFinalDez = dtFinalDez;
	}
	
	/**
	 * The Inicial accessors pass the Number through unchanged, so a BigDecimal that is set comes
	 * back as the same BigDecimal instance.
	 */
	public Number getQtPelesInicialJan() {
		return qtPelesInicialJan;
	}
	
	public void setQtPelesInicialJan(Number qtPelesInicialJan) {
		this.qtPelesInicialJan = qtPelesInicialJan;
	}
	
	public Number getQtPelesInicialFev() {
		return qtPelesInicialFev;
	}
	
	public void setQtPelesInicialFev(Number qtPelesInicialFev) {
		this.qtPelesInicialFev = qtPelesInicialFev;
	}
	
	public Number getQtPelesInicialMar() {
		return qtPelesInicialMar;
	}
	
	public void setQtPelesInicialMar(Number qtPelesInicialMar) {
		this.qtPelesInicialMar = qtPelesInicialMar;
	}
	
	public Number getQtPelesInicialAbr() {
		return qtPelesInicialAbr;
	}
	
	public void setQtPelesInicialAbr(Number qtPelesInicialAbr) {
		this.qtPelesInicialAbr = qtPelesInicialAbr;
	}
	
	public Number getQtPelesInicialMai() {
		return qtPelesInicialMai;
	}
	
	public void setQtPelesInicialMai(Number qtPelesInicialMai) {
		this.qtPelesInicialMai = qtPelesInicialMai;
	}
	
	public Number getQtPelesInicialJun() {
		return qtPelesInicialJun;
	}
	
	public void setQtPelesInicialJun(Number qtPelesInicialJun) {
		this.qtPelesInicialJun = qtPelesInicialJun;
	}
	
	public Number getQtPelesInicialJul() {
		return qtPelesInicialJul;
	}
	
	public void setQtPelesInicialJul(Number qtPelesInicialJul) {
		this.qtPelesInicialJul = qtPelesInicialJul;
	}
	
	public Number getQtPelesInicialAgo() {
		return qtPelesInicialAgo;
	}
	
	public void setQtPelesInicialAgo(Number qtPelesInicialAgo) {
		this.qtPelesInicialAgo = qtPelesInicialAgo;
	}
	
	public Number getQtPelesInicialSet() {
		return qtPelesInicialSet;
	}
	
	public void setQtPelesInicialSet(Number qtPelesInicialSet) {
		this.qtPelesInicialSet = qtPelesInicialSet;
	}
	
	public Number getQtPelesInicialOut() {
		return qtPelesInicialOut;
	}
	
	public void setQtPelesInicialOut(Number qtPelesInicialOut) {
		this.qtPelesInicialOut = qtPelesInicialOut;
	}
	
	public Number getQtPelesInicialNov() {
		return qtPelesInicialNov;
	}
	
	public void setQtPelesInicialNov(Number qtPelesInicialNov) {
		this.qtPelesInicialNov = qtPelesInicialNov;
	}
	
	public Number getQtPelesInicialDez() {
		return qtPelesInicialDez;
	}
	
	public void setQtPelesInicialDez(Number qtPelesInicialDez) {
		this.qtPelesInicialDez = qtPelesInicialDez;
	}
	
	/**
	 * The Entrada accessors have no side effects, so the order in which they are called while
	 * filling a row does not matter.
	 */
	public Number getQtPelesEntradaJan() {
		return qtPelesEntradaJan;
	}
	
	public void setQtPelesEntradaJan(Number qtPelesEntradaJan) {
		this.qtPelesEntradaJan = qtPelesEntradaJan;
	}
	
	public Number getQtPelesEntradaFev() {
		return qtPelesEntradaFev;
	}
	
	public void setQtPelesEntradaFev(Number qtPelesEntradaFev) {
		this.qtPelesEntradaFev = qtPelesEntradaFev;
	}
	
	public Number getQtPelesEntradaMar() {
		return qtPelesEntradaMar;
	}
	
	public void setQtPelesEntradaMar(Number qtPelesEntradaMar) {
		this.qtPelesEntradaMar = qtPelesEntradaMar;
	}
	
	public Number getQtPelesEntradaAbr() {
		return qtPelesEntradaAbr;
	}
	
	public void setQtPelesEntradaAbr(Number qtPelesEntradaAbr) {
		this.qtPelesEntradaAbr = qtPelesEntradaAbr;
	}
	
	public Number getQtPelesEntradaMai() {
		return qtPelesEntradaMai;
	}
	
	public void setQtPelesEntradaMai(Number qtPelesEntradaMai) {
		this.qtPelesEntradaMai = qtPelesEntradaMai;
	}
	
	public Number getQtPelesEntradaJun() {
		return qtPelesEntradaJun;
	}
	
	public void setQtPelesEntradaJun(Number qtPelesEntradaJun) {
		this.qtPelesEntradaJun = qtPelesEntradaJun;
	}
	
	public Number getQtPelesEntradaJul() {
		return qtPelesEntradaJul;
	}
	
	public void setQtPelesEntradaJul(Number qtPelesEntradaJul) {
		this.qtPelesEntradaJul = qtPelesEntradaJul;
	}
	
	public Number getQtPelesEntradaAgo() {
		return qtPelesEntradaAgo;
	}
	
	public void setQtPelesEntradaAgo(Number qtPelesEntradaAgo) {
		this.qtPelesEntradaAgo = qtPelesEntradaAgo;
	}
	
	public Number getQtPelesEntradaSet() {
		return qtPelesEntradaSet;
	}
	
	public void setQtPelesEntradaSet(Number qtPelesEntradaSet) {
		this.qtPelesEntradaSet = qtPelesEntradaSet;
	}
	
	public Number getQtPelesEntradaOut() {
		return qtPelesEntradaOut;
	}
	
	public void setQtPelesEntradaOut(Number qtPelesEntradaOut) {
		this.qtPelesEntradaOut = qtPelesEntradaOut;
	}
	
	public Number getQtPelesEntradaNov() {
		return qtPelesEntradaNov;
	}
	
	public void setQtPelesEntradaNov(Number qtPelesEntradaNov) {
		this.qtPelesEntradaNov = qtPelesEntradaNov;
	}
	
	public Number getQtPelesEntradaDez() {
		return qtPelesEntradaDez;
	}
	
	public void setQtPelesEntradaDez(Number qtPelesEntradaDez) {
		this.qtPelesEntradaDez = qtPelesEntradaDez;
	}
	
	/**
	 * The Saida accessors accept null, which also clears a month that was set earlier.
	 */
	public Number getQtPelesSaidaJan() {
		return qtPelesSaidaJan;
	}
	
	public void setQtPelesSaidaJan(Number qtPelesSaidaJan) {
		this.qtPelesSaidaJan = qtPelesSaidaJan;
	}
	
	public Number getQtPelesSaidaFev() {
		return qtPelesSaidaFev;
	}
	
	public void setQtPelesSaidaFev(Number qtPelesSaidaFev) {
		this.qtPelesSaidaFev = qtPelesSaidaFev;
	}
	
	public Number getQtPelesSaidaMar() {
		return qtPelesSaidaMar;
	}
	
	public void setQtPelesSaidaMar(Number qtPelesSaidaMar) {
		this.qtPelesSaidaMar = qtPelesSaidaMar;
	}
	
	public Number getQtPelesSaidaAbr() {
		return qtPelesSaidaAbr;
	}
	
	public void setQtPelesSaidaAbr(Number qtPelesSaidaAbr) {
		this.qtPelesSaidaAbr = qtPelesSaidaAbr;
	}
	
	public Number getQtPelesSaidaMai() {
		return qtPelesSaidaMai;
	}
	
	public void setQtPelesSaidaMai(Number qtPelesSaidaMai) {
		this.qtPelesSaidaMai = qtPelesSaidaMai;
	}
	
	public Number getQtPelesSaidaJun() {
		return qtPelesSaidaJun;
	}
	
	public void setQtPelesSaidaJun(Number qtPelesSaidaJun) {
		this.qtPelesSaidaJun = qtPelesSaidaJun;
	}
	
	public Number getQtPelesSaidaJul() {
		return qtPelesSaidaJul;
	}
	
	public void setQtPelesSaidaJul(Number qtPelesSaidaJul) {
		this.qtPelesSaidaJul = qtPelesSaidaJul;
	}
	
	public Number getQtPelesSaidaAgo() {
		return qtPelesSaidaAgo;
	}
	
	public void setQtPelesSaidaAgo(Number qtPelesSaidaAgo) {
		this.qtPelesSaidaAgo = qtPelesSaidaAgo;
	}
	
	public Number getQtPelesSaidaSet() {
		return qtPelesSaidaSet;
	}
	
	public void setQtPelesSaidaSet(Number qtPelesSaidaSet) {
		this.qtPelesSaidaSet = qtPelesSaidaSet;
	}
	
	public Number getQtPelesSaidaOut() {
		return qtPelesSaidaOut;
	}
	
	public void setQtPelesSaidaOut(Number qtPelesSaidaOut) {
		this.qtPelesSaidaOut = qtPelesSaidaOut;
	}
	
	public Number getQtPelesSaidaNov() {
		return qtPelesSaidaNov;
	}
	
	public void setQtPelesSaidaNov(Number qtPelesSaidaNov) {
		this.qtPelesSaidaNov = qtPelesSaidaNov;
	}
	
	public Number getQtPelesSaidaDez() {
		return qtPelesSaidaDez;
	}
	
	public void setQtPelesSaidaDez(Number qtPelesSaidaDez) {
		this.qtPelesSaidaDez = qtPelesSaidaDez;
	}
	
	/**
	 * These accessors serve the series without a kind word in its name, and they follow the same
	 * one-field-per-method pattern as the others.
	 */
	public Number getQtPelesJan() {
		return qtPelesJan;
	}
	
	public void setQtPelesJan(Number qtPelesJan) {
		this.qtPelesJan = qtPelesJan;
	}
	
	public Number getQtPelesFev() {
		return qtPelesFev;
	}
	
	public void setQtPelesFev(Number qtPelesFev) {
		this.qtPelesFev = qtPelesFev;
	}
	
	public Number getQtPelesMar() {
		return qtPelesMar;
	}
	
	public void setQtPelesMar(Number qtPelesMar) {
		this.qtPelesMar = qtPelesMar;
	}
	
	public Number getQtPelesAbr() {
		return qtPelesAbr;
	}
	
	public void setQtPelesAbr(Number qtPelesAbr) {
		this.qtPelesAbr = qtPelesAbr;
	}
	
	public Number getQtPelesMai() {
		return qtPelesMai;
	}
	
	public void setQtPelesMai(Number qtPelesMai) {
		this.qtPelesMai = qtPelesMai;
	}
	
	public Number getQtPelesJun() {
		return qtPelesJun;
	}
	
	public void setQtPelesJun(Number qtPelesJun) {
		this.qtPelesJun = qtPelesJun;
	}
	
	public Number getQtPelesJul() {
		return qtPelesJul;
	}
	
	public void setQtPelesJul(Number qtPelesJul) {
		this.qtPelesJul = qtPelesJul;
	}
	
	public Number getQtPelesAgo() {
		return qtPelesAgo;
	}
	
	public void setQtPelesAgo(Number qtPelesAgo) {
		this.qtPelesAgo = qtPelesAgo;
	}
	
	public Number getQtPelesSet() {
		return qtPelesSet;
	}
	
	public void setQtPelesSet(Number qtPelesSet) {
		this.qtPelesSet = qtPelesSet;
	}
	
	public Number getQtPelesOut() {
		return qtPelesOut;
	}
	
	public void setQtPelesOut(Number qtPelesOut) {
		this.qtPelesOut = qtPelesOut;
	}
	
	public Number getQtPelesNov() {
		return qtPelesNov;
	}
	
	public void setQtPelesNov(Number qtPelesNov) {
		this.qtPelesNov = qtPelesNov;
	}
	
	public Number getQtPelesDez() {
		return qtPelesDez;
	}
	
	public void setQtPelesDez(Number qtPelesDez) {
		this.qtPelesDez = qtPelesDez;
	}
	
	/**
	 * Setting a Final slot never updates any Diferenca slot, so both must be set explicitly if
	 * they are meant to agree.
	 */
	public Number getQtPelesFinalJan() {
		return qtPelesFinalJan;
	}
	
	public void setQtPelesFinalJan(Number qtPelesFinalJan) {
		this.qtPelesFinalJan = qtPelesFinalJan;
	}
	
	public Number getQtPelesFinalFev() {
		return qtPelesFinalFev;
	}
	
	public void setQtPelesFinalFev(Number qtPelesFinalFev) {
		this.qtPelesFinalFev = qtPelesFinalFev;
	}
	
	public Number getQtPelesFinalMar() {
		return qtPelesFinalMar;
	}
	
	public void setQtPelesFinalMar(Number qtPelesFinalMar) {
		this.qtPelesFinalMar = qtPelesFinalMar;
	}
	
	public Number getQtPelesFinalAbr() {
		return qtPelesFinalAbr;
	}
	
	public void setQtPelesFinalAbr(Number qtPelesFinalAbr) {
		this.qtPelesFinalAbr = qtPelesFinalAbr;
	}
	
	public Number getQtPelesFinalMai() {
		return qtPelesFinalMai;
	}
	
	public void setQtPelesFinalMai(Number qtPelesFinalMai) {
		this.qtPelesFinalMai = qtPelesFinalMai;
	}
	
	public Number getQtPelesFinalJun() {
		return qtPelesFinalJun;
	}
	
	public void setQtPelesFinalJun(Number qtPelesFinalJun) {
		this.qtPelesFinalJun = qtPelesFinalJun;
	}
	
	public Number getQtPelesFinalJul() {
		return qtPelesFinalJul;
	}
	
	public void setQtPelesFinalJul(Number qtPelesFinalJul) {
		this.qtPelesFinalJul = qtPelesFinalJul;
	}
	
	public Number getQtPelesFinalAgo() {
		return qtPelesFinalAgo;
	}
	
	public void setQtPelesFinalAgo(Number qtPelesFinalAgo) {
		this.qtPelesFinalAgo = qtPelesFinalAgo;
	}
	
	public Number getQtPelesFinalSet() {
		return qtPelesFinalSet;
	}
	
	public void setQtPelesFinalSet(Number qtPelesFinalSet) {
		this.qtPelesFinalSet = qtPelesFinalSet;
	}
	
	public Number getQtPelesFinalOut() {
		return qtPelesFinalOut;
	}
	
	public void setQtPelesFinalOut(Number qtPelesFinalOut) {
		this.qtPelesFinalOut = qtPelesFinalOut;
	}
	
	public Number getQtPelesFinalNov() {
		return qtPelesFinalNov;
	}
	
	public void setQtPelesFinalNov(Number qtPelesFinalNov) {
		this.qtPelesFinalNov = qtPelesFinalNov;
	}
	
	public Number getQtPelesFinalDez() {
		return qtPelesFinalDez;
	}
	
	public void setQtPelesFinalDez(Number qtPelesFinalDez) {
		this.qtPelesFinalDez = qtPelesFinalDez;
	}
	
	/**
	 * The Real accessors feed no other method in this class, and their values never appear in the
	 * toString output.
	 */
	public Number getQtPelesRealJan() {
		return qtPelesRealJan;
	}
	
	public void setQtPelesRealJan(Number qtPelesRealJan) {
		this.qtPelesRealJan = qtPelesRealJan;
	}
	
	public Number getQtPelesRealFev() {
		return qtPelesRealFev;
	}
	
	public void setQtPelesRealFev(Number qtPelesRealFev) {
		this.qtPelesRealFev = qtPelesRealFev;
	}
	
	public Number getQtPelesRealMar() {
		return qtPelesRealMar;
	}
	
	public void setQtPelesRealMar(Number qtPelesRealMar) {
		this.qtPelesRealMar = qtPelesRealMar;
	}
	
	public Number getQtPelesRealAbr() {
		return qtPelesRealAbr;
	}
	
	public void setQtPelesRealAbr(Number qtPelesRealAbr) {
		this.qtPelesRealAbr = qtPelesRealAbr;
	}
	
	public Number getQtPelesRealMai() {
		return qtPelesRealMai;
	}
	
	public void setQtPelesRealMai(Number qtPelesRealMai) {
		this.qtPelesRealMai = qtPelesRealMai;
	}
	
	public Number getQtPelesRealJun() {
		return qtPelesRealJun;
	}
	
	public void setQtPelesRealJun(Number qtPelesRealJun) {
		this.qtPelesRealJun = qtPelesRealJun;
	}
	
	public Number getQtPelesRealJul() {
		return qtPelesRealJul;
	}
	
	public void setQtPelesRealJul(Number qtPelesRealJul) {
		this.qtPelesRealJul = qtPelesRealJul;
	}
	
	public Number getQtPelesRealAgo() {
		return qtPelesRealAgo;
	}
	
	public void setQtPelesRealAgo(Number qtPelesRealAgo) {
		this.qtPelesRealAgo = qtPelesRealAgo;
	}
	
	public Number getQtPelesRealSet() {
		return qtPelesRealSet;
	}
	
	public void setQtPelesRealSet(Number qtPelesRealSet) {
		this.qtPelesRealSet = qtPelesRealSet;
	}
	
	public Number getQtPelesRealOut() {
		return qtPelesRealOut;
	}
	
	public void setQtPelesRealOut(Number qtPelesRealOut) {
		this.qtPelesRealOut = qtPelesRealOut;
	}
	
	public Number getQtPelesRealNov() {
		return qtPelesRealNov;
	}
	
	public void setQtPelesRealNov(Number qtPelesRealNov) {
		this.qtPelesRealNov = qtPelesRealNov;
	}
	
	public Number getQtPelesRealDez() {
		return qtPelesRealDez;
	}
	
	public void setQtPelesRealDez(Number qtPelesRealDez) {
		this.qtPelesRealDez = qtPelesRealDez;
	}
	
	/**
	 * The Diferenca setters accept any Number, and nothing checks that the value matches Final
	 * minus Real or any other pair of series.
	 */
	public Number getQtPelesDiferencaJan() {
		return qtPelesDiferencaJan;
	}
	
	public void setQtPelesDiferencaJan(Number qtPelesDiferencaJan) {
		this.qtPelesDiferencaJan = qtPelesDiferencaJan;
	}
	
	public Number getQtPelesDiferencaFev() {
		return qtPelesDiferencaFev;
	}
	
	public void setQtPelesDiferencaFev(Number qtPelesDiferencaFev) {
		this.qtPelesDiferencaFev = qtPelesDiferencaFev;
	}
	
	public Number getQtPelesDiferencaMar() {
		return qtPelesDiferencaMar;
	}
	
	public void setQtPelesDiferencaMar(Number qtPelesDiferencaMar) {
		this.qtPelesDiferencaMar = qtPelesDiferencaMar;
	}
	
	public Number getQtPelesDiferencaAbr() {
		return qtPelesDiferencaAbr;
	}
	
	public void setQtPelesDiferencaAbr(Number qtPelesDiferencaAbr) {
		this.qtPelesDiferencaAbr = qtPelesDiferencaAbr;
	}
	
	public Number getQtPelesDiferencaMai() {
		return qtPelesDiferencaMai;
	}
	
	public void setQtPelesDiferencaMai(Number qtPelesDiferencaMai) {
		this.qtPelesDiferencaMai = qtPelesDiferencaMai;
	}
	
	public Number getQtPelesDiferencaJun() {
		return qtPelesDiferencaJun;
	}
	
	public void setQtPelesDiferencaJun(Number qtPelesDiferencaJun) {
		this.qtPelesDiferencaJun = qtPelesDiferencaJun;
	}
	
	public Number getQtPelesDiferencaJul() {
		return qtPelesDiferencaJul;
	}
	
	public void setQtPelesDiferencaJul(Number qtPelesDiferencaJul) {
		this.qtPelesDiferencaJul = qtPelesDiferencaJul;
	}
	
	public Number getQtPelesDiferencaAgo() {
		return qtPelesDiferencaAgo;
	}
	
	public void setQtPelesDiferencaAgo(Number qtPelesDiferencaAgo) {
		this.qtPelesDiferencaAgo = qtPelesDiferencaAgo;
	}
	
	public Number getQtPelesDiferencaSet() {
		return qtPelesDiferencaSet;
	}
	
	public void setQtPelesDiferencaSet(Number qtPelesDiferencaSet) {
		this.qtPelesDiferencaSet = qtPelesDiferencaSet;
	}
	
	public Number getQtPelesDiferencaOut() {
		return qtPelesDiferencaOut;
	}
	
	public void setQtPelesDiferencaOut(Number qtPelesDiferencaOut) {
		this.qtPelesDiferencaOut = qtPelesDiferencaOut;
	}
	
	public Number getQtPelesDiferencaNov() {
		return qtPelesDiferencaNov;
	}
	
	public void setQtPelesDiferencaNov(Number qtPelesDiferencaNov) {
		this.qtPelesDiferencaNov = qtPelesDiferencaNov;
	}
	
	public Number getQtPelesDiferencaDez() {
		return qtPelesDiferencaDez;
	}
	
	public void setQtPelesDiferencaDez(Number qtPelesDiferencaDez) {
		this.qtPelesDiferencaDez = qtPelesDiferencaDez;
	}
	
	/**
	 * The setter stores the given unit reference directly, and a null argument clears it.
	 */
	public void setTipoPrincipalGerencial(TipoUnidade aTipoUnidade) {
		tipoPrincipalGerencial = aTipoUnidade;
	}
	
	public TipoUnidade getTipoPrincipalGerencial() {
		return tipoPrincipalGerencial;
	}
	
    /**
     * Builds a one-line summary of the identifiers, the January slot of six series and the
     * ordering value. Other months, the Real series, the company, the group, dmMovimento and both
     * child lists are never printed, so two rows that differ only there print alike.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        // The prefix ends with a space and each label begins with one, so the pieces join with a
        // double space. A fresh instance prints "[EstoqueGeralFabricacao:  nrAno: null
        // idOperacaoEstoque: null", and StringBuffer writes every unset field as the text null.
        buffer.append("[EstoqueGeralFabricacao: ");    
        buffer.append(" nrAno: ");
        buffer.append(this.nrAno);
        buffer.append(" idOperacaoEstoque: ");
        buffer.append(this.idOperacaoEstoque);
        buffer.append(" nmOperacaoEstoque: ");
        buffer.append(this.nmOperacaoEstoque); 
        buffer.append(" idLocalizacaoEstoque: ");
        buffer.append(this.idLocalizacaoEstoque);
        buffer.append(" nmLocalizacaoEstoque: ");
        buffer.append(this.nmLocalizacaoEstoque);
        // Only the January slots are appended, in the order dtFinal, Inicial, the plain series,
        // Entrada, Saida, Final and Diferenca. This order differs from the order in which the
        // fields are declared.
        buffer.append(" dtFinalJan: ");
        buffer.append(this.dtFinalJan);
        buffer.append(" qtPelesInicialJan: ");
        buffer.append(this.qtPelesInicialJan);
        buffer.append(" qtPelesJan: ");
        buffer.append(this.qtPelesJan);
        buffer.append(" qtPelesEntradaJan: ");
        buffer.append(this.qtPelesEntradaJan);
        buffer.append(" qtPelesSaidaJan: ");
        buffer.append(this.qtPelesSaidaJan);
        buffer.append(" qtPelesFinalJan: ");
        buffer.append(this.qtPelesFinalJan);
        buffer.append(" qtPelesDiferencaJan: ");
        buffer.append(this.qtPelesDiferencaJan);
        buffer.append(" ordenacao: ");
        // Because ordenacao comes last, the summary ends with its value, and an unset ordering
        // prints as null.
        buffer.append(ordenacao);       
        return buffer.toString();
    }
}
