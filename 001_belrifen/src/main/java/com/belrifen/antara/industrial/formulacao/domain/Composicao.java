/*
 * Composicao holds a formulation composition's header data, its list of versions and its links to
 * companies, and nearly every setter reports old and new values through one PropertyChangeSupport.
 * getVersaoAtual takes the last version in list order, while getComposicaoVersaoAtual sorts by
 * version number and caches the highest. criarVersao builds the next version from the last one's
 * items, appends it through addNovaVersao, and then adaptListener attaches PropertyChangeTracker
 * listeners to the composition and to the current version's items. equals compares only
 * idComposicao, and hashCode is built from the class name and idComposicao.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.PropertyChangeTracker;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.FtUtilizacao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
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
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class Composicao implements Serializable, ChangeTrackable {

	private Integer idComposicao;
	
	/**
	 * The lookup annotations mark the code and the name as the fields used by lookup screens, with
	 * the length limits given in each annotation.
	 */
	@LookupFilter(maxLenght=10)
	private String cdComposicao;
	
	private Date dataStamp;
	
	@LookupProperty(maxLenght=70)
	private String nmComposicao;
	
	private String dmTipoComposicao;	
		
	private List<ComposicaoVersao> composicoesVersoes;
		
	private List<ComposicaoEmpresa> composicoesEmpresas;
	
	private Operacao operacao;
	
	private Empresa empresa;
	
	private String txObservacao;
	
	private String usuarioStamp;
	
	private FaseProducao faseProducao;
	
	private Pais pais;
	
	private DetalheCaracteristica tonalidade;
	
	private DetalheCaracteristica espessuraFinal;
	
	private DetalheCaracteristica tipoAcabado;
	
	private DetalheCaracteristica animalBase;
	
	private DetalheCaracteristica artigo;
	
	private Produto produto;
	
	private UnidadeMedida unidadeMedida;
	
	private Pessoa cliente;
	
	private FtUtilizacao ftUtilizacao;
	
	/**
	 * Another composition linked to this one; setting it fires a change event like any other
	 * field.
	 */
	private Composicao composicaoAlternativa;
	
	private String dmSituacao;
	
	private LocalDate dtValidadeInicial;
	
	private LocalDate dtValidadeFinal;
	
	private Double qtLoteMaximo;
	
	private Double qtLoteMinimo;
	
	private Double qtBase;
	
	private SimNao composicaoDeTeste;
	
	/**
	 * Uses this object as the event source; every setter below passes its old and new values here.
	 * PropertyChangeSupport sends nothing when the two values are equal and non-null, so setting
	 * an equal value notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Starts false and changes only through modify; nothing in this class calls modify.
	 */
	private Boolean modified = false;
	
	public Composicao(){
		
	}
	
	/**
	 * setEmpresa fires an event here, but no listener can be registered yet, so no one receives
	 * it.
	 */
	public Composicao(Empresa empresa){
		setEmpresa(empresa);
	}
		
	public void addPropertyChangeListener (PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
	
	public void removePropertyChangeListener (PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	
	
	/**
	 * @return the composicaoDeTeste
	 */
	public SimNao getComposicaoDeTeste() {
		return composicaoDeTeste;
	}

	/**
	 * @param composicaoDeTeste the composicaoDeTeste to set
	 */
	public void setComposicaoDeTeste(SimNao composicaoDeTeste) {
		Object oldValue = this.composicaoDeTeste;
		this.composicaoDeTeste = composicaoDeTeste;
		changeSupport.firePropertyChange("composicaoDeTeste", oldValue, composicaoDeTeste);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * @param cliente the cliente to set
	 */
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Integer getIdComposicao() {
		return idComposicao;
	}
	
	public void setIdComposicao(Integer idComposicao) {
		Object oldValue = this.idComposicao;
		this.idComposicao = idComposicao;
		changeSupport.firePropertyChange("idComposicao", oldValue, idComposicao);
	}

	public String getCdComposicao() {
		return cdComposicao;
	}

	public void setCdComposicao(String cdComposicao) {
		
		// Surrounding whitespace is removed before the value is stored and compared, so " AB12 "
		// is stored as "AB12"; null stays null.
		cdComposicao = (cdComposicao != null) ? cdComposicao.trim() : null;
		
		Object oldValue = this.cdComposicao;
		this.cdComposicao = cdComposicao;
		changeSupport.firePropertyChange("cdComposicao", oldValue, cdComposicao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object olsValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", olsValue, dataStamp);
	}

	/**
	 * @return the tonalidade
	 */
	public DetalheCaracteristica getTonalidade() {
		return tonalidade;
	}

	/**
	 * @param tonalidade the tonalidade to set
	 */
	public void setTonalidade(DetalheCaracteristica tonalidade) {
		Object oldValue = this.tonalidade;
		this.tonalidade = tonalidade;
		changeSupport.firePropertyChange("tonalidade", oldValue, tonalidade);
	}

	public String getNmComposicao() {
		return nmComposicao;
	}

	public void setNmComposicao(String nmComposicao) {
		Object oldValue = this.nmComposicao;
		this.nmComposicao = nmComposicao;
		changeSupport.firePropertyChange("nmComposicao", oldValue, nmComposicao);
	}

	public String getDmTipoComposicao() {
		return dmTipoComposicao;
	}

	public void setDmTipoComposicao(String dmTipoComposicao) {
		Object oldValue = this.dmTipoComposicao;
		this.dmTipoComposicao = dmTipoComposicao;
		changeSupport.firePropertyChange("dmTipoComposicao", oldValue,dmTipoComposicao);
	}

		
	/**
	 * True only when the type code is exactly "A"; a null code gives false.
	 */
	public boolean isAcabamento(){
		return "A".equals(getDmTipoComposicao());
	}
	
	/**
	 * True only when the type code is exactly "F"; a null code gives false.
	 */
	public boolean isRecurtimento(){
		return "F".equals(getDmTipoComposicao());
	}
	
	public List<ComposicaoVersao> getComposicoesVersoes() {
		return composicoesVersoes;
	}

	public void setComposicoesVersoes(List<ComposicaoVersao> composicoesVersoes) {
		Object oldValue = this.composicoesVersoes;
		this.composicoesVersoes = composicoesVersoes;
		changeSupport.firePropertyChange("composicoesVersoes", oldValue, composicoesVersoes);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object olsValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", olsValue, operacao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public DetalheCaracteristica getEspessuraFinal() {
		return espessuraFinal;
	}

	public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
		Object oldValue = this.espessuraFinal;
		this.espessuraFinal = espessuraFinal;
		changeSupport.firePropertyChange("espessuraFinal", oldValue, espessuraFinal);
	}
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica caracteristica) {
		Object oldValue = this.artigo;
		this.artigo = caracteristica;
		changeSupport.firePropertyChange("artigo", oldValue, this.artigo);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		Object oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}
	
	public FaseProducao getFaseProducao() {
		return faseProducao;
	}

	public void setFaseProducao(FaseProducao faseProducao) {
		Object olsValue = this.faseProducao;
		this.faseProducao = faseProducao;
		changeSupport.firePropertyChange("faseProducao", olsValue, faseProducao);
	}
	
	/**
	 * @return the pais
	 */
	public Pais getPais() {
		return pais;
	}

	/**
	 * @param pais the pais to set
	 */
	public void setPais(Pais pais) {
		Object olsValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", olsValue, pais);
	}

	public ComposicaoVersao getVersaoAtual(){
		
		// A null list and an empty list both give null.
		if(composicoesVersoes == null || composicoesVersoes.size() == 0){
			return null;
		}
		else{
			// Takes the last element in list order without sorting, so it matches the highest
			// number only if the list is already ordered by nrVersao.
			int ultimaPosicao =  composicoesVersoes.size() - 1;
			return composicoesVersoes.get(ultimaPosicao);
		}
	}
	
	/**
	 * Cache for getComposicaoVersaoAtual. It stays null until that method or addNovaVersao sets
	 * it.
	 */
	private ComposicaoVersao composicaoVersaoAtual;	
	/**
	 * Retorna o objeto ComposicaoVersao que possui o maior numero de versao.
	 * @return
	 */
	public ComposicaoVersao getComposicaoVersaoAtual(){
		
		// The version is computed only while the cache is empty. After the first non-null result,
		// later calls return the cached version until addNovaVersao replaces it, even if the list
		// is changed through setComposicoesVersoes.
		if(composicoesVersoes != null && composicoesVersoes.size() > 0 && composicaoVersaoAtual == null){
			orderByNrVersao(composicoesVersoes);
			// A ultima versao da lista
			composicaoVersaoAtual = composicoesVersoes.get(composicoesVersoes.size()-1); 
		}
		return composicaoVersaoAtual;
	}
		
	/**
	 * Ordena a lista pelo campo numero da versao.
	 * @param composicoesVersoes
	 */
	private void orderByNrVersao(List<ComposicaoVersao> composicoesVersoes) {
		Comparator<ComposicaoVersao> comparator = new Comparator<ComposicaoVersao>() {
			public int compare(ComposicaoVersao o1, ComposicaoVersao o2) {
				// The sort assumes every version has a non-null nrVersao. The list passed in is
				// sorted in place, so the field's own order changes too.
				return o1.getNrVersao().compareTo(o2.getNrVersao());
			}
		};
		Collections.sort(composicoesVersoes, comparator);
	}

	/**
	 * Retornar a versao Atual liberada para uso.
	 * @return
	 */
	public ComposicaoVersao getComposicaoVersaoAtualLiberada(){
		
		// The result depends only on the highest-numbered version, because each version that is
		// not released resets the candidate to null. With versions 1 released, 2 released and 3
		// not released the result is null. With 1 not released and 2 released it is version 2.
		if(composicoesVersoes != null && composicoesVersoes.size() > 0){
			
			// Sorting is a side effect that reorders composicoesVersoes for every later caller,
			// including getVersaoAtual.
			orderByNrVersao(composicoesVersoes);
			ComposicaoVersao composicaoVersao = null;			
			for(Iterator<ComposicaoVersao> itf = composicoesVersoes.iterator(); itf.hasNext();){				
				ComposicaoVersao cove = itf.next();
				if(cove.isLiberado()){
					composicaoVersao = cove;
				}				
				else {
					// enquanto nao achar a ultima, composicaoVersao sera nula
					composicaoVersao = null;
				}
			}				
			return composicaoVersao;
		}
		else{
			return null;
		}
	}
		
	/**
	 * Obter uma versao das composicoes pelo numero da versao.
	 * @param nrVersao
	 * @return
	 */
	public ComposicaoVersao getComposicaoVersao(Integer nrVersao){
		// The version list must be non-null and nrVersao must be non-null, because both are
		// dereferenced directly. The first version whose number matches is returned, and null if
		// none matches.
		List<ComposicaoVersao> versoes = getComposicoesVersoes();
		for(Iterator<ComposicaoVersao> itf = versoes.iterator(); itf.hasNext();){
			ComposicaoVersao versao = itf.next();
			if(versao.getNrVersao().intValue() == nrVersao.intValue()){
				return versao;
			}
		}
		return null;
	}
	/**
	 * Adiciona uma nova versão
	 * @param novaVersao
	 */
	public void addNovaVersao(ComposicaoVersao novaVersao){		
		// The current version is read before the append so the event below can carry it as the old
		// value. A null value here means there were no versions before.
		ComposicaoVersao versao = getComposicaoVersaoAtual();
		
		if(this.composicoesVersoes == null){
			this.composicoesVersoes = new ArrayList<ComposicaoVersao>();
		}
		
		// Sets the back-reference before the append, so the version points to this composition
		// once it is in the list.
		novaVersao.setComposicao(this);
		this.composicoesVersoes.add(novaVersao);
		
		// Overrides the cache directly, so getComposicaoVersaoAtual returns the added version even
		// if its number is not the highest.
		composicaoVersaoAtual = novaVersao;
		
		changeSupport.firePropertyChange("composicaoVersaoAtual", versao, novaVersao);
	}

   
	public boolean equals(Object o) {

		if (this == o) {
            return true;
        }

		if (o == null) {
			return false;
		}

		if (!(o instanceof Composicao)) {
			return false;
		}

		Composicao castedObj = (Composicao) o;

		// Two distinct instances are equal only when both ids are non-null and equal. Unsaved
		// objects with a null id equal only themselves.
		if(getIdComposicao() != null && castedObj.getIdComposicao() != null){
			return getIdComposicao().equals(castedObj.getIdComposicao()); 	
		}else{
		   return false;
		}		
	}	

	public String toString()  {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[Composicao:");

		buffer.append(" idComposicao: ").append(idComposicao);
		buffer.append(" cdComposicao: ").append(cdComposicao);
		buffer.append(" nmComposicao: ").append(nmComposicao);
		buffer.append(" dmTipoComposicao: ").append(dmTipoComposicao);
		buffer.append(" txObservacao: ").append(txObservacao);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);

		buffer.append("]");

		return buffer.toString();
	}

   
	public int hashCode() {
			// Depends on idComposicao alone, like equals, so assigning an id after the object is
			// placed in a hash-based collection changes its hash.
			return BeanUtils.calculateHashcode(getClass().getName(), idComposicao);
	}

	/**
	 * @return the unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida the unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	/**
	 * Criar uma nova versao da composicao
	 * @param dtCriacao
	 */
	public void criarVersao(LocalDate dtCriacao){
		
		// Creating a version also sets the composition's situation code to "A" and fires that
		// change.
		this.setDmSituacao("A");
		
		ComposicaoVersao novaVersao = new ComposicaoVersao();
		
		// Each new version starts with liberado set to "S" and with number 1. The number is
		// replaced below when an earlier version exists.
		novaVersao.setDmLiberado("S");		
		novaVersao.setDtCriacao(dtCriacao);
		novaVersao.setNrVersao(new Integer(1));
		
		// Numbering follows the last element in list order. If the last version is 3, the new
		// version is 4.
		ComposicaoVersao versaoAtual = this.getVersaoAtual();
		
		if(versaoAtual != null){
			
			novaVersao.setNrVersao(new Integer(versaoAtual.getNrVersao().intValue() + 1));
			
			if(versaoAtual.getComposicoesItens() != null){
				
				for(Iterator<ComposicaoItem> itf = versaoAtual.getComposicoesItens().iterator(); itf.hasNext();){
					
					ComposicaoItem itemAtual = itf.next(); 
					ComposicaoItem itemNovo = new ComposicaoItem();
					
					// Inicializar o fator formula
					itemNovo.setPeFatorFormula(new Double(0.0));
										
					BeanUtils.copy(itemAtual, itemNovo);
					
					// The copy gets its own list, but the list holds the same FormulaCor objects
					// as the source item, so editing one of them affects both versions.
					List<FormulaCor> formulasCores = new ArrayList<FormulaCor>();
					
					// Copia as formulas
					if(itemAtual.getFormulasCores() != null){
						for(Iterator<FormulaCor> rtf = itemAtual.getFormulasCores().iterator();rtf.hasNext();){
							FormulaCor formulaCorAtual = rtf.next();
							formulasCores.add(formulaCorAtual);
						}					
					}
					
					itemNovo.setComposicaoVersao(novaVersao);
					itemNovo.setFormulasCores(formulasCores);
					// Clearing the id makes the copied item a new row instead of pointing at the
					// source item's identity.
					itemNovo.setIdComposicaoItem(null);
					novaVersao.addItem(itemNovo);
				}
			}
			
		}
		// The new version is appended and cached as current before listeners are attached, so
		// adaptListener reaches the copied items.
		addNovaVersao(novaVersao);
		// Each call registers one more tracker on the composition itself, so calling criarVersao
		// repeatedly adds one tracker per call.
		adaptListener();
	}

	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return produto;
	}

	/**
	 * @param produto the produto to set
	 */
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * @return the dtValidadeFinal
	 */
	public LocalDate getDtValidadeFinal() {
		return dtValidadeFinal;
	}

	/**
	 * @param dtValidadeFinal the dtValidadeFinal to set
	 */
	public void setDtValidadeFinal(LocalDate dtValidadeFinal) {
		Object oldValue = this.dtValidadeFinal;
		this.dtValidadeFinal = dtValidadeFinal;
		changeSupport.firePropertyChange("dtValidadeFinal", oldValue, dtValidadeFinal);
	}

	/**
	 * @return the dtValidadeInicial
	 */
	public LocalDate getDtValidadeInicial() {
		return dtValidadeInicial;
	}

	/**
	 * @param dtValidadeInicial the dtValidadeInicial to set
	 */
	public void setDtValidadeInicial(LocalDate dtValidadeInicial) {
		Object oldValue = this.dtValidadeInicial;
		this.dtValidadeInicial = dtValidadeInicial;
		// Fires with the old and new initial validity dates in the same way as the other setters.
		changeSupport.firePropertyChange("dmValidadeInicial", oldValue, dtValidadeInicial);
	}

	/**
	 * @return the composicaoAlternativa
	 */
	public Composicao getComposicaoAlternativa() {
		return composicaoAlternativa;
	}

	/**
	 * @param composicaoAlternativa the composicaoAlternativa to set
	 */
	public void setComposicaoAlternativa(Composicao composicaoAlternativa) {
		Object oldValue = this.composicaoAlternativa;
		this.composicaoAlternativa = composicaoAlternativa;
		changeSupport.firePropertyChange("composicaoAlternativa", oldValue, composicaoAlternativa);
	}

	/**
	 * @return the ftUtilizacao
	 */
	public FtUtilizacao getFtUtilizacao() {
		return ftUtilizacao;
	}

	/**
	 * @param ftUtilizacao the ftUtilizacao to set
	 */
	public void setFtUtilizacao(FtUtilizacao ftUtilizacao) {
		Object oldValue = this.ftUtilizacao;
		this.ftUtilizacao = ftUtilizacao;
		changeSupport.firePropertyChange("ftUtilizacao", oldValue, ftUtilizacao);
	}

	/**
	 * @return the qtBase
	 */
	public Double getQtBase() {
		return qtBase;
	}

	/**
	 * @param qtBase the qtBase to set
	 */
	public void setQtBase(Double qtBase) {
		Object oldValue = this.qtBase;
		this.qtBase = qtBase;
		changeSupport.firePropertyChange("qtBase", oldValue, qtBase);
	}

	/**
	 * @return the qtLoteMaximo
	 */
	public Double getQtLoteMaximo() {
		return qtLoteMaximo;
	}

	/**
	 * @param qtLoteMaximo the qtLoteMaximo to set
	 */
	public void setQtLoteMaximo(Double qtLoteMaximo) {
		Object oldValue = this.qtLoteMaximo;
		this.qtLoteMaximo = qtLoteMaximo;
		changeSupport.firePropertyChange("qtLoteMaximo", oldValue, qtLoteMaximo);
	}

	/**
	 * @return the qtLoteMinimo
	 */
	public Double getQtLoteMinimo() {
		return qtLoteMinimo;
	}

	/**
	 * @param qtLoteMinimo the qtLoteMinimo to set
	 */
	public void setQtLoteMinimo(Double qtLoteMinimo) {
		Object oldValue = this.qtLoteMinimo;
		this.qtLoteMinimo = qtLoteMinimo;
		changeSupport.firePropertyChange("qtLoteMinimo", oldValue, qtLoteMinimo);
	}
	
	@Override
	public Boolean isModified() {
		return modified;
	}

	@Override
	public void modify(Boolean m) {
		modified = m;
	}
	
	/**
	 * Attaches trackers for edits. The composition gets one tracker, and each item of the cached
	 * current version gets its own tracker.
	 */
	public void adaptListener(){
		// Define o listener na composicao
		addPropertyChangeListener(new PropertyChangeTracker(this));
		// Define o listener nos itens da versao atual
		if(getComposicaoVersaoAtual() != null && getComposicaoVersaoAtual().getComposicoesItens() != null){
			
			// The size check skips the loop for an empty item list. Each item's tracker is bound
			// to that item and has sqComposicaoItem in its filter list.
			if(getComposicaoVersaoAtual().getComposicoesItens().size() > 0){
				
				for(Iterator<ComposicaoItem> ite = getComposicaoVersaoAtual().getComposicoesItens().iterator(); ite.hasNext();){
					
					ComposicaoItem coit = ite.next();
					PropertyChangeTracker listener = new PropertyChangeTracker(coit);
					// excecoes no filtro
					List<String> filters = new ArrayList<String>();
					filters.add("sqComposicaoItem");
					listener.setFilters(filters);
					coit.addPropertyChangeListener(listener);
				}
				
			}
		}
	}

	/**
	 * @return the composicoesEmpresas
	 */
	public List<ComposicaoEmpresa> getComposicoesEmpresas() {
		return composicoesEmpresas;
	}

	/**
	 * @param composicoesEmpresas the composicoesEmpresas to set
	 */
	public void setComposicoesEmpresas(
			List<ComposicaoEmpresa> composicoesEmpresas) {
		Object oldValue = this.composicoesEmpresas;
		this.composicoesEmpresas = composicoesEmpresas;
		changeSupport.firePropertyChange("composicoesEmpresas", oldValue, composicoesEmpresas);
	}
	
	public void addComposicaoEmpresa(ComposicaoEmpresa composicaoEmpresa){
		// Unlike the setters, this fires no event and does not set the link's composicao field.
		if(composicoesEmpresas == null){
			composicoesEmpresas = new ArrayList<ComposicaoEmpresa>();
		}
		composicoesEmpresas.add(composicaoEmpresa);
	}

	/**
	 * The link is marked with situation "I" and the user is recorded, but it stays in the list.
	 * getComposicaoEmpresa still finds it, while getActiveComposicaoEmpresa skips it.
	 */
	public void inativeComposicaoEmpresa(ComposicaoEmpresa composicaoEmpresa, String usuarioStamp) {
		composicaoEmpresa.setUsuarioStamp(usuarioStamp);
		composicaoEmpresa.setDmSituacao("I");
	}
	
	/**
	 * Retorna a composicaoEmpresa referida
	 * @param empresa
	 * @return
	 */
	public ComposicaoEmpresa getComposicaoEmpresa(Empresa empresa){
		// The list must be non-null. The first link whose company equals the argument is returned
		// whatever its situation, and null if none matches.
		for(ComposicaoEmpresa composicaoEmpresa:getComposicoesEmpresas()){
			if(composicaoEmpresa.getEmpresa().equals(empresa)){
				return composicaoEmpresa;
			}
		}
		return null;
	}
	
	/**
	 * Soma os tempos de execucao dos itens.
	 * @return
	 */
	public int tempoExecucao(){
		
		// Uses the last version in list order, not the cached current version.
		ComposicaoVersao versaoAtual = getVersaoAtual();
		int total = 0;
		if(versaoAtual != null && versaoAtual.getComposicoesItens() != null){
			for(ComposicaoItem item:versaoAtual.getComposicoesItens()){				
				// The conditional has type double, so the compound assignment adds in double and
				// truncates the sum to int each time. A total of 5 plus a formula time of 2.7
				// gives 7. Items without a formula add 0.
				total += (item.getFormula() == null) ? 0.0 : item.getFormula().tempoExecucao();
			}			
		}
		return total;
	}
	
	/**
	 * Retorna a composicaoEmpresa que esteja ativa referida a uma empresa.
	 * @param empresa
	 * @return
	 */
	public ComposicaoEmpresa getActiveComposicaoEmpresa(Empresa empresa){
		for(ComposicaoEmpresa composicaoEmpresa:getComposicoesEmpresas()){
			if(composicaoEmpresa.getEmpresa().equals(empresa)){
				// Only a link with situation "A" counts. If a company has an inactive link
				// followed by an active one, the active one is returned.
				if("A".equals(composicaoEmpresa.getDmSituacao())){
					return composicaoEmpresa;
				}
			}
		}
		return null;
	}

	/**
	 * Retorna o codigo da proxima versao possivel
	 * @return
	 */
	public Integer getProximaVersao() {
		// Matches the numbering in criarVersao. With no versions the result is 1, and with a last
		// version of 4 it is 5.
		Integer result = 1;
		ComposicaoVersao versaoAtual = this.getVersaoAtual();
		if(versaoAtual != null){
			result = versaoAtual.getNrVersao() + 1;
		}
		return result;
	}
	
	/**
	 * Atualiza o usuario stamp na versao atual.
	 * @param usuarioStamp
	 */
	public void atualizaUsuarioStamp(String usuarioStamp){
		this.setUsuarioStamp(usuarioStamp);
		// The stamp goes to the cached current version, which can differ from the last element in
		// list order.
		if(this.getComposicaoVersaoAtual() != null){
			this.getComposicaoVersaoAtual().atualizaUsuarioStamp(usuarioStamp);
		}
	}
	
	public String toFormattedString(){
		// A null code or name appears as the text "null", for example "null-Base".
		return this.getCdComposicao() + "-" + this.getNmComposicao();
	}
	
}
