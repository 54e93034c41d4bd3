/*
 * Builds one report row that sums a production order's cost entries into BigDecimal buckets by
 * category and exposes the order's details and per-unit values. Callers pass each
 * ConsultaCustoOPRepDTO to addValor. That method keeps the DTO in listCusto and hands it to
 * addValorSaida, which adds the value to vlTotal and to the one bucket chosen by its TipoCusto
 * (and, for operational costs, by its value type). putValueLikeTipoCustoOrdemProducao writes a
 * bucket directly instead. Descriptive getters read the ordemProducao inherited from the
 * superclass, and the unit getters pass each bucket to the inherited getValorUnitarioCalculado.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.custo.report.view.abstractView.AbstractMovimentoConsultaCustoOPReportView;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MovimentoConsultaCustoOPSinteticoReportView extends AbstractMovimentoConsultaCustoOPReportView implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Per-category accumulators; the constructor starts eleven of them at zero, so addValorSaida
	 * adds to a value rather than a null from the first entry.
	 */
	private BigDecimal vlMateriaPrima;
	private BigDecimal vlRecurtimento;
	private BigDecimal vlAcabamento;
	private BigDecimal vlOperacionalDireto;
	private BigDecimal vlOperacionalIndireto;
	private BigDecimal vlBeneficiamento;
	private BigDecimal vlSubproduto;
	private BigDecimal vlDesclassificacao;
	private BigDecimal vlDesvalorizacao;
	private BigDecimal vlDesvalorizacaoDesclassificacao;
	private BigDecimal vlEncerramento;
	/**
	 * Running sum of every value passed through addValor, whatever its cost type; the constructor
	 * does not set it.
	 */
	private BigDecimal vlTotal;
	/**
	 * Every DTO given to addValor, in call order; a DTO added twice appears twice.
	 */
	private List<ConsultaCustoOPRepDTO> listCusto= new ArrayList<ConsultaCustoOPRepDTO>(); 
	
	/**
	 * Hands the quantity kind to the superclass, then zeroes the category buckets before any entry
	 * is summed.
	 */
	public MovimentoConsultaCustoOPSinteticoReportView(PrincipalGerencial principalGerencial){
		super(principalGerencial);
		vlMateriaPrima = new BigDecimal("0");
		vlRecurtimento = new BigDecimal("0");
		vlAcabamento = new BigDecimal("0"); 
		vlOperacionalDireto = new BigDecimal("0");
		vlOperacionalIndireto = new BigDecimal("0");
		vlBeneficiamento = new BigDecimal("0");
		vlSubproduto = new BigDecimal("0");
		vlDesclassificacao = new BigDecimal("0");
		vlDesvalorizacao = new BigDecimal("0"); 
		vlEncerramento = new BigDecimal("0"); 
		vlDesvalorizacaoDesclassificacao = new BigDecimal("0"); 
	}
	
	public BigDecimal getVlMateriaPrima() {
		return vlMateriaPrima;
	}
	
	public void setVlMateriaPrima(BigDecimal vlMateriaPrima) {
		this.vlMateriaPrima = vlMateriaPrima;
	}
	
	public BigDecimal getVlRecurtimento() {
		return vlRecurtimento;
	}
	
	public void setVlRecurtimento(BigDecimal vlRecurtimento) {
		this.vlRecurtimento = vlRecurtimento;
	}
	
	public BigDecimal getVlAcabamento() {
		return vlAcabamento;
	}
	
	public void setVlAcabamento(BigDecimal vlAcabamento) {
		this.vlAcabamento = vlAcabamento;
	}
	
	public BigDecimal getVlOperacionalDireto() {
		return vlOperacionalDireto;
	}
	
	public void setVlOperacionalDireto(BigDecimal vlOperacionalDireto) {
		this.vlOperacionalDireto = vlOperacionalDireto;
	}
	
	public BigDecimal getVlBeneficiamento() {
		return vlBeneficiamento;
	}
	
	public void setVlBeneficiamento(BigDecimal vlBeneficiamento) {
		this.vlBeneficiamento = vlBeneficiamento;
	}
	
	public BigDecimal getVlSubproduto() {
		return vlSubproduto;
	}
	
	public void setVlSubproduto(BigDecimal vlSubproduto) {
		this.vlSubproduto = vlSubproduto;
	}
	
	public BigDecimal getVlDesclassificacao() {
		return vlDesclassificacao;
	}
	
	public void setVlDesclassificacao(BigDecimal vlDesclassificacao) {
		this.vlDesclassificacao = vlDesclassificacao;
	}
	
	public BigDecimal getVlDesvalorizacao() {
		return vlDesvalorizacao;
	}
	
	public void setVlDesvalorizacao(BigDecimal vlDesvalorizacao) {
		this.vlDesvalorizacao = vlDesvalorizacao;
	}
	
	public BigDecimal getVlEncerramento() {
		return vlEncerramento;
	}

	public void setVlEncerramento(BigDecimal vlEncerramento) {
		this.vlEncerramento = vlEncerramento;
	}

	/**
	 * Overwrites the bucket instead of adding to it, for six cost types only: OPERACIONAL lands in
	 * the direct bucket, every other type is ignored, and vlTotal and listCusto stay as they are.
	 * Example: after addValor with ACABAMENTO 30, calling this with ACABAMENTO 10 leaves
	 * vlAcabamento at 10 while vlTotal still holds the 30.
	 */
	public void putValueLikeTipoCustoOrdemProducao(BigDecimal valor, TipoCusto tipoCustoOrdemProducao) {
		
		switch (tipoCustoOrdemProducao) {
			case MATERIA_PRIMA:
				setVlMateriaPrima(valor);
				break;
			case RECURTIMENTO:
				setVlRecurtimento(valor);
				break;
			case ACABAMENTO:
				setVlAcabamento(valor);
				break;
			case OPERACIONAL:
				setVlOperacionalDireto(valor);
				break;
			case BENEFICIAMENTO:
				setVlBeneficiamento(valor);
				break;
			case SUB_PRODUTO:
				setVlSubproduto(valor);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Reads the order held by the superclass and renders its number as text.
	 */
	public String getNrOp() {
		return ordemProducao.getNrOrdemProducao().toString();
	}
	
	
	public String getTipoOp() {
		return ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao();
	}
	
	
	/**
	 * Renders the status enum found from the order's stored situation code, in the view's locale
	 * when one is set and otherwise in the JVM default.
	 */
	public String getStatusOp() {
		Locale locale = getLocale();
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return SituacaoOrdemProducao.value(ordemProducao.getDmSituacao()).toString(locale);
	}
	
	
	public String getNmCliente() {
		return ordemProducao.getCliente().getNmRazaoSocial();
	}

	public String getNmArtigo() {
		return ordemProducao.getArtigo().getNmDetalheCaracteristica();
	}
	
	/**
	 * An order with no colour yields an empty string, so the report cell shows blank.
	 */
	public String getCor() {
		if(ordemProducao.getCor()!=null){
		return ordemProducao.getCor().getNmDetalheCaracteristica();
		}
		return "";
	}
	
	/**
	 * A missing final thickness likewise gives an empty string instead of formatted text.
	 */
	public String getEspessuraFinal() {
		return getOrdemProducao().getEspessuraFinal() != null ? getOrdemProducao().getEspessuraFinal().toFormattedString() : "";
	}


	/**
	 * Each unit getter sends its bucket to the inherited getValorUnitarioCalculado, so every one
	 * of them follows the same rule from total to per-unit value.
	 */
	public Double getVlUnitarioMateriaPrima() {
		return getValorUnitarioCalculado(getVlMateriaPrima());
	}
	
	public Double getVlUnitarioRecurtimento() {
		return getValorUnitarioCalculado(getVlRecurtimento());
	}
	
	public Double getVlUnitarioAcabamento() {
		return getValorUnitarioCalculado(getVlAcabamento());
	}
	
	public Double getVlUnitarioOperacionalDireto() {
		return getValorUnitarioCalculado(getVlOperacionalDireto());
	}
	
	public Double getVlUnitarioOperacionalIndireto() {
		return getValorUnitarioCalculado(getVlOperacionalIndireto());
	}
	
	public Double getVlUnitarioBeneficiamento() {
		return getValorUnitarioCalculado(getVlBeneficiamento());
	}
	
	public Double getVlUnitarioSubproduto() {
		return getValorUnitarioCalculado(getVlSubproduto());
	}
	
	public Double getVlUnitarioDesclassificacao() {
		return getValorUnitarioCalculado(getVlDesclassificacao());
	}

	public Double getVlUnitarioDesvalorizacaoDesclassificacao() {
		return getValorUnitarioCalculado(getVlDesvalorizacaoDesclassificacao());
	}
	
	public Double getVlUnitarioDesvalorizacao() {
		return getValorUnitarioCalculado(getVlDesvalorizacao());
	}
	
	public Double getVlUnitarioEncerramento() {
		return getValorUnitarioCalculado(getVlEncerramento());
	}
	
	
	/**
	 * Replaces the superclass version so that the unit total comes from this view's own vlTotal.
	 */
	@Override
	public Double getVlUnitarioTotal() {
		return getValorUnitarioCalculado(getVlTotal());
	}
	

	/**
	 * Stores the DTO first and then sums it, so the list and the sums grow together, one entry per
	 * call.
	 */
	public void addValor(ConsultaCustoOPRepDTO dto) {
		listCusto.add(dto);
		addValorSaida(dto);
	}
	
	private void addValorSaida(ConsultaCustoOPRepDTO dto) {
		
		BigDecimal valor = dto.getValor();
		
		// The total takes the value with its original sign before the switch runs, so a
		// SUB_PRODUTO entry of 50 adds 50 here and -50 to vlSubproduto.
		setVlTotal(DecimalUtil.somar(getVlTotal(), valor, 16));
		
		// A null cost type makes this switch throw NullPointerException after vlTotal has already
		// been updated.
		switch (dto.getTipoCustoOrdemProducao()) {
			// Eight cost types fold into vlMateriaPrima; from the zeroed start, MATERIA_PRIMA 100
			// then IMPOSTO 20 leaves it at 120.
			case MATERIA_PRIMA:
			case COMISSAO:
			case IMPORTACAO:
			case IMPOSTO:
			case TRANSPORTE: 
			case CUSTO_BANCARIO:
			case OUTRAS_DESPESAS:
			case DESCONTO:
				setVlMateriaPrima(DecimalUtil.somar(getVlMateriaPrima(), valor, 16));
				break;
			case RECURTIMENTO:
				setVlRecurtimento(DecimalUtil.somar(getVlRecurtimento(), valor, 16));
				break;
			case ACABAMENTO:
				setVlAcabamento(DecimalUtil.somar(getVlAcabamento(), valor, 16));
				break;
			case OPERACIONAL:
				// Operational costs split by value type: GASTOS_GERAIS_FABRICACAO and
				// MAO_DE_OBRA_INDIRETA go to the indirect bucket, MAO_DE_OBRA_DIRETA and
				// OUTRAS_VARIAVEIS to the direct one, and any other value type reaches only
				// vlTotal.
				switch (dto.getTipoValorCusto()) {
					case GASTOS_GERAIS_FABRICACAO:
					case MAO_DE_OBRA_INDIRETA:
						setVlOperacionalIndireto(DecimalUtil.somar(getVlOperacionalIndireto(), valor, 16));
						break;
					case MAO_DE_OBRA_DIRETA:
					case OUTRAS_VARIAVEIS:
						setVlOperacionalDireto(DecimalUtil.somar(getVlOperacionalDireto(), valor, 16));
						break;
					default:
						break;
				}
				break;
			case BENEFICIAMENTO:
				setVlBeneficiamento(DecimalUtil.somar(getVlBeneficiamento(), valor, 16));
				break;
			case SUB_PRODUTO:
				// the sub-product value is accumulated with inverted sign
				valor = new BigDecimal(DecimalUtil.multiplicar(valor, -1).doubleValue());
				setVlSubproduto(DecimalUtil.somar(getVlSubproduto(), valor, 16));
				break;
			case DESVALORIZACAO_DESCLASSIFICACAO:
				setVlDesvalorizacaoDesclassificacao(DecimalUtil.somar(getVlDesvalorizacaoDesclassificacao(), valor, 16));
				break;
			// These two devaluation kinds share vlDesvalorizacao, kept apart from
			// DESVALORIZACAO_DESCLASSIFICACAO, which has its own bucket.
			case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE:
			case DESVALORIZACAO_TARIFA_COMPRA:
				setVlDesvalorizacao(DecimalUtil.somar(getVlDesvalorizacao(), valor, 16));
				break;
		
		// Any cost type not listed above counts only in vlTotal.
		default:
			break;
		}
		
	}

	public BigDecimal getVlOperacionalIndireto() {
		return vlOperacionalIndireto;
	}

	public void setVlOperacionalIndireto(BigDecimal vlOperacionalIndireto) {
		this.vlOperacionalIndireto = vlOperacionalIndireto;
	}

	public BigDecimal getVlDesvalorizacaoDesclassificacao() {
		return vlDesvalorizacaoDesclassificacao;
	}
	
	public void setVlDesvalorizacaoDesclassificacao(BigDecimal vlDesvalorizacaoDesclassificacao) {
		this.vlDesvalorizacaoDesclassificacao = vlDesvalorizacaoDesclassificacao;
	}

	public BigDecimal getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(BigDecimal vlTotal) {
		this.vlTotal = vlTotal;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter the kept DTOs
	 * but never the sums.
	 */
	public List<ConsultaCustoOPRepDTO> getListCusto() {
		return listCusto;
	}

}
