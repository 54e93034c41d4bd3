/*
 * Carries one node of a cost breakdown: the identifiers, codes and names of a composition,
 * formula, color, article, client and product, together with percentage fields and unit, total,
 * factor and final cost values. Nodes nest through custosComposicoesItens, which holds further
 * CustoComposicao instances, so a caller builds a tree by calling addCustoComposicaoItem on a
 * parent. objetoPai is a separate untyped reference that this class only stores. The class
 * computes none of its values; callers fill and read them. The only derived data are cdCliente,
 * which setCdClienteInteger fills, and the text form of dtCriacao.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializing a node also writes its child list and objetoPai, so any object stored in them must
 * itself be serializable.
 */
public class CustoComposicao implements Serializable{

	// Variaveis especiais
	private String nmObjeto;
	/**
	 * It is typed Object and never read inside this class, so it can hold any object, and callers
	 * must cast it back when they read it.
	 */
	private Object objetoPai;
	
	// Campos para composicao
	private Integer idComposicao;
	private String cdComposicao;
	private String nmComposicao;
	private Integer idComposicaoVersao;
	/**
	 * This identifier is a Long, while the other identifiers in the class are Integer.
	 */
	private Long idComposicaoItem;
	private Integer sqComposicaoItem;
	private Integer nrVersaoComposicao;
	private String dmTipoComposicao;
	/**
	 * The constructor leaves this null, unlike the cost and percentage fields below.
	 */
	private Double peFatorFormula;
		
	// Campos para formula
	private Integer idFormula;
	private String cdFormula;
	private String nmFormula;
	private Integer idFormulaCor;
	private Integer nrAdicao;
	private Integer idFormulaVersao;
	private Integer idFormulaItem;
	
	// Campos para composicao/cor
	private Integer idCor;
	private String cdCor;
	private String nmCor;
	
	// Campos para Artigo
	private Integer idArtigo;
	private String cdArtigo;
	private String nmArtigo;
	private Integer idEspessuraFinal;
	private String cdEspessuraFinal;
	private String nmEspessuraFinal;
	
	// Campos para Cliente
	private Integer cdClienteInteger;
	private String cdCliente;
	private String nmCliente;
	/**
	 * It stays null until setComposicaoDeTeste is called.
	 */
	private SimNao composicaoDeTeste;
	
	// Campos para Produto
	private String cdProduto;
	private String nmProduto;
	
	private String dmTipoFormula;
	private String dmFormulaCor;
	private String dmLiberado;
	
	
	private Integer sqFormulaItem;
	private Integer nrVersao;
	/**
	 * A Joda-Time LocalDate with no time or zone; geTxDtCriacao turns it into display text.
	 */
	private LocalDate dtCriacao;
	
	private Double peMaterial;
	private Double vlUnitario;
	private Double vlTotal;
	private Double vlFator;
	private Double vlCustoFinal;
	/**
	 * The constructor does not set this, so it stays null until setKgSetupMaquina is called.
	 */
	private Double kgSetupMaquina;
	
	/**
	 * The constructor assigns zero here again, so the initializer and the constructor agree.
	 */
	private Double peValor = new Double(0);
	private Double pePeso;
	
	/**
	 * This is null until addCustoComposicaoItem or setCustosComposicoesItens runs, so readers of
	 * getCustosComposicoesItens must handle null.
	 */
	private List<CustoComposicao> custosComposicoesItens;
		
	/**
	 * Starts the cost and percentage fields at zero, so reading them before any setter returns 0.0
	 * rather than null. Identifiers, codes, names, peFatorFormula, kgSetupMaquina and the child
	 * list stay null.
	 */
	public CustoComposicao() {
		super();
		this.peMaterial = new Double(0D);
		this.vlUnitario = new Double(0D);
		this.vlTotal = new Double(0D);
		this.vlFator = new Double(0D);
		this.vlCustoFinal = new Double(0D);
		this.peValor = new Double(0D);
		this.pePeso = new Double(0D);
	}
	
	
	public String getNmObjeto() {
		return nmObjeto;
	}


	public void setNmObjeto(String nmObjeto) {
		this.nmObjeto = nmObjeto;
	}


	public Object getObjetoPai() {
		return objetoPai;
	}


	public void setObjetoPai(Object objetoPai) {
		this.objetoPai = objetoPai;
	}


	public SimNao getComposicaoDeTeste() {
		return composicaoDeTeste;
	}


	public void setComposicaoDeTeste(SimNao composicaoDeTeste) {
		this.composicaoDeTeste = composicaoDeTeste;
	}


	public Integer getIdComposicao() {
		return idComposicao;
	}
	public void setIdComposicao(Integer idComposicao) {
		this.idComposicao = idComposicao;
	}
	public Integer getIdComposicaoVersao() {
		return idComposicaoVersao;
	}
	public void setIdComposicaoVersao(Integer idComposicaoVersao) {
		this.idComposicaoVersao = idComposicaoVersao;
	}
	public String getCdComposicao() {
		return cdComposicao;
	}
	public void setCdComposicao(String cdComposicao) {
		this.cdComposicao = cdComposicao;
	}
	public String getNmComposicao() {
		return nmComposicao;
	}
	public void setNmComposicao(String nmComposicao) {
		this.nmComposicao = nmComposicao;
	}
	public Long getIdComposicaoItem() {
		return idComposicaoItem;
	}
	public void setIdComposicaoItem(Long idComposicaoItem) {
		this.idComposicaoItem = idComposicaoItem;
	}
	public Integer getNrVersaoComposicao() {
		return nrVersaoComposicao;
	}
	public void setNrVersaoComposicao(Integer nrVersaoComposicao) {
		this.nrVersaoComposicao = nrVersaoComposicao;
	}
	public String getDmFormulaCor() {
		return dmFormulaCor;
	}
	public void setDmFormulaCor(String dmFormulaCor) {
		this.dmFormulaCor = dmFormulaCor;
	}
	public String getDmLiberado() {
		return dmLiberado;
	}
	public void setDmLiberado(String dmLiberado) {
		this.dmLiberado = dmLiberado;
	}
	public String getDmTipoComposicao() {
		return dmTipoComposicao;
	}
	public void setDmTipoComposicao(String dmTipoComposicao) {
		this.dmTipoComposicao = dmTipoComposicao;
	}
	public String getDmTipoFormula() {
		return dmTipoFormula;
	}
	public void setDmTipoFormula(String dmTipoFormula) {
		this.dmTipoFormula = dmTipoFormula;
	}

	public Integer getIdFormula() {
		return idFormula;
	}

	public void setIdFormula(Integer idFormula) {
		this.idFormula = idFormula;
	}

	public String getCdFormula() {
		return cdFormula;
	}

	public void setCdFormula(String cdFormula) {
		this.cdFormula = cdFormula;
	}

	public String getNmFormula() {
		return nmFormula;
	}

	public void setNmFormula(String nmFormula) {
		this.nmFormula = nmFormula;
	}

	public Integer getIdFormulaCor() {
		return idFormulaCor;
	}

	public void setIdFormulaCor(Integer idFormulaCor) {
		this.idFormulaCor = idFormulaCor;
	}

	public Integer getIdFormulaVersao() {
		return idFormulaVersao;
	}

	public void setIdFormulaVersao(Integer idFormulaVersao) {
		this.idFormulaVersao = idFormulaVersao;
	}

	public Integer getIdCor() {
		return idCor;
	}

	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public Integer getIdEspessuraFinal() {
		return idEspessuraFinal;
	}

	public void setIdEspessuraFinal(Integer idEspessuraFinal) {
		this.idEspessuraFinal = idEspessuraFinal;
	}

	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		this.cdEspessuraFinal = cdEspessuraFinal;
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}

	public Integer getCdClienteInteger() {
		return cdClienteInteger;
	}

	public void setCdClienteInteger(Integer cdClienteInteger) {
		this.cdClienteInteger = cdClienteInteger;
		// A null integer also clears cdCliente, so the string never keeps an old code. A value
		// such as 1520 stores "1520".
		if(cdClienteInteger==null){
			this.setCdCliente(null);
		}else{
			this.setCdCliente(cdClienteInteger.toString());	
		}
	}

	public String getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(String cdCliente) {
		// This replaces the string directly, so it may hold a non-numeric code, and
		// cdClienteInteger is not updated.
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Double getPeFatorFormula() {
		return peFatorFormula;
	}

	public void setPeFatorFormula(Double peFatorFormula) {
		this.peFatorFormula = peFatorFormula;
	}

	public Double getPeMaterial() {
		return peMaterial;
	}

	/**
	 * Setters here accept null, which replaces the zero set by the constructor.
	 */
	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}

	public Double getPePeso() {
		return pePeso;
	}

	public void setPePeso(Double pePeso) {
		this.pePeso = pePeso;
	}

	public Double getPeValor() {
		return peValor;
	}

	public void setPeValor(Double peValor) {
		this.peValor = peValor;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Integer getSqComposicaoItem() {
		return sqComposicaoItem;
	}

	public void setSqComposicaoItem(Integer sqComposicaoItem) {
		this.sqComposicaoItem = sqComposicaoItem;
	}

	public Integer getSqFormulaItem() {
		return sqFormulaItem;
	}

	public void setSqFormulaItem(Integer sqFormulaItem) {
		this.sqFormulaItem = sqFormulaItem;
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	/**
	 * This is separate from nrVersaoComposicao, and neither setter updates the other.
	 */
	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}

	public Double getVlCustoFinal() {
		return vlCustoFinal;
	}

	public void setVlCustoFinal(Double vlCustoFinal) {
		this.vlCustoFinal = vlCustoFinal;
	}

	public Double getVlFator() {
		return vlFator;
	}

	public void setVlFator(Double vlFator) {
		this.vlFator = vlFator;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}
	
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
	public List<CustoComposicao> getCustosComposicoesItens() {
		// Returns the stored list itself rather than a copy, so callers can add to it or clear it.
		return custosComposicoesItens;
	}

	public void setCustosComposicoesItens(
			List<CustoComposicao> custosComposicoesItens) {
		// Keeps the caller's list reference, so later changes to that list show up here, and
		// addCustoComposicaoItem appends to that same list.
		this.custosComposicoesItens = custosComposicoesItens;
	}


	public Double getKgSetupMaquina() {
		return kgSetupMaquina;
	}


	public void setKgSetupMaquina(Double kgSetupMaquina) {
		this.kgSetupMaquina = kgSetupMaquina;
	}


	public void addCustoComposicaoItem(CustoComposicao custoComposicao){
		// The list is created on the first add, so the first child both creates it and becomes its
		// only element. Duplicates are not checked, so the same child can be added twice.
		if(this.custosComposicoesItens==null){
			this.custosComposicoesItens = new ArrayList<CustoComposicao>();
		}
		this.custosComposicoesItens.add(custoComposicao);
	}


	public LocalDate getDtCriacao() {
		return dtCriacao;
	}


	public void setDtCriacao(LocalDate dtCriacao) {
		// The date is stored as given, and geTxDtCriacao reads it on every call, so there is no
		// cached text to refresh.
		this.dtCriacao = dtCriacao;
	}

	
	public String geTxDtCriacao(){
		// Returns an empty string when no date is set; otherwise it uses Joda's short date style,
		// which follows the default locale.
		return this.getDtCriacao() == null ? "" : DateTimeFormat.shortDate().print(this.getDtCriacao());
	}


	public Integer getIdFormulaItem() {
		return idFormulaItem;
	}


	public void setIdFormulaItem(Integer idFormulaItem) {
		this.idFormulaItem = idFormulaItem;
	}


	public Integer getNrAdicao() {
		return nrAdicao;
	}


	public void setNrAdicao(Integer nrAdicao) {
		this.nrAdicao = nrAdicao;
	}
	
}
