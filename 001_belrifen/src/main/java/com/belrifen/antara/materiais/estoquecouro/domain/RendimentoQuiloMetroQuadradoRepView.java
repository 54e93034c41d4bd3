/*
 * Holds one report row for a lot, with its supplier, shipment, production order, unit codes,
 * quantities and cost parts, and derives cost, piece weight and yield figures from them. Callers
 * fill the fields through setters before reading the derived getters: getPesoPecasOp,
 * getValorPecasOp and getRendimentoReal read the lot weight, skin count and piece total, and
 * getVlTotal reads the cost parts. getVlTotal sums the cost parts and falls back to vlReposicao
 * times qtPrincipalOps when that sum is not positive. Rows are matched by lot through
 * equalsLoteExpediente, and each row collects RendimentoClasse entries into a list that is created
 * on first add.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class RendimentoQuiloMetroQuadradoRepView implements Serializable {

	private LocalDate enopDtEncerramento;
	private LocalDate expeDtExpediente;
	private Integer fornCdPessoa;
	private String fornNmFantasia;
	private Long expeNrExpediente;
	private String expeNrNota;
	private Integer expeNrAno;
	private String expeCdLetraEmpresa;
	private Integer loexIdLoteExpediente;
	private Integer loexSqLoteExpediente;
	private Integer loexIdUnidadeMedidaCompra;
	private String loexCdUnidadeMedidaCompra;
	private Integer loexIdUnidadeMedida;
	private Integer loexIdUnidadeMedidaGer;
	private String loexNrContrato;
	private Double loexVlUnitario;
	private Integer orprIdOrdemProducao;
	private Integer orprNrOrdemProducao;
	private Integer itenIdUnidadeMedida;
	private Integer itenIdUnidadeMedidaGer;
	private Double rastPeLoteExpediente;
	private String orprCdProduto;
	private String orprNmProduto;
	/**
	 * Skin count of the lot; divides loexQtPeso to give the average weight per skin used by
	 * getPesoPecasOp and getRendimentoReal.
	 */
	private Double loexQtPeles;
	/**
	 * Lot weight; it is both the dividend of the weight-per-skin ratio and the divisor of the
	 * purchase-per-weight ratio in getValorPecasOp.
	 */
	private Double loexQtPeso;
	/**
	 * Purchase quantity of the lot; over loexQtPeso it turns a weight into purchase units before
	 * loexVlUnitario is applied.
	 */
	private Double loexQtCompra;
	private String maprCdDetalheCaracteristica;
	private String maprNmDetalheCaracteristica;
	private String itprCdProduto;
	private Integer artiIdDetalheCaracteristica;
	private Double arcoPeArtigoCompensacao;
	/**
	 * Picks the formula in getRendimentoReal; only KILO_AREA takes the weight-over-quantity
	 * branch, and any other value, null included, takes the inverse.
	 */
	private CalculoRendimento calculoRendimento;

	/**
	 * Piece count that scales the average weight per skin into a total weight for the order.
	 */
	private Double qtTotalPecas;
	private Double qtTotalArea;

	/**
	 * Quantity that getRendimentoReal divides by in the KILO_AREA branch and divides into in the
	 * other branch.
	 */
	private Double qtGerencialOps;
	/**
	 * Multiplied by vlReposicao in getVlReposicaoTotal, so it sets the fallback total when the
	 * cost parts sum to zero or less.
	 */
	private Double qtPrincipalOps;

	private String cdUnidadeMedidaGerOps;
	private String cdUnidadeMedidaOps;

	/**
	 * Cost parts start at 0d rather than null, so a part that is never set adds nothing to the sum
	 * in getVlTotal.
	 */
	private Double vlMateriaPrima = 0d;
	private Double vlRecurtimento = 0d;
	private Double vlAcabamento = 0d;
	private Double vlOperacional = 0d;
	private Double vlBeneficiamento = 0d;
	private Double vlRecuperacaoSubProduto = 0d;
	private Double vlDesvalorizacaoDesclassificacao = 0d;
	/**
	 * Unlike the other cost parts, this value is left out of the sum in getVlTotal and is used
	 * only in the fallback through getVlReposicaoTotal.
	 */
	private Double vlReposicao = 0d;
	
	/**
	 * Stays null until setRendimentosClasses or the first addRendimentoClasse call.
	 */
	private List<RendimentoClasse> rendimentosClasses;
	public LocalDate getEnopDtEncerramento() {
		return enopDtEncerramento;
	}

	public void setEnopDtEncerramento(LocalDate enopDtEncerramento) {
		this.enopDtEncerramento = enopDtEncerramento;
	}

	public void setExpeDtExpediente(LocalDate expeDtExpediente) {
		this.expeDtExpediente = expeDtExpediente;
	}

	public LocalDate getExpeDtExpediente() {
		return expeDtExpediente;
	}
	

	public Integer getFornCdPessoa() {
		return fornCdPessoa;
	}

	public void setFornCdPessoa(Integer fornCdPessoa) {
		this.fornCdPessoa = fornCdPessoa;
	}

	public String getFornNmFantasia() {
		return fornNmFantasia;
	}

	public void setFornNmFantasia(String fornNmFantasia) {
		this.fornNmFantasia = fornNmFantasia;
	}

	public String getLoexNrContrato() {
		return loexNrContrato;
	}

	public void setLoexNrContrato(String loexNrContrato) {
		this.loexNrContrato = loexNrContrato;
	}

	public String getExpeNrNota() {
		return expeNrNota;
	}

	public void setExpeNrNota(String expeNrNota) {
		this.expeNrNota = expeNrNota;
	}

	public Long getExpeNrExpediente() {
		return expeNrExpediente;
	}

	public void setExpeNrExpediente(Long expeNrExpediente) {
		this.expeNrExpediente = expeNrExpediente;
	}

	public Integer getExpeNrAno() {
		return expeNrAno;
	}

	public void setExpeNrAno(Integer expeNrAno) {
		this.expeNrAno = expeNrAno;
	}

	public String getExpeCdLetraEmpresa() {
		return expeCdLetraEmpresa;
	}

	public void setExpeCdLetraEmpresa(String expeCdLetraEmpresa) {
		this.expeCdLetraEmpresa = expeCdLetraEmpresa;
	}

	public Integer getLoexSqLoteExpediente() {
		return loexSqLoteExpediente;
	}

	public void setLoexIdUnidadeMedidaCompra(Integer loexIdUnidadeMedidaCompra) {
		this.loexIdUnidadeMedidaCompra = loexIdUnidadeMedidaCompra;
	}

	public Integer getLoexIdUnidadeMedidaCompra() {
		return loexIdUnidadeMedidaCompra;
	}

	public void setLoexCdUnidadeMedidaCompra(String loexCdUnidadeMedidaCompra) {
		this.loexCdUnidadeMedidaCompra = loexCdUnidadeMedidaCompra;
	}

	public String getLoexCdUnidadeMedidaCompra() {
		return loexCdUnidadeMedidaCompra;
	}

	public void setLoexIdUnidadeMedida(Integer loexIdUnidadeMedida) {
		this.loexIdUnidadeMedida = loexIdUnidadeMedida;
	}

	public Integer getLoexIdUnidadeMedida() {
		return loexIdUnidadeMedida;
	}

	public void setLoexIdUnidadeMedidaGer(Integer loexIdUnidadeMedidaGer) {
		this.loexIdUnidadeMedidaGer = loexIdUnidadeMedidaGer;
	}

	public Integer getLoexIdUnidadeMedidaGer() {
		return loexIdUnidadeMedidaGer;
	}

	public void setLoexIdLoteExpediente(Integer loexIdLoteExpediente) {
		this.loexIdLoteExpediente = loexIdLoteExpediente;
	}

	public Integer getLoexIdLoteExpediente() {
		return loexIdLoteExpediente;
	}

	public void setLoexSqLoteExpediente(Integer loexSqLoteExpediente) {
		this.loexSqLoteExpediente = loexSqLoteExpediente;
	}

	public void setLoexVlUnitario(Double loexVlUnitario) {
		this.loexVlUnitario = loexVlUnitario;
	}

	public Double getLoexVlUnitario() {
		return loexVlUnitario;
	}

	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}

	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}

	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}

	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}

	public void setItenIdUnidadeMedida(Integer itenIdUnidadeMedida) {
		this.itenIdUnidadeMedida = itenIdUnidadeMedida;
	}

	public Integer getItenIdUnidadeMedida() {
		return itenIdUnidadeMedida;
	}

	public void setItenIdUnidadeMedidaGer(Integer itenIdUnidadeMedidaGer) {
		this.itenIdUnidadeMedidaGer = itenIdUnidadeMedidaGer;
	}

	public Integer getItenIdUnidadeMedidaGer() {
		return itenIdUnidadeMedidaGer;
	}

	public String getOrprCdProduto() {
		return orprCdProduto;
	}

	public void setOrprCdProduto(String orprCdProduto) {
		this.orprCdProduto = orprCdProduto;
	}
	
	public String getItprCdProduto() {
		return itprCdProduto;
	}

	public void setItprCdProduto(String itprCdProduto) {
		this.itprCdProduto = itprCdProduto;
	}

	public String getOrprNmProduto() {
		return orprNmProduto;
	}

	public void setOrprNmProduto(String orprNmProduto) {
		this.orprNmProduto = orprNmProduto;
	}

	public void setVlReposicao(Double vlReposicao) {
		this.vlReposicao = vlReposicao;
	}

	public void setRastPeLoteExpediente(Double rastPeLoteExpediente) {
		this.rastPeLoteExpediente = rastPeLoteExpediente;
	}

	public Double getRastPeLoteExpediente() {
		return rastPeLoteExpediente;
	}

	public Double getLoexQtPeles() {
		return loexQtPeles;
	}

	public void setLoexQtPeles(Double loexQtPeles) {
		this.loexQtPeles = loexQtPeles;
	}

	public Double getLoexQtPeso() {
		return loexQtPeso;
	}

	public void setLoexQtPeso(Double loexQtPeso) {
		this.loexQtPeso = loexQtPeso;
	}

	public Double getLoexQtCompra() {
		return loexQtCompra;
	}

	public void setLoexQtCompra(Double loexQtCompra) {
		this.loexQtCompra = loexQtCompra;
	}

	public Integer getArtiIdDetalheCaracteristica() {
		return artiIdDetalheCaracteristica;
	}

	public void setArtiIdDetalheCaracteristica(Integer artiIdDetalheCaracteristica) {
		this.artiIdDetalheCaracteristica = artiIdDetalheCaracteristica;
	}

	public Double getArcoPeArtigoCompensacao() {
		return arcoPeArtigoCompensacao;
	}

	public void setArcoPeArtigoCompensacao(Double arcoPeArtigoCompensacao) {
		this.arcoPeArtigoCompensacao = arcoPeArtigoCompensacao;
	}

	public void setQtTotalPecas(Double qtTotalPecas) {
		this.qtTotalPecas = qtTotalPecas;
	}

	public Double getQtTotalPecas() {
		return qtTotalPecas;
	}

	public void setQtTotalArea(Double qtTotalArea) {
		this.qtTotalArea = qtTotalArea;
	}

	public Double getQtTotalArea() {
		return qtTotalArea;
	}



	public List<RendimentoClasse> getRendimentosClasses() {
		return rendimentosClasses;
	}

	public void setRendimentosClasses(List<RendimentoClasse> rendimentosClasses) {
		this.rendimentosClasses = rendimentosClasses;
	}


	public String getMaprCdDetalheCaracteristica() {
		return maprCdDetalheCaracteristica;
	}

	public void setMaprCdDetalheCaracteristica(String maprCdDetalheCaracteristica) {
		this.maprCdDetalheCaracteristica = maprCdDetalheCaracteristica;
	}

	public String getMaprNmDetalheCaracteristica() {
		return maprNmDetalheCaracteristica;
	}

	public void setMaprNmDetalheCaracteristica(String maprNmDetalheCaracteristica) {
		this.maprNmDetalheCaracteristica = maprNmDetalheCaracteristica;
	}

	public Double getQtGerencialOps() {
		return qtGerencialOps;
	}

	public void setQtGerencialOps(Double qtGerencialOps) {
		this.qtGerencialOps = qtGerencialOps;
	}

	public String getCdUnidadeMedidaGerOps() {
		return cdUnidadeMedidaGerOps;
	}

	public void setCdUnidadeMedidaGerOps(String cdUnidadeMedidaGerOps) {
		this.cdUnidadeMedidaGerOps = cdUnidadeMedidaGerOps;
	}

	public Double getQtPrincipalOps() {
		return qtPrincipalOps;
	}

	public void setQtPrincipalOps(Double qtPrincipalOps) {
		this.qtPrincipalOps = qtPrincipalOps;
	}

	public String getCdUnidadeMedidaOps() {
		return cdUnidadeMedidaOps;
	}

	public void setCdUnidadeMedidaOps(String cdUnidadeMedidaOps) {
		this.cdUnidadeMedidaOps = cdUnidadeMedidaOps;
	}
	
	/**
	 * Adds the seven cost parts, leaving out vlReposicao; the signed values are added exactly as
	 * stored, so any deduction must already be negative. Example: every part 0 gives 0, and with
	 * vlReposicao 12.5 and qtPrincipalOps 40 the method returns 500.
	 */
	public Double getVlTotal() {
		Double vlTotal = DecimalUtil.somar(4, getVlMateriaPrima(), getVlRecurtimento(), getVlAcabamento(),
				getVlOperacional(), getVlBeneficiamento(), getVlDesvalorizacaoDesclassificacao(),
				getVlRecuperacaoSubProduto());

		// A total of zero or less counts as having no cost parts, so the replacement value stands
		// in for it.
		if (vlTotal <= 0)
			vlTotal = getVlReposicaoTotal();
		return vlTotal;
	}
	
	public Double getVlReposicao() {
		return vlReposicao;
	}

	/**
	 * Replacement value for the whole principal quantity, which getVlTotal uses as its fallback.
	 */
	public Double getVlReposicaoTotal() {
		return DecimalUtil.multiplicar(this.vlReposicao, this.getQtPrincipalOps(), 2);
	}

	public Double getVlMateriaPrima() {
		return vlMateriaPrima;
	}

	public void setVlMateriaPrima(Double vlMateriaPrima) {
		this.vlMateriaPrima = vlMateriaPrima;
	}

	public Double getVlRecurtimento() {
		return vlRecurtimento;
	}

	public void setVlRecurtimento(Double vlRecurtimento) {
		this.vlRecurtimento = vlRecurtimento;
	}

	public Double getVlAcabamento() {
		return vlAcabamento;
	}

	public void setVlAcabamento(Double vlAcabamento) {
		this.vlAcabamento = vlAcabamento;
	}

	public Double getVlOperacional() {
		return vlOperacional;
	}

	public void setVlOperacional(Double vlOperacional) {
		this.vlOperacional = vlOperacional;
	}

	public Double getVlBeneficiamento() {
		return vlBeneficiamento;
	}

	public void setVlBeneficiamento(Double vlBeneficiamento) {
		this.vlBeneficiamento = vlBeneficiamento;
	}

	public Double getVlRecuperacaoSubProduto() {
		return vlRecuperacaoSubProduto;
	}

	public void setVlRecuperacaoSubProduto(Double vlRecuperacaoSubProduto) {
		this.vlRecuperacaoSubProduto = vlRecuperacaoSubProduto;
	}

	public Double getVlDesvalorizacaoDesclassificacao() {
		return vlDesvalorizacaoDesclassificacao;
	}

	public void setVlDesvalorizacaoDesclassificacao(Double vlDesvalorizacaoDesclassificacao) {
		this.vlDesvalorizacaoDesclassificacao = vlDesvalorizacaoDesclassificacao;
	}

	public CalculoRendimento getCalculoRendimento() {
		return calculoRendimento;
	}

	public void setCalculoRendimento(CalculoRendimento calculoRendimento) {
		this.calculoRendimento = calculoRendimento;
	}
	
	/**
	 * Average weight per skin times the piece count. Example: loexQtPeso 1200 over loexQtPeles 400
	 * gives 3, and qtTotalPecas 50 gives 150. There is no exception handling here, so a failure
	 * reaches the caller.
	 */
	public Double getPesoPecasOp() {
		return DecimalUtil.multiplicar(DecimalUtil.dividir(this.loexQtPeso,this.loexQtPeles, 10),this.qtTotalPecas);
	}

	/**
	 * Converts the pieces' weight into purchase units and then into money: pesoPecasOp ×
	 * loexVlUnitario × (loexQtCompra / loexQtPeso). Example: weight 150, purchase 1000 over weight
	 * 1200 gives about 0.8333, and a unit value of 6 gives about 750.
	 */
	public Double getValorPecasOp(){
		try{
			Double pesoPecasOp = getPesoPecasOp();
			return DecimalUtil.multiplicar(pesoPecasOp,DecimalUtil.multiplicar(this.loexVlUnitario, (DecimalUtil.dividir(this.loexQtCompra, this.loexQtPeso, 10))));
		}catch(Exception e) {
			return 0D;
		}
	}

	/**
	 * Rebuilds the pieces' weight as qtTotalPecas × (loexQtPeso / loexQtPeles) and relates it to
	 * qtGerencialOps. Example: 50 pieces at 3 per skin gives 150; with qtGerencialOps 300,
	 * KILO_AREA returns 0.5 and the other branch returns 2.
	 */
	public Double getRendimentoReal() {
		try {
			if(this.getCalculoRendimento() == CalculoRendimento.KILO_AREA)
				return DecimalUtil.dividir(DecimalUtil.multiplicar(this.getQtTotalPecas(), 
					DecimalUtil.dividir(this.getLoexQtPeso(), this.getLoexQtPeles(), 8), 8), this.getQtGerencialOps(),2);
			else
				return DecimalUtil.dividir(this.getQtGerencialOps(), 
						DecimalUtil.multiplicar(this.getQtTotalPecas(),DecimalUtil.dividir(this.getLoexQtPeso(), this.getLoexQtPeles(), 8),8),2);
		}catch(Exception e) {
			// Any exception in either formula makes the yield 0, so a 0 here can mean a real zero
			// or a calculation that could not be done.
			return 0D;
		}
	}

	/**
	 * Lot matching that is separate from equals and hashCode. Two rows match when their lot ids
	 * are equal, or, failing that, when shipment number, year, company letter and lot sequence all
	 * match. The fields of this instance are dereferenced directly, so they must be set; a null
	 * argument returns false.
	 */
	public boolean equalsLoteExpediente(RendimentoQuiloMetroQuadradoRepView obj){
	    if (obj == null) {
	        return false;
	    }

	    if (this == obj) {
	        return true;
	    }
	    
	    // Because of the short-circuit, the composite key is only compared when the lot ids
	    // differ.
	    return  loexIdLoteExpediente.equals(obj.getLoexIdLoteExpediente()) || (
					expeNrExpediente.equals(obj.getExpeNrExpediente()) && expeNrAno.equals(obj.getExpeNrAno()) &&
							expeCdLetraEmpresa.equals(obj.getExpeCdLetraEmpresa()) &&
							loexSqLoteExpediente.equals(obj.getLoexSqLoteExpediente()));
	}
	
	/**
	 * Creates the list on first use and appends in call order; it does not check for duplicates,
	 * so adding the same class twice stores it twice.
	 */
	public void addRendimentoClasse(RendimentoClasse rendimentoClasse) {
		if(this.rendimentosClasses == null) 
			this.rendimentosClasses = new ArrayList<>();
		
		this.rendimentosClasses.add(rendimentoClasse);
	}
	

}
