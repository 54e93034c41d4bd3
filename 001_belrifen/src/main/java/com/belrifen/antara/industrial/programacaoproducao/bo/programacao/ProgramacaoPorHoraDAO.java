/*
 * Searches the shift-day calendar (CalendarioTurnoDia) for days on which a production-order
 * programming can be placed, by building HQL text and named parameters with an HQLBuilder and
 * running them through the injected DaoManager. One method returns the matching days. Four boolean
 * checks repeat the same base filters: period, active point and sector, operation, company,
 * optional turn, point and line, and machines. Each check then adds at most one rule (tonality,
 * animal group or capacity), so every rule can be tested on its own. A separate helper intersects
 * the machines of every operational step; its result is the kind of list these queries filter by.
 * Each call builds a fresh HQLBuilder, and no state is kept between calls apart from the two
 * injected collaborators.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.controleproducao.bo.MaquinaOperacaoBO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class ProgramacaoPorHoraDAO extends GenericDAOHibernate<Object, Serializable> implements ValidacaoProgramacaoDAO {

    /**
     * Executes every query built here; namedQuery receives the HQL text together with the
     * parameter map that the builder collected.
     */
    @Resource
    private DaoManager dao;

    /**
     * Used only by getMaquinasParaOperacoesProgramacao to load the machines allowed for each
     * operation.
     */
    @Resource
    private MaquinaOperacaoBO maquinaOperacaoBO;

    /**
     * The base is typed to Object. Every query in this class names its own entities in HQL and
     * runs through the injected DaoManager instead of the inherited entity type.
     */
    public ProgramacaoPorHoraDAO() {
        super(Object.class);
    }

    /**
     * Returns the calendar days that pass all base filters, plus the optional capacity and
     * animal-group rules and the tonality rule that is always added. It is the only method here
     * whose period depends on the programming direction. opProgramacao must carry an operation, an
     * order with a company and an animal base, and restricao must not be null, because each of
     * these is dereferenced while the query is built.
     */
    @SuppressWarnings("unchecked")
    public List<CalendarioTurnoDia> buscaCalendariosParaMaquinasComCapacidadeDisponivel(OpProgramacao opProgramacao,
                                                                                        List<Maquina> maquinas,
                                                                                        SentidoProgramacao sentidoProgramacao,
                                                                                        LocalDate dataInicial,
                                                                                        boolean respeitaLimiteCapacidade,
                                                                                        Restricao restricao,
                                                                                        Integer nrDiasLimite) {

        // Each append with a second argument registers that value under the named parameter
        // written in the fragment, and toNamedParameters returns them together at the end.
        HQLBuilder hql = new HQLBuilder();
        hql.append("SELECT catd ");
        hql.append(" FROM CalendarioTurnoDia catd ");
        // The joins down to the production line are added only when a line restriction exists. The
        // alias linha is defined only here, so the linha.id filter further down must stay under
        // the same condition.
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append("INNER JOIN catd.calendarioTurno catu ");
            hql.append("INNER JOIN catu.calendarioSetor caset ");
            hql.append("INNER JOIN caset.pontoProgramacao popr ");
            hql.append("INNER JOIN popr.pontosLinhas as poli ");
            hql.append("INNER JOIN poli.linha as linha ");
        }
        // The constant-true condition lets every following filter start with AND, whichever
        // optional filters are present.
        hql.append(" WHERE 1=1 ");

        // PERIODO DO CALENDARIO CONFORME O SENTIDO DA PROGRAMACAO
        if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS) {
            // Backward programming searches from the day before today up to dataInicial,
            // inclusive. When dataInicial falls before yesterday, the BETWEEN range is inverted
            // and no rows match.
            hql.append(" AND  catd.dtCalendarioTurnoDia between :dataInicial ", new LocalDate().minusDays(1));
            hql.append(" AND  :dataFinal ", dataInicial);
        } else {
            // Forward programming covers dataInicial through dataInicial plus nrDiasLimite, both
            // ends inclusive. For example, day D with a limit of 7 scans eight days, D to D+7.
            // nrDiasLimite is unboxed by plusDays, so a null value throws before the query runs.
            hql.append(" AND  catd.dtCalendarioTurnoDia between :dataInicial ", dataInicial);
            hql.append(" AND  :dataFinal ", dataInicial.plusDays(nrDiasLimite));
        }

        // ENTRE OS DOIS CALENDARIOS DEVEM SER ATIVOS
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.dmSituacao = 'A' ");
        // Both the programming point and its sector calendar must have situation 'A'; a day whose
        // sector or point has any other value is excluded.
        hql.append(" AND catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' ");
        // MESMA OPERACAO
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.operacao.id = :idOperacao ", opProgramacao.getOperacao().getIdOperacao());
        // MESMA EMPRESA
        hql.append(" AND catd.calendarioTurno.calendarioSetor.empresa.cdEmpresa = :cdEmpresa ", opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
        // TURNO DE DESTINO SELECIONADO
        if (restricao.getTurnoDestino() != null) {
            // With a target turn given, only days from calendars of that turn qualify.
            hql.append(" AND catd.calendarioTurno.turno.id = :idTurno ", restricao.getTurnoDestino().getIdTurno());
        }
        // PONTO DE DESTINO SELECIONADO
        if (restricao.getPontoProgramacaoDestino() != null) {
            // With a target point given, the search is narrowed to that single programming point.
            hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.id = :idPontoProg ", restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
        }
        // LINHA INFORMADA
        if (restricao.getLinhaProducaoCorrente() != null) {
            // Keeps only points linked to the current production line, through the joins added at
            // the top of the query.
            hql.append(" AND linha.id = :idLinha ", restricao.getLinhaProducaoCorrente().getIdLinha());
        }
        // MESMAS MAQUINAS
        if (CollectionsUtil.isNotEmpty(maquinas)) {
            // The day's programming point must be linked to at least one of the given machines.
            // When maquinas is null or empty this block is skipped, so machines do not filter at
            // all.
            hql.append(" AND EXISTS ( FROM PontoProgramacao poprog2 ");
            hql.append("	 INNER JOIN poprog2.pontosMaquinas poma ");
            hql.append("	 INNER JOIN poma.maquina maq ");
            hql.append("	WHERE poprog2.id = catd.calendarioTurno.calendarioSetor.pontoProgramacao.id ");
            // The IN list receives a set of ids, so a machine listed twice is bound only once.
            hql.append(" 	 AND maq.id in ( :idsMaquinas ) ", extractIdsMaquinas(maquinas));
            hql.append("            ) ");
        }
        // CAPACIDADE DISPONIVEL
        if (respeitaLimiteCapacidade) {
            // A day passes in one of two ways. Either it already has programming whose summed
            // quantity is below its capacity, or it has no programming yet and a positive
            // capacity. For example, with capacity 100, days programmed 60+30=90 pass, days
            // programmed 100 fail, and an empty day passes only when its capacity is above 0.
            hql.append("and    ( ");
            hql.append("	    (");
            hql.append("		 (");
            hql.append("		  select sum(prtd.qtProgramada) ");
            hql.append("		  from   ProgramacaoTurnoDia prtd ");
            hql.append("		  where  prtd.calendarioTurnoDia = catd ");
            hql.append("		 ) is not null ");
            hql.append("		 and ");
            hql.append("		 ( ( (");
            hql.append("				  select sum(prtd.qtProgramada) ");
            hql.append("				  from   ProgramacaoTurnoDia prtd ");
            hql.append("				  where  prtd.calendarioTurnoDia = catd ");
            hql.append("				 ) ");
            // The comparison is strict, so a day already filled exactly to its capacity is treated
            // as full.
            hql.append(				"				) < catd.qtCapacidade ");
            hql.append(				"				) ");
            hql.append("		 ) ");
            hql.append("		or");
            hql.append("		(");

            // This second branch exists because a day with no ProgramacaoTurnoDia rows has a null
            // sum, which cannot satisfy the first branch. Requiring capacity above zero keeps days
            // with zero capacity out.
            hql.append("		 ( catd.qtCapacidade > 0 ) ");

            hql.append("		 and ");

            hql.append("    	 (");
            hql.append("    	  select sum(prtd.qtProgramada) ");
            hql.append("          from   ProgramacaoTurnoDia prtd ");
            hql.append("    	  where  prtd.calendarioTurnoDia = catd ");
            hql.append("    	 ) is null ");

            hql.append("    	)");
            hql.append("      )");
        }

        // VALIDACAO PARA CARACTERISTICA ANIMAL BASE
        if (opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai() != null) {
            // A point that lists animal groups accepts the order only if one of those groups is
            // the order's parent characteristic. A point with no group rows accepts any order.
            hql.append("and   (");

            hql.append("       ( ");
            hql.append("        ( exists ( select poga.idPontoGrupoAnimal ");
            hql.append("                   from   PontoGrupoAnimal poga ");
            hql.append("		           where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
            hql.append("		         )");
            hql.append("        ) and ");
            hql.append("        ( exists ( select poga.idPontoGrupoAnimal  ");
            hql.append("                   from PontoGrupoAnimal poga  ");
            hql.append("		           where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
            // Binds the parent characteristic's id and compares it with the group id, not the
            // entity.
            hql.append("		           and poga.grupoAnimal.id = :idAnimalBase ",
                    opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai().getIdDetalheCaracteristica());
            hql.append("		         )");
            hql.append("        )");
            hql.append("       )");

            hql.append("       or  ");

            hql.append("       ( not exists ( select poga.idPontoGrupoAnimal  ");
            hql.append("                      from PontoGrupoAnimal poga  ");
            hql.append("		              where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
            hql.append("		            ) ");
            hql.append("       ) ");

            hql.append("      ) ");
        }

        // VALIDACAO PARA TONALIDADE

        hql.append("and   ( ");

        // The tonality rule is always added, with the same shape as the animal-group rule. Points
        // that list tonalities must include the order's tonality, and points listing none accept
        // anything.
        hql.append("       ( ");
        hql.append("        ( exists ( select poto.idPontoTonalidade ");
        hql.append("                   from PontoTonalidade poto  ");
        hql.append("		           where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        hql.append("		         )");
        hql.append("        ) and ");
        hql.append("        ( exists ( select poto.idPontoTonalidade ");
        hql.append("                   from PontoTonalidade poto ");
        hql.append("		           where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        // When the order has no tonality, null is bound. An equality with null is never true in
        // HQL, so only points without any tonality rows remain.
        hql.append("		           and poto.tonalidade.id = :idTonalidade ", opProgramacao.getOrdemProducao().buscaTonalidade() == null ?
                null : opProgramacao.getOrdemProducao().buscaTonalidade().getIdDetalheCaracteristica());
        hql.append("		         )");
        hql.append("        ) ");
        hql.append("       )");
        hql.append("       or ");
        hql.append("       ( not exists ( select poto.idPontoTonalidade  ");
        hql.append("                      from PontoTonalidade poto  ");
        hql.append("		              where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        hql.append("		            ) ");
        hql.append("       )  ");
        hql.append("      ) ");

        // The DaoManager result is untyped; the cast relies on the query selecting only catd.
        return (List<CalendarioTurnoDia>) dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Checks whether any day in the forward window passes the base filters plus the tonality rule.
     * Capacity and animal group are not checked here, so the tonality rule can be tested in
     * isolation.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean existeCalendarioParaTonalidade(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("SELECT catd ");
        hql.append(" FROM CalendarioTurnoDia catd ");
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append("INNER JOIN catd.calendarioTurno catu ");
            hql.append("INNER JOIN catu.calendarioSetor caset ");
            hql.append("INNER JOIN caset.pontoProgramacao popr ");
            hql.append("INNER JOIN popr.pontosLinhas as poli ");
            hql.append("INNER JOIN poli.linha as linha ");
        }
        hql.append(" WHERE 1=1 ");

        // PERIODO: DATA INICIAL ATE O NUMERO DE DIAS LIMITE
        hql.append(" AND  catd.dtCalendarioTurnoDia between :dataInicial ", dataInicial);
        // The window is always forward from dataInicial, whatever the programming direction. For
        // example, a limit of 0 checks dataInicial alone.
        hql.append(" AND  :dataFinal ", dataInicial.plusDays(nrDiasLimite));

        // ENTRE OS DOIS CALENDARIOS DEVEM SER ATIVOS
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.dmSituacao = 'A' ");
        hql.append(" AND catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' ");
        // MESMA OPERACAO
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.operacao.id = :idOperacao ", opProgramacao.getOperacao().getIdOperacao());
        // MESMA EMPRESA
        hql.append(" AND catd.calendarioTurno.calendarioSetor.empresa.cdEmpresa = :cdEmpresa ", opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
        // TURNO DE DESTINO SELECIONADO
        if (restricao.getTurnoDestino() != null) {
            hql.append(" AND catd.calendarioTurno.turno.id = :idTurno ", restricao.getTurnoDestino().getIdTurno());
        }
        // PONTO DE DESTINO SELECIONADO
        if (restricao.getPontoProgramacaoDestino() != null) {
            hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.id = :idPontoProg ", restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
        }
        // LINHA INFORMADA
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append(" AND linha.id = :idLinha ", restricao.getLinhaProducaoCorrente().getIdLinha());
        }
        // MESMAS MAQUINAS
        if (CollectionsUtil.isNotEmpty(maquinas)) {
            hql.append(" AND EXISTS ( FROM PontoProgramacao poprog2 ");
            hql.append("	 INNER JOIN poprog2.pontosMaquinas poma ");
            hql.append("	 INNER JOIN poma.maquina maq ");
            hql.append("	WHERE poprog2.id = catd.calendarioTurno.calendarioSetor.pontoProgramacao.id ");
            hql.append(" 	 AND maq.id in ( :idsMaquinas ) ", extractIdsMaquinas(maquinas));
            hql.append("            ) ");
        }

        // Same accept rule as the tonality block in the list query: the order's tonality must be
        // among the point's tonalities, or the point must list none.
        hql.append("and   ( ");
        hql.append("       ( ");
        hql.append("        ( exists ( select poto.idPontoTonalidade ");
        hql.append("                   from PontoTonalidade poto  ");
        hql.append("		           where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        hql.append("		         )");
        hql.append("        ) and ");
        hql.append("        ( exists ( select poto.idPontoTonalidade ");
        hql.append("                   from PontoTonalidade poto ");
        hql.append("		           where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        // Compares the tonality entity directly rather than its id. A null tonality therefore
        // leaves only points with no tonality rows, as in the list query.
        hql.append("		           and poto.tonalidade = :tonalidade ", opProgramacao.getOrdemProducao().buscaTonalidade());
        hql.append("		         )");
        hql.append("        ) ");
        hql.append("       )");
        hql.append("       or ");
        hql.append("       ( not exists ( select poto.idPontoTonalidade  ");
        hql.append("                      from PontoTonalidade poto  ");
        hql.append("		              where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        hql.append("		            ) ");
        hql.append("       )  ");
        hql.append("      ) ");

        // Only emptiness of the result matters, but every matching row is fetched before the
        // check.
        return !dao.namedQuery(hql.toString(), hql.toNamedParameters()).isEmpty();
    }

    /**
     * Checks whether any day in the forward window passes the base filters plus the animal-group
     * rule. Unlike the list query, the rule is added even when the parent characteristic is null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean existeCalendarioParaGrupoAnimal(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("SELECT catd ");
        hql.append(" FROM CalendarioTurnoDia catd ");
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append("INNER JOIN catd.calendarioTurno catu ");
            hql.append("INNER JOIN catu.calendarioSetor caset ");
            hql.append("INNER JOIN caset.pontoProgramacao popr ");
            hql.append("INNER JOIN popr.pontosLinhas as poli ");
            hql.append("INNER JOIN poli.linha as linha ");
        }
        hql.append(" WHERE 1=1 ");

        // PERIODO: DATA INICIAL ATE O NUMERO DE DIAS LIMITE
        hql.append(" AND  catd.dtCalendarioTurnoDia between :dataInicial ", dataInicial);
        hql.append(" AND  :dataFinal ", dataInicial.plusDays(nrDiasLimite));

        // ENTRE OS DOIS CALENDARIOS DEVEM SER ATIVOS
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.dmSituacao = 'A' ");
        hql.append(" AND catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' ");
        // MESMA OPERACAO
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.operacao.id = :idOperacao ", opProgramacao.getOperacao().getIdOperacao());
        // MESMA EMPRESA
        hql.append(" AND catd.calendarioTurno.calendarioSetor.empresa.cdEmpresa = :cdEmpresa ", opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
        // TURNO DE DESTINO SELECIONADO
        if (restricao.getTurnoDestino() != null) {
            hql.append(" AND catd.calendarioTurno.turno.id = :idTurno ", restricao.getTurnoDestino().getIdTurno());
        }
        // PONTO DE DESTINO SELECIONADO
        if (restricao.getPontoProgramacaoDestino() != null) {
            hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.id = :idPontoProg ", restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
        }
        // LINHA INFORMADA
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append(" AND linha.id = :idLinha ", restricao.getLinhaProducaoCorrente().getIdLinha());
        }
        // MESMAS MAQUINAS
        if (CollectionsUtil.isNotEmpty(maquinas)) {
            hql.append(" AND EXISTS ( FROM PontoProgramacao poprog2 ");
            hql.append("	 INNER JOIN poprog2.pontosMaquinas poma ");
            hql.append("	 INNER JOIN poma.maquina maq ");
            hql.append("	WHERE poprog2.id = catd.calendarioTurno.calendarioSetor.pontoProgramacao.id ");
            hql.append(" 	 AND maq.id in ( :idsMaquinas ) ", extractIdsMaquinas(maquinas));
            hql.append("            ) ");
        }

        // VALIDACAO PARA CARACTERISTICA ANIMAL BASE
        hql.append("and   (");

        // A point that has animal-group rows must include the order's group; a point with none
        // accepts every order.
        hql.append("       ( ");
        hql.append("        ( exists ( select poga.idPontoGrupoAnimal ");
        hql.append("                   from   PontoGrupoAnimal poga ");
        hql.append("		           where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        hql.append("		         )");
        hql.append("        ) and ");
        hql.append("        ( exists ( select poga.idPontoGrupoAnimal  ");
        hql.append("                   from PontoGrupoAnimal poga  ");
        hql.append("		           where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        // Binds the parent characteristic entity itself. If it is null, the equality never holds,
        // so only points without group rows qualify.
        hql.append("		           and poga.grupoAnimal = :grupoAnimal ", opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai());
        hql.append("		         )");
        hql.append("        )");
        hql.append("       )");

        hql.append("       or  ");

        hql.append("       ( not exists ( select poga.idPontoGrupoAnimal  ");
        hql.append("                      from PontoGrupoAnimal poga  ");
        hql.append("		              where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
        hql.append("		            ) ");
        hql.append("       ) ");

        hql.append("      ) ");

        // True as soon as one calendar day satisfies every condition.
        return !dao.namedQuery(hql.toString(), hql.toNamedParameters()).isEmpty();
    }

    /**
     * Checks whether any day in the forward window passes the base filters plus, when
     * respeitaLimiteCapacidade is true, the capacity rule. With the flag false, the result equals
     * existeCalendario for the same arguments.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean existeCalendarioComCapacidade(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, boolean respeitaLimiteCapacidade, Restricao restricao, Double consumo, Integer nrDiasLimite) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("SELECT catd ");
        hql.append(" FROM CalendarioTurnoDia catd ");
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append("INNER JOIN catd.calendarioTurno catu ");
            hql.append("INNER JOIN catu.calendarioSetor caset ");
            hql.append("INNER JOIN caset.pontoProgramacao popr ");
            hql.append("INNER JOIN popr.pontosLinhas as poli ");
            hql.append("INNER JOIN poli.linha as linha ");
        }
        hql.append(" WHERE 1=1 ");

        // PERIODO: DATA INICIAL ATE O NUMERO DE DIAS LIMITE
        hql.append(" AND  catd.dtCalendarioTurnoDia between :dataInicial ", dataInicial);
        hql.append(" AND  :dataFinal ", dataInicial.plusDays(nrDiasLimite));

        // ENTRE OS DOIS CALENDARIOS DEVEM SER ATIVOS
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.dmSituacao = 'A' ");
        hql.append(" AND catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' ");
        // MESMA OPERACAO
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.operacao.id = :idOperacao ", opProgramacao.getOperacao().getIdOperacao());
        // MESMA EMPRESA
        hql.append(" AND catd.calendarioTurno.calendarioSetor.empresa.cdEmpresa = :cdEmpresa ", opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
        // TURNO DE DESTINO SELECIONADO
        if (restricao.getTurnoDestino() != null) {
            hql.append(" AND catd.calendarioTurno.turno.id = :idTurno ", restricao.getTurnoDestino().getIdTurno());
        }
        // PONTO DE DESTINO SELECIONADO
        if (restricao.getPontoProgramacaoDestino() != null) {
            hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.id = :idPontoProg ", restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
        }
        // LINHA INFORMADA
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append(" AND linha.id = :idLinha ", restricao.getLinhaProducaoCorrente().getIdLinha());
        }
        // MESMAS MAQUINAS
        if (CollectionsUtil.isNotEmpty(maquinas)) {
            hql.append(" AND EXISTS ( FROM PontoProgramacao poprog2 ");
            hql.append("	 INNER JOIN poprog2.pontosMaquinas poma ");
            hql.append("	 INNER JOIN poma.maquina maq ");
            hql.append("	WHERE poprog2.id = catd.calendarioTurno.calendarioSetor.pontoProgramacao.id ");
            hql.append(" 	 AND maq.id in ( :idsMaquinas ) ", extractIdsMaquinas(maquinas));
            hql.append("            ) ");
        }
        // CAPACIDADE DISPONIVEL
        if (respeitaLimiteCapacidade) {
            // Same two-branch rule as in the list query: programmed sum strictly below capacity,
            // or no programming and capacity above zero.
            hql.append("and    ( ");
            hql.append("	    (");
            hql.append("		 (");
            hql.append("		  select sum(prtd.qtProgramada) ");
            hql.append("		  from   ProgramacaoTurnoDia prtd ");
            hql.append("		  where  prtd.calendarioTurnoDia = catd ");
            hql.append("		 ) is not null ");
            hql.append("		 and ");
            hql.append("		 ( ( (");
            hql.append("				  select sum(prtd.qtProgramada) ");
            hql.append("				  from   ProgramacaoTurnoDia prtd ");
            hql.append("				  where  prtd.calendarioTurnoDia = catd ");
            hql.append("				 ) ");
            hql.append(				"				) < catd.qtCapacidade ");
            hql.append(				"				) ");
            hql.append("		 ) ");
            hql.append("		or");
            hql.append("		(");

            hql.append("		 ( catd.qtCapacidade > 0 ) ");

            hql.append("		 and ");

            hql.append("    	 (");
            hql.append("    	  select sum(prtd.qtProgramada) ");
            hql.append("          from   ProgramacaoTurnoDia prtd ");
            hql.append("    	  where  prtd.calendarioTurnoDia = catd ");
            hql.append("    	 ) is null ");

            hql.append("    	)");
            hql.append("      )");
        }

        // Any single qualifying day makes the check succeed.
        return !dao.namedQuery(hql.toString(), hql.toNamedParameters()).isEmpty();
    }

    /**
     * Checks only the base filters: window, active status, operation, company, optional turn,
     * point and line, and machines. It can therefore tell whether any calendar exists at all
     * before the narrower rules are applied.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean existeCalendario(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("SELECT catd ");
        hql.append(" FROM CalendarioTurnoDia catd ");
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append("INNER JOIN catd.calendarioTurno catu ");
            hql.append("INNER JOIN catu.calendarioSetor caset ");
            hql.append("INNER JOIN caset.pontoProgramacao popr ");
            hql.append("INNER JOIN popr.pontosLinhas as poli ");
            hql.append("INNER JOIN poli.linha as linha ");
        }
        hql.append(" WHERE 1=1 ");

        // PERIODO: DATA INICIAL ATE O NUMERO DE DIAS LIMITE
        hql.append(" AND  catd.dtCalendarioTurnoDia between :dataInicial ", dataInicial);
        hql.append(" AND  :dataFinal ", dataInicial.plusDays(nrDiasLimite));

        // ENTRE OS DOIS CALENDARIOS DEVEM SER ATIVOS
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.dmSituacao = 'A' ");
        hql.append(" AND catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' ");
        // MESMA OPERACAO
        hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.operacao.id = :idOperacao ", opProgramacao.getOperacao().getIdOperacao());
        // MESMA EMPRESA
        hql.append(" AND catd.calendarioTurno.calendarioSetor.empresa.cdEmpresa = :cdEmpresa ", opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
        // TURNO DE DESTINO SELECIONADO
        if (restricao.getTurnoDestino() != null) {
            hql.append(" AND catd.calendarioTurno.turno.id = :idTurno ", restricao.getTurnoDestino().getIdTurno());
        }
        // PONTO DE DESTINO SELECIONADO
        if (restricao.getPontoProgramacaoDestino() != null) {
            hql.append(" AND catd.calendarioTurno.calendarioSetor.pontoProgramacao.id = :idPontoProg ", restricao.getPontoProgramacaoDestino().getIdPontoProgramacao());
        }
        // LINHA INFORMADA
        if (restricao.getLinhaProducaoCorrente() != null) {
            hql.append(" AND linha.id = :idLinha ", restricao.getLinhaProducaoCorrente().getIdLinha());
        }
        // MESMAS MAQUINAS
        if (CollectionsUtil.isNotEmpty(maquinas)) {
            hql.append(" AND EXISTS ( FROM PontoProgramacao poprog2 ");
            hql.append("	 INNER JOIN poprog2.pontosMaquinas poma ");
            hql.append("	 INNER JOIN poma.maquina maq ");
            hql.append("	WHERE poprog2.id = catd.calendarioTurno.calendarioSetor.pontoProgramacao.id ");
            hql.append(" 	 AND maq.id in ( :idsMaquinas ) ", extractIdsMaquinas(maquinas));
            hql.append("            ) ");
        }

        // An empty result means no active calendar day for this operation and company falls in the
        // window under the given restrictions.
        return !dao.namedQuery(hql.toString(), hql.toNamedParameters()).isEmpty();
    }

    /**
     * Builds the machines that can serve every operational step of the programming by intersecting
     * each step's machine list. The first list seeds the result and each later list keeps only the
     * machines present in both. If the intersection becomes empty partway through, it stays
     * empty. With no operational steps, the result is an empty list.
     */
    public List<Maquina> getMaquinasParaOperacoesProgramacao(OpProgramacao opProgramacao) {
        List<Maquina> maquinas = new ArrayList<>();
        // A flag is used instead of testing the list for emptiness. Once the intersection empties,
        // a later step must not reseed it from its own machines.
        boolean primeiraOperacao = true;

        for (OpOperacional opop : opProgramacao.getOperacionais()) {
            List<Maquina> maquinasOpOperacional = maquinaOperacaoBO.getMaquinasParaOperacao(opop.getOperacao());
            // Any step whose operation has no machines aborts the whole call with a business
            // error, even if earlier steps had machines. The message names the operation by code
            // and name.
            if (CollectionsUtil.isEmpty(maquinasOpOperacional)) {
                throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_MAQUINA_OPERACAO_DEFINIDA_PARA_OPERACAO")
                        + "\n\n" + DefaultMessages.get("OPERACAO") + ": " + opop.getOperacao().getCdOperacao() + "-" + opop.getOperacao().getNmOperacao());
            } else {
                if (primeiraOperacao) {
                    maquinas.addAll(maquinasOpOperacional);
                    primeiraOperacao = false;
                } else {
                    // retainAll keeps the machines for which Maquina.equals finds a match, in the
                    // order of the first step's list. For example, {A,B,C} then {B,C,D} gives
                    // {B,C}, and a third step of {D} gives an empty list.
                    maquinas.retainAll(maquinasOpOperacional);
                }
            }
        }

        return maquinas;
    }

    /**
     * Collects the ids of the given machines for the IN parameter; repeated ids collapse into one
     * entry. Callers pass it only lists they have checked to be non-empty.
     */
    private Set<Integer> extractIdsMaquinas(List<Maquina> maquinas) {
        Set<Integer> set = new HashSet<>();

        for (Maquina maq : maquinas) {
            set.add(maq.getIdMaquina());
        }

        return set;
    }

}
