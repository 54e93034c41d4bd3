package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.industrial.engenharia.domain.FtUtilizacao;
import com.belrifen.antara.industrial.engenharia.domain.ModeloProduto;
import com.belrifen.antara.industrial.engenharia.domain.TipoProduto;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Entity for a technical sheet (ficha técnica) identified by idFichaTecnica. Every setter fires a
 * PropertyChangeEvent named after the property, so bound listeners see each change. The modified
 * flag is kept apart from those events and only changes through modify().
 */
public class FichaTecnica implements Serializable, ChangeTrackable {

	/**
	 * idFichaTecnica
	 */
	private Integer idFichaTecnica;

	/**
	 * empresa
	 */
	private Empresa empresa;

	/**
	 * pessoa
	 */
	private Pessoa pessoa;
	
	/**
	 * grupoFicha
	 */
	private GrupoFichaTecnica grupoFichaTecnica;
	
	/**
	 * nrFichaTecnica
	 */
	private Integer nrFichaTecnica;

	/**
	 * nrVersao
	 */
	private Integer nrVersao;

	/**
	 * utilizacao
	 */
	private FtUtilizacao utilizacao;

	/**
	 * modeloProduto
	 */
	private ModeloProduto modeloProduto;

	/**
	 * tipoProduto
	 */
	private TipoProduto tipoProduto;

	/**
	 * companhia
	 */
	private Companhia companhia;

	/**
	 * artigoCliente
	 */
	private ArtigoCliente artigoCliente;

	
	/**
	 * dtCadastro
	 */
	private LocalDate dtCadastro;

	/**
	 * dtVersao
	 */
	private LocalDate dtVersao;
	
	/**
	 * dtInicialValidade
	 */
	private LocalDate dtInicialValidade;
	
	/**
	 * dtFinalValidade
	 */
	private LocalDate dtFinalValidade;

	/**
	 * dmTipoFichaTecnica
	 */
	private String dmTipoFichaTecnica;

	/**
	 * dmProdutoForrado
	 */
	private String dmProdutoForrado;

	/**
	 * dmSituacao
	 */
	private String dmSituacao;
	
	/**
	 * dmVersaoLiberada
	 */
	private String dmVersaoLiberada;
	
	/**
	 * txObservacao
	 */
	private String txObservacao;

	/**
	 * quantidadeBase
	 */
	private Double qtBase;
	
	
	/**
	 * dataStamp
	 */
	private Date dataStamp;

	/**
	 * usuarioStamp
	 */
	private String usuarioStamp;

	/**
	 * brilho
	 */
	private DetalheCaracteristica brilho;

	/**
	 * toque
	 */
	private DetalheCaracteristica toque;

	/**
	 * artigo
	 */
	private DetalheCaracteristica artigo;
	
	/**
	 * tamanho
	 */
	private DetalheCaracteristica tamanho;
	/**
	 * caracteristica
	 */
	private DetalheCaracteristica fixacao;

	/**
	 * caracteristica
	 */
	private DetalheCaracteristica pigmento;

	/**
	 * tingimento
	 */
	private DetalheCaracteristica tingimento;
	/**
	 * tipoAcabado
	 */
	private DetalheCaracteristica tipoAcabado;
	

	/**
	 * ftFases
	 */
	private List<FtFase> ftFases;
	/**
	 * Observation lines owned by this sheet. Use addFtObservacao and removeFtObservacao so each
	 * item's back-reference stays in step with the list.
	 */
	private List<FtObservacao> ftObservacoes;
	
	
	
	/**
	 * Per-company rows for this sheet. Stays null until a setter or addFichaTecnicaEmpresa assigns
	 * a list.
	 */
	private List<FichaTecnicaEmpresa> fichasTecnicasEmpresas;

	/**
	 * Listeners registered here are notified from every setter below. The event is skipped when
	 * old and new values are equal or both null, which is how PropertyChangeSupport behaves.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Change-tracking flag behind ChangeTrackable. No setter touches it, so callers must call
	 * modify(true) themselves.
	 */
	private Boolean modified = false;
	
	private SimNao deveIntegrar;
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Gets the artigo
	 * 
	 * @return Returns a DetalheCaracteristica
	 */
	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	/**
	 * Sets the artigo
	 * 
	 * @param artigo
	 *            The artigo to set
	 */
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		// Events fire after the field is assigned, so a listener reading the getter already sees
		// the new value.
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	/**
	 * Gets the tipoProduto
	 * 
	 * @return Returns a TipoProduto
	 */
	public TipoProduto getTipoProduto() {
		return this.tipoProduto;
	}

	/**
	 * Sets the tipoProduto
	 * 
	 * @param tipoProduto
	 *            The tipoProduto to set
	 */
	public void setTipoProduto(TipoProduto tipoProduto) {
		TipoProduto oldValue = this.tipoProduto;
		this.tipoProduto = tipoProduto;
		changeSupport.firePropertyChange("tipoProduto", oldValue, tipoProduto);
	}

	/**
	 * Gets the artigoCliente
	 * 
	 * @return Returns a ArtigoCliente
	 */
	public ArtigoCliente getArtigoCliente() {
		return this.artigoCliente;
	}

	/**
	 * Sets the artigoCliente
	 * 
	 * @param artigoCliente
	 *            The artigoCliente to set
	 */
	public void setArtigoCliente(ArtigoCliente artigoCliente) {
		ArtigoCliente oldValue = this.artigoCliente;
		this.artigoCliente = artigoCliente;
		changeSupport.firePropertyChange("artigoCliente", oldValue, artigoCliente);
	}

	/**
	 * Gets the dtCadastro
	 * 
	 * @return Returns a LocalDate
	 */
	public LocalDate getDtCadastro() {
		return this.dtCadastro;
	}

	/**
	 * Sets the dtCadastro
	 * 
	 * @param dtCadastro
	 *            The dtCadastro to set
	 */
	public void setDtCadastro(LocalDate dtCadastro) {
		LocalDate oldValue = this.dtCadastro;
		this.dtCadastro = dtCadastro;
		changeSupport.firePropertyChange("dtCadastro", oldValue, dtCadastro);
	}
	

	public LocalDate getDtVersao() {
		return this.dtVersao;
	}

	/**
	 * Sets the dtVersao
	 * 
	 * @param dtVersao
	 *            The dtVersao to set
	 */
	public void setDtVersao(LocalDate dtVersao) {
		// Declared as Object rather than LocalDate. The event carries the same old value either
		// way.
		Object oldValue = this.dtVersao;
		this.dtVersao = dtVersao;
		changeSupport.firePropertyChange("dtVersao", oldValue, dtVersao);
	}

	/**
	 * Gets the companhia
	 * 
	 * @return Returns a Companhia
	 */
	public Companhia getCompanhia() {
		return this.companhia;
	}

	/**
	 * Sets the companhia
	 * 
	 * @param companhia
	 *            The companhia to set
	 */
	public void setCompanhia(Companhia companhia) {
		Companhia oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}

	/**
	 * Gets the dataStamp
	 * 
	 * @return Returns a Date
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Sets the dataStamp
	 * 
	 * @param dataStamp
	 *            The dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Gets the toque
	 * 
	 * @return Returns a DetalheCaracteristica
	 */
	public DetalheCaracteristica getToque() {
		return this.toque;
	}

	/**
	 * Sets the toque
	 * 
	 * @param toque
	 *            The toque to set
	 */
	public void setToque(DetalheCaracteristica toque) {
		DetalheCaracteristica oldValue = this.toque;
		this.toque = toque;
		changeSupport.firePropertyChange("toque", oldValue, toque);
	}

	/**
	 * Gets the tingimento
	 * 
	 * @return Returns a DetalheCaracteristica
	 */
	public DetalheCaracteristica getTingimento() {
		return this.tingimento;
	}

	/**
	 * Sets the tingimento
	 * 
	 * @param tingimento
	 *            The tingimento to set
	 */
	public void setTingimento(DetalheCaracteristica tingimento) {
		DetalheCaracteristica oldValue = this.tingimento;
		this.tingimento = tingimento;
		changeSupport.firePropertyChange("tingimento", oldValue, tingimento);
	}

	/**
	 * Gets the nrFichaTecnica
	 * 
	 * @return Returns a Integer
	 */
	public Integer getNrFichaTecnica() {
		return this.nrFichaTecnica;
	}

	/**
	 * Sets the nrFichaTecnica
	 * 
	 * @param nrFichaTecnica
	 *            The nrFichaTecnica to set
	 */
	public void setNrFichaTecnica(Integer nrFichaTecnica) {
		Integer oldValue = this.nrFichaTecnica;
		this.nrFichaTecnica = nrFichaTecnica;
		changeSupport.firePropertyChange("nrFichaTecnica", oldValue, nrFichaTecnica);
	}

	/**
	 * Gets the dmProdutoForrado
	 * 
	 * @return Returns a String
	 */
	public String getDmProdutoForrado() {
		return this.dmProdutoForrado;
	}

	/**
	 * Sets the dmProdutoForrado
	 * 
	 * @param dmProdutoForrado
	 *            The dmProdutoForrado to set
	 */
	public void setDmProdutoForrado(String dmProdutoForrado) {
		String oldValue = this.dmProdutoForrado;
		this.dmProdutoForrado = dmProdutoForrado;
		changeSupport.firePropertyChange("dmProdutoForrado", oldValue, dmProdutoForrado);
	}

	/**
	 * Gets the pessoa
	 * 
	 * @return Returns a Pessoa
	 */
	public Pessoa getPessoa() {
		return this.pessoa;
	}

	/**
	 * Sets the pessoa
	 * 
	 * @param pessoa
	 *            The pessoa to set
	 */
	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	/**
	 * Gets the dmTipoFichaTecnica
	 * 
	 * @return Returns a String
	 */
	public String getDmTipoFichaTecnica() {
		return this.dmTipoFichaTecnica;
	}

	/**
	 * Sets the dmTipoFichaTecnica
	 * 
	 * @param dmTipoFichaTecnica
	 *            The dmTipoFichaTecnica to set
	 */
	public void setDmTipoFichaTecnica(String dmTipoFichaTecnica) {
		String oldValue = this.dmTipoFichaTecnica;
		this.dmTipoFichaTecnica = dmTipoFichaTecnica;
		changeSupport.firePropertyChange("dmTipoFichaTecnica", oldValue, dmTipoFichaTecnica);
	}

	/**
	 * Gets the nrVersao
	 * 
	 * @return Returns a Integer
	 */
	public Integer getNrVersao() {
		return this.nrVersao;
	}

	/**
	 * Sets the nrVersao
	 * 
	 * @param nrVersao
	 *            The nrVersao to set
	 */
	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	/**
	 * Gets the brilho
	 * 
	 * @return Returns a DetalheCaracteristica
	 */
	public DetalheCaracteristica getBrilho() {
		return this.brilho;
	}

	/**
	 * Sets the brilho
	 * 
	 * @param brilho
	 *            The brilho to set
	 */
	public void setBrilho(DetalheCaracteristica brilho) {
		DetalheCaracteristica oldValue = this.brilho;
		this.brilho = brilho;
		changeSupport.firePropertyChange("brilho", oldValue, brilho);
	}

	/**
	 * Gets the usuarioStamp
	 * 
	 * @return Returns a String
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Sets the usuarioStamp
	 * 
	 * @param usuarioStamp
	 *            The usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Gets the txObservacao
	 * 
	 * @return Returns a String
	 */
	public String getTxObservacao() {
		return this.txObservacao;
	}

	/**
	 * Sets the txObservacao
	 * 
	 * @param txObservacao
	 *            The txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	/**
	 * Gets the ftFases
	 * 
	 * @return Returns a List<FtFase>
	 */
	public List<FtFase> getFtFases() {
		return this.ftFases;
	}

	/**
	 * Sets the ftFases
	 * 
	 * @param ftFases
	 *            The ftFases to set
	 */
	public void setFtFases(List<FtFase> ftFases) {
		List<FtFase> oldValue = this.ftFases;
		this.ftFases = ftFases;
		// Replacing the list fires one event for the whole list. Later add() calls on the list
		// fire none.
		changeSupport.firePropertyChange("ftFases", oldValue, ftFases);
	}

	/**
	 * Gets the empresa
	 * 
	 * @return Returns a Empresa
	 */
	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * Sets the empresa
	 * 
	 * @param empresa
	 *            The empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getIdFichaTecnica() {
		return this.idFichaTecnica;
	}

	/**
	 * Set the idFichaTecnica
	 * 
	 * @param idFichaTecnica
	 */
	public void setIdFichaTecnica(Integer idFichaTecnica) {
		Integer oldValue = this.idFichaTecnica;
		this.idFichaTecnica = idFichaTecnica;
		changeSupport.firePropertyChange("idFichaTecnica", oldValue, idFichaTecnica);
	}

	/**
	 * @return the modeloProduto
	 */
	public ModeloProduto getModeloProduto() {
		return this.modeloProduto;
	}

	/**
	 * @param modeloProduto
	 *            the modeloProduto to set
	 */
	public void setModeloProduto(ModeloProduto modeloProduto) {
		ModeloProduto oldValue = this.modeloProduto;
		this.modeloProduto = modeloProduto;
		changeSupport.firePropertyChange("modeloProduto", oldValue, modeloProduto);
	}

	/**
	 * Gets the fixacao
	 * 
	 * @return Returns a DetalheCaracteristica
	 */
	public DetalheCaracteristica getFixacao() {
		return this.fixacao;
	}

	/**
	 * Sets the caracteristica
	 * 
	 * @param caracteristica
	 *            The caracteristica to set
	 */
	public void setFixacao(DetalheCaracteristica caracteristica) {
		DetalheCaracteristica oldValue = this.fixacao;
		this.fixacao = caracteristica;
		// The new value passed to the event is the field just assigned, so it equals the argument.
		// The same holds for pigmento, tamanho, tipoAcabado and dmSituacao below.
		changeSupport.firePropertyChange("fixacao", oldValue, fixacao);
	}

	/**
	 * Gets the caracteristica
	 * 
	 * @return Returns a DetalheCaracteristica
	 */
	public DetalheCaracteristica getPigmento() {
		return this.pigmento;
	}

	/**
	 * Sets the caracteristica
	 * 
	 * @param caracteristica
	 *            The caracteristica to set
	 */
	public void setPigmento(DetalheCaracteristica caracteristica) {
		DetalheCaracteristica oldValue = this.pigmento;
		this.pigmento = caracteristica;
		changeSupport.firePropertyChange("pigmento", oldValue, pigmento);
	}

	/**
	 * Gets the tamanho
	 * 
	 * @return Returns a DetalheCaracteristica
	 */
	public DetalheCaracteristica getTamanho() {
		return this.tamanho;
	}

	/**
	 * Sets the caracteristica
	 * 
	 * @param caracteristica
	 *            The caracteristica to set
	 */
	public void setTamanho(DetalheCaracteristica caracteristica) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = caracteristica;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	/**
	 * Gets the tipoAcabado
	 * 
	 * @return Returns a DetalheCaracteristica
	 */
	public DetalheCaracteristica getTipoAcabado() {
		return this.tipoAcabado;
	}

	/**
	 * Sets the caracteristica
	 * 
	 * @param caracteristica
	 *            The caracteristica to set
	 */
	public void setTipoAcabado(DetalheCaracteristica caracteristica) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = caracteristica;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}
	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param situacao
	 *            the dmSituacao to set
	 */
	public void setDmSituacao(String situacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = situacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * @return the dmVersaoLiberada
	 */
	public String getDmVersaoLiberada() {
		return dmVersaoLiberada;
	}

	/**
	 * @param versaoLiberada
	 *            the dmVersaoLiberada to set
	 */
	public void setDmVersaoLiberada(String versaoLiberada) {
		String oldValue = this.dmVersaoLiberada;
		this.dmVersaoLiberada = versaoLiberada;
		changeSupport.firePropertyChange("dmVersaoLiberada", oldValue, dmVersaoLiberada);
	}

	public SimNao getDeveIntegrar() {
		return deveIntegrar;
	}

	public void setDeveIntegrar(SimNao deveIntegrar) {
		SimNao oldValue = this.deveIntegrar;
		this.deveIntegrar = deveIntegrar;
		changeSupport.firePropertyChange("deveIntegrar", oldValue, deveIntegrar);
	}
	
	/**
	 * Only SIM counts as true. A null deveIntegrar gives false.
	 */
	public boolean isIntegrar() {
		return getDeveIntegrar() == SimNao.SIM;
	}
	
	/**
	 * This equals implementation is a natural ID implementation for an Entity
	 * with a singular ID. It can only be used for ID instances being != NULL.
	 * 
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof FichaTecnica)) {
			return false;
		}
		FichaTecnica castedObj = (FichaTecnica) obj;
		// With no id yet, equality falls back to identity alone, as handled by the first check.
		if (this.idFichaTecnica == null || castedObj.getIdFichaTecnica() == null) {
			return false;
		} else {
			return this.idFichaTecnica.equals(castedObj.getIdFichaTecnica());
		}
	}

	/**
	 * This hashCode implementation is a natural ID implementation for an
	 * Entity with a singular ID.
	 * 
	 * @return
	 */
	public int hashCode() {
		// The hash depends only on class name and id. Assigning an id after the object is placed
		// in a HashSet or used as a HashMap key changes its hash and strands the entry.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idFichaTecnica);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[FichaTecnica:");
		buffer.append(" idFichaTecnica: ");
		buffer.append(this.idFichaTecnica);
		buffer.append(" nrFichaTecnica: ");
		buffer.append(this.nrFichaTecnica);
		buffer.append(" nrVersao: ");
		buffer.append(this.nrVersao);
		buffer.append(" dtCadastro: ");
		buffer.append(this.dtCadastro);
		buffer.append(" dtVersao: ");
		buffer.append(this.dtVersao);
		buffer.append(" dmTipoFichaTecnica: ");
		buffer.append(this.dmTipoFichaTecnica);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Creates the list lazily through the setter, so a "ftFases" event fires the first time. The
	 * phase's back-reference is set before it is added.
	 */
	public void addFtFase(FtFase fase) {
		if (this.ftFases == null) {
			this.setFtFases(new ArrayList<FtFase>());
		}
		fase.setFichaTecnica(this);
		// Goes through getFtFases(), so an overriding getter would decide which list receives the
		// phase.
		getFtFases().add(fase);
	}

	public FtUtilizacao getUtilizacao() {
		return this.utilizacao;
	}

	/**
	 * Sets the utilizacao
	 * 
	 * @param utilizacao
	 *            The utilizacao to set
	 */
	public void setUtilizacao(FtUtilizacao utilizacao) {
		FtUtilizacao oldValue = this.utilizacao;
		this.utilizacao = utilizacao;
		changeSupport.firePropertyChange("utilizacao", oldValue, utilizacao);
	}

	public void setQtBase(Double qtBase) {
		Double oldValue = this.qtBase;
		this.qtBase = qtBase;
		changeSupport.firePropertyChange("qtBase", oldValue, qtBase);
	}

	public Double getQtBase() {
		return qtBase;
	}

	public LocalDate getDtFinalValidade() {
		return dtFinalValidade;
	}

	public void setDtFinalValidade(LocalDate dtFinalValidade) {
		LocalDate oldValue = this.dtFinalValidade;
		this.dtFinalValidade = dtFinalValidade;
		changeSupport.firePropertyChange("dtFinalValidade", oldValue, dtFinalValidade);
	}

	public LocalDate getDtInicialValidade() {
		return dtInicialValidade;
	}

	public void setDtInicialValidade(LocalDate dtInicialValidade) {
		LocalDate oldValue = this.dtInicialValidade;
		this.dtInicialValidade = dtInicialValidade;
		changeSupport.firePropertyChange("dtInicialValidade", oldValue, dtInicialValidade);
	}

	public List<FtObservacao> getFtObservacoes() {
		return ftObservacoes;
	}

	public void setFtObservacoes(List<FtObservacao> ftObservacoes) {
		List<FtObservacao> oldValue = this.ftObservacoes;
		this.ftObservacoes = ftObservacoes;
		changeSupport.firePropertyChange("ftObservacoes", oldValue, ftObservacoes);

	};

	/**
	 * Same lazy creation as addFtFase: the first call fires an "ftObservacoes" event, later adds
	 * fire none.
	 */
	public void addFtObservacao(FtObservacao ftObservacao) {
		if (ftObservacoes == null) {
			this.setFtObservacoes(new ArrayList<FtObservacao>());
		}
		ftObservacao.setFichaTecnica(this);
		ftObservacoes.add(ftObservacao);
	}

	/**
	 * Throws NullPointerException if no observation list exists yet. The back-reference is cleared
	 * even when the item is not in the list.
	 */
	public void removeFtObservacao(FtObservacao ftObservacao) {
		ftObservacao.setFichaTecnica(null);
		getFtObservacoes().remove(ftObservacao);
	};

	@Override
	public Boolean isModified() {
		return modified;
	}

	@Override
	public void modify(Boolean modified) {
		this.modified = modified;
	}

	/**
	 * Não se comparam as versões de ficha técnica de diferentes pessoas.
	 */
	public Boolean isPreviewVersion(FichaTecnica ficha) {
		// A null argument gives false. A null pessoa or nrVersao on the argument or on this sheet
		// throws NullPointerException instead.
		if(ficha == null)
		{
			return false;
		}
		// Version numbers are compared by int value, so two different Integer objects holding the
		// same number still match.
		return new Boolean(ficha.getPessoa().equals(this.getPessoa())
					&& ficha.getNrVersao().intValue() == this.getNrVersao().intValue() - 1);
	}

	/**
	 * @return the fichasTecnicasEmpresas
	 */
	public List<FichaTecnicaEmpresa> getFichasTecnicasEmpresas() {
		return fichasTecnicasEmpresas;
	}

	/**
	 * @param fichasTecnicasEmpresas
	 *            the fichasTecnicasEmpresas to set
	 */
	public void setFichasTecnicasEmpresas(List<FichaTecnicaEmpresa> fichasTecnicasEmpresas) {
		List<FichaTecnicaEmpresa> oldValue = this.fichasTecnicasEmpresas;
		this.fichasTecnicasEmpresas = fichasTecnicasEmpresas;
		changeSupport.firePropertyChange("fichasTecnicasEmpresas", oldValue, fichasTecnicasEmpresas);
	}

	/**
	 * Unlike the other add methods, the list is assigned directly, so no change event fires. No
	 * back-reference to this sheet is set on the added row.
	 */
	public void addFichaTecnicaEmpresa(FichaTecnicaEmpresa fichaTecnicaEmpresa) {
		if (this.fichasTecnicasEmpresas == null) {
			this.fichasTecnicasEmpresas = new ArrayList<FichaTecnicaEmpresa>();
		}

		fichasTecnicasEmpresas.add(fichaTecnicaEmpresa);
	}

	/**
	 * Marks the row inactive ("I") in place and does not remove it from the list. The row's own
	 * listeners receive both changes.
	 */
	public void inativeFichaTecnicaEmpresa(FichaTecnicaEmpresa fichaTecnicaEmpresa, String user) {

		fichaTecnicaEmpresa.setUsuarioStamp(user);
		fichaTecnicaEmpresa.setDmSituacao("I");
	}
	
	/**
	 * Returns the first row whose empresa equals the argument, or null when none matches. Throws
	 * if the list is still null or a row has no empresa.
	 */
	public FichaTecnicaEmpresa getFichaTecnicaEmpresa(Empresa empresa)
	{
		for(FichaTecnicaEmpresa fichaTecnicaEmpresa: getFichasTecnicasEmpresas()){
			if(fichaTecnicaEmpresa.getEmpresa().equals(empresa)){
				return fichaTecnicaEmpresa;
			}
		}
		return null;
	}

	/**
	 * Format: nrFichaTecnica-nrVersao-dmTipoFichaTecnica-nmFantasia-nmDetalheCaracteristica, e.g.
	 * "12-3-X-Name-Art". Null numbers print as "null". A null pessoa or artigo throws.
	 */
	public String toFormattedString(){
		StringBuilder result = new StringBuilder();
		
		result.append(this.getNrFichaTecnica()).append("-")
		.append(this.getNrVersao()).append("-")
		.append(this.getDmTipoFichaTecnica()).append("-")
		.append(this.getPessoa().getNmFantasia()).append("-")
		.append(this.getArtigo().getNmDetalheCaracteristica());
		
		return result.toString();
	}
	
	
	/**
	 * Appends "-ID:" and the id to the formatted string. Requires a saved sheet, because a null id
	 * throws.
	 */
	public String createKey(){
		return this.toFormattedString().concat("-ID:").concat(this.idFichaTecnica.toString());
	}
	
	/**
	 * Gets the grupoFichaTecnica
	 * 
	 * @return the grupoFichaTecnica
	 */
	public GrupoFichaTecnica getGrupoFichaTecnica()
	{
		return grupoFichaTecnica;
	}
	
	/**
	 * Sets the grupoFichaTecnica.
	 * 
	 * @param grupoFichaTecnica
	 *            the grupoFichaTecnica to set
	 */
	public void setGrupoFichaTecnica(GrupoFichaTecnica grupoFichaTecnica)
	{
		GrupoFichaTecnica oldValue = this.grupoFichaTecnica;
		this.grupoFichaTecnica = grupoFichaTecnica;
		changeSupport.firePropertyChange("grupoFichaTecnica", oldValue, grupoFichaTecnica);
	}
}
