/*
 * Rules for adding operators, machines, production orders, operations and stops to an open
 * pointing record, plus the turn-based dates used when the record is opened or closed. Many checks
 * return an ApontamentoResponse that pairs a Boolean verdict with an i18n message key. A true
 * verdict can still carry a message, which callers can show as a warning without blocking. The
 * company's ParametroInforme changes several branches, such as the operational sequence mode (SIM
 * or NAO_COM_SENHA), whether the adjusted date uses the start or end of a turn, and the closing
 * tolerance. The repository field has no injection annotation, so setRepository must be called
 * before any method that queries it.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimNaoComSenhaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.SequenciaOperacaoInvalidaException;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.dao.CalendarioTrocaTurnoDAO;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoReportBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.programacaoproducao.domain.PlanejamentoTurnoMaquinaDiaService;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoFactory;
import com.belrifen.antara.industrial.qualidade.service.InspecaoQualidadeValidationDefinition;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

@AntaraService
public class ApontamentoBusinessRules {

    /**
     * Source of open records, parameters, operationals and turn items. It is assigned only through
     * setRepository; until then, any method that reads it fails.
     */
    protected InformeAbertoRepository repository;
    @Resource
    private OrdemProducaoReportBO informe;
    @Resource
    private InformeBO informeBO;
    @Resource
    private CalendarioTrocaTurnoDAO calendarioTrocaTurnoDAO;
    @Resource
    private ParametroInformeBO parametroInformeBO;

    /**
     * The named bean builds a quality-block validator per TipoBloqueioQualidade.
     * canAddProductionOrder uses the APONTAMENTO one.
     */
    @Resource(name = "inspecaoQualidadeValidationFactoryImpl")
    private InspecaoQualidadeValidationDefinition inspecaoQualidadeValidationDefinition;
    @Resource
    private ApontamentoResponseOperacaoBuilder apontamentoResponseOperacaoBuilder;

    @Resource(name = "OrdemProducaoBO")
    private OrdemProducaoBO ordemProducaoBO;

    @Resource
    private PlanejamentoTurnoMaquinaDiaService planejamentoTurnoMaquinaDiaService;

    @Resource
    private AntaraValidationServerHandler antaraValidationServerHandler;



    /**
     * Checks run in order, and the first hit decides the verdict. An operator already on this
     * record is refused. An operator who leads another open record is refused unless at least one
     * of those records uses an aerial-dryer or fulão machine, in which case the verdict is true
     * but still carries the leader message as a warning. The auxiliary check follows the same
     * rule, but applies only when that other record is not the current one. With verificaLider
     * false, the current leader does not count as already listed.
     */
    public ApontamentoResponse canAddOperator(InformeAberto informeAberto, Pessoa operador, boolean verificaLider) throws AntaraException {

        if (!operatorInList(informeAberto, operador, verificaLider)) {
            List<InformeAberto> informesAbertos = repository.operatorIsLeader(operador);
            if (informesAbertos != null && informesAbertos.size() > 0) {
                boolean isSecadorAereoOrFulao = hasOnlyTipoMaquinaSecadorAereoOrFulao(informesAbertos);
                if (!isSecadorAereoOrFulao) {
                    return new ApontamentoResponse<Boolean>(new Boolean(false),
                                                            "OPERADOR_EH_LIDER_EM_EVENTO_ABERTO");
                } else {
                    return new ApontamentoResponse<Boolean>(new Boolean(true),
                                                            "OPERADOR_EH_LIDER_EM_EVENTO_ABERTO");
                }
            }
            // Auxiliary membership only matters when outroInformePossuiMesmoOperador confirms that
            // a record other than the current one is involved. Otherwise the operator's presence
            // on this very record would block them.
            informesAbertos = repository.operatorIsAuxiliary(operador);
            if (informesAbertos != null && informesAbertos.size() > 0 && outroInformePossuiMesmoOperador(informesAbertos,
                                                                                                         informeAberto)) {
                boolean isSecadorAereoOrFulao = hasOnlyTipoMaquinaSecadorAereoOrFulao(informesAbertos);
                if (!isSecadorAereoOrFulao) {
                    return new ApontamentoResponse<Boolean>(new Boolean(false),
                                                            "OPERADOR_EH_AUXILIAR_EM_EVENTO_ABERTO");
                } else {
                    return new ApontamentoResponse<Boolean>(new Boolean(true),
                                                            "OPERADOR_EH_AUXILIAR_EM_EVENTO_ABERTO");
                }
            }
            // No conflict was found, so the verdict is true and no message is attached.
            return new ApontamentoResponse<Boolean>(new Boolean(true));
        } else {
            return new ApontamentoResponse<Boolean>(new Boolean(false), "OPERADOR_JA_INFORMADO");
        }
    }

    /**
     * An unsaved record (null id) cannot be in the list, so any hit is treated as another record.
     * Otherwise the check is true when at least one listed record has a different id. For example,
     * with current id 10 and listed ids [10], it returns false; with [10, 12], it returns true.
     */
    private boolean outroInformePossuiMesmoOperador(List<InformeAberto> informesAbertos, InformeAberto informeAberto) {
        if (informeAberto.getIdInformeAberto() == null) {
            return true;
        } else {
            return informesAbertos.stream().anyMatch((inab) -> (!informeAberto.getIdInformeAberto().equals(inab.getIdInformeAberto())));
        }
    }
    
    /**
     * Returns true as soon as one record's machine is an aerial dryer or a fulão; null machines
     * are skipped. An empty list gives false.
     */
    private boolean hasOnlyTipoMaquinaSecadorAereoOrFulao(List<InformeAberto> informesAbertos) {
        for (InformeAberto inab : informesAbertos) {
            if (inab.getMaquina() != null && (inab.getMaquina().isSecadorAereo() || inab.getMaquina().isFulao())) {
                return true;
            }
        }

        return false;
    }

    
    /**
     * Builds operation results for the main OP first. The extra OPs of the record are evaluated
     * only if the main result is non-empty and at least one entry can continue. The controller
     * collects every result gathered so far, and evaluation stops at the first extra OP that has
     * an entry which cannot continue.
     */
    public ApontamentoResultController getResultOpOperacionais(Operacao operacao,
                                                               InformeAberto informeAberto) throws AntaraException {
        ApontamentoResultController controller = new ApontamentoResultController();

        List<ApontamentoResponseResult> result = buildApontamentoResponseResult(operacao,
                                                                                informeAberto.getOrdemProducao(),
                                                                                informeAberto);
                result.stream().forEach(r -> controller.addResult(r));
                
                if (CollectionsUtil.isNotEmpty(result) && result.stream().anyMatch(ApontamentoResponseResult::canContinue)) {
                    
                    if (CollectionsUtil.isNotEmpty(informeAberto.getInformesAbertosOrdensProducoes())) {
                        for (InformeAbertoOrdemProducao iaOrdemProducao : informeAberto.getInformesAbertosOrdensProducoes()) {
                            List<ApontamentoResponseResult> resultIaop = buildApontamentoResponseResult(operacao,
                                                                                            iaOrdemProducao.getOrdemProducao(),
                                                                                            informeAberto);
                            resultIaop.stream().forEach(r -> controller.addResult(r));
                            
                            if (resultIaop.stream().anyMatch(r -> r.canContinue() == false)) {
                                return controller;
                            }
                        }
                    }
                }
        
        return controller;
    }

    /**
     * Maps each OP of the record to the operational matching the operation, via canAddOperation.
     * The main OP decides first, and a false verdict there returns its msg and msg2. For extra
     * OPs, the first false verdict returns that OP's message with no map. A message from a
     * successful extra OP overwrites the main message, so the last one wins. The rest flag always
     * comes from the main OP.
     */
    public ApontamentoResponse<HashMap<OrdemProducao, OpOperacional>> getOpOperacionais(Operacao operacao,
                                                                                        InformeAberto informeAberto) throws AntaraException {
        HashMap<OrdemProducao, OpOperacional> opsComOpOperacional = new HashMap<OrdemProducao, OpOperacional>();

        ApontamentoResponse<OpOperacional> response = canAddOperation(operacao, informeAberto.getOrdemProducao(), informeAberto);
        if (response.getResponse()) {
            opsComOpOperacional.put(informeAberto.getOrdemProducao(), response.getBean());
            if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
                for (InformeAbertoOrdemProducao iaOrdemProducao : informeAberto.getInformesAbertosOrdensProducoes()) {
                    ApontamentoResponse<OpOperacional> resp =
                        canAddOperation(operacao, iaOrdemProducao.getOrdemProducao(), informeAberto);
                    if (resp.getResponse()) {
                        opsComOpOperacional.put(iaOrdemProducao.getOrdemProducao(), resp.getBean());
                        if (resp.getMsg() != null) {
                            response.setMsg(resp.getMsg());
                        }
                    } else {
                        return new ApontamentoResponse<HashMap<OrdemProducao, OpOperacional>>(Boolean.valueOf(false),
                                                                                              resp.getMsg(),
                                                                                              response.getRepousoNaoRespeitado(),
                                                                                              null);
                    }
                }
            }
            return new ApontamentoResponse<HashMap<OrdemProducao, OpOperacional>>(Boolean.valueOf(true),
                                                                                  response.getMsg(),
                                                                                  opsComOpOperacional,
                                                                                  response.getRepousoNaoRespeitado());
        } else {
            return new ApontamentoResponse<HashMap<OrdemProducao, OpOperacional>>(Boolean.valueOf(false),
                                                                                  response.getMsg(),
                                                                                  response.getMsg2(), response.getRepousoNaoRespeitado());
        }
    }

    /**
     * Loads the company parameter and the OP's operationals, wraps them with the operation and
     * record in a DTO, and lets ApontamentoResponseOperacaoBuilder produce the result list. A null
     * OP reaches the DTO with a null operational list.
     */
    public List<ApontamentoResponseResult> buildApontamentoResponseResult(Operacao operacao, OrdemProducao ordemProducao,
                                                               InformeAberto informeAberto) throws AntaraException {
        ParametroInforme parametroInforme = repository.getParametroInforme(informeAberto.getEmpresa());
        List<OpOperacional> opOperacionais = getOpOperacionaisFromOp(ordemProducao, parametroInforme);
        ApontamentoResponseDTO dto = ApontamentoResponseDTO.create(operacao, ordemProducao, informeAberto, opOperacionais);
        return apontamentoResponseOperacaoBuilder.build(dto);
    }
    
    /**
     * The NAO_COM_SENHA sequence mode reads operationals through the repository query that
     * respects the operational flow. Any other mode, or a missing parameter, uses the plain query.
     */
    private List<OpOperacional> getOpOperacionaisFromOp(OrdemProducao ordemProducao, 
                                                        ParametroInforme parametroInforme) {
        if (ordemProducao == null) {
            return null;
        }
        
        List<OpOperacional> operacionais;
        if ((parametroInforme != null && SimNaoComSenhaEnum.NAO_COM_SENHA == parametroInforme.getDmValidaSequenciaOperacional())) {
           operacionais = repository.getOpOperacionaisRespeitandoFluxoOperacional(ordemProducao);
        } else {
            operacionais = repository.getOpOperacionais(ordemProducao);
        }
        return operacionais;
    }

    /**
     * Finds the operational for the operation in the given OP, then checks it against the previous
     * operational in sequence order. The operational is first sorted by sequence, and the first
     * one in order is accepted at once. Most later outcomes have a true verdict with a message key
     * as a warning; only the strict sequence mode can return false. A rest time on the previous
     * step produces the warning flag used as repousoNaoRespeitado.
     */
    @Deprecated
    public ApontamentoResponse<OpOperacional> canAddOperation(Operacao operacao, OrdemProducao ordemProducao,
                                                              InformeAberto informeAberto) throws AntaraException {
        
        // The record needs a main OP before an operation can be chosen.
        if(operacao != null && informeAberto.getOrdemProducao() == null) {
            return new ApontamentoResponse<>(Boolean.valueOf(false), "OPS_DEVEM_SER_INFORMADAS_ANTES_DA_OPERACAO");
        }

        // Main-OP status codes 3 or 6 are refused when the operation has permiteApontamentoPreOp
        // set to NAO.
        if (("3".equals(informeAberto.getOrdemProducao().getDmSituacao()) || "6".equals(informeAberto.getOrdemProducao().getDmSituacao())) &&
            SimNao.NAO.equals(operacao.getPermiteApontamentoPreOp())) {
            return new ApontamentoResponse<>(Boolean.valueOf(false), "OPERACAO_NAO_PERMITIDA_PARA_PRE_OP");
        }

        ParametroInforme parametroInforme = repository.getParametroInforme(informeAberto.getEmpresa());
        
        List<OpOperacional> operacionais;
        if ((parametroInforme != null && SimNaoComSenhaEnum.NAO_COM_SENHA == parametroInforme.getDmValidaSequenciaOperacional())) {
            operacionais = repository.getOpOperacionaisRespeitandoFluxoOperacional(ordemProducao);
        } else {
            operacionais = repository.getOpOperacionais(ordemProducao);
        }
        // This lookup always answers true. Its message reports a closed or missing operation and
        // is carried into the final response, and its bean is null when the operation is not in
        // the OP.
        ApontamentoResponse<OpOperacional> response = 
                getOpOperacionalToOperation(operacionais, operacao, ordemProducao, parametroInforme);
        
        OpOperacional opOperacional = response.getBean();
        
        if (!response.getResponse()) {
            return response;
        }

        if (opOperacional != null) {

            OrdemProducao op = opOperacional.getOrdemProducao();

            // Sorting by sequence makes the list index equal the flow position. Index minus one is
            // then the step just before.
            op.orderOpOperacionaisBySq();

            int indexOfOpOperacional = op.getOperacionais().indexOf(opOperacional);
            if (indexOfOpOperacional == 0) {
                return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(true), opOperacional);
            }
            OpOperacional previewOpOperacional = opOperacional.getOrdemProducao().getOperacionais().get(indexOfOpOperacional -
                                                                                                        1);

            //Início das validações específicas do cliente de código 1.
            if (parametroInforme != null && SimNaoComSenhaEnum.SIM == parametroInforme.getDmValidaSequenciaOperacional() && informeAberto.getEmpresa().getCdClienteSh().intValue() ==
                ClienteSHConstants.CD_ABUHLER) {
                op.orderOpOperacionaisBySq();
                indexOfOpOperacional = op.getOperacionais().indexOf(opOperacional);
                List<Integer> resultado = informe.buscaSqOpOperacionalAbuhler(ordemProducao.getIdOrdemProducao());
                Integer seq = 0;
                if (indexOfOpOperacional != 0) {
                    seq = buscaSequenciaAnterirorValida(resultado, indexOfOpOperacional);
                    previewOpOperacional = opOperacional.getOrdemProducao().getOperacionais().get(seq);
                    if ("N".equals(previewOpOperacional.getDmStatusOperacao()) ||
                        previewOpOperacional.getDmStatusOperacao() == null) {
                        return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(true),
                                                                      "OPERACAO_%s_NAO_ESTA_FINALIZADA");
                    }
                }
            } else {

                // In the general case, both SIM and NAO_COM_SENHA look for a gap after the last
                // executed step. The verdict equals "mode is NAO_COM_SENHA", so SIM blocks with
                // false while NAO_COM_SENHA passes with a warning. In both cases the skipped-over
                // operational is returned as the bean.
                if (parametroInforme != null && (SimNaoComSenhaEnum.SIM == parametroInforme.getDmValidaSequenciaOperacional() || SimNaoComSenhaEnum.NAO_COM_SENHA
                        == parametroInforme.getDmValidaSequenciaOperacional())) {

                    OpOperacional opOperacionalNaoRealizada =
                        getPrimeiraOperacaoNaoRealizada(op.getOperacionais(), opOperacional);
                    if (opOperacionalNaoRealizada != null &&
                        ("N".equals(opOperacionalNaoRealizada.getDmStatusOperacao()) ||
                         opOperacionalNaoRealizada.getDmStatusOperacao() == null)) {
                        return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(SimNaoComSenhaEnum.NAO_COM_SENHA ==
                                                                                      parametroInforme.getDmValidaSequenciaOperacional()),
                                                                      "OPERACAO_ANTERIOR_DO_FLUXO_NAO_ESTA_EM_PROCESSO",
                                                                      opOperacionalNaoRealizada);

                    }
                }
            }
            //Fim das validações específicas do cliente de código 1.
            if (operacaoAnteriorTemTempoRepouso(previewOpOperacional)) {

                if (operacaoAnteriorNaoEstaRealizada(previewOpOperacional)) {
                    return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(true),
                                                                  "OPERACAO_ANTERIOR_NAO_ENCERRADA_E_POSSUI_REPOUSO",
                                                                  Boolean.valueOf(true), opOperacional);
                }

                Date dtInformeSaidaAnterior =
                    this.informeBO.getUltimaDtInformeSaida(op.getIdOrdemProducao(),
                                                           previewOpOperacional.getOperacao().getIdOperacao());
                if (informeNaoRespeitaTempoRepousoOperacaoAnterior(dtInformeSaidaAnterior,
                                                                   informeAberto.getDtEntrada(),
                                                                   previewOpOperacional.getQtTempoRepouso())) {
                    return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(true), "REPOUSO_NAO_RESPEITADO",
                                                                  Boolean.valueOf(true), opOperacional);
                }
            }

        }

        // The normal success path keeps any message from getOpOperacionalToOperation, such as
        // OPERACAO_JA_ENCERRADA_NA_OP.
        return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(true), response.getMsg(), opOperacional);
    }

    /**
     * Rest is in minutes and added to the previous exit time. For example, an exit at 10:00 with
     * 30 minutes of rest ends at 10:30, so an entry at 10:20 returns true, meaning the rest was
     * not respected. An entry at exactly 10:30 returns false.
     */
    private boolean informeNaoRespeitaTempoRepousoOperacaoAnterior(Date dtInformeSaidaAnterior, Date dtEntrada,
                                                                   Integer qtTempoRepouso) {
        Date dataComQtRepouso = new Date(dtInformeSaidaAnterior.getTime() + qtTempoRepouso * 60 * 1000);
        return dtEntrada.before(dataComQtRepouso);
    }

    private boolean operacaoAnteriorNaoEstaRealizada(OpOperacional previewOpOperacional) {
        return !"E".equals(previewOpOperacional.getDmStatusOperacao());
    }

    private boolean operacaoAnteriorTemTempoRepouso(OpOperacional previewOpOperacional) {
        return previewOpOperacional.getQtTempoRepouso() != null && previewOpOperacional.getQtTempoRepouso() > 0;
    }

    /**
     * Returns the previous value minus one for the first list value that is at least sqAtual+1,
     * and 0 when no value qualifies. For example, with [1, 3, 5] and sqAtual 3, the threshold 4 is
     * first met by 5, so the result is 3-1=2. The caller uses the result as a list index.
     */
    private Integer buscaSequenciaAnterirorValida(List<Integer> resultado, Integer sqAtual) {
        for (int i = 0; i < resultado.size(); i++) {
            if (resultado.get(i) >= (sqAtual + 1)) {
                return (resultado.get(i - 1) - 1);
            }
        }
        return 0;
    }

    private OpOperacional getPrimeiraOperacaoNaoRealizada(List<OpOperacional> list,
                                                          OpOperacional opOperacional) {

        OpOperacional ultimaRealizada = null;
        for (OpOperacional opOp : list) {
            if ("E".equals(opOp.getDmStatusOperacao()) || "I".equals(opOp.getDmStatusOperacao())) {
                ultimaRealizada = opOp;
            }
        }

        if (ultimaRealizada == null) {
            if (opOperacional.getSqOpOperacional().intValue() > 1) {
                return opOperacional;
            }

        } else if (opOperacional.getSqOpOperacional().intValue() >
                   (ultimaRealizada.getSqOpOperacional().intValue() + 1)) {
            return opOperacional;
        }
        return null;
    }

    /**
     * The main OP is always placed first, even when it is null, followed by each extra OP in its
     * stored order.
     */
    public List<OrdemProducao> getOrdensProducaoInformeAberto(InformeAberto informeAberto) {
        List<OrdemProducao> ordensProducao = new ArrayList<OrdemProducao>();
        ordensProducao.add(informeAberto.getOrdemProducao());
        if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
            for (InformeAbertoOrdemProducao iaOrdemProducao : informeAberto.getInformesAbertosOrdensProducoes()) {
                ordensProducao.add(iaOrdemProducao.getOrdemProducao());
            }
        }
        return ordensProducao;
    }

    /**
     * Matches by Operacao.equals and always answers true. An operational whose status is not E
     * becomes the bean. A status of E gives a closed-on-OP message with no bean, and no match
     * gives a not-in-flow message with no bean.
     */
    public ApontamentoResponse<OpOperacional> getOpOperacionalToOperation(List<OpOperacional> operacionais, 
                                                                          Operacao operacao, 
                                                                          OrdemProducao ordemProducao, 
                                                                          ParametroInforme parametroInforme) throws AntaraException {
        
        for (OpOperacional operacional : operacionais) {
            if (operacao.equals(operacional.getOperacao())) {
                if (!"E".equals(operacional.getDmStatusOperacao())) {
                    return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(true), operacional);
                }

                return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(true), 
                                                              "OPERACAO_JA_ENCERRADA_NA_OP");
            }
        }
        return new ApontamentoResponse<OpOperacional>(Boolean.valueOf(true),
                                                      "OPERACAO_NAO_FAZ_PARTE_FLUXO_OP");
    }



    /**
     * A null machine passes. Machines other than types F and S are refused when every other open
     * record of this one runs on type F machines, or when the machine is busy in another record.
     * Type F is refused only when busy, and type S skips the busy check. Every non-null machine
     * must then have the record's operation registered, if an operation is set.
     */
    public ApontamentoResponse canAddMachine(Maquina maquina, 
                                             InformeAberto informeAberto) throws AntaraException {
        if (maquina != null) {

            // se for fulão ou secador aereo nao valida 
            if (!("F".equals(maquina.getDmTipoMaquina())) 
                  && !("S".equals(maquina.getDmTipoMaquina()))) { 
                if (isFuloneiro(informeAberto.getOutrosInformesAbertos())) {
                    return new ApontamentoResponse<Boolean>(new Boolean(false), "MAQUINA_DEVE_SER_DO_TIPO_FULAO");
                }
                
                List<InformeAberto> inabs = this.repository.machineIsWorking(maquina, new Boolean(false));

                if ((inabs != null) && (inabs.size() > 0)) {
                    return new ApontamentoResponse<Boolean>(new Boolean(false), "MAQUINA_ESTA_SENDO_USADA_POR_OUTRO_EVENTO");
                }
            } else if ("F".equals(maquina.getDmTipoMaquina())) {
                List<InformeAberto> inabs = this.repository.machineIsWorking(maquina, new Boolean(false));

                if ((inabs != null) && (inabs.size() > 0)) {
                    return new ApontamentoResponse<Boolean>(new Boolean(false), "MAQUINA_ESTA_SENDO_USADA_POR_OUTRO_EVENTO");
                }
            }
           // VERIFICACAO Nm Operacao esta cadastrado na máquina.
            if ((informeAberto.getOperacao() != null) && (existsMachineOperation(maquina, informeAberto.getOperacao()).getResponse()  == false)) {
                return new ApontamentoResponse<Boolean>(new Boolean(false), "OPERACAO_NAO_CADASTRADA_PARA_ESTA_MAQUINA");
            }
        }

        return new ApontamentoResponse<Boolean>(new Boolean(true));
    }

    /**
     * Returns true when the operator is the record's leader (only when verificarLider is set) or
     * matches a person on the record. The non-null test uses getInformesAbertosPessoas, while the
     * scan runs over getInformeAbertoPessoasWithChanges and stops at the first match. A null
     * operator or record gives false.
     */
    public Boolean operatorInList(InformeAberto informeAberto, Pessoa operador, boolean verificarLider) {
        boolean operadorInList = false;
        if ((operador != null) && (informeAberto != null)) {

            if (verificarLider && operador.equals(informeAberto.getOperadorLider())) {
                return new Boolean(true);
            }

            if (informeAberto.getInformesAbertosPessoas() != null) {

                Iterator<InformeAbertoPessoa> iter = informeAberto.getInformeAbertoPessoasWithChanges().iterator();

                while ((!operadorInList) && (iter.hasNext())) {
                    InformeAbertoPessoa iap = iter.next();
                    operadorInList = iap.getPessoa().equals(operador);
                }
            }
            return new Boolean(operadorInList);
        }

        return new Boolean(false);
    }

    /**
     * An OP may only be added before an operation is chosen and only once. The quality validator
     * then runs, and its return value is not read here. After that, the record must have no stop
     * set. Under the SIM sequence mode, the new OP's next pending operation must equal the main
     * OP's. Finally, a stop reason on the OP must not block pointing.
     */
    public ApontamentoResponse canAddProductionOrder(InformeAberto informeAberto,
                                                     OrdemProducao ordemProducao) throws AntaraException {
        if (informeAberto.getOperacao() != null) {
            return new ApontamentoResponse<>(Boolean.valueOf(false), 
                                             "OPS_DEVEM_SER_INFORMADAS_ANTES_DA_OPERACAO");
        }
        if (containsProductionOrdem(informeAberto, ordemProducao)) {
            return new ApontamentoResponse<Boolean>(new Boolean(false), "OP_JA_INFORMADA");
        }
        
            LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = LiberacaoQualidadeInspecaoFactory.fromOrdemProducao(ordemProducao);
            inspecaoQualidadeValidationDefinition.create(TipoBloqueioQualidade.APONTAMENTO).validate(liberacaoQualidadeInspecaoDTO);

        if (informeAberto.getEventoParada() != null) {
            return new ApontamentoResponse<Boolean>(new Boolean(false), "NAO_PODE_ADICIONAR_OP_COM_PARADA_INFORMADA");
        }
        
        if (informeAberto.getOrdemProducao() != null) {
            ParametroInforme parametroInforme = repository.getParametroInforme(informeAberto.getEmpresa());
            if (parametroInforme != null && SimNaoComSenhaEnum.SIM == parametroInforme.getDmValidaSequenciaOperacional()) {
                if (!isNextOperationEquals(informeAberto.getOrdemProducao(), ordemProducao)) {
                    return new ApontamentoResponse<Boolean>(new Boolean(false), "OPERACAO_DEVE_SER_MESMA");
                }
            }
        }

        if (ordemProducao.getMotivoParada() != null && ordemProducao.getMotivoParada().bloqueiaApontamento()) {
            return new ApontamentoResponse<Boolean>(new Boolean(false), "NAO_PODE_ADICIONAR_OP_COM_MOTIVO_PARADA_INFORMADA");
        }

        return new ApontamentoResponse<>(Boolean.valueOf(true));
    }
    
    /**
     * Any refusal has to come from the validation handler running
     * InformeAbertoSituacaoOPValidator. When it returns normally, the verdict is always true.
     */
    public ApontamentoResponse validateOrdensProducaoInformeAberto(InformeAberto informeAberto) {
        antaraValidationServerHandler.handleValidation(new InformeAbertoSituacaoOPValidator(informeAberto));
        
        return new ApontamentoResponse<>(Boolean.valueOf(true));
    }

    /**
     * Each operational gets its sequence left-padded with zeros to 15 characters, so that string
     * order matches numeric order. For example, 2 becomes "000000000000002" and sorts before 10,
     * which as plain strings "10" < "2" would not. This writes ordenacao on the OP's operationals.
     * The first operational in order with dmRealizado N is taken from each OP, and their operation
     * ids are compared.
     */
    private boolean isNextOperationEquals(OrdemProducao ordemProducao1, OrdemProducao ordemProducao2) {
        List<OpOperacional> operacionais1 = ordemProducao1.getOperacionais();
        List<OpOperacional> operacionais2 = ordemProducao2.getOperacionais();

        ArrayList<OpOperacional> ordenacao1 = new ArrayList<OpOperacional>();
        for (OpOperacional element : operacionais1) {
            element.setOrdenacao(StrUtil.lpad(element.getSqOpOperacional().toString(), 15, "0"));
            ordenacao1.add(element);
        }
        Collections.sort(ordenacao1, new Comparator<OpOperacional>() {
            @Override
            public int compare(OpOperacional operacional1, OpOperacional operacional2) {
                return operacional1.getOrdenacao().compareTo(operacional2.getOrdenacao());
            }  
        });
        
        ArrayList<OpOperacional> ordenacao2 = new ArrayList<OpOperacional>();
        for (OpOperacional element : operacionais2) {
            element.setOrdenacao(StrUtil.lpad(element.getSqOpOperacional().toString(), 15, "0"));
            ordenacao2.add(element);
        }
        Collections.sort(ordenacao2, new Comparator<OpOperacional>() {
            @Override
            public int compare(OpOperacional operacional1, OpOperacional operacional2) {
                return operacional1.getOrdenacao().compareTo(operacional2.getOrdenacao());
            }  
        });

        Operacao operacao1 = null;
        for (OpOperacional opOperacional1 : ordenacao1) {
            if ("N".equals(opOperacional1.getDmRealizado())) {
                operacao1 = opOperacional1.getOperacao();
                break;
            }
        }

        Operacao operacao2 = null;
        for (OpOperacional opOperacional2 : ordenacao2) {
            if ("N".equals(opOperacional2.getDmRealizado())) {
                operacao2 = opOperacional2.getOperacao();
                break;
            }
        }
        
        // If either OP has no pending operational, the operations are treated as different.
        if (operacao1 != null && operacao2 != null) {
            return operacao1.getIdOperacao().intValue() == operacao2.getIdOperacao().intValue();
        }
        return false;
    }

    /**
     * True when the OP equals the main OP or any extra OP of the record. A null OP never matches.
     */
    private Boolean containsProductionOrdem(InformeAberto informeAberto, OrdemProducao ordemProducao) {
        if ((ordemProducao != null) && (ordemProducao.equals(informeAberto.getOrdemProducao()))) {
            return new Boolean(true);
        }

        boolean existeOp = false;

        if ((informeAberto.getInformesAbertosOrdensProducoes() != null) &&
            (informeAberto.getInformesAbertosOrdensProducoes().size() > 0)) {

            Iterator<InformeAbertoOrdemProducao> iter = informeAberto.getInformesAbertosOrdensProducoes().iterator();

            while ((!existeOp) && (iter.hasNext())) {

                InformeAbertoOrdemProducao infAbertoOP = iter.next();

                if (ordemProducao != null) {
                    existeOp = (ordemProducao.equals(infAbertoOP.getOrdemProducao()));
                }
            }
        }

        return new Boolean(existeOp);
    }

    /**
     * Only auxiliary membership is queried here; leadership of another record is not considered.
     */
    public Boolean operatorIsWorking(Pessoa operador) throws AntaraException {
        List<InformeAberto> informesAbertos = repository.operatorIsAuxiliary(operador);

        return new Boolean((informesAbertos != null) && (informesAbertos.size() > 0));
    }
    
    /**
     * The verdict is the repository's answer. The message key is attached even when the verdict is
     * true.
     */
    public ApontamentoResponse existsMachineOperation(Maquina maquina, Operacao operacao ) throws AntaraException {
       return new ApontamentoResponse<>(this.repository.existsMaquinaOperacao(maquina, operacao), 
                                                      "OPERACAO_NAO_CADASTRADA_PARA_ESTA_MAQUINA");
    
    }

    public ApontamentoResponse  isApenasUmaOpSeOperacaoTipoRequerApontamento(InformeAberto informeAberto, Operacao operacao) throws AntaraException {
        return new ApontamentoResponse<>(this.repository.isApenasUmaOpSeOperacaoTipoRequerApontamento(informeAberto, operacao), 
                                                      "A_OPERACAO_REQUER_APONTAMENTO_DE_AREA_NO_ENCERRAMENTO_POR_ISSO_EH_PERMITIDO_APENAS_UMA_OP");
    
    }

    public ApontamentoResponse canAddStop(InformeAberto informeAberto) {
        // A stop is allowed only when the record has no main OP and an empty or null extra-OP
        // list, so the message applies only to a false verdict.
        Boolean naoPossuiOP = informeAberto.getOrdemProducao() == null && CollectionsUtil.isEmpty(informeAberto.getInformesAbertosOrdensProducoes());
                
        return new ApontamentoResponse<>(naoPossuiOP, "NAO_PODE_ADICIONAR_PARADA_COM_OP_INFORMADA");
    }

    /**
     * Splits worked seconds in proportion to the OP's share of the total quantity, using scale 0
     * in DecimalUtil. For example, 30 of 120 units over 3600 seconds gives 30*3600/120 = 900. If
     * either quantity is not positive, the original seconds are returned unchanged.
     */
    public static Integer calculaSegundosTrabalhados(Double qtOpExpVol, Double qtTotalInformeAberto, Integer nrSegundosTrabalhados) {
        Integer vlRetorno = nrSegundosTrabalhados;
        if (qtOpExpVol > 0 && qtTotalInformeAberto > 0) {
        vlRetorno = DecimalUtil.dividir(DecimalUtil.multiplicar(qtOpExpVol, nrSegundosTrabalhados, 0), qtTotalInformeAberto, 0).intValue();
        }
        return vlRetorno;
    }

    /**
     * True only when the list is non-empty and every record's machine is of type F. A null or
     * empty list gives false.
     */
    public static Boolean isFuloneiro(List<InformeAberto> informesAbertos) {
        if (informesAbertos == null || informesAbertos.size() == 0) {
            return new Boolean(false);
        } else {
            for (InformeAberto informeAberto : informesAbertos) {
                if (!"F".equals(informeAberto.getMaquina().getDmTipoMaquina())) {
                    return new Boolean(false);
                }
            }
        }
        return new Boolean(true);
    }

    /**
     * Uses the record's turn and entry date.
     */
    public ApontamentoResponse validateTurno(InformeAberto informeAberto) throws AntaraException {
        return validateTurno(informeAberto.getTurno(), informeAberto.getDtEntrada());
    }

    /**
     * Finds the turn item for the date, then fails when the date falls before its start or after
     * its end, both computed relative to that date. The failure carries a
     * SugestaoTurnoApontamento. A null turn always passes.
     */
    public ApontamentoResponse validateTurno(Turno turno, Date dtInforme) throws AntaraException {
        if (turno != null) {
          TurnoItem turnoItem = this.repository.getTurnoItem(turno, dtInforme);
          Date dtInicioTurno = turnoItem.getDtTurnoRelativeTo(dtInforme, "inicio");
          Date dtFimTurno = turnoItem.getDtTurnoRelativeTo(dtInforme, "fim");
          if ((dtInforme.getTime() < dtInicioTurno.getTime()) || (dtInforme.getTime() > dtFimTurno.getTime())) {
            return new ApontamentoResponse<>(Boolean.valueOf(false), 
              "ABERTURA_TRABALHO_FORA_DO_TURNO", 
              new SugestaoTurnoApontamento(dtInforme, turnoItem.getTurno()));
          }
        }
        return new ApontamentoResponse<Boolean>(Boolean.valueOf(true));
    }

    /**
     * Walks one day at a time toward the turn item's start weekday, then returns the turn start
     * relative to the day reached. The gap is folded into -3..3, taking the shorter way around the
     * week. For example, a gap of -6 becomes +1, so the walk moves one day forward. Each recursive
     * call shrinks the gap by one.
     */
    public Date getDtInformeAjustada(Date dtInforme, TurnoItem turnoItem) {
        int nrDiaTurno = Integer.parseInt(turnoItem.getNrDiaInicio());
        Integer nrDiaInforme = DateUtils.buscaDiaSemana(dtInforme);
        int diferencaDias = nrDiaTurno - nrDiaInforme;
        if (diferencaDias < -3) {
            diferencaDias += 7;
        } else if (diferencaDias > 3) {
            diferencaDias -= 7;
        }
        if ( diferencaDias < 0) {
            return getDtInformeAjustada(DateUtils.buscaDiaAnterior(dtInforme), turnoItem);
        } else if (diferencaDias > 0) {
            return getDtInformeAjustada(DateUtils.buscaProximoDia(dtInforme), turnoItem);
        } else {
            return turnoItem.getDtTurnoRelativeTo(dtInforme, "inicio");
        }
    }

    public void setRepository(InformeAbertoRepository repository) {
        this.repository = repository;
    }
    
    /**
     * Turns the turn's 1..7 day number into Joda's day-of-week numbering. Turn day 1 becomes 7
     * (Joda's Sunday), and days 2..7 shift down to 1..6 (Monday..Saturday). Any other number
     * yields null.
     */
    public static Integer convertNrDiaSemanaTurnoToDateTimeConstants(String nrDiaTurno) { 
        switch(Integer.valueOf(nrDiaTurno)) {
        case 1:
            return 7;
        case 2:
            return 1;
        case 3:
            return 2;
        case 4:
            return 3;
        case 5:
            return 4;
        case 6:
            return 5;
        case 7:
            return 6;
    
        default:
            return null;
        }
    }
    
    /**
     * Uses the turn end's hour and minute on the current date. Seconds and milliseconds are zero.
     */
    private LocalDateTime convertDateFimTurnoToLocalDateTimeHoje(LocalDateTime horaFimTurno) {
        LocalDateTime hoje = new LocalDateTime();
        return new LocalDateTime(hoje.getYear(), hoje.getMonthOfYear(), hoje.getDayOfMonth(), horaFimTurno.getHourOfDay(),
                                 horaFimTurno.getMinuteOfHour());
    }

    
    /**
     * The reference day is the stop entry when one is set, and the record entry otherwise. For a
     * turn whose start and end days differ, an end time earlier than the reference time moves to
     * the next day, and the reference day follows it. For example, an entry Monday 22:00 with end
     * 06:00 gives Tuesday 06:00. Same-day turns keep the reference date.
     */
    protected LocalDateTime convertDateFimTurnoToLocalDateTimeAnterior(LocalDateTime horaFimTurno, TurnoItem turnoItem, InformeAberto informeAberto) {
        LocalDateTime diaHoraFimTurno = LocalDateTime.fromDateFields(informeAberto.getDtEntrada());
        if (informeAberto.getDtEntradaParada() != null) {
            diaHoraFimTurno = LocalDateTime.fromDateFields(informeAberto.getDtEntradaParada());
        }
        
        if (! turnoItem.getNrDiaInicio().equals(turnoItem.getNrDiaFim())) {
            horaFimTurno = horaFimTurno.withDate(diaHoraFimTurno.getYear(), diaHoraFimTurno.getMonthOfYear(), diaHoraFimTurno.getDayOfMonth());

            LocalTime inicio = diaHoraFimTurno.toLocalTime();
            LocalTime fim = horaFimTurno.toLocalTime();
            if (fim.isBefore(inicio)) {
                horaFimTurno = horaFimTurno.plusDays(1);
            }
            if (! diaHoraFimTurno.toDateTime().toLocalDate().equals(horaFimTurno.toDateTime().toLocalDate())) {
                diaHoraFimTurno = new LocalDateTime(diaHoraFimTurno.plusDays(1));
            }
        }
        
        return new LocalDateTime(diaHoraFimTurno.getYear(), diaHoraFimTurno.getMonthOfYear(), diaHoraFimTurno.getDayOfMonth(),
                                 horaFimTurno.getHourOfDay(), horaFimTurno.getMinuteOfHour());
    
    }

    /**
     * Decides whether the record's previous work should be closed automatically. The turn item
     * starting on the entry's weekday gives the end day, the item ending that day gives the end
     * time, and the end date is placed today or relative to the entry. The verdict is true, with a
     * closing date, once now is at or after that end and the minute difference reaches the company
     * tolerance.
     */
    public ApontamentoResponse encerrarTrabalhoAnterior(InformeAberto informeAberto, 
                                                        Empresa empresa) {
        ParametroInforme parametroInforme = this.repository.getParametroInforme(empresa);

        String nrDiaFimTurno = informeAberto.getTurno().getTurnoItem(DateUtils.buscaDiaSemana(informeAberto.getDtEntrada()).toString(), "inicio").getNrDiaFim();
        
        TurnoItem turnoItem = informeAberto.getTurno().getTurnoItem(nrDiaFimTurno, "fim");
        LocalDateTime horaFimTurno = new DateTime(turnoItem.getHrFim()).toLocalDateTime();
        
        int nrDiaAtual = new LocalDate().getDayOfWeek();
        LocalDateTime newDateFimTurno = null;
        
        int diaSemanaTurnoFim = convertNrDiaSemanaTurnoToDateTimeConstants(nrDiaFimTurno);
        
        if (nrDiaAtual == diaSemanaTurnoFim) {
            newDateFimTurno = convertDateFimTurnoToLocalDateTimeHoje(horaFimTurno);
        } else {
            newDateFimTurno = convertDateFimTurnoToLocalDateTimeAnterior(horaFimTurno, turnoItem, informeAberto);
        }
        Date dtFimTurno = null;
        
        try {
             // Joda throws IllegalInstantException for a local time that does not exist in the
             // default zone, such as inside a daylight-saving gap. Moving one hour ahead gives a
             // valid instant.
             dtFimTurno = newDateFimTurno.toDateTime().toDate();
        } catch (IllegalInstantException e) {
           dtFimTurno = newDateFimTurno.plusHours(1).toDateTime().toDate(); 
        }
        // For example, with a tolerance of 15, a difference of 20 minutes past the end closes the
        // work, while 10 minutes leaves it open and returns false.
        double diferencaEmMinutos = DateUtils.diferencaEmMinutos(new Date(), dtFimTurno);
        
        if (DateUtils.afterEquals(new Date(), dtFimTurno) && diferencaEmMinutos >= parametroInforme.getNrMinutosTolerancia()) {
            LocalDateTime dtEncerramento = criaDtEncerramento(newDateFimTurno, informeAberto);
            return new ApontamentoResponse<>(Boolean.valueOf(true), dtEncerramento.toDateTime().toDate());
        }
        
        return new ApontamentoResponse<Boolean>(Boolean.valueOf(false));    
    }

    /**
     * The closing moment is the later of the turn end and the stop entry, or the record entry when
     * no stop exists. This means a close is never dated before work began.
     */
    public LocalDateTime criaDtEncerramento(LocalDateTime newDateFimTurno, InformeAberto informeAberto) {

        LocalDateTime dtEncerramento = null;
        if (informeAberto.getDtEntradaParada() != null) {
            LocalDateTime dtEntradaParada = LocalDateTime.fromDateFields(informeAberto.getDtEntradaParada());
            if (dtEntradaParada.isAfter(newDateFimTurno)) {
                dtEncerramento = LocalDateTime.fromDateFields(informeAberto.getDtEntradaParada());
            } else {
                dtEncerramento = newDateFimTurno;
            }
        } else {
            LocalDateTime dtEntrada = LocalDateTime.fromDateFields(informeAberto.getDtEntrada());
            if (dtEntrada.isAfter(newDateFimTurno)) {
                dtEncerramento = LocalDateTime.fromDateFields(informeAberto.getDtEntrada());
            } else {
                dtEncerramento = newDateFimTurno;
            }
        }
        return dtEncerramento;
    }


    public Date buscaDtInformeAjustada(InformeAberto informeAberto) {
        return buscaDtInformeAjustada(informeAberto.getEmpresa(), informeAberto.getTurno(), informeAberto.getDtEntrada(), informeAberto.getDtInformeAjustada());
    }

    /**
     * With a turn, the company parameter is mandatory and decides between the end and the start of
     * the turn item covering the entry date, and the suggestion is ignored. Without a turn, the
     * suggestion is used when present, and otherwise the entry date itself.
     */
    public Date buscaDtInformeAjustada(Empresa empresa, Turno turno, Date dtEntrada, Date dtInformeAjustadaSugestao) {
        Date dtInicioTurno = dtEntrada;
        if (turno != null) {            
            ParametroInforme parametroInforme = repository.getParametroInforme(empresa);
            if (parametroInforme == null) {
                throw new BusinessRuntimeInternationalizedException(
                    I18nMessage.create().concatI18n("EMPRESA")
                        .concat(" ")
                        .concatI18n("NAO_POSSUI")
                        .concat(" ")
                        .concatI18n("PARAMETRO_INFORME")
                        .end());                    
            }
            
            //A Data Entrada é setada considerando o inicio do turno de acordo com o Ajusta data de trabalho para o turno do inicio ou do fim parametrizado(parametro informe).
            if (parametroInforme.getDmDataAjusteTurnoFim() == SimNao.SIM) {
                return buscaDateFimTurnoItem(turno, dtEntrada);
            } else {
                return buscaDateInicioTurnoItem(turno, dtEntrada);
            }
        }
        
        return dtInformeAjustadaSugestao != null ? dtInformeAjustadaSugestao : dtInicioTurno; 
    }

    private Date buscaDateInicioTurnoItem(Turno turno, Date dtEntrada) {
        TurnoItem turnoItem = turno.getTurnoItem(dtEntrada);
        Date dtInicioTurno = turnoItem.getDtTurnoRelativeTo(dtEntrada, "inicio");
        return dtInicioTurno;
    }
    
    private Date buscaDateFimTurnoItem(Turno turno, Date dtEntrada) {
        TurnoItem turnoItem = turno.getTurnoItem(dtEntrada);
        Date dtFimTurno = turnoItem.getDtTurnoRelativeTo(dtEntrada, "fim");
        return dtFimTurno;
    }

    /**
     * Suggestions planned for the machine on that day take priority. The person's shift-change
     * calendar is consulted only when the plan yields nothing.
     */
    public List<Turno> buscaTurnos(Pessoa pessoa, Maquina maquina, LocalDateTime date) {
        List<Turno> result = new ArrayList<>();
        
        result.addAll(planejamentoTurnoMaquinaDiaService.getSugestoesTurnos(maquina, date));
        
        if (result.isEmpty()) {
            result.addAll(calendarioTrocaTurnoDAO.getSugestoesTurnos(pessoa, date.toLocalDate()));
        }
        
        return result;
    }

    /**
     * Only the company parameter decides the result; the operational argument is not read.
     */
    public boolean exigeSenhaOperacaoNaoPrevista(Empresa empresa, OpOperacional opOperacional) {
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        return parametroInforme.getDmExigeSenhaOperacaoNaoPrevista() == SimNao.SIM;
    }

    public boolean mostrarObservacoesOP(Empresa empresa) {
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        return SimNao.SIM.equals(parametroInforme.getExibeObservacoesOP());
    }

    /**
     * Applies only under the NAO_COM_SENHA mode. A skipped earlier step, or an already executed
     * later step, raises SequenciaOperacaoInvalidaException with a message describing the last
     * executed step. Any other case returns false without throwing.
     */
    public boolean validaExigeSenhaSequenciaOperacao(OpOperacional opOperacional) {
        ParametroInforme parametroInforme = this.parametroInformeBO.get(opOperacional.getOrdemProducao().getEmpresa());

        if (parametroInforme.getDmValidaSequenciaOperacional() == SimNaoComSenhaEnum.NAO_COM_SENHA) {

            OpOperacional opOperacionalNaoRealizada = getPrimeiraOperacaoNaoRealizada(opOperacional.getOrdemProducao().getOperacionais(), 
                                                                                      opOperacional);
          
            OpOperacional ultimaOpOperacionalRealizada = getUltimaOperacionalRealizada(opOperacional.getOrdemProducao());
            if (ultimaOpOperacionalRealizada != null) {
                // The last executed step is reloaded by id through InformeBO before its details
                // are shown.
                ultimaOpOperacionalRealizada = (OpOperacional) informeBO.get(OpOperacional.class, ultimaOpOperacionalRealizada.getIdOpOperacional());
            }
            if (opOperacionalNaoRealizada != null && ("N".equals(opOperacionalNaoRealizada.getDmStatusOperacao()) ||
                 opOperacionalNaoRealizada.getDmStatusOperacao() == null)) {
                
                I18nMessage createMsgInfoOpOperacional = createMsgInfoOpOperacional(ultimaOpOperacionalRealizada);
                
                throw new SequenciaOperacaoInvalidaException("OPERACAO_ANTERIOR_NAO_REALIZADA_DESEJA_AUTORIZAR_EXECUCAO", true, createMsgInfoOpOperacional);

            } else if (ultimaOpOperacionalRealizada != null && (ultimaOpOperacionalRealizada.getSqOpOperacional() >  opOperacional.getSqOpOperacional())) {
                
                I18nMessage createMsgInfoOpOperacional = createMsgInfoOpOperacional(ultimaOpOperacionalRealizada);

                throw new SequenciaOperacaoInvalidaException("OPERACAO_POSTERIOR_JA_REALIZADA_DESEJA_AUTORIZAR_EXECUCAO", true, createMsgInfoOpOperacional);
            }      
        }
        return false;
    }

    /**
     * Builds an HTML message with the last executed step's sequence, operation name and, when set,
     * its date in SimpleDateFormat's default pattern. With no executed step, it instead reports an
     * OP with no movement.
     */
    private I18nMessage createMsgInfoOpOperacional(OpOperacional ultimaOpOperacionalRealizada) {
        if (ultimaOpOperacionalRealizada == null) {
            return I18nMessage.create().concatI18n("ORDEM_PRODUCAO_SEM_MOVIMENTACAO").end();
        }
        
        I18nMessage message = I18nMessage.create();
        message.concat("<html>").concatI18n("ULTIMA_OPERACAO_REALIZADA").concat(":<br>");
        message.concatI18n("SEQ").concat(": ").concat(ultimaOpOperacionalRealizada.getSqOpOperacional().toString());
        message.concat(" - ").concat(ultimaOpOperacionalRealizada.getOperacao().getNmOperacao()).concat("<br>");
        
        if (ultimaOpOperacionalRealizada.getDtRealizado() != null) {
            message.concatI18n("DATA").concat(": ").concat(new SimpleDateFormat().format(ultimaOpOperacionalRealizada.getDtRealizado())); 
        }
        
        return message.concat("<html>").end();
    }

    /**
     * Picks the highest sequence among operationals with status E, or null when none has it. List
     * order does not matter here.
     */
    private OpOperacional getUltimaOperacionalRealizada(OrdemProducao ordemProducao) {
        OpOperacional ultimaRealizada = null;
        for (OpOperacional opOperacional : ordemProducao.getOperacionais()) {
            if ("E".equals(opOperacional.getDmStatusOperacao())) {
                if (ultimaRealizada == null || ultimaRealizada.getSqOpOperacional().intValue() <  opOperacional.getSqOpOperacional().intValue() ) {
                    ultimaRealizada = opOperacional;
                }
            }
        }
        return ultimaRealizada;
    }

    /**
     * A missing company parameter counts as no.
     */
    public boolean canSugerirDemaisOperadores(Empresa empresa) {
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        
        return parametroInforme == null ? false : parametroInforme.getDmSugereDemaisOperadores() == SimNao.SIM;
    }

    /**
     * Operators can only be swapped on a fulão machine, and only when the company parameter allows
     * it. A null record or machine gives false.
     */
    public boolean canChangeOperator(InformeAberto informeAberto) {
        boolean result = informeAberto != null && informeAberto.getMaquina() != null && informeAberto.getMaquina().isFulao();
        if (result) {
            ParametroInforme parametroInforme = parametroInformeBO.get(informeAberto.getEmpresa());
            result = parametroInforme.getDmPermiteTrocaOperador() == SimNao.SIM;
        }        
        return result;
    }

    /**
     * Filters the given list in place by removing each operator that canAddOperator refuses,
     * without the leader check, and returns the same list. Operators accepted with a warning stay
     * in the list. A null or empty input yields a new empty list.
     */
    public List<Pessoa> canAddDemainOperadores(InformeAberto informeAberto, List<Pessoa> demaisOperadoresUltimoInforme) {
        if (CollectionsUtil.isEmpty(demaisOperadoresUltimoInforme)) {
            return new ArrayList<>();
        }
        
        Iterator<Pessoa> iterator = demaisOperadoresUltimoInforme.iterator();
        while(iterator.hasNext()) {
            final Pessoa operador = iterator.next();
            ApontamentoResponse apontamentoResponse = this.canAddOperator(informeAberto, operador, false);
            if (!apontamentoResponse.getResponse()) {
                iterator.remove();
            }
        }
        return demaisOperadoresUltimoInforme;        
    }
}
