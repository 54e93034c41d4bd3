/*
 * Carries the filter values for a search of fiscal documents by item: supplier and client,
 * company, emission date range, invoice ids, numbers and series, several situation codes, product,
 * operation nature, document models and NFe situations. Most setters fire a change event through
 * one shared PropertyChangeSupport so bound form fields stay in sync. The divergence flag, the
 * client-invoice situation, the supplier-invoice list and the add methods assign without firing
 * anything. Collections start as null and are created on first add. Model sets are handed out as
 * list copies, and the NFe situation list also works as a single value through getSituacaoNFe and
 * setSituacaoNFe.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SituacaoFaturaDocTransporte;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.SituacaoNotaEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Classe destinada a guardar os atributos de pesquisa de docto fiscal por item na nota fiscal.
 *
 */
public class PesquisaNotaFiscalItem implements Serializable {

	private Pessoa pessoaFornecedor;

	private Pessoa pessoaCliente;

	private Empresa empresa;

	private LocalDate dtEmissaoInicial;

	private LocalDate dtEmissaoFinal;
	
	private Integer idNotaFiscal;
	
	private Integer idNotaCliente;
	
	private String nrNotaFiscal;
	
	private Integer nrNotaFiscalCliente;
	
	private String nrSerieNotaFiscal;
	
	private Integer nrSequencia;
	
	private String dmSituacaoCliente;
	
	private SituacaoNotaEnum dmSituacaoNotaCliente;
	
	private String dmSituacaoFornecedor;
	
	private String dmNotaLiberada;
	
	/**
	 * Set to FALSE by the constructor, so it is null only if a caller later sets null.
	 */
	private Boolean habilitaDatas;
	
	private Produto produto;
	
	/**
	 * Starts as false.
	 */
	private Boolean dmPesquisaComDivergencias = false;
	
	private TipoNota tipoNota;

	/**Tipo de Rateio da Nota*/
	private String dmRateio;
	
	private NaturezaOperacao naturezaOperacao;
	
	private ItemNatureza itemNatureza;
	
	private SituacaoFaturaDocTransporte situacaoFaturaDocTransporte;
	
	private IndiceEconomico indiceEconomico;
	
	private List<NotaFornecedor> notasFornecedores;
	
	private List<SituacaoNFe> situacoesNFe;
	
	private String dmImprime;
	
    /**
     * Primitive with a default of true, so it is never null.
     */
    private boolean dmHabilitaFornecedor = true;

	/**
	 * Set semantics collapse duplicate models; the field stays null until the first add or set.
	 */
	private Set<ModeloDocumento> modelosDocumentos;
    private Set<ModeloDocumento> notInModelosDocumentos;

    /**
     * Primitive, so it defaults to false.
     */
    private boolean pesquisaTudo;
	
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		// Capturing the old value first lets the event report the change; setting the same or an
		// equal Produto fires nothing.
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto",oldValue,produto);
	}

	public Pessoa getPessoaCliente() {
		return pessoaCliente;
	}

	public void setPessoaCliente(Pessoa pessoacliente) {
		Pessoa oldValue = this.pessoaCliente;
		this.pessoaCliente = pessoacliente;
		changeSupport.firePropertyChange("pessoaCliente",oldValue,pessoacliente);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Pessoa oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
        changeSupport.firePropertyChange("pessoaFornecedor",oldValue,pessoaFornecedor);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}

	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}
	
	
    /**
     * Neither date setter compares the pair, so an initial date later than the final one is stored
     * as given, and either date may be null.
     */
    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        LocalDate oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial",oldValue,dtEmissaoInicial);
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        LocalDate oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal",oldValue,dtEmissaoFinal);
    }
	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}
	
	public Integer getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Integer idNotaFiscal) {
		Integer oldValue = this.idNotaFiscal;
		this.idNotaFiscal = idNotaFiscal;
		changeSupport.firePropertyChange("idNotaFiscal",oldValue,idNotaFiscal);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		String oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal",oldValue,nrNotaFiscal);
	}

	public Integer getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}

	public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
		Integer oldValue = this.nrNotaFiscalCliente;
		this.nrNotaFiscalCliente = nrNotaFiscalCliente;
		changeSupport.firePropertyChange("nrNotaFiscalCliente",oldValue,nrNotaFiscalCliente);
	}

	public String getNrSerieNotaFiscal() {
		return nrSerieNotaFiscal;
	}

	public void setNrSerieNotaFiscal(String nrSerieNotaFiscal) {
		String oldValue = this.nrSerieNotaFiscal;
		this.nrSerieNotaFiscal = nrSerieNotaFiscal;
		changeSupport.firePropertyChange("nrSerieNotaFiscal",oldValue,nrSerieNotaFiscal);
	}

	public Integer getNrSequencia() {
		return nrSequencia;
	}

	public void setNrSequencia(Integer nrSequencia) {
		Integer oldValue = this.nrSequencia;
		this.nrSequencia = nrSequencia;
		changeSupport.firePropertyChange("nrSequencia",oldValue,nrSequencia);
	}

	public String getDmSituacaoCliente() {
		return dmSituacaoCliente;
	}

	public void setDmSituacaoCliente(String dmSituacaoCliente) {
		String oldValue = this.dmSituacaoCliente;
		this.dmSituacaoCliente = dmSituacaoCliente;
		changeSupport.firePropertyChange("dmSituacaoCliente",oldValue,dmSituacaoCliente);
	}

	public String getDmSituacaoFornecedor() {
		return dmSituacaoFornecedor;
	}

	public void setDmSituacaoFornecedor(String dmSituacaoFornecedor) {
		String oldValue = this.dmSituacaoFornecedor;
		this.dmSituacaoFornecedor = dmSituacaoFornecedor;
		changeSupport.firePropertyChange("dmSituacaoFornecedor",oldValue,dmSituacaoFornecedor);
	}

	public String getDmNotaLiberada() {
		return dmNotaLiberada;
	}

	public void setDmNotaLiberada(String dmNotaLiberada) {
		String oldValue = this.dmNotaLiberada;
		this.dmNotaLiberada = dmNotaLiberada;
		changeSupport.firePropertyChange("dmNotaLiberada",oldValue,dmNotaLiberada);
	}

	/**
     * Construtor default
     * define valores iniciais dos atributos
     */
    public PesquisaNotaFiscalItem() {
        // Uses the setter, but no listener can be registered yet, so the event reaches no one; the
        // effect is only that habilitaDatas starts as FALSE instead of null.
        this.setHabilitaDatas(Boolean.FALSE);
    }

	public Boolean getHabilitaDatas() {
		return habilitaDatas;
	}

	public void setHabilitaDatas(Boolean habilitaDatas) {
		Boolean oldValue = this.habilitaDatas;
		this.habilitaDatas = habilitaDatas;
		changeSupport.firePropertyChange("habilitaDatas",oldValue,habilitaDatas);
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		NaturezaOperacao oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao",oldValue,naturezaOperacao);
	}

	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}

	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldValue = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza",oldValue,itemNatureza);
	}
	
	/**
	 * Configura se a pesquisa trará notas com divergências NOTA FORNECEDOR X NOTA CLIENTE, 
	 * ou somente notas confirmadas.
	 * <br>TRUE = SOMENTE NOTAS COM DIVERGÊNCIA </br>
	 * <br>FALSE = SOMENTE NOTAS SEM DIVERGÊNCIA </br>
	 * @param dmPesquisaComDivergencias
	 */
	public void setDmPesquisaComDivergencias(Boolean dmPesquisaComDivergencias) {
		// Plain assignment with no change event, so bound listeners do not see this flag change;
		// null is accepted.
		this.dmPesquisaComDivergencias = dmPesquisaComDivergencias;
	}

	/**
	 * Verifica qual o tipo de pesquisa por divergências a ser feita, notas com divergências ou 
	 * notas sem divergências.
	 */
	public Boolean getDmPesquisaComDivergencias() {
		return this.dmPesquisaComDivergencias;
	}

	public TipoNota getTipoNota() {
		return tipoNota;
	}

	public void setTipoNota(TipoNota tipoNota) {
		TipoNota oldValue = this.tipoNota;
		this.tipoNota = tipoNota;
		changeSupport.firePropertyChange("tipoNota",oldValue,tipoNota);
	}
	
	
	public void setDmSituacaoNotaCliente(SituacaoNotaEnum dmSituacaoNotaCliente) {
		// Assigned without a change event, unlike most setters here.
		this.dmSituacaoNotaCliente = dmSituacaoNotaCliente;
	}

	public SituacaoNotaEnum getDmSituacaoNotaCliente() {
		return dmSituacaoNotaCliente;
	}
	
	/**
	 * A null list is ignored; each element is passed in order to addNotaFornecedor, so duplicates
	 * and null elements are kept.
	 */
	public void addNotasFornecedores(List<NotaFornecedor> notas) {
		if (notas != null) {
			for (NotaFornecedor notaFornecedor : notas) {
				addNotaFornecedor(notaFornecedor);
			}
		}
	}
	
	public void addNotaFornecedor(NotaFornecedor notaFornecedor) {
		// The list is created on first use, and neither creating it nor adding to it fires an
		// event.
		if (this.getNotasFornecedores() == null) {
			this.setNotasFornecedores(new ArrayList<NotaFornecedor>());
		}
		this.getNotasFornecedores().add(notaFornecedor);
	}
	
	public void setNotasFornecedores(List<NotaFornecedor> notasFornecedores) {
		// Keeps the caller's list itself, so later addNotaFornecedor calls change that same list.
		this.notasFornecedores = notasFornecedores;
	}
	
	public List<NotaFornecedor> getNotasFornecedores() {
		// Returns the live list, which may be null.
		return this.notasFornecedores;
	}
	
	public void setSituacaoFaturaDocTransporte(SituacaoFaturaDocTransporte situacaoFaturaDocTransporte) {
		SituacaoFaturaDocTransporte oldValue = this.situacaoFaturaDocTransporte;
		this.situacaoFaturaDocTransporte = situacaoFaturaDocTransporte;
		changeSupport.firePropertyChange("situacaoFaturaDocTransporte",oldValue,situacaoFaturaDocTransporte);
	}
	
	
	public SituacaoFaturaDocTransporte getSituacaoFaturaDocTransporte() {
		return situacaoFaturaDocTransporte;
	}
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
	}
	
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * Flag utilizada para dizer que deve buscar todos os documentos relacionados à pesquisa.
	 * @param pesquisaTudo
	 */
	public void setPesquisaTudo(boolean pesquisaTudo) {
		// The boolean overload of firePropertyChange fires only when the value actually flips.
		boolean oldValue = this.pesquisaTudo;
		this.pesquisaTudo = pesquisaTudo;
		changeSupport.firePropertyChange("pesquisaTudo", oldValue, pesquisaTudo);		
	}

	public boolean isPesquisaTudo() {
		return pesquisaTudo;
	}

	public void setDmRateio(String dmRateio) {
		String oldValue = this.dmRateio;
		this.dmRateio = dmRateio;
		changeSupport.firePropertyChange("dmRateio",oldValue,dmRateio);
	}

	public String getDmRateio() {
		return dmRateio;
	}

	public String getDmImprime() {
		return dmImprime;
	}

	public void setDmImprime(String dmImprime) {
		String oldValue = this.dmImprime;
		this.dmImprime = dmImprime;
		changeSupport.firePropertyChange("dmImprime",oldValue,dmImprime);		
	}

    public void setDmHabilitaFornecedor(boolean dmHabilitaFornecedor) {
		// The old value is boxed through Object and the new one through Boolean.valueOf; an event
		// is fired only when the two differ.
		Object oldValue = this.dmHabilitaFornecedor;
		this.dmHabilitaFornecedor = dmHabilitaFornecedor;
		changeSupport.firePropertyChange("dmHabilitaFornecedor",oldValue, Boolean.valueOf(dmHabilitaFornecedor));
    }

    public boolean isDmHabilitaFornecedor() {
        return dmHabilitaFornecedor;
    }

	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}

	public void setIdNotaCliente(Integer idNotaCliente) {
		Integer oldValue = this.idNotaCliente;
		this.idNotaCliente = idNotaCliente;
		changeSupport.firePropertyChange("idNotaCliente",oldValue,idNotaCliente);
	}

	public void setModelosDocumentos(Set<ModeloDocumento> modelosDocumentos) {
		// The event compares sets with equals, so replacing the set with an equal one fires
		// nothing.
		Object oldValue = this.modelosDocumentos;
		this.modelosDocumentos = modelosDocumentos;
		changeSupport.firePropertyChange("modelosDocumentos", oldValue, modelosDocumentos);
	}

	public List<ModeloDocumento> getModelosDocumentos() {
		// Returns a new ArrayList copy, or an empty list when no set exists; edits to it do not
		// reach the set, and element order follows the set's iteration order.
		return new ArrayList<>(this.modelosDocumentos == null? new HashSet<>() : this.modelosDocumentos);
	}

	public void addModeloDocumento(ModeloDocumento modeloDocumento){
		if(this.modelosDocumentos == null){
			// The set is created lazily and no event is fired; if the set came from
			// setModelosDocumentos, the model is added to that caller's set, and a duplicate is
			// ignored.
			this.modelosDocumentos = new HashSet<>();
		}
		this.modelosDocumentos.add(modeloDocumento);
	}

	public void setNotInModelosDocumentos(Set<ModeloDocumento> notInModelosDocumentos) {
		Object oldValue = this.notInModelosDocumentos;
		this.notInModelosDocumentos = notInModelosDocumentos;
		changeSupport.firePropertyChange("notInModelosDocumentos", oldValue, notInModelosDocumentos);
	}

	public List<ModeloDocumento> getNotInModelosDocumentos() {
		// Same copy rule as getModelosDocumentos: a fresh list, empty when the set is null.
		return new ArrayList<ModeloDocumento>(this.notInModelosDocumentos == null? new HashSet<>() : this.notInModelosDocumentos);
	}

	public void addNotInModeloDocumento(ModeloDocumento modeloDocumento){
		if(this.notInModelosDocumentos == null){
			// Lazy creation like addModeloDocumento; no event is fired, and a model already
			// present is not added twice.
			this.notInModelosDocumentos = new HashSet<>();
		}
		this.notInModelosDocumentos.add(modeloDocumento);
	}

	public List<SituacaoNFe> getSituacoesNFe() {
		// Returns the live list, which may be null.
		return situacoesNFe;
	}

	public void setSituacoesNFe(List<SituacaoNFe> situacoesNFe) {
		Object oldValue = this.situacoesNFe;
		this.situacoesNFe = situacoesNFe;
		changeSupport.firePropertyChange("situacoesNFe", oldValue, situacoesNFe);
	}

	public SituacaoNFe getSituacaoNFe() {
		// Returns the first element, or null when the list is null or empty; with a list of two
		// situations only the first is returned.
		return this.situacoesNFe == null? null : this.situacoesNFe.stream().findFirst().orElse(null);
	}

	public void setSituacaoNFe(SituacaoNFe situacaoNFe) {
		if (situacaoNFe != null ) {
			// Wraps the value in a new ArrayList so the result can grow, since Arrays.asList alone
			// is fixed-size; the change event comes from setSituacoesNFe.
			this.setSituacoesNFe(new ArrayList<>(Arrays.asList(situacaoNFe)));
		} else {
			// Null clears the list to null, not to an empty list, so both getSituacoesNFe and
			// getSituacaoNFe then return null.
			this.setSituacoesNFe(null);
		}
	}
}
