/*
 * Reads and writes title history records for payable and receivable parcels, and lists the parcels
 * that a history screen can act on. The report query and the two parcel queries each build HQL
 * text clause by clause from a HistoricoTituloFilter, collecting named parameters in a map that is
 * run by namedQuery. Each parcel query runs twice, once for parcels with no history and once for
 * parcels through their latest history, and concatenates the two lists. The save methods attach
 * one history template to every parcel id they are given and copy its carrier, cash-flow account,
 * event, due date and note onto the parcel. Every read then calls initialize on the associations
 * that callers are expected to use.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.enums.OpcaoDataEnum;
import com.belrifen.antara.enums.PagarReceberTodosEnum;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.HistoricoTituloFilter;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaBancaria;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * DAO for HistoricoTitulo built on the query, save, flush, evict and initialize helpers inherited
 * from HibernateDaoManager.
 */
@AntaraService
@SuppressWarnings("unchecked")
public class HistoricoTituloDaoImpl extends HibernateDaoManager implements
        HistoricoTituloDao {

    public HistoricoTituloDaoImpl() {
    }

    @Override
    public HistoricoTitulo get(Integer id) {
        // Loads by id and then initializes the associations listed in initializeHistoricoTitulo,
        // the same treatment every list query below gives its results.
        HistoricoTitulo historicoTitulo = load(HistoricoTitulo.class, id);
        initializeHistoricoTitulo(historicoTitulo);
        return historicoTitulo;
    }

    @Override
    public List<HistoricoTitulo> queryByExample(HistoricoTitulo example) {
        // The example is matched through the inherited queryByExample, which receives the four
        // property names in the array, and each match is then initialized like the result of get.
        List<HistoricoTitulo> result = queryByExample(HistoricoTitulo.class,
                example, new String[]{"dmTipoTitulo", "tituloParcelaPagar",
                        "tituloParcelaReceber", "dtHistoricoTitulo"});

        for (HistoricoTitulo historicoTitulo : result) {
            initializeHistoricoTitulo(historicoTitulo);
        }

        return result;
    }

    /**
     * A history points at a payable parcel or a receivable parcel, and initialize is called along
     * the chain parcel, title, supplier or customer for whichever side is set.
     */
    private void initializeHistoricoTitulo(HistoricoTitulo historicoTitulo) {
        initialize(historicoTitulo.getComando());
        initialize(historicoTitulo.getPortador());
        initialize(historicoTitulo.getContaFluxo());

        // The null checks are needed because the getter chain would throw NullPointerException on
        // the side the history does not use.
        if (historicoTitulo.getTituloParcelaPagar() != null) {
            initialize(historicoTitulo.getTituloParcelaPagar());
            initialize(historicoTitulo.getTituloParcelaPagar().getTituloPagar());
            initialize(historicoTitulo.getTituloParcelaPagar().getTituloPagar().getFornecedor());
        }
        if (historicoTitulo.getTituloParcelaReceber() != null) {
            initialize(historicoTitulo.getTituloParcelaReceber());
            initialize(historicoTitulo.getTituloParcelaReceber().getTituloReceber());
            initialize(historicoTitulo.getTituloParcelaReceber().getTituloReceber().getCliente());
        }
    }
    // Queries para o Relatorio do Historico do Titulo----------------------------

    @Override
    public List<HistoricoTitulo> queryHistoricoTituloReport(HistoricoTituloFilter filter) {

        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> param = new HashMap<String, Object>();

        hql.append("select hiti ");
        hql.append("from HistoricoTitulo as hiti ");
        hql.append("left join hiti.portador as porta ");
        hql.append("left join hiti.tituloParcelaPagar as tipp ");
        hql.append("left join tipp.tituloPagar as tipa ");
        hql.append("left join tipa.empresa emprp ");
        hql.append("left join tipa.fornecedor as forn ");
        hql.append("left join hiti.tituloParcelaReceber as tipr ");
        hql.append("left join tipr.tituloReceber as tire ");
        hql.append("left join tire.empresa emprr ");
        hql.append("left join tire.cliente as clie ");
        // The always-true condition lets every optional clause below begin with "and" without
        // tracking whether it is the first one.
        hql.append("where 1 = 1 ");
        //Data
        hql.append(" and hiti.dtHistoricoTitulo between :dtInicio and :dtfinal ");
        // The date range has no null check, so both bounds are bound on every call.
        param.put("dtInicio", filter.getDtInicial());
        param.put("dtfinal", filter.getDtFinal());
        //Empresa
        if (filter.getEmpresaLogada() != null) {
            // Each company condition lets through rows from the other side. A receivable history
            // has no payable title, so the first test passes on "tipa is null", and only the
            // second one checks the company.
            hql.append(" and (tipa is null or emprp.cdEmpresa = :cdEmpresa ) ");
            hql.append(" and (tipr is null or emprr.cdEmpresa = :cdEmpresa ) ");
            param.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());
        }

        //Tipo PagarReceberTodos
        if (filter.getPagarReceberTodosEnum().equals(PagarReceberTodosEnum.PAGAR)) {
            // Example: for PAGAR with nrTitulo " 123 " and nrParcelaTitulo "2", this branch
            // appends "tipp is not null", an equality on tipa.nrTituloFornecedor bound to "123",
            // and an equality on tipp.nrParcela bound to "2". The values are trimmed before
            // binding.
            hql.append(" and tipp is not null ");
            if (StringUtils.isNotEmpty(filter.getNrTitulo())) {
                hql.append(" and tipa.nrTituloFornecedor = :nrTitulo");
                param.put("nrTitulo", filter.getNrTitulo().trim());
            }
            if (StringUtils.isNotEmpty(filter.getNrParcelaTitulo())) {
                hql.append(" and tipp.nrParcela = :nrParcela");
                param.put("nrParcela", filter.getNrParcelaTitulo().trim());
            }
        }
        // On the receivable side the title number goes through HQLRangeParser instead of an
        // equality, so its syntax is whatever that parser accepts, and the field is passed without
        // trimming.
        if (filter.getPagarReceberTodosEnum().equals(PagarReceberTodosEnum.RECEBER)) {
            hql.append(" and tipr is not null ");
            if (StringUtils.isNotEmpty(filter.getNrTitulo())) {
                HQLRangeParser parser = new HQLRangeParser();
                parser.parse("tire.nrTituloReceber", filter.getNrTitulo(), true);
                hql.append(" and ").append(parser.hql()).append(" ");
                // Unlike the PAGAR branch, the parcel number is applied here only when a title
                // number was also given.
                if (StringUtils.isNotEmpty(filter.getNrParcelaTitulo())) {
                    hql.append(" and tipr.nrParcelaReceber = :nrParcela");
                    param.put("nrParcela", filter.getNrParcelaTitulo().trim());
                }
            }
        }

        //Fornecedores / Clientes
        HQLRangeParser parser = new HQLRangeParser();
        if (!filter.getPagarReceberTodosEnum().equals(PagarReceberTodosEnum.TODOS)) {
            if (filter.getPagarReceberTodosEnum().equals(PagarReceberTodosEnum.PAGAR)) {
                parser.parse("forn.cdPessoa", filter.getCdsPessoas(), true);
            }
            if (filter.getPagarReceberTodosEnum().equals(PagarReceberTodosEnum.RECEBER)) {
                parser.parse("clie.cdPessoa", filter.getCdsPessoas(), true);
            }
        }
        //Portadores
        if (StringUtils.isNotBlank(filter.getPortadores())) {
            // Person codes and carrier codes go into the same parser instance, and its hql()
            // output is appended once, after a single "and".
            parser.parse("porta.cdPortador", filter.getPortadores(), true);
        }
        hql.append(" and ").append(parser.hql()).append(" ");

        //Ordenacao
        if (filter.getPagarReceberTodosEnum().equals(PagarReceberTodosEnum.PAGAR)) {
            // Rows are ordered first by dmTipoTitulo, then by title number, parcel, date and id.
            hql.append("order by hiti.dmTipoTitulo, tipa.nrTituloFornecedor, tipp.nrParcela, hiti.dtHistoricoTitulo, hiti.id ");
        } else if (filter.getPagarReceberTodosEnum().equals(PagarReceberTodosEnum.RECEBER)) {
            hql.append("order by hiti.dmTipoTitulo, tire.nrTituloReceber, tipr.nrParcelaReceber, hiti.dtHistoricoTitulo, hiti.id ");
        } else {
            hql.append("order by hiti.dmTipoTitulo, tire.nrTituloReceber, tipr.nrParcelaReceber, tipa.nrTituloFornecedor, tipp.nrParcela, hiti.dtHistoricoTitulo, hiti.id ");
        }

        // Every history returned has its associations initialized, as in get.
        List<HistoricoTitulo> result = namedQuery(hql.toString(), param);
        for (HistoricoTitulo historicoTitulo : result) {
            initializeHistoricoTitulo(historicoTitulo);
        }
        return result;
    }


    @Override
    public void saveHistoricoTitulo(HistoricoTitulo historicoTitulo) {
        save(historicoTitulo);
    }

    @Override
    public List<TituloParcelaPagar> queryPagar(HistoricoTituloFilter filter) {
        // Returns payable parcels in two groups, first those with no history at all and then those
        // whose latest history passes the filter. The two groups cannot overlap, because the first
        // query excludes any parcel referenced by a history.
        StringBuffer hqlSemHistoricoTitulo = new StringBuffer();

        HashMap<String, Object> params = new HashMap<String, Object>();
        hqlSemHistoricoTitulo.append("select distinct tipp ");
        hqlSemHistoricoTitulo.append("from TituloParcelaPagar as tipp ");

        hqlSemHistoricoTitulo.append("inner join tipp.tituloPagar as tipa ");
        hqlSemHistoricoTitulo.append("inner join tipa.fornecedor as forn ");
        hqlSemHistoricoTitulo.append("inner join tipa.empresa as empr ");

        // These are inner joins, so this query only returns parcels whose title is linked to a
        // supplier note that has a financial event.
        hqlSemHistoricoTitulo.append("inner join tipa.titulosNotasFornecedores as tinf ");
        hqlSemHistoricoTitulo.append("inner join tinf.notaFornecedor as nofo ");
        hqlSemHistoricoTitulo.append("inner join nofo.eventoFinanceiro as evfi ");

        //somente titulos aceitos e finalizados (totalmente efetivado)
        hqlSemHistoricoTitulo.append("where tipp.dtAceite is not null ");
        // Here both conditions are on the parcel: it must have an acceptance date and its own
        // dmLancamentoEfetivado must be 'S'.
        hqlSemHistoricoTitulo.append("  and tipp.dmLancamentoEfetivado = 'S' ");

        //filtra empresa logada
        hqlSemHistoricoTitulo.append("  and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());

        //data inicial e final
        if (OpcaoDataEnum.EMISSAO.equals(filter.getTipoData())) {
            // tipoData EMISSAO filters on the title's issue date. Any other value, null included,
            // filters on the parcel's due date.
            hqlSemHistoricoTitulo.append("  and tipa.dtEmissao between :dtInicial and :dtFinal ");
        } else {
            hqlSemHistoricoTitulo.append("  and tipp.dtVencimento between :dtInicial and :dtFinal ");
        }

        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        //Somente os que nao possuem Historico
        hqlSemHistoricoTitulo.append("  and tipp.idTituloParcelaPagar not in (select hiti.tituloParcelaPagar ");
        // Parcels with any history are left out here and picked up by the second query through
        // their latest history.
        hqlSemHistoricoTitulo.append("                                       from HistoricoTitulo as hiti) ");

        //Filtros
        if (filter.getNrTitulo() != null && !"".equals(filter.getNrTitulo())) {
            hqlSemHistoricoTitulo.append("  and tipa.nrTituloFornecedor = :nrTituloFornecedor ");
            // The title number is bound as given, with no trim, for an exact match on
            // nrTituloFornecedor.
            params.put("nrTituloFornecedor", filter.getNrTitulo());
        }

        // The person codes are expanded by HQLRangeParser over forn.cdPessoa, the same way as in
        // the report query.
        if (filter.getCdsPessoas() != null && !"".equals(filter.getCdsPessoas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("forn.cdPessoa", filter.getCdsPessoas(), true);
            hqlSemHistoricoTitulo.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getPortador() != null) {
            // With no history yet, the carrier filter is tested on the parcel's own portador.
            hqlSemHistoricoTitulo.append("  and tipp.portador.cdPortador = :cdPortador ");
            params.put("cdPortador", filter.getPortador().getCdPortador());
        }

        if (filter.getContaFluxo() != null) {
            // The cash-flow filter is tested on the destination account of the supplier note's
            // financial event.
            hqlSemHistoricoTitulo.append("  and evfi.contaFluxoDestino.idContaFluxo = :idContaFluxo ");
            params.put("idContaFluxo", filter.getContaFluxo().getIdContaFluxo());
        }

        if (filter.getComando() != null) {
            // Parcels are matched only when a history of theirs carries the command.
            hqlSemHistoricoTitulo.append("  and tipp.idTituloParcelaPagar in (select hiti2.tituloParcelaPagar.idTituloParcelaPagar from HistoricoTitulo as hiti2 where hiti2.comando.idComando = :idComando) ");
            params.put("idComando", filter.getComando().getIdComando());
        }

        // This list is the one returned; the second query's rows are appended to it.
        List<TituloParcelaPagar> result = namedQuery(hqlSemHistoricoTitulo.toString(), params);

        //Todos os que possuem historico----------------------------------------
        StringBuffer hqlComHistoricoTitulo = new StringBuffer();

        // The second query starts from HistoricoTitulo, so carrier, cash-flow account and command
        // are tested on the history row rather than on the parcel.
        hqlComHistoricoTitulo.append("select distinct tipp ");
        hqlComHistoricoTitulo.append("from HistoricoTitulo as hiti ");
        hqlComHistoricoTitulo.append("inner join hiti.tituloParcelaPagar as tipp ");
        // The inner join on movimentosFornecedores limits this group to parcels that have at least
        // one supplier movement.
        hqlComHistoricoTitulo.append("inner join tipp.movimentosFornecedores as mofo ");
        hqlComHistoricoTitulo.append("inner join tipp.tituloPagar as tipa ");
        hqlComHistoricoTitulo.append("inner join tipa.fornecedor as forn ");
        hqlComHistoricoTitulo.append(" left join hiti.contaFluxo as cofl ");
        hqlComHistoricoTitulo.append(" left join hiti.portador as port ");
        hqlComHistoricoTitulo.append(" left join tipa.empresa as empr ");

        //somente titulos aceitos e finalizados (totalmente efetivado)
        hqlComHistoricoTitulo.append("where tipp.dtAceite is not null ");
        // In this query dmLancamentoEfetivado is read from the title instead of the parcel.
        hqlComHistoricoTitulo.append("  and tipa.dmLancamentoEfetivado = 'S' ");
        //Filtra empresa logada
        hqlComHistoricoTitulo.append("  and empr.cdEmpresa = :cdEmpresa ");
        // The params map is shared with the first query, so every key set there is still present
        // when this query runs. cdEmpresa and the dates are put again with the same values.
        params.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());

        //data inicial e final
        hqlComHistoricoTitulo.append("  and tipa.dtEmissao between :dtInicial and :dtFinal ");

        // This query always filters on the title's issue date, whatever tipoData holds.
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        if (filter.getNrTitulo() != null && !"".equals(filter.getNrTitulo())) {
            hqlComHistoricoTitulo.append("  and tipa.nrTituloFornecedor = :nrTituloFornecedor ");
            params.put("nrTituloFornecedor", filter.getNrTitulo());
        }

        if (filter.getCdsPessoas() != null && !"".equals(filter.getCdsPessoas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("forn.cdPessoa", filter.getCdsPessoas(), true);
            hqlComHistoricoTitulo.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getPortador() != null) {
            hqlComHistoricoTitulo.append("  and port.cdPortador = :cdPortador ");
            params.put("cdPortador", filter.getPortador().getCdPortador());
        }

        if (filter.getContaFluxo() != null) {
            hqlComHistoricoTitulo.append("  and cofl.idContaFluxo = :idContaFluxo ");
            params.put("idContaFluxo", filter.getContaFluxo().getIdContaFluxo());
        }

        if (filter.getComando() != null) {
            hqlComHistoricoTitulo.append("  and hiti.comando.idComando = :idComando ");
            params.put("idComando", filter.getComando().getIdComando());
        }

        // Keeps only the history with the highest id for each parcel. Example: a parcel with
        // histories 5 and 9 is joined to history 9 only, so a command filter that matches just
        // history 5 drops that parcel.
        hqlComHistoricoTitulo.append("  and hiti.idHistoricoTitulo in ( ");
        hqlComHistoricoTitulo.append("     select max(hiti1.idHistoricoTitulo) ");
        hqlComHistoricoTitulo.append("     from HistoricoTitulo as hiti1 ");
        hqlComHistoricoTitulo.append("     inner join  hiti1.tituloParcelaPagar as tipp1 ");
        hqlComHistoricoTitulo.append("     where tipp1.idTituloParcelaPagar = tipp.idTituloParcelaPagar ");
        hqlComHistoricoTitulo.append("     group by tipp1.idTituloParcelaPagar) ");

        // distinct leaves one row per parcel even if the joins to movements produce several.
        List<TituloParcelaPagar> resultComHistorico = namedQuery(hqlComHistoricoTitulo.toString(), params);

        //adiciona as duas listas
        result.addAll(resultComHistorico);
        // Parcels from both queries are initialized the same way: title, supplier, the opening
        // movement with its event and cash-flow account, and each index entry.
        for (TituloParcelaPagar tituloParcelaPagar : result) {
            initialize(tituloParcelaPagar.getTituloPagar());
            initialize(tituloParcelaPagar.getTituloPagar().getFornecedor());
            initialize(tituloParcelaPagar.getMovimentoAbertura());
            if (tituloParcelaPagar.getMovimentoAbertura() != null) {
                initialize(tituloParcelaPagar.getMovimentoAbertura().getEventoFinanceiro());
                initialize(tituloParcelaPagar.getMovimentoAbertura().getContaFluxo());
            }
            // Every TituloParcelaPagarIdx in the collection is initialized.
            for (TituloParcelaPagarIdx tippIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
                initialize(tippIdx);
            }
        }

        return result;
    }

    @Override
    public List<TituloParcelaReceber> queryReceber(HistoricoTituloFilter filter) {
        // Receivable counterpart of queryPagar: parcels with no history, then parcels through
        // their latest history. Both queries require an effected title, the logged company, and a
        // situation other than PAGO_TOTAL.
        StringBuffer hqlSemHistoricoTitulo = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        hqlSemHistoricoTitulo.append("select distinct tipr ");
        hqlSemHistoricoTitulo.append("from TituloParcelaReceber as tipr ");
        hqlSemHistoricoTitulo.append("inner join tipr.tituloReceber as tire ");
        hqlSemHistoricoTitulo.append("inner join tire.empresa as empr ");
        hqlSemHistoricoTitulo.append("inner join tire.cliente as clie ");
        // Notes, their events and customer movements are left joins here, so titles without a
        // customer note are still returned by this query.
        hqlSemHistoricoTitulo.append(" left join tire.titulosNotasClientes as tinc ");
        hqlSemHistoricoTitulo.append(" left join tinc.notaCliente as nocl ");
        hqlSemHistoricoTitulo.append(" left join nocl.eventoFinanceiro as evfi ");
        hqlSemHistoricoTitulo.append(" left join tipr.movimentosClientes as mocl ");
        hqlSemHistoricoTitulo.append(" left join mocl.eventoFinanceiro as evfi2 ");

        //somente titulos finalizados (totalmente efetivado)
        hqlSemHistoricoTitulo.append("where tire.dmLancamentoEfetivado = 'S' ");

        //Filtra Empresa Logada
        hqlSemHistoricoTitulo.append("  and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());

        //data inicial e final
        if (OpcaoDataEnum.EMISSAO.equals(filter.getTipoData())) {
            hqlSemHistoricoTitulo.append("  and tire.dtEmissao between :dtInicial and :dtFinal ");
        } else {
            hqlSemHistoricoTitulo.append("  and tipr.dtVencimento between :dtInicial and :dtFinal ");
        }

        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        hqlSemHistoricoTitulo.append("  and tipr.dmSituacao <> :dmSituacao ");
        // The excluded situation is the value of SituacaoTituloParcelaPagarEnum.PAGO_TOTAL,
        // compared with the receivable parcel's dmSituacao.
        params.put("dmSituacao", SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue());

        //Somente os que nao possuem Historico
        hqlSemHistoricoTitulo.append("  and tipr.idTituloParcelaReceber not in (select hiti.tituloParcelaReceber ");
        hqlSemHistoricoTitulo.append("                                        from HistoricoTitulo as hiti) ");

        //Filtros
        if (filter.getNrTitulo() != null && !"".equals(filter.getNrTitulo())) {
            hqlSemHistoricoTitulo.append("  and tire.nrTituloReceber = :nrTitulo ");
            // The title number is bound as an Integer, so a non-numeric value makes parseInt throw
            // NumberFormatException before any query runs.
            params.put("nrTitulo", Integer.parseInt(filter.getNrTitulo()));
        }

        if (filter.getCdsPessoas() != null && !"".equals(filter.getCdsPessoas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsPessoas(), true);
            hqlSemHistoricoTitulo.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getPortador() != null) {
            hqlSemHistoricoTitulo.append("  and tipr.portador.cdPortador = :cdPortador ");
            params.put("cdPortador", filter.getPortador().getCdPortador());
        }

        if (filter.getContaFluxo() != null) {
            // The account is matched on the note's event. When the title has no note event, it is
            // matched on the event of a customer movement instead.
            hqlSemHistoricoTitulo.append("  and (evfi.contaFluxoDestino.idContaFluxo = :idContaFluxo ");
            hqlSemHistoricoTitulo.append("   or (evfi is null and evfi2.contaFluxoDestino.idContaFluxo = :idContaFluxo)) ");
            params.put("idContaFluxo", filter.getContaFluxo().getIdContaFluxo());
        }

        if (filter.getComando() != null) {
            hqlSemHistoricoTitulo.append("  and tipr.idTituloParcelaReceber in (select hiti2.tituloParcelaReceber.idTituloParcelaReceber from HistoricoTitulo as hiti2 where hiti2.comando.idComando = :idComando) ");
            params.put("idComando", filter.getComando().getIdComando());
        }

        // This list is the one returned; the rows from the second query are appended to it.
        List<TituloParcelaReceber> result = namedQuery(hqlSemHistoricoTitulo.toString(), params);

        //Todos os que possuem historico----------------------------------------
        StringBuffer hqlComHistoricoTitulo = new StringBuffer();

        hqlComHistoricoTitulo.append("select distinct tipr ");
        hqlComHistoricoTitulo.append("from HistoricoTitulo as hiti ");
        hqlComHistoricoTitulo.append("inner join hiti.tituloParcelaReceber as tipr ");
        hqlComHistoricoTitulo.append("inner join tipr.movimentosClientes as mocl ");
        hqlComHistoricoTitulo.append("inner join tipr.tituloReceber as tire ");
        // portador is an inner join here, so parcels whose latest history has no carrier never
        // appear in this group, even when no carrier filter is set.
        hqlComHistoricoTitulo.append("inner join hiti.portador as port ");
        hqlComHistoricoTitulo.append("inner join tire.cliente as clie  ");
        hqlComHistoricoTitulo.append(" left join tire.empresa as empr ");
        hqlComHistoricoTitulo.append(" left join hiti.contaFluxo as cofl ");
        //somente titulos finalizados (totalmente efetivado)
        hqlComHistoricoTitulo.append("where tire.dmLancamentoEfetivado = 'S' ");

        //Empresa logada
        hqlComHistoricoTitulo.append("  and empr.cdEmpresa = :cdEmpresa ");
        // The params map carries over from the first query, and these puts rebind the same values.
        params.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());

        //Situacao
        hqlComHistoricoTitulo.append("  and tipr.dmSituacao <> :dmSituacao ");
        params.put("dmSituacao", SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue());

        hqlComHistoricoTitulo.append("  and tire.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        // o parametro nrTitulo ja foi informado na consulta anterior
        if (filter.getNrTitulo() != null && !"".equals(filter.getNrTitulo())) {
            // No put is needed here because the Integer nrTitulo put by the first query is still
            // in the shared map.
            hqlComHistoricoTitulo.append("  and tire.nrTituloReceber = :nrTitulo ");
        }

        if (filter.getCdsPessoas() != null && !"".equals(filter.getCdsPessoas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsPessoas(), true);
            hqlComHistoricoTitulo.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getPortador() != null) {
            hqlComHistoricoTitulo.append("  and port.cdPortador = :cdPortador ");
            params.put("cdPortador", filter.getPortador().getCdPortador());
        }

        if (filter.getComando() != null) {
            hqlComHistoricoTitulo.append("  and hiti.comando.idComando = :idComando ");
            params.put("idComando", filter.getComando().getIdComando());
        }

        if (filter.getContaFluxo() != null) {
            hqlComHistoricoTitulo.append("  and cofl.idContaFluxo = :idContaFluxo ");
            params.put("idContaFluxo", filter.getContaFluxo().getIdContaFluxo());
        }

        // As on the payable side, only the history with the highest id for each parcel is
        // considered, so the carrier, command and account filters test that latest row.
        hqlComHistoricoTitulo.append("  and hiti.idHistoricoTitulo in ( ");
        hqlComHistoricoTitulo.append("     select max(hiti1.idHistoricoTitulo) ");
        hqlComHistoricoTitulo.append("     from HistoricoTitulo as hiti1 ");
        hqlComHistoricoTitulo.append("     inner join  hiti1.tituloParcelaReceber as tipr1 ");
        hqlComHistoricoTitulo.append("     where tipr1.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
        hqlComHistoricoTitulo.append("     group by tipr1.idTituloParcelaReceber) ");

        List<TituloParcelaReceber> resultComHistorico = namedQuery(hqlComHistoricoTitulo.toString(), params);
        //adiciona as duas listas
        result.addAll(resultComHistorico);

        // Besides the title, customer and opening movement, the bank remittances, index entries
        // and commission entries of each parcel are initialized.
        for (TituloParcelaReceber tituloParcelaReceber : result) {
            initialize(tituloParcelaReceber.getTituloReceber());
            initialize(tituloParcelaReceber.getTituloReceber().getCliente());
            initialize(tituloParcelaReceber.getMovimentoAbertura());
            if (null != tituloParcelaReceber.getMovimentoAbertura()) {
                initialize(tituloParcelaReceber.getMovimentoAbertura().getEventoFinanceiro());
                initialize(tituloParcelaReceber.getMovimentoAbertura().getContaFluxo());
            }

            // Every RemessaBancaria of the parcel is initialized.
            for (RemessaBancaria reba : tituloParcelaReceber.getRemessasBancarias()) {
                initialize(reba);
            }

            for (TituloParcelaRecebIdx tiprIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
                initialize(tiprIdx);
            }

            for (TituloParcelaReceberComissao tprc : tituloParcelaReceber.getTitulosParcelasReceberComissoes()) {
                initialize(tprc);
            }
        }

        return result;
    }

    @Override
    public void saveHistoricoTituloPagar(HistoricoTitulo historicoTitulo, List<Integer> listPagar) {
        // Reuses the single historicoTitulo instance for every id in listPagar: it points it at
        // the parcel, saves and flushes it, copies its values onto the parcel, and finally evicts
        // it.
        for (Integer idTituloParcelaPagar : listPagar) {
            TituloParcelaPagar tituloParcelaPagar = get(TituloParcelaPagar.class, idTituloParcelaPagar);

            historicoTitulo.setTituloParcelaPagar(tituloParcelaPagar);

            // The id and data stamp are cleared on every pass because the same instance was
            // already saved for the previous parcel.
            historicoTitulo.setIdHistoricoTitulo(null);
            historicoTitulo.setDataStamp(null);
            save(historicoTitulo);
            // Flushing right after the save writes this history row before the instance is changed
            // for the next id.
            flush();

            if (historicoTitulo.getContaFluxo() != null && tituloParcelaPagar.getMovimentoAbertura() != null) {
                tituloParcelaPagar.getMovimentoAbertura().setContaFluxo(historicoTitulo.getContaFluxo());
            }
            if (historicoTitulo.getPortador() != null) {
                tituloParcelaPagar.setPortador(historicoTitulo.getPortador());
            }

            if (historicoTitulo.getEventoFinanceiro() != null && tituloParcelaPagar.getMovimentoAbertura() != null) {
                tituloParcelaPagar.getMovimentoAbertura().setEventoFinanceiro(historicoTitulo.getEventoFinanceiro());
            }
            if (null != historicoTitulo.getDtNovoVencimento()) {
                tituloParcelaPagar.setDtVencimento(historicoTitulo.getDtNovoVencimento());
            }

            if (StringUtils.isNotEmpty(historicoTitulo.getObsHistoricoTitulo())) {
                tituloParcelaPagar.setTxObservacao(historicoTitulo.getObsHistoricoTitulo());
            }

            // The parcel is saved, flushed and evicted only when a cash-flow account or a carrier
            // was given. Changes to the event, due date or note alone are set on the parcel
            // without a save call here.
            if (historicoTitulo.getContaFluxo() != null || historicoTitulo.getPortador() != null) {
                save(tituloParcelaPagar);
                flush();
                evict(tituloParcelaPagar);
            }

            // Evicting the history at the end of each pass lets the next iteration save the same
            // instance again under a cleared id.
            evict(historicoTitulo);
        }
    }

    @Override
    public void saveHistoricoTituloReceber(HistoricoTitulo historicoTitulo,
                                           List<Integer> listReceber) {
        // The session is cleared before any parcel is loaded, so every get below reads from the
        // database.
        clearSession();

        for (Integer idTituloParcelaReceber : listReceber) {
            TituloParcelaReceber tituloParcelaReceber = get(TituloParcelaReceber.class, idTituloParcelaReceber);
            // Instancia um novo historico titulo a partir do historico informado
            HistoricoTitulo newHistorico = new HistoricoTitulo();
            // Unlike the payable version, each parcel gets its own HistoricoTitulo copied from the
            // template, so the argument itself is never saved or re-pointed.
            BeanUtils.copy(historicoTitulo, newHistorico);
            newHistorico.setTituloParcelaReceber(tituloParcelaReceber);
            newHistorico.setIdHistoricoTitulo(null);
            newHistorico.setDataStamp(null);
            save(newHistorico);

            if (newHistorico.getContaFluxo() != null && tituloParcelaReceber.getMovimentoAbertura() != null) {
                tituloParcelaReceber.getMovimentoAbertura().setContaFluxo(newHistorico.getContaFluxo());
            }
            if (newHistorico.getPortador() != null) {
                tituloParcelaReceber.setPortador(newHistorico.getPortador());
            }
            if (newHistorico.getEventoFinanceiro() != null && tituloParcelaReceber.getMovimentoAbertura() != null) {
                tituloParcelaReceber.getMovimentoAbertura().setEventoFinanceiro(newHistorico.getEventoFinanceiro());
            }
            // The new due date is read from the template rather than from the copy.
            if (null != historicoTitulo.getDtNovoVencimento()) {
                tituloParcelaReceber.setDtVencimento(historicoTitulo.getDtNovoVencimento());
            }

            if (StringUtils.isNotEmpty(newHistorico.getObsHistoricoTitulo())) {
                tituloParcelaReceber.setTxObservacao(newHistorico.getObsHistoricoTitulo());
            }

            // As on the payable side, an explicit save of the parcel happens only when a cash-flow
            // account or a carrier was given.
            if (newHistorico.getContaFluxo() != null || newHistorico.getPortador() != null) {
                save(tituloParcelaReceber);
            }
        }
    }

    @Override
    public HistoricoTitulo getUltimaParcelaTitulo(Integer idTitulo, TipoTituloEnum tipoTitulo) {
        // Returns the history with the highest id for one parcel, or null when the parcel has no
        // history; idTitulo is a parcel id, interpreted by tipoTitulo.
        StringBuffer hql = new StringBuffer();
        hql.append("select hiti  ");
        hql.append("from HistoricoTitulo hiti  ");

        hql.append("where hiti.idHistoricoTitulo = (select max(hiti2.idHistoricoTitulo) ");
        hql.append("		from HistoricoTitulo hiti2 ");
        // PAGAR matches on the payable parcel id. Any other value, null included, matches on the
        // receivable parcel id.
        if (TipoTituloEnum.PAGAR.equals(tipoTitulo)) {
            hql.append("	left join hiti2.tituloParcelaPagar as tipr2  ");
            hql.append("	where tipr2.idTituloParcelaPagar = ?)  ");
        } else {
            hql.append("	left join hiti2.tituloParcelaReceber as tipr2 ");
            hql.append("	where tipr2.idTituloParcelaReceber = ?) ");
        }

        // The single positional parameter is the one inside the subquery.
        HistoricoTitulo resultado = (HistoricoTitulo) uniqueResult(hql.toString(), idTitulo);

        // Command, cash-flow account, carrier and event are initialized only when a history was
        // found.
        if (resultado != null) {
            initialize(resultado.getComando());
            initialize(resultado.getContaFluxo());
            initialize(resultado.getPortador());
            initialize(resultado.getEventoFinanceiro());
        }

        return resultado;
    }


    //Historicos da parcela, do mais recente ao mais antigo
    @Override
    public List<HistoricoTitulo> queryHistoricos(TituloParcelaReceber parcela) {
        // Lists every history of one receivable parcel. It needs a parcel with an id and passes
        // that id as the only positional parameter.
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append("select hiti from HistoricoTitulo hiti ");

        // Carrier, financial event and cash-flow account are fetch-joined, so they are loaded in
        // the same query. The left joins keep histories where any of them is null.
        hql.append(" left join fetch hiti.portador port ");
        hql.append(" left join fetch hiti.eventoFinanceiro evfi ");
        hql.append(" left join fetch hiti.contaFluxo cofl ");


        // Only the parcel's id is read, so the parcel object itself is not loaded here.
        hql.append(" where hiti.tituloParcelaReceber.id = ? ");
        params.add(parcela.getIdTituloParcelaReceber());

        // Histories with the same date are ordered by descending id, so the last one saved comes
        // first.
        hql.append(" order by hiti.dtHistoricoTitulo desc, hiti.id desc ");

        List<HistoricoTitulo> result = query(hql.toString(), params.toArray());

        return result;
    }
}
