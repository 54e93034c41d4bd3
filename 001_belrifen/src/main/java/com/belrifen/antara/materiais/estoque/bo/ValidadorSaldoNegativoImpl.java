/*
 * Rejects stock movements that would leave a location with a negative quantity or value, either in
 * the given balance or on any later day up to today. validarSaldo first checks the balance as
 * given, then, for a back-dated movement, replays SaldoService's daily quantity and value
 * movements on top of it and throws as soon as a running total drops below zero. Finally it
 * requires that when one of the principal and managerial quantities ends at zero, the other does
 * too. The two criaProdutoSemSaldo builders fill the ProdutoSemSaldo carried by the thrown
 * exceptions.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.ProdutoSemSaldoEstoqueException;
import com.belrifen.antara.exceptions.ProdutoSemValorEstoqueException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalance;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoQuantidadeDiaria;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoValorDiario;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSemSaldo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ValidadorSaldoNegativoImpl implements ValidadorSaldo {
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private SaldoService saldoService;
	
	public void setSaldoService(SaldoService saldoService) {
		this.saldoService = saldoService; 
	}

	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}
	
	@Override
	public void validarSaldo(MovimentoEstoque movimentoEstoque,LocationBalance locationBalance) {
		
		// Today is the upper bound of the replay window.
		LocalDate dtAtual = new LocalDate();
		LocalDate dtAtualMovimento = new LocalDate(movimentoEstoque.getDtMovimento());
		
		Empresa empresa = movimentoEstoque.getEmpresa();
		// The economic index selects the currency in which stock values are read and compared.
		IndiceEconomico indiceEconomico = indiceEconomicoBO.getWithCache(empresa);
		
		// The given balance is checked before any replay, so a negative balance throws whatever
		// the movement date.
		verificaSaldo(locationBalance, movimentoEstoque, indiceEconomico);

		//Soma um dia para pegar o saldo do dia aterior, já que o cálculo abaxo sempre será efetuado segundo um hoje substraido
		//De X dias até X dias
		dtAtualMovimento = dtAtualMovimento.plusDays(1);
		
		// Running totals start from the balance; if the movement is not back-dated they stay as
		// given and go straight to the zero-out check.
		double qtPrincipal = locationBalance.getQuantity();
		double qtGerencial = locationBalance.getSecondaryQuantity();
		
		//Verifica saldos retroativos
		if (!dtAtualMovimento.isAfter(dtAtual)) {
			
			// Running value, starting from the company-wide balance in the chosen index.
			double vlEstoque = locationBalance.getCompanyBalance().getValue(indiceEconomico);
			
			// Daily quantity movements from the day after the movement up to today. Example:
			// balance quantity 10 and daily deltas -4 then -7 give running totals 6 then -1, so
			// the second day throws.
			List<MovimentoQuantidadeDiaria> movimentacaoQuantidade = saldoService.getMovimentacaoQuantidadeDiaria(movimentoEstoque, dtAtualMovimento, dtAtual);
			
			for (MovimentoQuantidadeDiaria movimentoDiario : movimentacaoQuantidade) {

				qtPrincipal = DecimalUtil.somar(3, qtPrincipal,movimentoDiario.getQtEstoque());
				qtGerencial = DecimalUtil.somar(3, qtGerencial,movimentoDiario.getQtEstoqueGer());

				// Either unit going negative on any day fails; the report carries the balance date
				// and the principal total at that point.
				if ((qtPrincipal < 0 ) || (qtGerencial < 0)) {	
					ProdutoSemSaldo produtoSemSaldo = criaProdutoSemSaldoQuantidade(movimentoEstoque, locationBalance.getDate(), qtPrincipal);
					throw new ProdutoSemSaldoEstoqueException(produtoSemSaldo);
				}

			}
			
			// Value movements are replayed only after every quantity day has passed.
			List<MovimentoValorDiario> movimentacaoValor = saldoService.getMovimentacaoValorDiario(movimentoEstoque, dtAtualMovimento, dtAtual,indiceEconomico);

			for (MovimentoValorDiario movimentoValorDiario : movimentacaoValor) {

				vlEstoque = DecimalUtil.somar(3,vlEstoque,movimentoValorDiario.getValorMovimentado());
				
				if ( vlEstoque < 0 ) {	
					// The quantity reported here is the final principal total from the quantity
					// replay.
					ProdutoSemSaldo produtoSemSaldo = criaProdutoSemSaldoValor(movimentoEstoque.getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento(),vlEstoque, movimentoEstoque,locationBalance.getDate(), qtPrincipal);
					throw new ProdutoSemValorEstoqueException(produtoSemSaldo);
				}
			}
			
		}
		
		//Valida baixa total
		if( (DecimalUtil.roundDouble(qtPrincipal,3) == 0) && ( DecimalUtil.isValorDiferente(DecimalUtil.roundDouble(qtGerencial,3), 0D, 0.0001D) ) || (DecimalUtil.roundDouble(qtGerencial,3) == 0) && ( DecimalUtil.isValorDiferente(DecimalUtil.roundDouble(qtPrincipal,3), 0D, 0.0001D) ) ){
			// Reached when, after rounding to 3 places, one quantity is zero while the other
			// differs from zero by more than 0.0001, for example principal 0 with managerial 2.5.
			// The message lists the product, the batch if any, and the balance's own quantities
			// rather than the replayed totals.
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NO_CASO_DE_BAIXA_TOTAL_DE_UM_PRODUTO_AS_QUANTIDADES_PRINCIPAIS_E_GERENCIAIS_DEVERAO_SER_TOTAIS");
			message.concat("\n").concatI18n("PRODUTO").concat(locationBalance.getMaterialCode() + " - " + locationBalance.getMaterialName());
			if (locationBalance.getBatch() != null) {
				message.concat("\n").concatI18n("BATCH").concat(": ").concat(locationBalance.getBatch().toFormattedString());
			}
			message.concat("\n").concatI18n("QTDE_PRINCIPAL").concat(locationBalance.getQuantity().toString());
			message.concat("\n").concatI18n("QTDE_GERENCIAL").concat(locationBalance.getSecondaryQuantity().toString()).end();
			throw new BusinessRuntimeInternationalizedException(message);
		}
		
	}
	
	/**
	 * Quantities are rounded to 3 places and the value to 2 before comparing with zero, so a
	 * residue such as -0.0004 in quantity does not throw. A negative quantity is reported before
	 * the value is looked at.
	 */
	private void verificaSaldo(LocationBalance locationBalance,
			MovimentoEstoque movimentoEstoque, IndiceEconomico indiceEconomico) {

		if ( (DecimalUtil.roundDouble(locationBalance.getQuantity(),3) < 0) || (DecimalUtil.roundDouble(locationBalance.getSecondaryQuantity(),3) < 0) ) {
			ProdutoSemSaldo produtoSemSaldo = criaProdutoSemSaldoQuantidade(movimentoEstoque, locationBalance.getDate(), locationBalance.getQuantity() );
			throw new ProdutoSemSaldoEstoqueException(produtoSemSaldo);
		}

		if (DecimalUtil.roundDouble(locationBalance.getCompanyBalance().getValue(indiceEconomico),2) < 0) {
			ProdutoSemSaldo produtoSemSaldo = criaProdutoSemSaldoValor(movimentoEstoque.getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento(),locationBalance.getCompanyBalance().getValue(indiceEconomico), movimentoEstoque,locationBalance.getDate(), locationBalance.getCompanyBalance().getQuantity());
			throw new ProdutoSemValorEstoqueException(produtoSemSaldo);
		}

	}
	
	/**
	 * Report for a quantity shortfall; the date passed in is stored as the stock date, while the
	 * movement date comes from the movement itself.
	 */
	private ProdutoSemSaldo criaProdutoSemSaldoQuantidade(
			MovimentoEstoque movimentoEstoque, LocalDate dtAtualMovimento,
			Double qtSaldo){
		
		ProdutoSemSaldo produtoSemSaldo = new ProdutoSemSaldo();
		produtoSemSaldo.setProduto(movimentoEstoque.getProduto());
		produtoSemSaldo.setLocalizacaoEstoque(movimentoEstoque.getLocalizacaoEstoque());
		produtoSemSaldo.setDtMovimento(movimentoEstoque.getDtMovimento());
		produtoSemSaldo.setDtEstoque( dtAtualMovimento );
		produtoSemSaldo.setQtMovimento( movimentoEstoque.getQtMovimento() );
		produtoSemSaldo.setQtSaldo(qtSaldo);
		produtoSemSaldo.setBatch(movimentoEstoque.getBatch());
		
		return produtoSemSaldo;
		
	}

	
	/**
	 * Same fields as the quantity report plus the movement and balance values. It attaches the lot
	 * only for a LoteExpedienteBatch, whereas the quantity report stores the batch itself.
	 */
	private ProdutoSemSaldo criaProdutoSemSaldoValor(Double vlMovimento,Double vlSaldo,
			MovimentoEstoque movimentoEstoque, LocalDate dtAtualMovimento, Double qtSaldo){
		
		ProdutoSemSaldo produtoSemSaldo = new ProdutoSemSaldo();
		produtoSemSaldo.setProduto(movimentoEstoque.getProduto());
		produtoSemSaldo.setLocalizacaoEstoque(movimentoEstoque.getLocalizacaoEstoque());
		produtoSemSaldo.setDtMovimento(movimentoEstoque.getDtMovimento());
		produtoSemSaldo.setDtEstoque( dtAtualMovimento );
		produtoSemSaldo.setQtMovimento( movimentoEstoque.getQtMovimento() );
		produtoSemSaldo.setVlMovimento(vlMovimento);
		produtoSemSaldo.setVlSaldo(vlSaldo);
		produtoSemSaldo.setQtSaldo(qtSaldo);
		
		if(movimentoEstoque.getBatch() instanceof LoteExpedienteBatch){
			produtoSemSaldo.setLoteExpediente(((LoteExpedienteBatch)movimentoEstoque.getBatch()).getLoteExpediente());
		}
		
		return produtoSemSaldo;
	}
	
}
