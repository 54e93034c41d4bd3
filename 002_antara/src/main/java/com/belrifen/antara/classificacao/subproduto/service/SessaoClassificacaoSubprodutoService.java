/*
 * Manages subproduct classification sessions and their per-model items through the DAO. A session
 * is opened with iniciaSessao, its items are created on demand and their counts raised or lowered,
 * and finishing a session closes its open items before the session itself. All state lives in
 * persisted entities, and the service holds nothing but the injected DAO. Rule violations are
 * raised as BusinessRuleException carrying an i18n message key.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import com.belrifen.antara.classificacao.subproduto.dao.SessaoClassificacaoSubprodutoDAO;
import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoDTO;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoItem;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoItemView;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoView;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class SessaoClassificacaoSubprodutoService 
{

	@Resource
	private SessaoClassificacaoSubprodutoDAO sessaoClassificacaoSubprodutoDAO;

	/**
	 * Finds or builds the item for the view's model and session, applies addSubproduto to it and
	 * saves it. REQUIRED propagation joins a running transaction or starts one, so the lookup and
	 * the save run in the same transaction.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void adicionaSubprodutoSessaoItem(SessaoClassificacaoSubprodutoItemView itemView, ClassificacaoSubprodutoItem classificacaoSubprodutoItem) 
	{
		SessaoClassificacaoSubprodutoItem sessaoItem = getSessaoClassificacaoSubprodutoItem(itemView,classificacaoSubprodutoItem);

		sessaoItem.addSubproduto();

		sessaoClassificacaoSubprodutoDAO.salvar(sessaoItem);
	}

	/**
	 * Reuses the item the DAO finds for this model and session pair. Otherwise it builds a new,
	 * unsaved item with quantity 0.0 and status ABERTO, and the caller must save it. The given
	 * classificacaoSubprodutoItem is only used when a new item is built.
	 */
	private SessaoClassificacaoSubprodutoItem getSessaoClassificacaoSubprodutoItem(SessaoClassificacaoSubprodutoItemView itemView,ClassificacaoSubprodutoItem classificacaoSubprodutoItem)
	{
		ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem = itemView.getModeloClassificacaoSubprodutoItem();
		SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = itemView.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto();
		
		SessaoClassificacaoSubprodutoItem sessaoItem = sessaoClassificacaoSubprodutoDAO.buscaSessaoClassificacaoSubprodutoItem(modeloClassificacaoSubprodutoItem, sessaoClassificacaoSubproduto);

		if(sessaoItem==null)
		{		
			sessaoItem = new SessaoClassificacaoSubprodutoItem();
			sessaoItem.setClassificacaoSubprodutoItem(classificacaoSubprodutoItem);
			sessaoItem.setModeloClassificacaoSubprodutoItem(modeloClassificacaoSubprodutoItem);
			sessaoItem.setSessaoClassificacaoSubproduto(sessaoClassificacaoSubproduto);
			sessaoItem.setQuantidadeItem(0.0);
			sessaoItem.setSituacao(StatusClassificacao.ABERTO);			
			sessaoItem.setUsuarioStamp(itemView.getUsuarioStamp());
		}
		
		return sessaoItem;
	}
	
	/**
	 * Delegates to the DAO query of open classification items for this session.
	 */
	public List<ClassificacaoSubprodutoQuantidadeResult> getSessoesClassificacoesResult(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) 
	{
		return sessaoClassificacaoSubprodutoDAO.pesquisaClassificacoesItensAbertos(sessaoClassificacaoSubproduto);
	}

	/**
	 * Builds a new session from the view, dated today and set to ABERTO, and returns the instance
	 * the DAO gives back after saving. The OpOperacional lookup runs before the save, so a view
	 * without one aborts the call before anything is persisted.
	 */
	public SessaoClassificacaoSubproduto iniciaSessao(ClassificacaoSubproduto classificacao, SessaoClassificacaoSubprodutoView sessaoView) 
	{
		SessaoClassificacaoSubproduto sessaoClassificacao = new SessaoClassificacaoSubproduto();
		
		sessaoClassificacao.setClassificacaoSubproduto(classificacao);
		sessaoClassificacao.setEmpresa(sessaoView.getEmpresa());
		sessaoClassificacao.setClassificador(sessaoView.getClassificador());
		sessaoClassificacao.setOrdemProducao(sessaoView.getOrdemProducao());
		sessaoClassificacao.setOperacao(sessaoView.getOperacao());
		sessaoClassificacao.setOpOperacional(buscaOpOperacional(sessaoView));
		sessaoClassificacao.setUsuarioStamp(sessaoView.getUsuarioStamp());
		sessaoClassificacao.setMaquina(sessaoView.getMaquina());
		sessaoClassificacao.setDtInicial(new LocalDate());
		sessaoClassificacao.setSituacao(StatusClassificacao.ABERTO);
		
		return sessaoClassificacaoSubprodutoDAO.salvarSessaoClassificacao(sessaoClassificacao);
	}

	/**
	 * Returns the view's OpOperacional. When it is null, throws BusinessRuleException with the key
	 * OPERACAO_NAO_FAZ_PARTE_DO_FLUXO_OPERACIONAL_DA_OP instead of letting the session be created
	 * without it.
	 */
	private OpOperacional buscaOpOperacional(SessaoClassificacaoSubprodutoView sessaoView) 
	{
		OpOperacional opOperacional = sessaoView.getOpOperacional();
		
		if(opOperacional==null)
		{
			I18nMessage message = I18nMessage.create();
			
			message.concatI18n("OPERACAO_NAO_FAZ_PARTE_DO_FLUXO_OPERACIONAL_DA_OP");
			
			throw new BusinessRuleException(message);
		}
		
		return opOperacional;
	}

	/**
	 * Mirror of adicionaSubprodutoSessaoItem, but it never creates an item. If the DAO lookup
	 * returns null, it throws a BusinessRuleException and nothing is changed. Otherwise it applies
	 * removeSubproduto and saves the item. This method carries no transactional annotation of its
	 * own.
	 */
	public void removeSubprodutoSessaoItem(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView) 
	{
		ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem = sessaoClassificacaoSubprodutoItemView.getModeloClassificacaoSubprodutoItem();
		SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoItemView.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto();
		
		SessaoClassificacaoSubprodutoItem sessaoItem = sessaoClassificacaoSubprodutoDAO.buscaSessaoClassificacaoSubprodutoItemComQuantidadeMaioQueZero(modeloClassificacaoSubprodutoItem, sessaoClassificacaoSubproduto);
		
		if(sessaoItem==null)
		{
			I18nMessage message = I18nMessage.create();
			
			message.concatI18n("NAO_EXISTE_SUBPRODUTO_GERADOS_NESSA_SESSAO_PARA_PODER_REMOVER");
			
			throw new BusinessRuleException(message);
		}
		
		sessaoItem.removeSubproduto();
		
		sessaoClassificacaoSubprodutoDAO.salvar(sessaoItem);
	}

	/**
	 * Convenience overload that takes the session out of the view and finishes it.
	 */
	public void finalizarSessao(SessaoClassificacaoSubprodutoView sessaoView) 
	{
		SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoView.getSessaoClassificacaoSubproduto();
		
		finalizarSessao(sessaoClassificacaoSubproduto);
	}

	/**
	 * Closes the session's open items first and then the session record itself.
	 */
	public void finalizarSessao(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) 
	{
		finalizarSessoesClassificacaoesSubprodutosItens(sessaoClassificacaoSubproduto);
		
		finalizarSessaoClassificacaoSubproduto(sessaoClassificacaoSubproduto);
	}
	
	private void finalizarSessoesClassificacaoesSubprodutosItens(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) 
	{
		List<SessaoClassificacaoSubprodutoItem> itens = sessaoClassificacaoSubprodutoDAO.getSessoesItensAbertos(sessaoClassificacaoSubproduto);
		
		for (SessaoClassificacaoSubprodutoItem sessaoClassificacaoSubprodutoItem : itens) 
		{
			sessaoClassificacaoSubprodutoItem.setSituacao(StatusClassificacao.ENCERRADO);
			
			sessaoClassificacaoSubprodutoDAO.salvar(sessaoClassificacaoSubprodutoItem);
		}
	}

	private void finalizarSessaoClassificacaoSubproduto(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) 
	{
		// Reloads the session by id, so the status and end date are set on the DAO's copy. The
		// reassignment does not change the caller's reference, so the caller's object keeps its
		// old status.
		sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoDAO.get(sessaoClassificacaoSubproduto.getIdSessaoClassificacaoSubproduto());
		sessaoClassificacaoSubproduto.setSituacao(StatusClassificacao.ENCERRADO);
		sessaoClassificacaoSubproduto.setDtFinal(new LocalDate());
		sessaoClassificacaoSubprodutoDAO.salvarSessaoClassificacao(sessaoClassificacaoSubproduto);
	}

	public List<SessaoClassificacaoSubproduto> buscaSessoesAbertasPelaClassificacaoSubproduto(ClassificacaoSubproduto classificacaoSubproduto) 
	{
		return sessaoClassificacaoSubprodutoDAO.buscaSessoesAbertasPelaClassificacaoSubproduto(classificacaoSubproduto);
	}

	public SessaoClassificacaoSubproduto buscaSessao(SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView) 
	{
		return sessaoClassificacaoSubprodutoDAO.buscaSessaoAberta(sessaoClassificacaoSubprodutoView);
	}

	public boolean existeSessaoAberta(SessaoClassificacaoSubprodutoView bean) 
	{
		return sessaoClassificacaoSubprodutoDAO.existeSessaoAberta(bean);
	}

	/**
	 * Sets ENCERRADO and saves without checking the item's current status, so calling it on an
	 * already closed item simply saves it again.
	 */
	public void encerrarSessaoItem(SessaoClassificacaoSubprodutoItem sessaoClassificacaoSubprodutoItem) 
	{
		sessaoClassificacaoSubprodutoItem.setSituacao(StatusClassificacao.ENCERRADO);
		
		sessaoClassificacaoSubprodutoDAO.salvar(sessaoClassificacaoSubprodutoItem);
	}

	public List<SessaoClassificacaoSubprodutoDTO> consultaTodasSessoesAbertas(Empresa empresa) 
	{
		return sessaoClassificacaoSubprodutoDAO.consultaTodasSessoesAbertas(empresa);
	}

	/**
	 * The lookup is keyed by the item's model and the session's classification, not by the session
	 * itself. Matching open items found under that classification are therefore closed too, not
	 * only those of the view's session.
	 */
	public void encerrarTodasSessoesItens(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView) 
	{
		ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem = sessaoClassificacaoSubprodutoItemView.getModeloClassificacaoSubprodutoItem();
		SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoItemView.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto();
		ClassificacaoSubproduto classificacaoSubproduto = sessaoClassificacaoSubproduto.getClassificacaoSubproduto();
		
		List<SessaoClassificacaoSubprodutoItem> sessoes = buscaSessoesAbertas(modeloClassificacaoSubprodutoItem,classificacaoSubproduto);
		
		for (SessaoClassificacaoSubprodutoItem sessaoClassificacaoSubprodutoItem : sessoes) 
		{
			encerrarSessaoItem(sessaoClassificacaoSubprodutoItem);
		}
	}

	private List<SessaoClassificacaoSubprodutoItem> buscaSessoesAbertas(ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem,ClassificacaoSubproduto classificacaoSubproduto) 
	{
		List<SessaoClassificacaoSubprodutoItem> sessoes = sessaoClassificacaoSubprodutoDAO.buscaSessoesAbertasPeloModelo(modeloClassificacaoSubprodutoItem,classificacaoSubproduto);
		
		return sessoes;
	}

	/**
	 * The negated test rejects zero as well as negative pallet totals, raising the "nothing
	 * generated to close" message key.
	 */
	public void validaQuantidadePallet(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView) 
	{
		if(!(sessaoClassificacaoSubprodutoItemView.getQtTotalPallet()>0))
		{
			I18nMessage message = I18nMessage.create();
			
			message.concatI18n("NAO_EXISTE_SUBPRODUTO_GERADOS_NESSA_SESSAO_PARA_PODER_ENCERRAR");
			
			throw new BusinessRuleException(message);
		}
	}
	
	/**
	 * Exposed as an integration point under the alias saldoOrdemProducao. It writes the order
	 * number and the remaining balance of the session's production order into the result object
	 * supplied by the caller instead of returning a value.
	 */
	@IntegrationPoint(value = "SessaoClassificacaoSubprodutoSaldoOPSevice",methodAlias="saldoOrdemProducao")
    public void getSaldoOrdemProducao(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto, ClassificacaoSubprodutoSaldoOPResult result)
    {
		ClassificacaoSubprodutoSaldoOPResult saldoOrdemProducao = sessaoClassificacaoSubprodutoDAO.consultaSaldoOrdemProducao(sessaoClassificacaoSubproduto.getOrdemProducao());
		
        result.setNrOrdemProducao(saldoOrdemProducao.getNrOrdemProducao());
        result.setQtSaldoOP(saldoOrdemProducao.getQtSaldoOP());
    }
}
