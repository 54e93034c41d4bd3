/*
 * Creates and removes the cash-flow values (ValorFluxo) that mirror bank movements.
 * gerarValorFluxo loads the company's account-flow structure and derives receipt or expense from
 * the main movement's debit/credit side. For the main movement and for any transfer counterpart,
 * it builds a ValorFluxo plus its liquidation movement, saves both, and links the value back onto
 * the MovimentoBancario. excluirValorFluxoGerado follows that link to delete the value and clear
 * it. The value BO is obtained lazily through XMLBusinessFactory rather than injected.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.enums.ReceitaDespesa;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.dto.MovimentoBancarioDto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class GeracaoValorFluxoAPartirMovimentoBancarioService  {
	
	@Resource
	protected DaoManager dao;
	
	@Resource
	protected EstruturaContaFluxoBO estruturaContaFluxoBO;
	
	/**
	 * Not injected, so it stays null until getValorFluxoBO creates it on first use; read it
	 * through that getter, not directly.
	 */
	protected ValorFluxoBO valorFluxoBO;
	
	
	
	@AntaraTransactional
	public void excluirValorFluxoGerado(MovimentoBancarioDto dto) {
		excluirValorFluxoGerado(dto.getMovimentoBancario());
		excluirValorFluxoGerado(dto.getMovimentoBancarioTransferencia());
	}


	@AntaraTransactional
	public void excluirValorFluxoGerado(MovimentoBancario movimentoBancario) {
		
		if (movimentoBancario == null) {
			return;
		}
		
		// The value is deleted first, then the reference is cleared and the movement saved, so the
		// movement no longer points at the removed value; a movement with no generated value is
		// left untouched.
		if (movimentoBancario.getValorFluxo() != null) {
		
			getValorFluxoBO().delete(movimentoBancario.getValorFluxo());
			movimentoBancario.setValorFluxo(null);
			dao.save(movimentoBancario);
			
		}
		
	}
	
	
	/**
	 * Gera o fluxo através do movimento bancário de uma transferência (se houver) e de um depósito/retirada.
	 */
	@AntaraTransactional
	public void gerarValorFluxo(MovimentoBancarioDto dto) {
		EstruturaContaFluxo estruturaContaFluxo = getEstruturaContaFluxo(dto.getMovimentoBancario().getEmpresa());
		
		ReceitaDespesa tipoFluxoOrigem  = ReceitaDespesa.fromDmDebitoCredito(
				dto.getMovimentoBancario().getTipoOperacaoBanco().getDmDebitoCredito());
		// The transfer counterpart moves money the opposite way, so it gets the inverted type
		// rather than the origin's.
		ReceitaDespesa tipoFluxoDestino = ReceitaDespesa.invert(tipoFluxoOrigem);
		
		ValidadorGeracaoFluxoMovimentoBancario validador = new ValidadorGeracaoFluxoMovimentoBancario();
		
		// Each movement is processed only when both it and its conta fluxo are present, and it is
		// validated before anything is written.
		if (dto.getMovimentoBancario() != null && dto.getContaFluxo() != null) {
			
			validador.valida(dto.getMovimentoBancario(), dto.getContaFluxo());
			
			geraFluxoParaMovimentoBancario(
					estruturaContaFluxo, dto.getMovimentoBancario(), dto.getContaFluxo(), tipoFluxoOrigem
				);
		}
		
		if (dto.getMovimentoBancarioTransferencia() != null && dto.getContaFluxoTransferencia() != null) {
			
			validador.valida(dto.getMovimentoBancarioTransferencia(), dto.getContaFluxoTransferencia());
			
			geraFluxoParaMovimentoBancario(
					estruturaContaFluxo, dto.getMovimentoBancarioTransferencia(), dto.getContaFluxoTransferencia(), tipoFluxoDestino
				);
			
		}
		
	}


	private void geraFluxoParaMovimentoBancario(
			EstruturaContaFluxo estruturaContaFluxo, 
			MovimentoBancario movimentoBancario, ContaFluxo contaFluxo, ReceitaDespesa receitaDespesa
		) {
		
		// The opening event is chosen by receipt or expense, so origin and destination can get
		// different events from the same structure.
		EventoFinanceiro eventoAberturaFluxo = estruturaContaFluxo.getEventoAberturaFluxo(receitaDespesa);
		
		ValorFluxoAPartirMovimentoBancarioBuilder builder = 
				new ValorFluxoAPartirMovimentoBancarioBuilder(
						movimentoBancario, estruturaContaFluxo, contaFluxo, receitaDespesa
					);
		
		ValorFluxo valorFluxo               = builder.buildValorFluxo();
		// The liquidation movement is built from the value just built and is saved after it, so
		// the value is persisted first.
		MovimentoValorFluxo movimentoLiquidacao = builder.buildMovimentoLiquidacao(valorFluxo);
		
		getValorFluxoBO().save(
				valorFluxo, eventoAberturaFluxo, null, movimentoBancario.getIndiceEconomico(), 1,
				movimentoBancario.getEmpresa().getCdEmpresa()
			);
		 
		getValorFluxoBO().save(movimentoLiquidacao);
		
		// Linking the value onto the movement is what lets excluirValorFluxoGerado find and delete
		// it later.
		movimentoBancario.setValorFluxo(valorFluxo);
		dao.save(movimentoBancario);
		
	}
	
	
	private EstruturaContaFluxo getEstruturaContaFluxo(Empresa empresa) {
		EstruturaContaFluxo estruturaContaFluxo = estruturaContaFluxoBO.getEstruturaContaFluxo(empresa);
		
		// A missing structure and a structure lacking the values needed for generation raise the
		// same internationalized error, which stops generation before any value is saved.
		if (estruturaContaFluxo == null || !estruturaContaFluxo.possuiValoresGeracaoValorFluxo()) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create()
							.concatI18n("X_INEXISTENTE_PARA_EMPRESA")
							.with("Estrutura Conta Fluxo -> Movimento Bancario x Fluxo")
						.end()
				);
		}
		
		return estruturaContaFluxo;
	}
	
	
	private ValorFluxoBO getValorFluxoBO() {
		if (valorFluxoBO == null) {
			valorFluxoBO = (ValorFluxoBO) XMLBusinessFactory.create("ValorFluxoBO");
		}
		
		return valorFluxoBO;
	}
	
	
}
