/*
 * Validates an OP closing (EncerramentoOP) before it is recorded, using a fluent setup: create(),
 * inject both DAOs, with(the closing), then validate(). A total closing is rejected when the OP
 * already has a partial closing dated after it. A partial closing is rejected when it would leave
 * the batch's stock for today at zero. Each check is guarded by isEncerramentoTotal, so only one
 * of them can throw for a given closing. The closing and both DAOs live in fields, so an instance
 * holds one closing at a time.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class ValidadorParcialTotalEncerramentoOP {
	
	private EncerramentoOPDAO encerramentoOPDAO;
	
	private EncerramentoOP encerramentoOP;
	
	private SaldoProdutoDAO saldoProdutoDAO;
	
	public static ValidadorParcialTotalEncerramentoOP create(){
		return new ValidadorParcialTotalEncerramentoOP();
	}
	
	public ValidadorParcialTotalEncerramentoOP inject(EncerramentoOPDAO encerramentoOPDAO){
		this.encerramentoOPDAO = encerramentoOPDAO;
		return this;
	}
	
	public ValidadorParcialTotalEncerramentoOP inject(SaldoProdutoDAO saldoProdutoDAO){
		this.saldoProdutoDAO = saldoProdutoDAO;
		return this;
	}	
	
	public ValidadorParcialTotalEncerramentoOP with(EncerramentoOP encerramentoOP){
		this.encerramentoOP = encerramentoOP;
		return this;
	}
	
	/**
	 * The total check runs first. Both checks read encerramentoOP, so with() must come before
	 * validate(); a DAO that was never injected fails only when its own branch reaches it.
	 */
	public void validate(){
		validaEncerramentoTotalComDataAnteriorAEncerramentoParcialPosterior();
		validaEncerramentoParcialComDataDiferenteAoDia();
	}

    /**
     * se possuir UMA quantidade diferente da OP (parcial), deve ser encerrada
     * (parcial) na data atual do sistema
     */
	private void validaEncerramentoParcialComDataDiferenteAoDia() {
		if(!encerramentoOP.isEncerramentoTotal()){
			LocalDateTime now = new LocalDateTime();
			
			SaldoProdutoBatchLocalDTO saldoBatch = 
					saldoProdutoDAO.getSaldoBatch(
							encerramentoOP.getOrdemProducaoBatch(),
							now.toLocalDate());
							
			Double qtEstoque = saldoBatch.getQtEstoque();
			
			Double qtEncerramento = encerramentoOP.getQtEncerramento();
			
			Double qtSaldoCalculado =
								DecimalUtil.subtrair(3, qtEstoque, qtEncerramento);
								
			// The balance is today's batch stock minus the closing quantity, and it counts as zero
			// within 0.001. For example, stock 10.0 with a closing of 10.0 gives 0 and throws; a
			// closing of 4.0 leaves 6.0 and passes.
			boolean temQuantidade = DecimalUtil
				.isValorDiferente(qtSaldoCalculado, 0.00, 0.001d);
			
			if(!temQuantidade){
				
				// The message carries today's date, printed in Joda's medium date style.
				I18nMessage message = I18nMessage
					.create()
					.concatI18n("ERRO_SALDO_OP_ENCERRAMENTO_PARCIAL_COM_DATA_DIFERENTE_AO_DIA")
					.with(DateTimeFormat.mediumDate().print(now)).end();
				
				throw new BusinessRuntimeInternationalizedException(message);
			}
		}
	}

	/**
	 * Verifica se a OP existe encerramento parcial, e se existe, 
	 * verifica se não existe algum com data/hora posterior a data/hora
	 * que está sendo lançado um encerramento total.
	 */
	private void validaEncerramentoTotalComDataAnteriorAEncerramentoParcialPosterior() {
		// Because && short-circuits, partial closings never reach this DAO query. The query
		// receives this closing's date and hour as separate arguments.
		if(encerramentoOP.isEncerramentoTotal()
			&&
		   encerramentoOPDAO
		   				.existeEncerramentoNormalAndParcialComDtEncerramentoPosterior(
		   					encerramentoOP.getOrdemProducao(), 
		   					encerramentoOP.getDtEncerramento(),
		   					encerramentoOP.getHrEncerramentoOP())){
			throw new BusinessRuleException("ERRO_ENCERRAMENTO_OP_TOTAL_COM_DT_HR_ENCERRAMENTO_ANTERIOR_ENCERRAMENTO_PARCIAL",
					true);
		}
	}
}
