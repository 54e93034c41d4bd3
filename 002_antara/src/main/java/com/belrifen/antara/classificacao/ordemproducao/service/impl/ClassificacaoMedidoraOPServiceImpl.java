/*
 * Drives hide classification for production orders that is fed by a measuring machine at a
 * classification table. Sessions are opened through the general classification service, first
 * creating or reusing a production order for the session's volume. Confirmed pre-classified hides
 * are saved, routed to a pre-volume and counted, and the measured areas that arrive later by
 * sequence are attached to the next pending hide on the same table. Each state change is recorded
 * as an EventoClassificacaoOP. Starting on a table with an open closing event, or closing while
 * events are unprocessed, is rejected. All state is shared through the DAOs rather than fields.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.dao.PeleMedidoraClassificacaoOPDAO;
import com.belrifen.antara.classificacao.domain.ConfirmacaoPelePreClassificadaOPResult;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.PeleMedidoraClassificacaoOP;
import com.belrifen.antara.classificacao.domain.PelePreClassificadaOP;
import com.belrifen.antara.classificacao.domain.PreEncerramentoPreVolume;
import com.belrifen.antara.classificacao.domain.TipoEventoClassificacaoOP;
import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;
import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOPService;
import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoMedidoraOPDAO;
import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOPPreVolumeDAO;
import com.belrifen.antara.classificacao.ordemproducao.domain.AlteracaoQuantidadeMaxPelesPreVolumeRequest;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoSessaoClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.OldPelePreClassificadaOPView;
import com.belrifen.antara.classificacao.ordemproducao.dto.PelePreClassificadaOPView;
import com.belrifen.antara.classificacao.ordemproducao.dto.ResumoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoMedidoraOPService;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoPeleOrdemProducaoService;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.dao.ConfiguracaoParametrosAberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ConfiguracaoParametrosAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.AberturaOPBuilderResult;
import com.belrifen.antara.industrial.ordemproducao.service.AberturaOPVolumeParameters;
import com.belrifen.antara.industrial.ordemproducao.service.VolumeAberturaOPFacade;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;

/**
 * Service bean whose injected fields are DAOs and other services. It holds no per-call state, so
 * every method reads and writes only through those collaborators.
 */
@AntaraService
public class ClassificacaoMedidoraOPServiceImpl implements ClassificacaoMedidoraOPService {
	
	/**
	 * Used only by saveMedicao, to record a measurement that found no hide to attach to.
	 */
	private static final Logger LOG = Logger.getLogger(ClassificacaoMedidoraOPServiceImpl.class);
	
	/**
	 * Handles the generic classification work that this class wraps with checks: updating, opening
	 * and closing sessions, looking up the open classification and computing the balance.
	 */
	@Resource(name="classificacaoOrdemProducaoServiceImpl")
	private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;
	
	@Resource
	private ConfiguracaoParametrosAberturaOPDAO configuracaoParametrosAberturaOPDAO;
	
	@Resource
	private VolumeAberturaOPFacade volumeAberturaOPFacade;
	
	@Resource
	private ClassificacaoMedidoraOPDAO classificacaoMedidoraOPDAO;
	
	@Resource(name = "eventoClassificacaoOPServiceImpl")
	private EventoClassificacaoOPService eventoClassificacaoOPService;
	
	@Resource(name = "classificacaoPeleOrdemProducaoServiceImpl")
	private ClassificacaoPeleOrdemProducaoService classificacaoPeleOrdemProducaoService;
	
	@Resource
	private ClassificacaoOPPreVolumeDAO classificacaoOPPreVolumeDAO;
	
	@Resource
	private PeleMedidoraClassificacaoOPDAO peleMedidoraClassificacaoOPDAO;
	
	@Override
	@AntaraTransactional
	public ClassificacaoOrdemProducao iniciarClassificacao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		// The check runs before the update, so a table that already has an open closing event
		// rejects the new classification before anything is written.
		validaMesaEmProcessoDeEncerramentoClassificacao(classificacaoOrdemProducao.getMesaClassificacao());
		return classificacaoOrdemProducaoService.atualizarClassificacaoVolume(classificacaoOrdemProducao);		
	}
	
	@Override
	public boolean mesaEmProcessoDeEncerramentoClassificacao(MesaClassificacao mesaClassificacao) {
		// Runs the same DAO query as validaMesaEmProcessoDeEncerramentoClassificacao but returns
		// the answer instead of throwing, so callers can test the table without failing.
		return classificacaoMedidoraOPDAO.existeEventoEncerramentoAbertoParaMesa(mesaClassificacao);
	}

	/**
	 * Throws an internationalized business exception when the table has an open closing event. It
	 * is shared by iniciarClassificacao only.
	 */
	private void validaMesaEmProcessoDeEncerramentoClassificacao(MesaClassificacao mesaClassificacao) {
		if(classificacaoMedidoraOPDAO.existeEventoEncerramentoAbertoParaMesa(mesaClassificacao)) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("MESA_ESTA_EM_PROCESSO_DE_ENCERRAMENTO_E_NAO_PODE_SER_UTILIZADA_NESTE_MOMENTO");
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	@Override
	@AntaraTransactional
	public SessaoClassificacaoOrdemProducao abrirSessao(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao, ConfiguracaoParametrosAberturaOP configuracao) {
		
		// A production order is resolved only when the session has a volume and no order yet. A
		// session without a volume, or one whose order is already set, goes straight to the
		// generic open.
		if(sessaoClassificacaoOrdemProducao.getVolume() != null 
				&& sessaoClassificacaoOrdemProducao.getOrdemProducaoEmClassificacao() == null) {
			// The lookup must come before abreOrdemProducao; without it a second session on the
			// same volume would create another production order.
			verificaExistenciaOpAbertaParaVolume(sessaoClassificacaoOrdemProducao);
			abreOrdemProducao(sessaoClassificacaoOrdemProducao, configuracao);
		}
		
		ClassificacaoOrdemProducao classificacaoOrdemProducao = sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao();
		// The stock exit operation comes from the classification, while the entry operation comes
		// from the table, so the table must be set on the classification.
		return classificacaoOrdemProducaoService.abrirSessao(
				sessaoClassificacaoOrdemProducao, 
				classificacaoOrdemProducao.getOperacaoEstoqueSaida(), 
				classificacaoOrdemProducao.getMesaClassificacao().getOperacaoEstoqueEntrada());
	}

	private void verificaExistenciaOpAbertaParaVolume(
			SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		// The facade may return null when no order was created for this volume. The session then
		// keeps a null order and abreOrdemProducao creates one.
		final OrdemProducao ordemProducaoEmClassificacaoAnterior = volumeAberturaOPFacade.findOPCriadaByVolume(sessaoClassificacaoOrdemProducao.getVolume());
		sessaoClassificacaoOrdemProducao.setOrdemProducaoEmClassificacao(ordemProducaoEmClassificacaoAnterior);
	}

	private void abreOrdemProducao(
			SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao,
			ConfiguracaoParametrosAberturaOP configuracao) {
		// This repeats the null test because verificaExistenciaOpAbertaParaVolume may just have
		// filled the order. In that case no new order is opened and the configuration is never
		// read.
		if(sessaoClassificacaoOrdemProducao.getOrdemProducaoEmClassificacao() == null) {
			AberturaOPVolumeParameters parameters = criaParametrosAberturaOP(sessaoClassificacaoOrdemProducao,configuracao);
			AberturaOPBuilderResult result = volumeAberturaOPFacade.criaAberturaOP(parameters);
			sessaoClassificacaoOrdemProducao.setOrdemProducaoEmClassificacao(result.getOrdemProducaoCriada());
		}
	}

	private AberturaOPVolumeParameters criaParametrosAberturaOP(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao, ConfiguracaoParametrosAberturaOP configuracao) {
		// The configuration is required only on this path, so abrirSessao accepts a null
		// configuration whenever an existing order was found for the volume.
		if(configuracao == null) throw new BusinessRuleException("CONFIGURACAO_ABERTURA_OP_NAO_ENCONTRADA");
		
		AberturaOPVolumeParameters parameters = new AberturaOPVolumeParameters();
		parameters.setConfiguracao(configuracao);
		parameters.setUsuarioStamp(sessaoClassificacaoOrdemProducao.getUsuarioStamp());
		parameters.setDtAberturaOp(sessaoClassificacaoOrdemProducao.getDtInicial());
		// The new order is opened for exactly one volume, the session's own, at the session's
		// start date and under its user stamp.
		parameters.setVolumes(Arrays.asList(new Volume[]{sessaoClassificacaoOrdemProducao.getVolume()}));
		return parameters;
	}
	

	@Override
	@AntaraTransactional
	public ConfirmacaoPelePreClassificadaOPResult confirmarPele(PelePreClassificadaOP pelePreClassificadaOP) {
		// The result is created from the incoming hide before it is saved. The balance and count
		// are then added to it through chained setters.
		ConfirmacaoPelePreClassificadaOPResult result = new ConfirmacaoPelePreClassificadaOPResult(pelePreClassificadaOP);
		
		// tenta gravar o pre volume, caso seja uma pele para preVolume
		inserePreVolume(pelePreClassificadaOP);
		
		// The returned instance replaces the parameter, so the event, session and pre-volume read
		// below come from what the DAO persisted.
		pelePreClassificadaOP = classificacaoMedidoraOPDAO.salvePelePreClassificada(pelePreClassificadaOP);
		EventoClassificacaoOP evento = pelePreClassificadaOP.getEvento();
		eventoClassificacaoOPService.saveEvento(evento);
		
		// recupera a informacao se a OP ainda possui saldo e o total de peles classificadas para preVolume em questao
		result
			.opAindaPossuiSaldo(
					opAindaPossuiSaldo(
							pelePreClassificadaOP.getSessaoClassificacaoOrdemProducao().getOrdemProducaoEmClassificacao().getIdOrdemProducao(),
							pelePreClassificadaOP.getSessaoClassificacaoOrdemProducao().getIdSessaoClassificacaoOrdemProducao()))
			.totalPelesPreClassificadasOP(
					getTotalPelesPreClassificadasPreVolume(
							pelePreClassificadaOP.getPreVolumeDestino()));

		return result;
	}

	/**
	 * Counts the hides pre-classified into the given pre-volume. The value is passed to the result
	 * as is, and it is read after the current hide was saved.
	 */
	private Long getTotalPelesPreClassificadasPreVolume(ClassificacaoOPPreVolume preVolumeDestino) {
		return classificacaoMedidoraOPDAO.getTotalPelesPreClassificadasPreVolume(preVolumeDestino);
	}

	private void inserePreVolume(PelePreClassificadaOP pelePreClassificadaOP) {
		// Hides without a product classification model get no new pre-volume here; their
		// pre-volume destination is left as it was given.
		if(pelePreClassificadaOP.getModeloClassificacaoProduto() == null) return;
		
		// The pre-volume is built from the hide by a transformer that reads through the same DAO.
		// It is then persisted before being linked, so the hide points to a saved pre-volume.
		ClassificacaoOPPreVolume preVolume = new ClassificacaoOpMedidoraPreVolumeTransformer(classificacaoMedidoraOPDAO).transformFrom(pelePreClassificadaOP);
		classificacaoOPPreVolumeDAO.save(preVolume);
		
		pelePreClassificadaOP.setPreVolumeDestino(preVolume);
	}
	
	@Override
	@AntaraTransactional
	public void descartarUltimaPele(MesaClassificacao mesaClassificacao) {
		// Order matters: the last measured hide is removed from the table first, then the open
		// classification is looked up and its last hide discarded. A cancellation event is then
		// stored already closed, under the user stamp "Medidora".
		classificacaoMedidoraOPDAO.deletarUltimaPeleMedida(mesaClassificacao);
		ClassificacaoOrdemProducao classificacaoOrdemProducao = classificacaoOrdemProducaoService.getClassificacaoAbertaNaMesa(mesaClassificacao);
		classificacaoPeleOrdemProducaoService.descartarUltimaPele(classificacaoOrdemProducao);
		
		EventoClassificacaoOP cancelamento = new EventoClassificacaoOP();
		cancelamento.setDtEvento(new LocalDateTime());
		cancelamento.setUsuarioStamp("Medidora");
		cancelamento.setClassificacaoOrdemProducao(classificacaoOrdemProducao);
		cancelamento.setStatus(StatusClassificacao.ENCERRADO);
		cancelamento.setTipo(TipoEventoClassificacaoOP.CANCELAMENTO_PELE);
		
		eventoClassificacaoOPService.saveEvento(cancelamento);
	}

	@Override
	@AntaraTransactional
	public void encerraPreVolume(PreEncerramentoPreVolume preEncerramentoPreVolume) {
		// Persists the pre-closing request and then records the event that closes one pre-volume.
		// encerraTodosPreVolumes uses the same DAO call but takes the event for all pre-volumes.
		preEncerramentoPreVolume =  classificacaoMedidoraOPDAO.salvarPreEncerramentoPreVolume(preEncerramentoPreVolume);
		
		EventoClassificacaoOP evento = preEncerramentoPreVolume.getEventoEncerramentoPreVolume();
		eventoClassificacaoOPService.saveEvento(evento);
	}
	
	@Override
	@AntaraTransactional
	public void encerraTodosPreVolumes(PreEncerramentoPreVolume preEncerramentoTodosVolumes) {
		// Same persistence as encerraPreVolume. Only the event taken from the saved request
		// differs.
		preEncerramentoTodosVolumes = classificacaoMedidoraOPDAO.salvarPreEncerramentoPreVolume(preEncerramentoTodosVolumes);
		
		EventoClassificacaoOP evento = preEncerramentoTodosVolumes.getEventoEncerramentoTodosPreVolumes();
		eventoClassificacaoOPService.saveEvento(evento);
	}
	
	@Override
	@AntaraTransactional
	public void encerraSessao(EncerramentoSessaoClassificacaoOPDTO encerramentoSessaoDTO) {
		// The session cannot be closed while any event of its classification is still unprocessed;
		// the check throws before the generic close runs.
		validaTodosEventosProcessados(encerramentoSessaoDTO.getClassificacaoOrdemProducao());
		classificacaoOrdemProducaoService.encerraSessao(encerramentoSessaoDTO);
	}

	/**
	 * Shared guard for encerraSessao and encerraClassificacao. It turns a pending event into an
	 * internationalized business exception.
	 */
	private void validaTodosEventosProcessados(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		if(eventoClassificacaoOPService.possuiEventoNaoProcessado(classificacaoOrdemProducao)) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("IMPOSSIVEL_REALIZAR_ESTA_OPERACAO_POIS_ESTA_CLASSIFICACAO_POSSUI_EVENTOS_AINDA_NAO_PROCESSADOS");
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	@Override
	@AntaraTransactional
	public void encerraClassificacao(PreEncerramentoPreVolume preEncerramento) {
		// The validation happens before anything is saved, so a rejected close leaves no
		// pre-closing record or event behind.
		validaTodosEventosProcessados(preEncerramento.getClassificacao());
		preEncerramento =  classificacaoMedidoraOPDAO.salvarPreEncerramentoPreVolume(preEncerramento);
		
		EventoClassificacaoOP evento = preEncerramento.getEventoEncerramentoClassificacao();
		eventoClassificacaoOPService.saveEvento(evento);
		
		// faz o reset das peles !
		peleMedidoraClassificacaoOPDAO.clear(preEncerramento.getClassificacao());
	}
	
	@Override
	public PelePreClassificadaOPView getProximaPelePreClassificadaOPView(ClassificacaoOrdemProducao classificacao, SessaoClassificacaoOrdemProducao sessao) {
		PelePreClassificadaOPView view = new PelePreClassificadaOPView();
		
		view.setClassificacaoOrdemProducao(classificacao);
		
		// The remaining balance is read per classification and session. The main quantity is
		// converted with intValue, which drops any fraction, while the managerial quantity keeps
		// its decimals as a double.
		QuantidadePrincipalGerencial saldoClassificar = classificacaoOrdemProducaoService.getSaldoClassificar(classificacao, sessao);
		view.setCdUnidadeMedidaGerencial(saldoClassificar.getUnidadeMedidaGerencial().getCdUnidadeMedida());
		view.setSaldoPelesRestantes(saldoClassificar.getQuantidadePrincipal().intValue());
		view.setSaldoPelesRestantesGer(saldoClassificar.getQuantidadeGerencialAsDouble());
		
		// The sequence shown for the next hide comes from the DAO for this classification, not
		// from the balance.
		Integer sequenciaProximaPele =  classificacaoMedidoraOPDAO.getSequenciaProximaPele(classificacao);
		view.setSequencia(sequenciaProximaPele);
		
		return view;
	}

	@Override
	public ClassificacaoOPPreVolume getPreVolumeDestino(
			ClassificacaoOrdemProducao classificacaoOrdemProducao,
			ModeloClassificacaoProduto modeloClassificacaoProduto) {
		// Delegates the choice of destination pre-volume for a product model to the hide
		// classification service.
		return classificacaoPeleOrdemProducaoService.getPreVolumeDestino(classificacaoOrdemProducao, modeloClassificacaoProduto);
	}

	@Override
	public List<OldPelePreClassificadaOPView> getUltimasPelesClassificadas(SessaoClassificacaoOrdemProducao sessao) {
		return classificacaoMedidoraOPDAO.pesquisaUltimasPelesClassificadas(sessao);
	}
	
	@Override
	@AntaraTransactional
	public void saveMedicao(Integer seq, Double areaMedida, MesaClassificacao mesaClassificacao) {
		ClassificacaoOrdemProducao classificacaoOrdemProducao = null;
		// Takes the next pre-classified hide still pending on this table. A measurement is
		// therefore matched by table order, not by the seq argument.
		PelePreClassificadaOP pelePreClassificadaOP = classificacaoMedidoraOPDAO.pesquisaProximaPeleClassificada(mesaClassificacao);
		
		if(pelePreClassificadaOP != null) {
			pelePreClassificadaOP.setQtArea(areaMedida);
			// Marking the hide as measured with its area, then saving it, is what moves the lookup
			// above to the following hide on the next call.
			pelePreClassificadaOP.setPeleMedida(SimNao.SIM);
			classificacaoMedidoraOPDAO.salvePelePreClassificada(pelePreClassificadaOP);
   			classificacaoOrdemProducao = pelePreClassificadaOP.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao();
		} else {

			SessaoClassificacaoOrdemProducao sessao = classificacaoMedidoraOPDAO.pesquisaSessaoAbertaPelaMesa(mesaClassificacao);
			// With no pending hide, the classification is taken from the open session on the
			// table, or, failing that, from the open classification on the table. Either may leave
			// it null.
			classificacaoOrdemProducao = sessao != null ? sessao.getClassificacaoOrdemProducao() : classificacaoMedidoraOPDAO.pesquisaClassificacaoAbertaPelaMesa(mesaClassificacao);
			
			Integer idSessao= sessao != null ? sessao.getIdSessaoClassificacaoOrdemProducao() : null;
			String opFormatted = sessao != null ? sessao.getOrdemProducaoEmClassificacao().toFormatedString() : null;
			String mesaClassificacaoFormatted = mesaClassificacao.toFormattedString();
			
			// The log line carries the sequence, the area formatted by %f with six decimals (12.5
			// prints as 12.500000), the table, and the session and order when a session exists.
			LOG.error(String.format("Nenhuma pele encontrada para registrar a medida. Seq: %s, Area:%f, Mesa:%s, Sessao:#%s, Op:%s", seq,areaMedida,mesaClassificacaoFormatted, idSessao,opFormatted));
			// An open event is recorded only when a classification was found. Its message names
			// the orphan sequence, so the reading stays visible to whoever processes events.
			if(classificacaoOrdemProducao != null) {
				
				String message = I18nMessage.create().concatI18n("SEQUENCIA_X_SEM_PELE_CLASSIFICADA").with(String.valueOf(seq)).end().getResult();
				EventoClassificacaoOP evento = new EventoClassificacaoOP();
				evento.setDtEvento(new LocalDateTime());
				evento.setUsuarioStamp("Medidora");
				evento.setClassificacaoOrdemProducao(classificacaoOrdemProducao);
				evento.setStatus(StatusClassificacao.ABERTO);
				evento.setMessage(message);
				evento.setTipo(TipoEventoClassificacaoOP.PELE_CONFIRMADA_SEM_CLASSIFICACAO);
				
				eventoClassificacaoOPService.saveEvento(evento);
			}
		}
		
		// Runs on both branches, so every reading is stored. When no hide matched, the record has
		// a null hide and possibly a null classification.
		registraPeleMedidora(pelePreClassificadaOP, classificacaoOrdemProducao, seq, areaMedida);
	}
	
	/**
	 * Stores the raw reading with its sequence, area and the fixed user stamp "Medidora", linked
	 * to the hide and classification when known.
	 */
	private void registraPeleMedidora(
			PelePreClassificadaOP pelePreClassificadaOP,
			ClassificacaoOrdemProducao classificacaoOrdemProducao, Integer seq, Double areaMedida) {
		PeleMedidoraClassificacaoOP peleMedidora = new PeleMedidoraClassificacaoOP();
		
		peleMedidora.setClassificacaoOrdemProducao(classificacaoOrdemProducao);
		peleMedidora.setSequencia(seq);
		peleMedidora.setArea(areaMedida);
		peleMedidora.setUsuarioStamp("Medidora");
		peleMedidora.setPelePreClassificadaOP(pelePreClassificadaOP);
		
		peleMedidoraClassificacaoOPDAO.save(peleMedidora);
	}

	@Override
	public List<ResumoClassificacaoOPPreVolumeDTO> getResumoClassificacoesPreVolumes(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		return classificacaoMedidoraOPDAO.getResumoClassificacoesPreVolumes(classificacaoOrdemProducao);
	}

	@Override
	public boolean opAindaPossuiSaldo(Integer idOrdemProducao, Integer idSessao) {
		// verifica se a OP ainda possui saldo a classificar na sessao
		Integer saldoNaoClasssificado = getSaldoNaoClassificadoOrdemProducao(idOrdemProducao, idSessao);
		// Only a positive balance counts. A null result, zero or a negative number all give false;
		// for example, 3 gives true and 0 gives false.
		return saldoNaoClasssificado != null && saldoNaoClasssificado.intValue() > 0;
	}

	@Override
	public Integer getSaldoNaoClassificadoOrdemProducao(Integer idOrdemProducao, Integer idSessaoClassificacaoOrdemProducao) {
		// Returns the DAO's unclassified balance for the order within one session, which may be
		// null.
		return classificacaoMedidoraOPDAO.getSaldoNaoClasssificado(idOrdemProducao,idSessaoClassificacaoOrdemProducao);
	}

	@Override
	public void alteraCapacidadePreVolume(AlteracaoQuantidadeMaxPelesPreVolumeRequest changeQuantityRequest) {
		// Passes the request that changes a pre-volume's maximum number of hides straight to the
		// DAO update.
		classificacaoMedidoraOPDAO.updateCapacidadePreVolume(changeQuantityRequest);
	}
	
}
