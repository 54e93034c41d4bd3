/*
 * Builds the printable weighing receipt for one PlanoCargaItemVeiculo. The static factory walks
 * from the vehicle row up to its PlanoCargaItem, PlanoCarga and Empresa, copying company address,
 * supplier, carrier, product, weights, invoice data and unit codes into a new instance. It fills
 * the fields inherited from ComprovantePesagemAbstract and those declared here in one pass. Dates
 * are turned into text at build time, so the receipt holds no date objects.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.format.DateTimeFormat;

public class ComprovantePesagemCouro extends ComprovantePesagemAbstract {

	private String dataSaida;

	private String notaFiscal;

	/**
	 * Invoice quantity in the unit code kept in unidadeMedida; quantidadeGerencial pairs with
	 * unidadeMedidaGer the same way.
	 */
	private Double quantidade;

	private Double quantidadeGerencial;
	
	private Double pesoEscorrido;
	
	/*
	 * Peso Escorrido Ajustado
	 */
	private Double pesoEntrada;
	
	private String tipoProduto;
	
	/**
	 * The factory builds this label from the plan's formatted string, a hyphen, then the item
	 * number; for example, plan text "P" and item 3 give "P-3".
	 */
	private String itemPlanoCargaToFormattedString;

	/**
	 * After the factory runs this is never null, because a missing value on the PlanoCargaItem
	 * becomes 0.0.
	 */
	private Double peRecorteFornecedor;
	
	private SimNao dmPesagemManualEscorrido;

	private String unidadeMedida;

	private String unidadeMedidaGer;

	
	public void setPeRecorteFornecedor(Double peRecorteFornecedor) {
		this.peRecorteFornecedor = peRecorteFornecedor;
	}
	
	public Double getPeRecorteFornecedor() {
		return peRecorteFornecedor;
	}
	
	/**
	 * Overrides the parent's exit-date accessors and backs them with this class's own field, so
	 * reads and writes made through either type land here.
	 */
	@Override
	public String getDataSaida() {
		return dataSaida;
	}
	
	@Override
	public void setDataSaida(String dataSaida) {
		this.dataSaida = dataSaida;
	}
	
	public String getNotaFiscal() {
		return notaFiscal;
	}
	
	public void setNotaFiscal(String notaFiscal) {
		this.notaFiscal = notaFiscal;
	}
	
	public Double getQuantidade() {
		return quantidade;
	}
	
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	
	public Double getQuantidadeGerencial() {
		return quantidadeGerencial;
	}
	
	public void setQuantidadeGerencial(Double quantidadeGerencial) {
		this.quantidadeGerencial = quantidadeGerencial;
	}
	
	public Double getPesoEscorrido() {
		return pesoEscorrido;
	}
	
	public void setPesoEscorrido(Double pesoEscorrido) {
		this.pesoEscorrido = pesoEscorrido;
	}
	
	public Double getPesoEntrada() {
		return pesoEntrada;
	}
	
	public void setPesoEntrada(Double pesoEntrada) {
		this.pesoEntrada = pesoEntrada;
	}
	
	public String getTipoProduto() {
		return tipoProduto;
	}
	
	public void setTipoProduto(String tipoProduto) {
		this.tipoProduto = tipoProduto;
	}
	
	public String getItemPlanoCargaToFormattedString() {
		return itemPlanoCargaToFormattedString;
	}
	
	public void setItemPlanoCargaToFormattedString(String itemPlanoCargaToFormattedString) {
		this.itemPlanoCargaToFormattedString = itemPlanoCargaToFormattedString;
	}
	
	/**
	 * Subtracts pesoTara from pesoEntrada, the adjusted escorrido weight; pesoLiquido is not read.
	 * The work is delegated to DecimalUtil.subtrair with 3 as its first argument, and that helper
	 * decides how nulls and rounding come out.
	 */
	public Double getPesoLiquidoMenosPesoTara() {
		return DecimalUtil.subtrair(3, getPesoEntrada(), getPesoTara());
	}

	public void setDmPesagemManualEscorrido(SimNao dmPesagemManualEscorrido) {
		this.dmPesagemManualEscorrido = dmPesagemManualEscorrido;
	}
	
	public SimNao getDmPesagemManualEscorrido() {
		return dmPesagemManualEscorrido;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(String unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	/**
	 * Every link in the chain is dereferenced directly, so a null plan item, plan, company, city,
	 * supplier, carrier, product, group or unit throws NullPointerException.
	 */
	public static ComprovantePesagemCouro createFromPlanoCargaItemVeiculo(PlanoCargaItemVeiculo planoCargaItemVeiculo) {
		Empresa empresa = planoCargaItemVeiculo.getPlanoCargaItem().getPlanoCarga().getEmpresa();
		
		PlanoCargaItem planoCargaItem = planoCargaItemVeiculo.getPlanoCargaItem();
		
		ComprovantePesagemCouro comprovante = new ComprovantePesagemCouro();
		comprovante.setCep(empresa.getDmCep());
		comprovante.setCidade(empresa.getCidade().getNmCidade());
		comprovante.setEndereco(empresa.getTxEndereco());
		comprovante.setNumero(empresa.getNrEndereco());
		comprovante.setRazaoSocial(empresa.getNmRazaoSocial());
		
		comprovante.setFornecedor(planoCargaItem.getPessoaFornecedor().getNmRazaoSocial());
		comprovante.setProduto(planoCargaItem.getProduto());
		comprovante.setTipoProduto(planoCargaItem.getProduto().getGrupoProduto().getNmGrupoProduto());
		comprovante.setTransportadora(planoCargaItem.getPessoaTransportador().getNmRazaoSocial());
		comprovante.setItemPlanoCargaToFormattedString(planoCargaItem.getPlanoCarga().toFormattedString() + "-" + planoCargaItem.getNumeroItem());
		
		// Both timestamps use Joda's short date-time style, which follows the default locale, so
		// the same moment prints differently on servers with different locales.
		comprovante.setDataChegada(DateTimeFormat.shortDateTime().print(planoCargaItemVeiculo.getDtRecebimento()));
		comprovante.setDataSaida(DateTimeFormat.shortDateTime().print(planoCargaItemVeiculo.getDtSaidaCaminhaoFornecedor()));
		comprovante.setMotorista(planoCargaItemVeiculo.getTxNmMotorista());
		comprovante.setObservacoes(planoCargaItemVeiculo.getObservacoes());
		comprovante.setPesoBruto(planoCargaItemVeiculo.getPesoBruto());
		comprovante.setPesoEscorrido(planoCargaItemVeiculo.getPesoEscorrido());
		// pesoEntrada takes the adjusted escorrido weight, and getPesoLiquidoMenosPesoTara later
		// reads it from here.
		comprovante.setPesoEntrada(planoCargaItemVeiculo.getPesoEscorridoAjustado());
		comprovante.setPesoLiquido(planoCargaItemVeiculo.getPesoLiquido());
		comprovante.setPesoTara(planoCargaItemVeiculo.getPesoTara());
		comprovante.setVeiculo(planoCargaItemVeiculo.getTxVeiculoTransportador());
		
		comprovante.setNotaFiscal(planoCargaItemVeiculo.getNrNotaFiscal());
		comprovante.setQuantidade(planoCargaItemVeiculo.getQtNotaFiscal());
		// The unit comes from the item's product rather than the vehicle row, so every vehicle of
		// the same PlanoCargaItem gets the same unit code.
		comprovante.setUnidadeMedida(planoCargaItemVeiculo.getPlanoCargaItem().getProduto().getUnidadeMedida().getCdUnidadeMedida());
		
		comprovante.setQuantidadeGerencial(planoCargaItemVeiculo.getQtNotaFiscalGer());
		comprovante.setUnidadeMedidaGer(planoCargaItemVeiculo.getPlanoCargaItem().getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
		
		comprovante.setDmPesagemManualEscorrido(planoCargaItemVeiculo.getDmPesagemManualEscorrido());
		// A null value maps to 0d, and anything else is unboxed through doubleValue.
		comprovante.setPeRecorteFornecedor(planoCargaItem.getPeRecortePessoaEmpresa() == null ? 0d : planoCargaItem.getPeRecortePessoaEmpresa().doubleValue());
		return comprovante;
	}

}
