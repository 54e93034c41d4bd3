/*
 * Holds one row of a side-by-side comparison of formula data for display. Each attribute is kept
 * in three copies: a plain field, a field ending in 2 and a field ending in Comparado. Callers
 * fill all of them through plain setters and read them back through getters. The class works out
 * no differences itself: haDiferencas and quemEhMaiorOrigemOuComparada are stored exactly as the
 * caller sets them. A few read-only helpers turn the plain and Comparado copies into display
 * strings (a translated machine operation, a product code plus name, and a dilution ratio), and
 * each helper returns an empty string when its inputs are null.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.OperacaoMaquinaEnum;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * The warning is suppressed because no serialVersionUID is declared, so the JVM derives one from
 * the class shape. Adding, removing or retyping any field changes that value, and instances
 * serialized before the change can then no longer be read. Serializing an instance also writes the
 * Produto, OperacaoMaquina and LocalDate objects it references, so those must be serializable too.
 */
@SuppressWarnings("serial")
public class ResultadoComparacaoParDeFormulasView implements Serializable {

	/**
	 * Version-level data starts here. Every attribute from this point on comes as a triple: plain,
	 * suffix 2 and suffix Comparado. Each member of a triple has its own getter and setter with no
	 * link to the others, so setting one copy never changes the other two, and a caller that wants
	 * all three filled must set each one.
	 */
	private Integer verNrVersao;
	private Integer verNrVersao2;
	private Integer verNrVersaoComparado;

	/**
	 * These are Joda-Time LocalDate values rather than java.time, so callers must pass
	 * org.joda.time.LocalDate instances. Nothing here converts between the two date types.
	 */
	private LocalDate verDtCriacao;
	private LocalDate verDtCriacao2;
	private LocalDate verDtCriacaoComparado;
	
	private String verDmLiberado;
	private String verDmLiberado2;
	private String verDmLiberadoComparado;
	
	private String verTxObservacao;
	private String verTxObservacao2;
	private String verTxObservacaoComparado;
	
	/**
	 * Item-level triples begin here. idFormulaItem and sqFormulaItem are plain nullable Integers,
	 * and no uniqueness, ordering or range check is made on them in this class.
	 */
	private Integer idFormulaItem;
	private Integer idFormulaItem2;
	private Integer idFormulaItemComparado;
	
	private Integer sqFormulaItem;
	private Integer sqFormulaItem2;
	private Integer sqFormulaItemComparado;
	
	/**
	 * Only produto and produtoComparado feed a formatting helper (getProdutoFormatado and
	 * getProdutoComparacaoFormatado). produto2 is reachable only through its own getter and
	 * setter.
	 */
	private Produto produto;
	private Produto produto2;
	private Produto produtoComparado;
	
	/**
	 * Only operacaoMaquina and operacaoMaquinaComparado are translated to display text, by
	 * getTraducaoOperacaoMaquina and getTraducaoOperacaoMaquinaComparado. operacaoMaquina2 is
	 * exposed only raw.
	 */
	private OperacaoMaquina operacaoMaquina;
	private OperacaoMaquina operacaoMaquina2;
	private OperacaoMaquina operacaoMaquinaComparado;
	
	private Integer nrTempoAviso;
	private Integer nrTempoAviso2;
	private Integer nrTempoAvisoComparado;
	
	private Integer nrVezesRotacao;
	private Integer nrVezesRotacao2;
	private Integer nrVezesRotacaoComparado;
	
	/**
	 * The names here are easy to mix up. nrDiluicao2 is the plain copy of the second dilution
	 * number, nrDiluicao22 is its suffix-2 copy, and nrDiluicao2Comparado is its Comparado copy.
	 * The dilution formatters read nrDiluicao1, nrDiluicao2 and their Comparado copies, never
	 * nrDiluicao12 or nrDiluicao22.
	 */
	private Integer nrDiluicao2;
	private Integer nrDiluicao22;
	private Integer nrDiluicao2Comparado;
	
	/**
	 * nrDiluicao12 is the suffix-2 copy of nrDiluicao1, not a separate twelfth value. Reading it
	 * as a field of its own would pair the wrong numbers when the suffix-2 side is shown.
	 */
	private Integer nrDiluicao1;
	private Integer nrDiluicao12;
	private Integer nrDiluicao1Comparado;
	
	/**
	 * The dilution temperature is an Integer, while nrTemperatura further down is a Double. The
	 * formatters append this value followed by ºC, but only when both dilution numbers of the same
	 * copy are present.
	 */
	private Integer nrTemperaturaDiluicao;
	private Integer nrTemperaturaDiluicao2;
	private Integer nrTemperaturaDiluicaoComparado;
	
	private Integer nrTempoAuxiliar;
	private Integer nrTempoAuxiliar2;
	private Integer nrTempoAuxiliarComparado;
	
	private Integer qtMinutos;
	private Integer qtMinutos2;
	private Integer qtMinutosComparado;

	/**
	 * These are boxed Doubles and may be null. Nothing in this class rounds, scales or compares
	 * them, so whatever precision the caller stores is what the getters return.
	 */
	private Double peMaterial;
	private Double peMaterial2;
	private Double peMaterialComparado;

	private Double qtMaterial;
	private Double qtMaterial2;
	private Double qtMaterialComparado;

	private Double nrTemperatura;
	private Double nrTemperatura2;
	private Double nrTemperaturaComparado;
	
	private String dmFormaAdicao;
	private String dmFormaAdicao2;
	private String dmFormaAdicaoComparado;
	
	private String dmDreno;
	private String dmDreno2;
	private String dmDrenoComparado;

	private Integer nrTempoPrincipal;
	private Integer nrTempoPrincipal2;
	private Integer nrTempoPrincipalComparado;
	
	private String txIdentificacao;
	private String txIdentificacao2;
	private String txIdentificacaoComparado;
	
	private String txPh;
	private String txPh2;
	private String txPhComparado;
	
	private String txObservacao;
	private String txObservacao2;
	private String txObservacaoComparado;

	private String dmFormulaCor;
	private String dmFormulaCor2;
	private String dmFormulaCorComparado;
	
	private String dmSentido;
	private String dmSentido2;
	private String dmSentidoComparado;

	private String dmExigeProduto;
	private String dmExigeProduto2;
	private String dmExigeProdutoComparado;

	private String dmCategoriaItem;
	private String dmCategoriaItem2;
	private String dmCategoriaItemComparado;
	
	/**
	 * vlUnitario and vlTotal are stored independently. No total is computed from the unit value
	 * and any quantity here, so the caller must keep the two consistent if that matters.
	 */
	private Double vlUnitario;
	private Double vlUnitario2;
	private Double vlUnitarioComparado;
	
	private Double vlTotal;
	private Double vlTotal2;
	private Double vlTotalComparado;

	private String dmSelecionada;
	private String dmSelecionada2;
	private String dmSelecionadaComparado;
	
	/**
	 * This is free-form text set by the caller. No method here derives it from the paired fields
	 * or validates it.
	 */
	private String quemEhMaiorOrigemOuComparada;
	/**
	 * This is the only field with an initial value. It starts at 0 instead of null, so a row whose
	 * comparison never sets it still reads as 0. setHaDiferencas accepts null and will overwrite
	 * that default.
	 */
	private Integer haDiferencas = 0;
	
	/**
	 * The constructor leaves every field null except haDiferencas. Instances are expected to be
	 * created empty and then filled through the setters in any order.
	 */
	public ResultadoComparacaoParDeFormulasView() {
		
	}
	
	public String getQuemEhMaiorOrigemOuComparada() {
		return quemEhMaiorOrigemOuComparada;
	}

	/**
	 * The value is stored as given, including null. No other field is updated in response.
	 */
	public void setQuemEhMaiorOrigemOuComparada(String quemEhMaiorOrigemOuComparada) {
		this.quemEhMaiorOrigemOuComparada = quemEhMaiorOrigemOuComparada;
	}
	
	public Integer getHaDiferencas() {
		return haDiferencas;
	}

	/**
	 * Passing null here replaces the default 0, so readers of getHaDiferencas must handle null
	 * once a caller has set it.
	 */
	public void setHaDiferencas(Integer haDiferencas) {
		this.haDiferencas = haDiferencas;
	}

	/**
	 * Returns an empty string when operacaoMaquina is null. Otherwise it looks up the option for
	 * operacaoMaquina.getDmOperacaoMaquina() in OperacaoMaquinaEnum.operacaoMaquina() and returns
	 * the toString of its meaning. The method reads the current field each time, so it reflects
	 * the latest setOperacaoMaquina call.
	 */
	public String getTraducaoOperacaoMaquina() {
		if(null != operacaoMaquina) {
			return OperacaoMaquinaEnum.operacaoMaquina().getDomainOption(operacaoMaquina.getDmOperacaoMaquina()).getMeaning().toString();
		}else {
			return "";
		}
	}
	/**
	 * The accessors for the suffix-2 copies begin here. Each one only reads or writes its own
	 * field, with no formatting and no null handling.
	 */
	public Integer getVerNrVersao2() {
		return verNrVersao2;
	}

	public void setVerNrVersao2(Integer verNrVersao2) {
		this.verNrVersao2 = verNrVersao2;
	}

	public LocalDate getVerDtCriacao2() {
		return verDtCriacao2;
	}

	public void setVerDtCriacao2(LocalDate verDtCriacao2) {
		this.verDtCriacao2 = verDtCriacao2;
	}

	public String getVerDmLiberado2() {
		return verDmLiberado2;
	}

	public void setVerDmLiberado2(String verDmLiberado2) {
		this.verDmLiberado2 = verDmLiberado2;
	}

	public String getVerTxObservacao2() {
		return verTxObservacao2;
	}

	public void setVerTxObservacao2(String verTxObservacao2) {
		this.verTxObservacao2 = verTxObservacao2;
	}

	public Integer getIdFormulaItem2() {
		return idFormulaItem2;
	}

	public void setIdFormulaItem2(Integer idFormulaItem2) {
		this.idFormulaItem2 = idFormulaItem2;
	}

	public Integer getSqFormulaItem2() {
		return sqFormulaItem2;
	}

	public void setSqFormulaItem2(Integer sqFormulaItem2) {
		this.sqFormulaItem2 = sqFormulaItem2;
	}

	public Produto getProduto2() {
		return produto2;
	}

	public void setProduto2(Produto produto2) {
		this.produto2 = produto2;
	}

	public OperacaoMaquina getOperacaoMaquina2() {
		return operacaoMaquina2;
	}

	public void setOperacaoMaquina2(OperacaoMaquina operacaoMaquina2) {
		this.operacaoMaquina2 = operacaoMaquina2;
	}

	public Integer getNrTempoAviso2() {
		return nrTempoAviso2;
	}

	public void setNrTempoAviso2(Integer nrTempoAviso2) {
		this.nrTempoAviso2 = nrTempoAviso2;
	}

	public Integer getNrVezesRotacao2() {
		return nrVezesRotacao2;
	}

	public void setNrVezesRotacao2(Integer nrVezesRotacao2) {
		this.nrVezesRotacao2 = nrVezesRotacao2;
	}

	/**
	 * This is the suffix-2 copy of nrDiluicao2 (the second dilution number). It is not read by
	 * either dilution formatter.
	 */
	public Integer getNrDiluicao22() {
		return nrDiluicao22;
	}

	public void setNrDiluicao22(Integer nrDiluicao22) {
		this.nrDiluicao22 = nrDiluicao22;
	}

	/**
	 * This is the suffix-2 copy of nrDiluicao1. It sits next to nrDiluicao22 but is named from the
	 * first dilution number.
	 */
	public Integer getNrDiluicao12() {
		return nrDiluicao12;
	}

	public void setNrDiluicao12(Integer nrDiluicao12) {
		this.nrDiluicao12 = nrDiluicao12;
	}

	public Integer getNrTemperaturaDiluicao2() {
		return nrTemperaturaDiluicao2;
	}

	public void setNrTemperaturaDiluicao2(Integer nrTemperaturaDiluicao2) {
		this.nrTemperaturaDiluicao2 = nrTemperaturaDiluicao2;
	}

	public Integer getNrTempoAuxiliar2() {
		return nrTempoAuxiliar2;
	}

	public void setNrTempoAuxiliar2(Integer nrTempoAuxiliar2) {
		this.nrTempoAuxiliar2 = nrTempoAuxiliar2;
	}

	public Integer getQtMinutos2() {
		return qtMinutos2;
	}

	public void setQtMinutos2(Integer qtMinutos2) {
		this.qtMinutos2 = qtMinutos2;
	}

	public Double getPeMaterial2() {
		return peMaterial2;
	}

	public void setPeMaterial2(Double peMaterial2) {
		this.peMaterial2 = peMaterial2;
	}

	public Double getQtMaterial2() {
		return qtMaterial2;
	}

	public void setQtMaterial2(Double qtMaterial2) {
		this.qtMaterial2 = qtMaterial2;
	}

	public Double getNrTemperatura2() {
		return nrTemperatura2;
	}

	public void setNrTemperatura2(Double nrTemperatura2) {
		this.nrTemperatura2 = nrTemperatura2;
	}

	public String getDmFormaAdicao2() {
		return dmFormaAdicao2;
	}

	public void setDmFormaAdicao2(String dmFormaAdicao2) {
		this.dmFormaAdicao2 = dmFormaAdicao2;
	}

	public String getDmDreno2() {
		return dmDreno2;
	}

	public void setDmDreno2(String dmDreno2) {
		this.dmDreno2 = dmDreno2;
	}

	public Integer getNrTempoPrincipal2() {
		return nrTempoPrincipal2;
	}

	public void setNrTempoPrincipal2(Integer nrTempoPrincipal2) {
		this.nrTempoPrincipal2 = nrTempoPrincipal2;
	}

	public String getTxIdentificacao2() {
		return txIdentificacao2;
	}

	public void setTxIdentificacao2(String txIdentificacao2) {
		this.txIdentificacao2 = txIdentificacao2;
	}

	public String getTxPh2() {
		return txPh2;
	}

	public void setTxPh2(String txPh2) {
		this.txPh2 = txPh2;
	}

	public String getTxObservacao2() {
		return txObservacao2;
	}

	public void setTxObservacao2(String txObservacao2) {
		this.txObservacao2 = txObservacao2;
	}

	public String getDmFormulaCor2() {
		return dmFormulaCor2;
	}

	public void setDmFormulaCor2(String dmFormulaCor2) {
		this.dmFormulaCor2 = dmFormulaCor2;
	}

	public String getDmSentido2() {
		return dmSentido2;
	}

	public void setDmSentido2(String dmSentido2) {
		this.dmSentido2 = dmSentido2;
	}

	public String getDmExigeProduto2() {
		return dmExigeProduto2;
	}

	public void setDmExigeProduto2(String dmExigeProduto2) {
		this.dmExigeProduto2 = dmExigeProduto2;
	}

	public String getDmCategoriaItem2() {
		return dmCategoriaItem2;
	}

	public void setDmCategoriaItem2(String dmCategoriaItem2) {
		this.dmCategoriaItem2 = dmCategoriaItem2;
	}

	public Double getVlUnitario2() {
		return vlUnitario2;
	}

	public void setVlUnitario2(Double vlUnitario2) {
		this.vlUnitario2 = vlUnitario2;
	}

	public Double getVlTotal2() {
		return vlTotal2;
	}

	public void setVlTotal2(Double vlTotal2) {
		this.vlTotal2 = vlTotal2;
	}

	public String getDmSelecionada2() {
		return dmSelecionada2;
	}

	public void setDmSelecionada2(String dmSelecionada2) {
		this.dmSelecionada2 = dmSelecionada2;
	}

	/**
	 * This mirrors getTraducaoOperacaoMaquina but reads operacaoMaquinaComparado. It returns an
	 * empty string when that field is null, and otherwise returns the translated meaning of its
	 * getDmOperacaoMaquina() code.
	 */
	public String getTraducaoOperacaoMaquinaComparado() {
		if(null != operacaoMaquinaComparado) {
			return OperacaoMaquinaEnum.operacaoMaquina().getDomainOption(operacaoMaquinaComparado.getDmOperacaoMaquina()).getMeaning().toString();	
		}else {
			return "";
		}
		
	}

	/**
	 * Joins the product code and commercial name with one space, for example code 123 and name
	 * Azul give "123 Azul". If produto, its code or its name is null, the result is an empty
	 * string rather than a partial text, so a product with a code but no name shows nothing.
	 */
	public String getProdutoFormatado() {
		if(null != this.produto &&
		 null != this.produto.getCdProduto() && null != this.produto.getNmComercial()) {
			return  this.produto.getCdProduto() + " " +this.produto.getNmComercial();
		}else {
			return "";
		}
	}
	
	/**
	 * This applies the same rule to produtoComparado: code, a space, then name, or an empty string
	 * when the object, its code or its name is null.
	 */
	public String getProdutoComparacaoFormatado() {
		if(null != this.produtoComparado &&
		 null != this.produtoComparado.getCdProduto() && null != this.produtoComparado.getNmComercial()) {
			return  this.produtoComparado.getCdProduto() + " " +this.produtoComparado.getNmComercial();
		}else {
			return "";
		}
	}
	
	/**
	 * The accessors for the plain and Comparado copies begin here, grouped by attribute. Like the
	 * suffix-2 accessors, they store and return values with no checks.
	 */
	public Integer getVerNrVersao() {
		return verNrVersao;
	}

	public void setVerNrVersao(Integer verNrVersao) {
		this.verNrVersao = verNrVersao;
	}

	public Integer getVerNrVersaoComparado() {
		return verNrVersaoComparado;
	}

	public void setVerNrVersaoComparado(Integer verNrVersaoComparado) {
		this.verNrVersaoComparado = verNrVersaoComparado;
	}

	public LocalDate getVerDtCriacao() {
		return verDtCriacao;
	}

	public void setVerDtCriacao(LocalDate verDtCriacao) {
		this.verDtCriacao = verDtCriacao;
	}

	public LocalDate getVerDtCriacaoComparado() {
		return verDtCriacaoComparado;
	}

	public void setVerDtCriacaoComparado(LocalDate verDtCriacaoComparado) {
		this.verDtCriacaoComparado = verDtCriacaoComparado;
	}

	public String getVerDmLiberado() {
		return verDmLiberado;
	}

	public void setVerDmLiberado(String verDmLiberado) {
		this.verDmLiberado = verDmLiberado;
	}

	public String getVerDmLiberadoComparado() {
		return verDmLiberadoComparado;
	}

	public void setVerDmLiberadoComparado(String verDmLiberadoComparado) {
		this.verDmLiberadoComparado = verDmLiberadoComparado;
	}

	public String getVerTxObservacao() {
		return verTxObservacao;
	}

	public void setVerTxObservacao(String verTxObservacao) {
		this.verTxObservacao = verTxObservacao;
	}

	public String getVerTxObservacaoComparado() {
		return verTxObservacaoComparado;
	}

	public void setVerTxObservacaoComparado(String verTxObservacaoComparado) {
		this.verTxObservacaoComparado = verTxObservacaoComparado;
	}

	public Integer getIdFormulaItem() {
		return idFormulaItem;
	}

	public void setIdFormulaItem(Integer idFormulaItem) {
		this.idFormulaItem = idFormulaItem;
	}

	public Integer getIdFormulaItemComparado() {
		return idFormulaItemComparado;
	}

	public void setIdFormulaItemComparado(Integer idFormulaItemComparado) {
		this.idFormulaItemComparado = idFormulaItemComparado;
	}

	public Integer getSqFormulaItem() {
		return sqFormulaItem;
	}

	public void setSqFormulaItem(Integer sqFormulaItem) {
		this.sqFormulaItem = sqFormulaItem;
	}

	public Integer getSqFormulaItemComparado() {
		return sqFormulaItemComparado;
	}

	public void setSqFormulaItemComparado(Integer sqFormulaItemComparado) {
		this.sqFormulaItemComparado = sqFormulaItemComparado;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Produto getProdutoComparado() {
		return produtoComparado;
	}

	public void setProdutoComparado(Produto produtoComparado) {
		this.produtoComparado = produtoComparado;
	}

	public OperacaoMaquina getOperacaoMaquina() {
		return operacaoMaquina;
	}

	public void setOperacaoMaquina(OperacaoMaquina operacaoMaquina) {
		this.operacaoMaquina = operacaoMaquina;
	}

	public OperacaoMaquina getOperacaoMaquinaComparado() {
		return operacaoMaquinaComparado;
	}

	public void setOperacaoMaquinaComparado(OperacaoMaquina operacaoMaquinaComparado) {
		this.operacaoMaquinaComparado = operacaoMaquinaComparado;
	}

	public Integer getNrTempoAviso() {
		return nrTempoAviso;
	}

	public void setNrTempoAviso(Integer nrTempoAviso) {
		this.nrTempoAviso = nrTempoAviso;
	}

	public Integer getNrTempoAvisoComparado() {
		return nrTempoAvisoComparado;
	}

	public void setNrTempoAvisoComparado(Integer nrTempoAvisoComparado) {
		this.nrTempoAvisoComparado = nrTempoAvisoComparado;
	}

	public Integer getNrVezesRotacao() {
		return nrVezesRotacao;
	}

	public void setNrVezesRotacao(Integer nrVezesRotacao) {
		this.nrVezesRotacao = nrVezesRotacao;
	}

	public Integer getNrVezesRotacaoComparado() {
		return nrVezesRotacaoComparado;
	}

	public void setNrVezesRotacaoComparado(Integer nrVezesRotacaoComparado) {
		this.nrVezesRotacaoComparado = nrVezesRotacaoComparado;
	}

	/**
	 * This getter returns the plain copy of the second dilution number, the value that
	 * getDiluicaoToFormattedString places after the colon.
	 */
	public Integer getNrDiluicao2() {
		return nrDiluicao2;
	}

	public void setNrDiluicao2(Integer nrDiluicao2) {
		this.nrDiluicao2 = nrDiluicao2;
	}

	/**
	 * This getter returns the Comparado copy of the second dilution number, placed after the colon
	 * by getDiluicaoComparadoToFormattedString.
	 */
	public Integer getNrDiluicao2Comparado() {
		return nrDiluicao2Comparado;
	}

	public void setNrDiluicao2Comparado(Integer nrDiluicao2Comparado) {
		this.nrDiluicao2Comparado = nrDiluicao2Comparado;
	}

	/**
	 * This getter returns the plain first dilution number, placed before the colon by
	 * getDiluicaoToFormattedString.
	 */
	public Integer getNrDiluicao1() {
		return nrDiluicao1;
	}

	public void setNrDiluicao1(Integer nrDiluicao1) {
		this.nrDiluicao1 = nrDiluicao1;
	}

	public Integer getNrDiluicao1Comparado() {
		return nrDiluicao1Comparado;
	}

	public void setNrDiluicao1Comparado(Integer nrDiluicao1Comparado) {
		this.nrDiluicao1Comparado = nrDiluicao1Comparado;
	}

	public Integer getNrTemperaturaDiluicao() {
		return nrTemperaturaDiluicao;
	}

	public void setNrTemperaturaDiluicao(Integer nrTemperaturaDiluicao) {
		this.nrTemperaturaDiluicao = nrTemperaturaDiluicao;
	}

	/**
	 * This getter returns the Comparado dilution temperature. It is appended with ºC only when
	 * both Comparado dilution numbers are present.
	 */
	public Integer getNrTemperaturaDiluicaoComparado() {
		return nrTemperaturaDiluicaoComparado;
	}

	public void setNrTemperaturaDiluicaoComparado(Integer nrTemperaturaDiluicaoComparado) {
		this.nrTemperaturaDiluicaoComparado = nrTemperaturaDiluicaoComparado;
	}

	public Integer getNrTempoAuxiliar() {
		return nrTempoAuxiliar;
	}

	public void setNrTempoAuxiliar(Integer nrTempoAuxiliar) {
		this.nrTempoAuxiliar = nrTempoAuxiliar;
	}

	public Integer getNrTempoAuxiliarComparado() {
		return nrTempoAuxiliarComparado;
	}

	public void setNrTempoAuxiliarComparado(Integer nrTempoAuxiliarComparado) {
		this.nrTempoAuxiliarComparado = nrTempoAuxiliarComparado;
	}

	public Integer getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {
		this.qtMinutos = qtMinutos;
	}

	public Integer getQtMinutosComparado() {
		return qtMinutosComparado;
	}

	public void setQtMinutosComparado(Integer qtMinutosComparado) {
		this.qtMinutosComparado = qtMinutosComparado;
	}

	public Double getPeMaterial() {
		return peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}

	public Double getPeMaterialComparado() {
		return peMaterialComparado;
	}

	public void setPeMaterialComparado(Double peMaterialComparado) {
		this.peMaterialComparado = peMaterialComparado;
	}

	public Double getQtMaterial() {
		return qtMaterial;
	}

	public void setQtMaterial(Double qtMaterial) {
		this.qtMaterial = qtMaterial;
	}

	public Double getQtMaterialComparado() {
		return qtMaterialComparado;
	}

	public void setQtMaterialComparado(Double qtMaterialComparado) {
		this.qtMaterialComparado = qtMaterialComparado;
	}

	public Double getNrTemperatura() {
		return nrTemperatura;
	}

	public void setNrTemperatura(Double nrTemperatura) {
		this.nrTemperatura = nrTemperatura;
	}

	public Double getNrTemperaturaComparado() {
		return nrTemperaturaComparado;
	}

	public void setNrTemperaturaComparado(Double nrTemperaturaComparado) {
		this.nrTemperaturaComparado = nrTemperaturaComparado;
	}

	public String getDmFormaAdicao() {
		return dmFormaAdicao;
	}

	public void setDmFormaAdicao(String dmFormaAdicao) {
		this.dmFormaAdicao = dmFormaAdicao;
	}

	public String getDmFormaAdicaoComparado() {
		return dmFormaAdicaoComparado;
	}

	public void setDmFormaAdicaoComparado(String dmFormaAdicaoComparado) {
		this.dmFormaAdicaoComparado = dmFormaAdicaoComparado;
	}

	public String getDmDreno() {
		return dmDreno;
	}

	public void setDmDreno(String dmDreno) {
		this.dmDreno = dmDreno;
	}

	public String getDmDrenoComparado() {
		return dmDrenoComparado;
	}

	public void setDmDrenoComparado(String dmDrenoComparado) {
		this.dmDrenoComparado = dmDrenoComparado;
	}

	public Integer getNrTempoPrincipal() {
		return nrTempoPrincipal;
	}

	public void setNrTempoPrincipal(Integer nrTempoPrincipal) {
		this.nrTempoPrincipal = nrTempoPrincipal;
	}

	public Integer getNrTempoPrincipalComparado() {
		return nrTempoPrincipalComparado;
	}

	public void setNrTempoPrincipalComparado(Integer nrTempoPrincipalComparado) {
		this.nrTempoPrincipalComparado = nrTempoPrincipalComparado;
	}

	public String getTxIdentificacao() {
		return txIdentificacao;
	}

	public void setTxIdentificacao(String txIdentificacao) {
		this.txIdentificacao = txIdentificacao;
	}

	public String getTxIdentificacaoComparado() {
		return txIdentificacaoComparado;
	}

	public void setTxIdentificacaoComparado(String txIdentificacaoComparado) {
		this.txIdentificacaoComparado = txIdentificacaoComparado;
	}

	public String getTxPh() {
		return txPh;
	}

	public void setTxPh(String txPh) {
		this.txPh = txPh;
	}

	public String getTxPhComparado() {
		return txPhComparado;
	}

	public void setTxPhComparado(String txPhComparado) {
		this.txPhComparado = txPhComparado;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public String getTxObservacaoComparado() {
		return txObservacaoComparado;
	}

	public void setTxObservacaoComparado(String txObservacaoComparado) {
		this.txObservacaoComparado = txObservacaoComparado;
	}

	public String getDmFormulaCor() {
		return dmFormulaCor;
	}

	public void setDmFormulaCor(String dmFormulaCor) {
		this.dmFormulaCor = dmFormulaCor;
	}

	public String getDmFormulaCorComparado() {
		return dmFormulaCorComparado;
	}

	public void setDmFormulaCorComparado(String dmFormulaCorComparado) {
		this.dmFormulaCorComparado = dmFormulaCorComparado;
	}

	public String getDmSentido() {
		return dmSentido;
	}

	public void setDmSentido(String dmSentido) {
		this.dmSentido = dmSentido;
	}

	public String getDmSentidoComparado() {
		return dmSentidoComparado;
	}

	public void setDmSentidoComparado(String dmSentidoComparado) {
		this.dmSentidoComparado = dmSentidoComparado;
	}

	public String getDmExigeProduto() {
		return dmExigeProduto;
	}

	public void setDmExigeProduto(String dmExigeProduto) {
		this.dmExigeProduto = dmExigeProduto;
	}

	public String getDmExigeProdutoComparado() {
		return dmExigeProdutoComparado;
	}

	public void setDmExigeProdutoComparado(String dmExigeProdutoComparado) {
		this.dmExigeProdutoComparado = dmExigeProdutoComparado;
	}

	public String getDmCategoriaItem() {
		return dmCategoriaItem;
	}

	public void setDmCategoriaItem(String dmCategoriaItem) {
		this.dmCategoriaItem = dmCategoriaItem;
	}

	public String getDmCategoriaItemComparado() {
		return dmCategoriaItemComparado;
	}

	public void setDmCategoriaItemComparado(String dmCategoriaItemComparado) {
		this.dmCategoriaItemComparado = dmCategoriaItemComparado;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlUnitarioComparado() {
		return vlUnitarioComparado;
	}

	public void setVlUnitarioComparado(Double vlUnitarioComparado) {
		this.vlUnitarioComparado = vlUnitarioComparado;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getVlTotalComparado() {
		return vlTotalComparado;
	}

	public void setVlTotalComparado(Double vlTotalComparado) {
		this.vlTotalComparado = vlTotalComparado;
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	/**
	 * This is the last of the paired accessors. Nothing in this class interprets the dm fields, so
	 * any code values they hold are passed through unchanged.
	 */
	public String getDmSelecionadaComparado() {
		return dmSelecionadaComparado;
	}

	public void setDmSelecionadaComparado(String dmSelecionadaComparado) {
		this.dmSelecionadaComparado = dmSelecionadaComparado;
	}
	
	/**
	 * Builds "first:second" from the plain copies, then adds a space, the temperature and ºC when
	 * a temperature is set. For example, 1, 10 and 60 give "1:10 60ºC", and 1, 10 with a null
	 * temperature give "1:10". If either dilution number is null, the temperature is ignored and
	 * the result is empty.
	 */
	public String getDiluicaoToFormattedString() {
		StringBuilder result = new StringBuilder();
		// The check goes through the getters rather than the fields, so both paths see the same
		// values. Both numbers are needed because a ratio with only one side would read as
		// malformed text.
		if(getNrDiluicao1() != null && getNrDiluicao2() != null) {
			result.append(getNrDiluicao1()).append(":").append(getNrDiluicao2());
			if(getNrTemperaturaDiluicao() != null) {
				result.append(" ").append(getNrTemperaturaDiluicao()).append("ºC");
			}
		}
		// The builder stays empty when the guard fails, so callers always get a non-null string,
		// never null.
		return result.toString();
	}
	
	/**
	 * This is the same format built from the Comparado copies, for example 2, 20 and 40 give "2:20
	 * 40ºC". A missing Comparado dilution number gives an empty string, even when a Comparado
	 * temperature is set.
	 */
	public String getDiluicaoComparadoToFormattedString() {
		StringBuilder result = new StringBuilder();
		if(getNrDiluicao1Comparado() != null && getNrDiluicao2Comparado() != null) {
			result.append(getNrDiluicao1Comparado()).append(":").append(getNrDiluicao2Comparado());
			if(getNrTemperaturaDiluicaoComparado() != null) {
				result.append(" ").append(getNrTemperaturaDiluicaoComparado()).append("ºC");
			}
		}
		return result.toString();
	}
}
