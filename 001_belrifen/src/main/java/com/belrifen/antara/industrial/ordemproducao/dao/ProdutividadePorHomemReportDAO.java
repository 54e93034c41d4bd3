/*
 * Builds HQL queries over production reports (Informe). One query returns productivity rows for
 * people, machines and sectors within a date range. The other loads Pessoa records for a code
 * range. Each method assembles its query text in a buffer and uses HQLRangeParser to turn
 * code-range strings into a condition appended to the where clause. It then runs the text and its
 * positional parameters through the injected DaoManager.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeHomemMaquinaView;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorHomemReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * DAO responsavel pela consulta ao report de Produtividade por Homem
 */
@AntaraRepository
public class ProdutividadePorHomemReportDAO {

    @Resource
    private DaoManager dao;

    /**
     * Report que retorna detalhes da produtividade de homens e/ou maquinas/setores
     *
     * @param filter
     * @return
     * @throws AntaraException
     */
    public List<ProdutividadeHomemMaquinaView> reportProdutividadeHomemMaquina(final ProdutividadePorHomemReportFilter filter) throws AntaraException {
        // Positional parameters, bound in order to the ? placeholders. Only the two dates are ever
        // added, because the range condition goes into the query as text.
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        // qtTempoPadrao scales the operation's standard time from the order's principal quantity
        // to the pieces reported: a standard time of 120 for a principal quantity of 60, with 30
        // pieces reported, gives 120 / 60 * 30 = 60. PontoMaquina is joined with a comma and tied
        // to the report's machine only by the first where condition, so a machine with several
        // points yields one row per point. The sector must also be the origin operation of the
        // operation's entry for the report's company.
        hql.append(
                  "select distinct setor as setor " +
                "\t           ,pess as pessoa " +
				"\t           ,maqu as maquina " +
				"\t           ,info.operacao as operacao " +
				"\t           ,info.qtPeles as qtPeles " +
				"\t           ,unme as unidadeMedida " +
				"\t           ,(opop.qtTempoPadrao / orpr.qtPrincipal * info.qtPeles) as qtTempoPadrao " +
				"\t           ,info.nrVezes as nrVezes " +
				"\t           ,evpa as eventoParada " +
				"\t           ,info.nrMinTrabalhados as nrMinTrabalhados " +
				"\t           ,info.dtInforme as dtInforme " +
				"\t           ,info.dtInformeSaida as dtInformeSaida " +
				"\t           ,ponto as pontoProgramacao " +
				"\t           ,info as informe " +
                " from      Informe               as info  "+
                "inner join info.opOperacional    as opop  "+
                "inner join info.operacao         as oper  "+
                "inner join info.pessoa           as pess  "+
                "inner join info.maquina          as maqu  "+
                "inner join info.ordemProducao    as orpr  "+
                "inner join orpr.unidadeMedida    as unme  " +
                " left join info.eventoParada     as evpa  "+

                " inner join oper.operacoesEmpresas operem " +
                "          ,PontoMaquina          as poma  "+

                "inner join poma.pontoProgramacao as ponto "+
                "inner join ponto.operacao        as setor "+

                "where 1 = 1 "+
                "and poma.maquina.idMaquina = maqu.idMaquina "+
                "and operem.empresa = info.empresa "+
                "and setor = operem.operacaoOrigem "+
                "and info.dtInforme between ? and ? ");

        // Order matters: the initial date fills the first ? of the between and the final date
        // fills the second.
        params.add(filter.getDateInicial());
        params.add(filter.getDateFinal());

        HQLRangeParser parser = new HQLRangeParser();

        // Machine and sector codes go into the same parser, and a single hql() call returns one
        // expression covering both. The two calls pass different third arguments.
        parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
        parser.parse("setor.cdOperacao", filter.getCdsSetores(), true);

        hql.append(" and ").append(parser.hql()).append(" ");

        final List<ProdutividadeHomemMaquinaView> result = dao.query(ProdutividadeHomemMaquinaView.class, hql.toString(), params.toArray());
        return result;
    }

    /**
     * Retorna uma lista de pessoas funcionarios para o intervalo informado
     * @param cdsFuncionarios
     * @return
     * @throws AntaraException
     */
	public List<Pessoa> getCdsFuncionarios(final String cdsFuncionarios) throws AntaraException {
		// Stays empty, because the code range is written into the where clause as text. The query
		// therefore runs with no bound parameters.
		final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select func ");
        hql.append("from Pessoa as func ");

        final HQLRangeParser parser = new HQLRangeParser();

        parser.parse("func.cdPessoa", cdsFuncionarios, true);
        hql.append(" where ").append(parser.hql()).append(" ");

        // Untyped query call; the select returns whole Pessoa entities.
        final List<Pessoa> result = this.dao.query(hql.toString(), params.toArray());
        return result;
	}
}
