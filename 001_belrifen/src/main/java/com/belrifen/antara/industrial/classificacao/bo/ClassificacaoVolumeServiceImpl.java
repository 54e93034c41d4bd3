/*
 * Runs the lifecycle of a ClassificacaoVolume at a MesaClassificacao, working only through
 * injected DAOs and collaborating services. abrirSessao validates a Volume, saves an open
 * SessaoClassificacaoVolume and moves the volume's stock into the mesa's LocalizacaoEstoque.
 * Classified hides accumulate in PreVolume records. encerraPreVolume, encerraSessao and
 * encerraClassificacaoVolume then consume the source volume's VolumePele rows, regularize and move
 * each PreVolume's stock, and trigger document generation. Several steps flush, evict and reload
 * entities, so each check or movement sees persisted rows instead of instances still held in the
 * persistence context. The closing methods depend on the session still being ABERTO while
 * pre-volumes are closed, so their order of steps matters.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.enums.SugestaoPrefixoVolumeEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ClassificacaoVolumeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.classificacao.dao.ClassificacaoVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.ClassificacaoPreVolumeDTO;
import com.belrifen.antara.industrial.classificacao.dto.DevolucaoPalletParaEstoqueDTO;
import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.industrial.classificacao.dto.InformacaoAdicionalVolumeDTO;
import com.belrifen.antara.industrial.classificacao.dto.NotaBeneficiamentoDTO;
import com.belrifen.antara.industrial.classificacao.dto.PelePreVolumeView;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorVolume;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Keeps no state of its own beyond the injected collaborators, so every call works only on its
 * arguments and on what the DAOs return.
 */
@AntaraService
public class ClassificacaoVolumeServiceImpl implements ClassificacaoVolumeService{

	@Resource
	protected VolumeDAO volumeDAO;

	@Resource
	protected DaoManager dao;

	@Resource
	protected ClassificacaoVolumeDAO classificacaoVolumeDAO;

	/**
	 * Performs the stock movement that activates a pre-volume's hides and the final closing of a
	 * pre-volume, both fed by an EncerramentoVolumeDTO built here.
	 */
	@Resource
	protected EncerramentoPreVolume encerramentoPreVolume;

	/**
	 * Named bean that hands out the next volume number for a year, Embalagem, Empresa and
	 * LinhaNumeracaoVolume in createVolumeDTO.
	 */
	@Resource(name="numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;

	@Resource
	protected ValidadorVolume validadorVolume;

	@Resource
	protected SessaoClassificacaoVolumeValidator sessaoClassificacaoVolumeValidator;

	/**
	 * Reads VolumeBatchData rows per volume, optionally restricted to a location; the balance,
	 * product, first-classification and extra-information checks all go through it.
	 */
	@Resource(name="volumeBatchDataDAOImpl")
	protected VolumeBatchDataDAO volumeBatchDataDAO;

	@Resource(name="classificacaoPeleServiceImpl")
	protected ClassificacaoPeleService classificacaoPeleService;

	@Resource(name="classificacaoVolumeEstoqueServiceImpl")
	protected ClassificacaoVolumeEstoqueService classificacaoVolumeEstoqueService;
	
	@Resource(name="classificacaoRegularizacaoVolumeServiceImpl")
	protected ClassificacaoRegularizacaoVolumeService classificacaoRegularizacaoVolumeService;

	/**
	 * The per-Empresa ParametroVolume decides whether volume numbers carry the year and how the
	 * volume prefix is suggested.
	 */
	@Resource
	protected ParametroVolumeDAO parametroVolumeDAO;
	
	/**
	 * Checks a pre-volume's batch origins against the session before any regularization or stock
	 * movement of that pre-volume.
	 */
	@Resource
	protected VolumeBatchOrigemCheckerService volumeBatchOrigemCheckerService;
	
	/**
	 * Generates documents for a session once a pre-volume or session has been closed; it is
	 * reached only through processarDocumento, which skips null sessions.
	 */
	@Resource
	protected ProcessadorDocumento processadorDocumento;
	
	/**
	 * Adds observations to the volume DTO as the last step of closing a pre-volume.
	 */
	@Resource
	protected ClassificacaoVolumeObservacaoHandler classificacaoVolumeObservacaoHandler;

	/**
	 * Saves the classification after the occupancy check, then flushes, evicts and reloads by id,
	 * so the caller gets the persisted state rather than the instance it passed in.
	 */
	@Override
	@AntaraTransactional
	public ClassificacaoVolume atualizarClassificacaoVolume(
			ClassificacaoVolume classificacaoVolume) {

		ClassificacaoVolumeLog.appendInfoInicial(classificacaoVolume, null, "atualizar classificacao volume");

		validaClassificacaoVolume(classificacaoVolume);
		classificacaoVolumeDAO.saveClassificacaoVolume(classificacaoVolume);

		/**
		 * flush e recarrega o objeto para obter o estado persistido
		 */
		classificacaoVolumeDAO.flush();
		// Without the evict, the following get could hand back the same in-memory instance instead
		// of the row that was just written.
		classificacaoVolumeDAO.evict(classificacaoVolume);
		
		classificacaoVolume = classificacaoVolumeDAO.getClassificacaoVolume(classificacaoVolume.getIdClassificacaoVolume());

		ClassificacaoVolumeLog.appendInfoFinal(classificacaoVolume, null, "atualizar classificacao volume");
		
		return classificacaoVolume;
	}

	/**
	 * The only check run here is mesa occupancy; any further save rule would go in this method.
	 */
	private void validaClassificacaoVolume(ClassificacaoVolume classificacaoVolume) {
		verificaSeAMesaNaoEstaOcupada(classificacaoVolume);
	}

	private void verificaSeAMesaNaoEstaOcupada(
			ClassificacaoVolume classificacaoVolume) {
		// The open classification found here is evicted at once, so this looked-up instance is not
		// left in the persistence context next to the caller's instance that is about to be saved.
		ClassificacaoVolume classificacaoAbertaNaMesa = classificacaoVolumeDAO.getClassificacaoAbertaNaMesa(classificacaoVolume.getMesaClassificacao());
		classificacaoVolumeDAO.evict(classificacaoAbertaNaMesa);
		// Fails only when another classification, with a different id, is open on the same mesa.
		// For example, with id 7 open, saving id 7 again passes, while saving id 8 throws with the
		// mesa name.
		if(existeClassificacaoAberta(classificacaoAbertaNaMesa) && isNotSameClassificacao(classificacaoAbertaNaMesa,classificacaoVolume)){
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("A_MESA_X_ESTA_OCUPADA"),
					new String[]{classificacaoAbertaNaMesa.getMesaClassificacao().getNmMesaClassificacao()}));
		}
	}

	@Override
	public boolean mesaEstaEmUso(MesaClassificacao mesaClassificacao) {
		// A mesa counts as in use whenever the DAO finds any open classification on it.
		ClassificacaoVolume classificacaoVolume = classificacaoVolumeDAO.getClassificacaoAbertaNaMesa(mesaClassificacao);
		return ( classificacaoVolume != null );
	}

	private void verificaSeVolumeEstaSendoUtilizadoEmOutraClassificacao(
			SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		// Another open session on the same volume blocks opening; finding this same session, by
		// equals, is allowed. The evict runs only when no exception is thrown.
		SessaoClassificacaoVolume sessaoAbertaDoVolume = classificacaoVolumeDAO.getSessaoClassificacaoVolumeAberta(sessaoClassificacaoVolume.getVolumeEmClassificacao());
		if(existeSessaoAberta(sessaoAbertaDoVolume) && !sessaoAbertaDoVolume.equals(sessaoClassificacaoVolume)){
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VOLUME_X_JA_ESTA_SENDO_UTILIZADO_EM_OUTRA_CLASSIFICACAO"),
					new String[]{sessaoAbertaDoVolume.getVolumeEmClassificacao().toFormatedString()}));
		}
		classificacaoVolumeDAO.evict(sessaoAbertaDoVolume);
	}

	private void verificaSeVolumeJaEstaSendoClassificado(
			SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		// Any PreVolume of the volume that is not yet closed blocks a new session on that volume.
		PreVolume preVolume = classificacaoVolumeDAO.getPreVolumeNaoEncerrado(sessaoClassificacaoVolume.getVolumeEmClassificacao());
		if(preVolume != null){
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VOLUME_X_AINDA_ESTA_SENDO_CLASSIFICADO"),
					new String[]{sessaoClassificacaoVolume.getVolumeEmClassificacao().toFormatedString()}));
		}
	}

	private boolean existeSessaoAberta(
			SessaoClassificacaoVolume sessaoAbertaDoVolume) {
		return ( sessaoAbertaDoVolume != null );
	}

	private boolean isNotSameClassificacao(
			ClassificacaoVolume classificacaoAbertaDoClassificador,
			ClassificacaoVolume classificacaoVolume) {
		// Compares by id, so a detached copy of the same classification counts as the same one.
		return !classificacaoAbertaDoClassificador.getIdClassificacaoVolume().equals(classificacaoVolume.getIdClassificacaoVolume());
	}

	private boolean existeClassificacaoAberta(
			ClassificacaoVolume classificacaoAberta) {
		return (classificacaoAberta != null);
	}

	@Override
	public List<ClassificacaoPreVolumeDTO> getResumoClassificacoesPreVolumes(
			ClassificacaoVolume classificacaoVolume) {
		return classificacaoVolumeDAO.getResumoClassificacoesPreVolumes(classificacaoVolume);
	}

	/**
	 * Order matters. The classification is validated as ABERTO, set to ENCERRADO and saved. Each
	 * DTO's pre-volume is then closed while the session is still open, so encerraPreVolume finds
	 * the open session and moves stock. Only after that is the volume optionally closed, and the
	 * session consumed, closed and turned into documents.
	 */
	@Override
	@IntegrationPoint(value = "ClassificacaoVolume", methodAlias = "encerraClassificacaoVolume")
	@AntaraTransactional
	public void encerraClassificacaoVolume(
			ClassificacaoVolume classificacaoVolume,List<EncerramentoVolumeDTO> encerramentosVolumesDTOs,
			Boolean encerrarVolume) {

		ClassificacaoVolumeLog.appendInfoInicial(classificacaoVolume, null, "encerrar classificacao volume");

		validaEncerramentoClassificacaoVolume(classificacaoVolume);
		changeStatusToEncerrado(classificacaoVolume);
		classificacaoVolumeDAO.save(classificacaoVolume);

		// With no open session, volume stays null: the volume closing and every session step below
		// are skipped, and the pre-volumes are still closed.
		SessaoClassificacaoVolume sessao = getSessaoAbertaFromClassificacao(classificacaoVolume);
		Volume volume = null;
		if(sessao!=null){
			volume = sessao.getVolumeEmClassificacao();
		}
		for (EncerramentoVolumeDTO encerramentoVolumeDTO : encerramentosVolumesDTOs) {
			// Merging attaches each DTO's pre-volume to the current persistence context before it
			// is closed; encerraPreVolume merges again, which keeps it usable when called
			// directly.
			PreVolume preVolume = (PreVolume) classificacaoVolumeDAO.merge(encerramentoVolumeDTO.getPreVolume());
			encerramentoVolumeDTO.setPreVolume(preVolume);
			encerraPreVolume(encerramentoVolumeDTO);
		}
		
		// The volume itself is closed only when the caller asks for it and an open session
		// supplied the volume.
		if(encerrarVolume && volume != null){
			classificacaoRegularizacaoVolumeService.encerraVolume(volume, classificacaoVolume.getMesaClassificacao(), classificacaoVolume.getUsuarioStamp(), sessao);
		}
		
		if(sessao!=null){
			sessaoClassificacaoVolumeValidator.validate(sessao);
			consomeVolumePelesDaSessao(sessao);
			// The session is closed only after its hides have been consumed and it has passed the
			// validator.
			sessao.setStatusClassificacao(StatusClassificacao.ENCERRADO);
			sessao.setDtFinal(new LocalDate());
			classificacaoVolumeDAO.save(sessao);
			
			processarDocumento(sessao);
		}
		
		ClassificacaoVolumeLog.appendInfoFinal(classificacaoVolume, null, "encerrar classificacao volume");
	}

	/**
	 * A pre-volume must contain at least one classified hide, or ClassificacaoVolumeException is
	 * thrown. Its classification is reached through the hide with sequence 1. With an open
	 * session, batch origins are checked, a regularization is run when needed and the stock is
	 * moved. Without one, the latest session of the classification is used only for the closing
	 * and the documents.
	 */
	@Override
	@IntegrationPoint(value = "ClassificacaoVolume", methodAlias = "encerraPreVolume")
	@AntaraTransactional
	public void encerraPreVolume(EncerramentoVolumeDTO encerramentoVolumeDTO) {

		ClassificacaoVolumeLog.appendInfoInicial(null, null, "encerrar pre-volume id:"+encerramentoVolumeDTO.getPreVolume().getIdPreVolume());

		encerramentoVolumeDTO.setPreVolume((PreVolume) classificacaoVolumeDAO.merge(encerramentoVolumeDTO.getPreVolume()));
		// Builds the VolumeDTO before anything else, so the same DTO, and the same number, is used
		// both for the movement and for the closing.
		preencheVolumeDTO(encerramentoVolumeDTO);
		PreVolume  preVolume = encerramentoVolumeDTO.getPreVolume();
		if(preVolume.getPelesClassificadas() != null && preVolume.getPelesClassificadas().size() > 0){


			Empresa empresa = preVolume.getMesaClassificacao().getEmpresa();

			// Every hide of a pre-volume is assumed to belong to one classification, so the first
			// one is enough to find it.
			ClassificacaoVolume classificacaoVolume = preVolume.getPeleClassificadaBySeq(1).getSessaoClassificacaoVolume().getClassificacaoVolume();
			SessaoClassificacaoVolume sessao = getSessaoAbertaFromClassificacao(classificacaoVolume);
			if(sessao!=null){
								
				volumeBatchOrigemCheckerService.checkVolumesBatchesOrigem(preVolume, sessao);
				
				if(classificacaoRegularizacaoVolumeService.preVolumeGeraRegularizacao(preVolume, sessao)){
					classificacaoRegularizacaoVolumeService.efetuarRegularizacaoPreVolume(preVolume,sessao);
				}
				
				// Passes the DTO's VolumeDTO along, so createEncerramentoVolumeDTO reuses it
				// instead of drawing a second volume number.
				movimentaPreVolume(empresa, preVolume, sessao,encerramentoVolumeDTO.getVolumeDTO());
			} else {
				// In this branch there is no batch-origin check, no regularization and no stock
				// movement; the session only gives the closing and the documents a context.
				sessao = classificacaoVolumeDAO.buscaUltimaSessaoPelaClassificacao(classificacaoVolume.getIdClassificacaoVolume());
			}

			encerramentoVolumeDTO.setSessaoClassificacaoVolume(sessao);

			encerramentoPreVolume.encerrarPreVolume(encerramentoVolumeDTO);

			// The session may still be null if no last session was found; processarDocumento skips
			// null.
			processarDocumento(sessao);
			
			classificacaoVolumeObservacaoHandler.adicionaObservacaoPreVolume(encerramentoVolumeDTO.getVolumeDTO(), preVolume, empresa);

			ClassificacaoVolumeLog.appendInfoFinal(null, null, "encerrar pre-volume id:"+encerramentoVolumeDTO.getPreVolume().getIdPreVolume());
		}else{
			throw new ClassificacaoVolumeException(null, null, "NAO_EH_POSSIVEL_ENCERRAR_UM_PRE_VOLUME_SEM_PELES",true);
		}
	}

	private void processarDocumento(SessaoClassificacaoVolume sessao) {
		if(sessao!=null){
			processadorDocumento.processarGeracao(sessao);
		}
	
	}

	/**
	 * A pre-volume without a Volume gets a freshly numbered DTO; one that already has a Volume
	 * gets a DTO copied from that volume, so no new number is drawn.
	 */
	private void preencheVolumeDTO(EncerramentoVolumeDTO encerramentoVolumeDTO) {
		PreVolume preVolume = encerramentoVolumeDTO.getPreVolume();
		Empresa empresa = encerramentoVolumeDTO.getPreVolume().getMesaClassificacao().getEmpresa();
		if(preVolume.getVolume() == null){
			VolumeDTO volumeDTO = createVolumeDTO(preVolume, empresa);
			encerramentoVolumeDTO.setVolumeDTO(volumeDTO);
		}else{
			VolumeDTO volumeDTO = new VolumeDTO();
			volumeDTO.preencheVolumeDTO(preVolume.getVolume());
			encerramentoVolumeDTO.setVolumeDTO(volumeDTO);
		}
	}

	/**
	 * Wraps the movement: it builds the closing DTO from the session and pre-volume and asks
	 * encerramentoPreVolume to move stock while activating the hides.
	 */
	protected void movimentaPreVolume(Empresa empresa, PreVolume preVolume, SessaoClassificacaoVolume sessao,VolumeDTO volumeDTO) {
		EncerramentoVolumeDTO encerramentoVolumeDTO = createEncerramentoVolumeDTO(sessao,preVolume, empresa,volumeDTO);
		encerramentoPreVolume.movimentarPreVolumeAtivandoPeles(encerramentoVolumeDTO);
	}

	/**
	 * Operations come from the mesa of the session's classification, while the location comes from
	 * the pre-volume's mesa and is used as both entry and exit. The date is today and the user is
	 * the pre-volume's.
	 */
	@Override
	public EncerramentoVolumeDTO createEncerramentoVolumeDTO(SessaoClassificacaoVolume sessao,PreVolume preVolume,
			Empresa empresa,VolumeDTO volumeDTO){

		EncerramentoVolumeDTO encerramentoVolumeDTO = new EncerramentoVolumeDTO();
		encerramentoVolumeDTO.setDtEncerramento(new LocalDate());
		encerramentoVolumeDTO.setPreVolume(preVolume);
		encerramentoVolumeDTO.setUsuarioStamp(preVolume.getUsuarioStamp());
		encerramentoVolumeDTO.setSessaoClassificacaoVolume(sessao);
		MesaClassificacao mesaClassificacao = sessao.getClassificacaoVolume().getMesaClassificacao();

		OperacaoEstoque operacaoEstoqueEntrada = mesaClassificacao.getOperacaoEstoqueEntrada();
		encerramentoVolumeDTO.setOperacaoEstoqueEntrada(operacaoEstoqueEntrada);

		OperacaoEstoque operacaoEstoqueSaida = mesaClassificacao.getOperacaoEstoqueSaida();
		encerramentoVolumeDTO.setOperacaoEstoqueSaida(operacaoEstoqueSaida);

		LocalizacaoEstoque localizacaoEstoqueMesaClassificacao = preVolume.getMesaClassificacao().getLocalizacaoEstoque();
		encerramentoVolumeDTO.setLocalizacaoEstoqueEntrada(localizacaoEstoqueMesaClassificacao);
		encerramentoVolumeDTO.setLocalizacaoEstoqueSaida(localizacaoEstoqueMesaClassificacao);

		// The VolumeDTO is set only for a pre-volume that has no Volume yet. A null argument, as
		// encerraSessao passes, draws a new number for each such pre-volume. A pre-volume that
		// already has a Volume leaves the DTO field unset, even when one was passed.
		if(preVolume.getVolume() == null){
			if(volumeDTO == null){
				volumeDTO = createVolumeDTO(preVolume, empresa);
			}
			encerramentoVolumeDTO.setVolumeDTO(volumeDTO);
		}

		return encerramentoVolumeDTO;
	}


	/**
	 * nrAno is the current year unless ParametroVolume has DmUtilizaAnoSequencial NAO, in which
	 * case it is 0, so numbering is not split by year. The Embalagem is read from the
	 * ModeloClassificacao reached through the pre-volume's product and item.
	 */
	protected VolumeDTO createVolumeDTO(PreVolume preVolume, Empresa empresa) {
		Integer nrAno = new LocalDate().getYear();

		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);
		if(parametroVolume.getDmUtilizaAnoSequencial() == SimNao.NAO){
			nrAno = 0;
		}

		Embalagem embalagem = preVolume.getModeloClassificacaoProduto().getModeloClassificacaoItem().getModeloClassificacao().getEmbalagem();

		LinhaNumeracaoVolume linhaNumeracaoVolume = preVolume.getMesaClassificacao().getLinhaNumeracaoVolume();
		// The number depends on year, Embalagem, Empresa and the LinhaNumeracaoVolume of the
		// pre-volume's mesa.
		Long nrVolume = numeracaoVolumeService.getProximoNr(nrAno,embalagem,empresa,linhaNumeracaoVolume);

		VolumeDTO volumeDTO = new VolumeDTO();
		volumeDTO.setEmbalagem(embalagem);
		volumeDTO.setTxObservacao(preVolume.getModeloClassificacaoProduto().getTxObservacao());
		volumeDTO.setEmpresa(empresa);
		volumeDTO.setUsuarioStamp(preVolume.getUsuarioStamp());
		volumeDTO.setNrAno(nrAno);
		volumeDTO.setLinhaNumeracaoVolume(linhaNumeracaoVolume);
		volumeDTO.setNrVolume(nrVolume);
		volumeDTO.setCdPrefixo(sugerePrefixoVolume(empresa, preVolume.getModeloClassificacaoProduto().getProdutoClassificado()));

		return volumeDTO;
	}

	/**
	 * Builds a prefix only in CLASSE_TAMANHO mode: the tamanho name, then "-", then the classe
	 * name, with the dash only when both exist. For example, tamanho "A" and classe "B" give
	 * "A-B", only classe "B" gives "B", and any other mode gives an empty string.
	 */
	private String sugerePrefixoVolume(Empresa empresa, Produto produto) {
		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);
		StringBuilder result= new StringBuilder();		
		if(parametroVolume.getDmSugestaoPrefixoVolume()==SugestaoPrefixoVolumeEnum.CLASSE_TAMANHO){
			if(produto.getTamanho()!= null){
				result.append(produto.getTamanho().getNmDetalheCaracteristica());
			}
			if(produto.getClasse()!= null){
				if(result.length()>0){
					result.append("-");
				}
				result.append(produto.getClasse().getNmDetalheCaracteristica());
			}	
		}
		return result.toString();
		
	}

	private void changeStatusToEncerrado(ClassificacaoVolume classificacaoVolume) {
		classificacaoVolume.setStatusClassificacao(StatusClassificacao.ENCERRADO);
	}

	private void validaEncerramentoClassificacaoVolume(
			ClassificacaoVolume classificacaoVolume) {
		// Written as ABERTO.equals, so a null status is also rejected, as is any status other than
		// ABERTO.
		if(!StatusClassificacao.ABERTO.equals(classificacaoVolume.getStatusClassificacao())){
			throw new BusinessRuleException("NAO_EH_POSSIVEL_ENCERRAR_CLASSIFICACAO_NAO_ABERTA",true);
		}
	}

	/**
	 * Validates and merges the session, consumes the volume's hides, then checks, regularizes and
	 * moves every pre-volume of the classification, each with a new VolumeDTO where needed. The
	 * volume is closed only on request. No save follows: the status and date are set on the
	 * instance that merge returned. Unlike encerraClassificacaoVolume, the ClassificacaoVolume
	 * keeps its status.
	 */
	@Override
	@IntegrationPoint(value = "ClassificacaoVolume", methodAlias = "encerraSessao")
	@AntaraTransactional
	public void encerraSessao(SessaoClassificacaoVolume sessao, Boolean encerrarVolume) {

		ClassificacaoVolumeLog.appendInfoInicial(sessao,"encerrar sessao");

		sessaoClassificacaoVolumeValidator.validate(sessao);
		sessao = (SessaoClassificacaoVolume) classificacaoVolumeDAO.merge(sessao);

		consomeVolumePelesDaSessao(sessao);

		ClassificacaoVolume classificacaoVolume = sessao.getClassificacaoVolume();
		List<PreVolume> preVolumes = classificacaoVolumeDAO.getPreVolumesFromClassificacao(classificacaoVolume);

		for (PreVolume preVolume : preVolumes) {
			
			volumeBatchOrigemCheckerService.checkVolumesBatchesOrigem(preVolume, sessao);
			
			if(classificacaoRegularizacaoVolumeService.preVolumeGeraRegularizacao(preVolume, sessao)){
				classificacaoRegularizacaoVolumeService.efetuarRegularizacaoPreVolume(preVolume,sessao);
			}
			movimentaPreVolume(classificacaoVolume.getEmpresa(), preVolume,sessao,null);			
		}
		if(encerrarVolume){
			classificacaoRegularizacaoVolumeService.encerraVolume(sessao.getVolumeEmClassificacao(), classificacaoVolume.getMesaClassificacao(), sessao.getUsuarioStamp(), sessao);
		}

		sessao.setStatusClassificacao(StatusClassificacao.ENCERRADO);
		sessao.setDtFinal(new LocalDate());
		
		processarDocumento(sessao);

		ClassificacaoVolumeLog.appendInfoFinal(sessao, "encerrar sessao");
	}

	private void consomeVolumePelesDaSessao(
			SessaoClassificacaoVolume sessao) {
		// Applies only to volumes classified by hides. The non-reclassified hides are sorted by
		// sequence, highest first, and the first N are set INATIVO, where N is the smaller of the
		// hides classified in this session and the hides available.
		if(sessao.getVolumeEmClassificacao().foiClassificadoPorPeles()){
			Integer qtPelesClassificadasNaSessao = classificacaoPeleService.getQtPelesClassificadasNaSessao(sessao);

			List<VolumePele> peles = sessao.getVolumeEmClassificacao().getPelesNaoReclassificadas();

			// Descending order means the most recent hides are consumed first. For example, with
			// sequences 1 to 5 and 3 classified, 5, 4 and 3 become INATIVO; with 7 classified, all
			// five do.
			Collections.sort(peles,new Comparator<VolumePele>(){
				@Override
				public int compare(VolumePele o1, VolumePele o2) {
					return o2.getSequencia().compareTo(o1.getSequencia());
				}
			});

			int quantidadeDePelesParaInativar = Math.min(qtPelesClassificadasNaSessao.intValue(), peles.size());
			for( int i = 0; i < quantidadeDePelesParaInativar ; i++ ){
				VolumePele volumePele = peles.get(i);
				volumePele.setSituacao(AtivoInativo.INATIVO);
			}
			classificacaoVolumeDAO.save(sessao.getVolumeEmClassificacao());
		}

	}

	/**
	 * Validates a freshly loaded copy of the volume, opens the session with today's date, saves,
	 * flushes, evicts and reloads it. It then moves the volume into the mesa's location and only
	 * afterwards runs the start checks. The return value is another fresh lookup of the open
	 * session.
	 */
	@Override
	@AntaraTransactional
	@IntegrationPoint(value = "ClassificacaoVolume", methodAlias = "abrirSessao")
	public SessaoClassificacaoVolume abrirSessao(SessaoClassificacaoVolume sessao, OperacaoEstoque operacaoSaida, OperacaoEstoque operacaoEntrada) {

		ClassificacaoVolumeLog.appendInfoInicial(sessao, "abrir sessao");

		Volume volume = sessao.getVolumeEmClassificacao();
		// A separate loaded instance is validated and later saved with no deposit position; the
		// flag is set on the caller's instance, which is reachable from the session.
		Volume validaVolume = classificacaoVolumeDAO.load(Volume.class, volume.getIdVolume());
		validadorVolume.validarVolume(validaVolume);
		volume.setDmEntrouEmClassificacao(SimNao.SIM);

		MesaClassificacao mesaClassificacao = sessao.getClassificacaoVolume().getMesaClassificacao();
		LocalizacaoEstoque localizacaoClassificacao = mesaClassificacao.getLocalizacaoEstoque();

		ClassificacaoVolume classificacaoVolume = sessao.getClassificacaoVolume();
		Empresa empresa = classificacaoVolume.getEmpresa();

		sessao.setStatusClassificacao(StatusClassificacao.ABERTO);
		sessao.setDtInicial(new LocalDate());

		// This check runs before saving, so a volume already open in another session fails before
		// anything is written.
		verificaSeVolumeEstaSendoUtilizadoEmOutraClassificacao(sessao);

		sessao = classificacaoVolumeDAO.saveSessao(sessao);
		classificacaoVolumeDAO.flush();
		classificacaoVolumeDAO.evict(sessao);
		// recarrega a sessao aberta apos o flush
		sessao = classificacaoVolumeDAO.getSessaoAbertaFromClassificacao(sessao.getClassificacaoVolume());

		classificacaoVolumeEstoqueService.movimentaVolume(volume, localizacaoClassificacao, operacaoSaida,
				operacaoEntrada,empresa,sessao, new LocalDate());

		// The start checks run after the movement because verificaSaldoVolume reads the batches at
		// the mesa's location, where the stock only arrives through movimentaVolume.
		validaInicioSessao(sessao);	
		
		updateDtPrimeiraClassificacao(volume,localizacaoClassificacao);

		validaVolume.setPosicaoDeposito(null);
		volumeDAO.saveVolume(validaVolume);

		ClassificacaoVolumeLog.appendInfoSessaoDetalhada(sessao);
		ClassificacaoVolumeLog.appendInfoFinal(sessao, "abrir sessao");

		return classificacaoVolumeDAO.getSessaoAbertaFromClassificacao(sessao.getClassificacaoVolume());
	}

	/**
	 * Stamps today's date as the first classification on each lote expediente traced from the
	 * volume's batches at the mesa location; a date that is already set is left as it is.
	 */
	private void updateDtPrimeiraClassificacao(Volume volume,
			LocalizacaoEstoque localizacaoClassificacao) {
		List<VolumeBatchData> volumesBatchs = volumeBatchDataDAO.getVolumesBatchesDatas(Collections.singleton(volume.getIdVolume()), localizacaoClassificacao);
		for (VolumeBatchData volumeBatchData : volumesBatchs) {
			for (BatchRastreabilidade rastreabilidade : volumeBatchData.getBatch().getRastreabilidade()) {
				if(rastreabilidade.getLoteExpediente().getDtPrimeiraClassificacao()==null){
					rastreabilidade.getLoteExpediente().setDtPrimeiraClassificacao(new LocalDate());
					dao.save(rastreabilidade.getLoteExpediente());
				}
			}
		}		
	}

	/**
	 * Order of checks: no open pre-volume, balance at the mesa, classificador free, units matching
	 * the model, then the allowed products. The first failure throws.
	 */
	protected void validaInicioSessao(
			SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		verificaSeVolumeJaEstaSendoClassificado(sessaoClassificacaoVolume);
		verificaSaldoVolume(sessaoClassificacaoVolume);
		verificaSeClassificadorEstaOcupado(sessaoClassificacaoVolume);
		verificaSeVolumePossuiMesmasUnidadesDoModelo(sessaoClassificacaoVolume.getVolumeEmClassificacao(),sessaoClassificacaoVolume.getClassificacaoVolume().getModeloClassificacao());
		verificaProdutosPermitidos(sessaoClassificacaoVolume.getVolumeEmClassificacao(), sessaoClassificacaoVolume.getClassificacaoVolume().getModeloClassificacao());
	}

	/**
	 * An empty list of allowed products means any product may be classified. Otherwise the
	 * distinct codes of all disallowed products across the volume's batches, at any location, are
	 * collected into one exception, which is logged before being thrown.
	 */
	protected void verificaProdutosPermitidos(Volume volume, ModeloClassificacao modeloClassificacao){
		if (CollectionsUtil.isNotEmpty(modeloClassificacao.getProdutosPermitidos())){
			Set<String> cdsProdutosNaoPermitidos = new HashSet<>();			
			List<VolumeBatchData> volumesBatchesDatas = volumeBatchDataDAO.getVolumesBatchesDatas(Collections.singleton(volume.getIdVolume()));
			for (VolumeBatchData volumeBatchData : volumesBatchesDatas) {
				Produto produto = volumeBatchData.getBatch().getProduto();
				if(!modeloClassificacao.permiteProduto(produto)){
					cdsProdutosNaoPermitidos.add(produto.getCdProduto());
				}
			}
			
			if(CollectionsUtil.isNotEmpty(cdsProdutosNaoPermitidos)){
				BusinessRuntimeInternationalizedException exception = new BusinessRuntimeInternationalizedException(
						I18nMessage.create().concatI18n("PRODUTOS_NAO_PERMITIDOS_NESSE_MODELO_CLASSIFICACAO")
						.concat(": ").concat(CollectionsUtil.print(cdsProdutosNaoPermitidos)).end());
				ClassificacaoVolumeLog.info(exception.getLocalizedMessage());
				throw exception;
			}
		}
		
	}

	private void verificaSeVolumePossuiMesmasUnidadesDoModelo(
			Volume volumeEmClassificacao,
			ModeloClassificacao modeloClassificacao) {

		// Each DAO call returns a pair, the principal unit code and then the gerencial code; both
		// must match between volume and model.
		Object[] unidadesVolume = classificacaoVolumeDAO.getUnidadesMedidaVolume(volumeEmClassificacao.getIdVolume());
		String cdUnidadePrincipalVolume = (String) unidadesVolume[0]; 
		String cdUnidadeGerencialVolume = (String) unidadesVolume[1];

		Object[] unidadesModelo = classificacaoVolumeDAO.getUnidadesMedidaModelo( modeloClassificacao.getIdModeloClassificacao() );
		String cdUnidadePrincipalModelo = (String) unidadesModelo[0];
		String cdUnidadeGerencialModelo = (String) unidadesModelo[1];

		if( cdUnidadePrincipalModelo.equals(cdUnidadePrincipalVolume)  &&  cdUnidadeGerencialModelo.equals(cdUnidadeGerencialVolume) ){
			return;
		}else{
			throw new ClassificacaoVolumeException("AS_UNIDADES_DO_VOLUME_E_DO_MODELO_DE_CLASSIFICACAO_DEVEM_SER_AS_MESMAS",true);
		}
	}

	private void verificaSeClassificadorEstaOcupado(
			SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		// The lookup is keyed by the session's classificador and this session itself; the result
		// is evicted before use so it stays detached from the current context.
		SessaoClassificacaoVolume sessao = classificacaoVolumeDAO.getSessaoAbertaPorSessao(sessaoClassificacaoVolume.getClassificador(), sessaoClassificacaoVolume);
		classificacaoVolumeDAO.evict(sessao);

		if(sessao != null){
			// The message shows the mesa as code and name joined by "-", for example "M1-Norte".
			String mesa = sessao.getClassificacaoVolume().getMesaClassificacao().getCdMesaClassificacao() + "-" +
					sessao.getClassificacaoVolume().getMesaClassificacao().getNmMesaClassificacao();
			throw new ClassificacaoVolumeException(	sessao.getClassificacaoVolume(), sessao,
					DefaultMessages.formatMessage(DefaultMessages.get("CLASSIFICADOR_X_JA_ESTA_CLASSIFICANDO_NA_MESA_Y"), 
							new String[]{sessaoClassificacaoVolume.getClassificador().getNmFantasia(), mesa}));
		}
	}

	private void verificaSaldoVolume(
			SessaoClassificacaoVolume sessaoClassificacaoVolume) {

		List<VolumeBatchData> batchesVolume = volumeBatchDataDAO.getBatchesVolume(sessaoClassificacaoVolume.getVolumeEmClassificacao(), sessaoClassificacaoVolume.getClassificacaoVolume().getMesaClassificacao().getLocalizacaoEstoque());

		// Fails when no batch of the volume sits at the mesa's location, or when none has a
		// positive quantity. For example, quantities 0 and 0 fail, while 0 and 3 pass.
		if(batchesVolume == null || batchesVolume.size() == 0 || batchesVolumesNaoPossuemSaldo(batchesVolume)){
			throw new ClassificacaoVolumeException(	sessaoClassificacaoVolume.getClassificacaoVolume(), sessaoClassificacaoVolume, 
					"VOLUME_NAO_POSSUI_SALDO_NA_LOCALIZACAO_DE_CLASSIFICACAO",true);
		}
	}

	private boolean batchesVolumesNaoPossuemSaldo(
			List<VolumeBatchData> batchesVolume) {
		for(VolumeBatchData volumeBatchData : batchesVolume){
			// One positive batch is enough, so the loop stops at the first one.
			if(volumeBatchData.getQuantidade() > 0){
				return false;
			}
		}
		return true;
	}

	@Override
	public ClassificacaoVolume getClassificacaoAbertaNaMesa(
			MesaClassificacao mesaClassificacao) {
		return classificacaoVolumeDAO.getClassificacaoAbertaNaMesa(mesaClassificacao);
	}

	@Override
	public SessaoClassificacaoVolume getSessaoAbertaFromClassificacao(
			ClassificacaoVolume classificacaoVolume) {
		return classificacaoVolumeDAO.getSessaoAbertaFromClassificacao(classificacaoVolume);
	}

	@Override
	public List<PelePreVolumeView> getPelesPreVolumeFromPreVolume(
			Integer idPreVolume) {
		ClassificacaoVolumeLog.appendInfoInicial(null, null, "consultar peles pre volume do pre volume "+idPreVolume);

		List<PelePreVolumeView> result = new ArrayList<PelePreVolumeView>();
		// The DAO can return the same hide in several rows with different defects. Rows equal
		// under equals are merged, so the first occurrence receives each later row's defect: rows
		// A(d1), A(d2), B(d3) become A with d1 and d2, and B with d3.
		List<PelePreVolumeView> queryResult = classificacaoVolumeDAO.findPelesFromPreVolume(idPreVolume,true);

		for (PelePreVolumeView pelePreVolumeView : queryResult) {
			int index = result.indexOf(pelePreVolumeView);
			if(index < 0){
				result.add(pelePreVolumeView);
			}else{
				result.get(index).addDefeito(pelePreVolumeView.getDefeito());
			}
		}
		ClassificacaoVolumeLog.appendInfoFinal(null, null, "consultar peles pre volume do pre volume "+idPreVolume);
		return result;
	}

	@Override
	public PreVolume getPreVolumeById(Integer idPreVolume) {
		// Returns null when the id is not found; otherwise the tamanho, the item and every
		// classified hide are initialized so the caller can read them without further loading.
		PreVolume preVolume = classificacaoVolumeDAO.get(PreVolume.class, idPreVolume);
		if(preVolume != null){
			classificacaoVolumeDAO.initialize(preVolume.getModeloClassificacaoProduto().getTamanho());
			classificacaoVolumeDAO.initialize(preVolume.getModeloClassificacaoProduto().getModeloClassificacaoItem());
			List<PelePreVolume> pelesClassificadas = preVolume.getPelesClassificadas();
			if(pelesClassificadas != null && pelesClassificadas.size() > 0){
				for (PelePreVolume pelePreVolume : pelesClassificadas) {
					classificacaoVolumeDAO.initialize(pelePreVolume);
				}
			}
		}
		return preVolume;
	}

	@Override
	public List<PreVolume> getPreVolumes(
			ClassificacaoVolume classificacaoVolume) {

		return classificacaoVolumeDAO.getPreVolumesFromClassificacao(classificacaoVolume);
	}

	@Override
	@IntegrationPoint(value = "ClassificacaoVolume", methodAlias = "devolvePalletParaEstoque")
	public void devolvePalletParaEstoque(
			DevolucaoPalletParaEstoqueDTO bean) {

		// Moves the volume to the location chosen in the bean, using the classification's own
		// entry and exit operations and the bean's movement date. The session itself is not closed
		// here.
		ClassificacaoVolumeLog.appendInfoInicial(bean.getSessaoClassificacaoVolume(), "devolver pallet para estoque");

		Volume volume = bean.getSessaoClassificacaoVolume().getVolumeEmClassificacao();
		LocalizacaoEstoque localizacaoEstoque = bean.getLocalizacaoEstoque();
		OperacaoEstoque operacaoSaida = bean.getSessaoClassificacaoVolume().getClassificacaoVolume().getOperacaoEstoqueSaida();
		OperacaoEstoque operacaoEntrada = bean.getSessaoClassificacaoVolume().getClassificacaoVolume().getOperacaoEstoqueEntrada();
		Empresa empresa = bean.getSessaoClassificacaoVolume().getClassificacaoVolume().getEmpresa();
		LocalDate dtMovimento = bean.getDtMovimento();

		classificacaoVolumeEstoqueService.movimentaVolume(volume,localizacaoEstoque,operacaoSaida,operacaoEntrada,empresa,
				bean.getSessaoClassificacaoVolume(), dtMovimento);

		ClassificacaoVolumeLog.appendInfoFinal(bean.getSessaoClassificacaoVolume(), "devolver pallet para estoque");

	}

	@Override
	public List<InformacaoAdicionalVolumeDTO> getInformacaoAdicionalVolume(
			Volume volumeEmClassificacao) {

		// Builds one InformacaoAdicionalVolumeDTO per batch of the volume, at any location. The
		// product, its details and their characteristics are initialized first so the DTO
		// constructor can read them; no batches gives an empty list.
		List<VolumeBatchData> volumesBatchesDatas = volumeBatchDataDAO.getVolumesBatchesDatas(Collections.singleton(volumeEmClassificacao.getIdVolume()));
		List<InformacaoAdicionalVolumeDTO> result = new ArrayList<>();

		if(volumesBatchesDatas != null && volumesBatchesDatas.size() > 0){
			for (VolumeBatchData volumeBatchData : volumesBatchesDatas) {

				Produto produto = volumeBatchData.getBatch().getProduto();
				classificacaoVolumeDAO.initialize(produto);

				List<ProdutoDetalhe> produtosDetalhes = produto.getProdutosDetalhes();
				if(produtosDetalhes != null && produtosDetalhes.size() > 0){
					for (ProdutoDetalhe produtoDetalhe : produtosDetalhes) {
						classificacaoVolumeDAO.initialize(produtoDetalhe.getCaracteristica());
						DetalheInitializer.initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
					}
				}

				result.add(new InformacaoAdicionalVolumeDTO(volumeBatchData));
			}
		}

		return result;
	}

	/**
	 * Starts from every tamanho id of the item's model and removes the ones already used by this
	 * classification's pre-volumes for the same item. For example, tamanhos 1, 2 and 3 with a
	 * pre-volume of this item on 2 leave {1, 3}; a pre-volume of another item on 3 removes
	 * nothing.
	 */
	@Override
	public Set<Long> buscaIdsTamanhosDisponiveis(
			ClassificacaoVolume classificacaoVolume,
			ModeloClassificacaoItem item) {
		List<PreVolume> preVolumesFromClassificacao = classificacaoVolumeDAO.getPreVolumesFromClassificacao(classificacaoVolume);
		List<ModeloClassificacaoTamanho> tamanhos = item.getModeloClassificacao().getTamanhos();

		Set<Long> idsTamanhos = new HashSet<Long>();

		for (ModeloClassificacaoTamanho tamanho : tamanhos) {
			idsTamanhos.add(tamanho.getIdModeloClassificacaoTamanho());
		}

		for (PreVolume preVolume : preVolumesFromClassificacao) {
			ModeloClassificacaoProduto produto = preVolume.getModeloClassificacaoProduto();

			if(item.equals(produto.getModeloClassificacaoItem())){
				idsTamanhos.remove(produto.getTamanho().getIdModeloClassificacaoTamanho());
			}
		}
		return idsTamanhos;
	}

	@Override
	public List<NotaBeneficiamentoDTO> getOPFromVolume(Volume volume) {
		return classificacaoVolumeDAO.getOPBeneficiamentoFromVolume(volume);
	}

	@Override
	public List<SessaoClassificacaoVolume> getSessoesAbertas() {
		return classificacaoVolumeDAO.getSessoesAbertas();
	}

	@Override
	public List<ClassificacaoVolume> getClassificacoesVolumesAberta() {
		return classificacaoVolumeDAO.getClassificacoesVolumesAberta();
	}

	@Override
	public boolean volumeExisteEmListaSeparacao(Integer idVolume,Integer cdEmpresa) {
		// Delegates directly to the volume validator; nothing else is checked here.
		return validadorVolume.volumeExisteEmListaSeparacao(idVolume, cdEmpresa);
	}

	@Override
	public void salvarPreVolume(PreVolume preVolume) {
		// Saves through the generic DAO without any of the validations or logging that the other
		// write methods apply.
		dao.save(preVolume);
	}
	
}
