/*
 * Turns a client receivable movement into a bank movement on a checking account, returning it
 * linked both ways to that client movement. build stores the company and the client movement in
 * instance fields, and criaMovimentoBancario and its helpers read those fields, so they only work
 * after build has set them for the current call. After the two checks in build, the bank movement
 * gets its date, document, history and flags. It is then linked to the client movement and given
 * one bank index row per client index row. Amounts are rounded to two decimals and come from the
 * launch value when the event's movement type is "E" and from the received value otherwise.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.exceptions.LiquidacaoException;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoBancarioClienteBuilder {

	/**
	 * Set by each build call and kept afterwards, so it holds the last call's company until the
	 * next call replaces it.
	 */
	private Empresa empresa;

	/**
	 * Set by each build call and read by every private helper instead of being passed as an
	 * argument.
	 */
	private MovimentoCliente movimentoCliente;
	
	@Resource(name ="TituloReceberBO")
	private TituloReceberBO tituloReceberBO;

	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;
	
	public MovimentoBancarioClienteBuilder() {
	}

	/**
	 * Returns null when the event's bank operation type needs no bank movement; an AntaraException
	 * reaches the caller, so callers can tell a skip from a failure.
	 */
	public MovimentoBancario build(MovimentoCliente movimentocliente, ContaCorrente contaCorrente, Empresa empresaLogada) {
		
		// Both fields must be assigned before criaMovimentoBancario runs, because the helpers read
		// them instead of taking parameters.
		this.empresa = empresaLogada;
		this.movimentoCliente = movimentocliente;
	
		// Caso se o evento não possui Banco associado, não haverá movimento bancário
		if(!tituloReceberBO.verificaExistenciaTipoOperacaoBanco(movimentocliente.getEventoFinanceiro())){
			return null;
		}
		
		// No caso de "não haver conta" e "tipo de operação banco exigir movimento bancário"
		if(contaCorrente == null){
			throw new LiquidacaoException("E_NECESSARIO_INFORMAR_UMA_CONTA_CORRENTE_PARA_GERAR_MOVIMENTO_BANCARIO",true);
		}
		
		// Constroi movimento bancário :
		return criaMovimentoBancario(contaCorrente);
	}

	
	
	/**
	 * Requires the client movement's event to have a bank operation type, which build has already
	 * checked, and a title instalment whose title is present.
	 */
	private MovimentoBancario criaMovimentoBancario(ContaCorrente contaCorrente) {
		
		MovimentoBancario movimento = new MovimentoBancario();
		
		movimento.setEventoFinanceiro(movimentoCliente.getEventoFinanceiro());
		movimento.setContaCorrente(contaCorrente);
		
		// Calcula a data do Movimento Bancário:
		LocalDate dtMovimentoBancario = movimentoCliente.getDtLancamento();
		// The clearing days come from the event's bank operation type; null or 0 keeps the launch
		// date as the bank date, while a positive count such as 2 is handed to the calculator with
		// the company to get a working date.
		Integer nrDiasCompensacao = movimentoCliente.getEventoFinanceiro().getTipoOperacaoBco().getNrDiasCompensacao();
		if(nrDiasCompensacao != null && nrDiasCompensacao > 0){
			dtMovimentoBancario = calculadoraDiasUteis.retornaProximaDataUtil(dtMovimentoBancario,empresa,nrDiasCompensacao);
		}
		movimento.setDtMovimentoBancario(dtMovimentoBancario);
		
		movimento.setEmpresa(empresa);
		movimento.setTipoOperacaoBanco(movimentoCliente.getEventoFinanceiro().getTipoOperacaoBco());
		// The document text joins title number and instalment number, so title 123, instalment 2
		// gives "123 - 2".
		movimento.setTxDocumento(movimentoCliente.getTituloParcelaReceber().getTituloReceber().getNrTituloReceber()+" - "+movimentoCliente.getTituloParcelaReceber().getNrParcela());
		
		// The history adds the client's company name after the document text, or an empty string
		// when the title has no client, giving "123 - 2 - " in that case.
		movimento.setTxHistorico(
				movimentoCliente.getTituloParcelaReceber().getTituloReceber().getNrTituloReceber()+" - "+
				movimentoCliente.getTituloParcelaReceber().getNrParcela()+" - "+
				(movimentoCliente.getTituloParcelaReceber().getTituloReceber().getCliente()!= null?
				movimentoCliente.getTituloParcelaReceber().getTituloReceber().getCliente().getNmRazaoSocial():""));
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmLancamentoExtornado("N");
		movimento.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);
		movimento.setDmTipoMoeda("N");
		
		movimento.setIndiceEconomico(contaCorrente.getIndiceEconomico());
		
		movimento.setUsuarioStamp(movimentoCliente.getUsuarioStamp());
		
		// The client movement is appended to the bank movement's list before the reverse link is
		// set, so both sides refer to each other once this method returns.
		adicionaMovimentoCliente(movimento);
		
		// Relaciona o movimento bancário ao movimento cliente:
		movimentoCliente.setMovimentoBancario(movimento);

		// Preenche Movimentos Bancários Índice:
		movimento.setMovimentosBancariosIdx(criaMovimentosBancariosIdx(movimento));

		movimento.setVlImposto(0d);
		movimento.setVlRetencao(0d);
		movimento.setVlIndEconomico(DecimalUtil.roundDouble(movimentoCliente.getVlIndEconomico(),2));
		// Valor do mov. bancário: 
		if(movimento.getEventoFinanceiro() != null && "E".equals(movimento.getEventoFinanceiro().getDmTipoMovimento())){
			movimento.setVlMovimentoBancario(DecimalUtil.roundDouble(movimentoCliente.getVlLancamento(),2));
		}else{
			movimento.setVlMovimentoBancario(DecimalUtil.roundDouble(movimentoCliente.getVlRecebido(),2));
		}
		
		
		return movimento;
	}

	
	
	/**
	 * Keeps any client movements already on the bank movement and appends the current one,
	 * creating the list only when none exists.
	 */
	private void adicionaMovimentoCliente(MovimentoBancario movimento) {

		List<MovimentoCliente> listaMovimentos = movimento.getMovimentosClientes();
		if(listaMovimentos == null){
			listaMovimentos = new ArrayList<MovimentoCliente>();
		}
		listaMovimentos.add(movimentoCliente);
		movimento.setMovimentosClientes(listaMovimentos);
		
	}

	/**
	 * Builds one bank index row per client index row, with tax and retention fixed at zero, and
	 * points each row back at the bank movement.
	 */
	private List<MovimentoBancarioIdx> criaMovimentosBancariosIdx(MovimentoBancario movimento) {

		List<MovimentoClienteIdx> listaMovimentosIdx = movimentoCliente.getMovimentosClientesIdx(); 
		
		List<MovimentoBancarioIdx> idxs = new ArrayList<MovimentoBancarioIdx>();
		
		for (MovimentoClienteIdx movimentoClienteIdx : listaMovimentosIdx) {		

			MovimentoBancarioIdx idx = new MovimentoBancarioIdx();
			idx.setVlRetencao(0d);
			idx.setVlImposto(0d);
			idx.setVlIndEconomico(DecimalUtil.roundDouble(movimentoClienteIdx.getVlIndEconomico(),2));
			idx.setParametroIndexador(movimentoClienteIdx.getParametroIndexador());
			if(movimento.getEventoFinanceiro() != null && "E".equals(movimento.getEventoFinanceiro().getDmTipoMovimento())){
				idx.setVlMovimento(DecimalUtil.roundDouble(movimentoClienteIdx.getVlLancamento(),2));
			}else{
				idx.setVlMovimento(DecimalUtil.roundDouble(movimentoClienteIdx.getVlRecebido(),2));
			}	
			idx.setUsuarioStamp(movimentoClienteIdx.getUsuarioStamp());
			idx.setMovimentoBancario(movimento);

			idxs.add(idx);
		}
		
		return idxs;	
	}

}
