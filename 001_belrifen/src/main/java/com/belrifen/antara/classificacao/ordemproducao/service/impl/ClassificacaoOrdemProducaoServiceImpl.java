/*
 * Runs production-order classification on a classification table: it opens sessions after a chain
 * of checks, saves classifications, and closes pre-volumes, sessions or whole classifications.
 * Each closing flow reloads its entities into the incoming DTO, loads the pre-volumes, and builds
 * an EncerramentoOP with either the per-pre-volume builder or the end-of-session builder. It then
 * executes that EncerramentoOP through a new executor, records regularization quantities and
 * copies the generated volumes back onto the pre-volumes. After that it moves the stock produced
 * by those volumes and marks statuses ENCERRADO, with the DTO carrying the state from step to
 * step. It also works out the balance still to classify, converted to the model's units, and
 * builds converters for the unit the operator types in.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.dao.ModeloClassificacaoDAO;
import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOPPreVolumeDAO;
import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOrdemProducaoDAO;
import com.belrifen.antara.classificacao.ordemproducao.dao.SaldoEstoqueBatchDao;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.ContadorPelesClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.ClassificacaoOPPelePreVolumeView;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoClassificacaoOPSemPreVolumesDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoPreVolumeClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoSessaoClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoVolumeClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.InformacaoAdicionalOrdemProducaoDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.ResumoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.SaldoEstoqueOpData;
import com.belrifen.antara.classificacao.ordemproducao.dto.UnidadesMedidasDTO;
import com.belrifen.antara.classificacao.ordemproducao.exceptions.ClassificacaoOpException;
import com.belrifen.antara.classificacao.ordemproducao.log.ClassificacaoOPLogger;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoHelper;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.classificacao.ordemproducao.service.ConversorUnidadeDigitacao;
import com.belrifen.antara.classificacao.ordemproducao.service.ConversorUnidadeDigitacaoParaProduto;
import com.belrifen.antara.classificacao.ordemproducao.service.ModeloClassificacaoOPValidator;
import com.belrifen.antara.classificacao.ordemproducao.service.SemConversao;
import com.belrifen.antara.classificacao.ordemproducao.service.ValidadorEncerramentoPreVolumeService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ClassificacaoVolumeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.service.AlteracaoDadosSenhaUsuarioProgramaService;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ClassificacaoOrdemProducaoServiceImpl implements ClassificacaoOrdemProducaoService {
	
    /**
     * Message key resolved through DefaultMessages.get; the name of the occupied table fills its
     * placeholder.
     */
    private static final String A_MESA_X_ESTA_OCUPADA_FORMAT = "A_MESA_X_ESTA_OCUPADA";

	/**
	 * The bean name selects which OrdemProducaoDAO implementation is injected.
	 */
	@Resource(name="ordemProducaoDAOImpl")
	protected OrdemProducaoDAO ordemProducaoDAO;

    @Resource
	protected ClassificacaoOrdemProducaoDAO classificacaoOrdemProducaoDAO;

	@Resource
	protected SaldoEstoqueBatchDao saldoEstoqueBatchDao;

	@Resource
	protected ClassificacaoOPPreVolumeService classificacaoOPPreVolumeService;

    /**
     * Builds the EncerramentoOP for a single pre-volume; the end-of-session builder below builds
     * it from every pre-volume carried by a session DTO.
     */
    @Resource
    protected ClassificacaoOPEncerramentoBuilder classificacaoOPEncerramentoBuilder;

    @Resource
    protected ClassificacaoOPEncerramentoFimSessaoBuilder classificacaoOPEncerramentoFimSessao;

    /**
     * Receives the volume-closing DTOs built by ClassificacaoOrdemProducaoHelper and performs the
     * stock movements for them.
     */
    @Resource
    protected MovimentadorEstoqueGeradoEncerramentoOp movimentadorEstoqueGeradoEncerramentoOp;

    @Resource
    protected EncerramentoOPFacade encerramentoOPFacade;
    
    @Resource
    protected ProgramaBO programaBO;
	
	@Resource
	protected ProcessadorDocumento processadorDocumento;

	@Resource
	protected VolumeBO volumeBO;
	
    @Override
	public ClassificacaoOrdemProducao getClassificacaoAbertaNaMesa(final MesaClassificacao mesaClassificacao) {
		// A null result means no classification is open on the table;
		// verificaSeAMesaNaoEstaOcupada treats null as free.
		return classificacaoOrdemProducaoDAO.getClassificacaoAbertaNaMesa(mesaClassificacao);
	}
	
    @Override
	public SessaoClassificacaoOrdemProducao getSessaoAbertaFromClassificacao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		return classificacaoOrdemProducaoDAO.getSessaoAbertaFromClassificacao(classificacaoOrdemProducao);
	}
	
    @Override
	public List<InformacaoAdicionalOrdemProducaoDTO> getInformacaoAdicionalOrdemProducao(OrdemProducao ordemProducaoEmClassificacao) {
		
		// One row per batch in the order's full balance; the loop below forces lazy associations
		// to load before the DTOs are built.
		List<SaldoProdutoBatchDTO> saldoOps = ordemProducaoDAO.getSaldoCompletoOp(ordemProducaoEmClassificacao.getIdOrdemProducao());
		
		for (SaldoProdutoBatchDTO saldoProdutoBatchDTO : saldoOps) {
			// Hibernate.initialize loads each proxy now, so the DTO constructor and its callers
			// can read the product, order and details after the Hibernate session is gone.
			Hibernate.initialize(saldoProdutoBatchDTO.getBatch().getProduto());
			// The cast expects every batch in an order's balance to be an OrdemProducaoBatch; any
			// other batch type would raise ClassCastException here.
			OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) saldoProdutoBatchDTO.getBatch();
			Hibernate.initialize(ordemProducaoBatch.getOrdemProducao().getEmpresa());
			Hibernate.initialize(ordemProducaoBatch.getOrdemProducao().getLetraAno());
			Hibernate.initialize(ordemProducaoBatch.getOrdemProducao().getTipoOrdemProducao());	
			// Every product detail gets its characteristic and detail characteristic loaded as
			// well.
			for (ProdutoDetalhe produtoDetalhe : saldoProdutoBatchDTO.getBatch().getProduto().getProdutosDetalhes()){
				Hibernate.initialize(produtoDetalhe.getCaracteristica());
				Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica());
			}
		}
		
		// Produces exactly one DTO per balance row, in the order the DAO returned them; an empty
		// balance gives an empty list.
		List<InformacaoAdicionalOrdemProducaoDTO> result = new ArrayList<InformacaoAdicionalOrdemProducaoDTO>();
		for (SaldoProdutoBatchDTO saldoProdutoBatchDTO : saldoOps) {
			InformacaoAdicionalOrdemProducaoDTO dto = new InformacaoAdicionalOrdemProducaoDTO(saldoProdutoBatchDTO);
			result.add(dto);
		}
		return result;
	}

    @Override
	@AntaraTransactional
	public ClassificacaoOrdemProducao atualizarClassificacaoVolume(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		// Validation runs before any write, so a rejected classification throws
		// BusinessRuleException and nothing is saved.
		validaClassificacaoOrdemProducao(classificacaoOrdemProducao);
		// Saves and detaches the caller's instance, then reloads it by id so the returned object
		// reflects the persisted state rather than the argument.
		classificacaoOrdemProducaoDAO.saveAndEvict(classificacaoOrdemProducao);

		classificacaoOrdemProducao = classificacaoOrdemProducaoDAO.getClassificacaoOrdemProducao(classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());

		return classificacaoOrdemProducao;
	}

    private void validaClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		// The table-occupied check runs first, so with both problems present the occupied-table
		// message is the one reported.
		verificaSeAMesaNaoEstaOcupada(classificacaoOrdemProducao);
		verificaOperacoesVinculadas(classificacaoOrdemProducao);
	}

    private void verificaOperacoesVinculadas(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		// Both regularization operations, entry and exit, are required; entry is checked first.
		if(classificacaoOrdemProducao.getOperacaoEstoqueRegularizacaoEntrada() == null) {
			throw new BusinessRuleException("operacao de estoque de regularizacao entrada deve ser informada");
		}if(classificacaoOrdemProducao.getOperacaoEstoqueRegularizacaoSaida() == null) {
			throw new BusinessRuleException("operacao de estoque de regularizacao saida deve ser informada");
		}
	}

	private void verificaSeAMesaNaoEstaOcupada(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		// Reads whichever classification is open on the same table and detaches it, so the session
		// keeps only the caller's instance when saveAndEvict runs.
		ClassificacaoOrdemProducao classificacaoAbertaNaMesa = classificacaoOrdemProducaoDAO.getClassificacaoAbertaNaMesa(classificacaoOrdemProducao.getMesaClassificacao());
		classificacaoOrdemProducaoDAO.getDao().evict(classificacaoAbertaNaMesa);

		// Example: table holds open classification id 7; saving id 7 passes, saving id 8 throws
		// with the table name in the message.
		if(existeClassificacaoAberta(classificacaoAbertaNaMesa) && isNotSameClassificacao(classificacaoAbertaNaMesa, classificacaoOrdemProducao)) {
			throw new BusinessRuleException(DefaultMessages.formatMessage(
				DefaultMessages.get(A_MESA_X_ESTA_OCUPADA_FORMAT),
				new String[]{classificacaoAbertaNaMesa.getMesaClassificacao().getNmMesaClassificacao()}
			));
		}
	}

	private boolean existeClassificacaoAberta(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		return classificacaoOrdemProducao != null;
	}

	private boolean isNotSameClassificacao(ClassificacaoOrdemProducao classificacaoAbertaDoClassificador, ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		// A classification with no id yet compares as different, so a new classification cannot be
		// saved while its table already has an open one.
		return !classificacaoAbertaDoClassificador.getIdClassificacaoOrdemProducao().equals(classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());
	}

	@Override
	public List<ResumoClassificacaoOPPreVolumeDTO> getResumoClassificacoesPreVolumes(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		return classificacaoOrdemProducaoDAO.getResumoClassificacoesPreVolumes(classificacaoOrdemProducao);
	}

	@Override
	@IntegrationPoint(value="ClassificacaoOrdemProducao", methodAlias = "encerraClassificacao")
	@AntaraTransactional
	public void encerraClassificacao(final EncerramentoSessaoClassificacaoOPDTO dto, final List<EncerramentoPreVolumeClassificacaoOPDTO> encerramentosVolumesDTOs) {

		// Replaces the caller's classification with the repository copy and sets the session to
		// the currently open one, which can be null.
		recarregaDadosDoRepositorio(dto);
		
		// Fails unless the classification is ABERTO, then runs model validation with the
		// regularize flag; the session passed along may be null here.
		validaEncerramentoClassificacao(dto, dto.regularizarOp());

        // Pre-volumes are picked by the classification's table, not by session, and stored on the
        // DTO for every later step.
        getPreVolumesMesaClassificacao(dto, dto.getClassificacaoOrdemProducao());
		if(dto.getSessao() != null) {
			// With an open session an EncerramentoOP is built only when a pre-volume still has an
			// unclosed pele or regularization was requested.
			if(gerarEncerramento(dto)){
		
				EncerramentoOP encerramentoOP = classificacaoOPEncerramentoFimSessao.buildEncerramentoOP(dto);

				// Execution happens when regularizing even with no items, or when the builder
				// returned a non-null EncerramentoOP that has items.
				if (dto.regularizarOp() || (encerramentoOP != null && !encerramentoOP.getItensEncerramentosOps().isEmpty())) {
					efetivaEncerramento(encerramentoOP);
					// Regularization quantities are recorded before the generated volumes are
					// linked to the pre-volumes.
					alteracaoDadosSenhaUsuarioProgramaService.saveFromEncerramentoOPComQuantidadeRegularizacao(encerramentoOP);
					vinculaEncerramentoAoPreVolume(dto.getPreVolumes(), encerramentoOP);
				}
			}
			// The open session is closed whether or not an EncerramentoOP was generated.
			changeStatusSessaoClassificacao(dto.getSessao());
		}else{
			// Without an open session the last session of the classification is attached, because
			// the stock movement step reads the company through dto.getSessao().
			SessaoClassificacaoOrdemProducao ultimaSessao = classificacaoOrdemProducaoDAO.buscaUltimaSessaoPelaClassificacao(dto.getClassificacaoOrdemProducao().getIdClassificacaoOrdemProducao());
			dto.setSessao(ultimaSessao);
		}

		// Pre-volumes are closed first, then stock moves, and the classification is marked
		// ENCERRADO last.
		encerrarPreVolumes(dto);

		movimentaEstoqueGeradoPelaClassificacao(dto, encerramentosVolumesDTOs);
		

		changeStatusClassificacao(dto.getClassificacaoOrdemProducao());
	}

	private boolean gerarEncerramento(EncerramentoSessaoClassificacaoOPDTO dto){
		// Example: no unclosed peles but regularizarOp true gives true; unclosed peles with
		// regularizarOp false also gives true.
		return possuiPelesNaoEncerradas(dto) || dto.regularizarOp();
	}

    private boolean possuiPelesNaoEncerradas(EncerramentoSessaoClassificacaoOPDTO dto) {
		// Returns at the first pre-volume with an unclosed pele; an empty list yields false.
		for (ClassificacaoOPPreVolume preVolume : dto.getPreVolumes()) {
	    	if(preVolume.possuiPeleNaoEncerrada()){
	    		return true;
	    	}
		}
		return false;
	}

    private void recarregaDadosDoRepositorio(EncerramentoSessaoClassificacaoOPDTO dto) {
		// Looks the classification up by the id the caller sent, so the rest of the flow works on
		// repository state rather than on client-side values.
		dto.setClassificacaoOrdemProducao(classificacaoOrdemProducaoDAO.getDao().get(ClassificacaoOrdemProducao.class, dto.getClassificacaoOrdemProducao().getIdClassificacaoOrdemProducao()));
		SessaoClassificacaoOrdemProducao sessaoAbertaFromClassificacao = getSessaoAbertaFromClassificacao(dto.getClassificacaoOrdemProducao());
		dto.setSessao(sessaoAbertaFromClassificacao);
	}
	
    @Override
	@AntaraTransactional
	public void encerraClassificacaoSemPreVolumes(final EncerramentoClassificacaoOPSemPreVolumesDTO dto){
		// Only status changes happen here: no EncerramentoOP, no volume linking and no stock
		// movement; the session is closed only when the DTO has one.
		if(dto.possuiSessao()){
			SessaoClassificacaoOrdemProducao sessao = dto.getSessaoClassificacaoOrdemProducao();
			this.changeStatusSessaoClassificacao(sessao);
		}
		this.changeStatusClassificacao(dto.getClassificacaoOrdemProducao());
	}

    @Resource
    private ValidadorEncerramentoPreVolumeService validadorEncerramentoPreVolumeServiceImpl ;
    

    private void validaEncerramentoClassificacao(final EncerramentoSessaoClassificacaoOPDTO dto, final Boolean encerrarVolume) {
		ClassificacaoOrdemProducao classificacaoOrdemProducao = dto.getClassificacaoOrdemProducao();
		// Any status other than ABERTO, including an already ENCERRADO classification, rejects the
		// whole closing.
		if(!StatusClassificacao.ABERTO.equals(classificacaoOrdemProducao.getDmStatusClassificacao())){
			throw new BusinessRuleException("NAO_EH_POSSIVEL_ENCERRAR_CLASSIFICACAO_NAO_ABERTA", true);
		}
		validaModeloClassficacao(dto.getSessao(), encerrarVolume);
	}

    @Resource
    private ModeloClassificacaoOPValidator modeloClassificacaoOPValidator;
    
    private void validaModeloClassficacao(final SessaoClassificacaoOrdemProducao sessao, final Boolean encerrarVolume) {
		modeloClassificacaoOPValidator.validaEncerramento(sessao, encerrarVolume);
	}

    private void encerrarPreVolumes(EncerramentoSessaoClassificacaoOPDTO dto) {
		// Each pre-volume is closed through the pre-volume service, one call per item, in list
		// order.
		for (ClassificacaoOPPreVolume classificacaoOPPreVolume : dto.getPreVolumes()) {
	 		classificacaoOPPreVolumeService.encerrarVolume(classificacaoOPPreVolume);
	 	}
	}

    private void movimentaEstoqueGeradoPelaClassificacao(EncerramentoSessaoClassificacaoOPDTO dto, List<EncerramentoPreVolumeClassificacaoOPDTO> encerramentosVolumesDTOs) {
	 	// For each pre-volume: read its volume balances for the session classification's company,
	 	// turn them together with the caller's closing DTOs into volume-closing DTOs, and move the
	 	// stock for them.
	 	for (ClassificacaoOPPreVolume classificacaoOPPreVolume : dto.getPreVolumes()) {
	 		
	 		List<SaldoVolumeBatchDTO> saldoVolumesBatches = getSaldoPreVolume(classificacaoOPPreVolume, dto.getSessao().getClassificacaoOrdemProducao().getEmpresa());
	 		List<EncerramentoVolumeClassificacaoOPDTO> encerramentosVolumesDto = ClassificacaoOrdemProducaoHelper.createEncerramentoVolumeClassificacaoOPDTO(classificacaoOPPreVolume, dto,saldoVolumesBatches, encerramentosVolumesDTOs);
	 		movimentadorEstoqueGeradoEncerramentoOp.movimentaEstoqueGeradoPeloEncerramento(encerramentosVolumesDto);
	 	}
	}

    private List<SaldoVolumeBatchDTO> getSaldoPreVolume(ClassificacaoOPPreVolume classificacaoOPPreVolume, Empresa cdEmpresa) {
		// The balance query is narrowed to the pre-volume's volume and the given company.
		ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
		filter.setVolume(classificacaoOPPreVolume.getVolume());
		filter.setEmpresa(cdEmpresa);

		return volumeBO.getSaldosVolumes(filter);
	}

    private void getPreVolumesSessao(EncerramentoSessaoClassificacaoOPDTO dto, SessaoClassificacaoOrdemProducao sessao){
		// Loads pre-volumes by session, while getPreVolumesMesaClassificacao below loads them by
		// the classification's table.
		List<ClassificacaoOPPreVolume> preVolumes = classificacaoOPPreVolumeService.getPresVolumesEmClassificacaoBySessao(sessao);
		dto.setPreVolumes(preVolumes);
	}
	
    private void getPreVolumesMesaClassificacao(EncerramentoSessaoClassificacaoOPDTO dto, ClassificacaoOrdemProducao classificacaoOrdemProducao){		
		List<ClassificacaoOPPreVolume> preVolumes = classificacaoOPPreVolumeService.getPresVolumesEmClassificacaoByMesa(classificacaoOrdemProducao.getMesaClassificacao());
		dto.setPreVolumes(preVolumes);
	}

    private void changeStatusClassificacao(final ClassificacaoOrdemProducao classificacaoOrdemProducao){
		// Marks the classification ENCERRADO and keeps any final date already set; otherwise
		// today's date, from the Joda-Time LocalDate constructor, is used.
		classificacaoOrdemProducao.setDmStatusClassificacao(StatusClassificacao.ENCERRADO);
		if(classificacaoOrdemProducao.getDtFinal() == null) {
			classificacaoOrdemProducao.setDtFinal(new LocalDate());
		}
		this.classificacaoOrdemProducaoDAO.getDao().save(classificacaoOrdemProducao);
	}

    private void changeStatusSessaoClassificacao(final SessaoClassificacaoOrdemProducao sessao){
		// Same rule for a session: status ENCERRADO, final date defaults to today, saved through
		// saveSessao.
		sessao.setDmStatusClassificacao(StatusClassificacao.ENCERRADO);
		if(sessao.getDtFinal() == null) {
			sessao.setDtFinal(new LocalDate());
		}
		classificacaoOrdemProducaoDAO.saveSessao(sessao);
	}
    
    @Resource
    private ClassificacaoOPPreVolumeDAO classificacaoOPPreVolumeDAO;
    
    
	@Override
	@IntegrationPoint(value="ClassificacaoOrdemProducao", methodAlias = "encerraPreVolume")
	@AntaraTransactional
	public void encerraPreVolume(final EncerramentoPreVolumeClassificacaoOPDTO dto) {
		//recarrega o PreVolume
		loadPreVolume(dto);
		
		SessaoClassificacaoOrdemProducao sessaoAbertaFromClassificacao = this.getSessaoAbertaFromClassificacao(dto.getClassificacaoOrdemProducao());
		// With an open session the pre-volume is validated, its EncerramentoOP built and executed,
		// and its volume linked; otherwise only the last session is attached and stock moves.
		if(sessaoAbertaFromClassificacao != null){
			dto.setSessaoClassificacaoOrdemProducao(sessaoAbertaFromClassificacao);
			
			validaEncerramentoPreVolume(dto);
			
			EncerramentoOP encerramentoOP = classificacaoOPEncerramentoBuilder.buildEncerramentoOP(dto);
			efetivaEncerramento(encerramentoOP);
		
            alteracaoDadosSenhaUsuarioProgramaService.saveFromEncerramentoOPComQuantidadeRegularizacao(encerramentoOP);

			// Wraps the single pre-volume in a one-element list so the shared linking routine can
			// be reused.
			vinculaEncerramentoAoPreVolume(Arrays.asList(dto.getPreVolume()), encerramentoOP);
		}else{
			sessaoAbertaFromClassificacao = classificacaoOrdemProducaoDAO.buscaUltimaSessaoPelaClassificacao(dto.getClassificacaoOrdemProducao().getIdClassificacaoOrdemProducao());
			dto.setSessaoClassificacaoOrdemProducao(sessaoAbertaFromClassificacao);
		}
		
		// Stock movement runs in both branches, and the pre-volume is closed only after it.
		movimentaEstoqueGeradoPeloEncerramento(dto);
		
		classificacaoOPPreVolumeService.encerrarVolume(dto.getPreVolume());
	}

	@Override
	@IntegrationPoint(value="ClassificacaoOrdemProducao", methodAlias = "encerraTodosPreVolumes")
	@AntaraTransactional
	public void encerraTodosPreVolumes(EncerramentoSessaoClassificacaoOPDTO dto, List<EncerramentoPreVolumeClassificacaoOPDTO> listEncerramentosPresVolumesDto) {
		// Unlike encerraClassificacao, there is no status or model validation here, and with an
		// open session the EncerramentoOP is always built and executed.
		recarregaDadosDoRepositorio(dto);
		getPreVolumesMesaClassificacao(dto, dto.getClassificacaoOrdemProducao());
		if	(dto.getSessao() != null) {
			EncerramentoOP encerramentoOP = classificacaoOPEncerramentoFimSessao.buildEncerramentoOP(dto);
			efetivaEncerramento(encerramentoOP);
            alteracaoDadosSenhaUsuarioProgramaService.saveFromEncerramentoOPComQuantidadeRegularizacao(encerramentoOP);
			vinculaEncerramentoAoPreVolume(dto.getPreVolumes(), encerramentoOP);
		}
		else {
			SessaoClassificacaoOrdemProducao sessaoAbertaFromClassificacao = classificacaoOrdemProducaoDAO.buscaUltimaSessaoPelaClassificacao(dto.getClassificacaoOrdemProducao().getIdClassificacaoOrdemProducao());
			dto.setSessao(sessaoAbertaFromClassificacao);
		}
		// Stock moves before the pre-volumes are closed, the reverse of encerraClassificacao;
		// session and classification statuses are left unchanged.
		movimentaEstoqueGeradoPelaClassificacao(dto, listEncerramentosPresVolumesDto);
		encerrarPreVolumes(dto);
	}

    private void movimentaEstoqueGeradoPeloEncerramento(EncerramentoPreVolumeClassificacaoOPDTO dto) {
		ClassificacaoOPPreVolume preVolume = dto.getPreVolume();
		// The company comes from the DTO's classification rather than from a session.
		List<SaldoVolumeBatchDTO> saldoVolumesBatches = getSaldoPreVolume(preVolume, dto.getClassificacaoOrdemProducao().getEmpresa());
		List<EncerramentoVolumeClassificacaoOPDTO> encerramentosVolumesDto = ClassificacaoOrdemProducaoHelper.createEncerramentoVolumeClassificacaoOPDTO(dto, saldoVolumesBatches);
		movimentadorEstoqueGeradoEncerramentoOp.movimentaEstoqueGeradoPeloEncerramento(encerramentosVolumesDto);
	}
	
	public void vinculaEncerramentoAoPreVolume(List<ClassificacaoOPPreVolume> classificacaoOPPreVolumes, final EncerramentoOP encerramentoOP){
		// Each pre-volume takes the volume of the VolumeBatch on the item that equals its own
		// ItemEncerramentoOP, and is saved when matched; the cast requires that batch to be a
		// VolumeBatch.
		for (ClassificacaoOPPreVolume classificacaoOPPreVolume : classificacaoOPPreVolumes) {
		 	if(encerramentoOP != null){
		 		for(ItemEncerramentoOP itemEncerramentoOP: encerramentoOP.getItensEncerramentosOps()) {
			 		if(itemEncerramentoOP.equals(classificacaoOPPreVolume.getItemEncerramentoOP())) {
						classificacaoOPPreVolume.setVolume(((VolumeBatch)itemEncerramentoOP.getBatch()).getVolume());
				 		classificacaoOPPreVolumeService.save(classificacaoOPPreVolume);
		 			}
		 		}
		 	}
		 	
		 	// Checked for every pre-volume, so one with no volume from this EncerramentoOP or an
		 	// earlier link aborts the flow; that includes a null EncerramentoOP.
		 	if(classificacaoOPPreVolume.getVolume() == null) {
		 		throw new BusinessRuleException("deveria ter volume vinculado");
		 	}
		}
	}

	private void loadPreVolume(EncerramentoPreVolumeClassificacaoOPDTO dto) {
		// The id from the caller's pre-volume is the only value kept; the rest is replaced by the
		// loaded instance.
		ClassificacaoOPPreVolume preVolumeLoaded = classificacaoOPPreVolumeService.getPreVolumeById(dto.getPreVolume().getIdClassificacaoOPPreVolume());
		dto.setPreVolume(preVolumeLoaded);
	}

    private void efetivaEncerramento(EncerramentoOP encerramentoOP) {
		// A new executor is created on each call and receives the facade and ProgramaBO before
		// executing, so nothing carries over between closings.
		final EncerramentoOpClassificacaoOrdemProducaoExecutor encerramentoOpClassificacaoOrdemProducaoExecutor = EncerramentoOpClassificacaoOrdemProducaoExecutor.create();
		encerramentoOpClassificacaoOrdemProducaoExecutor.inject(encerramentoOPFacade)
                .inject(programaBO)
			.executeEncerramento(encerramentoOP);
	}

	private void validaEncerramentoPreVolume(EncerramentoPreVolumeClassificacaoOPDTO dto) {
		// With no session there is nothing to validate against, so the check is skipped.
		if(dto.getSessaoClassificacaoOrdemProducao() != null)
			validadorEncerramentoPreVolumeServiceImpl.validate(dto.getSessaoClassificacaoOrdemProducao(), dto.getPreVolume().getIdClassificacaoOPPreVolume());
	}

	@Override
	@IntegrationPoint(value="ClassificacaoOrdemProducao", methodAlias = "encerraSessao")
    @AntaraTransactional(propagation=Propagation.REQUIRED)
	public void encerraSessao(EncerramentoSessaoClassificacaoOPDTO dto) {
		
		// The session is taken from the DTO as sent and is not reloaded from the repository.
		SessaoClassificacaoOrdemProducao sessao = dto.getSessao();
		// Rejects an already ENCERRADO session, then validates the model with the DTO's regularize
		// flag.
		validaEncerramentoSessao(sessao, dto.getRegularizaOp());
		
		getPreVolumesSessao(dto, sessao);
		
		// An EncerramentoOP is produced when regularizing or when the session still has
		// pre-volumes; otherwise only statuses change.
		if(dto.regularizarOp() || CollectionsUtil.isNotEmpty(dto.getPreVolumes())) {
			EncerramentoOP encerramentoOP = classificacaoOPEncerramentoFimSessao.buildEncerramentoOP(dto);
			
			efetivaEncerramento(encerramentoOP);
			
            alteracaoDadosSenhaUsuarioProgramaService.saveFromEncerramentoOPComQuantidadeRegularizacao(encerramentoOP);
			
			vinculaEncerramentoAoPreVolume(dto.getPreVolumes(), encerramentoOP);
		}
		// Only the peles' status is closed here; the pre-volumes are not closed, and the
		// classification stays open.
		encerrarPelesPreVolumes(dto);
		changeStatusSessaoClassificacao(sessao);
	}
	
	private void encerrarPelesPreVolumes(EncerramentoSessaoClassificacaoOPDTO dto){
		for (ClassificacaoOPPreVolume preVolume : dto.getPreVolumes()) {
			classificacaoOPPreVolumeService.encerraStatusPelesPreVolumes(preVolume);
		}
	}

	private void validaEncerramentoSessao(SessaoClassificacaoOrdemProducao sessao, Boolean regularizarOp) {
		if(StatusClassificacao.ENCERRADO.equals(sessao.getDmStatusClassificacao())){
			throw new BusinessRuleException("SESSAO_ESTA_ENCERRADA", true);
		}
		validaModeloClassficacao(sessao, regularizarOp);
	}

	@Override
	@AntaraTransactional
    public SessaoClassificacaoOrdemProducao abrirSessao(SessaoClassificacaoOrdemProducao sessao, OperacaoEstoque operacaoSaida, OperacaoEstoque operacaoEntrada) {
		// Forces status ABERTO and defaults the start date to today before saving.
		sessao.setDmStatusClassificacao(StatusClassificacao.ABERTO);
		if(sessao.getDtInicial() == null) {
			sessao.setDtInicial(new LocalDate());
		}
		sessao = classificacaoOrdemProducaoDAO.saveSessao(sessao);
		// Flush writes the session and evict detaches it, so the DAO lookup below returns a
		// freshly loaded instance for the validations.
		classificacaoOrdemProducaoDAO.getDao().flush();
		classificacaoOrdemProducaoDAO.getDao().evict(sessao);
		// The returned session is whatever the DAO reports as the classification's open session
		// after the save.
		sessao = classificacaoOrdemProducaoDAO.getSessaoAbertaFromClassificacao(sessao.getClassificacaoOrdemProducao());
        // Validation runs after the session is saved and flushed; a failure throws out of this
        // method with that write already made in the current transaction.
        validaInicioSessao(sessao);
		return sessao;
	}

	@Resource
	private AlteracaoDadosSenhaUsuarioProgramaService alteracaoDadosSenhaUsuarioProgramaService;
	
    protected void validaInicioSessao(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		// Checks run in this order and the first failure throws: order open, order not in another
		// session, order type makes volumes, balance, classifier free, units convertible, product
		// allowed.
		verificaSeOrdemProducaoEstaAberta(sessaoClassificacaoOrdemProducao);
		verificaSeOPJaEstaSendoClassificada(sessaoClassificacaoOrdemProducao);
		verificaSeTipoOpGeraVolume(sessaoClassificacaoOrdemProducao);
		verificaSaldoOP(sessaoClassificacaoOrdemProducao);
		verificaSeClassificadorEstaOcupado(sessaoClassificacaoOrdemProducao);
		verificaSeOPPossuiUnidadesConvertiveisComModelo(sessaoClassificacaoOrdemProducao.getOrdemProducaoEmClassificacao(), sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao().getModeloClassificacao());
		verificaProdutosPermitidos(sessaoClassificacaoOrdemProducao.getOrdemProducaoEmClassificacao(), sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao().getModeloClassificacao());
	}
    
    private void verificaSeTipoOpGeraVolume(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {

    	TipoOrdemProducao tipoOrdemProducao = sessaoClassificacaoOrdemProducao.getOrdemProducaoEmClassificacao().getTipoOrdemProducao();
		// Order types that do not allow volume generation are rejected, with the type's formatted
		// string in the message.
		if (!tipoOrdemProducao.permiteGerarVolume()){
    		throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
    				.concatI18n("TIPO_OP_X_NAO_PERMITE_GERAR_VOLUME").with(tipoOrdemProducao.toFormattedString()).end()								
    		);
    	}
	}

	private void verificaSeOrdemProducaoEstaAberta(SessaoClassificacaoOrdemProducao sessao) {
		OrdemProducao ordemProducaoEmClassificacao = sessao.getOrdemProducaoEmClassificacao();
		
		// Only an open production order can be classified.
		if(!ordemProducaoEmClassificacao.isAberta()){
			throw new BusinessRuleException("OP_DEVE_ESTAR_ABERTA", true);
		}
	}

	private void verificaProdutosPermitidos(OrdemProducao ordemProducaoEmClassificacao, ModeloClassificacao modeloClassificacao) {
		// An empty permitted-product list places no restriction, so any final product passes.
		if(CollectionsUtil.isNotEmpty(modeloClassificacao.getProdutosPermitidos())) {
			Produto produtoFinal = ordemProducaoEmClassificacao.getProduto();
			if(!modeloClassificacao.permiteProduto(produtoFinal)) {
				throwProdutosNaoPermitidosNesseModelo(
					produtoFinal
				);
			}
		}
	}

	private void throwProdutosNaoPermitidosNesseModelo(Produto produtoFinal) {
		BusinessRuntimeInternationalizedException exception = new BusinessRuntimeInternationalizedException(I18nMessage.create()
				.concatI18n("PRODUTOS_NAO_PERMITIDOS_NESSE_MODELO_CLASSIFICACAO").concat(": ").concat(produtoFinal.toFormattedString())
			.end());
		
		// The localized message is logged before the exception is thrown.
		ClassificacaoOPLogger.info(exception.getLocalizedMessage());
		
		throw exception;
	}
	
	private void verificaSeOPPossuiUnidadesConvertiveisComModelo(OrdemProducao ordemProducaoEmClassificacao, ModeloClassificacao modeloClassificacao) {
		UnidadesMedidasDTO unidadesOP = classificacaoOrdemProducaoDAO.getUnidadesMedidaOP(ordemProducaoEmClassificacao);
		UnidadesMedidasDTO unidadesModelo = classificacaoOrdemProducaoDAO.getUnidadesMedidaModelo(modeloClassificacao);
		
		// Both the principal and the managerial unit pairs need a conversion factor; either one
		// missing throws ClassificacaoVolumeException.
		if(!fatorConversaoBO.existeFatorConversao(unidadesOP.getUnidadeMedida(), unidadesModelo.getUnidadeMedida()) 
		|| !fatorConversaoBO.existeFatorConversao(unidadesOP.getUnidadeMedidaGer(), unidadesModelo.getUnidadeMedidaGer())){
			throw new ClassificacaoVolumeException("AS_UNIDADES_DA_ORDEM_PRODUCAO_E_DO_MODELO_DE_CLASSIFICACAO_DEVEM_SER_CONVERTIVEIS", true);
		}
	}
	
    @Resource
    private FatorConversaoBO fatorConversaoBO;

	private void verificaSeClassificadorEstaOcupado(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		// Looks for another open session of the same classifier and detaches it before building
		// the message.
		SessaoClassificacaoOrdemProducao sessao = classificacaoOrdemProducaoDAO.getSessaoAbertaPorSessao(sessaoClassificacaoOrdemProducao.getClassificador(), sessaoClassificacaoOrdemProducao);
		classificacaoOrdemProducaoDAO.getDao().evict(sessao);
		if(sessao != null){
			// The table label joins code and name with a hyphen, for example code 3 and name "A"
			// give "3-A".
			String mesa = (sessao).getClassificacaoOrdemProducao().getMesaClassificacao().getCdMesaClassificacao() + "-" + (sessao).getClassificacaoOrdemProducao().getMesaClassificacao().getNmMesaClassificacao();
			throw new ClassificacaoOpException(sessao
				, DefaultMessages.formatMessage(
						DefaultMessages.get("CLASSIFICADOR_X_JA_ESTA_CLASSIFICANDO_NA_MESA_Y")
					, new String[]{sessaoClassificacaoOrdemProducao.getClassificador().getNmFantasia()
					, mesa}
				));
		}
	}

	private void verificaSaldoOP(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		
		// Balance is read at the location of the classification's exit stock operation, the place
		// where classification consumes stock.
		List<SaldoEstoqueOpData> saldosOp = saldoEstoqueBatchDao.getSaldoOrdemProducaoByLocalizacaoEstoque(
				sessaoClassificacaoOrdemProducao.getOrdemProducaoEmClassificacao()
				, sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao().getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida());
		
		
		if(!verificaSaldoOp(saldosOp)) {
			throw new ClassificacaoOpException(sessaoClassificacaoOrdemProducao
					, "ORDEM_PRODUCAO_NAO_POSSUI_SALDO_NA_LOCALIZACAO_DE_CLASSIFICACAO"
					, true);
		}
	}

	// considera apenas o primeiro saldo retornado
	private boolean verificaSaldoOp(List<SaldoEstoqueOpData> saldosOp) {
		// Null or empty list gives false; otherwise the result is whether the first row's
		// managerial quantity is above zero, so a first row of 0 fails even if a later row is 10.
		if(CollectionsUtil.isNotEmpty(saldosOp)) {
			for (SaldoEstoqueOpData saldoEstoqueOpData : saldosOp) {
				return saldoEstoqueOpData.getQuantidadeGer() > 0;
			}
		}
		return false;
	}
	
	private void verificaSeOPJaEstaSendoClassificada(SessaoClassificacaoOrdemProducao sessao) {
		
		SessaoClassificacaoOrdemProducao sessaoAbertaDaOp = classificacaoOrdemProducaoDAO.getSessaoClassificacaoVolumeAberta(sessao);
		// An open session equal to the one being started passes, since abrirSessao saves and
		// reloads that very session before validating.
		if(existeSessaoAberta(sessaoAbertaDaOp) && !sessaoAbertaDaOp.equals(sessao)) {
			throw new BusinessRuleException(DefaultMessages.formatMessage(
					DefaultMessages.get("ORDEM_PRODUCAO_X_JA_ESTA_SENDO_UTILIZADO_EM_OUTRA_CLASSIFICACAO")
					, new String[]{sessaoAbertaDaOp.getOrdemProducaoEmClassificacao().toFormatedString()}
				));
		}
		
		classificacaoOrdemProducaoDAO.getDao().evict(sessaoAbertaDaOp);
	}

	private boolean existeSessaoAberta(SessaoClassificacaoOrdemProducao sessaoAbertaDaOp) {
		return sessaoAbertaDaOp != null;
	}
	
	@Override
	public Set<Long> buscaIdsTamanhosDisponiveis(ClassificacaoOrdemProducao classificacaoOrdemProducao, ModeloClassificacaoItem item) {
		// Starts from every size of the item's model and removes each size already used by the
		// same item in any pre-volume of the classification.
		List<ClassificacaoOPPreVolume> preVolumesFromClassificacao = classificacaoOrdemProducaoDAO.getPreVolumesFromClassificacao(classificacaoOrdemProducao);
		List<ModeloClassificacaoTamanho> tamanhos = item.getModeloClassificacao().getTamanhos();

		Set<Long> idsTamanhos = new HashSet<Long>();
		for (ModeloClassificacaoTamanho t : tamanhos) {
			idsTamanhos.add(t.getIdModeloClassificacaoTamanho());
		}

		// Example: model sizes {1,2,3}, one pre-volume uses this item with size 2, result {1,3};
		// uses by other items leave the set unchanged.
		for (ClassificacaoOPPreVolume preVolume : preVolumesFromClassificacao) {
			List<ModeloClassificacaoProduto> produtos = preVolume.getModelosClassificacoes();
			for (ModeloClassificacaoProduto modeloClassificacaoProduto : produtos) {
				if(item.equals(modeloClassificacaoProduto.getModeloClassificacaoItem())) {
					idsTamanhos.remove(modeloClassificacaoProduto.getTamanho().getIdModeloClassificacaoTamanho());
				}
			}
		}

		return idsTamanhos;
	}

    @Override
	public List<ClassificacaoOPPreVolume> getPreVolumes(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		return classificacaoOrdemProducaoDAO.getPreVolumesFromClassificacao(classificacaoOrdemProducao);
	}
	
	@Override
	public ClassificacaoOPPreVolume getPreVolumeById(Long idClassificacaoOPPreVolume) {
		return classificacaoOPPreVolumeService.getPreVolumeById(idClassificacaoOPPreVolume);
	}

	@Override
	public List<ClassificacaoOPPreVolume> getPresVolumesByIds(Set<Long> idsClassificacoesOPPresVolumes) {
		return classificacaoOPPreVolumeService.getPresVolumesByIds(idsClassificacoesOPPresVolumes);
	}

    @Override
	public List<SessaoClassificacaoOrdemProducao> getSessoesAbertas() {
		return classificacaoOrdemProducaoDAO.getSessoesAbertas();
	}

	@Override
	public List<ClassificacaoOrdemProducao> getClassificacoesOpsAbertas() {
		return classificacaoOrdemProducaoDAO.getClassificacoesOpsAbertas();
	}

	@Override
	public boolean volumeExisteEmListaSeparacao(Integer idVolume, Integer cdEmpresa) {
        return false;
	}

	@Override
	public void salvarPreVolume(final ClassificacaoOPPreVolume classificacaoOPPreVolume) {
		// Saves through the generic DAO directly, with no validation applied.
		classificacaoOrdemProducaoDAO.getDao().save(classificacaoOPPreVolume);
	}
	@Override
	public ModeloClassificacao getModeloClassificacaoOPFtCor(final Integer idOrdemProducao) {
		return classificacaoOrdemProducaoDAO.findModeloClassificacaoOPFtCor(idOrdemProducao);
	}

	@Override
	public List<ClassificacaoOPPelePreVolumeView> getPelesPreVolumeFromPreVolume(Long idClassficacaoOPPreVolume) {
		List<ClassificacaoOPPelePreVolumeView> result = new ArrayList<ClassificacaoOPPelePreVolumeView>();

		// The query yields one row per defect; rows equal under the view's equals are merged by
		// appending each later row's defect to the first occurrence.
		List<ClassificacaoOPPelePreVolumeView> queryResult = classificacaoOrdemProducaoDAO.findPelesFromPreVolume(idClassficacaoOPPreVolume, true);
		for (ClassificacaoOPPelePreVolumeView classificacaoOPPelePreVolumeView : queryResult) {
			/*At this point there should be just one Dto including all the defects in the list of the Dto. */
			int index = result.indexOf(classificacaoOPPelePreVolumeView);
			// Example: rows A(d1), A(d2), B(d3) give [A with d1 and d2, B with d3], kept in
			// first-seen order.
			if(index < 0) {
				result.add(classificacaoOPPelePreVolumeView);
			} else {
				result.get(index).addDefeito(classificacaoOPPelePreVolumeView.getDefeito());
			}
		}
		return result;
	}
	
	@Override
	public Integer getIdVolumeFromPreVolume(String nrVolume, Integer cdEmpresa) {
		return classificacaoOrdemProducaoDAO.getIdVolumeFromClassOpPreVolume(nrVolume, cdEmpresa);
	}
	
    @Override
	public ContadorPelesClassificacaoOrdemProducao getContadorPelesClassificacaoOrdemProducao(Integer idClassificacaoOrdemProducao) {
		return classificacaoOrdemProducaoDAO.findContador(idClassificacaoOrdemProducao);
	}
	
    @Override
	@AntaraTransactional
	public void save(ContadorPelesClassificacaoOrdemProducao contadorPelesClassificacaoOrdemProducao) {
		classificacaoOrdemProducaoDAO.saveContador(contadorPelesClassificacaoOrdemProducao);
	}
	
    @Resource
    private ModeloClassificacaoDAO modeloClassificacaoDAO;
    
    @Override
    public ConversorUnidadeDigitacao createConversorForModeloClassificacao(Long idModeloClassificacao) {
    	ModeloClassificacao modeloClassificacao = modeloClassificacaoDAO.get(idModeloClassificacao);
    	
    	// A model with an input unit gets per-item factors; without one, SemConversao is returned.
    	UnidadeMedida unidadeDigitacao = modeloClassificacao.getUnidadeMedidaEntrada();
    	if(unidadeDigitacao != null){
    		
        	Map<Long, Double> fatoresConversao = new HashMap<Long, Double>();
    		
    		for (ModeloClassificacaoItem item : modeloClassificacao.getItens()) {
    			// Only the first product of each item is read, so each item must have at least one
    			// product.
    			ModeloClassificacaoProduto produtoExemplo = item.getProdutos().get(0);
    			// Items whose first product's managerial unit already equals the input unit get no
    			// entry in the map; the others store the converted value of 1.0.
    			if(!unidadeDigitacao.equals(produtoExemplo.getProdutoClassificado().getUnidadeMedidaGerencial())){
    				Double converteUm = fatorConversaoBO.converteValor(unidadeDigitacao, produtoExemplo.getProdutoClassificado().getUnidadeMedidaGerencial(), 1.0);
    				fatoresConversao.put(item.getIdModeloClassificacaoItem(), converteUm);
    			}
			}
    		return new ConversorUnidadeDigitacaoParaProduto(fatoresConversao);
    	}else{
    		return new SemConversao();
    	}
    }
    
    @Override
    public QuantidadePrincipalGerencial getSaldoClassificar(SessaoClassificacaoOrdemProducao sessao) {
    	// A null session gives zero quantities and no units, unlike the overload below, which
    	// always sets units.
    	if(sessao == null){
    		return new QuantidadePrincipalGerencial(0.0, 0.0);
    	}
		return this.getSaldoClassificar(sessao.getClassificacaoOrdemProducao(), sessao);
	}
    
    @Override
	public QuantidadePrincipalGerencial getSaldoClassificar(ClassificacaoOrdemProducao classificacao, SessaoClassificacaoOrdemProducao sessao) {
    	
    	//Posso usar do modelo, pois a regra diz que deve ser possivel converter as unidades da op para o modelo, conforme metodo:
    	//verificaSeOPPossuiUnidadesConvertiveisComModelo(OrdemProducao ordemProducaoEmClassificacao, ModeloClassificacao modeloClassificacao)
    	
    	QuantidadePrincipalGerencial result = new QuantidadePrincipalGerencial(0.0, 0.0);
    	
    	// Units come from the model, which validaInicioSessao requires to be convertible from the
    	// order's units; the model's input unit, when set, replaces the managerial unit.
    	UnidadesMedidasDTO unidadesModelo = classificacaoOrdemProducaoDAO.getUnidadesMedidaModelo(classificacao.getModeloClassificacao());
    	result.setUnidadesMedida(unidadesModelo);
    	
    	UnidadeMedida unidadeMedidaEntrada = classificacao.getModeloClassificacao().getUnidadeMedidaEntrada();
    	if(unidadeMedidaEntrada != null){
    		result.setUnidadeMedidaGerencial(unidadeMedidaEntrada);
    	}

    	// A missing session, an unsaved session (no id) or a session without an order all return
    	// zero quantities with units already set.
    	if(sessao == null){
    		return result;
    	}
    	
    	if(sessao.getIdSessaoClassificacaoOrdemProducao() == null){
    		return result;
    	}
    	
		if(sessao.getOrdemProducaoEmClassificacao() == null){
			return result;
		}
		OrdemProducao ordemProducao = sessao.getOrdemProducaoEmClassificacao();
    	
    	// The order's balance, converted into the result's units, is added and the quantity
    	// already classified in this session is then subtracted.
    	QuantidadePrincipalGerencial saldoOP = getSaldoOPConvertido(ordemProducao, result.getUnidadeMedidaPrincipal(), result.getUnidadeMedidaGerencial());
    	result.somar(saldoOP, 3);
    	
    	QuantidadePrincipalGerencial quantidadeClassificada = classificacaoOPPreVolumeDAO.getQuantidadeClassificada(sessao.getIdSessaoClassificacaoOrdemProducao());
    	result.subtrair(quantidadeClassificada, 3);
    	
    	// Negative results are clamped to zero, for example balance 100 minus 120 classified gives
    	// 0.
    	if(result.getQuantidadePrincipalAsDouble() < 0D) {
    		result.setQuantidadePrincipal(0D);
    	}
    	
    	if(result.getQuantidadeGerencialAsDouble() < 0D) {
    		result.setQuantidadeGerencial(0D);
    	}
    	
    	return result;
    }

	private QuantidadePrincipalGerencial getSaldoOPConvertido(OrdemProducao ordemProducao, UnidadeMedida unidadeMedida, UnidadeMedida unidadeMedidaGerencial) {
		// Principal and managerial quantities are converted separately, each from the order's own
		// unit into the target unit.
		QuantidadePrincipalGerencial saldoOP = classificacaoOPPreVolumeDAO.getSaldoOP(ordemProducao.getIdOrdemProducao());
    	
    	UnidadesMedidasDTO unidadesOP = classificacaoOrdemProducaoDAO.getUnidadesMedidaOP(ordemProducao);
    	Double saldo = fatorConversaoBO.converteValor(unidadesOP.getUnidadeMedida(), unidadeMedida, saldoOP.getQuantidadePrincipal());
    	saldoOP.setQuantidadePrincipal(saldo);
    	
    	Double saldoGerencial = fatorConversaoBO.converteValor(unidadesOP.getUnidadeMedidaGer(), unidadeMedidaGerencial, saldoOP.getQuantidadeGerencial());
    	saldoOP.setQuantidadeGerencial(saldoGerencial);
    	
		return saldoOP;
	}
}
