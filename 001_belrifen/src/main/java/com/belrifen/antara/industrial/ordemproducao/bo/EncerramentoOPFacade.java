/*
 * Closes production orders and cancels closures, wrapping the closure services with checks before
 * and stock, volume and notification work after. The main closure path reloads the order's stock
 * balance onto the closure and runs a chain of validations that abort with BusinessRuleException.
 * It then adjusts dates and batch stock-entry dates, links volumes to batches and hands the
 * posting to the injected closure service. Only after that does it create order-volume links,
 * future-stock plans, per-volume weight records, e-mails and a queued balance check. Two lighter
 * paths close without items or only change the order's status, after the weighing, mixing and
 * open-report checks; cancellation reloads the closure and reverses future-stock plans and
 * order-volume links before delegating.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.service.AlteracaoDadosSenhaUsuarioProgramaService;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeService;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.custo.facade.CustoIntegradoFiscalValidator;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.ordemproducao.service.VinculaPedidoVolumeService;
import com.belrifen.antara.industrial.ordemproducao.service.VincularVolumesAoBatchService;
import com.belrifen.antara.industrial.ordemproducao.validation.OrdemProducaoInformeAbertoValidator;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoFactory;
import com.belrifen.antara.industrial.qualidade.service.InspecaoQualidadeValidationDefinition;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.CalculadoraDtEntradaEstoqueBatch;
import com.belrifen.antara.materiais.estoque.batch.RetornaBatchMateriaPrimaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquefuturo.adapters.EstoqueFuturoCoProdutoEncerramentoOP;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.coproduto.EstoqueFuturoCoProdutosOpFacade;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTaskQueue;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.antara.venda.pedido.service.saldopedido.MailVerificacaoSaldoPedidoEncerramentoOpTask;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.ServerBO;
import com.belrifen.system.template.FechamentoOPTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Business para Encerrar OP Antara
 */
@AntaraService
public class EncerramentoOPFacade {

	/**
	 * Used here only for lookups by id, example queries and the last closure date; the closing and
	 * cancelling are posted through the services below.
	 */
	@Resource(name = "encerramentoOPDAOImpl")
	private EncerramentoOPDAO encerramentoOPDAO;

    @Resource
    protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;

	@Resource(name = "OrdemProducaoBO")
    private OrdemProducaoBO ordemProducaoBO;

	/**
	 * Posts a normal closure in encerrarOP, after every validation has passed and volumes are
	 * linked to batches.
	 */
	@Resource(name = "encerramentoOpService")
    protected AbstractEncerramentoOpService encerramentoOpService;

	/**
	 * Used only by encerrarOPSemItemEncerramento, which skips the balance, date and batch steps of
	 * the full path.
	 */
	@Resource(name = "encerramentoOpSemItemEncerramentoService")
	private AbstractEncerramentoOpService encerramentoOpSemItemEncerramentoService;
	
	/**
	 * Runs last in cancelarEncerramentoOP, after future-stock plans and order-volume links are
	 * undone.
	 */
	@Resource(name = "cancelamentoEncerramentoOpService")
    private AbstractEncerramentoOpService cancelamentoEncerramentoOpService;

	/**
	 * Called with executeNormal after a closure is posted and with executeCancela before a
	 * cancellation is posted.
	 */
	@Resource(name = "planoEstoqueFuturoEncerramentoOPService")
	protected PlanoEstoqueFuturoService<EncerramentoOP> planoEstoqueFuturoService;

	@Resource(name = "numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;

	@Resource
	protected DaoManager dao;

	@Resource
	protected VolumeTransformer volumeTransformer;

	@Resource
	protected CalculadoraDtEntradaEstoqueBatch calculadoraDtEntradaEstoqueBatch;

	@Resource(name = "ParametroInformeBO")
	protected ParametroInformeBO parametroInformeBO;
	
	@Resource
	protected AlteracaoDadosSenhaUsuarioProgramaService alteracaoDadosSenhaUsuarioProgramaService;

	@Resource
	protected EnviaEmailRendimentoEncerramentoOPService enviaEmailRendimentoEncerramentoOPService;

	@Resource
	protected VincularVolumesAoBatchService vincularVolumesAoBatchService;

	@Resource
	protected AntaraValidationServerHandler antaraValidationServerHandler;

	@Resource
	protected VinculaPedidoVolumeService vinculaPedidoVolumeService;

	/**
	 * Supplies both the batch balances that fill qtSaldoOp and the per-volume balances that become
	 * the net weight of each weight record.
	 */
	@Resource(name = "saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;

	@Resource(name = "fechamentoOPTemplateImpl")
	protected FechamentoOPTemplate fechamentoOPTemplate;

	@Resource(name = "inspecaoQualidadeValidationFactoryImpl")
	protected InspecaoQualidadeValidationDefinition inspecaoQualidadeValidationDefinition;

	@Resource
	protected EstoqueFuturoCoProdutosOpFacade estoqueFuturoCoProdutosOpFacade;

	@Resource
	protected AsynchronousTaskQueue asynchronousTaskQueue;

	@Resource
	protected CustoIntegradoFiscalValidator custoIntegradoFiscalValidator;
	
	@Resource(name = "pesoVolumeServiceImpl")
    private PesoVolumeService pesoVolumeService;
	
	@Resource(name = "ParametroIndustrialBO")
    private ParametroIndustrialBO parametroIndustrialBO;

	/**
	 * Gives the company-wide default scale, used when an item carries no scale of its own.
	 */
	@Resource(name = "parametroEncerramentoOPImpl")
    protected ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;

	/**
	 * Source of the company's current time, used when a same-day closure arrives without an hour.
	 */
	@Resource(name = "ServerBO")
    private ServerBO serverBO;
	
	/**
	 * Faz o encerramento da OP
	 * 
	 * @param encerramentoOP
	 * @param parameters
	 * @return
	 */
	@IntegrationPoint(value = "EncerramentoOP", methodAlias = "encerrarOP")
	@AntaraTransactional
	public EncerramentoOP encerrarOP(EncerramentoOP encerramentoOP, LogProgramacaoProducao parameters) {
		// Passes a null existing volume, so no existing volume is handed to
		// vincularVolumesAoBatchService.
		return encerrarOP(encerramentoOP, null, parameters);
	}
	

	/**
	 * Encerramento OP recebendo um volume existente que será vinculado ao novo batch criado no encerramento da OP
	 * 
	 * @param encerramentoOP
	 * @param volumeExistente
	 * @param parameters
	 * @return
	 */
	@IntegrationPoint(value = "EncerramentoOP", methodAlias = "encerrarOP")
	@AntaraTransactional
	public EncerramentoOP encerrarOP(EncerramentoOP encerramentoOP, Volume volumeExistente, LogProgramacaoProducao parameters) {				
		// Must run first: it overwrites qtSaldoOp from the database, and
		// validaEncerramentoParcialSemSaldo compares against that value, so a balance sent by the
		// caller is never used.
		atualizaQuantidadeSaldoOP(encerramentoOP);
		// Reads the status from the database rather than from the passed object, so an order whose
		// stored status has already changed is rejected.
		validaOpAberta(encerramentoOP.getOrdemProducao());
		validaEncerramentoParcialSemSaldo(encerramentoOP);
		validaMotivoParada(encerramentoOP);
		validaSituacaoTesteFisico(encerramentoOP.getOrdemProducao());
		// Fills a missing closing hour and dtAjustada before the fiscal cost validation and the
		// batch date step that follow.
		setDataAjustada(encerramentoOP);
		verificaEfetivacaoPesagem(encerramentoOP);
		verificaEfetivacaoMistura(encerramentoOP);
        // Only total closures are checked here; a partial closure passes this step.
        verificaInformeAberto(encerramentoOP);
		custoIntegradoFiscalValidator.validaEncerramento(encerramentoOP);
		// Batch stock-entry dates are set before volumes are linked and the closure service posts,
		// so the posted batches already carry them.
		setDtEntradaEstoqueNosBatches(encerramentoOP);
        vincularVolumesAoBatchService.vincularVolumesAosBatches(encerramentoOP, volumeExistente);		
		// Every step above can throw and stop the closure; the steps below work on the posted
		// closure.
		encerramentoOpService.execute(encerramentoOP, parameters);
		vinculaPedidoVolumeService.criarVinculoPedidoVolume(encerramentoOP);

		planoEstoqueFuturoService.executeNormal(encerramentoOP);
		setDadosPeleAPeleVolume(encerramentoOP);
		// Runs after the posting because the net weight of each record is read from the volume
		// balances as they stand after it.
		criaPesoVolumePeloItemEncerramentoOP(encerramentoOP);

		// parameters must not be null on this path, since its e-mail flag is read here.
		if(parameters.getEnviarEmailEncerramentoOP()) {
            fechamentoOPTemplate.enviaEmail(encerramentoOP);
        }

		enviaEmailRendimentoEncerramentoOPService.enviaEmailRendimento(encerramentoOP);
		estoqueFuturoCoProdutosOpFacade.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoEncerramentoOP
				.createEfetivacao().paraEncerramentoOP(encerramentoOP));
		// The balance-check mail is posted to asynchronousTaskQueue instead of being sent inline
		// like the two e-mails above.
		asynchronousTaskQueue.post(new MailVerificacaoSaldoPedidoEncerramentoOpTask(encerramentoOP));
		ordemProducaoBO.initializeOrdemProducao(encerramentoOP.getOrdemProducao());


		return encerramentoOP;
	}
	
	/**
	 * Saves one PesoVolumeView per item that passes deveCriarPesoVlume, taking the scale, tare and
	 * net weight from the sources below; an item that fails a check is skipped and the loop goes
	 * on.
	 */
	private void criaPesoVolumePeloItemEncerramentoOP(EncerramentoOP encerramentoOP) {
        
	    List<ItemEncerramentoOP> itens = encerramentoOP.getItensEncerramentosOps();
	    // Loaded once per call, since every item can fall back to the same default scale.
	    ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(encerramentoOP.getEmpresa());
	    for (ItemEncerramentoOP itemEncerramentoOP : itens) {                
            if (deveCriarPesoVlume(itemEncerramentoOP)) {
                // Items that pass deveCriarPesoVlume are expected to carry a VolumeBatch here.
                VolumeBatch volumeBatch = (VolumeBatch) itemEncerramentoOP.getBatch();
                PesoVolumeView pesoVolume = new PesoVolumeView();
                
                Balanca balanca = parametroEncerramentoOP.getBalanca();
                if (null != itemEncerramentoOP.getDadosMedicaoBalanca() &&
                    null != itemEncerramentoOP.getDadosMedicaoBalanca().getBalanca()) {
                    // The scale from the item's own measurement overrides the company default, so
                    // with both set the item's scale wins.
                    balanca = itemEncerramentoOP.getDadosMedicaoBalanca().getBalanca();
                }
                
                // An item with no scale is skipped; the items after it still get their
                // PesoVolumeView.
                if(balanca == null){
                    continue;
                }
                
                pesoVolume.setBalanca(balanca);
                
                // The tare comes from the packaging weight when set; otherwise it falls back to
                // the scale measurement. With neither, the item gets no weight record.
                if (null == volumeBatch.getVolume().getEmbalagem().getVlPeso() && null == itemEncerramentoOP.getDadosMedicaoBalanca()) {
                    continue;
                }
                // Example: packaging weight 0.5 gives tare 0.5 even if the scale measured 0.7; the
                // measured tare 0.7 is used only when the packaging weight is null.
                Double pesoTara = null != volumeBatch.getVolume().getEmbalagem().getVlPeso() ? 
                                   volumeBatch.getVolume().getEmbalagem().getVlPeso() : itemEncerramentoOP.getDadosMedicaoBalanca().getPesoTara();
                                   
                pesoVolume.setPesoTara(pesoTara);
                
                ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = new ConsultaSaldoVolumeFilter();
                consultaSaldoVolumeFilter.setEmpresa(itemEncerramentoOP.getEncerramentoOP().getEmpresa());
                consultaSaldoVolumeFilter.setVolume(volumeBatch.getVolume());
                // Queried per volume and per closure company after encerramentoOpService.execute,
                // so these are the balances present after the posting.
                List<SaldoVolumeBatchDTO> saldos = saldoProdutoDAO.getSaldosVolumes(consultaSaldoVolumeFilter); 
                // Each row's qtGerencial is folded with DecimalFunctions.somar(3) starting from
                // 0D, so a volume without balance rows gets a net weight of 0.
                pesoVolume.setPesoLiquido(saldos.stream().map(SaldoVolumeBatchDTO::getQtGerencial).reduce(0D, DecimalFunctions.somar(3)));
                // Gross is net plus tare, e.g. net 14.75 and tare 0.5 give 15.25.
                pesoVolume.setPesoBruto(pesoVolume.getPesoLiquido() + pesoVolume.getPesoTara());
                // The weighing date is the closure date, not the moment the record is created.
                pesoVolume.setDtPesagem(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento());
                pesoVolume.setEmpresa(itemEncerramentoOP.getEncerramentoOP().getEmpresa());
                pesoVolume.setProduto(itemEncerramentoOP.getProduto());
                pesoVolume.setUsuarioStamp(itemEncerramentoOP.getUsuarioStamp());
                pesoVolume.setVolume(volumeBatch.getVolume());
                pesoVolume.setEmbalagem(volumeBatch.getVolume().getEmbalagem());
                
                pesoVolumeService.save(pesoVolume);
            }
        }
	    
	}
	
	/**
	 * True only when the closure is set to generate volumes and the product's managerial unit
	 * equals the company's kilogram unit; the industrial parameters are fetched again for every
	 * item.
	 */
	public Boolean deveCriarPesoVlume(ItemEncerramentoOP item){
        ParametroIndustrial parametroIndustrialEmpresa = parametroIndustrialBO.get(item.getEncerramentoOP().getEmpresa());

        Boolean deveGerarVolume = item.getEncerramentoOP().deveGerarVolume();
        // equals is called on the company's unit, so a product without a managerial unit yields
        // false rather than an error.
        Boolean isKG = parametroIndustrialEmpresa.getUnidadeMedidaKg().equals(item.getProduto().getUnidadeMedidaGerencial());
        
        if(deveGerarVolume && isKG){
            return true;
        }
        return false;
    }

	/**
	 * Builds a release DTO from the order and runs the quality validation created for the
	 * ENCERRAMENTO blocking type; nothing is returned, so any rejection comes from validate
	 * itself.
	 */
	public void validaSituacaoTesteFisico(OrdemProducao ordemProducao) {
		LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = LiberacaoQualidadeInspecaoFactory.fromOrdemProducao(ordemProducao);
		inspecaoQualidadeValidationDefinition.create(TipoBloqueioQualidade.ENCERRAMENTO).validate(liberacaoQualidadeInspecaoDTO);
	}


	/**
	 * Queries only dmSituacao by id, ignoring the status held in memory.
	 */
	private void validaOpAberta(OrdemProducao ordemProducao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select orpr.dmSituacao ");
		hql.append(" from OrdemProducao orpr ");
		hql.append(" where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		String situacaoAtualOP = (String) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		// Any status other than the literal "0", including null, raises OP_DEVE_ESTAR_ABERTA.
		if (!"0".equals(situacaoAtualOP)) {
			throw new BusinessRuleException("OP_DEVE_ESTAR_ABERTA", true);
		}
	}

	private void atualizaQuantidadeSaldoOP(EncerramentoOP encerramentoOP) {
		// Reset first, so when no positive balance is found the closure keeps 0.0 instead of the
		// caller's value.
		encerramentoOP.setQtSaldoOp(0.0);//limpa saldo e consulta no banco.
		// saldoDTO is the batch balance as of the closure date; saldoLocalDTO only decides whether
		// a balance exists at the closure's location.
		SaldoProdutoBatchLocalDTO saldoDTO = saldoProdutoDAO.getSaldoBatch(encerramentoOP.getOrdemProducaoBatch(), encerramentoOP.getDtEncerramento());
		SaldoProdutoBatchLocalDTO saldoLocalDTO = buscaSaldoLocal(encerramentoOP);

		// Example: a local balance of 40 lets qtSaldoOp take the batch quantity, say 120; a local
		// balance of 0 or none leaves qtSaldoOp at 0.0.
		if(opPossuiSaldo(encerramentoOP, saldoLocalDTO)){
			encerramentoOP.setQtSaldoOp(saldoDTO.getQtEstoque());

			// The regularization quantity is computed only when a positive balance was found and
			// the closure asks for a regularization movement.
			if(encerramentoOP.deveGerarMovimentoRegularizacao()){
				encerramentoOP.calcularQtRegularizacao();
			}
		}
	}
	
	/**
	 * A null DTO triggers a fresh local lookup when the batch, date and location are all set;
	 * otherwise the given DTO is judged as is.
	 */
	private boolean opPossuiSaldo(EncerramentoOP encerramentoOP, SaldoProdutoBatchLocalDTO saldoDTO){
		if(saldoDTO == null){
			OrdemProducaoBatch ordemProducaobatch 			= encerramentoOP.getOrdemProducaoBatch();
			LocalDate dtEncerramento		  				= encerramentoOP.getDtEncerramento();
			LocalizacaoEstoque localizacaoEstoque 			= encerramentoOP.getLocalizacaoEstoque();
						
			if(ordemProducaobatch != null &&
			   dtEncerramento != null &&
			   localizacaoEstoque != null){
				saldoDTO = saldoProdutoDAO.getSaldoBatchLocal(ordemProducaobatch, dtEncerramento, localizacaoEstoque);				
			}
		}		
		
		// A null, zero or negative quantity counts as no balance.
		return saldoDTO != null && saldoDTO.getQtEstoque() != null && saldoDTO.getQtEstoque() > 0.0;
	}
	
	private void validaEncerramentoParcialSemSaldo(EncerramentoOP encerramentoOP){
		// Example: balance 100 and a partial closure of 100 leave 0 and are rejected, while a
		// partial closure of 60 leaves 40 and passes; with qtSaldoOp reset to 0.0, any positive
		// partial quantity fails, and total closures are never checked.
		if(encerramentoOP.getParcialTotal() == ParcialTotal.PARCIAL &&
		   (encerramentoOP.getQtSaldoOp() - encerramentoOP.getQtEncerramento()) <= 0.0){
			throw new BusinessRuleException("ESTA_OP_NAO_POSSUI_MAIS_SALDO_PARA_ENCERRAMENTO_PARCIAL_ATUALIZE_O_SALDO",true);			
		}
	}

	
	/**
	 * Busca o saldo baseado na localização do encerramento.
	 * 
	 * @param encerramentoOP 
	 * @return
	 */
	private SaldoProdutoBatchLocalDTO buscaSaldoLocal(EncerramentoOP encerramentoOP){
		// Stays null when the batch, date or location is missing, a case opPossuiSaldo handles.
		SaldoProdutoBatchLocalDTO saldoDTO = null;
		OrdemProducaoBatch ordemProducaobatch 			= encerramentoOP.getOrdemProducaoBatch();
		LocalDate dtEncerramento		  				= encerramentoOP.getDtEncerramento();
		LocalizacaoEstoque localizacaoEstoque 			= encerramentoOP.getLocalizacaoEstoque();
		
		if(ordemProducaobatch != null &&
		   dtEncerramento != null &&
		   localizacaoEstoque != null){
			saldoDTO = saldoProdutoDAO.getSaldoBatchLocal(ordemProducaobatch, dtEncerramento, localizacaoEstoque);
		}
		
		return saldoDTO;
	}

	protected void setDataAjustada(EncerramentoOP encerramentoOP) {
		// dtAjustada defaults to the closure date and is replaced only when the informe parameter
		// uses hour-based turn starts.
		encerramentoOP.setDtAjustada(encerramentoOP.getDtEncerramento());

		ParametroInforme paramentroInforme = parametroInformeBO.get(encerramentoOP.getEmpresa());

		// A missing hour is filled: past dates get 23:59:59, today gets the company's current time
		// from serverBO, and future dates are rejected.
		if (encerramentoOP.getHrEncerramentoOP() == null) {
			if (encerramentoOP.getDtEncerramento().isBefore(LocalDate.now())) {
				encerramentoOP.setHrEncerramentoOP(new LocalTime(23, 59, 59));
			} else if (encerramentoOP.getDtEncerramento().equals(LocalDate.now())) {

				Date companyDateTime = serverBO.companyDateTime(encerramentoOP.getEmpresa());
				encerramentoOP.setHrEncerramentoOP(new LocalTime(companyDateTime));
			} else {
				throw new BusinessRuleException("DATA_MOVIMENTO_DEVE_SER_MENOR_OU_IGUAL_A_DATA_ATUAL", true);
			}
		}

		// Date and hour together may be at most one hour past the local clock, e.g. at 13:30 a
		// closure stamped today at 14:45 is rejected while 14:15 passes.
		if(encerramentoOP.getDtEncerramento().toLocalDateTime(encerramentoOP.getHrEncerramentoOP()).isAfter(LocalDateTime.now().plusHours(1))) {
			throw new BusinessRuleException("DATA_MOVIMENTO_DEVE_SER_MENOR_OU_IGUAL_A_DATA_ATUAL", true);
		}

		// With hour-based turns the adjusted date is derived from the full date-time, so the hour,
		// not only the date, decides dtAjustada.
		if(paramentroInforme != null 
				&& TipoInicioTurnoInformeProducao.HORA.equals(paramentroInforme.getDmTipoInicioTurno())){

			LocalDateTime dataHoraEncerramento = encerramentoOP.getDtEncerramento().toLocalDateTime(encerramentoOP.getHrEncerramentoOP());
			encerramentoOP.setDtAjustada(paramentroInforme.getDataAjustadaLocalDateTime(dataHoraEncerramento).toLocalDate());
		}

	}


	/**
	 * Faz o encerramento da OP sem itens
	 * 
	 * @param encerramentoOP
	 * @param parameters
	 * @return
	 */
	@IntegrationPoint(value = "EncerramentoOP", methodAlias = "encerrarOPSemItens")
	@AntaraTransactional
	public EncerramentoOP encerrarOPSemItemEncerramento(EncerramentoOP encerramentoOP, LogProgramacaoProducao parameters) {
		// Only the weighing, mixing and open-report checks run here; the balance refresh, status
		// check, date adjustment and batch steps of encerrarOP are skipped.
		verificaEfetivacaoPesagem(encerramentoOP);
		verificaEfetivacaoMistura(encerramentoOP);
        verificaInformeAberto(encerramentoOP);
        encerramentoOpSemItemEncerramentoService.execute(encerramentoOP, parameters);
		return encerramentoOP;
	}

	/**
	 * Faz o encerramento da OP, sem gerar item.
	 * 
	 * @param ordemProducao
	 */
	@AntaraTransactional
	public void encerrarPreOP(OrdemProducao ordemProducao) {		
		// Uses the order's own company for the parameter lookups, since no closure object exists
		// on this path.
		verificaEfetivacaoPesagem(ordemProducao.getEmpresa(), ordemProducao);
		verificaEfetivacaoMistura(ordemProducao.getEmpresa(), ordemProducao);
		// Unlike the closure paths, the open-report check here runs with no total-closure
		// condition.
		verificaInformeAberto(ordemProducao.getEmpresa(), ordemProducao);
		// The status is set and saved directly; no closure service runs and no item is created.
		ordemProducao.setDmSituacao("1");
		ordemProducaoBO.save(ordemProducao);
	}	
	
	/**
	 * Seta os dados pele a pele do volume do encerramento.
	 * 
	 * @param encerramentoOP
	 */
	private void setDadosPeleAPeleVolume(EncerramentoOP encerramentoOP) {
		volumeTransformer.setDadosPeleAPeleVolume(encerramentoOP);				
	}

	
	
	/**
	 * Verifica pesagens não efetivadas
	 * 
	 * @param encerramentoOP
	 */
	private void verificaEfetivacaoPesagem(EncerramentoOP encerramentoOP) {
		verificaEfetivacaoPesagem(encerramentoOP.getEmpresa(), encerramentoOP.getOrdemProducao());		
	}
	
	/**
	 * Blocks only when the company has order parameters, the weighing block flag's value equals
	 * "S" and the order still has non-effective weighings; without parameters the check passes.
	 */
	private void verificaEfetivacaoPesagem(Empresa empresa, OrdemProducao ordemProducao) {
		ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresa); 

		if (parametroOrdemProducao != null &&
			"S".equals(parametroOrdemProducao.getDmBloqueiaEncerramentoSemPesagemEfetivada().getValue()) &&
			ordemProducaoBO.possuiPesagensNaoEfetivadas(ordemProducao)) {

			throw new BusinessRuleException("ORDEM_PRODUCAO_NAO_PODE_SER_ENCERRADO_COM_PESAGENS_PENDENTES", true);
		}
	}

    private void verificaInformeAberto(EncerramentoOP encerramentoOP) {
	    // Partial closures skip this check, so an open production report blocks only a total
	    // closure.
	    if(!encerramentoOP.isEncerramentoTotal()){
	        return;
        }
	    Empresa empresa = encerramentoOP.getEmpresa();
        OrdemProducao ordemProducao = encerramentoOP.getOrdemProducao();

        verificaInformeAberto(empresa, ordemProducao);
    }

    private void verificaInformeAberto(Empresa empresa, OrdemProducao ordemProducao) {
        // The validator is handed to the shared validation handler, which deals with a failed
        // validation.
        antaraValidationServerHandler.handleValidation(new OrdemProducaoInformeAbertoValidator(empresa, ordemProducao));
    }
	
	/**
	 * Verifica misturas não efetivadas
	 * 
	 * @param encerramentoOP
	 */
	private void verificaEfetivacaoMistura(EncerramentoOP encerramentoOP) {
		verificaEfetivacaoMistura(encerramentoOP.getEmpresa(), encerramentoOP.getOrdemProducao());	
	}
	
	
	/**
	 * Same pattern as the weighing check, but the flag is compared with the SimNao.SIM enum rather
	 * than by its string value.
	 */
	private void verificaEfetivacaoMistura(Empresa empresa, OrdemProducao ordemProducao) {
		ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresa);
		
		if (parametroOrdemProducao != null &&
			SimNao.SIM.equals(parametroOrdemProducao.getDmBloqueiaEncerramentoSemMisturaEfetivada()) &&
			ordemProducaoBO.possuiMisturasNaoEfetivadas(ordemProducao)){

			throw new BusinessRuleException("ORDEM_PRODUCAO_NAO_PODE_SER_ENCERRADO_COM_MISTURAS_PENDENTES", true);
		}
	}

	
	/**
	 * Define a data de entrada em estoque nos batches criados com base no batch de origem
	 * com menor data de entrada em estoque da OP.
	 * 
	 * @param encerramentoOP
	 */
	void setDtEntradaEstoqueNosBatches(EncerramentoOP encerramentoOP){
		// Reloaded by id so the origin batch search works on the stored order, not on the object
		// sent by the caller.
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class,
				encerramentoOP.getOrdemProducao().getIdOrdemProducao());

		RetornaBatchMateriaPrimaOP retornaBatchMateriaPrimaOP = new RetornaBatchMateriaPrimaOP();
		// Looked up once and shared by every item of this closure.
		Batch batchOrigem = retornaBatchMateriaPrimaOP.getBatchComMenorEntradaEstoqueOP(ordemProducao);

		OrdemProducaoBatch batchOrdemProducao = dao.load(OrdemProducaoBatch.class, encerramentoOP.getOrdemProducaoBatch().getIdBatch());
		// The merged instance replaces the closure's batch reference, so later steps and the
		// closure service use that instance.
		encerramentoOP.setOrdemProducaoBatch((OrdemProducaoBatch) dao.merge(batchOrdemProducao));

		for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
			// Items without a batch are skipped.
			if (itemEncerramentoOP.possuiBatch()) {
				Batch novoBatch = itemEncerramentoOP.getBatch();
				// Each new batch's date is computed against the single origin batch found above.
				LocalDateTime dtEntradaEstoque = calculadoraDtEntradaEstoqueBatch.getDtEntradaEstoqueCheckBatchOrigem(novoBatch, batchOrigem);
				novoBatch.setDtEntradaEstoque(dtEntradaEstoque);
			}
		}
	}
	
	/**
	 * Efetiva o cancelamento do Encerramento
	 * 
	 * @param encerramentoOP
	 * @param parameters
	 * @return
	 */
	@IntegrationPoint(value = "EncerramentoOP", methodAlias = "cancelarEncerramentoOP")
	@AntaraTransactional
	public EncerramentoOP cancelarEncerramentoOP(EncerramentoOP encerramentoOP, LogProgramacaoProducao parameters) {
		// Only the id of the passed closure is used; the stored closure is reloaded, and that
		// instance goes through the steps below and is returned.
		encerramentoOP = dao.load(EncerramentoOP.class, encerramentoOP.getIdEncerramentoOP());		
		// Future-stock plans and order-volume links are undone before the cancellation service
		// runs.
		planoEstoqueFuturoService.executeCancela(encerramentoOP);
		vinculaPedidoVolumeService.excluirVinculoPedidoVolume(encerramentoOP);
		cancelamentoEncerramentoOpService.execute(encerramentoOP, parameters);
		return encerramentoOP;
	}
	
	/**
	 * Busca o encerramento de OP
	 * 
	 * @param idEncerramentoOP
	 * @return
	 */
	public EncerramentoOP getEncerramento(Integer idEncerramentoOP) {
		return encerramentoOPDAO.get(idEncerramentoOP);
	}

	/**
	 * Consulta lista de encerramentos
	 * 
	 * @param bean
	 * @param dtInicial
	 * @param dtFinal
	 * @param listUsuarioTipoOp
	 * @return
	 */
	public List<EncerramentoOP> queryByExample(EncerramentoOP bean, LocalDate dtInicial, LocalDate dtFinal, List<UsuarioTipoOrdemProducao> listUsuarioTipoOp){
		// Dates and the user's allowed order types go to the DAO unchanged.
		return this.encerramentoOPDAO.queryByExample(bean, dtInicial, dtFinal, listUsuarioTipoOp);
	}
	
	/**
	 * Verifica se encerramento deve ser bloqueado pelo motivo de parada.
	 * 
	 * @param encerramentoOP
	 * @return
	 */
	protected boolean validaMotivoParada(EncerramentoOP encerramentoOP) {
		OrdemProducao ordemProducao = encerramentoOP.getOrdemProducao();

		// An order without a stop reason passes; a stop reason that blocks closing throws with a
		// message naming it.
		if (ordemProducao.possuiMotivoParada()) {
			MotivoParada motivoParada = ordemProducao.getMotivoParada();

			if(motivoParada.bloqueiaEncerramento()) {
				String message = DefaultMessages.formatMessage(DefaultMessages.get("OP_POSSUI_MOTIVO_PARADA_X_QUE_NAO_PERMITE_Y")
						, new String[] {
								motivoParada.getNmMotivoParada(),
								DefaultMessages.get("ENCERRAMENTO_OP")});
				throw new BusinessRuleException(message);
			} else {
				// A non-blocking stop reason lets the closure go on but is recorded first; the
				// method returns true whenever it does not throw, and encerrarOP ignores that
				// value.
				alteracaoDadosSenhaUsuarioProgramaService.saveFromEncerramentoOPComMotivoParada(encerramentoOP);
			}
		}
		
		return true;
	}
	
	/**
	 * Retorna a data do último encerramento ou desclassificação da OP
	 * 
	 * @param idOrdemProducao
	 * @return
	 */
	public LocalDate getDataUltimoEncerramentoOuDesclassificacao(Integer idOrdemProducao) {
		// Pure delegation; the id is not checked here.
		return encerramentoOPDAO.getDataUltimoEncerramentoOuDesclassificacao(idOrdemProducao);
	}
}
