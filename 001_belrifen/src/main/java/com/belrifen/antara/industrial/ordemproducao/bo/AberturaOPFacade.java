/*
 * Coordinates opening a production order from an AberturaOP, and cancelling that opening, by
 * calling injected services in a fixed order. abrirOP validates the request and swaps its order
 * and batch references for session-loaded ones. It then merges the observation and the order, and
 * runs future-stock planning, the opening service, bin-location removal, a quality check,
 * co-product planning, the password-change log, an asynchronous mail task and the
 * outdated-technical-sheet log. Cancelling sends the deletion mail, reloads the opening, runs the
 * cancellation service and reverses both future-stock plans. The OrdemProducao overload adds a
 * cancellation check before it delegates.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAlteracaoDadoSenhaUsuarioEnum;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.dao.AlteracaoDadosSenhaUsuarioProgramaDAO;
import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.geral.service.AlteracaoDadosSenhaUsuarioProgramaService;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoObservacao;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.ordemproducao.validation.AberturaOPValidation;
import com.belrifen.antara.industrial.ordemproducao.validation.CaixasFechadasValidation;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidation;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.service.OrdemProducaoBinLocationService;
import com.belrifen.antara.materiais.estoquefuturo.adapters.EstoqueFuturoCoProdutoAberturaOP;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.coproduto.EstoqueFuturoCoProdutosOpFacade;
import com.belrifen.antara.materiais.estoquefuturo.service.ordemProducao.PlanoEstoqueFuturoOPService;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTaskQueue;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.service.saldopedido.MailVerificacaoSaldoPedidoLiberacaoPreOpTask;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class AberturaOPFacade {

	/**
	 * Both services share the AberturaOpService type and are told apart only by bean name: this
	 * one runs in abrirOP, and the next one runs in cancelarAberturaOP.
	 */
	@Resource(name = "aberturaOpServiceImpl")
	private AberturaOpService aberturaOPService;

	@Resource(name = "cancelamentoAberturaOpService")
	private AberturaOpService cancelamentoAberturaOPService;

	/**
	 * Future-stock plan for the opening itself; the co-product plan goes through
	 * estoqueFuturoCoProdutosOpFacade instead.
	 */
	@Resource(name = "planoEstoqueFuturoAberturaOPService")
	private PlanoEstoqueFuturoService<AberturaOP> planoEstoqueFuturoService;

	@Resource
	private AlteracaoDadosSenhaUsuarioProgramaService alteracaoDadosSenhaUsuarioProgramaService;

	@Resource
	protected AlteracaoDadosSenhaUsuarioProgramaDAO alteracaoDadosSenhaUsuarioProgramaDAO;

	@Resource
	private PlanoEstoqueFuturoOPService planoEstoqueFuturoOPService;

	@Resource
	private OrdemProducaoBinLocationService ordemProducaoBinLocationService;

	@Resource
	private ParametroOrdemProducaoBO parametroOrdemProducaoBO;
	
	@Resource(name = "UsuarioBO")
	private UsuarioAntaraBO usuarioAntaraBO;
	
	@Resource(name = "FichaTecnicaBO")
	private FichaTecnicaBO fichaTecnicaBO;
	
	@Resource
	protected ProgramaBO programaBO;

	@Resource
	private DaoManager dao;

	@Resource(name = "Email")
	private Email eMail;

	@Resource
	private AsynchronousTaskQueue asynchronousTaskQueue;

	@Resource(name = "validaSituacaoTesteFisicoExpedienteService")
	private LiberacaoQualidadeValidation<AberturaOP> validaSituacaoTesteFisico;
	
	@Resource
	protected AntaraValidationServerHandler validationServerHandler;
	
	@Resource
	private  EstoqueFuturoCoProdutosOpFacade estoqueFuturoCoProdutosOpFacade;	
	
	@Resource
	private ValidadorCancelamentoOrdemProducaoService validadorCancelamentoOrdemProducaoService;
	
	@Resource
	private CaixasFechadasValidation caixasFechadasValidation;

	/**
	 * Does the same work as abrirOP, reached without the IntegrationPoint annotation that abrirOP
	 * carries.
	 */
	@AntaraTransactional
	public void abrirOPSemIntegracao(AberturaOP aberturaOP, UsuarioProgramaDTO usuarioProgramaDTO, LogProgramacaoProducao parameters) {
		abrirOP(aberturaOP, usuarioProgramaDTO, parameters);

	}
	
	@IntegrationPoint(value = "AberturaOP", methodAlias="abrirOP")
	@AntaraTransactional
	public void abrirOP(AberturaOP aberturaOP, UsuarioProgramaDTO usuarioProgramaDTO, LogProgramacaoProducao parameters) {
		
		// Both validations run before any load or merge, so a rejected request writes nothing
		// through this method.
		validationServerHandler.handleValidation(new AberturaOPValidation(aberturaOP));
		caixasFechadasValidation.validate(aberturaOP.getItensAbertura());
		inicializaBeansNaSessao(aberturaOP);

		// Read after the reload and before any merge or service runs, then passed to
		// saveFromAberturaOP as the order's original product.
		Produto produtoOpOriginal = aberturaOP.getOrdemProducao().getProduto();

		saveObservacao(aberturaOP);
		
		// merge returns the managed instance rather than attaching its argument. The result is
		// therefore linked back to the opening and set on the batch, so that later steps see the
		// managed order.
		OrdemProducao ordemProducao = (OrdemProducao) dao.merge(aberturaOP.getOrdemProducaoBatch().getOrdemProducao());	
		ordemProducao.setAberturaOP(aberturaOP);
		aberturaOP.getOrdemProducaoBatch().setOrdemProducao(ordemProducao);
		
		planoEstoqueFuturoService.executeNormal(aberturaOP);
		
		aberturaOPService.execute(aberturaOP, parameters);
		ordemProducaoBinLocationService.removeBinLocation(aberturaOP);
		
		// The raw-material release check runs after the opening service and the bin-location
		// removal, within the same call.
		validaSituacaoTesteFisico.validate(aberturaOP, TipoBloqueioQualidade.LIBERACAO_MATERIA_PRIMA);
		
		estoqueFuturoCoProdutosOpFacade.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoAberturaOP.createAbertura().paraAberturaOP(aberturaOP));	
		
		alteracaoDadosSenhaUsuarioProgramaService.saveFromAberturaOP(aberturaOP, usuarioProgramaDTO, produtoOpOriginal);
		
		// Posted to the asynchronous queue instead of being sent inline, so abrirOP does not wait
		// on the mail.
		asynchronousTaskQueue.post(new MailVerificacaoSaldoPedidoLiberacaoPreOpTask(aberturaOP));
		
		registraLogLiberacaoFtAntiga(aberturaOP);
	}

	/**
	 * A null observation is skipped. Otherwise it is merged before the caller merges the order
	 * itself.
	 */
	private void saveObservacao(AberturaOP aberturaOP) {
		OrdemProducaoObservacao ordemProducaoObservacao = aberturaOP.getOrdemProducaoBatch().getOrdemProducao().getOrdemProducaoObservacao();
		if(ordemProducaoObservacao != null){
			dao.merge(ordemProducaoObservacao);
		}		
	}

	/**
	 * Saves a log entry only when all of these hold: the company's parameter asks for a password
	 * when an order has an outdated technical sheet, the order has an FtEspessuraItem, and
	 * fichaTecnicaBO reports a newer version of that item.
	 */
	private void registraLogLiberacaoFtAntiga(AberturaOP aberturaOP) {
		OrdemProducao ordemProducao = aberturaOP.getOrdemProducao();
		
		if(SimNao.SIM.equals(parametroOrdemProducaoBO.get(ordemProducao.getEmpresa()).getDmPedeSenha403opComFichaTecnicaDesatualizada()) && ordemProducao != null && ordemProducao.getFtEspessuraItem() != null && fichaTecnicaBO.hasNewVersionFichaTecnica(ordemProducao.getFtEspessuraItem().getIdFtEspessuraItem())) {
			
			AlteracaoDadoSenhaUsuarioPrograma log = getLogLiberacaoPreOPFtDesatualizada(aberturaOP);
			alteracaoDadosSenhaUsuarioProgramaDAO.save(log);
		}		
		
	}

	/**
	 * Replaces the order and each item's batch with instances loaded by id through the DaoManager.
	 * When a batch is an OrdemProducaoBatch, its own order is reloaded as well. Items without a
	 * batch keep their references unchanged.
	 */
	private void inicializaBeansNaSessao(AberturaOP aberturaOP) {
		aberturaOP.setOrdemProducao(dao.load(OrdemProducao.class, aberturaOP.getOrdemProducao().getIdOrdemProducao()));
		
		for(ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
			if(itemAberturaOP.possuiBatch()) {
				Batch batchItem = dao.load(Batch.class, itemAberturaOP.getBatch().getIdBatch());
				if(batchItem instanceof OrdemProducaoBatch)
					((OrdemProducaoBatch)batchItem).setOrdemProducao(dao.load(OrdemProducao.class, ((OrdemProducaoBatch)batchItem).getOrdemProducao().getIdOrdemProducao()));
				itemAberturaOP.setBatch(batchItem);
			}
		}
		
	}

	/**
	 * Builds, without saving, the log record for releasing an order whose technical sheet is
	 * outdated. The program is looked up by code "403", the authorizer is set only when a user
	 * name was given, and the new value is the formatted FtEspessuraItem.
	 */
	private AlteracaoDadoSenhaUsuarioPrograma getLogLiberacaoPreOPFtDesatualizada(AberturaOP aberturaOP) {
		AlteracaoDadoSenhaUsuarioPrograma example = new AlteracaoDadoSenhaUsuarioPrograma();
		example.setDmTipoAlteracaoDadoSenhaUsuarioEnum(TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA);
		example.setUsuarioStamp(aberturaOP.getUsuarioStamp());
		example.setOrdemProducao(aberturaOP.getOrdemProducao());
		example.setPrograma(programaBO.findByCode("403"));
		example.setObservacao(aberturaOP.getTxObservacaoAutorizacao());
		if (null != aberturaOP.getNmUsuarioAutorizou()) {
			example.setUsuarioAutorizador(usuarioAntaraBO.getByNmUsuario(aberturaOP.getNmUsuarioAutorizou()));
		}
		
		example.setValorNovo(aberturaOP.getOrdemProducao().getFtEspessuraItem().toFormattedString());
		
		return example;
	}

	/**
	 * The mail is built from the object passed in, before that object is replaced by the
	 * AberturaOP loaded under the order id. The cancellation service and both future-stock
	 * reversals then work on the loaded instance.
	 */
	@IntegrationPoint(value = "AberturaOP", methodAlias="cancelarAberturaOP")
	@AntaraTransactional
	public void cancelarAberturaOP(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {	
		enviaEmailExclusao(aberturaOP, parameters.getUsuarioStamp());
		
		aberturaOP = dao.load(AberturaOP.class, aberturaOP.getIdOrdemProducao());

		cancelamentoAberturaOPService.execute(aberturaOP, parameters);
		
		planoEstoqueFuturoOPService.cancelaPlanoEstoqueFuturo(aberturaOP.getOrdemProducao());		
		estoqueFuturoCoProdutosOpFacade.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoAberturaOP.createCancelamentoAbertura().paraAberturaOP(aberturaOP));	
	}
	
	/**
	 * Builds an HTML body from localized labels and order data, then mails it to the order's
	 * company with the A038 exclusion mail type; the remaining arguments are passed as null.
	 */
	private void enviaEmailExclusao(AberturaOP aberturaOP, String nmUsuarioLogado) throws AntaraException {
		OrdemProducao ordemProducao = aberturaOP.getOrdemProducao();

		String corpoTexto = DefaultMessages.get("CANCELAMENTO") +  " - " + DefaultMessages.get("ABERTURA_OP") +
			" <br><b> " + DefaultMessages.get("EMPRESA") + ": </b>" + ordemProducao.getEmpresa().getNmFantasia() +
			"<br><b> " + DefaultMessages.get("ORDEM_PRODUCAO") + ": </b>" + ordemProducao.toFormatedString() +
			"<br><b> " + DefaultMessages.get("CONTROLE") + ": </b>" + ordemProducao.getIdOrdemProducao() +
			"<br><b> " + DefaultMessages.get("DATA_ENTRADA") + ": </b>" + ordemProducao.getDtEntrada() +
			"<br><b> " + DefaultMessages.get("USUARIO") + ": </b>" + nmUsuarioLogado;

		eMail.enviaMail(ordemProducao.getEmpresa(), null, TipoMailEnum.A038_EXCLUSAO_ORDEM_PRODUCAO, corpoTexto, null, null, null);
	}
	
	/**
	 * Overload keyed by an order. validadorCancelamentoOrdemProducaoService checks the order
	 * first, then the opening linked to it is cancelled through the transactional overload.
	 */
	@IntegrationPoint(value = "AberturaOP", methodAlias="cancelarAberturaOPDevolucaoVolume")
	public void cancelarAberturaOP(OrdemProducao ordem, LogProgramacaoProducao logParameters) {
		validadorCancelamentoOrdemProducaoService.validaCancelamentoOrdemProducao(ordem);
		cancelarAberturaOP(ordem.getAberturaOP(), logParameters);
	}
}
