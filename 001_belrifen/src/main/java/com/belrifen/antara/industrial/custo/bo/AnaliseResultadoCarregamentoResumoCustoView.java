/*
 * Gathers the cost figures of one Batch into a single summary. Each of ten cost groups holds three
 * values: average cost, replacement price and last purchase price. A summary is made by forBatch
 * and then filled by passing AnaliseResultadoCarregamentoCustoView entries to somaCusto. somaCusto
 * routes each entry by its cost type into one group, and depending on the group it either adds to
 * the stored values or overwrites them. An output quantity is kept separately and grows through
 * addQtdeSaidaBatchGer. Every figure starts at zero, so a group that receives no entry reads as 0.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class AnaliseResultadoCarregamentoResumoCustoView {

	/**
	 * The batch these figures belong to. It is set by forBatch or setBatch, and no calculation
	 * here reads it.
	 */
	private Batch batch;
	
	/**
	 * Factory that sets only the batch and leaves every figure at its zero default. The batch
	 * argument is stored as given, with no null check.
	 */
	public static AnaliseResultadoCarregamentoResumoCustoView forBatch(Batch batch) {
		final AnaliseResultadoCarregamentoResumoCustoView resumo = new AnaliseResultadoCarregamentoResumoCustoView();
		
		resumo.setBatch(batch);
		
		return resumo;
	}
	
	/**
	 * Running output quantity. It starts at 0 and grows through addQtdeSaidaBatchGer. The setter
	 * accepts null, and addQtdeSaidaBatchGer then restarts the sum from zero.
	 */
	private Double qtdeSaidaBatchGer = 0D;
	
	/**
	 * Each group keeps the same trio: average cost, replacement price, last purchase. These are
	 * boxed Double fields starting at 0D. The adding branches of somaCusto unbox the current
	 * value, so a group set to null through its setter throws NullPointerException on its next
	 * addition.
	 */
	private Double vlCustoMedioMateriaPrima = 0D;
	private Double vlPrecoReposicaoMateriaPrima = 0D;
	private Double vlUltimaCompraMateriaPrima = 0D;
	
	/**
	 * Re-tanning group. somaCusto overwrites it, so when several RECURTIMENTO entries are passed
	 * only the last one's values remain.
	 */
	private Double vlCustoMedioRecurtimento = 0D;
	private Double vlPrecoReposicaoRecurtimento= 0D;
	private Double vlUltimaCompraRecurtimento = 0D;
	
	/**
	 * Finishing group. It is also overwritten per entry: ACABAMENTO entries with average cost 100
	 * and then 40 leave 40, not 140.
	 */
	private Double vlCustoMedioAcabamento = 0D;
	private Double vlPrecoReposicaoAcabamento = 0D;
	private Double vlUltimaCompraAcabamento = 0D;
	
	/**
	 * Direct operational group. It accumulates OPERACIONAL entries whose subtype is
	 * MAO_DE_OBRA_DIRETA or OUTRAS_VARIAVEIS, and entries with no subtype at all.
	 */
	private Double vlCustoMedioOperacional = 0D;
	private Double vlPrecoReposicaoOperacional = 0D;
	private Double vlUltimaCompraOperacional = 0D;
	
	/**
	 * Indirect operational group. It accumulates OPERACIONAL entries whose subtype is
	 * MAO_DE_OBRA_INDIRETA or GASTOS_GERAIS_FABRICACAO.
	 */
	private Double vlCustoMedioOperacionalIndireto = 0D;
	private Double vlPrecoReposicaoOperacionalIndireto = 0D;
	private Double vlUltimaCompraOperacionalIndireto = 0D;

	/**
	 * By-product group. somaCusto overwrites it with each SUB_PRODUTO entry.
	 */
	private Double vlCustoMedioSubProduto = 0D;
	private Double vlPrecoReposicaoSubProduto = 0D;
	private Double vlUltimaCompraSubProduto = 0D;
	
	/**
	 * Processing group. somaCusto overwrites it with each BENEFICIAMENTO entry.
	 */
	private Double vlCustoMedioBeneficiamento = 0D;
	private Double vlPrecoReposicaoBeneficiamento = 0D;
	private Double vlUltimaCompraBeneficiamento = 0D;

	private Double vlCustoMedioDesclassificacao = 0D;
	private Double vlPrecoReposicaoDesclassificacao = 0D;
	private Double vlUltimaCompraDesclassificacao = 0D;
	
	/**
	 * Devaluation group. It sums entries of both DESVALORIZACAO_TARIFA_COMPRA and
	 * DESVALORIZACAO_POR_RATEIO_CUSTO_FASE, so these two types cannot be told apart after summing.
	 */
	private Double vlCustoMedioDesvalorizacao = 0D;
	private Double vlPrecoReposicaoDesvalorizacao = 0D;
	private Double vlUltimaCompraDesvalorizacao = 0D;

	/**
	 * Receives only DESVALORIZACAO_DESCLASSIFICACAO entries, and each entry overwrites the
	 * previous one rather than adding to it.
	 */
	private Double vlCustoMedioDesvalorizacaoDesclassificacao = 0D;
	private Double vlPrecoReposicaoDesvalorizacaoDesclassificacao = 0D;
	private Double vlUltimaCompraDesvalorizacaoDesclassificacao = 0D;



	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Double getVlCustoMedioMateriaPrima() {
		return vlCustoMedioMateriaPrima;
	}

	public void setVlCustoMedioMateriaPrima(Double vlCustoMedioMateriaPrima) {
		this.vlCustoMedioMateriaPrima = vlCustoMedioMateriaPrima;
	}

	public Double getVlPrecoReposicaoMateriaPrima() {
		return vlPrecoReposicaoMateriaPrima;
	}

	public void setVlPrecoReposicaoMateriaPrima(Double vlPrecoReposicaoMateriaPrima) {
		this.vlPrecoReposicaoMateriaPrima = vlPrecoReposicaoMateriaPrima;
	}

	public Double getVlUltimaCompraMateriaPrima() {
		return vlUltimaCompraMateriaPrima;
	}

	public void setVlUltimaCompraMateriaPrima(Double vlUltimaCompraMateriaPrima) {
		this.vlUltimaCompraMateriaPrima = vlUltimaCompraMateriaPrima;
	}

	public Double getVlCustoMedioRecurtimento() {
		return vlCustoMedioRecurtimento;
	}

	public void setVlCustoMedioRecurtimento(Double vlCustoMedioRecurtimento) {
		this.vlCustoMedioRecurtimento = vlCustoMedioRecurtimento;
	}

	public Double getVlPrecoReposicaoRecurtimento() {
		return vlPrecoReposicaoRecurtimento;
	}

	public void setVlPrecoReposicaoRecurtimento(Double vlPrecoReposicaoRecurtimento) {
		this.vlPrecoReposicaoRecurtimento = vlPrecoReposicaoRecurtimento;
	}

	public Double getVlUltimaCompraRecurtimento() {
		return vlUltimaCompraRecurtimento;
	}

	public void setVlUltimaCompraRecurtimento(Double vlUltimaCompraRecurtimento) {
		this.vlUltimaCompraRecurtimento = vlUltimaCompraRecurtimento;
	}

	public Double getVlCustoMedioAcabamento() {
		return vlCustoMedioAcabamento;
	}

	public void setVlCustoMedioAcabamento(Double vlCustoMedioAcabamento) {
		this.vlCustoMedioAcabamento = vlCustoMedioAcabamento;
	}

	public Double getVlPrecoReposicaoAcabamento() {
		return vlPrecoReposicaoAcabamento;
	}

	public void setVlPrecoReposicaoAcabamento(Double vlPrecoReposicaoAcabamento) {
		this.vlPrecoReposicaoAcabamento = vlPrecoReposicaoAcabamento;
	}

	public Double getVlUltimaCompraAcabamento() {
		return vlUltimaCompraAcabamento;
	}

	public void setVlUltimaCompraAcabamento(Double vlUltimaCompraAcabamento) {
		this.vlUltimaCompraAcabamento = vlUltimaCompraAcabamento;
	}

	public Double getVlCustoMedioOperacional() {
		return vlCustoMedioOperacional;
	}

	public void setVlCustoMedioOperacional(Double vlCustoMedioOperacional) {
		this.vlCustoMedioOperacional = vlCustoMedioOperacional;
	}

	public Double getVlPrecoReposicaoOperacional() {
		return vlPrecoReposicaoOperacional;
	}

	public void setVlPrecoReposicaoOperacional(Double vlPrecoReposicaoOperacional) {
		this.vlPrecoReposicaoOperacional = vlPrecoReposicaoOperacional;
	}

	public Double getVlUltimaCompraOperacional() {
		return vlUltimaCompraOperacional;
	}

	public void setVlUltimaCompraOperacional(Double vlUltimaCompraOperacional) {
		this.vlUltimaCompraOperacional = vlUltimaCompraOperacional;
	}

	public Double getVlCustoMedioOperacionalIndireto() {
		return vlCustoMedioOperacionalIndireto;
	}

	public void setVlCustoMedioOperacionalIndireto(Double vlCustoMedioOperacionalIndireto) {
		this.vlCustoMedioOperacionalIndireto = vlCustoMedioOperacionalIndireto;
	}

	public Double getVlPrecoReposicaoOperacionalIndireto() {
		return vlPrecoReposicaoOperacionalIndireto;
	}

	public void setVlPrecoReposicaoOperacionalIndireto(Double vlPrecoReposicaoOperacionalIndireto) {
		this.vlPrecoReposicaoOperacionalIndireto = vlPrecoReposicaoOperacionalIndireto;
	}

	public Double getVlUltimaCompraOperacionalIndireto() {
		return vlUltimaCompraOperacionalIndireto;
	}

	public void setVlUltimaCompraOperacionalIndireto(Double vlUltimaCompraOperacionalIndireto) {
		this.vlUltimaCompraOperacionalIndireto = vlUltimaCompraOperacionalIndireto;
	}

	public Double getVlCustoMedioSubProduto() {
		return vlCustoMedioSubProduto;
	}

	public void setVlCustoMedioSubProduto(Double vlCustoMedioSubProduto) {
		this.vlCustoMedioSubProduto = vlCustoMedioSubProduto;
	}

	public Double getVlPrecoReposicaoSubProduto() {
		return vlPrecoReposicaoSubProduto;
	}

	public void setVlPrecoReposicaoSubProduto(Double vlPrecoReposicaoSubProduto) {
		this.vlPrecoReposicaoSubProduto = vlPrecoReposicaoSubProduto;
	}

	public Double getVlUltimaCompraSubProduto() {
		return vlUltimaCompraSubProduto;
	}

	public void setVlUltimaCompraSubProduto(Double vlUltimaCompraSubProduto) {
		this.vlUltimaCompraSubProduto = vlUltimaCompraSubProduto;
	}

	public Double getVlCustoMedioBeneficiamento() {
		return vlCustoMedioBeneficiamento;
	}

	public void setVlCustoMedioBeneficiamento(Double vlCustoMedioBeneficiamento) {
		this.vlCustoMedioBeneficiamento = vlCustoMedioBeneficiamento;
	}

	public Double getVlPrecoReposicaoBeneficiamento() {
		return vlPrecoReposicaoBeneficiamento;
	}

	public void setVlPrecoReposicaoBeneficiamento(Double vlPrecoReposicaoBeneficiamento) {
		this.vlPrecoReposicaoBeneficiamento = vlPrecoReposicaoBeneficiamento;
	}

	public Double getVlUltimaCompraBeneficiamento() {
		return vlUltimaCompraBeneficiamento;
	}

	public void setVlUltimaCompraBeneficiamento(Double vlUltimaCompraBeneficiamento) {
		this.vlUltimaCompraBeneficiamento = vlUltimaCompraBeneficiamento;
	}

	public Double getVlCustoMedioDesclassificacao() {
		return vlCustoMedioDesclassificacao;
	}

	public void setVlCustoMedioDesclassificacao(Double vlCustoMedioDesclassificacao) {
		this.vlCustoMedioDesclassificacao = vlCustoMedioDesclassificacao;
	}

	public Double getVlPrecoReposicaoDesclassificacao() {
		return vlPrecoReposicaoDesclassificacao;
	}

	public void setVlPrecoReposicaoDesclassificacao(Double vlPrecoReposicaoDesclassificacao) {
		this.vlPrecoReposicaoDesclassificacao = vlPrecoReposicaoDesclassificacao;
	}

	public Double getVlUltimaCompraDesclassificacao() {
		return vlUltimaCompraDesclassificacao;
	}

	public void setVlUltimaCompraDesclassificacao(Double vlUltimaCompraDesclassificacao) {
		this.vlUltimaCompraDesclassificacao = vlUltimaCompraDesclassificacao;
	}

	public Double getVlCustoMedioDesvalorizacao() {
		return vlCustoMedioDesvalorizacao;
	}

	public void setVlCustoMedioDesvalorizacao(Double vlCustoMedioDesvalorizacao) {
		this.vlCustoMedioDesvalorizacao = vlCustoMedioDesvalorizacao;
	}

	public Double getVlPrecoReposicaoDesvalorizacao() {
		return vlPrecoReposicaoDesvalorizacao;
	}

	public void setVlPrecoReposicaoDesvalorizacao(Double vlPrecoReposicaoDesvalorizacao) {
		this.vlPrecoReposicaoDesvalorizacao = vlPrecoReposicaoDesvalorizacao;
	}

	public Double getVlUltimaCompraDesvalorizacao() {
		return vlUltimaCompraDesvalorizacao;
	}

	public void setVlUltimaCompraDesvalorizacao(Double vlUltimaCompraDesvalorizacao) {
		this.vlUltimaCompraDesvalorizacao = vlUltimaCompraDesvalorizacao;
	}

	public Double getVlCustoMedioDesvalorizacaoDesclassificacao() {
		return vlCustoMedioDesvalorizacaoDesclassificacao;
	}

	public void setVlCustoMedioDesvalorizacaoDesclassificacao(Double vlCustoMedioDesvalorizacaoDesclassificacao) {
		this.vlCustoMedioDesvalorizacaoDesclassificacao = vlCustoMedioDesvalorizacaoDesclassificacao;
	}

	public Double getVlPrecoReposicaoDesvalorizacaoDesclassificacao() {
		return vlPrecoReposicaoDesvalorizacaoDesclassificacao;
	}

	public void setVlPrecoReposicaoDesvalorizacaoDesclassificacao(Double vlPrecoReposicaoDesvalorizacaoDesclassificacao) {
		this.vlPrecoReposicaoDesvalorizacaoDesclassificacao = vlPrecoReposicaoDesvalorizacaoDesclassificacao;
	}

	public Double getVlUltimaCompraDesvalorizacaoDesclassificacao() {
		return vlUltimaCompraDesvalorizacaoDesclassificacao;
	}

	public void setVlUltimaCompraDesvalorizacaoDesclassificacao(Double vlUltimaCompraDesvalorizacaoDesclassificacao) {
		this.vlUltimaCompraDesvalorizacaoDesclassificacao = vlUltimaCompraDesvalorizacaoDesclassificacao;
	}

	public Double getQtdeSaidaBatchGer() {
		return qtdeSaidaBatchGer;
	}

	public void setQtdeSaidaBatchGer(Double qtdeSaidaBatchGer) {
		this.qtdeSaidaBatchGer = qtdeSaidaBatchGer;
	}
	
	/**
	 * Adds the given quantity to the running total through DecimalUtil.somar, passing 2 as its
	 * third argument; how precision and a null argument are handled depends on that method. For
	 * example, a stored 10.5 and an argument of 3.25 store the result of somar(10.5, 3.25, 2).
	 */
	public void addQtdeSaidaBatchGer(Double qtdeSaidaBatchGer) {
		// The getter is checked before use so a stored null is replaced by 0 instead of being
		// unboxed. The int literal is promoted to double, so qtde is never null.
		Double qtde = getQtdeSaidaBatchGer() != null ? getQtdeSaidaBatchGer() : 0;

		setQtdeSaidaBatchGer(DecimalUtil.somar(qtde, qtdeSaidaBatchGer, 2));
	}

	/**
	 * Merges one cost entry into the group chosen by its tipoCusto. A null tipoCusto makes the
	 * switch throw NullPointerException. Each branch calls doubleValue() on all three values of
	 * the entry, so any null value also throws. Some groups add the entry to what they hold, while
	 * others replace it. For example, MATERIA_PRIMA entries of 100 and 40 leave 140, but
	 * RECURTIMENTO entries of 100 and 40 leave 40. Cost types with no case here return without
	 * changing anything.
	 */
	public void somaCusto(AnaliseResultadoCarregamentoCustoView custo) {
		switch(custo.getTipoCusto()) {
			case ACABAMENTO : {
				// Overwrites instead of adding, so the order of calls decides which finishing
				// entry is kept.
				setVlCustoMedioAcabamento(custo.getVlCustoMedio().doubleValue());
				setVlPrecoReposicaoAcabamento(custo.getVlPrecoReposicao().doubleValue());
				setVlUltimaCompraAcabamento(custo.getVlUltimaCompra().doubleValue());
				
				return;
			}
			
			case BENEFICIAMENTO : {
				// Also overwrites; a later BENEFICIAMENTO entry replaces any earlier one.
				setVlCustoMedioBeneficiamento(custo.getVlCustoMedio().doubleValue());
				setVlPrecoReposicaoBeneficiamento(custo.getVlPrecoReposicao().doubleValue());
				setVlUltimaCompraBeneficiamento(custo.getVlUltimaCompra().doubleValue());
				
				return;
			}
			
			// All eight listed types fall through into the raw-material trio and are summed
			// together. A DESCONTO entry is added like the others, so it lowers the total only
			// when its values are negative.
			case IMPORTACAO:
			case COMISSAO:
			case CUSTO_BANCARIO:
			case IMPOSTO:
			case OUTRAS_DESPESAS:
			case TRANSPORTE:
			case DESCONTO:
			case MATERIA_PRIMA : {
				// Reads the current total, adds the entry's average cost and stores it back.
				// Starting from 0, entries of 100 and 25 give 125.
				setVlCustoMedioMateriaPrima(getVlCustoMedioMateriaPrima() + custo.getVlCustoMedio().doubleValue());
				setVlPrecoReposicaoMateriaPrima(getVlPrecoReposicaoMateriaPrima() + custo.getVlPrecoReposicao().doubleValue());
				setVlUltimaCompraMateriaPrima(getVlUltimaCompraMateriaPrima() + custo.getVlUltimaCompra().doubleValue());
				
				return;
			}
			
			case OPERACIONAL : {
				// Without a subtype the entry cannot be split, so the else branch counts it as
				// direct operational cost.
				if(custo.getTipoCustoOperacional() != null) {

					// Subtypes that match neither case reach the empty default and change no
					// figure.
					switch (custo.getTipoCustoOperacional()) {
						case MAO_DE_OBRA_DIRETA :
						case OUTRAS_VARIAVEIS : {
							setVlCustoMedioOperacional(getVlCustoMedioOperacional() + custo.getVlCustoMedio().doubleValue());
							setVlPrecoReposicaoOperacional(getVlPrecoReposicaoOperacional() + custo.getVlPrecoReposicao().doubleValue());
							setVlUltimaCompraOperacional(getVlUltimaCompraOperacional() + custo.getVlUltimaCompra().doubleValue());
							// break only leaves the inner switch; the return further down then
							// ends the method.
							break;
						}
						case MAO_DE_OBRA_INDIRETA :
						case GASTOS_GERAIS_FABRICACAO: {
							setVlCustoMedioOperacionalIndireto(getVlCustoMedioOperacionalIndireto() + custo.getVlCustoMedio().doubleValue());
							setVlPrecoReposicaoOperacionalIndireto(getVlPrecoReposicaoOperacionalIndireto() + custo.getVlPrecoReposicao().doubleValue());
							setVlUltimaCompraOperacionalIndireto(getVlUltimaCompraOperacionalIndireto() + custo.getVlUltimaCompra().doubleValue());
							break;
						}
						default: {

						}
					}
				}
				else {
					// A null subtype is summed into the direct group, exactly as
					// MAO_DE_OBRA_DIRETA would be.
					setVlCustoMedioOperacional(getVlCustoMedioOperacional() + custo.getVlCustoMedio().doubleValue());
					setVlPrecoReposicaoOperacional(getVlPrecoReposicaoOperacional() + custo.getVlPrecoReposicao().doubleValue());
					setVlUltimaCompraOperacional(getVlUltimaCompraOperacional() + custo.getVlUltimaCompra().doubleValue());
				}
				// This return is reached after every subtype branch, including the empty default
				// and the null case.
				return;
			}
			
			case RECURTIMENTO : {
				// Overwrites the re-tanning trio with this entry's values.
				setVlCustoMedioRecurtimento(custo.getVlCustoMedio().doubleValue());
				setVlPrecoReposicaoRecurtimento(custo.getVlPrecoReposicao().doubleValue());
				setVlUltimaCompraRecurtimento(custo.getVlUltimaCompra().doubleValue());
				
				return;
			}
			
			case SUB_PRODUTO : {
				// Overwrites the by-product trio, so only the last SUB_PRODUTO entry counts.
				setVlCustoMedioSubProduto(custo.getVlCustoMedio().doubleValue());
				setVlPrecoReposicaoSubProduto(custo.getVlPrecoReposicao().doubleValue());
				setVlUltimaCompraSubProduto(custo.getVlUltimaCompra().doubleValue());
				
				return;
			}
			// Both devaluation types add into one trio. An entry of 30 from each type gives 60.
			case DESVALORIZACAO_TARIFA_COMPRA :
			case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE : {
				// Sums onto the stored value, so this group holds the combined total of all
				// entries of both types.
				setVlCustoMedioDesvalorizacao(getVlCustoMedioDesvalorizacao() + custo.getVlCustoMedio().doubleValue());
				setVlPrecoReposicaoDesvalorizacao(getVlPrecoReposicaoDesvalorizacao() + custo.getVlPrecoReposicao().doubleValue());
				setVlUltimaCompraDesvalorizacao(getVlUltimaCompraDesvalorizacao() + custo.getVlUltimaCompra().doubleValue());
				
				return;
			}
			
			case DESVALORIZACAO_DESCLASSIFICACAO : {
				// Unlike the devaluation sum above, this type replaces the stored trio each time,
				// so a second entry discards the first.
				setVlCustoMedioDesvalorizacaoDesclassificacao(custo.getVlCustoMedio().doubleValue());
				setVlPrecoReposicaoDesvalorizacaoDesclassificacao(custo.getVlPrecoReposicao().doubleValue());
				setVlUltimaCompraDesvalorizacaoDesclassificacao(custo.getVlUltimaCompra().doubleValue());
				
				return;
			}
		}
	}
	
}
