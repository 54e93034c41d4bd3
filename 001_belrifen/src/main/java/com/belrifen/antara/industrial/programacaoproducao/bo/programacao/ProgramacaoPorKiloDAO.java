package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * DAO para a programação de produção por peso.
 *
 */
@AntaraRepository
public class ProgramacaoPorKiloDAO extends GenericDAOHibernate<Object, Serializable> {

    public ProgramacaoPorKiloDAO(){
        super( Object.class );
    }

    @Resource
    private DaoManager          dao;

    /**
     * Busca a lista de pontos de programação, os quais podem ser programado de acordo com a OpProgramacao.
     * @param opProgramacao OpProgramacao a ser programada.
     * @return Lista de pontos que podem ser programados.
     *
     */
    public List<PontoProgramacao> buscaPontosPossiveis( OpProgramacao opProgramacao,
            Restricao restricao ) {

        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();
        hql.append( "select ponto from PontoProgramacao ponto " );

        // The joins are added only when a current line is given, because the line filter below
        // refers to their aliases.
        if ( restricao.getLinhaProducaoCorrente() != null ) {
            hql.append( "inner join ponto.pontosLinhas as poli " );
            hql.append( "inner join poli.linha as linha " );
        }

        // Parameters are appended in the same order as their placeholders; adding a condition
        // means adding its parameter at the same position.
        hql.append( "where ponto.dmSituacao = 'A' " ).append( "and   ponto.operacao = ? " );
        params.add( opProgramacao.getOperacao() );

        hql.append( "and   ponto.empresa = ? " );
        params.add( opProgramacao.getOrdemProducao().getEmpresa() );

        if ( restricao.getPontoProgramacaoDestino() != null ) {
            hql.append( "and   ponto = ? " );
            params.add( restricao.getPontoProgramacaoDestino() );
        }

        if ( restricao.getLinhaProducaoCorrente() != null ) {
            hql.append( "and   linha = ? " );
            params.add( restricao.getLinhaProducaoCorrente() );
        }

        // A point with no animal groups accepts any group; a point with groups must list the
        // order's group. The single parameter fills only the exists branch.
        hql.append( "and   (( exists ( select poga.idPontoGrupoAnimal  " )
                .append(
                        "                   from PontoGrupoAnimal poga  " )
                .append( "\t\t           where poga.pontoProgramacao = ponto " )
                .append( "\t\t           and poga.grupoAnimal = ? ))" )
                .append( "       or ( not exists ( select poga.idPontoGrupoAnimal  " )
                .append( "                      from PontoGrupoAnimal poga  " )
                .append( "\t\t              where poga.pontoProgramacao = ponto " )
                .append( "\t\t            ))) " );

        params.add( opProgramacao.getOrdemProducao().getAnimalBase()
                .getDetalheCaracteristicaPai() );

        // Same rule for tonality: a point with no tonalities accepts any.
        hql.append( "and   (( exists ( select poto.idPontoTonalidade " )
                .append( "                   from PontoTonalidade poto " )
                .append( "\t\t           where poto.pontoProgramacao = ponto " )
                .append( "\t\t           and poto.tonalidade = ? )) " )
                .append( "       or ( not exists ( select poto.idPontoTonalidade  " )
                .append( "                      from PontoTonalidade poto  " )
                .append( "\t\t              where poto.pontoProgramacao = ponto " )
                .append( "\t\t            ))) " );

        params.add( opProgramacao.getOrdemProducao().buscaTonalidade() );

        // Smaller capacity first, then code, so the result order is stable.
        hql.append( "order by ponto.qtCapacidade asc, ponto.cdPontoProgramacao" );

        return dao.query( hql.toString(), params.toArray() );
    }

    /**
     * Busca os calendários com capacidade disponível dos pontos informados,
     * ordenados da menor capacidade para a maior.
     *
     * @param opProgramacao OpProgramacao a ser programada.
     * @param pontosProgramacoes Pontos de programação possíveis.
     * @return Lista de CalendarioTurnoDia disponíveis para a OP.
     */

    public List<CalendarioTurnoDia> buscaCalendariosComCapacidadeDisponivel(
            OpProgramacao opProgramacao, List<PontoProgramacao> pontosProgramacoes,
            SentidoProgramacao sentidoProgramacao, LocalDate dataInicial, Restricao restricao ) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append( "select catd " );
        hql.append( "from   CalendarioTurnoDia catd " );

        if ( SentidoProgramacao.PROGRAMA_PARA_TRAS.equals( sentidoProgramacao ) ) {
            // The range runs from dataInicial to yesterday, with the bounds swapped when
            // dataInicial is later, so between always gets the lower bound first.
            hql.append( "where  catd.dtCalendarioTurnoDia between ? and ? " );
            // data anterior
            LocalDate data = new LocalDate().minusDays( 1 );

            // verifica se a data passada como parametro, não é anterior ao dia
            // anterior a hoje
            if ( data.isBefore( dataInicial ) ) {
                params.add( data );
                params.add( dataInicial );

            } else {
                // coloca a data passada como parametro no inicio da consulta
                params.add( dataInicial );
                // já faz a inversão e coloca o dia anterior a hoje como data final
                params.add( data );
            }

        } else {

            hql.append( "where  catd.dtCalendarioTurnoDia between ? and ? " );

            // limita o período a 60 dias a partir da data inicial, a fim
            // de que não seja percorrida toda a tabela
            params.add( dataInicial );
            params.add( dataInicial.plusDays( 60 ) );
        }

        if ( restricao.getTurnoDestino() != null ) {
            // pesquisa por turno
            hql.append( "and    catd.calendarioTurno.turno = ? " );
            params.add( restricao.getTurnoDestino() );
        }

        // pesquisa pontos compativeis
        HQLRangeParser parser = new HQLRangeParser();
        // Builds a comma-separated id list for the range parser; an empty point list gives an
        // empty string.
        String idsPontos = "";
        Iterator it = pontosProgramacoes.iterator();
        while ( it.hasNext() ) {
            PontoProgramacao pontoProgramacao = (PontoProgramacao) it.next();
            idsPontos += pontoProgramacao.getIdPontoProgramacao();

            if ( it.hasNext() ) {
                idsPontos += ",";
            }
        }
        parser.parse( "catd.calendarioTurno.calendarioSetor.pontoProgramacao.idPontoProgramacao",
                idsPontos, true );
        hql.append( " and " ).append( parser.hql() ).append( " " );

        hql.append( " and catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' " );

        hql.append( "and    catd.calendarioTurno.calendarioSetor.empresa.cdEmpresa = ? " )
                .append(
                        "and    catd.qtCapacidade >= ? " ).append( "and  catd.qtMinutos > 0 " )
                .append( "order by catd.qtCapacidade asc" );
        params.add( opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa() );

        // When the order is partly consumed the weight is prorated by the balance, e.g. weight
        // 1000, principal 50, balance 20 gives 20 per unit times 20, so 400. A principal of 0 or
        // less is treated as 1 to avoid division by zero, and a negative balance as 0.
        if ( opProgramacao.getOrdemProducao().getQtSaldo()
                .equals( opProgramacao.getOrdemProducao().getQtPrincipal() ) ) {
            params.add( opProgramacao.getVlPesoTeorico() );
        } else {
            // re-calcula o peso devido saldo da OP
            Double peso = opProgramacao.getVlPesoTeorico();
            if ( peso == null )
                peso = 0D;
            Double qtPrincipal = opProgramacao.getOrdemProducao().getQtPrincipal().doubleValue() <= 0 ? 1
                    : opProgramacao.getOrdemProducao().getQtPrincipal().doubleValue();
            Double saldo = opProgramacao.getOrdemProducao().getQtSaldo().doubleValue() < 0 ? 0
                    : opProgramacao.getOrdemProducao().getQtSaldo().doubleValue();

            Double pesoRecalculado = DecimalUtil.dividir( peso * saldo, qtPrincipal, 0 );

            params.add( pesoRecalculado );
        }

        return dao.query( hql.toString(), params.toArray() );
    }

    /**
     * Busca o calendário do ponto na data informada que tenha capacidade
     * para o peso teórico da OP.
     *
     * @param opProgramacao OpProgramacao a ser programada.
     * @param pontoProgramacao Ponto de programação.
     * @param data Data do calendário.
     * @return CalendarioTurnoDia encontrado ou null.
     */

    public CalendarioTurnoDia buscaCalendario(OpProgramacao opProgramacao,
            PontoProgramacao pontoProgramacao, LocalDate data ) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append( "select catd " );
        hql.append( "from   CalendarioTurnoDia catd " );

        hql.append( "where  catd.dtCalendarioTurnoDia = ? " );
        params.add( data );

        hql.append( " and catd.calendarioTurno.calendarioSetor.dmSituacao = 'A' " );
        hql.append( "and    catd.calendarioTurno.calendarioSetor.pontoProgramacao = ? " )
                .append(
                        "and    catd.calendarioTurno.calendarioSetor.empresa.cdEmpresa = ? " )
                .append( "and    catd.qtCapacidade >= ? " ).append( "order by catd.qtCapacidade asc" );
        params.add( pontoProgramacao );
        params.add( opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa() );
        // Unlike the range search, the full theoretical weight is used here with no proration by
        // balance.
        params.add( opProgramacao.getVlPesoTeorico() );

        // When more than one calendar matches, the one with the smallest capacity is returned.
        List<?> calendarios = dao.query( hql.toString(), params.toArray() );
        return calendarios.isEmpty() ? null : (CalendarioTurnoDia) calendarios.get( 0 );
    }
}
