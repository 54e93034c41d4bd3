/*
 * Checks a production-order closing that has no item lines, throwing at the first rule it breaks
 * and otherwise returning true. It applies the same new-and-not-cancelled and regularization rules
 * as the item-based validator, then checks that no blocking stop reason is set on the order, that
 * the origin batch matches the stored opening, and finally the partial/total rules through
 * ValidadorParcialTotalEncerramentoOP. It runs no item, stock-type or quantity checks, and the
 * boolean item flag has no effect.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

/**
 * The fields hold only injected collaborators; nothing is kept between calls.
 */
@AntaraService
public class ValidadorEncerramentoOpSemItemEncerramento implements ValidadorEncerramentoOP {

	@Resource
	protected DaoManager dao;
	
	@Resource
	protected EncerramentoOPDAO encerramentoOPDAO;
	
	@Resource(name = "saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;
	
	@Override
	public boolean validate(EncerramentoOP encerramentoOP) {
		return validate(encerramentoOP, true);
	}

	/**
	 * The validarItensEncerramentoOP flag is never read. Unlike the item-based validator, the
	 * batch check runs here before the partial/total check.
	 */
	@Override
	public boolean validate(EncerramentoOP encerramentoOP, boolean validarItensEncerramentoOP) {
		
		//faz as validacoes de encerramentos
		validarEncerramentoOP(encerramentoOP);	
		
		//verifica se o motivo de parada bloqueia o encerramento
		validarMotivoParada(encerramentoOP);
		
		//verifica regularizacao 
		validaRegularizacao(encerramentoOP);
		
		//valida o batch origem
		validaBatch(encerramentoOP);

		//faz as validacoes de encerramento parcial ou total
		validaEncerramentoTotal(encerramentoOP);		
		
		return true;
	}
	
	private void validaEncerramentoTotal(EncerramentoOP encerramentoOP)
	{
		// Builds a new validator on each call, with both DAOs injected before the closing is set
		// and validated.
		ValidadorParcialTotalEncerramentoOP.create()
		.inject(encerramentoOPDAO)
		.inject(saldoProdutoDAO)
		.with(encerramentoOP)
		.validate();
	}
	
	/**
	 * A positive regularization quantity requires a total closing. When a regularization movement
	 * is required, both the operation and the location must be present before the direction check.
	 */
	protected void validaRegularizacao(EncerramentoOP encerramentoOP)
	{
		if (!encerramentoOP.isEncerramentoTotal() && encerramentoOP.getQtRegularizacao() > Double.valueOf(0)) 
		{
			throw new BusinessRuleException("6931_PARA_HAVER_REGULARIZACAO_O_ENCERRAMENTO_DA_OP_DEVE_SER_TOTAL", true);
		}
		
		if (encerramentoOP.deveGerarMovimentoRegularizacao()) 
		{
			if (encerramentoOP.getOperacaoEstoqueRegularizacao() == null) 
			{
				throw new BusinessRuleException("ENCERRAMENTO_COM_REGULARIZACAO_DEVE_POSSUIR_OPERACAO_ESTOQUE_REGULARIZACAO", true);
			}
			if (encerramentoOP.getLocalizacaoEstoqueRegularizacao() == null) 
			{
				throw new BusinessRuleException("ENCERRAMENTO_COM_REGULARIZACAO_DEVE_POSSUIR_LOCALIZACAO_ESTOQUE_REGULARIZACAO", true);
			}
			verificaTipoMovimentoOperacaoRegularizacao(encerramentoOP);
		}
		
	}

	protected void verificaTipoMovimentoOperacaoRegularizacao(EncerramentoOP encerramentoOP) 
	{
		OperacaoEstoque operacaoEstoqueRegularizacao = encerramentoOP.getOperacaoEstoqueRegularizacao();
		if (encerramentoOP.deveGerarMovimentoRegularizacaoSaida()  && !operacaoEstoqueRegularizacao.isSaida()) 
		{
			throw new BusinessRuleException("A_OPERACAO_ESTOQUE_DE_REGULARIZACAO_DEVE_SER_DE_SAIDA", true);
		}
		if (encerramentoOP.deveGerarMovimentoRegularizacaoEntrada()  && !operacaoEstoqueRegularizacao.isEntrada()) 
		{
			throw new BusinessRuleException("A_OPERACAO_ESTOQUE_DE_REGULARIZACAO_DEVE_SER_DE_ENTRADA", true);
		}
	}
	
	protected void validarEncerramentoOP(EncerramentoOP encerramentoOP) 
	{
		if (encerramentoOP.getIdEncerramentoOP() != null) {
			throw new BusinessRuleException("ENCERRAMENTO_JA_REALIZADO", true);
		}

		if (NormalCancelado.CANCELADO.equals(encerramentoOP.getDmSituacao())) {
			throw new BusinessRuleException("ESTE_ENCERRAMENTO_JA_ESTA_CANCELADO",true);
		}
	}

	/**
	 * Fails only when the order has a stop reason and that reason blocks closing. The message is
	 * filled with the reason's name and the localized closing label. The method otherwise returns
	 * true, though validate ignores the result.
	 */
	protected boolean validarMotivoParada(EncerramentoOP encerramentoOP)
	{
		OrdemProducao ordemProducao = encerramentoOP.getOrdemProducao();

		if (ordemProducao.possuiMotivoParada())
		{
			MotivoParada motivoParada = ordemProducao.getMotivoParada();
			
			if (motivoParada.bloqueiaEncerramento())
			{
				String message = DefaultMessages.formatMessage(DefaultMessages.get("OP_POSSUI_MOTIVO_PARADA_X_QUE_NAO_PERMITE_Y"), 
						new String[] { motivoParada.getNmMotivoParada(), DefaultMessages.get("ENCERRAMENTO_OP") });
				
				throw new BusinessRuleException(message);
			}
		}
		return true;
	}
	
	protected void validaBatch(EncerramentoOP encerramentoOP) 
	{
		
		OrdemProducao ordemProducao = encerramentoOP.getOrdemProducaoBatch().getOrdemProducao();
		
		// The opening is reloaded by id, so the comparison uses the stored opening batch.
		AberturaOP aberturaOP = dao.load(AberturaOP.class, ordemProducao.getAberturaOP().getIdOrdemProducao());
		if (!encerramentoOP.getOrdemProducaoBatch().equals(aberturaOP.getOrdemProducaoBatch())) {
			throw new BusinessRuleException(DefaultMessages.get("O_BATCH_ORIGEM_DO_ENCERRAMENTO_DEVE_SER").concat(" ").concat(aberturaOP.getOrdemProducaoBatch().toFormattedString()));
		}
	}

}
