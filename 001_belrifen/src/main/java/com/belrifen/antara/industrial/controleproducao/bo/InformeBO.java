/*
 * Reads, saves and deletes Informe records and builds several report queries over them. Informe
 * rows are tied to a person, company, machine, operation, production order (OrdemProducao) and its
 * operational step (OpOperacional). Each query builds HQL in a buffer with positional or named
 * parameters and runs it through the inherited dao. After a query, lazy associations that callers
 * need are loaded with dao.initialize. Saving also persists the linked OpOperacional and
 * OpProgramacao. Deleting re-checks the linked operational step, either reopening it or closing it
 * again from the remaining closing informes, then removes consumption rows, cancels the generated
 * document and deletes the row.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.DiaTurnoEnum;
import com.belrifen.antara.enums.InformeProducaoMaquinaReportEnum;
import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.dao.MaquinaConsumoAbertoDAO;
import com.belrifen.antara.industrial.controleproducao.domain.ConsultaInformePessoaView;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformePessoa;
import com.belrifen.antara.industrial.controleproducao.domain.InformeProducaoMaquinaRepView;
import com.belrifen.antara.industrial.controleproducao.domain.InformeProducaoReport;
import com.belrifen.antara.industrial.controleproducao.domain.InformeQueryDTO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.report.InformeProducaoMaquinaReportFilter;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ApontamentoParadaMaquinaFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ApontamentoParadaMaquinaReportView;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

/**
 * Extends BOTemplate, which supplies the dao and log used by every method here and the super.save
 * and super.delete used on the delete path.
 */
public class InformeBO extends BOTemplate {

    /**
     * Supplies the company's ParametroInforme, read by verificaOperacaoOperacionais and by
     * deleteInformeParadaAlmoco to decide whether lunch-stop informes are removed.
     */
    @Resource
    private ParametroInformeBO parametroInformeBO;

    /**
     * Used only by delete(Informe, boolean), to remove the consumption movements of the informe
     * being deleted before the row goes.
     */
    @Resource
    private MaquinaConsumoAbertoDAO maquinaConsumoAbertoDAO;

    /**
     * Used by updateOpProgramacao when an operational step is reopened, to move the programação
     * calendar back to its planned date.
     */
    @Resource
    private ManutencaoApontamentoService manutencaoApontamentoService;

    /**
     * Builds the Documento for an informe after save has persisted it.
     */
    @Resource
    private DocumentoService documentoService;

    /**
     * Generates the document in save and cancels it in delete, so the two paths stay paired for
     * each informe.
     */
    @Resource
    private ProcessadorDocumento processadorDocumento;

    /**
     * Loads one Informe by id with its order, person, machine, operation, stop event and shift
     * fetched in one query. It then initializes the remaining lazy links so callers can walk the
     * graph after the session ends. It returns null when no row matches.
     */
    public Informe get(Integer id) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        hql.append("select info ");
        hql.append("from Informe as info ");
        hql.append("left join fetch info.ordemProducao as orpr ");
        hql.append("left join fetch orpr.empresa as orprEmpr ");
        hql.append("left join fetch orprEmpr.empresaImagem ");
        hql.append("left join fetch orpr.letraAno as orprEmpr ");
        hql.append("left join fetch orpr.tipoOrdemProducao ");
        hql.append("left join fetch orpr.animalBase ");
        // This join is inner, so an informe without a person is not returned even if the id
        // exists.
        hql.append("inner join fetch info.pessoa as func ");
        hql.append("left join fetch func.enderecoEntrega ");
        hql.append("left join fetch func.enderecoCobranca ");
        hql.append("left join fetch func.dadoRepresentante ");
        hql.append("left join fetch func.complementoPessoa ");
        hql.append("left join fetch info.maquina ");
        hql.append("left join fetch info.operacao ");
        hql.append("left join fetch info.eventoParada ");
        hql.append("left join fetch info.turno ");
        hql.append("where info.idInforme = ? ");

        // The single positional parameter is the id; uniqueResult returns null when nothing
        // matches.
        Informe informe = (Informe) dao.uniqueResult(hql.toString(), id);

        // All initialization is skipped for a missing row, and the method returns null.
        if (informe != null) {

            dao.initialize(informe.getPessoa());

            dao.initialize(informe.getMaquina());

            dao.initialize(informe.getOperacao());
            // The operational step's operation is loaded only when a step is linked; the rest of
            // the order graph comes from initializeOP below.
            if (informe.getOpOperacional() != null) {
                dao.initialize(informe.getOpOperacional().getOperacao());
            }
            dao.initialize(informe.getVarianteOperacao());

            // Each OperacaoEmpresa is loaded with its company, operation, origin operation and
            // management structure, so per-company data can be read without further lazy loads.
            if (informe.getOperacao() != null && CollectionsUtil.isNotEmpty(informe.getOperacao().getOperacoesEmpresas())) {
                for (OperacaoEmpresa operacaoEmpresa : informe.getOperacao().getOperacoesEmpresas()) {
                    dao.initialize(operacaoEmpresa);
                    dao.initialize(operacaoEmpresa.getEmpresa());
                    dao.initialize(operacaoEmpresa.getOperacao());
                    dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                    dao.initialize(operacaoEmpresa.getEstruturaGerencial());
                }
            }

            dao.initialize(informe.getEventoParada());

            // The multi-partida parent is loaded first, then its order, operation and machine when
            // it exists.
            dao.initialize(informe.getInformeMultiPartida());
            if (informe.getInformeMultiPartida() != null) {
                initializeOrdemProducao(informe.getInformeMultiPartida().getOrdemProducao());
                dao.initialize(informe.getInformeMultiPartida().getOperacao());
                dao.initialize(informe.getInformeMultiPartida().getMaquina());
            }

            initializeOrdemProducao(informe.getOrdemProducao());
            dao.initialize(informe.getEmpresa());
            // Besides the order, initializeOP loads every operational step and programação of the
            // order.
            initializeOP(informe);

            dao.initialize(informe.getTurno());

            // Each TurnoItem of the shift is loaded individually, and the collection itself is
            // initialized again below.
            if (informe.getTurno() != null && CollectionsUtil.isNotEmpty(informe.getTurno().getTurnosItens())) {
                for (TurnoItem turnoItem : informe.getTurno().getTurnosItens()) {
                    dao.initialize(turnoItem);
                }
            }

            // Each additional person attached to the informe is loaded so their names are
            // available to callers.
            for (InformePessoa inpe : informe.getInformesPessoas()) {
                dao.initialize(inpe.getPessoa());
            }

            if (informe.getTurno() != null) {
                dao.initialize(informe.getTurno().getTurnosItens());
            }
            dao.initialize(informe.getInformesPessoas());
        }
        return informe;
    }

    /**
     * Loads the order graph reached from an informe: the order, each operational step's
     * composition, machine, operation type, per-company operations with their company and origin,
     * and each programação's operation type, scheduling point and shift-day rows. Nothing is
     * loaded when the informe has no order. Every operational step and programação is expected to
     * have an operation, since those are dereferenced directly.
     */
    private void initializeOP(Informe informe) {
        initializeOrdemProducao(informe.getOrdemProducao());
        if (informe.getOrdemProducao() != null) {
            if (null != informe.getOrdemProducao().getOperacionais()) {
                for (OpOperacional opOperacional : informe.getOrdemProducao().getOperacionais()) {
                    // The composition is the only optional link checked here; the other links go
                    // straight to dao.initialize.
                    if (opOperacional.getComposicao() != null) {
                        dao.initialize(opOperacional.getComposicao());
                    }
                    dao.initialize(opOperacional.getMaquina());
                    dao.initialize(opOperacional.getOperacao().getTipoOperacao());
                    dao.initialize(opOperacional.getOperacao().getOperacoesEmpresas());
                    for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
                        dao.initialize(operacaoEmpresa.getEmpresa());
                        dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                    }
                }
            }
            // Programações are walked only when the collection is present.
            if (informe.getOrdemProducao().getProgramacoes() != null) {
                for (OpProgramacao opProgramacao : informe.getOrdemProducao().getProgramacoes()) {
                    dao.initialize(opProgramacao.getOperacao().getTipoOperacao());

                    dao.initialize(opProgramacao.getPontoProgramacao());

                    dao.initialize(opProgramacao.getProgramacoesTurnosDias());
                }
            }
        }
    }

    /**
     * Runs the maintenance search as a projection into InformeQueryDTO rather than entities, so
     * each selected alias must match a DTO property name. Filters come from
     * createWhereQueryByExample and rows are ordered by start, then exit.
     */
    public List<InformeQueryDTO> queryByExampleManutencao(Informe filter, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        hql.append("select info.idInforme as idInforme ");
        hql.append("      ,info.dtInforme as dtInforme ");
        hql.append("      ,info.dtInformeSaida as dtInformeSaida ");
        hql.append("      ,func.nmRazaoSocial as nmFuncionario ");
        hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
        // Builds the order label from the trimmed number, company letter, year letter and order
        // type code joined by '-'. For example, number 125 with letters A and K and type P gives
        // "125-A-K-P".
        hql.append("\t  ,(trim(str(orpr.nrOrdemProducao)) || '-' || emop.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");
        hql.append("      ,maqu.nmMaquina as nmMaquina ");
        hql.append("      ,oper.idOperacao as idOperacao ");
        hql.append("      ,oper.nmOperacao as nmOperacao ");
        hql.append("      ,vaop.nmVarianteOperacao as nmVarianteOperacao ");
        hql.append("      ,evpa.nmEventoParada as nmEventoParada ");
        hql.append("      ,opop.sqOpOperacional as sqOpOperacional ");
        hql.append("      ,turn.nmTurno as nmTurno ");
        hql.append("from Informe as info ");
        hql.append("inner join info.pessoa as func ");
        hql.append("inner join info.empresa as empr ");
        hql.append("left join info.maquina as maqu ");
        hql.append("left join info.operacao as oper ");
        hql.append("left join info.eventoParada as evpa ");
        hql.append("left join info.opOperacional as opop ");
        hql.append("left join info.ordemProducao as orpr ");
        hql.append("left join orpr.letraAno as lean ");
        hql.append("left join orpr.empresa as emop ");
        hql.append("left join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join info.varianteOperacao as vaop ");
        hql.append("left join info.turno as turn ");

        // The helper writes the where clause and returns its named parameters. It relies on the
        // aliases empr, func, orpr, oper, maqu, turn and vaop, all declared in the from clause
        // above.
        Map<String, Object> params = createWhereQueryByExample(filter, dtInicial, dtFinal, hql);
        // The order by must come after the helper has written the where clause, since both append
        // to the same buffer.
        hql.append(" order by info.dtInforme, info.dtInformeSaida ");

        List<InformeQueryDTO> result = dao.namedQuery(InformeQueryDTO.class, hql.toString(), params);

        return result;
    }

    /**
     * Entity version of the maintenance search, with the same filters and ordering as
     * queryByExampleManutencao. It fetch-joins the person, company, machine, operation, stop,
     * operational step and order parts, then initializes the rest per row.
     */
    public List<Informe> queryByExample(Informe filter, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        hql.append("select info ");
        hql.append("from Informe as info ");
        hql.append("inner join fetch info.pessoa as func ");
        hql.append("inner join fetch info.empresa as empr ");
        hql.append("left join fetch func.enderecoEntrega ");
        hql.append("left join fetch func.enderecoCobranca ");
        hql.append("left join fetch func.dadoRepresentante ");
        hql.append("left join fetch func.complementoPessoa ");
        hql.append("left join fetch info.maquina as maqu ");
        hql.append("left join fetch info.operacao as oper ");
        hql.append("left join fetch info.eventoParada ");
        hql.append("left join fetch info.opOperacional ");
        hql.append("left join fetch info.ordemProducao as orpr ");
        hql.append("left join fetch orpr.letraAno ");
        hql.append("left join fetch orpr.empresa ");
        hql.append("left join fetch orpr.tipoOrdemProducao ");
        // These two joins are plain, not fetch joins. They exist so the shared where clause can
        // filter on vaop and turn; the variant and shift are loaded afterwards with
        // dao.initialize.
        hql.append("left join info.varianteOperacao vaop ");
        hql.append("left join info.turno turn ");

        Map<String, Object> params = createWhereQueryByExample(filter, dtInicial, dtFinal, hql);
        hql.append(" order by info.dtInforme, info.dtInformeSaida ");

        List<Informe> result = dao.namedQuery(hql.toString(), params);
        // Per-row initialization runs only for a non-empty result.
        if (result != null && result.size() > 0) {
            for (Informe element : result) {
                dao.initialize(element.getPessoa());
                dao.initialize(element.getMaquina());
                dao.initialize(element.getOperacao());
                dao.initialize(element.getEventoParada());
                dao.initialize(element.getVarianteOperacao());
                dao.initialize(element.getTurno());
                if (element.getTurno() != null) {
                    // Shift items are loaded only when the row has a shift.
                    for (TurnoItem turnoItem : element.getTurno().getTurnosItens()) {
                        dao.initialize(turnoItem);
                    }
                }
                if (element.getOperacao() != null) {
                    // For the operation, only the company of each OperacaoEmpresa is loaded here.
                    for (OperacaoEmpresa operacaoEmpresa : element.getOperacao().getOperacoesEmpresas()) {
                        dao.initialize(operacaoEmpresa.getEmpresa());
                    }

                }
            }
        }
        return result;
    }

    /**
     * Writes the where clause shared by both maintenance searches and returns its named
     * parameters. The company filter is always applied, so filter.getEmpresa() must not be null.
     * Date filtering takes one of two shapes, and the identity filters after it apply in either
     * case.
     */
    private Map<String, Object> createWhereQueryByExample(Informe filter, LocalDate dtInicial, LocalDate dtFinal, StringBuffer hql) {
        Map<String, Object> params = new HashMap<>();
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // When the filter carries neither an entry nor an exit date, the dtInicial..dtFinal range
        // is used. That range applies only when both bounds are given; otherwise no date condition
        // is written.
        if (filter.getDtInforme() == null && filter.getDtInformeSaida() == null) {

            if (dtInicial != null && dtFinal != null) {
                hql.append(" and info.dtInforme between :dtInformeFirst and :dtInformeLast ");
                // The range spans from the start of dtInicial's day to the last hour of dtFinal's
                // day as returned by DateUtils. For a range from day D to day D+3, it covers all
                // of D through the end of D+3.
                params.put("dtInformeFirst", dtInicial.toDateTimeAtStartOfDay().toDate());
                params.put("dtInformeLast", DateUtils.retornaUltimaHoraDoDia(dtFinal));

                // In this branch the person filter is added only together with the range, so
                // without both bounds no person condition is written.
                if (filter.getPessoa() != null) {
                    hql.append(" and func.cdPessoa = :cdFuncionario ");
                    params.put("cdFuncionario", filter.getPessoa().getCdPessoa());
                }
            }

        } else {

            if (filter.getDtInforme() != null) {
                hql.append(" and info.dtInforme between :dtInformeFirst and :dtInformeLast ");

                // When hasTimeChanged is true, the lower bound is the exact entry time; otherwise
                // it is the start of that day. The upper bound is always the end of the same day.
                // An entry at 14:30 with a changed time matches 14:30 to the end of that day;
                // without the change it matches the whole day.
                Date dtInformeFirst = filter.hasTimeChanged() ? filter.getDtInforme() : DateUtils.retornaPrimeiraHoraDoDia(filter.getDtInforme());
                Date dtInformeLast = DateUtils.retornaUltimaHoraDoDia(filter.getDtInforme());

                params.put("dtInformeFirst", dtInformeFirst);
                params.put("dtInformeLast", dtInformeLast);
            }

            if (filter.getDtInformeSaida() != null) {
                hql.append(" and info.dtInformeSaida between :dateDtInformeSaidaFirst and :dateDtInformeSaidaLast ");

                Date dateDtInformeSaidaFirst = DateUtils.retornaPrimeiraHoraDoDia(filter.getDtInformeSaida());
                // For the exit date the roles are swapped. The lower bound is always the start of
                // the day, and the upper bound is the exact exit time only when hasTimeChanged is
                // true.
                Date dateDtInformeSaidaLast = filter.hasTimeChanged() ? filter.getDtInformeSaida() : DateUtils.retornaUltimaHoraDoDia(filter.getDtInformeSaida());

                params.put("dateDtInformeSaidaFirst", dateDtInformeSaidaFirst);
                params.put("dateDtInformeSaidaLast", dateDtInformeSaidaLast);
            }

            // In this branch the person filter is applied whenever a person is set, regardless of
            // which dates are present.
            if (filter.getPessoa() != null) {
                hql.append(" and func.cdPessoa = :cdFuncionario ");
                params.put("cdFuncionario", filter.getPessoa().getCdPessoa());
            }
        }

        // Each association set on the filter adds an equality on its id. These conditions are
        // independent of the date branch taken above.
        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
            params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        if (filter.getOperacao() != null) {
            hql.append(" and oper.idOperacao = :idOperacao ");
            params.put("idOperacao", filter.getOperacao().getIdOperacao());
        }

        if (filter.getMaquina() != null) {
            hql.append(" and maqu.idMaquina = :idMaquina ");
            params.put("idMaquina", filter.getMaquina().getIdMaquina());
        }

        if (filter.getTurno() != null) {
            hql.append(" and turn.idTurno = :idTurno ");
            params.put("idTurno", filter.getTurno().getIdTurno());
        }
        if (filter.getVarianteOperacao() != null) {
            hql.append(" and vaop.idVarianteOperacao = :idVarianteOperacao ");
            params.put("idVarianteOperacao", filter.getVarianteOperacao().getIdVarianteOperacao());
        }
        return params;
    }

    /**
     * Finds informes that overlap a given period for the same operation, machine, person and
     * company, in one of two modes. With tipoPesquisa "INFORMES", it returns non-stop informes
     * whose entry (and exit, when given) match exactly. In any other mode, it returns stop
     * informes that lie inside the period. Each result gets its order graph loaded.
     */
    public List<Informe> searchOpMesmoInforme(Date dtInicial, Date dtSaida, Integer idOperacao, Integer idMaquina, Integer cdPessoa, Integer cdEmpresa, String tipoPesquisa) throws AntaraException {

        List<Object> param = new ArrayList<>();
        StringBuffer hql = new StringBuffer("");

        hql.append(" select info ");
        hql.append(" from Informe as info ");
        hql.append(" inner join fetch info.pessoa as func ");
        hql.append(" inner join fetch info.empresa as empr ");
        // The machine join is inner, so informes without a machine never match.
        hql.append(" inner join fetch info.maquina as maqu ");
        hql.append(" left join fetch info.operacao as oper ");
        hql.append(" left join fetch info.eventoParada as evpa ");
        // "1 = 1" lets every later condition start with "and", whichever optional filters are
        // present.
        hql.append(" where 1 = 1 ");

        // Exact timestamp equality is used here, so a one-second difference gives no match.
        if ("INFORMES".equals(tipoPesquisa)) {
            hql.append(" and info.dtInforme = ? ");
            param.add(dtInicial);

            if (dtSaida != null) {
                hql.append(" and info.dtInformeSaida = ? ");
                param.add(dtSaida);
            }

            hql.append(" and evpa is null ");
        } else {

            // With an exit bound, both the entry and the exit must fall in the inclusive range
            // [dtInicial, dtSaida]. Each between takes its own pair of parameters, so the two
            // bounds are added twice.
            if (dtSaida != null) {
                hql.append(" and info.dtInforme between ? and ? ");
                param.add(dtInicial);
                param.add(dtSaida);

                hql.append(" and info.dtInformeSaida between ? and ? ");
                param.add(dtInicial);
                param.add(dtSaida);

            } else {
                // Without an exit bound, only entries at or after dtInicial are required.
                hql.append(" and info.dtInforme >= ? ");
                param.add(dtInicial);
            }
            hql.append(" and evpa is not null ");
        }

        // The optional filters append "?" placeholders in the same order as param.add, which
        // positional binding depends on.
        if (idOperacao != null) {
            hql.append(" and oper.idOperacao = ?");
            param.add(idOperacao);
        }

        if (idMaquina != null) {
            hql.append(" and maqu.idMaquina = ?");
            param.add(idMaquina);
        }

        if (cdPessoa != null) {
            hql.append(" and func.cdPessoa = ?");
            param.add(cdPessoa);
        }

        if (cdEmpresa != null) {
            hql.append(" and empr.cdEmpresa = ?");
            param.add(cdEmpresa);
        }

        List<Informe> result = (List<Informe>) dao.query(hql.toString(), param.toArray());

        if (result != null && result.size() > 0) {
            for (Informe element : result) {
                dao.initialize(element.getPessoa());
                dao.initialize(element.getMaquina());
                dao.initialize(element.getOperacao());
                dao.initialize(element.getEventoParada());
                dao.initialize(element.getEmpresa());
                // initializeOP loads the order, operational steps and programações of each result.
                initializeOP(element);
            }
        }

        return result;
    }

    /**
     * Validates and persists an informe with its linked operational step and programação, then
     * builds and processes its document. InformeOperadorValidation runs before any save. Document
     * generation runs only after all three saves have been issued.
     */
    @IntegrationPoint(value = "ConfirmationIntegration", methodAlias = "saveInforme")
    public Informe save(Informe informe) throws AntaraException {

        new InformeOperadorValidation().validar(informe);

        log.info("Saving informe...");

        dao.save(informe);
        if (informe.getOpOperacional() != null) {
            // The linked operational step and programação are saved explicitly, each only when
            // present.
            dao.save(informe.getOpOperacional());
        }
        if (informe.getOpProgramacao() != null) {
            dao.save(informe.getOpProgramacao());
        }

        // The document is built from the informe after its links are saved, then handed to the
        // processor for generation.
        Documento documento = documentoService.getDocumentoFrom(informe);
        processadorDocumento.processarGeracao(documento);

        return informe;
    }

    /**
     * Deletes with isFromManutencao set to false, so the related stop-closure check in the
     * two-argument overload runs.
     */
    @AntaraTransactional
    @IntegrationPoint(value = "ReverseConfirmationIntegration", methodAlias = "deleteInforme")
    public void delete(Informe informe) {
        delete(informe, false);
    }

    @AntaraTransactional
    @IntegrationPoint(value = "ReverseConfirmationIntegration", methodAlias = "deleteInforme")
    public void delete(Informe informe, boolean isFromManutencao) {
        if (!informe.isEncerramentoParada() && !isFromManutencao) {
            // buscaInformesRelacionados matches on order, person, operation and machine, with
            // entry inside this informe's interval, so all four must be set on the argument. If
            // any match closes a stop, IN-3002 is thrown before anything is changed.
            List<Informe> relacionados = buscaInformesRelacionados(informe);
            if (relacionados.stream().anyMatch(Informe::isEncerramentoParada)) {
                throw new BusinessRuleException(ErrorCode.create("IN-3002"),
                        I18nMessage.create().concatI18n("EXISTE_PARADA_RELACIONADA").end());
            }
        }
        // The caller's instance is replaced by a fully loaded copy; the rest of the method works
        // only on the reloaded one.
        informe = get(informe.getIdInforme());
        // Each child informe pointing at this one through informeMultiPartida goes through the
        // public delete, so its own checks, lunch-stop cleanup and document cancellation happen
        // before the parent is touched.
        deleteInformeMultiPartida(informe);

        List<Informe> informes = null;
        Informe informeDeletar = null;

        // Informes tied to an OpOperacional are checked against the other closing informes of
        // that operational. Informes without one go straight to deletion.
        if (informe.getOpOperacional() != null) {

            // Lists the closing informes (types T and F, not stops) of the same company and
            // operational step, with F sorted before T.
            informes = verificaExistenciaInformesOpOperacional(informe.getEmpresa(), informe.getOpOperacional());

            // indexOf relies on Informe.equals. When the informe being deleted is one of the
            // closings, it is taken out, so the list holds only the other closings. When it is not
            // a closing, the list keeps all of them.
            int i = informes.indexOf(informe);
            if (i >= 0) {
                informeDeletar = informes.remove(i);
            } else {
                informeDeletar = informe;
            }

        } else {
            informeDeletar = informe;
        }

        // If nothing else closes the step, it is reopened. Otherwise each remaining closing
        // re-closes it in list order, so the last one wins. For remaining closings F at 10:00 and
        // T at 12:00, closeOpOperacional runs twice and the step ends with dtRealizado 12:00 and
        // type F.
        if (deveAtualizarOpOperacional(informeDeletar)) {
            if (CollectionsUtil.isEmpty(informes)) {
                updateOpOperacional(informeDeletar);
            } else {
                for (Informe inf : informes) {
                    closeOpOperacional(inf);
                }
            }
        }

        // Consumption movements go before the document cancellation and the row delete.
        maquinaConsumoAbertoDAO.deleteInformeMovimentoConsumo(informeDeletar);

        processadorDocumento.processarCancelamento(informeDeletar);
        // super.delete removes the row; the overloads of this class are not called again here.
        super.delete(informeDeletar);
    }

    /**
     * Reopens an operational step after its only closing informe is deleted. It reloads the step
     * by id and clears the realized flag, date, closing type and status to N. It then adjusts
     * neighbouring step statuses, moves the programação calendar back and saves the step. Nothing
     * happens when the step is not found.
     */
    private void updateOpOperacional(Informe informe) {
        OpOperacional operacional = dao.get(OpOperacional.class, informe.getOpOperacional().getIdOpOperacional());
        if (operacional != null) {
            operacional.setDmRealizado("N");
            operacional.setDtRealizado(null);
            operacional.setDmTipoEncerramento(null);
            operacional.setDmStatusOperacao("N");

            updateStatusOperacionaisAnteriores(operacional);

            updateOpProgramacao(operacional, informe);
            super.save(operacional);
        }
    }

    /**
     * Sets status after a step is reopened. If the next step in sequence has status Z or E, this
     * step becomes Z. Otherwise, every earlier step after the highest earlier E step is reset to
     * N, or every earlier step when none is E. For steps 1=E, 2=E, 3=Z, 4=Z when reopening 5 with
     * no step 6, steps 3 and 4 become N.
     */
    protected void updateStatusOperacionaisAnteriores(OpOperacional operacional) {
        OpOperacional proxima = operacional.getOrdemProducao().getOpOperacionalBySequence(operacional.getSqOpOperacional() + 1);

        if (proxima != null && ("Z".equals(proxima.getDmStatusOperacao()) || "E".equals(proxima.getDmStatusOperacao()))) {
            operacional.setDmStatusOperacao("Z");
        } else {
            OpOperacional inferiorRealizado = operacional.getOrdemProducao().getOperacionais().stream()
                    .filter(o -> o.getSqOpOperacional() < operacional.getSqOpOperacional() && "E".equals(o.getDmStatusOperacao()))
                    .max(Comparator.comparing(OpOperacional::getSqOpOperacional))
                    .orElse(null);

            // The lower bound is exclusive: inferiorRealizado itself keeps its E status.
            operacional.getOrdemProducao().getOperacionais().stream()
                    .filter(o -> o.getSqOpOperacional() < operacional.getSqOpOperacional() && (inferiorRealizado == null || o.getSqOpOperacional() > inferiorRealizado.getSqOpOperacional()))
                    .forEach(o -> o.setDmStatusOperacao("N"));
        }
    }

    /**
     * Marks a step as realized from a closing informe: flag S, date set to the informe's exit,
     * closing type F and status E. The step is reloaded by id and saved only when found.
     */
    private void closeOpOperacional(Informe informe) {
        OpOperacional operacional = dao.get(OpOperacional.class, informe.getOpOperacional().getIdOpOperacional());
        if (operacional != null) {
            operacional.setDmRealizado("S");
            operacional.setDtRealizado(informe.getDtInformeSaida());
            operacional.setDmTipoEncerramento("F");
            operacional.setDmStatusOperacao("E");
            super.save(operacional);
        }
    }

    /**
     * The only condition for touching the step on delete is that one is linked.
     */
    private boolean deveAtualizarOpOperacional(Informe informe) {
        return informe.getOpOperacional() != null;
    }

    /**
     * Hands the step's programação and the deleted informe to ManutencaoApontamentoService, which
     * resets the shift-day calendar to the planned date.
     */
    private void updateOpProgramacao(OpOperacional operacional, Informe informe) {
        manutencaoApontamentoService.updateCalendarioTurnoDiaToDtPrevista(operacional.getOpProgramacao(), informe);
    }

    /**
     * Links an informe that has an order but no step to the first step of that order with the same
     * operation whose status is not E. It then reconfigures the informe from the company's
     * ParametroInforme. The break keeps the first match in the order's list.
     */
    private void verificaOperacaoOperacionais(Informe informe) {

        if (informe.getOrdemProducao() != null && informe.getOpOperacional() == null) {

            for (OpOperacional opop : informe.getOrdemProducao().getOperacionais()) {
                if (informe.getOperacao() != null && informe.getOperacao().equals(opop.getOperacao())
                        && !"E".equals(opop.getDmStatusOperacao())) {

                    informe.setOpOperacional(opop);

                    ParametroInforme parametroInforme = parametroInformeBO.get(informe.getEmpresa());

                    informe.configureInforme(parametroInforme);
                    break;
                }
            }
        }
    }

    /**
     * Saves an informe edited in maintenance and updates its step and programação dates. When both
     * limits are given, the informe must enclose the stop interval: it must start strictly before
     * limiteInicial and end strictly after limiteFinal. For a stop from 10:00 to 11:00, an informe
     * from 09:00 to 12:00 passes, while one starting at 10:00 is rejected.
     */
    @AntaraTransactional
    public void saveManutencao(Informe informe, Date limiteInicial, Date limiteFinal) throws AntaraException {
        log.info("Saving Manutencao informe...");
        if ((limiteInicial != null) && (limiteFinal != null)) {
            if (DateUtils.afterEquals(informe.getDtInforme(), limiteInicial)) {
                throw new BusinessRuleException("DATA/HORA_INICIAL_NAO_PODE_SER_MAIOR/IGUAL_QUE_A_DATA/HORA_DO_INICIO_DA_PARADA: "
                        + DateUtils.dateFormatLocale().format(limiteInicial));
            }
            if (DateUtils.beforeEquals(informe.getDtInformeSaida(), limiteFinal)) {
                throw new BusinessRuleException("DATA/HORA_FINAL_NAO_PODE_SER_MENOR/IGUAL_QUE_A_DATA/HORA_DO_FINAL_DA_PARADA: "
                        + DateUtils.dateFormatLocale().format(limiteFinal));
            }
        }
        // saveInforme persists without the operator validation and document generation that save
        // performs.
        saveInforme(informe);
        if (informe.getOpOperacional() != null) {
            // The step's realized date follows the informe's exit unless dmTipoEncerramentoOp is
            // "P".
            if (!"P".equals(informe.getDmTipoEncerramentoOp())) {
                informe.getOpOperacional().setDtRealizado(informe.getDtInformeSaida());
            }

            /* Força o set de dtRealizadaInicial da OpProgramacao */
            List<OpOperacional> operacionais = informe.getOpOperacional().getOpProgramacao().getOperacionais();
            // Takes the earliest entry among all informes of any step in the same programação;
            // that time becomes the programação's dtRealizadaInicial.
            DetachedCriteria criteria = DetachedCriteria.forClass(Informe.class).setProjection(Projections.min("dtInforme")).add(
                    Restrictions.in("opOperacional", operacionais));

            Date dtInicio = (Date) dao.uniqueResultByDetachedCriteria(criteria);

            informe.getOpOperacional().getOpProgramacao().setDtRealizadaInicial(LocalDateTime.fromDateFields(dtInicio));

            /* Ultimo operacional */
            OpOperacional ultimoOperacional = operacionais.get(operacionais.size() - 1);
            // The programação's realized date is set only when this informe's step is the last in
            // the programação's list and the closing type is not "P".
            if (ultimoOperacional.equals(informe.getOpOperacional()) && !"P".equals(informe.getDmTipoEncerramentoOp())) {
                informe.getOpOperacional().getOpProgramacao().setDtRealizada(LocalDateTime.fromDateFields(informe.getDtInformeSaida()));
            }
            // The step and then its programação are saved explicitly after the in-memory changes
            // above.
            dao.save(informe.getOpOperacional());
            dao.save(informe.getOpOperacional().getOpProgramacao());
        }
    }

    /**
     * Persists the informe and, when present, its step and programação, with no validation or
     * document step. saveManutencao uses it.
     */
    private Informe saveInforme(Informe informe) throws PersistenceMechanismException, AntaraException {

        dao.save(informe);

        if (informe.getOpOperacional() != null) {
            dao.save(informe.getOpOperacional());
        }

        if (informe.getOpProgramacao() != null) {
            dao.save(informe.getOpProgramacao());
        }

        return informe;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public List<Informe> saveListInforme(List<Informe> listInforme, Informe informe, Date limiteInicial, Date limiteFinal) throws AntaraException {
        try {
            log.info("Saving informe...");

            if (informe != null) {
                saveManutencao(informe, limiteInicial, limiteFinal);
            }

            // This check runs after saveManutencao has already checked the same limits, and it
            // dereferences informe. It is skipped when informe is null.
            if ((informe != null) && (limiteInicial != null) && (limiteFinal != null)) {

                if (DateUtils.afterEquals(informe.getDtInforme(), limiteInicial)) {
                    throw new BusinessRuleException("DATA/HORA_INICIAL_NAO_PODE_SER_MAIOR_QUE_A_DATA/HORA_DO_INICIO_DA_PARADA: "
                            + DateUtils.dateFormatLocale().format(limiteInicial));
                }

                if (DateUtils.beforeEquals(informe.getDtInformeSaida(), limiteFinal)) {
                    throw new BusinessRuleException("DATA/HORA_FINAL_NAO_PODE_SER_MENOR_QUE_A_DATA/HORA_DO_FINAL_DA_PARADA: "
                            + DateUtils.dateFormatLocale().format(limiteFinal));
                }

            }

            // The private overload skips the main informe by equals, so it is not saved twice.
            saveListInforme(listInforme, informe);
            return listInforme;
        } catch (Exception e) {
            throw new AntaraException(e);
        }
    }

    /**
     * A null informe means every element of the list is saved.
     */
    private void saveListInforme(List<Informe> listInforme, Informe informe) throws AntaraException {
        // Saves each element through saveManutencao with no limits. Failures are printed and
        // rethrown as SystemException carrying only the message, which the public overload then
        // wraps again.
        try {

            Iterator<Informe> iterator = listInforme.iterator();

            while (iterator.hasNext()) {

                Informe listInformeSave = iterator.next();
                if (informe == null || !informe.equals(listInformeSave)) {
                    saveManutencao(listInformeSave, null, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new SystemException(e.getMessage());
        }
    }

    /**
     * Returns an operator's most recent informe and loads its links, or null when the person has
     * none. The first query finds the latest entry time. The second takes the informe at that
     * exact time with the highest id.
     */
    public Informe getUltimoInformeOperador(Pessoa pessoa) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<>();

        hql.append("select max(info.dtInforme) ");
        hql.append("from   Informe as info ");
        hql.append("where  info.pessoa = ? ");

        params.add(pessoa);

        Date result = (Date) dao.uniqueResult(hql.toString(), params.toArray());

        if (result != null) {
            // The buffer is cleared and reused. The parameter list keeps the person and only gains
            // the date, matching the two placeholders of the second query.
            hql.delete(0, hql.length());

            hql.append("select info ");
            hql.append("from   Informe as info ");
            hql.append("where  info.pessoa = ? ");
            hql.append("and    info.dtInforme = ? ");
            hql.append("order by info.idInforme desc ");
            params.add(result);

            // Ordering by id descending makes the first row the most recently created when several
            // informes share the latest entry time.
            List<Informe> result3 = (List<Informe>) dao.query(hql.toString(), params.toArray());
            Informe informe = null;

            if (result3 != null && result3.size() > 0) {
                informe = result3.get(0);
            }

            dao.initialize(informe.getEmpresa());
            dao.initialize(informe.getEventoParada());
            dao.initialize(informe.getInformeMultiPartida());
            // The lote's expediente and animal base are loaded only when the informe has a lote.
            if (informe.getLoteExpediente() != null) {
                dao.initialize(informe.getLoteExpediente().getExpediente());
                initializeDetalhe(informe.getLoteExpediente().getAnimalBase());
            }
            dao.initialize(informe.getMaquina());
            dao.initialize(informe.getOperacao());
            dao.initialize(informe.getOpOperacional());
            initializeOrdemProducao(informe.getOrdemProducao());
            dao.initialize(informe.getOrdemServico());
            dao.initialize(informe.getPessoa().getTurno());
            return informe;
        }

        return null;
    }

    /**
     * Builds the production report rows from ReportContext parameters, one row per group of the
     * selected columns, ordered by operator, entry and machine. The only positional values are
     * company, start and end. Range filters are inlined as text by HQLRangeParser.
     */
    public List<InformeProducaoReport> buscaInformeProducao(ReportContext context) throws AntaraException {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select  info.dtInforme as infoDtInforme, ");
        hql.append("\tinfo.dtInformeSaida as infoDtInformeSaida, ");
        hql.append("\torpr.nrOrdemProducao as orprNrOrdemProducao, ");
        hql.append("\texpe.nrExpediente as expeNrExpediente, ");
        hql.append("\tvolu.nrVolume as voluNrVolume, ");
        hql.append("\torpr.qtPrincipal as orprQtPrincipal, ");
        hql.append("\tunme.cdUnidadeMedida as unmeCdUnidadeMedida, ");
        hql.append("\torpr.qtGerencial as orprQtGerencial, ");
        hql.append("    uger.cdUnidadeMedida as ugerCdUnidadeMedida, ");
        hql.append("\tloex.qtPrincipal as loexQtPrincipal, ");
        hql.append("\tuloe.cdUnidadeMedida as uloeCdUnidadeMedida, ");
        hql.append("\tloex.qtGerencial as loexQtGerencial, ");
        hql.append("\tvolu.qtPeles as voluQtPeles, ");
        hql.append("\tumvo.cdUnidadeMedida as umvoCdUnidadeMedida, ");
        hql.append("\tvolu.qtArea as voluQtArea, ");
        hql.append("\tuvge.cdUnidadeMedida as uvgeCdUnidadeMedida, ");
        hql.append("\toper.nmOperacao as operNmOperacao, ");
        // Counts the additional people and adds the main operator. Two InformePessoa rows give 3;
        // with none, the left join counts 0 and the column is 1.
        hql.append("\tcount(inpe)+1 as qtOperarios, ");
        hql.append("\tmaqu.nmMaquina as maquNmMaquina, ");
        hql.append("\tevpa.nmEventoParada as evpaNmEventoParada, ");
        hql.append("\tinfo.nrMinTrabalhados as infoNrMinTrabalhados, ");
        hql.append("\tinfo.qtPeles as infoQtPeles, ");
        hql.append("\tinfo.nrVezes as infoNrVezes, ");
        hql.append("\tinfo.pessoa.nmRazaoSocial as infoPessoaNmRazaoSocial, ");
        hql.append("\tinfo.pessoa.cdPessoa as infoPessoaCdPessoa, ");
        hql.append("\tmaqu.cdMaquina as maquCdMaquina, ");
        hql.append("\tesge.dsEstruturaGerencial as esgeDsEstruturaGerencial, ");
        hql.append("\texpe.nrAno as expeNrAno, ");
        hql.append("\tvolu.nrAno as voluNrAno, ");
        hql.append("\tempr.cdLetraEmpresa as emprCdLetraEmpresa, ");
        hql.append("\tlean.txLetraAno as leanTxLetraAno, ");
        hql.append("\ttiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao, ");
        hql.append("\temprExpediente.cdEmpresa as emprExpedienteCdEmpresa, ");
        hql.append("    info.qtGerencial as infoQtGerencial, ");
        hql.append("    orpr.qtFator as orprQtFator ");
        hql.append("from Informe info ");
        hql.append("left join info.ordemProducao orpr ");
        hql.append("left join info.turno as turn ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.letraAno lean ");
        hql.append("left join orpr.empresa empr ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join orpr.unidadeMedidaGer uger ");
        hql.append("left join info.loteExpediente loex ");
        hql.append("left join loex.expediente expe ");
        hql.append("left join expe.empresa emprExpediente ");
        hql.append("left join loex.unidadeMedidaEst uloe ");
        hql.append("left join loex.unidadeMedidaEstGer ulge ");
        hql.append("left join info.volume volu ");
        hql.append("left join volu.unidadeMedida umvo ");
        hql.append("left join volu.unidadeMedidaGer uvge ");
        hql.append("left join info.operacao oper ");
        hql.append("left join info.maquina maqu ");
        hql.append("left join info.eventoParada evpa ");
        hql.append("left join info.informesPessoas inpe ");
        hql.append("left join maqu.estruturaGerencial esge ");
        hql.append("where info.empresa.cdEmpresa = ? ");

        params.add(context.getParameterValue("cdEmpresa"));

        // The tipoData parameter chooses the adjusted, exit or entry date column. Any other value
        // falls back to the entry date.
        if(OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(context.getParameterValue("tipoData"))){
            hql.append("  and info.dtInformeAjustada between ? and ? ");
        } else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue().equals(context.getParameterValue("tipoData"))) {
            hql.append("  and info.dtInformeSaida between ? and ? ");
        } else {
            hql.append("  and info.dtInforme between ? and ? ");
        }

        params.add(context.getParameterValue("dataInicial"));
        params.add(context.getParameterValue("dataFinal"));

        HQLRangeParser parser = new HQLRangeParser();

        // A range filter is skipped when its parameter is null or blank after trimming. hql() is
        // read right after each parse, so the condition appended is the one just parsed.
        if (context.getParameterValue("funcionarios") != null && !"".equals(((String) context.getParameterValue("funcionarios")).trim())) {
            parser.parse("info.pessoa.cdPessoa", (String) context.getParameterValue("funcionarios"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (context.getParameterValue("maquinas") != null && !"".equals(((String) context.getParameterValue("maquinas")).trim())) {
            parser.parse("maqu.cdMaquina", (String) context.getParameterValue("maquinas"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (context.getParameterValue("setores") != null && !"".equals(((String) context.getParameterValue("setores")).trim())) {
            parser.parse("info.maquina.estruturaGerencial.cdEstruturaGerencial", (String) context.getParameterValue("setores"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (context.getParameterValue("turnos") != null && !"".equals(((String) context.getParameterValue("turnos")).trim())) {
            parser.parse("turn.cdTurno", (String) context.getParameterValue("turnos"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The order id goes through the same range parser as a single value; the context must hold
        // it as an Integer for the cast.
        Integer idOp = (Integer) context.getParameterValue("idOrdemProducao");
        if (idOp != null) {
            parser.parse("orpr.idOrdemProducao", idOp.toString(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Every non-aggregated selected column is repeated here, as the count in the select
        // requires.
        hql.append("group by info.dtInforme, ");
        hql.append("\tinfo.dtInformeSaida, ");
        hql.append("\torpr.nrOrdemProducao, ");
        hql.append("\texpe.nrExpediente, ");
        hql.append("\tvolu.nrVolume, ");
        hql.append("\torpr.qtPrincipal, ");
        hql.append("\tunme.cdUnidadeMedida, ");
        hql.append("\torpr.qtGerencial, ");
        hql.append("    uger.cdUnidadeMedida, ");
        hql.append("\tloex.qtPrincipal, ");
        hql.append("\tuloe.cdUnidadeMedida, ");
        hql.append("\tloex.qtGerencial, ");
        hql.append("\tvolu.qtPeles, ");
        hql.append("\tumvo.cdUnidadeMedida, ");
        hql.append("\tvolu.qtArea, ");
        hql.append("\tuvge.cdUnidadeMedida, ");
        hql.append("\toper.nmOperacao, ");
        hql.append("\tmaqu.nmMaquina, ");
        hql.append("\tevpa.nmEventoParada, ");
        hql.append("\tinfo.nrMinTrabalhados, ");
        hql.append("\tinfo.qtPeles, ");
        hql.append("\tinfo.nrVezes, ");
        hql.append("\tinfo.pessoa.nmRazaoSocial, ");
        hql.append("\tinfo.pessoa.cdPessoa, ");
        hql.append("\tmaqu.cdMaquina, ");
        hql.append("\tesge.dsEstruturaGerencial, ");
        hql.append("\texpe.nrAno, ");
        hql.append("\tvolu.nrAno, ");
        hql.append("\tempr.cdLetraEmpresa, ");
        hql.append("\tlean.txLetraAno, ");
        hql.append("\ttiop.cdTipoOrdemProducao, ");
        hql.append("\temprExpediente.cdEmpresa, ");
        hql.append("    info.qtGerencial, ");
        hql.append("    orpr.qtFator ");
        hql.append(" order by info.pessoa.nmRazaoSocial, info.dtInforme, maqu.nmMaquina ");

        List<InformeProducaoReport> result = dao.query(InformeProducaoReport.class, hql.toString(), params.toArray());
        return result;
    }

    /**
     * Builds the machine production report. The query is filtered like buscaInformeProducao but
     * driven by InformeProducaoMaquinaReportFilter, with extra shift and stop columns. Each row is
     * one informe. The rows are then enriched with filter options and with the names of the
     * additional operators from buscaDemaisOperadores.
     */
    public List<InformeProducaoMaquinaRepView> buscaInformeProducao2(InformeProducaoMaquinaReportFilter filter) throws AntaraException {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select  info.dtInforme as info_dtInforme ");
        hql.append("\t   ,info.dtInformeSaida as info_dtInformeSaida ");
        hql.append("\t   ,info.dtInformeAjustada as info_dtInformeAjustada ");
        hql.append("\t   ,orpr.nrOrdemProducao as orpr_nrOrdemProducao ");
        hql.append("\t   ,expe.nrExpediente as expe_nrExpediente ");
        hql.append("\t   ,volu.nrVolume as volu_nrVolume ");
        hql.append("\t   ,orpr.qtPrincipal as orpr_qtPrincipal ");
        hql.append("\t   ,unme.cdUnidadeMedida as unme_cdUnidadeMedida ");
        hql.append("\t   ,orpr.qtGerencial as orpr_qtGerencial ");
        hql.append("\t   ,uger.cdUnidadeMedida as uger_cdUnidadeMedida ");
        hql.append("\t   ,loex.qtPrincipal as loex_qtPrincipal ");
        hql.append("\t   ,uloe.cdUnidadeMedida as uloe_cdUnidadeMedida ");
        hql.append("\t   ,loex.qtGerencial as loex_qtGerencial ");
        hql.append("\t   ,uger.cdUnidadeMedida as uger_cdUnidadeMedida ");
        hql.append("\t   ,volu.qtPeles as volu_qtPeles ");
        hql.append("\t   ,umvo.cdUnidadeMedida as umvo_cdUnidadeMedida ");
        hql.append("\t   ,volu.qtArea as volu_qtArea ");
        hql.append("\t   ,uvge.cdUnidadeMedida as uvge_cdUnidadeMedida ");
        hql.append("\t   ,oper.nmOperacao as oper_nmOperacao ");
        hql.append("\t   ,count(inpe)+1 as qtOperarios ");
        hql.append("\t   ,maqu.nmMaquina as maqu_nmMaquina ");
        hql.append("\t   ,evpa.nmEventoParada as evpa_nmEventoParada ");
        hql.append("\t   ,info.nrMinTrabalhados as info_nrMinTrabalhados ");
        // Seconds fall back to minutes × 60 when nrSegTrabalhados is null; 45 minutes gives 2700.
        hql.append("\t   ,coalesce(info.nrSegTrabalhados, (info.nrMinTrabalhados * 60) ) as info_nrSegTrabalhados ");
        hql.append("\t   ,info.qtPeles as info_qtPeles ");
        hql.append("\t   ,info.nrVezes as info_nrVezes ");
        hql.append("\t   ,info.pessoa.nmFantasia as info_pess_nmPessoa ");
        hql.append("\t   ,info.pessoa.cdPessoa as info_pess_cdPessoa ");
        hql.append("\t   ,maqu.cdMaquina as maqu_cdMaquina ");
        hql.append("\t   ,esge.dsEstruturaGerencial as esge_dsEstruturaGerencial ");
        hql.append("\t   ,expe.nrAno as expe_nrAno ");
        hql.append("\t   ,volu.nrAno as volu_nrAno ");
        hql.append("\t   ,empr.cdLetraEmpresa as empr_cdLetraEmpresa ");
        hql.append("\t   ,lean.txLetraAno as lean_txLetraAno ");
        hql.append("\t   ,tiop.cdTipoOrdemProducao as tipo_cdTipoOrdemProducao ");
        hql.append("\t   ,emprExpediente.cdEmpresa as expe_empr_cdEmpresa ");
        hql.append("\t   ,info.qtGerencial as info_qtGerencial ");
        hql.append("\t   ,orpr.qtFator as orpr_qtFator ");
        hql.append("\t   ,turn.idTurno as turn_idTurno ");
        hql.append("\t   ,turn.cdTurno as turn_cdTurno ");
        hql.append("\t   ,turn.nmTurno as turn_nmTurno ");
        hql.append("\t   ,evpa.dmSiglaMaquina as evpa_dmSiglaMaquina ");
        // Selecting and grouping by idInforme keeps one row per informe, which the operator-name
        // matching below relies on.
        hql.append("       ,info.idInforme as idInforme ");
        hql.append("from Informe info ");
        hql.append("left join info.ordemProducao orpr ");
        hql.append("left join info.turno as turn ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.letraAno lean ");
        hql.append("left join orpr.empresa empr ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join orpr.unidadeMedidaGer uger ");
        hql.append("left join info.loteExpediente loex ");
        hql.append("left join loex.expediente expe ");
        hql.append("left join expe.empresa emprExpediente ");
        hql.append("left join loex.unidadeMedidaEst uloe ");
        hql.append("left join loex.unidadeMedidaEstGer ulge ");
        hql.append("left join info.volume volu ");
        hql.append("left join volu.unidadeMedida umvo ");
        hql.append("left join volu.unidadeMedidaGer uvge ");
        hql.append("left join info.operacao oper ");
        hql.append("left join info.maquina maqu ");
        hql.append("left join info.eventoParada evpa ");
        hql.append("left join info.informesPessoas inpe ");
        hql.append("left join maqu.estruturaGerencial esge ");

        hql.append("where info.empresa.cdEmpresa = ? ");
        // The company is the first positional value, followed by the two date bounds; every other
        // condition is inlined text.
        params.add(filter.getEmpresa().getCdEmpresa());

        if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())) {
            hql.append("  and info.dtInformeAjustada between ? and ? ");
        } else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
            hql.append("  and info.dtInformeSaida between ? and ? ");
        } else {
            hql.append("  and info.dtInforme between ? and ? ");
        }
        params.add(filter.getDateInicial());
        params.add(filter.getDateFinal());

        HQLRangeParser parser = new HQLRangeParser();

        if (filter.hasFuncionarios()) {
            parser.parse("info.pessoa.cdPessoa", filter.getCdsFuncionarios(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.hasMaquinas()) {
            parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.hasSetores()) {
            // Sectors are matched through the esge alias from the machine's management structure.
            parser.parse("esge.cdEstruturaGerencial", filter.getCdsSetores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.hasTurnos()) {
            parser.parse("turn.cdTurno", filter.getCdsTurnos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getOrdemProducao() != null) {
            parser.parse("orpr.idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao().toString(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        hql.append("group by info.dtInforme ");
        hql.append("\t    ,info.dtInformeSaida ");
        hql.append("\t    ,info.dtInformeAjustada ");
        hql.append("\t    ,orpr.nrOrdemProducao ");
        hql.append("\t    ,expe.nrExpediente ");
        hql.append("\t    ,volu.nrVolume ");
        hql.append("\t    ,orpr.qtPrincipal ");
        hql.append("\t    ,unme.cdUnidadeMedida ");
        hql.append("\t    ,orpr.qtGerencial ");
        hql.append("\t    ,uger.cdUnidadeMedida ");
        hql.append("\t    ,loex.qtPrincipal ");
        hql.append("\t    ,uloe.cdUnidadeMedida ");
        hql.append("\t    ,loex.qtGerencial ");
        hql.append("\t    ,uger.cdUnidadeMedida ");
        hql.append("\t    ,volu.qtPeles ");
        hql.append("\t    ,umvo.cdUnidadeMedida ");
        hql.append("\t    ,volu.qtArea ");
        hql.append("\t    ,uvge.cdUnidadeMedida ");
        hql.append("\t    ,oper.nmOperacao ");
        hql.append("\t    ,maqu.nmMaquina ");
        hql.append("\t    ,evpa.nmEventoParada ");
        hql.append("\t    ,info.nrMinTrabalhados ");
        hql.append("\t    ,info.nrSegTrabalhados ");
        hql.append("        ,info.idInforme ");
        hql.append("\t    ,info.qtPeles ");
        hql.append("\t    ,info.nrVezes ");
        hql.append("\t    ,info.pessoa.nmFantasia ");
        hql.append("\t    ,info.pessoa.cdPessoa ");
        hql.append("\t    ,maqu.cdMaquina ");
        hql.append("\t    ,esge.dsEstruturaGerencial ");
        hql.append("\t    ,expe.nrAno ");
        hql.append("\t    ,volu.nrAno ");
        hql.append("\t    ,empr.cdLetraEmpresa ");
        hql.append("\t    ,lean.txLetraAno ");
        hql.append("\t    ,tiop.cdTipoOrdemProducao ");
        hql.append("\t    ,emprExpediente.cdEmpresa ");
        hql.append("\t    ,info.qtGerencial ");
        hql.append("\t    ,orpr.qtFator ");
        hql.append("\t    ,turn.idTurno ");
        hql.append("\t    ,turn.cdTurno ");
        hql.append("\t    ,turn.nmTurno ");
        hql.append("\t    ,evpa.dmSiglaMaquina ");

        // The TURNO option sorts by machine, shift and entry and ignores the report type.
        if (DiaTurnoEnum.TURNO.equals(filter.getOpcaoDiaTurno())) {
            hql.append(" order by maqu.cdMaquina,turn.cdTurno,info.dtInforme ");
        } else {

            // Starts as the entry date column and is swapped to match the date chosen for the
            // where clause.
            String txTipoData = "info.dtInforme";

            // These branches use the same equality checks as the where clause above. Without a
            // match, the order falls back to info.dtInforme.
            if(OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())){
                txTipoData = "info.dtInformeAjustada";
            } else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
                txTipoData = "info.dtInformeSaida";
            }

            // The sector summary sorts by sector, machine and date. The machine summary and the
            // analytic report sort by machine and date. Any other type sorts by date, then
            // machine.
            if (InformeProducaoMaquinaReportEnum.SINTETICO_SETOR.equals(filter.getOpcaoTipoRelatorio())) {
                hql.append(" order by esge.dsEstruturaGerencial, maqu.cdMaquina, " + txTipoData);
            } else if (InformeProducaoMaquinaReportEnum.SINTETICO_MAQUINA.equals(filter.getOpcaoTipoRelatorio()) || InformeProducaoMaquinaReportEnum.ANALITICO.equals(filter.getOpcaoTipoRelatorio())) {
                hql.append(" order by maqu.cdMaquina, " + txTipoData );
            } else {
                hql.append(" order by " + txTipoData + ", maqu.cdMaquina ");
            }
        }


        List<InformeProducaoMaquinaRepView> result = dao
                .query(InformeProducaoMaquinaRepView.class, hql.toString(), params.toArray());

        // The second query uses only company and date window, so it can return informes that the
        // machine, person or shift filters removed. Those simply find no matching row.
        List<InformeProducaoMaquinaRepView> listDemaisOperadores = buscaDemaisOperadores(filter);

        // Each view receives the filter's date option and parameters, then setDtApresentacao, then
        // a reference to the full result list.
        for (int i = result.size() - 1; i >= 0; i--) {

            InformeProducaoMaquinaRepView view = result.get(i);
            view.setOpcaoDataInforme(filter.getOpcaoDataInforme());
            view.setParametroInforme(filter.getParametroInforme());
            view.setDtApresentacao();
            view.setThelist(result);

            String nmOperadores = "";
            for (InformeProducaoMaquinaRepView informeProducaoMaquinaRepView : listDemaisOperadores) {

                // Names are matched by informe id in a nested loop and joined with " ,". For names
                // X, Y and Z this gives "X ,Y ,Z". With no match, the field is an empty string.
                if (informeProducaoMaquinaRepView.getIdInformePessoa().equals(view.getIdInforme())) {

                    String inpe_pess_nmPessoa = informeProducaoMaquinaRepView.getInpe_pess_nmPessoa();

                    if (nmOperadores.length() > 0) {
                        nmOperadores = nmOperadores + " ,".concat(inpe_pess_nmPessoa);
                    } else {
                        nmOperadores = nmOperadores.concat(inpe_pess_nmPessoa);
                    }

                }
            }
            view.setNmDemaisOperadores(nmOperadores);
        }

        return result;
    }

    /**
     * Lists (name, informe id) pairs for every additional person on the company's informes within
     * the date window. Inner joins drop informes without additional people. The date column
     * follows the same option as the main report.
     */
    public List<InformeProducaoMaquinaRepView> buscaDemaisOperadores(InformeProducaoMaquinaReportFilter filter) {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select  pess.nmFantasia as inpe_pess_nmPessoa ");
        hql.append("        ,info.idInforme as idInformePessoa ");
        hql.append("from Informe as info ");
        hql.append("inner join info.informesPessoas as inpe ");
        hql.append("inner join inpe.pessoa as pess ");

        hql.append("where info.empresa.cdEmpresa =  ? ");
        params.add(filter.getEmpresa().getCdEmpresa());

        if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())) {
            hql.append("  and info.dtInformeAjustada between ? and ? ");
        } else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
            hql.append("  and info.dtInformeSaida between ? and ? ");
        } else {
            hql.append("  and info.dtInforme between ? and ? ");
        }
        params.add(filter.getDateInicial());
        params.add(filter.getDateFinal());

        List<InformeProducaoMaquinaRepView> result = dao
                .query(InformeProducaoMaquinaRepView.class, hql.toString(), params.toArray());
        return result;
    }

    /**
     * Loads the informes whose ids are given, with company, person, order parts, machine,
     * operation, step, stop, shift and additional people fetched. The ids are written into the in
     * list through their string form, with no bound parameters. The machine join is inner, so
     * informes without one are left out.
     */
    public List<Informe> getInformesBy(Object... id) throws AntaraException {
        StringBuilder hql = new StringBuilder();
        hql.append(" select info ");
        hql.append(" from Informe as info ");
        hql.append(" inner join fetch info.empresa ");
        hql.append(" inner join fetch info.pessoa ");
        hql.append(" left join fetch info.ordemProducao as orpr ");
        hql.append(" left join fetch orpr.letraAno ");
        hql.append(" left join fetch orpr.tipoOrdemProducao ");
        hql.append(" inner join fetch info.maquina ");
        hql.append(" left join fetch info.operacao ");
        hql.append(" left join fetch info.opOperacional ");
        hql.append(" left join fetch info.eventoParada ");
        hql.append(" left join fetch info.turno ");
        hql.append(" left join fetch info.informesPessoas as inpe ");
        hql.append(" left join fetch inpe.pessoa ");
        hql.append(" where info.idInforme in ( ");
        for (int i = 0; i < id.length; i++) {
            hql.append(id[i]);
            if (i < id.length - 1) {
                hql.append(", ");
            }
        }
        hql.append(") ");
        return (List<Informe>) dao.query(hql.toString());
    }

    /**
     * Lists the informes of an order that have an operational step, sorted by step sequence, with
     * step, operation and machine fetched. The inner joins drop informes without a step or
     * machine. The company of each per-company operation is loaded afterwards.
     */
    public List<Informe> findInformes(OrdemProducao ordemProducao) throws PersistenceMechanismException {
        StringBuffer hql = new StringBuffer();
        hql.append("select informe from Informe informe ");
        hql.append("inner join fetch informe.ordemProducao ");
        hql.append("inner join fetch informe.opOperacional op ");
        hql.append("inner join fetch op.operacao ");
        hql.append("inner join fetch informe.maquina ");
        hql.append("where informe.ordemProducao.idOrdemProducao = ? ");
        hql.append("order by informe.opOperacional.sqOpOperacional ");

        List<Informe> list = (List<Informe>) dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());

        if (CollectionsUtil.isNotEmpty(list)) {
            for (Informe informe : list) {

                dao.initialize(informe.getOpOperacional().getOperacao().getNmOperacaoEmpresa());

                for (OperacaoEmpresa operEmpr : informe.getOpOperacional().getOperacao().getOperacoesEmpresas()) {
                    dao.initialize(operEmpr.getEmpresa());
                }

            }
        }
        return list;
    }

    /**
     * Returns the latest exit date among informes of an order whose own operation has the given
     * id, or null. The inner joins require a step, so informes without one are not considered.
     */
    public Date getUltimaDtInformeSaida(Integer idOP, Integer idOperacao) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();

        hql.append("select max(info.dtInformeSaida)  ");
        hql.append("from Informe as info ");
        hql.append("inner join info.ordemProducao as orpr ");
        hql.append("inner join info.opOperacional as opop ");
        hql.append("inner join opop.operacao as oper ");
        hql.append("inner join info.operacao as infoOper  ");
        hql.append("where orpr.idOrdemProducao = ? ");
        params.add(idOP);

        hql.append("and infoOper.idOperacao = ? ");
        params.add(idOperacao);

        // The aggregate yields one row, and its value is null when nothing matches, so null is
        // returned either way.
        List<Date> result = (List<Date>) dao.query(hql.toString(), params.toArray());

        if (result != null && result.size() > 0) {
            return result.get(0);
        }

        return null;
    }

    /**
     * Runs the stop query and groups its rows by machine; the grouping depends on the query's
     * machine-first ordering.
     */
    public List<ApontamentoParadaMaquinaReportView> getApontamentosParadasMaquinas(ApontamentoParadaMaquinaFilter filter) throws AntaraException {

        List<ApontamentoParadaMaquinaReportView> result = consultaApontamentosParadasMaquinas(filter);
        return agrupaPorMaquina(result);

    }

    /**
     * Sums stop minutes per machine, event, shift, times and sector, with absolute values so
     * negative minutes count as positive. The sector is the origin operation of the informe
     * operation's company entry. Stop, machine and shift are inner joins, so informes without them
     * are excluded.
     */
    public List<ApontamentoParadaMaquinaReportView> consultaApontamentosParadasMaquinas(ApontamentoParadaMaquinaFilter filter) throws AntaraException {

        HQLRangeParser parser = new HQLRangeParser();
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select sum(abs(info.nrMinTrabalhados)) as tempoParada ");
        hql.append("      ,evpa.nmEventoParada     as nmEventoParada ");
        hql.append("      ,maqu.nmMaquina          as nmMaquina ");
        hql.append("      ,maqu.idMaquina          as idMaquina ");
        hql.append("      ,turn.nmTurno            as nmturno ");
        hql.append("      ,evpa.idEventoParada     as idEventoParada ");
        hql.append("\t  ,info.dtInforme          as dtInforme ");
        hql.append("\t  ,info.dtInformeSaida     as dtInformeSaida ");
        hql.append("\t  ,info.dtInformeAjustada  as dtInformeAjustada ");
        hql.append("\t  ,setor.cdOperacao \t   as cdOperacao ");
        hql.append("      ,setor.nmOperacao        as nmOperacao ");
        hql.append("from Informe as info ");
        hql.append("inner join info.maquina as maqu ");
        hql.append("inner join info.eventoParada as evpa ");
        hql.append("inner join info.turno as turn ");
        hql.append("left join info.operacao as oper ");
        hql.append("left join oper.operacoesEmpresas as opem ");
        hql.append("left join opem.operacaoOrigem as setor ");
        hql.append("where 1=1 ");

        // Restringe as operações da empresa à empresa do informe
        hql.append("and (opem.empresa = info.empresa or oper is null) ");

        // The filter's date option selects one of three date columns. The bounds are the first two
        // positional values, followed by the company.
        if (filter.getOpcaoDataInformeEnum().getValue() == OpcaoDataInformeEnum.DATA_INFORME.getValue()) {
            hql.append("  and info.dtInforme between ? and ? ");
        }

        if (filter.getOpcaoDataInformeEnum().getValue() == OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue()) {
            hql.append("  and info.dtInformeSaida between ? and ? ");
        }

        if (filter.getOpcaoDataInformeEnum().getValue() == OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue()) {
            hql.append("  and info.dtInformeAjustada between ? and ? ");
        }

        params.add(filter.getDateInicial());
        params.add(filter.getDateFinal());

        hql.append("and info.empresa = ? ");
        params.add(filter.getEmpresa());

        if (filter.getTurno() != null) {
            hql.append("and turn.cdTurno = ? ");
            params.add(filter.getTurno().getCdTurno());
        }

        if (filter.getMaquina() != null) {
            hql.append("and maqu.cdMaquina = ? ");
            params.add(filter.getMaquina().getCdMaquina());
        }

        if (filter.getSetor() != null) {
            hql.append("and setor.cdOperacao = ? ");
            params.add(filter.getSetor().getCdOperacao());
        }

        if (filter.getEventoParada() != null) {
            hql.append("and evpa.idEventoParada = ? ");
            params.add(filter.getEventoParada().getIdEventoParada());
        }

        if (filter.getIdsEventosParadas() != null && !"".equals(filter.getIdsEventosParadas())) {
            // Event ids are parsed with the OR operator. This parser instance is not reused
            // afterwards, since each later range gets a new one.
            parser.parse("evpa.idEventoParada", filter.getIdsEventosParadas(), true, HQLRangeParser.Operator.OR);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (StringUtils.isNotEmpty(filter.getCdsTurnos())) {
            parser = new HQLRangeParser();
            parser.parse("turn.cdTurno", filter.getCdsTurnos(), false);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsMaquinas())) {
            parser = new HQLRangeParser();
            parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsSetores())) {
            parser = new HQLRangeParser();
            parser.parse("setor.cdOperacao", filter.getCdsSetores(), true);
            hql.append(" and ").append(parser.hql());
        }

        hql.append("group by maqu.idMaquina, ");
        hql.append("\t\t maqu.nmMaquina, ");
        hql.append("         evpa.idEventoParada, ");
        hql.append("         evpa.nmEventoParada, ");
        hql.append("         turn.nmTurno, ");
        hql.append("         info.dtInforme, ");
        hql.append("         info.dtInformeSaida, ");
        hql.append("         info.dtInformeAjustada, ");
        hql.append("\t\t setor.cdOperacao, ");
        hql.append("         setor.nmOperacao ");
        // Ordering by machine id first is what agrupaPorMaquina needs, since it merges only
        // consecutive rows.
        hql.append("order by maqu.idMaquina, evpa.idEventoParada, info.dtInforme ");

        return dao.query(ApontamentoParadaMaquinaReportView.class, hql.toString(), params.toArray());
    }

    /**
     * Groups rows already sorted by machine. The first row of each run of equal idMaquina becomes
     * the parent and also the first entry of its own event list; later rows of the run are added
     * to that list. Rows M1a, M1b, M2a give parents M1a [M1a, M1b] and M2a [M2a]. A machine that
     * appears again after another machine starts a new parent.
     */
    public List<ApontamentoParadaMaquinaReportView> agrupaPorMaquina(List<ApontamentoParadaMaquinaReportView> result) {

        List<ApontamentoParadaMaquinaReportView> listAgrupadaPorMaquina = new ArrayList<>();

        ApontamentoParadaMaquinaReportView apontamentoParadaMaquinaReportView = null;

        for (ApontamentoParadaMaquinaReportView proximo : result) {

            if (apontamentoParadaMaquinaReportView == null) {
                apontamentoParadaMaquinaReportView = new ApontamentoParadaMaquinaReportView();
                apontamentoParadaMaquinaReportView = proximo;
                apontamentoParadaMaquinaReportView.setListEventoParada(new ArrayList<>());
                apontamentoParadaMaquinaReportView.getListEventoParada().add(proximo);

                listAgrupadaPorMaquina.add(apontamentoParadaMaquinaReportView);
                continue;
            }

            // idMaquina must be non-null, since equals is called on it.
            if (proximo.getIdMaquina().equals(apontamentoParadaMaquinaReportView.getIdMaquina())) {
                apontamentoParadaMaquinaReportView.getListEventoParada().add(proximo);
            } else {
                apontamentoParadaMaquinaReportView = proximo;
                apontamentoParadaMaquinaReportView.setListEventoParada(new ArrayList<>());
                apontamentoParadaMaquinaReportView.getListEventoParada().add(proximo);

                listAgrupadaPorMaquina.add(apontamentoParadaMaquinaReportView);
            }
        }

        // Totals per event are filled in before the grouped list is returned.
        return setTempoTotalPorParada(listAgrupadaPorMaquina);
    }

    /**
     * For each machine, sums the stop time of each event, rounded to 2 decimals by
     * DecimalUtil.somar, then writes that event total onto every row of the event. Rows for event
     * 7 with 15.5 and 20 minutes both get 35.5.
     */
    private List<ApontamentoParadaMaquinaReportView> setTempoTotalPorParada(List<ApontamentoParadaMaquinaReportView> listAgrupadaPorMaquina) {
        for (ApontamentoParadaMaquinaReportView apontamentoParadaMaquinaReportViewPai : listAgrupadaPorMaquina) {
            HashMap<Integer, Double> tempoParadaTotalHM = new HashMap<>();
            Double tempoParadaTotalOrdenacao = 0.0;

            List<ApontamentoParadaMaquinaReportView> listAgrupadaPorMaquinaFilha = apontamentoParadaMaquinaReportViewPai.getListEventoParada();

            //Armazenar em uma estrutura temporária o tempo total de cada evento por máquina.
            for (ApontamentoParadaMaquinaReportView objFilho : listAgrupadaPorMaquinaFilha) {
                // The running total for the event starts at 0.0 when the event is first seen.
                tempoParadaTotalOrdenacao = (tempoParadaTotalHM.get(objFilho.getIdEventoParada()) == null) ? 0.0 : tempoParadaTotalHM.get(objFilho.getIdEventoParada());
                tempoParadaTotalHM.put(objFilho.getIdEventoParada(), DecimalUtil.somar(tempoParadaTotalOrdenacao, objFilho.getTempoParada(), 2));
            }

            //Adicionar em cada objeto de uma máquina o tempo total do seu respectivo evento.
            for (ApontamentoParadaMaquinaReportView objFilho : listAgrupadaPorMaquinaFilha) {
                Double tempoParadaTotal = tempoParadaTotalHM.get(objFilho.getIdEventoParada());
                objFilho.setTempoParadaTotal(tempoParadaTotal);
            }
        }

        return listAgrupadaPorMaquina;
    }

    /**
     * Returns the names of the additional people on one informe, matched by id.
     */
    public List<ConsultaInformePessoaView> queryInformePessoas(Integer idInforme) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();
        hql.append("select  ");
        hql.append("pess.nmFantasia as nmPessoa ");
        hql.append("from InformePessoa as inpe ");
        hql.append("inner join inpe.informe as info ");
        hql.append("inner join inpe.pessoa as pess ");
        hql.append("where info.idInforme = :idInforme ");

        parameters.put("idInforme", idInforme);
        List<ConsultaInformePessoaView> result = dao.namedQuery(ConsultaInformePessoaView.class, hql.toString(), parameters);
        return result;
    }

    /**
     * Same projection for every informe of an order, adding the informe id so names can be matched
     * to their informe.
     */
    public List<ConsultaInformePessoaView> queryInformePessoas(OrdemProducao ordemProducao) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();
        hql.append("select  ");
        hql.append("info.idInforme as idInforme ");
        hql.append(",pess.nmFantasia as nmPessoa ");
        hql.append("from InformePessoa as inpe ");
        hql.append("inner join inpe.informe as info ");
        hql.append("inner join inpe.pessoa as pess ");
        hql.append("inner join info.ordemProducao as orpr ");
        hql.append("where orpr.idOrdemProducao = :idOrdemProducao ");

        parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
        List<ConsultaInformePessoaView> result = dao.namedQuery(ConsultaInformePessoaView.class, hql.toString(), parameters);
        return result;
    }

    /**
     * Returns true only when no informe has exactly the same entry and exit as the given one with
     * the person involved. The person may be among its additional people or be its main operator.
     * Because of the "is null" alternatives, an informe with the same times and no additional
     * people matches whatever person is passed.
     */
    public boolean verificaExistencia(Informe informe, Pessoa pessoa) {
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select count(info) ");
        hql.append(" from Informe as  info ");
        hql.append(" left join info.informesPessoas as inpe ");
        hql.append(" left join inpe.pessoa as pess ");
        hql.append(" left join info.pessoa as pessL ");
        hql.append(" where ((pess is null or pess.cdPessoa = :cdPessoa) and info.dtInforme = :dtInforme and info.dtInformeSaida = :dtInformeSaida ) ");

        hql.append("    or ((pessL is null or pessL.cdPessoa = :cdPessoa) and info.dtInforme = :dtInforme and info.dtInformeSaida = :dtInformeSaida ) ");

        params.put("cdPessoa", pessoa.getCdPessoa());
        params.put("dtInforme", informe.getDtInforme());
        params.put("dtInformeSaida", informe.getDtInformeSaida());

        Number result = (Number) dao.uniqueNamedQuery(hql.toString(), params);

        // A positive count means a clash, and the method answers false.
        if (result != null && result.intValue() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Lists the informes of one operational step and loads the operation of each one's step.
     */
    public List<Informe> getInformeByOpOperacional(OpOperacional operacional) {
        HQLBuilder builder = new HQLBuilder();
        builder.append("select info  ");
        builder.append("from Informe info ");
        builder.append("inner join info.opOperacional opop ");
        builder.append("where opop.idOpOperacional = :idOpoperacional ", operacional.getIdOpOperacional());

        List<Informe> informes = dao.namedQuery(builder.toString(), builder.toNamedParameters());

        for (Informe informe : informes) {
            if (informe.getOpOperacional() != null) {
                dao.initialize(informe.getOpOperacional().getOperacao());
            }
        }

        return informes;
    }

    /**
     * Query-by-example over Informe. When initialized is true, it also loads the order's animal
     * base and the step for informes with an order, and the variant for all.
     */
    public List<Informe> queryByExample(Informe example, boolean initialized) {
        List<Informe> result = dao.queryByExample(Informe.class, example);

        if (result != null && initialized) {

            for (Informe informe : result) {
                if (informe.getOrdemProducao() != null) {
                    dao.initialize(informe.getOrdemProducao().toFormatedString());
                    dao.initialize(informe.getOrdemProducao().getAnimalBase());
                    dao.initialize(informe.getOpOperacional());
                }
                dao.initialize(informe.getVarianteOperacao());
            }
        }
        return result;
    }

    /**
     * Deletes every informe whose informeMultiPartida is the given one. Lunch-stop informes are
     * removed first, then the public delete handles each child. Nothing happens for a null or
     * unsaved informe, since the example would then match nothing useful.
     */
    public void deleteInformeMultiPartida(Informe informe) {
        if (informe != null && informe.getIdInforme() != null) {
            Informe example = new Informe();
            example.setInformeMultiPartida(informe);

            List<Informe> result = dao.queryByExample(Informe.class, example);

            if (result != null) {

                for (Informe info : result) {
                    deleteInformeParadaAlmoco(info);
                    delete(info);
                }
            }
        }
    }

    /**
     * Lists the closing informes (types T and F) of one company and step, excluding stop informes,
     * sorted by type ascending so F comes before T.
     */
    public List<Informe> verificaExistenciaInformesOpOperacional(Empresa empresa, OpOperacional opOperacional) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();

        hql.append("select info ");
        hql.append("from Informe as info ");
        hql.append("inner join info.empresa as empr ");
        hql.append("inner join info.opOperacional as opop ");
        hql.append("where empr.cdEmpresa = ? ");
        params.add(empresa.getCdEmpresa());

        hql.append("and opop.idOpOperacional = ? ");
        params.add(opOperacional.getIdOpOperacional());

        hql.append("and info.eventoParada is null ");

        hql.append("and info.dmTipoEncerramentoOp in ('T', 'F') ");

        hql.append("order by info.dmTipoEncerramentoOp asc ");

        List<Informe> informes = (List<Informe>) dao.query(hql.toString(), params.toArray());

        return informes;
    }

    /**
     * Returns the non-stop informe of a step whose exit equals the latest exit among all informes
     * of that step. The subquery does not exclude stops, and uniqueNamedQuery expects at most one
     * row.
     */
    public Informe buscaUltimoInformePelaOpOperacional(OpOperacional opOperacional) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select info ");
        hql.append("from Informe info ");
        hql.append("inner join info.opOperacional opop ");
        hql.append("where 1=1 ");

        hql.append(" and opop.idOpOperacional = :idOpOperacional ");
        parameters.put("idOpOperacional", opOperacional.getIdOpOperacional());

        hql.append(" and info.eventoParada is null ");

        hql.append(" and info.dtInformeSaida = ( select MAX( infor.dtInformeSaida ) from Informe infor  ");
        hql.append("\t\t\t\tinner join infor.opOperacional opope  ");
        hql.append("\t\t\t\twhere opope.idOpOperacional = opop.idOpOperacional ) ");

        return (Informe) dao.uniqueNamedQuery(hql.toString(), parameters);
    }

    /**
     * Tells whether the step has a closing informe (T or F) other than the given one. A saved
     * informe is excluded by id; an unsaved one has no id to exclude, so every closing counts. The
     * informe must have a step.
     */
    public boolean existeInformeDeEncerramento(Informe informeAtual) {

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select count ( info ) ");
        hql.append("from Informe info ");
        hql.append("inner join info.opOperacional opop ");
        hql.append("where 1=1 ");

        hql.append("and info.dmTipoEncerramentoOp in ('T', 'F') ");

        hql.append("and opop.idOpOperacional = :idOpOperacional ");
        parameters.put("idOpOperacional", informeAtual.getOpOperacional().getIdOpOperacional());

        if (informeAtual.getIdInforme() != null) {
            hql.append("and info.idInforme <> :idInforme ");
            parameters.put("idInforme", informeAtual.getIdInforme());
        }

        Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);

        return (count.longValue() > 0) ? true : false;
    }

    /**
     * Same count as existeInformeDeEncerramento, limited to closings whose exit is strictly before
     * the given informe's exit.
     */
    public boolean existeInformeDeEncerramentoAnteriorADataDoInforme(Informe informeAtual) {

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select count ( info ) ");
        hql.append("from Informe info ");
        hql.append("inner join info.opOperacional opop ");
        hql.append("where 1=1 ");

        hql.append("and info.dmTipoEncerramentoOp in ('T', 'F') ");
        hql.append("and opop.idOpOperacional = :idOpOperacional ");
        parameters.put("idOpOperacional", informeAtual.getOpOperacional().getIdOpOperacional());

        hql.append("and info.dtInformeSaida < :dtInformeSaida ");
        parameters.put("dtInformeSaida", informeAtual.getDtInformeSaida());

        if (informeAtual.getIdInforme() != null) {
            hql.append("and info.idInforme <> :idInforme ");
            parameters.put("idInforme", informeAtual.getIdInforme());
        }

        Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);

        return (count.longValue() > 0) ? true : false;
    }

    /**
     * Tells whether another informe of the same step has exactly the same exit. The group by
     * collapses the fixed exit into one row, and with no match there is no row, so null gives
     * false. The inner joins require an operation and machine on the others.
     */
    public Boolean possuiOutroInformeVinculadoMesmaOpOperacional(Informe informe) {

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select   count(infor)   ");
        hql.append(" from Informe infor   ");
        hql.append(" inner join infor.opOperacional opop   ");
        hql.append(" inner join opop.ordemProducao orpr   ");
        hql.append(" inner join infor.operacao oper   ");
        hql.append(" inner join infor.maquina as maqu   ");
        hql.append(" where 1=1   ");

        hql.append(" and opop.idOpOperacional = :idOpOperacional  ");
        parameters.put("idOpOperacional", informe.getOpOperacional().getIdOpOperacional());

        hql.append(" and infor.dtInformeSaida = :dtInformeSaida  ");
        parameters.put("dtInformeSaida", informe.getDtInformeSaida());

        if (informe.getIdInforme() != null) {
            hql.append("and infor.idInforme <> :idInforme ");
            parameters.put("idInforme", informe.getIdInforme());
        }

        hql.append(" group by infor.dtInformeSaida ");

        Number result = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);

        return (result == null || result.intValue() <= 0) ? false : true;
    }

    /**
     * Lists the stop informes with the same order, operation, machine and person whose entry falls
     * within the given informe's interval, bounds included. Each HQLBuilder append that carries a
     * value binds it to the named parameter in that fragment.
     */
    public List<Informe> buscaInformesParadasRelacionados(Informe informe) {

        HQLBuilder builder = new HQLBuilder();

        builder.append("select info from Informe info ");
        builder.append("inner join info.maquina as maqu ");
        builder.append("inner join info.operacao as oper ");
        builder.append("inner join info.pessoa as pess ");
        builder.append("inner join info.ordemProducao orpr ");
        builder.append("inner join info.eventoParada evpa ");

        builder.append("where evpa is not null ");
        builder.append("and info.dtInforme between :dtInicial ", informe.getDtInforme());
        builder.append("and :dtFinal ", informe.getDtInformeSaida());
        builder.append("and orpr.idOrdemProducao = :idOrdemProducao ", informe.getOrdemProducao().getIdOrdemProducao());
        builder.append("and oper.idOperacao = :idOperacao ", informe.getOperacao().getIdOperacao());
        builder.append("and maqu.idMaquina = :idMaquina ", informe.getMaquina().getIdMaquina());
        builder.append("and pess.cdPessoa = :cdPessoa ", informe.getPessoa().getCdPessoa());

        return dao.namedQuery(builder.toString(), builder.toNamedParameters());
    }

    /**
     * Finds a non-stop informe with the same keys whose interval encloses the given one,
     * restricted to the same step when one is set. It treats that informe as the multi-partida
     * parent and returns its qtPeles plus the qtPeles of its children, rounded to 2 decimals.
     * Parent 100 with children 30 and 20.25 gives 150.25; with no enclosing informe the result is
     * 0.0.
     */
    public Double getQtTotalInformesRelacionados(Informe informe) {

        HQLBuilder builder = new HQLBuilder();

        builder.append("select info from Informe info ");
        builder.append("inner join info.maquina as maqu ");
        builder.append("inner join info.operacao as oper ");
        builder.append("inner join info.pessoa as pess ");
        builder.append("inner join info.ordemProducao orpr ");
        builder.append("left join info.eventoParada evpa ");
        builder.append("left join info.opOperacional opop ");

        builder.append("where evpa is null ");
        builder.append("and info.dtInforme <= :dtInicial ", informe.getDtInforme());
        builder.append("and info.dtInformeSaida >= :dtFinal ", informe.getDtInformeSaida());
        builder.append("and orpr.idOrdemProducao = :idOrdemProducao ", informe.getOrdemProducao().getIdOrdemProducao());
        builder.append("and oper.idOperacao = :idOperacao ", informe.getOperacao().getIdOperacao());
        builder.append("and maqu.idMaquina = :idMaquina ", informe.getMaquina().getIdMaquina());
        builder.append("and pess.cdPessoa = :cdPessoa ", informe.getPessoa().getCdPessoa());

        if (informe.getOpOperacional() != null) {
            builder.append("and opop.idOpOperacional = :idOpOperacional ", informe.getOpOperacional().getIdOpOperacional());
        }

        List<Informe> informes = dao.namedQuery(builder.toString(), builder.toNamedParameters());

        if (CollectionsUtil.isNotEmpty(informes)) {
            // No order by is applied, so with several enclosing informes the first one returned is
            // used.
            Informe informMultiPartida = informes.get(0);
            builder = new HQLBuilder();
            builder.append("select sum(info.qtPeles) from Informe info ");
            builder.append("inner join info.informeMultiPartida inmp ");
            builder.append("where inmp.idInforme = :idInforme ", informMultiPartida.getIdInforme());

            Double qtTotalInformesRelacionados = (Double) dao.uniqueNamedQuery(builder.toString(), builder.toNamedParameters());
            return DecimalUtil.somar(informMultiPartida.getQtPeles(), (qtTotalInformesRelacionados == null) ? 0.0 : qtTotalInformesRelacionados, 2);
        }

        return 0.0;
    }

    /**
     * Sums qtPeles of the non-stop informes with the same keys that enclose the given interval,
     * restricted to the same step when one is set. It returns 0.0 when none match.
     */
    public Double getQtInformeRelacionado(Informe informe) {
        HQLBuilder builder = new HQLBuilder();

        builder.append("select sum(info.qtPeles) from Informe info ");
        builder.append("inner join info.maquina as maqu ");
        builder.append("inner join info.operacao as oper ");
        builder.append("inner join info.pessoa as pess ");
        builder.append("inner join info.ordemProducao orpr ");
        builder.append("left join info.eventoParada evpa ");
        builder.append("left join info.opOperacional opop ");

        builder.append("where evpa is null ");
        builder.append("and info.dtInforme <= :dtInicial ", informe.getDtInforme());
        builder.append("and info.dtInformeSaida >= :dtFinal ", informe.getDtInformeSaida());
        builder.append("and orpr.idOrdemProducao = :idOrdemProducao ", informe.getOrdemProducao().getIdOrdemProducao());
        builder.append("and oper.idOperacao = :idOperacao ", informe.getOperacao().getIdOperacao());
        builder.append("and maqu.idMaquina = :idMaquina ", informe.getMaquina().getIdMaquina());
        builder.append("and pess.cdPessoa = :cdPessoa ", informe.getPessoa().getCdPessoa());

        if (informe.getOpOperacional() != null) {
            builder.append("and opop.idOpOperacional = :idOpOperacional ", informe.getOpOperacional().getIdOpOperacional());
        }

        Double qtInformeRealcionado = (Double) dao.uniqueNamedQuery(builder.toString(), builder.toNamedParameters());
        return qtInformeRealcionado == null ? 0.0 : qtInformeRealcionado;
    }

    /**
     * Lists every informe, stop or not, with the same order, person, operation and machine whose
     * entry lies within the example's interval, bounds included. delete uses it to look for
     * related stop closures.
     */
    public List<Informe> buscaInformesRelacionados(Informe example) {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select info ");
        hql.append(" from Informe info ");
        hql.append(" inner join info.ordemProducao orpr ");
        hql.append(" inner join info.pessoa pess ");
        hql.append("  left join info.eventoParada evpa ");
        hql.append(" inner join info.operacao oper ");
        hql.append(" inner join info.maquina maqu ");

        hql.append(" where orpr.idOrdemProducao = ? ");
        params.add(example.getOrdemProducao().getIdOrdemProducao());

        hql.append(" and pess.cdPessoa = ? ");
        params.add(example.getPessoa().getCdPessoa());

        hql.append(" and oper.idOperacao = ? ");
        params.add(example.getOperacao().getIdOperacao());

        hql.append(" and maqu.idMaquina = ? ");
        params.add(example.getMaquina().getIdMaquina());

        hql.append(" and info.dtInforme between ? and ? ");
        params.add(example.getDtInforme());
        params.add(example.getDtInformeSaida());

        return (List<Informe>) dao.query(hql.toString(), params.toArray());
    }

    /**
     * Returns the single informe with the same order, person, operation and machine whose interval
     * strictly encloses the example's. It starts before the example's entry and ends after its
     * exit. Stop informes are not excluded.
     */
    public Informe buscaInformeNaoParada(Informe example) {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select info ");
        hql.append(" from Informe info ");
        hql.append(" inner join info.ordemProducao orpr ");
        hql.append(" inner join info.pessoa pess ");
        hql.append("  left join info.eventoParada evpa ");
        hql.append(" inner join info.operacao oper ");
        hql.append(" inner join info.maquina maqu ");

        hql.append(" where orpr.idOrdemProducao = ? ");
        params.add(example.getOrdemProducao().getIdOrdemProducao());

        hql.append(" and pess.cdPessoa = ? ");
        params.add(example.getPessoa().getCdPessoa());

        hql.append(" and oper.idOperacao = ? ");
        params.add(example.getOperacao().getIdOperacao());

        hql.append(" and maqu.idMaquina = ? ");
        params.add(example.getMaquina().getIdMaquina());

        hql.append(" and info.dtInforme < ? ");
        hql.append(" and info.dtInformeSaida > ? ");
        params.add(example.getDtInforme());
        params.add(example.getDtInformeSaida());

        return (Informe) dao.uniqueResult(hql.toString(), params.toArray());
    }

    /**
     * Removes lunch-stop informes overlapping the given one, but only when the company is
     * configured for lunch stops and the informe does not close a stop. Matches are on the same
     * machine with the configured lunch event and entry within the informe's interval. Operation
     * and order further narrow the match when set. dao.delete is used directly, so no consumption
     * cleanup or document cancellation happens for them.
     */
    public void deleteInformeParadaAlmoco(Informe informe) {
        ParametroInforme parametroInforme = parametroInformeBO.get(informe.getEmpresa());

        if (parametroInforme != null && parametroInforme.isConfiguredToLunchStop() && !informe.isEncerramentoParada()) {

            StringBuffer hql = new StringBuffer();
            HashMap<String, Object> params = new HashMap<>();

            hql.append("select info ");
            hql.append("from Informe as info ");
            hql.append("left join info.operacao oper ");
            hql.append("inner join info.maquina maqu ");
            hql.append("inner join info.eventoParada evpa ");
            hql.append("left join info.ordemProducao orpr ");

            hql.append("where 1=1 ");
            hql.append("  and maqu.idMaquina = :idMaquina ");
            params.put("idMaquina", informe.getMaquina().getIdMaquina());

            hql.append("  and evpa.idEventoParada = :idEventoParada ");
            params.put("idEventoParada", parametroInforme.getEventoParadaLanche().getIdEventoParada());

            hql.append("  and info.dtInforme between :dtInicial and :dtFinal ");
            params.put("dtInicial", informe.getDtInforme());
            params.put("dtFinal", informe.getDtInformeSaida());

            if (informe.getOperacao() != null) {
                hql.append("and oper.idOperacao = :idOperacao ");
                params.put("idOperacao", informe.getOperacao().getIdOperacao());
            }

            if (informe.getOrdemProducao() != null) {
                hql.append("  and orpr.idOrdemProducao = :idOrdemProducao ");
                params.put("idOrdemProducao", informe.getOrdemProducao().getIdOrdemProducao());
            }

            List<Informe> informesParadaAlmoco = dao.namedQuery(hql.toString(), params);

            if (CollectionsUtil.isNotEmpty(informesParadaAlmoco)) {
                for (Informe info : informesParadaAlmoco) {
                    dao.delete(info);
                }
            }
        }
    }

    /**
     * Returns the step of the most recent InformeAberto of the order, by highest id. When there is
     * none, it returns the step of the order's Informe with the highest id, or null. If the
     * highest-id row has no step, the inner join yields nothing and the next source is tried.
     */
    public OpOperacional getUltimoOpOperacionalApontado(OrdemProducao ordemProducao) {
        StringBuilder hql = new StringBuilder();
        hql.append("select opop from InformeAberto inab ");
        hql.append("inner join inab.opOperacional opop ");
        hql.append("where inab.id in ( ");
        hql.append("\tselect max(inab2.id) from InformeAberto inab2 ");
        hql.append("\twhere inab2.ordemProducao.id = ? ");
        hql.append(") ");
        List<OpOperacional> result = (List<OpOperacional>) dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
        if (CollectionsUtil.isNotEmpty(result)) {
            return result.get(0);
        }
        hql = new StringBuilder();
        hql.append("select opop from Informe info ");
        hql.append("inner join info.opOperacional opop ");
        hql.append("where info.id in ( ");
        hql.append("\tselect max(info2.id) from Informe info2 ");
        hql.append("\twhere info2.ordemProducao.id = ? ");
        hql.append(") ");
        result = (List<OpOperacional>) dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
        if (CollectionsUtil.isNotEmpty(result)) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Lists the child informes whose informeMultiPartida is the given informe.
     */
    public List<Informe> getInformesRelacionados(Informe informe) {

        HQLBuilder hql = new HQLBuilder();

        hql.append(" SELECT info from Informe info ")
           .append(" INNER JOIN info.informeMultiPartida inmp ")
           .append(" WHERE inmp.idInforme = :idInformePrincipal ", informe.getIdInforme());

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());

    }
}
