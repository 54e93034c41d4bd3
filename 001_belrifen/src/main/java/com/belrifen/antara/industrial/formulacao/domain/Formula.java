/*
 * Holds a production formula as a bean whose setters announce each change through one shared
 * PropertyChangeSupport, and manages the formula's versions and its links to companies. Version
 * queries walk formulasVersoes. The current version is the latest one not awaiting release, cached
 * in formulaVersaoAtual until a version is added. The pending version is the awaiting one with the
 * highest number. criarNovaVersao copies the current version's items into a new numbered version
 * and hands it to novaVersao, which appends it and fires events for both the current and the
 * latest version. adaptListener attaches change trackers to the formula and to the items of
 * whichever version is being worked on.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.PropertyChangeTracker;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.FtUtilizacao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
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
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class Formula implements Serializable, ChangeTrackable {

	private Integer idFormula;
	@LookupFilter(maxLenght = 12)
	private String cdFormula;
	@LookupProperty(maxLenght = 70)
	private String nmFormula;
	private Empresa empresa;
	private Produto produtoQuimico;
	private Operacao operacao;
	private DetalheCaracteristica tonalidade;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica espessuraFinal;
	private DetalheCaracteristica artigo;
	private FaseProducao faseProducao;
	private FtUtilizacao ftUtilizacao;
	private Formula formulaAlternativa;
	private Pessoa pessoa;
	private LocalDate dtValidadeInicial;
	private LocalDate dtValidadeFinal;
	private String dmTipoFormula;
	private String dmPadrao;
	private String txObservacao;
	private String dmSituacao;
	private SimNao dmFormulaDeTeste;
	private Double qtLoteMaximo;
	private Double qtLoteMinimo;
	private Double qtBase;
	/**
	 * modified changes only through modify(), and forceNew only through setForceNew; neither fires
	 * a property change event, unlike the domain setters.
	 */
	private Boolean modified = false;
	private Boolean forceNew = false;
	/**
	 * Defaults to true, so getUltimaFormulaVersao returns the released current version unless a
	 * caller sets this to false while some version awaits release.
	 */
	private boolean exibirUltimaVersaoLiberada = true;
	
	private Date dataStamp;
	private Integer qtDiasValidade;
	private Integer qtDecimaisQuantidade;
	
	private String usuarioStamp;
	
	/**
	 * List order matters: getUltimaVersaoLiberada scans from the end, so a later position beats an
	 * earlier one regardless of nrVersao.
	 */
	private List<FormulaVersao> formulasVersoes;
	private List<FormulaEmpresa> formulasEmpresas;
	
	/**
	 * Lazily filled cache of the latest released version; addFormulaVersao and novaVersao reset it
	 * to null so the next getFormulaVersaoAtual recomputes it from the list.
	 */
	private FormulaVersao formulaVersaoAtual;
	
	/**
	 * Every setter below follows the same pattern: capture the old value, assign, then fire with
	 * the property name; PropertyChangeSupport skips the event when old and new are equal and
	 * non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);
	
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
		
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
		
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public SimNao getDmFormulaDeTeste() {
		return dmFormulaDeTeste;
	}

	public void setDmFormulaDeTeste(SimNao dmFormulaDeTeste) {
		Object oldValue = this.dmFormulaDeTeste;
		this.dmFormulaDeTeste = dmFormulaDeTeste;
		changeSupport
			.firePropertyChange("dmFormulaDeTeste", oldValue, dmFormulaDeTeste);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}
		
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public List<FormulaVersao> getFormulasVersoes() {
		return formulasVersoes;
	}

	public void setFormulasVersoes(List<FormulaVersao> formulasVersoes) {
		List<FormulaVersao> oldValue = this.formulasVersoes;
		this.formulasVersoes = formulasVersoes;
		changeSupport.firePropertyChange("formulasVersoes", oldValue, formulasVersoes);

	}

	/**
	 * Creates the list through setFormulasVersoes when absent, so listeners also see a
	 * formulasVersoes event; then links the version back to this formula and drops the cached
	 * current version.
	 */
	public void addFormulaVersao(FormulaVersao formulaVersao) {
		if ( getFormulasVersoes() == null )
			setFormulasVersoes(new ArrayList<FormulaVersao>());
		
		getFormulasVersoes().add(formulaVersao);
		
		formulaVersao.setFormula(this);
		this.formulaVersaoAtual = null;
	
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public DetalheCaracteristica getTonalidade() {
		return tonalidade;
	}

	public void setTonalidade(DetalheCaracteristica tonalidade) {
		DetalheCaracteristica oldValue = this.tonalidade;
		this.tonalidade = tonalidade;
		changeSupport.firePropertyChange("tonalidade", oldValue, tonalidade);
	}

	public String getNmFormula() {
		return nmFormula;
	}

	public void setNmFormula(String nmFormula) {
		String oldValue = this.nmFormula;
		this.nmFormula = nmFormula;
		changeSupport.firePropertyChange("nmFormula", oldValue, nmFormula);
	}

	public String getCdFormula() {
		return cdFormula;
	}

	public void setCdFormula(String cdFormula) {
		String oldValue = this.cdFormula;
		this.cdFormula = cdFormula;
		changeSupport.firePropertyChange("cdFormula", oldValue, cdFormula);
	}

	public Produto getProdutoQuimico() {
		return produtoQuimico;
	}

	public void setProdutoQuimico(Produto produtoQuimico) {
		Produto oldValue = this.produtoQuimico;
		this.produtoQuimico = produtoQuimico;
		changeSupport.firePropertyChange("produtoQuimico", oldValue, produtoQuimico);		
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Operacao oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getDmTipoFormula() {
		return dmTipoFormula;
	}

	public void setDmTipoFormula(String dmTipoFormula) {
		String oldValue = this.dmTipoFormula;
		this.dmTipoFormula = dmTipoFormula;
		changeSupport.firePropertyChange("dmTipoFormula", oldValue, dmTipoFormula);
	}
	
	/**
	 * The literal is on the left, so a null dmTipoFormula yields false instead of throwing;
	 * isTipoRecurtimento works the same way with "F".
	 */
	public boolean isTipoAcabamento(){
		return "A".equals(getDmTipoFormula());
	}

	public boolean isTipoRecurtimento(){
		return "F".equals(getDmTipoFormula());
	}

	public Integer getIdFormula() {
		return idFormula;
	}

	public void setIdFormula(Integer idFormula) {
		Integer oldValue = this.idFormula;
		this.idFormula = idFormula;
		changeSupport.firePropertyChange("idFormula", oldValue, idFormula);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getEspessuraFinal() {
		return espessuraFinal;
	}

	public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
		DetalheCaracteristica oldValue = this.espessuraFinal;
		this.espessuraFinal = espessuraFinal;
		changeSupport.firePropertyChange("espessuraFinal", oldValue, espessuraFinal);
	}
	
	public String getDmPadrao() {
		return dmPadrao;
	}

	public void setDmPadrao(String dmPadrao) {
		String oldValue = this.dmPadrao;
		this.dmPadrao = dmPadrao;
		changeSupport.firePropertyChange("dmPadrao", oldValue, dmPadrao);
	}
	
	public FaseProducao getFaseProducao() {
		return faseProducao;
	}

	public void setFaseProducao(FaseProducao faseProducao) {
		FaseProducao oldValue = this.faseProducao;
		this.faseProducao = faseProducao;
		changeSupport.firePropertyChange("faseProducao", oldValue, faseProducao);
		
	}


	/**
	 * Returns null when no version list exists. Otherwise it returns the pending version only if
	 * one awaits release and exibirUltimaVersaoLiberada is false; in every other case it returns
	 * the cached released version.
	 */
	public FormulaVersao getUltimaFormulaVersao(){
		if ( formulasVersoes == null ) return null; 
		if (isEsperandoLiberacao() && !isExibirUltimaVersaoLiberada()){
			return getFormulaVersaoEsperandoLiberacao();
		} else {
			return getFormulaVersaoAtual();
		}
	}
	
	/**
	 * Recomputes only when the list has entries and the cache is empty; with an empty list the
	 * cache stays as it is, and it is null unless filled earlier.
	 */
	public FormulaVersao getFormulaVersaoAtual(){
		if (CollectionsUtil.isNotEmpty(getFormulasVersoes()) && this.formulaVersaoAtual == null){
			formulaVersaoAtual = getUltimaVersaoLiberada();
		}
		return this.formulaVersaoAtual;
		
	}
	
	/**
	 * Walks backwards and returns the first version not awaiting release, e.g. [v1 released, v2
	 * released, v3 pending] gives v2; returns null if every version is pending.
	 */
	private FormulaVersao getUltimaVersaoLiberada() {
		for (int i=getFormulasVersoes().size()-1; i>=0; i--) {
			FormulaVersao formulaVersaoAtual = getFormulasVersoes().get(i);
			if ( !formulaVersaoAtual.isEsperandoLiberacao()) return formulaVersaoAtual;
		}
		return null;
	}

	
	
	/**
	 * Marks the formula situation "A" and builds a released ("S") version dated today, owned by
	 * the given user. It starts at number 1 and is renumbered when the current version has a
	 * number.
	 */
	public void criarNovaVersao(String usuarioStamp){
		setDmSituacao("A");
		FormulaVersao novaVersao = new FormulaVersao();
		novaVersao.setDmLiberado("S");
		novaVersao.setProvenienteIntegracao(false);
		novaVersao.setDtCriacao(new LocalDate());
		novaVersao.setNrVersao(new Integer(1));
		novaVersao.setUsuarioStamp(usuarioStamp);
		// Requires a current released version; getFormulaVersaoAtual is called again on the
		// following lines and returns the same cached object.
		Integer versaoAtual = getFormulaVersaoAtual().getNrVersao();
		if ( versaoAtual != null ){
			// Example: current version 3 with five items produces version 4 holding five copied
			// items.
			novaVersao.setNrVersao(new Integer(getFormulaVersaoAtual().getNrVersao().intValue() + 1));
			List<FormulaItem> formulasItens = getFormulaVersaoAtual().getFormulasItens();
			if ( formulasItens != null ){
				for (FormulaItem itemAtual : formulasItens) {
					FormulaItem itemNovo = new FormulaItem();
					// Each item is copied property by property into a fresh FormulaItem, and its
					// id is cleared so the copy carries no identifier of the original row.
					BeanUtils.copy(itemAtual, itemNovo);
					itemNovo.setIdFormulaItem(null);
					novaVersao.addItem(itemNovo);
				}
			}
		} else {
			// When the current version has no number, the new version keeps number 1 and starts
			// with an empty item list instead of copies.
			novaVersao.setFormulasItens(new ArrayList<FormulaItem>());
		}
		novaVersao(novaVersao);
	}
	
	


	/**
	 * Matches on the int value of nrVersao and returns the first hit in list order, or null when
	 * no version has that number.
	 */
	public FormulaVersao getFormulaVersao(Integer nrVersao) {
		for (FormulaVersao formulaVersao : getFormulasVersoes()) {
			if ( formulaVersao.getNrVersao().intValue() ==  nrVersao.intValue()) return formulaVersao;
		}
		return null;
	}

	/**
	 * Reads the latest and current versions before appending, so the two events carry true before
	 * values. Requires formulasVersoes to be non-null, since the list is added to directly.
	 */
	public void novaVersao(FormulaVersao novaVersao) {
		FormulaVersao ultimaFormulaVersao = getUltimaFormulaVersao();
		FormulaVersao versao = getFormulaVersaoAtual();
		novaVersao.setFormula(this);
		formulasVersoes.add(novaVersao);
		
		// Clearing the cache lets the getUltimaFormulaVersao call in the second event recompute
		// from the enlarged list.
		this.formulaVersaoAtual = null;
		changeSupport.firePropertyChange("formulaVersaoAtual",versao ,novaVersao);
		changeSupport.firePropertyChange("ultimaFormulaVersao",ultimaFormulaVersao ,this.getUltimaFormulaVersao());
		
	}

	/**
	 * Identity rests only on idFormula. Two distinct instances that both lack an id are never
	 * equal, even if all other fields match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof Formula))
			return false;
		Formula castedObj = (Formula) o;
		
		if(this.idFormula == null || castedObj.getIdFormula() == null )
			return false;
		
		return this.idFormula.equals(castedObj.getIdFormula());

	}

	public String toString() 
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Formula:");
		buffer.append(" idFormula: ");
		buffer.append(this.idFormula);
		buffer.append(" cdFormula: ");
		buffer.append(this.cdFormula);
		buffer.append(" nmFormula: ");
		buffer.append(this.nmFormula);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" dmTipoFormula: ");
		buffer.append(this.dmTipoFormula);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public Boolean isForceNew() {
		return forceNew;
	}

	public void setForceNew(Boolean forceNew) {
		this.forceNew = forceNew;
	}
	
	/**
	 * The hash is derived from the class name and idFormula, so assigning an id changes it; an
	 * instance stored in a hash collection before getting an id will not be found under its new
	 * hash.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idFormula);
	}

	@Override
	public Boolean isModified() {
		return modified;
	}

	@Override
	public void modify(Boolean modified) {
		this.modified = modified;
	}
	
	/**
	 * Tracks changes on the formula itself, then on each item of the pending version if any
	 * version awaits release, otherwise on each item of the current released version.
	 */
	public void adaptListener(){
		addPropertyChangeListener(new PropertyChangeTracker(this));
		if ( isEsperandoLiberacao() ){
			if (getFormulaVersaoEsperandoLiberacao().getFormulasItens() != null &&  
				getFormulaVersaoEsperandoLiberacao().getFormulasItens().size() > 0)
			for (FormulaItem foit : getFormulaVersaoEsperandoLiberacao().getFormulasItens()) {
				adaptListener(foit);
			}
		} else {
			// In this branch a current released version is required, because getFormulaVersaoAtual
			// is dereferenced without a null check.
			if (getFormulaVersaoAtual().getFormulasItens() != null && 
					getFormulaVersaoAtual().getFormulasItens().size() > 0)
				for (FormulaItem foit : getFormulaVersaoAtual().getFormulasItens()) {
					adaptListener(foit);
				}
		}
	}

	/**
	 * Each item gets its own tracker, configured with a filter list holding only "sqFormulaItem".
	 */
	private void adaptListener(FormulaItem foit) {
		PropertyChangeTracker listener = new PropertyChangeTracker(foit);
		List<String> filters = new ArrayList<String>();
		filters.add("sqFormulaItem");
		listener.setFilters(filters);
		foit.addPropertyChangeListener(listener );
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	
	public LocalDate getDtValidadeFinal() {
		return dtValidadeFinal;
	}

	public void setDtValidadeFinal(LocalDate dtValidadeFinal) {
		LocalDate oldValue = this.dtValidadeFinal;
		this.dtValidadeFinal = dtValidadeFinal;
		changeSupport.firePropertyChange("dtValidadeFinal", oldValue, dtValidadeFinal);
	}

	public LocalDate getDtValidadeInicial() {
		return dtValidadeInicial;
	}

	public void setDtValidadeInicial(LocalDate dtValidadeInicial) {
		LocalDate oldValue = this.dtValidadeInicial;
		this.dtValidadeInicial = dtValidadeInicial;
		changeSupport.firePropertyChange("dmValidadeInicial", oldValue, dtValidadeInicial);
	}

	public Formula getFormulaAlternativa() {
		return formulaAlternativa;
	}

	public void setFormulaAlternativa(Formula formulaAlternativa) {
		Formula oldValue = this.formulaAlternativa;
		this.formulaAlternativa = formulaAlternativa;
		changeSupport.firePropertyChange("formulaAlternativa", oldValue, formulaAlternativa);
	}

	public FtUtilizacao getFtUtilizacao() {
		return ftUtilizacao;
	}

	public void setFtUtilizacao(FtUtilizacao ftUtilizacao) {
		FtUtilizacao oldValue = this.ftUtilizacao;
		this.ftUtilizacao = ftUtilizacao;
		changeSupport.firePropertyChange("ftUtilizacao", oldValue, ftUtilizacao);
	}

	public Double getQtBase() {
		return qtBase;
	}

	public void setQtBase(Double qtBase) {
		Double oldValue = this.qtBase;
		this.qtBase = qtBase;
		changeSupport.firePropertyChange("qtBase", oldValue, qtBase);
	}

	
	public Double getQtLoteMaximo() {
		return qtLoteMaximo;
	}

	public void setQtLoteMaximo(Double qtLoteMaximo) {
		Double oldValue = this.qtLoteMaximo;
		this.qtLoteMaximo = qtLoteMaximo;
		changeSupport.firePropertyChange("qtLoteMaximo", oldValue, qtLoteMaximo);
	}

	public Double getQtLoteMinimo() {
		return qtLoteMinimo;
	}

	public void setQtLoteMinimo(Double qtLoteMinimo) {
		Double oldValue = this.qtLoteMinimo;
		this.qtLoteMinimo = qtLoteMinimo;
		changeSupport.firePropertyChange("qtLoteMinimo", oldValue, qtLoteMinimo);
	}

	public List<FormulaEmpresa> getFormulasEmpresas() {
		return formulasEmpresas;
	}

	public void setFormulasEmpresas(List<FormulaEmpresa> formulasEmpresas) {
		List<FormulaEmpresa> oldValue = this.formulasEmpresas;
		this.formulasEmpresas = formulasEmpresas;
		changeSupport.firePropertyChange("formulasEmpresas", oldValue, formulasEmpresas);
	}

	/**
	 * Lazily creates the list and appends without firing a change event, unlike
	 * setFormulasEmpresas.
	 */
	public void addFormulaEmpresa(FormulaEmpresa formulaEmpresa) {
		if (this.formulasEmpresas == null) this.formulasEmpresas = new ArrayList<FormulaEmpresa>();
		this.formulasEmpresas.add(formulaEmpresa);
	}
	
	/**
	 * Inactivation marks the link "I" and stamps the user; the entry stays in formulasEmpresas, so
	 * getFormulaEmpresa can still return it.
	 */
	public void inativeFormulaEmpresa(FormulaEmpresa formulaEmpresa, String usuarioStamp) {
		formulaEmpresa.setUsuarioStamp(usuarioStamp);
		formulaEmpresa.setDmSituacao("I");
	}

	/**
	 * Returns the first link whose company equals the argument, whatever its situation;
	 * getActiveFormulaEmpresa adds the requirement of situation "A".
	 */
	public FormulaEmpresa getFormulaEmpresa(Empresa empresa) {
		for (FormulaEmpresa formulaEmpresa : getFormulasEmpresas()) {
			if (formulaEmpresa.getEmpresa().equals(empresa)){
				return formulaEmpresa;
			}
		}
		return null;
	}

	/**
	 * Uses the cached released version, so a version still awaiting release is not counted here;
	 * tempoExecucaoFormulaVersaoPendente covers that case.
	 */
	public int tempoExecucao() {
		FormulaVersao versaoAtual = getFormulaVersaoAtual();
		int total  = 0;
		total = calculaTempoDeExecucao(versaoAtual.getFormulasItens());
		return total;
	}
	
	/**
	 * Adds minutes only for items that have minutes and are flagged SIM for summing. Example:
	 * items of 30 min SIM, 15 min NAO and null min SIM total 30.
	 */
	private int calculaTempoDeExecucao(List<FormulaItem> formulasItens) {
		Integer total = 0;
		for (FormulaItem item : formulasItens) {
			if ( item.getQtMinutos() != null && item.getDmSomaTempoProcesso() != null && 
					SimNao.SIM.equals(item.getDmSomaTempoProcesso()) )
				total += item.getQtMinutos();
		}
		return total;
	}

	/**
	 * Returns 0 when no version awaits release, rather than null or an exception.
	 */
	public int tempoExecucaoFormulaVersaoPendente(){
		int total = 0;
		FormulaVersao versaoPendente = getFormulaVersaoEsperandoLiberacao();
		if ( versaoPendente != null){
			total = calculaTempoDeExecucao(versaoPendente.getFormulasItens());
		}
		return total;
	}
	
	/**
	 * Both the company match and situation "A" must hold; the first such link in list order wins,
	 * or null if none.
	 */
	public FormulaEmpresa getActiveFormulaEmpresa(Empresa empresa) {
		for (FormulaEmpresa formulaEmpresa : getFormulasEmpresas()) {
			if (formulaEmpresa.getEmpresa().equals(empresa) && "A".equals(formulaEmpresa.getDmSituacao()))
				return formulaEmpresa;
		}
		return null;
	}

	/**
	 * True as soon as any version in the list reports awaiting release; iterates formulasVersoes
	 * directly, so the list must be set.
	 */
	public boolean isEsperandoLiberacao(){
		for (FormulaVersao formulaVersao : formulasVersoes) {
			if ( formulaVersao.isEsperandoLiberacao()) return true;
		}
		return false;
	}
	
	/**
	 * Same scan as isEsperandoLiberacao, but checking whether any version came from integration.
	 */
	public boolean isProvenienteIntegracao(){
		for (FormulaVersao formulaVersao : formulasVersoes) {
			if ( formulaVersao.isProvenienteIntegracao()) return true; 
		}
		return false;
	}
	
	/**
	 * Picks the awaiting version with the highest nrVersao regardless of list position; for
	 * pending versions numbered 3 and 4 it returns 4, and it returns null if none is pending.
	 */
	public FormulaVersao getFormulaVersaoEsperandoLiberacao(){

		FormulaVersao ultimaVersaoEsperandoLiberacao = null;
		for (FormulaVersao formulaVersao : formulasVersoes) {
			if ( formulaVersao.isEsperandoLiberacao() ){
				// Strict less-than keeps the first of two pending versions that share a number.
				if (ultimaVersaoEsperandoLiberacao == null || ultimaVersaoEsperandoLiberacao.getNrVersao() < formulaVersao.getNrVersao()) {
					ultimaVersaoEsperandoLiberacao = formulaVersao;
				}
			}
		}
		return ultimaVersaoEsperandoLiberacao;
	}

	public boolean isExibirUltimaVersaoLiberada() {
		return exibirUltimaVersaoLiberada;
	}

	/**
	 * Changing this flag fires no event, and it only affects what getUltimaFormulaVersao returns
	 * while a version awaits release.
	 */
	public void setExibirUltimaVersaoLiberada(boolean exibirVersaoAtual) {
		this.exibirUltimaVersaoLiberada = exibirVersaoAtual;
	}	
	
	public Integer getQtDiasValidade() {
		return qtDiasValidade;
	}

	public void setQtDiasValidade(Integer qtDiasValidade) {
		Object oldValue = this.qtDiasValidade;
		this.qtDiasValidade = qtDiasValidade;
		changeSupport.firePropertyChange("qtDiasValidade", oldValue, qtDiasValidade);
	}

	public Integer getQtDecimaisQuantidade() {
		return qtDecimaisQuantidade;
	}

	public void setQtDecimaisQuantidade(Integer qtDecimaisQuantidade) {
		Object oldValue = this.qtDecimaisQuantidade;
		this.qtDecimaisQuantidade = qtDecimaisQuantidade;
		changeSupport.firePropertyChange("qtDecimaisQuantidade", oldValue, qtDecimaisQuantidade);
	}
	
	/**
	 * Worked example of getFormulaVersaoAtual: scanning from the end skips v4 and v3, which await
	 * release, stops at the released v2, and prints 2; v1 is never examined.
	 */
	public static void main(String[] args) {
		
		
		Formula formula = new Formula();
		FormulaVersao fv1 = new FormulaVersao();
		FormulaVersao fv2 = new FormulaVersao();
		FormulaVersao fv3 = new FormulaVersao();
		FormulaVersao fv4 = new FormulaVersao();
		
		fv1.setNrVersao(1);
		
		fv2.setNrVersao(2);
		fv2.setEsperandoLiberacao(false);
		
		fv3.setNrVersao(3);
		fv3.setEsperandoLiberacao(true);
		
		fv4.setNrVersao(4);
		fv4.setEsperandoLiberacao(true);
		
		formula.setFormulasVersoes(new ArrayList<FormulaVersao>());
		formula.getFormulasVersoes().add(fv1);
		formula.getFormulasVersoes().add(fv2);
		formula.getFormulasVersoes().add(fv3);
		formula.getFormulasVersoes().add(fv4);
		
		System.out.print(formula.getFormulaVersaoAtual().getNrVersao());
	}

	/**
	 * Joins code and name with " - ", e.g. "F01" and "Base" give "F01 - Base"; a null field
	 * appears as the text "null".
	 */
	public String toFormattedString() {
		return this.cdFormula + " - " + this.nmFormula;
	}
	
	
	
}
