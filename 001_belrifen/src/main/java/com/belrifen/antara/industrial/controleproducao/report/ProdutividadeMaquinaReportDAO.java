/*
 * Builds and runs one HQL report query over production entries (Informe) for a single company and
 * date range, then maps each row onto ProdutividadeMaquina by its column aliases. Optional filters
 * can narrow the result by machine, sector, shift, order type, rework and product characteristic.
 * queryProdutividade builds the query text and a named-parameter map side by side, and
 * appendDetalheSearch writes product subqueries into that same buffer. The other methods load a
 * single shift, with its items, or a single entity by id through the shared DaoManager.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquina;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorMaquinaFilter;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ProdutividadeMaquinaReportDAO {

    @Resource
    private DaoManager dao;

    /**
     * The filter's empresa must be non-null, because its code is read without a check. The date
     * option picks one column, and that same column is used both in the between clause and in the
     * ordering, so the two choices below must be kept in step.
     */
    public List<ProdutividadeMaquina> queryProdutividade(final ProdutividadePorMaquinaFilter filter) throws AntaraException, PersistenceMechanismException {

        final Map<String, Object> params = new HashMap<String, Object>();
        final StringBuffer hql = new StringBuffer();

        // Each alias is the property that the row is mapped onto in ProdutividadeMaquina, so
        // renaming one needs a matching property there. Nothing from inpe is selected, so distinct
        // folds back the extra rows that the left join on informesPessoas produces, one per linked
        // person.
        hql.append("select distinct empr.cdEmpresa as cdEmpresa ");
        hql.append("      ,seto.idOperacao as idOperacao ");
        hql.append("      ,seto.cdOperacao as cdOperacao ");
        hql.append("      ,seto.nmOperacao as nmOperacao ");
        hql.append("      ,maqu.idMaquina as idMaquina ");
        hql.append("      ,maqu.cdMaquina as cdMaquina ");
        hql.append("      ,maqu.nmMaquina as nmMaquina ");
        hql.append("      ,info.dtInforme as dtInformeDate ");
        hql.append("      ,turn.idTurno as idTurno ");
        hql.append("      ,turn.cdTurno as cdTurno ");
        hql.append("      ,turn.nmTurno as nmTurno ");
        hql.append("      ,info.dtInformeSaida as dtInformeSaidaDate ");
        hql.append("      ,info.dtInformeAjustada as dtInformeAjustadaDate ");
        hql.append("      ,info.nrMinTrabalhados as nrMinutosTrabalhados ");
        hql.append("      ,info.qtPeles as qtPeles ");
        hql.append("      ,info.nrVezes as nrVezes ");
        hql.append("      ,orpr.qtFator as qtFator ");
        hql.append("      ,evpa.dmSiglaMaquina as dmSiglaParadaMaquina ");
        hql.append("      ,opop.idOpOperacional as idOpOperacional ");
        hql.append("      ,orpr.qtPrincipal as qtPelesOp ");
        hql.append("      ,evpa.idEventoParada as idEventoParada ");
        hql.append("      ,evpa.nmEventoParada as nmEventoParada ");
        // This is the order's factor times the entry's pieces: qtFator 2 and qtPeles 50 give 100.
        hql.append("      ,(orpr.qtFator * info.qtPeles) as qtGerencialInforme ");
        // This is the size of the linked person collection plus one, so an entry with two linked
        // persons reports 3.
        hql.append("      ,(info.informesPessoas.size + 1) as qtOperarios ");
        hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
        // The OP's standard time is divided by the order's qtGerencial, or by 1 when that is zero
        // so there is no division by zero, and then multiplied by this entry's pieces times
        // factor. For example, 120 / 60 * (30 * 1) = 60. When there is no standard time, the ELSE
        // branch passes null through.
        hql.append("       ,(CASE WHEN opop.qtTempoPadrao is not null         ");
        hql.append("		THEN ((opop.qtTempoPadrao / ");
        hql.append("         (CASE WHEN orpr.qtGerencial != 0.0 THEN orpr.qtGerencial ELSE 1 END)) * ");
        hql.append("          (info.qtPeles * orpr.qtFator)) ");
        hql.append("		ELSE opop.qtTempoPadrao END) as qtTempoPadrao     ");
        hql.append("	  ,orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("	  ,oper.idOperacao as idOperacaoInforme ");
        hql.append("from Informe as info ");
        hql.append("inner join info.empresa as empr ");
        // Left joins keep entries that have no order, product, event, OP or operation, and those
        // columns come back null. The inner joins on empresa, maquina and turno drop any entry
        // that lacks one of them.
        hql.append("left join info.ordemProducao as orpr ");
        hql.append("left join orpr.produto prod ");
        hql.append("left join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("inner join info.maquina as maqu ");
        hql.append("inner join info.turno as turn ");
        hql.append("left join info.eventoParada evpa ");
        hql.append("left join info.informesPessoas inpe ");
        hql.append("left join info.opOperacional opop ");
        hql.append("left join info.operacao oper ");
        hql.append("left join maqu.setor seto ");
        // Every later condition is appended with a leading " and", so it depends on this where
        // clause already being present.
        hql.append("where empr.cdEmpresa = :cdEmpresa ");

        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // Any other option, null included, falls back to dtInforme.
        if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA == filter.getOpcaoDtInforme()) {
            hql.append("  and info.dtInformeAjustada ");
        } else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA == filter.getOpcaoDtInforme()) {
            hql.append("  and info.dtInformeSaida ");
        } else {
            hql.append("  and info.dtInforme "); //Data Informe
        }
        hql.append(" between :dataInicial and :dataFinal ");
        params.put("dataInicial", filter.getDataInicial());
        params.put("dataFinal", filter.getDataFinal());

        //MAQUINAS
        HQLRangeParser parser = new HQLRangeParser();
        // Each filter that is present creates a fresh HQLRangeParser and adds its hql() as one
        // more AND condition. Only the sector call passes true as the third argument.
        if (filter.hasMaquinas()) {
            parser = new HQLRangeParser();
            parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false, HQLRangeParser.Operator.OR);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        //SETORES
        if (filter.hasSetores()) {
            parser = new HQLRangeParser();
            // Sector codes are compared with seto.cdOperacao, where seto is the setor of the
            // selected machine.
            parser.parse("seto.cdOperacao", filter.getCdsSetores(), true, HQLRangeParser.Operator.OR);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        //TURNOS
        if (filter.hasTurnos()) {
            parser = new HQLRangeParser();
            parser.parse("turn.cdTurno", filter.getCdsTurnos(), false, HQLRangeParser.Operator.OR);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        //TIPOS OP
        if (StringUtils.isNotBlank(filter.getCdsTiposOPs())) {
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPs(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        //RETRABALHO
        if (SimNao.NAO.equals(filter.getConsideraRetrabalho())) {
            // This condition is added only when the filter says NAO. It keeps entries with no OP
            // or a null dmRetrabalho, plus those whose flag equals the filter value. SIM or null
            // adds no rework condition at all.
            hql.append(" and ( opop.dmRetrabalho is null OR opop.dmRetrabalho = :retrabalho ) ");
            params.put("retrabalho", filter.getConsideraRetrabalho());
        }

        // GRUPO DE ARTIGOS
        appendDetalheSearch(hql, filter.getCdsGruposArtigos(), CaracteristicaEnum.GRUPO_ARTIGO);

        // CODIGOS ANIMAIS BASES
        appendDetalheSearch(hql, filter.getCdsAnimaisBases(), CaracteristicaEnum.ANIMAL_BASE);

        //ORDER BY
        String txTipoData = "info.dtInforme";
        // This repeats the column choice made for the between clause above.
        if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA == filter.getOpcaoDtInforme()) {
            txTipoData = "info.dtInformeAjustada";
        } else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA == filter.getOpcaoDtInforme()) {
            txTipoData = "info.dtInformeSaida";
        }
        // There is no leading space here, so every earlier append must end with a space.
        hql.append("order by empr.cdEmpresa, seto.cdOperacao, maqu.cdMaquina, " + txTipoData + ", turn.cdTurno ");

        // Every key in params has to match a :name in the query text.
        return dao.namedQuery(ProdutividadeMaquina.class, hql.toString(), params);
    }

    /**
     * Narrows prod.cdProduto to products that carry the given characteristic with a detail code
     * matched by cdCaracteristica. Because prod comes from a left join, an entry with no product
     * cannot satisfy the in condition and drops out. Two calls add two independent subqueries that
     * are ANDed together.
     */
    public void appendDetalheSearch(final StringBuffer hql, final String cdCaracteristica, final CaracteristicaEnum caracteristica) {
        if (StringUtils.isBlank(cdCaracteristica)) {
            return;
        }

        HQLRangeParser parser = new HQLRangeParser();
        hql.append(" and prod.cdProduto in ");
        hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
        hql.append(" inner join prde2.produto as prod2 ");
        hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
        hql.append(" inner join prde2.caracteristica as cara2 ");
        // The characteristic id is written into the text, not bound as a parameter: an id of 5
        // gives "cara2.idCaracteristica = 5".
        hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
        parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
        hql.append(" and " + parser.hql() + " ) ");
    }

    /**
     * Fetch-joins the shift items so they are loaded in the same query; the left join keeps a
     * shift with no items, which then has an empty item collection.
     */
    public Turno queryTurno(final Integer idTurno) throws PersistenceMechanismException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select turn ");
        hql.append("from Turno as turn ");
        hql.append("left join fetch turn.turnosItens as tuit ");
        // The single ? is bound positionally from idTurno in the uniqueResult call.
        hql.append("where turn.idTurno = ? ");
        hql.append("order by turn.idTurno, tuit.nrDiaInicio ");

        final Turno turno = (Turno) dao.uniqueResult(hql.toString(), idTurno);
        dao.initialize(turno.getTurnosItens());

        return turno;
    }

    /**
     * These four methods load by primary key, and they take the same ids the report query selects:
     * idOpOperacional, idMaquina, idOperacao and idOrdemProducao.
     */
    public OpOperacional getOpOperacional(final Integer idOpOperacional) {
        return dao.load(OpOperacional.class, idOpOperacional);
    }

    public Maquina getMaquina(final Integer idMaquina) {
        return dao.load(Maquina.class, idMaquina);
    }

    public Operacao getOperacao(final Integer idOperacao) {
        return dao.load(Operacao.class, idOperacao);
    }

    public OrdemProducao getOrdemProducao(final Integer idOrdemProducao) {
        return dao.load(OrdemProducao.class, idOrdemProducao);
    }
}
