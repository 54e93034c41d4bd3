/*
 * Serializable bean for a color formula that owns a list of versions (FormulaCorVersao) and a list
 * of base links (FormulaBaseCor), and notifies PropertyChangeListeners on most property changes.
 * Versions come in through addVersao, which sets each version's back-reference and fires events
 * for the list and for the current version. proximaVersao derives the next version number from the
 * highest existing one. getVersaoAtual sorts the version list in place and takes its last element,
 * and refreshUltimaFormulaVersao caches either the version awaiting release or that current
 * version in a transient field. equals and hashCode rest only on idFormulaCor.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.TipoFormulaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FormulaCor implements Serializable {

    public static final Integer MOVE_TO_UP = -1;
    public static final Integer MOVE_TO_DOWN = 1;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	private String usuarioStamp;
	private Integer idFormulaCor;
	/** @deprecated Deve ser removido, deve-se utilizar a coleção <br> ver {@link #getFormulasCoresVersoes()}.
	 * **/
	@Deprecated
	private List<FormulaCorItem> formulasCoresItens;
	/**
	 * Null until it is set or until addVersao creates it. getVersaoAtual reorders this same list
	 * in place.
	 */
	private List<FormulaCorVersao> formulasCoresVersoes;
	private List<FormulaBaseCor> formulasBasesCores;
	private Date dataStamp;
	private DetalheCaracteristica cor;
	private Companhia companhia;
	private Empresa empresa;
	@LookupProperty(maxLenght=70) private String nmFormulaCor;
	@LookupFilter(maxLenght=13) private String cdFormulaCor;
	private Produto produto;
	private DetalheCaracteristica artigo;
	private TipoFormulaEnum dmTipoFormula;
	private String txObservacao;
	private ComposicaoItem composicaoItem;
	/**
	 * When this is true, refreshUltimaFormulaVersao picks the current version even if another
	 * version is awaiting release.
	 */
	private boolean exibirVersaoAtual;

	/**
	 * Filled by refreshUltimaFormulaVersao or by its setter. Because the field is transient, it is
	 * not serialized and reads null after deserialization until it is refreshed.
	 */
	private transient FormulaCorVersao ultimaFormulaVersao;

	public FormulaCor()
	{
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdFormulaCor()
	{
		return idFormulaCor;
	}

	public void setIdFormulaCor(Integer idFormulaCor)
	{
		Integer oldValue = this.idFormulaCor;
		this.idFormulaCor = idFormulaCor;
		changeSupport.firePropertyChange("idFormulaCor", oldValue, idFormulaCor);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public DetalheCaracteristica getCor()
	{
		return cor;
	}

	public void setCor(DetalheCaracteristica cor)
	{
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public Companhia getCompanhia()
	{
		return companhia;
	}

	public void setCompanhia(Companhia companhia)
	{
		Companhia oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}

	/**
	 * Two instances are equal only when both have a non-null idFormulaCor and the ids match. An
	 * instance with a null id equals only itself, through the identity check.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof FormulaCor))
		{
			return false;
		}
		FormulaCor castedObj = (FormulaCor) obj;
		if (getIdFormulaCor() != null && castedObj.getIdFormulaCor() != null)
		{
			return getIdFormulaCor().equals(castedObj.getIdFormulaCor());
		}else{
			return false;		
		}
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[FormulaCor:");
		buffer.append(" idFormulaCor: ");
		buffer.append(this.idFormulaCor);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Built from the class name and idFormulaCor, which is the only field that equals compares.
	 */
	public int hashCode()
	{
		return BeanUtils.calculateHashcode(getClass().getName(), this.idFormulaCor);
	}
	public Empresa getEmpresa()
	{
		return empresa;
	}
	public void setEmpresa(Empresa empresa)
	{
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getNmFormulaCor()
	{
		return nmFormulaCor;
	}
	public void setNmFormulaCor(String nmFormulaCor)
	{
		Object oldValue = this.nmFormulaCor;
		this.nmFormulaCor = nmFormulaCor;
		changeSupport.firePropertyChange("nmFormulaCor", oldValue, nmFormulaCor);
	}
	public String getCdFormulaCor()
	{
		return cdFormulaCor;
	}
	public void setCdFormulaCor(String cdFormulaCor)
	{
		Object oldValue = this.cdFormulaCor;
		this.cdFormulaCor = cdFormulaCor;
		changeSupport.firePropertyChange("cdFormulaCor", oldValue, cdFormulaCor);
	}
	public Produto getProduto()
	{
		return produto;
	}
	public void setProduto(Produto produto)
	{
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	public DetalheCaracteristica getArtigo()
	{
		return artigo;
	}
	public void setArtigo(DetalheCaracteristica artigo)
	{
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	public TipoFormulaEnum getDmTipoFormula()
	{
		return dmTipoFormula;
	}
	public void setDmTipoFormula(TipoFormulaEnum dmTipoFormula)
	{
		Object oldValue = this.dmTipoFormula;
		this.dmTipoFormula = dmTipoFormula;
		changeSupport.firePropertyChange("dmTipoFormula", oldValue, dmTipoFormula);
	}
	public String getTxObservacao()
	{
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao)
	{
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public List<FormulaCorVersao> getFormulasCoresVersoes() {
		return formulasCoresVersoes;
	}

	public void setFormulasCoresVersoes(List<FormulaCorVersao> formulasCoresVersoes) {
		Object oldValue = this.formulasCoresVersoes;
		this.formulasCoresVersoes = formulasCoresVersoes;
		changeSupport.firePropertyChange("formulasCoresVersoes", oldValue, formulasCoresVersoes);
	}

	public FormulaCorVersao getUltimaFormulaVersao() {
		return ultimaFormulaVersao;
	}

	public void setUltimaFormulaVersao(FormulaCorVersao ultimaFormulaVersao) {
		Object oldValue = this.ultimaFormulaVersao;
		this.ultimaFormulaVersao = ultimaFormulaVersao;
		changeSupport.firePropertyChange("ultimaFormulaVersao", oldValue, ultimaFormulaVersao);
	}
	
	/**
	 * Picks the value to cache. It is null when there is no version list. It is the first version
	 * awaiting release when one exists and exibirVersaoAtual is false. Otherwise it is
	 * getVersaoAtual, which also sorts the list. Every branch goes through the setter, so
	 * listeners are notified.
	 */
	public void refreshUltimaFormulaVersao(){
		if(this.getFormulasCoresVersoes() == null){
			setUltimaFormulaVersao(null);
		}else if(this.isEsperandoLiberacao() && !isExibirVersaoAtual()){
			setUltimaFormulaVersao(this.getFormulaVersaoEsperandoLiberacao());
		}else{
			setUltimaFormulaVersao(this.getVersaoAtual());
		}
	}

	/**
	 * Returns the first version, in list order, whose isEsperandoLiberacao is true, or null if
	 * there is none. A null list throws NullPointerException here, so callers check it first, as
	 * refreshUltimaFormulaVersao does.
	 */
	public FormulaCorVersao getFormulaVersaoEsperandoLiberacao() {
		for (FormulaCorVersao versao : this.getFormulasCoresVersoes()) {
			if(versao.isEsperandoLiberacao()){
				return versao;
			}
		}
		return null;
	}


	/**
	 * Same scan as getFormulaVersaoEsperandoLiberacao, but it returns only whether a match exists.
	 * It needs the same non-null list.
	 */
	public boolean isEsperandoLiberacao(){
		for (FormulaCorVersao versao : this.getFormulasCoresVersoes()) {
			if(versao.isEsperandoLiberacao()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns null for a null or empty list; otherwise it sorts the list and returns its last
	 * element.
	 */
	public FormulaCorVersao getVersaoAtual(){
		FormulaCorVersao formulaVersaoAtual = null;
	 	if(CollectionsUtil.isNotEmpty(this.getFormulasCoresVersoes())){
			// Puts a version awaiting release before any other version and otherwise orders by
			// ascending nrVersao, so nrVersao must be non-null. For example, versions 1, 2 and 3
			// with version 3 awaiting release sort as 3, 1, 2, and version 2 is returned.
			Comparator<FormulaCorVersao> comparator = new Comparator<FormulaCorVersao>() {
				@Override
				public int compare(FormulaCorVersao o1, FormulaCorVersao o2) {
					if(o1.isEsperandoLiberacao()){
						return -1;
					}
					
					if(o2.isEsperandoLiberacao()){
						return 1;
					}

					if(o1.getNrVersao().intValue() < o2.getNrVersao().intValue()){
						return -1;
					}
					if(o1.getNrVersao().intValue() > o2.getNrVersao().intValue()){
						return 1;
					}
					return 0;
				}
			};
	 		
	 		// Sorting changes the list object itself, so anyone holding this list sees the new
	 		// order.
	 		Collections.sort(this.getFormulasCoresVersoes(), comparator);
	 		formulaVersaoAtual = this.getFormulasCoresVersoes().get(this.getFormulasCoresVersoes().size()-1);
	 	}
	 	return formulaVersaoAtual;
	}

	public List<FormulaBaseCor> getFormulasBasesCores()
	{
		return formulasBasesCores;
	}

	public void setFormulasBasesCores(List<FormulaBaseCor> formulasBasesCores)
	{
		Object oldValue = this.formulasBasesCores;
		this.formulasBasesCores = formulasBasesCores;
		changeSupport.firePropertyChange("formulasBasesCores", oldValue, formulasBasesCores);
	}

    /**
     * The list is created on first use through the setter, which fires an event. Appending to it
     * fires none. The base link is then pointed back at this formula.
     */
    public void add(FormulaBaseCor forB) {
		if(this.getFormulasBasesCores()==null){
			this.setFormulasBasesCores(new ArrayList<FormulaBaseCor>());
		}
		this.getFormulasBasesCores().add(forB);
		forB.setFormulaCor(this);
	}

	public void addVersao(FormulaCorVersao formulaCorVersao) {
		if(this.getFormulasCoresVersoes() == null){
			this.setFormulasCoresVersoes(new ArrayList<>());
		}
		formulaCorVersao.setFormulaCor(this);
		// The old value has to be a copy. Passing the same list object as both old and new would
		// make them equal, and PropertyChangeSupport would suppress the event.
		Object oldValue = new ArrayList<>(this.getFormulasCoresVersoes());
		// This call sorts the list as well, and it runs before the new version is appended.
		Object oldVersion = this.getVersaoAtual();
		this.getFormulasCoresVersoes().add(formulaCorVersao);
		changeSupport.firePropertyChange("formulasCoresVersoes", oldValue, formulasCoresVersoes);
		changeSupport.firePropertyChange("versaoAtual", oldVersion, this.getVersaoAtual());
		// Reports the old and new current version under this property name, but leaves the cached
		// field itself unchanged.
		changeSupport.firePropertyChange("ultimaFormulaVersao", oldVersion, this.getVersaoAtual());
	}

	/**
	 * Takes the highest nrVersao, starting from 0, and adds one. For example, versions 1, 2 and 5
	 * give 6, and a null or empty list gives 1. Gaps in the numbering are not reused.
	 */
	public Integer proximaVersao() {
		Integer versao = 0;
		if(CollectionsUtil.isNotEmpty(this.getFormulasCoresVersoes())){
			for (FormulaCorVersao formulaCorVersao : this.getFormulasCoresVersoes()) {
				versao = Math.max(versao, formulaCorVersao.getNrVersao());
			}
		}
		return versao + 1;
	}

	public void setComposicaoItem(ComposicaoItem composicaoItem) {
		this.composicaoItem = composicaoItem;
	}

	public ComposicaoItem getComposicaoItem() {
		return this.composicaoItem;
	}
	
	public void setFormulasCoresItens(List<FormulaCorItem> formulasCoresItens){
		this.formulasCoresItens = formulasCoresItens;
	}
	
	public List<FormulaCorItem> getFormulasCoresItens(){
		return this.formulasCoresItens;
	}

	/**
	 * Private, so it is read only inside this class, by refreshUltimaFormulaVersao.
	 */
	private boolean isExibirVersaoAtual() {
		return exibirVersaoAtual;
	}

	public void setExibirVersaoAtual(boolean exibirVersaoAtual) {
		this.exibirVersaoAtual = exibirVersaoAtual;
	}

	/**
	 * Joins the code and the name with " - ". A null field appears as "null" through string
	 * concatenation.
	 */
	public String toFormattedString() {
		return this.cdFormulaCor+ " - "+ this.nmFormulaCor;
	}

}
