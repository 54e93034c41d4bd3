/*
 * Report row that buckets weighing-cost figures by month for one artigo, espessura and cor
 * combination, plus annual buckets for comparison. Callers feed efetivação, encerramento and
 * abertura records through the add methods. Each record is routed by its month number to a lazily
 * created bucket, and its values are summed into it with DecimalUtil. After the buckets are filled
 * and nrMesComparacao is set, the comparison getters express the selected month as a percentage
 * difference from the annual or updated-cost annual bucket. modificarParaAlterada flags a month
 * bucket as altered.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagem;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemAberturaOP;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemEfetivacaoPesagem;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemEncerramentoOP;
import com.belrifen.antara.custo.report.domain.CustoPesagemFormulaAlterada;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ComparativoAnualCustoPesagemRepView extends ComparativoCustoPesagem{

	/**
	 * Annual bucket. It also receives any record whose month number is null, because
	 * getCustoPesagem maps null here.
	 */
	protected CustoPesagemQuantidadeValor custoPesagemAnoComparado;
	/**
	 * Second annual bucket, used only by the ...ValorAtualizado comparison getters and filled only
	 * through addCustoPesagemAnualCustoAtualizado.
	 */
	protected CustoPesagemQuantidadeValor custoPesagemAnoComparadoCustoAtualizado;

	/**
	 * One bucket per calendar month, each created empty on first access through its getter.
	 */
	protected CustoPesagemQuantidadeValor custoPesagemJaneiro;
	protected CustoPesagemQuantidadeValor custoPesagemFevereiro;
	protected CustoPesagemQuantidadeValor custoPesagemMarco;
	protected CustoPesagemQuantidadeValor custoPesagemAbril;
	protected CustoPesagemQuantidadeValor custoPesagemMaio;
	protected CustoPesagemQuantidadeValor custoPesagemJunho;
	protected CustoPesagemQuantidadeValor custoPesagemJulho;
	protected CustoPesagemQuantidadeValor custoPesagemAgosto;
	protected CustoPesagemQuantidadeValor custoPesagemSetembro;
	protected CustoPesagemQuantidadeValor custoPesagemOutubro;
	protected CustoPesagemQuantidadeValor custoPesagemNovembro;
	protected CustoPesagemQuantidadeValor custoPesagemDezembro;

	/**
	 * Month used by the comparison getters. Being an int, it defaults to 0, which matches no month
	 * bucket.
	 */
	protected int nrMesComparacao;
	

	/**
	 * Copies only the artigo, espessura and cor identity fields. No cost, quantity or month values
	 * are taken from the source.
	 */
	public ComparativoAnualCustoPesagemRepView(ComparativoCustoPesagem comparativoCustoPesagem) {
		
		setIdArtigo(comparativoCustoPesagem.getIdArtigo());
		setCdArtigo(comparativoCustoPesagem.getCdArtigo());
		setNmArtigo(comparativoCustoPesagem.getNmArtigo());
		setIdEspessura(comparativoCustoPesagem.getIdEspessura());
		setCdEspessura(comparativoCustoPesagem.getCdEspessura());
		setNmEspessura(comparativoCustoPesagem.getNmEspessura());
		setIdCor(comparativoCustoPesagem.getIdCor());
		setCdCor(comparativoCustoPesagem.getCdCor());
		setNmCor(comparativoCustoPesagem.getNmCor());
	}

	public void addCustoPesagem(ComparativoCustoPesagemEfetivacaoPesagem comparativoCustoPesagemEfetivacaoPesagem) {
		CustoPesagemQuantidadeValor custoPesagemQuantidadeValor = buscaCustoPesagemQuantidadeValorPorMes(comparativoCustoPesagemEfetivacaoPesagem);
		
		// Adds the record's cost to the bucket's running total, passing 8 as DecimalUtil's scale
		// argument.
		custoPesagemQuantidadeValor.setVlCustoPesagem(DecimalUtil.somar(8,
																			custoPesagemQuantidadeValor.getVlCustoPesagem(), 
																			comparativoCustoPesagemEfetivacaoPesagem.getVlCustoPesagem()));
	}

	public void addQuantidadeEncerramento(ComparativoCustoPesagemEncerramentoOP custoPesagemQtEncerramento) {
		CustoPesagemQuantidadeValor custoPesagemQuantidadeValor = buscaCustoPesagemQuantidadeValorPorMes(custoPesagemQtEncerramento);
		
		// Accumulates both the main and the managerial closing quantities from the same record
		// into the same bucket.
		custoPesagemQuantidadeValor.setQtEncerramento(DecimalUtil.somar(8,
																			custoPesagemQuantidadeValor.getQtEncerramento(),
																			custoPesagemQtEncerramento.getQuantidadeEncerramento().getQuantidade()));
		custoPesagemQuantidadeValor.setQtEncerramentoGer(DecimalUtil.somar(8,
																			custoPesagemQuantidadeValor.getQtEncerramentoGer(),
																			custoPesagemQtEncerramento.getQuantidadeEncerramentoGer().getQuantidade()));
	}

	public void addQuantidadeAberturaOP(ComparativoCustoPesagemAberturaOP custoPesagemQtAbertura) {
		CustoPesagemQuantidadeValor custoPesagemQuantidadeValor = buscaCustoPesagemQuantidadeValorPorMes(custoPesagemQtAbertura);
		
		// Accumulates the abertura real weight and main quantity into the month bucket of the
		// record.
		custoPesagemQuantidadeValor.setVlPesoaRealOP(DecimalUtil.somar(8,
																		custoPesagemQuantidadeValor.getVlPesoaRealOP(),
																		custoPesagemQtAbertura.getVlPesoReal()));
		custoPesagemQuantidadeValor.setQtPrincipalOP(DecimalUtil.somar(8,
																		custoPesagemQuantidadeValor.getQtPrincipalOP(),
																		custoPesagemQtAbertura.getQuantidadePrincipalOP().getQuantidade()));
	}

	
	/**
	 * Routes any ComparativoCustoPesagem subtype by its getNrMes, so all three add methods share
	 * the same month mapping.
	 */
	public CustoPesagemQuantidadeValor buscaCustoPesagemQuantidadeValorPorMes(ComparativoCustoPesagem comparativoCustoPesagem) {
		Integer nrMes = comparativoCustoPesagem.getNrMes();
		
		return getCustoPesagem(nrMes);
	}
	public CustoPesagemQuantidadeValor getCustoPesagem(Integer nrMes) {
		// A null month selects the annual bucket rather than a month bucket.
		if(nrMes == null) {
			return getCustoPesagemAnoComparado();
		}
		switch (nrMes) {
		case 1:
			return getCustoPesagemJaneiro();
		case 2:
			return getCustoPesagemFevereiro();
		case 3:
			return getCustoPesagemMarco();
		case 4:
			return getCustoPesagemAbril();
		case 5:
			return getCustoPesagemMaio();
		case 6:
			return getCustoPesagemJunho();
		case 7:
			return getCustoPesagemJulho();
		case 8:
			return getCustoPesagemAgosto();
		case 9:
			return getCustoPesagemSetembro();
		case 10:
			return getCustoPesagemOutubro();
		case 11:
			return getCustoPesagemNovembro();
		case 12:
			return getCustoPesagemDezembro();
		}
		// Any number outside 1 to 12 returns null. The add methods and modificarParaAlterada use
		// the result without a null check, so month numbers must stay within 1 to 12.
		return null;
	}
	
	/**
	 * Lazy creation ensures that reading a month bucket never yields null and that repeated adds
	 * for the same month reach the same object.
	 */
	public CustoPesagemQuantidadeValor getCustoPesagemJaneiro() {
		if(custoPesagemJaneiro == null) {
			custoPesagemJaneiro = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemJaneiro;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemFevereiro() {
		if(custoPesagemFevereiro == null) {
			custoPesagemFevereiro = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemFevereiro;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemMarco() {
		if(custoPesagemMarco == null) {
			custoPesagemMarco = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemMarco;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemAbril() {
		if(custoPesagemAbril == null) {
			custoPesagemAbril = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemAbril;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemMaio() {
		if(custoPesagemMaio == null) {
			custoPesagemMaio = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemMaio;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemJunho() {
		if(custoPesagemJunho == null) {
			custoPesagemJunho = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemJunho;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemJulho() {
		if(custoPesagemJulho == null) {
			custoPesagemJulho = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemJulho;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemAgosto() {
		if(custoPesagemAgosto == null) {
			custoPesagemAgosto = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemAgosto;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemSetembro() {
		if(custoPesagemSetembro == null) {
			custoPesagemSetembro = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemSetembro;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemOutubro() {
		if(custoPesagemOutubro == null) {
			custoPesagemOutubro = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemOutubro;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemNovembro() {
		if(custoPesagemNovembro == null) {
			custoPesagemNovembro = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemNovembro;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemDezembro() {
		if(custoPesagemDezembro == null) {
			custoPesagemDezembro = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemDezembro;
	}
	
	public CustoPesagemQuantidadeValor getCustoPesagemAnoComparado() {
		
		if(custoPesagemAnoComparado == null) {
			custoPesagemAnoComparado = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemAnoComparado;
	}

	public CustoPesagemQuantidadeValor getCustoPesagemAnoComparadoCustoAtualizado() {
		
		if(custoPesagemAnoComparadoCustoAtualizado == null) {
			custoPesagemAnoComparadoCustoAtualizado = new CustoPesagemQuantidadeValor();
		}
		return custoPesagemAnoComparadoCustoAtualizado;
	}	
	
	/**
	 * Merges a whole bucket into the annual total through
	 * CustoPesagemQuantidadeValor.addCustoPesagem, creating the annual bucket first if needed.
	 */
	public void addCustoPesagemAnual(CustoPesagemQuantidadeValor custoPesagemQuantidadeValor) {
		getCustoPesagemAnoComparado().addCustoPesagem(custoPesagemQuantidadeValor);
	}
	
	/**
	 * Same merge as addCustoPesagemAnual, but into the updated-cost annual bucket.
	 */
	public void addCustoPesagemAnualCustoAtualizado(CustoPesagemQuantidadeValor custoPesagemQuantidadeValor) {
		getCustoPesagemAnoComparadoCustoAtualizado().addCustoPesagem(custoPesagemQuantidadeValor);
	}

	
	public void setNrMesComparacao(int nrMesComparacao) {
		this.nrMesComparacao = nrMesComparacao;
	}
	public int getNrMesComparacao() {
		return nrMesComparacao;
	}

	/**
	 * Compares the selected month with the annual bucket. The annual bucket is read through the
	 * lazy getter, so it is created empty if no add call filled it.
	 */
	public Double getVlCustoGerencialComparacao() {
		// nrMesComparacao is boxed and is never null, so this always picks a month bucket. If it
		// is left at 0, the lookup returns null and the later getVlCustoGerencial call happens
		// outside calcularComparacao's try block.
		CustoPesagemQuantidadeValor custoPesagem = getCustoPesagem(nrMesComparacao);
		return compararCustosGerenciais(custoPesagem, getCustoPesagemAnoComparado());
	}
	private Double compararCustosGerenciais(CustoPesagemQuantidadeValor custoPesagem,
			CustoPesagemQuantidadeValor custoPesagemAComparar) {
		Double vlCustoGerencial = custoPesagem.getVlCustoGerencial();
		Double vlCustoGerencialAComparar = custoPesagemAComparar.getVlCustoGerencial();
		
		return calcularComparacao(vlCustoGerencial, vlCustoGerencialAComparar);
	}
	/**
	 * Same comparison as getVlCustoGerencialComparacao, but against the updated-cost annual
	 * bucket.
	 */
	public Double getVlCustoGerencialComparacaoValorAtualizado() {
		CustoPesagemQuantidadeValor custoPesagem = getCustoPesagem(nrMesComparacao);
		return compararCustosGerenciais(custoPesagem, getCustoPesagemAnoComparadoCustoAtualizado());
	}
	
	/**
	 * Compares real-weight cost instead of managerial cost, month against the annual bucket.
	 */
	public Double getVlCustoPesoRealComparacao() {
		CustoPesagemQuantidadeValor custoPesagem = getCustoPesagem(nrMesComparacao);
		return compararCustosPesosReais(custoPesagem, getCustoPesagemAnoComparado());
	}
	public Double getVlCustoPesoRealComparacaoValorAtualizado() {
		CustoPesagemQuantidadeValor custoPesagem = getCustoPesagem(nrMesComparacao);
		return compararCustosPesosReais(custoPesagem, getCustoPesagemAnoComparadoCustoAtualizado());
	}
	
	private Double compararCustosPesosReais(CustoPesagemQuantidadeValor custoPesagem,
			CustoPesagemQuantidadeValor custoPesagemAComparar) {
		Double vlCustoPesoReal = custoPesagem.getVlCustoPesoReal();
		Double vlCustoPesoRealAComparar = custoPesagemAComparar.getVlCustoPesoReal();
		
		return calcularComparacao(vlCustoPesoReal, vlCustoPesoRealAComparar);
	}
	/**
	 * Computes (month × 100 / annual) − 100 at scale 8. Example: a month of 110 against an annual
	 * value of 100 gives 110 × 100 / 100 − 100 = 10, and a month of 90 gives −10.
	 */
	private Double calcularComparacao(Double vlCusto, Double vlCustoAComparar) {
		
		try {
			return DecimalUtil.subtrair(DecimalUtil.dividir(DecimalUtil.multiplicar(vlCusto, 100d), vlCustoAComparar, 8), 100d, 8);
		}catch (Exception e) {
			return 0d;
		}
		
	}
	/**
	 * Marks the bucket for the alteration month. A null month flags the annual bucket, and a month
	 * outside 1 to 12 yields null here.
	 */
	public void modificarParaAlterada(CustoPesagemFormulaAlterada formulaCorAlterada) {
		CustoPesagemQuantidadeValor custoPesagem = getCustoPesagem(formulaCorAlterada.getNrMesAlteracao());
		custoPesagem.setAlterado(true);
	}

}
