/*
 * Checks a production-order closing (EncerramentoOP) before it is stored, throwing at the first
 * rule it breaks; validate returns true only when every check passes. The checks run in a fixed
 * order: the closing is new and not cancelled, the regularization is consistent, the stock types
 * of origin, regularization, item destinations and order type agree, the partial or total closing
 * rules hold, the items are complete (optional), the item quantities add up to the closed
 * quantity, and the origin batch matches the order's opening. The class keeps no state between
 * calls beyond its injected collaborators.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

/**
 * Two of the injected fields also have setters, so the class can be wired by hand as well as by
 * injection.
 */
@AntaraService
public class ValidadorEncerramentoOPImpl implements ValidadorEncerramentoOP{

	/**
	 * Used only by validaQuantidades, when an item's unit differs from the unit of the product
	 * opened on the order's batch.
	 */
	@Resource(name="ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	@Resource(name = "saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;
	
	/**
	 * Used by validaBatch to load the stored AberturaOP for comparison.
	 */
	@Resource
	protected DaoManager dao;
	
	/**
	 * Passed, together with saldoProdutoDAO, to the partial/total validator built in
	 * validaEncerramentoTotal.
	 */
	@Resource
	protected EncerramentoOPDAO encerramentoOPDAO;
	
	public void setConversorUnidadeMedidaService(ConversorUnidadeMedidaService conversorUnidadeMedidaService)
	{
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
	}
	
	public void setDao(DaoManager dao)
	{
		this.dao = dao;
	}
	
	/**
	 * Defaults to also running the item checks.
	 */
	@Override
	public boolean validate(EncerramentoOP encerramentoOP) {
		return validate(encerramentoOP, true);
	}
	
	/**
	 * The order matters. validaItensEncerramentoOP is the step that rejects a closing with no
	 * items or an item without a product. When the flag is false it is skipped, but
	 * validaQuantidades still reads every item's product and unit, so those items must already
	 * have products.
	 */
	@Override
	public boolean validate(EncerramentoOP encerramentoOP, boolean validarItensEncerramentoOP) {
		
		
		//faz as validacoes de encerramentos
		validarEncerramentoOP(encerramentoOP);	

		//verifica regularizacao 
		validaRegularizacao(encerramentoOP);
		
		//valida a combinacao de tipos de estoques origem, destino e regularizacao
		validaTiposEstoques(encerramentoOP);
		
		//valida se for o caso o encerramento total da op
		validaEncerramentoTotal(encerramentoOP);

		//faz as validacoes complementares
		if(validarItensEncerramentoOP)
		{
			validaItensEncerramentoOP(encerramentoOP);
		}
		
		//valida as quantidades
		validaQuantidades(encerramentoOP);
	
		// Runs last and may hit the database, so cheaper in-memory rules fail first.
		validaBatch(encerramentoOP);
		
		// Reached only when no check threw; this method never returns false.
		return true;
	}

	private void validaEncerramentoTotal(EncerramentoOP encerramentoOP)
	{
		// Builds a new validator on each call. Both DAOs must be injected before with(...) and
		// validate(), because the partial and total closing rules are applied there.
		ValidadorParcialTotalEncerramentoOP.create()
		.inject(encerramentoOPDAO)
		.inject(saldoProdutoDAO)
		.with(encerramentoOP)
		.validate();
	}
	
	/*
	 * 1) Origem proprio a regularizacao deve ser propria
	 * 2) Origem terceiro a regularizacao deve ser terceiro
	 * 3) O destino dos itens encerramentoOP deve ter o mesmo tipo de estoque da origem.
	 */
	public void validaTiposEstoques(EncerramentoOP encerramentoOP)
	{
		// The checks run in this sequence and the first failure stops the rest.
		validarTiposEstoquesOrigemERegularizacao(encerramentoOP);
		validarTiposEstoquesOrigemEDestino(encerramentoOP);
		validaTipoOP(encerramentoOP);
	}
	
	private void validaTipoOP(EncerramentoOP encerramentoOP)
	{
		// Checks the origin location, the regularization location only when present, and every
		// item destination against the order type; items without a destination are skipped.
		validaTipoOrdemProducaoETipoEstoqueLocalizacao(encerramentoOP.getOrdemProducao().getTipoOrdemProducao(), encerramentoOP.getLocalizacaoEstoque());
		if(encerramentoOP.getLocalizacaoEstoqueRegularizacao() != null)
			validaTipoOrdemProducaoETipoEstoqueLocalizacao(encerramentoOP.getOrdemProducao().getTipoOrdemProducao(), encerramentoOP.getLocalizacaoEstoqueRegularizacao());
		for(ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps())
		{
			if(itemEncerramentoOP.getLocalizacaoEstoqueDestino() != null)
				validaTipoOrdemProducaoETipoEstoqueLocalizacao(encerramentoOP.getOrdemProducao().getTipoOrdemProducao(), itemEncerramentoOP.getLocalizacaoEstoqueDestino());
		}
	}
	
	/**
	 * A dmBeneficiamento of "S" requires a TERCEIRO location and "N" requires a PROPRIO location;
	 * any other value, including null, passes. Example: an order type with "S" and a PROPRIO
	 * location throws a message naming the type and TERCEIRO, with a detail naming the location
	 * and TERCEIRO.
	 */
	private void validaTipoOrdemProducaoETipoEstoqueLocalizacao(TipoOrdemProducao tipoOrdemProducao, LocalizacaoEstoque localizacaoEstoque)
	{
		// Both messages are started up front but are only finished with end() on the branch that
		// throws.
		Message message = I18nMessage.create().concatI18n("PARA_OP_DE_TIPO_X_E_OBRIGATORIO_A_UTILIZACAO_DE_LOCALIZACAO_ESTOQUE_DO_TIPO_Y").with(tipoOrdemProducao.toFormattedString());
		Message detail = I18nMessage.create().concatI18n("LOCALIZACAO_X_DEVE_SER_TIPO_ESTOQUE_Y");
		
		String dmBeneficiamento = tipoOrdemProducao.getDmBeneficiamento();
		
		if("S".equals(dmBeneficiamento) && !ProprioTerceiro.TERCEIRO.equals(localizacaoEstoque.getProprioTerceiro()))
		{
			message.withI18n("TERCEIRO");
			
			detail.with(localizacaoEstoque.toFormattedString()).withI18n("TERCEIRO");
			
			throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end());
		}
		else if("N".equals(dmBeneficiamento) && !ProprioTerceiro.PROPRIO.equals(localizacaoEstoque.getProprioTerceiro()))
		{
			message.withI18n("PROPRIO");
			
			detail.with(localizacaoEstoque.toFormattedString()).withI18n("PROPRIO");
			
			throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end());
		}
	}
	
	private void validarTiposEstoquesOrigemERegularizacao(EncerramentoOP encerramentoOP)
	{
		LocalizacaoEstoque localizacaoEstoqueOrigem = encerramentoOP.getLocalizacaoEstoque();
		LocalizacaoEstoque localizacaoEstoqueRegularizacao = encerramentoOP.getLocalizacaoEstoqueRegularizacao();

		// A missing regularization location passes here. The origin's ProprioTerceiro is the
		// receiver of equals, so it must be non-null whenever a regularization location is set.
		if (localizacaoEstoqueRegularizacao != null
				&& !localizacaoEstoqueOrigem.getProprioTerceiro().equals(localizacaoEstoqueRegularizacao.getProprioTerceiro())) 
		{
			throw new BusinessRuleException("O_TIPO_DE_ESTOQUE_DA_LOCALIZACAO_REGULARIZACAO_DIVERGE_DA_LOCALIZACAO_ORIGEM");
		}
		
	}
	
	/**
	 * Items with no destination are skipped here, as in the order-type check that runs next.
	 */
	private void validarTiposEstoquesOrigemEDestino(EncerramentoOP encerramentoOP){
		// The origin's stock type is read even when there are no items to compare.
		ProprioTerceiro tipoEstoque = encerramentoOP.getLocalizacaoEstoque().getProprioTerceiro();
		if (CollectionUtils.isNotEmpty(encerramentoOP.getItensEncerramentosOps())) 
		{
			for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) 
			{
				if (itemEncerramentoOP.getLocalizacaoEstoqueDestino() != null
						&& !itemEncerramentoOP.getLocalizacaoEstoqueDestino().getProprioTerceiro().equals(tipoEstoque)) 
				{
					throw new BusinessRuleException("O_TIPO_DE_ESTOQUE_DA_LOCALIZACAO_ORIGEM_DIVERGE_DA_LOCALIZACAO_DESTINO_DOS_ITENS",true);
				}
			}
		}
	}
	
	protected void validaRegularizacao(EncerramentoOP encerramentoOP)
	{
		// Any positive regularization quantity requires a total closing; for example, a partial
		// closing with 2.5 to regularize fails with code 6931.
		if (!encerramentoOP.isEncerramentoTotal() && encerramentoOP.getQtRegularizacao() > Double.valueOf(0)) 
		{
			throw new BusinessRuleException("6931_PARA_HAVER_REGULARIZACAO_O_ENCERRAMENTO_DA_OP_DEVE_SER_TOTAL", true);
		}
		
		// When a regularization movement is required, both the operation and the location must be
		// present before the direction check, which dereferences the operation.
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
		// The two direction flags are tested independently: an outgoing regularization needs an
		// outgoing operation, and an incoming one needs an incoming operation.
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
		// A non-null id means the closing has already been stored.
		if (encerramentoOP.getIdEncerramentoOP() != null) {
			throw new BusinessRuleException("ENCERRAMENTO_JA_REALIZADO", true);
		}

		if (NormalCancelado.CANCELADO.equals(encerramentoOP.getDmSituacao())) 
		{
			throw new BusinessRuleException("ESTE_ENCERRAMENTO_JA_ESTA_CANCELADO",true);
		}

	}
	
	/**
	 * Verifica se ha itens, se todos os itens geram volume quando o encerramento deve gerar volume
	 * e se o produto de cada item eh preenchido.
	 * @param encerramentoOP
	 */
	protected void validaItensEncerramentoOP(EncerramentoOP encerramentoOP) 
	{
		//tem que ter itens
		if(encerramentoOP.getItensEncerramentosOps() == null || encerramentoOP.getItensEncerramentosOps().size() == 0)
		{
			throw new BusinessRuleException("ENCERRAMENTO_DEVE_POSSUIR_ITENS", true);
		}
		
		// The volume checks run before the product loop, so a volume error is reported ahead of a
		// missing product.
		if(encerramentoOP.deveGerarVolume())
		{
			verificaSeTodosItensGeramVolumes(encerramentoOP);
		}
		
		
		for(ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps())
		{
			if(itemEncerramentoOP.getProduto() == null)
			{
				throw new BusinessRuleException("EXISTE_ITEM_SEM_PRODUTO", true);
			}
		}
		
	}
	
	/**
	 * For each item, it checks in order that the item has a batch, the batch is of type VOLUME,
	 * the item has a volume DTO, and the DTO has packaging. The possuiBatch test guards the
	 * getBatch() call that follows it.
	 */
	private void verificaSeTodosItensGeramVolumes(EncerramentoOP encerramentoOP)
	{
		for(ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps())
		{
			if(!itemEncerramentoOP.possuiBatch())
			{
				throw new BusinessRuleException("ENCERRAMENTO_DEVE_GERAR_VOLUMES_E_POSSUI_ITEM_QUE_NAO_CONTROLA_BATCH", true);
			}
			if(!itemEncerramentoOP.getBatch().getType().equals(BatchType.VOLUME))
			{
				throw new BusinessRuleException("ENCERRAMENTO_DEVE_GERAR_SOMENTE_VOLUMES", true);
			}
			if(itemEncerramentoOP.getVolumeDTO() == null)
			{
				throw new BusinessRuleException("ITEM_DO_ENCERRAMENTO_DEVE_POSSUIR_VOLUME", true);
			}
			if(itemEncerramentoOP.getVolumeDTO().getEmbalagem() == null ){
				throw new BusinessRuleException("VOLUME_DO_ITEM_DO_ENCERRAMENTO_DEVE_POSSUIR_EMBALAGEM", true);
			}
			
		}	
	}
	
	
	protected void validaQuantidades(EncerramentoOP encerramentoOP) 
	{
		
		// Item quantities are summed in the unit of the product opened on the order's batch, then
		// compared with this closed quantity.
		Double qtEncerrado = encerramentoOP.getQtEncerramento().doubleValue();
		Double somaQtItens = Double.valueOf(0);
		for (ItemEncerramentoOP item : encerramentoOP.getItensEncerramentosOps()) 
		{
			UnidadeMedida unidadeMedidaAbertura = encerramentoOP.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch().getProduto().getUnidadeMedida();
			// An item already in the opening unit is added as is; for example, items of 60 and 40
			// give 100.
			if (item.getProduto().getUnidadeMedida().equals(unidadeMedidaAbertura)) {
				somaQtItens += item.getQuantidade();
				continue;
			}
			
			// An item in another unit is added only after the converter turns its quantity into
			// the opening unit.
			if(this.conversorUnidadeMedidaService.existeFatorConversao(item.getProduto().getUnidadeMedida(), unidadeMedidaAbertura)){
				somaQtItens += this.conversorUnidadeMedidaService.valorConvertido(item.getProduto().getUnidadeMedida(), unidadeMedidaAbertura, item.getQuantidade()).doubleValue();
				continue;
			}
			
			// If any item's unit has no conversion factor to the opening unit, the method returns
			// without comparing totals, so the sum rule is not applied to that closing.
			return;
		}
		// The comparison allows a tolerance of 0.01, applied by DecimalUtil.
		if (DecimalUtil.isValorDiferente(somaQtItens, qtEncerrado, Double.valueOf(0.01))) 
		{
			throw new BusinessRuleException("SOMA_DE_PELES_DOS_ITENS_NAO_PODE_SER_DIFERENTES_DAS_CLASSIFICADAS", true);
		}
	}
	
	protected void validaBatch(EncerramentoOP encerramentoOP) 
	{
		// The opening is loaded again through dao by the batch's order id. The check therefore
		// compares against the stored opening batch, not only against what the closing carries.
		OrdemProducao ordemProducao = encerramentoOP.getOrdemProducaoBatch().getOrdemProducao();
		
		AberturaOP aberturaOP = dao.load(AberturaOP.class, ordemProducao.getAberturaOP().getIdOrdemProducao());
		if (!encerramentoOP.getOrdemProducaoBatch().equals(aberturaOP.getOrdemProducaoBatch())) {
			// The error names the expected batch by appending its formatted text.
			throw new BusinessRuleException(DefaultMessages.get("O_BATCH_ORIGEM_DO_ENCERRAMENTO_DEVE_SER").concat(" ").concat(aberturaOP.getOrdemProducaoBatch().toFormattedString()));
		}
	}
}
