/*
 * Builds and runs HQL report queries over payable and receivable installments, plus detail queries
 * for one installment's movements and one title's linked notes. The two installment searches
 * assemble their HQL step by step from a ConsultaTituloFilter, bind named parameters through a Map
 * and run through namedQuery. Both convert each installment's open balance from the title's own
 * economic index into the presentation index, using ValorIndiceEconomico values for one date. The
 * four detail methods take an index and an id, bind positional "?" parameters in the order they
 * are appended, and run through query. The injected IndiceEconomicoBO is used only by the
 * receivable search.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.ConsultaTituloFilter;
import com.belrifen.antara.financeiro.domain.ConsultaTituloMovimentoView;
import com.belrifen.antara.financeiro.domain.ConsultaTituloNotaView;
import com.belrifen.antara.financeiro.domain.ConsultaTituloView;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Repository that turns report filters into HQL projections onto the ConsultaTitulo view classes;
 * it holds no per-call state, as each method builds its own query text and parameters.
 */
@AntaraRepository
public class ConsultaTituloReportImpl extends HibernateDaoManager implements ConsultaTituloReport {

    /**
     * Used only by getPesquisaTituloReceber, and only when an index filter is set, to look up the
     * economic index of the filter's company.
     */
    @Resource
    IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Pesquisa as parcelas de TitulosPagar conforme o filtro.
     */
    @Override
    public List<ConsultaTituloView> getPesquisaTituloPagar(ConsultaTituloFilter consultaTituloFilter) throws
            AntaraException {

        // Holds the named parameters; each ":name" appended to the HQL below is bound by a put on
        // this map under the same key.
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer("");

        hql.append(" select tipp.idTituloParcelaPagar as idTituloParcela ");
        hql.append("       ,empr.cdEmpresa as cdEmpresa ");
        hql.append("       ,empr.nmFantasia as nmEmpresa ");
        hql.append("       ,tipa.nrTituloFornecedor as nrTitulo ");
        hql.append("       ,tipp.nrTituloBanco as nrTituloBanco ");
        hql.append("       ,tipp.nrParcela as nrParcela ");
        hql.append("       ,tipa.nrSerieTituloFornecedor as nrSerie ");
        hql.append("       ,tipa.dtEmissao as dtEmissao ");
        hql.append("       ,tipp.dtEntrada as dtEntrada ");
        hql.append("       ,tipp.dtAceite as dtAceite ");
        hql.append("       ,tipp.dtVencimento as dtVencimento ");
        hql.append("       ,tipp.dtPrevistaPagamento as dtPrevista ");
        hql.append("       ,tppi.vlTitulo as vlTitulo ");
        hql.append("       ,tppi.vlDescontoAcrescimo as vlDescontoAcrescimo ");
        hql.append("       ,port.cdPortador\tas cdPortador ");
        hql.append("       ,port.nmFantasia\tas nmPortador ");
        hql.append("       ,tipp.dmNotaDuplicata as dmNotaDuplicata ");
        hql.append("       ,tipp.dmSituacao as dmSituacao ");
        hql.append("       ,tipp.txObservacao as txObservacao ");
        hql.append("       ,tinf.idTituloNotaFornecedor as idTituloNota ");
        hql.append("       ,tipa.idTituloPagar as idTitulo ");
        hql.append("       ,tipa.dmTipoMoeda as dmTipoMoeda ");
        // Open balance of the installment in the presentation index: the tppi2 balance, which is
        // in the title's own index, is multiplied by that index's value and divided by the
        // presentation index's value, both taken on dtAtual. For example, a balance of 100 with a
        // title index value of 5.0 and a presentation value of 2.5 gives 100 * 5.0 / 2.5 = 200.
        hql.append(",\t   (tppi2.vlTitulo - tppi2.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico as vlSaldo ");
        // The same index collection is joined twice: tppi is the row in the presentation index
        // (restricted further down) and supplies vlTitulo and vlDescontoAcrescimo, while tppi2 is
        // the row in the title's own index and supplies the balance.
        hql.append(" from TituloParcelaPagarIdx as tppi ");
        hql.append(" inner join tppi.tituloParcelaPagar as tipp ");
        hql.append(" inner join tipp.tituloPagar as tipa ");
        hql.append(" inner join tipa.empresa as empr ");
        hql.append(" inner join tipa.fornecedor as pess ");
        hql.append(" inner join tipp.portador as port ");
        hql.append(" inner join tppi.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join tipp.titulosParcelasPagarIdx as tppi2 ");
        hql.append(" inner join tppi2.parametroIndexador as pain2 ");
        hql.append(" inner join pain2.indiceEconomico as inec2 ");
        // Left join so titles with no linked supplier note still appear, with a null idTituloNota.
        // The trailing comma adds the two ValorIndiceEconomico aliases as cross joins; the where
        // clause later pins each to a single index and date. An installment with no index value on
        // dtAtual therefore produces no row.
        hql.append(" left  join tipa.titulosNotasFornecedores as tinf, ");
        hql.append(" ValorIndiceEconomico vaieTipa, ");
        hql.append(" ValorIndiceEconomico vaieAprese ");
        // Only titles whose posting is effective ('S') are reported.
        hql.append(" where tipa.dmLancamentoEfetivado = 'S' ");

        // A single company filter; it can be combined with the company list below, in which case
        // both restrictions apply.
        if (consultaTituloFilter.getEmpresa() != null) {
            hql.append("   and empr.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", consultaTituloFilter.getEmpresa().getCdEmpresa());
        }

        if (CollectionsUtil.isNotEmpty(consultaTituloFilter.getEmpresas())) {
            // The list restriction is delegated to HQLUtil.hugeInHQL, which receives the alias
            // "empr" and the same hql and params, so it writes into this query.
            HQLUtil.hugeInHQL(consultaTituloFilter.getEmpresas(), "empr", hql, params);
        }


        // "A" keeps situations 0 and 1, "E" keeps situation 2, and any other value, null included,
        // keeps installments with at least one movement whose posting date is within the inclusive
        // range dtInicial to dtFinal.
        if ("A".equals(consultaTituloFilter.getDmTipoPesquisa())) {
            hql.append("   and tipp.dmSituacao in ('0','1') ");
        } else if ("E".equals(consultaTituloFilter.getDmTipoPesquisa())) {
            hql.append("   and tipp.dmSituacao = '2' ");
        } else {
            hql.append("and  exists(select mofo1 ");
            hql.append("            from MovimentoFornecedor as mofo1 ");
            hql.append("            where mofo1.tituloParcelaPagar = tipp ");
            hql.append("              and mofo1.dtLancamento between :dtInicial and :dtFinal) ");

            // These dates are bound only in the movement-date branch, matching the only place
            // their placeholders appear.
            params.put("dtInicial", consultaTituloFilter.getDtInicial());
            params.put("dtFinal", consultaTituloFilter.getDtFinal());

        }

        if (consultaTituloFilter.getPessoa() != null) {
            hql.append("   and pess.cdPessoa = :cdPessoa ");
            params.put("cdPessoa", consultaTituloFilter.getPessoa().getCdPessoa());
        }

        // The filter index is optional. The company index is dereferenced unconditionally a few
        // steps below, so the filter must always carry it.
        IndiceEconomico indiceFiltro = consultaTituloFilter.getIndiceEconomicoFiltro();
        IndiceEconomico indiceEmpresaLogada = consultaTituloFilter.getIndiceEconomicoEmpresaLogada();

        if (indiceFiltro != null) {

            // When the filter asks for the company's own index, titles with no index also match,
            // because a null title index stands for the company's index, as the tppi2 condition
            // below also assumes. For any other index, only titles set to that index match.
            if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico()) == true) {
                hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceFiltro) ");
            } else {
                hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceFiltro ");
            }

            params.put("idIndiceFiltro", indiceFiltro.getIdIndiceEconomico());
        }

        // Chooses which tppi row supplies the displayed values. getIndiceEconomico() on the filter
        // must be non-null here.
        hql.append("   and inec.idIndiceEconomico = :idIndiceApresentacao ");
        params.put("idIndiceApresentacao", consultaTituloFilter.getIndiceEconomico().getIdIndiceEconomico());
        params.put("idIndiceEmpresaLogada", indiceEmpresaLogada.getIdIndiceEconomico());
        // Chooses the tppi2 row holding the balance: the company index row when the title has no
        // index, otherwise the row in the title's own index.
        hql.append("and ((tipa.indiceEconomico is null and inec2.idIndiceEconomico = :idIndiceEmpresaLogada) ");
        hql.append("  or (tipa.indiceEconomico is not null and inec2 = tipa.indiceEconomico)) ");
        // vaieTipa must be the value of the balance's index and vaieAprese the value of the
        // presentation index, both on the same date, so the division in vlSaldo converts between
        // them.
        hql.append("and vaieTipa.indiceEconomico = inec2 ");
        hql.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");
        hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = inec.idIndiceEconomico ");
        hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");

        // Here the valuation date comes from the filter; the receivable search uses the current
        // date instead.
        params.put("dtAtual", consultaTituloFilter.getDtAtual());


        if (consultaTituloFilter.getDmTipoMoeda() != null) {
            hql.append("   and tipa.dmTipoMoeda = :dmTipoMoeda ");
            params.put("dmTipoMoeda", consultaTituloFilter.getDmTipoMoeda());
        }

        // Considera apenas a primeira nota vinculada ao titulo, quando houver
        hql.append("   and (tinf is null or ");
        // A title with several notes would otherwise give one row per note. Keeping only the
        // lowest note id reduces that to one, and the null test keeps titles with no note.
        hql.append("        tinf.idTituloNotaFornecedor = (select min(tinf1.idTituloNotaFornecedor) ");
        hql.append("                                       from TituloNotaFornecedor as tinf1 ");
        hql.append("                                       where tinf1.tituloPagar = tipa)) ");
        // The installment id comes first, so the remaining columns only decide order among rows
        // with the same id.
        hql.append("order by tipp.idTituloParcelaPagar ");
        hql.append("        ,empr.cdEmpresa ");
        hql.append("        ,empr.nmFantasia ");
        hql.append("        ,tipa.nrTituloFornecedor ");
        hql.append("        ,tipp.nrTituloBanco ");
        hql.append("        ,tipp.nrParcela ");
        hql.append("        ,tipa.nrSerieTituloFornecedor ");
        hql.append("        ,tipa.dtEmissao ");
        hql.append("        ,tipp.dtEntrada ");
        hql.append("        ,tipp.dtAceite ");
        hql.append("        ,tipp.dtVencimento ");
        hql.append("        ,tipp.dtPrevistaPagamento ");
        hql.append("        ,tppi.vlTitulo ");
        hql.append("        ,tppi.vlDescontoAcrescimo ");
        hql.append("        ,port.cdPortador ");
        hql.append("        ,port.nmFantasia ");
        hql.append("        ,tipp.dmNotaDuplicata ");
        hql.append("        ,tipp.dmSituacao ");
        hql.append("        ,tipp.txObservacao ");
        hql.append("        ,tinf.idTituloNotaFornecedor ");
        hql.append("        ,tipa.idTituloPagar ");
        hql.append("        ,tipa.dmTipoMoeda ");

        // Runs the HQL with the named-parameter map and returns the rows as ConsultaTituloView,
        // labelled by the select aliases.
        return namedQuery(ConsultaTituloView.class, hql.toString(), params);

    }

    /**
     * Pesquisa de Movimentos por titulo
     */
    @Override
    public List<ConsultaTituloMovimentoView> getPesquisaMovimentoTituloPagar(IndiceEconomico indiceEconomico, Serializable idTitulo) {

        // Positional parameters: each add must follow the "?" it fills, in the same order.
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer("");

        // Selects one row per movement and index pair. Since the where clause fixes a single
        // index, the amounts are the movement's values in that index.
        hql.append(" select mofo.idMovimentoFornecedor as idMovimento ");
        hql.append("       ,mofo.sqMovimentoFornecedor as sqMovimento ");
        hql.append("       ,moba.idMovimentoBancario as idMovimentoBancario ");
        hql.append("       ,orpl.idOrigemPreLancamento as idOrigemPreLancamento ");
        hql.append("       ,even.cdEventoFinanceiro as cdEventoFinanceiro ");
        hql.append("       ,even.nmEventoFinanceiro as nmEventoFinanceiro ");
        hql.append("       ,mofo.dtFluxo as dtFluxo ");
        hql.append("       ,mofo.dtLancamento as dtLancamento ");
        hql.append("       ,mofo.dtProcessamento as dtProcessamento ");
        hql.append("       ,mofo.dmDebitoCredito as debitoCredito ");
        hql.append("       ,mofo.dmLancamentoEstornado as dmLancamentoEstornado ");
        hql.append("       ,mofo.dmLancamentoEfetivado as dmLancamentoEfetivado ");
        hql.append("       ,mofi.vlDesconto as vlDesconto ");
        hql.append("       ,mofi.vlAcrescimo as vlAcrescimo ");
        hql.append("       ,mofi.vlJuro as vlJuro ");
        hql.append("       ,mofi.vlOutrasDespesas as vlOutrasDespesas ");
        hql.append("       ,mofi.vlPago as vlPago ");
        hql.append("       ,mofi.vlLancamento as vlLancamento ");
        hql.append("       ,mofi.vlImposto as vlImposto ");
        hql.append("       ,mofi.vlIndEconomico as vlIndEconomico ");
        hql.append("       ,mofi.vlRetencao as vlRetencao ");
        hql.append("       ,mofo.dataStamp as dataStamp ");
        hql.append("       ,mofo.usuarioStamp as usuarioStamp ");
        hql.append("       ,mofo.observacao as observacao ");
        hql.append("       ,tipp.idTituloParcelaPagar as idTituloParcela ");
        hql.append(" from MovimentoFornecedorIdx as mofi ");
        hql.append(" inner join mofi.movimentoFornecedor as mofo ");
        hql.append(" inner join mofo.tituloParcelaPagar as tipp ");
        hql.append(" inner join mofi.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join mofo.eventoFinanceiro as even ");
        // Left joins, so movements with no bank movement or no pre-posting origin still appear,
        // with null ids.
        hql.append(" left  join mofo.movimentoBancario as moba ");
        hql.append(" left  join mofo.origemPreLancamento as orpl ");
        // idTitulo is matched against the installment id, not the title id.
        hql.append(" where tipp.idTituloParcelaPagar = ? ");

        params.add(idTitulo);

        hql.append("   and inec.idIndiceEconomico = ? ");
        // Requires a non-null index, because its id is read directly.
        params.add(indiceEconomico.getIdIndiceEconomico());


        // Movements come in sequence order, with the movement id breaking ties.
        hql.append("order by mofo.sqMovimentoFornecedor, mofo.idMovimentoFornecedor ");

        return query(ConsultaTituloMovimentoView.class, hql.toString(), params.toArray());
    }

    /**
     * Lists the supplier notes linked to one payable title, with each note's value in the given
     * index. Here idTitulo is matched against the title id (idTituloPagar), unlike the movement
     * query, which takes an installment id. Parameters are positional and bound in the order title
     * id, then index id.
     */
    @Override
    public List<ConsultaTituloNotaView> getNotaFornecedorTitulosPagar(IndiceEconomico indiceEconomico, Serializable idTitulo) {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select tinf.idTituloNotaFornecedor as idTituloNota ");
        hql.append("      ,tipa.idTituloPagar as idTitulo ");
        hql.append("      ,nofo.idNotaFornecedor as idNota ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,nofo.nrSerieFornecedor as nrSerie ");
        hql.append("      ,nofo.dtEmissao as dtEmissao ");
        hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
        hql.append("      ,emit.nmRazaoSocial as nmRazaoSocial ");
        hql.append("      ,nofi.vlNota as vlNota ");
        hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");

        hql.append("from TituloNotaFornecedor as tinf ");
        hql.append("inner join tinf.tituloPagar as tipa ");
        hql.append("inner join tinf.notaFornecedor as nofo ");
        hql.append("inner join nofo.notasFornecedoresIdx as nofi ");
        hql.append("left join nofi.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("inner join nofo.emitente as emit ");
        hql.append("where tipa.idTituloPagar = ? ");

        params.add(idTitulo);

        // Keeps only note values in the given index, so each note appears once per matching index
        // row.
        hql.append("  and inec.idIndiceEconomico = ? ");
        params.add(indiceEconomico.getIdIndiceEconomico());

        return query(ConsultaTituloNotaView.class, hql.toString(), params.toArray());

    }

    /**
     * Pesquisa as parcelas de TitulosReceber com movimentos efetivados e nao estornados.
     */
    @Override
    public List<ConsultaTituloView> getPesquisaTituloReceber(ConsultaTituloFilter
                                                                     filter) {

        // Named parameters for the receivable search. Some keys, such as
        // idIndiceEconomicoApresentacao, are used by two placeholders and bound once.
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer("");

        hql.append(" select tipr.idTituloParcelaReceber as idTituloParcela ");
        hql.append("       ,empr.cdEmpresa as cdEmpresa ");
        hql.append("       ,empr.nmFantasia as nmEmpresa ");
        // Builds the client label as code, hyphen, trade name. The number is converted with str
        // and trimmed before concatenation, and the same is done for the title number.
        hql.append("\t   ,(trim(str(pess.cdPessoa)) || '-' || pess.nmFantasia) as nmCliente ");
        hql.append("       ,trim(str(tire.nrTituloReceber)) as nrTitulo ");
        hql.append("       ,tipr.nrTituloBanco as nrTituloBanco ");
        hql.append("       ,tipr.nrParcelaReceber as nrParcela ");
        hql.append("       ,tire.nrSerieCliente as nrSerie ");
        hql.append("       ,tire.dtEmissao as dtEmissao ");
        // Receivables have a single registration date, so it fills both the entry and acceptance
        // columns of the shared view.
        hql.append("       ,tipr.dtCadastro as dtEntrada ");
        hql.append("       ,tipr.dtCadastro as dtAceite ");
        hql.append("       ,tipr.dtVencimento as dtVencimento ");
        hql.append("       ,tipr.dtPrevistaPagamento as dtPrevista ");
        hql.append("       ,tpri.vlTitulo as vlTitulo ");
        hql.append("       ,tpri.vlDesconto as vlDescontoAcrescimo ");
        hql.append("       ,port.cdPortador\tas cdPortador ");
        hql.append("       ,port.nmFantasia\tas nmPortador ");
        hql.append("       ,tipr.dmSituacao as dmSituacao ");
        hql.append("       ,tipr.txNossoNumero as txNossoNumero ");
        hql.append("       ,tipr.txObservacao as txObservacao ");
        // When dmVinculoNota is "N", the tinc column, its join and its group by and order by
        // entries are all left out. These four checks must stay in step, or the alias tinc is
        // referenced without being declared.
        if (!"N".equals(filter.getDmVinculoNota())) {
            hql.append("       ,tinc.idTituloNotaCliente as idTituloNota ");
        }
        hql.append("       ,tire.idTituloReceber as idTitulo ");
        hql.append("       ,tire.dmTipoMoeda as dmTipoMoeda ");
        // Same conversion as in the payable search, but the balance subtracts the received amount.
        // txMoeda is the title's own index name, null when the title has no index because of the
        // left join below.
        hql.append("       ,(tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico as vlSaldo ");
        hql.append("       ,inecTire.nmIndiceEconomico as txMoeda ");
        hql.append(" from TituloParcelaRecebIdx as tpri ");
        hql.append(" inner join tpri.tituloParcelaReceber as tipr ");
        hql.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx2  ");
        hql.append(" inner join tipr.tituloReceber as tire ");
        hql.append(" inner join tire.empresa as empr ");
        hql.append(" inner join tire.cliente as pess ");
        hql.append(" inner join tipr.portador as port ");
        hql.append(" inner join tpri.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        if (!"N".equals(filter.getDmVinculoNota())) {
            hql.append(" left  join tire.titulosNotasClientes as tinc ");
        }
        // Inner joins to the client movements and their index rows. Only installments with at
        // least one effective, non-reversed movement whose index row is in the presentation index
        // (inec = inecMofi) are returned. Each such movement multiplies the rows, and the group by
        // collapses them.
        hql.append(" inner join tipr.movimentosClientes as mocl ");
        hql.append(" inner join mocl.movimentosClientesIdx as moci ");
        hql.append(" inner join moci.parametroIndexador as painMofi ");
        hql.append(" left  join tire.indiceEconomico as inecTire");
        hql.append(" inner join painMofi.indiceEconomico as inecMofi, ");
        hql.append(" ValorIndiceEconomico vaieTire, ");
        hql.append(" ValorIndiceEconomico vaieAprese ");
        hql.append(" where tipr.dmLancamentoEfetivado = 'S' ");
        hql.append("   and inec = inecMofi ");
        hql.append("   and mocl.dmLancamentoEfetivado = 'S' ");
        hql.append("   and mocl.dmLancamentoEstornado = 'N' ");

        // The company filter is mandatory here. filter.getEmpresa() is dereferenced, and it is
        // also passed to indiceEconomicoBO further down.
        hql.append("   and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());


        // Same situation codes as the payable search, but a null dmTipoPesquisa adds no situation
        // or date restriction. Only a non-null value other than "A" or "E" selects the
        // movement-date range.
        if ("A".equals(filter.getDmTipoPesquisa())) {
            hql.append("   and tipr.dmSituacao in ('0','1') ");
        } else if ("E".equals(filter.getDmTipoPesquisa())) {
            hql.append("   and tipr.dmSituacao = '2' ");
        } else if (filter.getDmTipoPesquisa() != null) {
            hql.append("and  exists(select mocl1 ");
            hql.append("            from MovimentoCliente as mocl1 ");
            hql.append("            where mocl1.tituloParcelaReceber = tipr ");
            hql.append("              and mocl1.dtLancamento between :dtInicial and :dtFinal) ");

            params.put("dtInicial", filter.getDtInicial());
            params.put("dtFinal", filter.getDtFinal());

        }


        if (filter.getPessoa() != null) {
            hql.append("   and pess.cdPessoa = :cdPessoa ");
            params.put("cdPessoa", filter.getPessoa().getCdPessoa());
        }

        // A blank or null nosso número does not filter.
        if (StringUtils.isNotBlank(filter.getTxNossoNumero())) {
            hql.append("   and tipr.txNossoNumero = :txNossoNumero ");
            params.put("txNossoNumero", filter.getTxNossoNumero());
        }

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();

        if (indiceFiltro != null) {

            // The company index for this comparison is looked up through the BO from the filter's
            // company. The tpIdx2 condition below instead uses
            // filter.getIndiceEconomicoEmpresaLogada().
            IndiceEconomico indiceEmpresaLogada = indiceEconomicoBO.get(filter.getEmpresa());

            if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico()) == true) {
                // A title with no index is treated as being in the company index, so it matches
                // when the filter names that index. Otherwise only titles set to the filtered
                // index match.
                hql.append(" and (tire.indiceEconomico.id is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
            } else {
                hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
            }

            params.put("idIndiceEconomico", indiceFiltro.getIdIndiceEconomico());
        }

        // Selects the tpri row for the displayed values. The same parameter also selects
        // vaieAprese below.
        hql.append("   and inec.idIndiceEconomico = :idIndiceEconomicoApresentacao ");

        params.put("idIndiceEconomicoApresentacao", filter.getIndiceEconomico().getIdIndiceEconomico());

        if (filter.getDmTipoMoeda() != null) {
            hql.append("   and tire.dmTipoMoeda = :dmTipoMoeda ");
            params.put("dmTipoMoeda", filter.getDmTipoMoeda());
        }

        // "N" keeps titles with no linked client note, and "S" keeps titles with at least one. Any
        // other value, null included, keeps all titles but reduces each to its lowest note id, the
        // same way as in the payable search. Under "S" no lowest-id restriction is added, so a
        // title with several notes yields one row per note.
        if ("N".equals(filter.getDmVinculoNota())) {

            hql.append(" and not exists ( select tire2 ");
            hql.append(" \t\t\t\t   from TituloNotaCliente tinc1 ");
            hql.append(" \t\t\t\t   inner join tinc1.tituloReceber as tire2 ");
            hql.append(" \t\t\t\t   where tire2 = tire ) ");

        } else if ("S".equals(filter.getDmVinculoNota())) {

            hql.append(" and exists ( select tire2 ");
            hql.append(" \t\t\t\t   from TituloNotaCliente tinc1 ");
            hql.append(" \t\t\t\t   inner join tinc1.tituloReceber as tire2 ");
            hql.append(" \t\t\t\t   where tire2 = tire ) ");

        } else {

            // Considera apenas a primeira nota vinculada ao titulo, quando houver
            hql.append("   and (tinc is null or ");
            hql.append("        tinc.idTituloNotaCliente = (select min(tinc1.idTituloNotaCliente) ");
            hql.append("                                       from TituloNotaCliente as tinc1 ");
            hql.append("                                       where tinc1.tituloReceber = tire)) ");
        }

        //Vetor do indice economico da empresa logada (metodo getIndiceEconomicoEmpresaLogada)
        hql.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
        hql.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
        hql.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
        hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoApresentacao ");
        hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
        hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");

        // The valuation date is the current date on the default time zone, not a value from the
        // filter.
        params.put("dtAtual", new LocalDate());

        // filter.getIndiceEconomicoEmpresaLogada() must be non-null, as it is read
        // unconditionally.
        params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresaLogada().getIdIndiceEconomico());


        // Collapses the rows multiplied by the movement joins. Every non-aggregated select
        // expression, including the pieces of nmCliente, the vlSaldo expression and the index
        // name, is listed here, so a new select column needs a matching entry.
        hql.append(" group by tipr.idTituloParcelaReceber ");
        hql.append("       ,empr.cdEmpresa ");
        hql.append("       ,empr.nmFantasia ");
        hql.append("       ,pess.cdPessoa ");
        hql.append("       ,pess.nmFantasia ");
        hql.append("       ,tire.nrTituloReceber ");
        hql.append("       ,tipr.nrTituloBanco ");
        hql.append("       ,tipr.nrParcelaReceber ");
        hql.append("       ,tire.nrSerieCliente ");
        hql.append("       ,tire.dtEmissao ");
        hql.append("       ,tipr.dtCadastro ");
        hql.append("       ,tipr.dtVencimento ");
        hql.append("       ,tipr.dtPrevistaPagamento ");
        hql.append("       ,tpri.vlTitulo ");
        hql.append("       ,tpri.vlDesconto ");
        hql.append("       ,port.cdPortador\t");
        hql.append("       ,port.nmFantasia\t");
        hql.append("       ,tipr.dmSituacao ");
        hql.append("       ,tipr.txObservacao ");

        // Must mirror the conditional tinc column in the select.
        if (!"N".equals(filter.getDmVinculoNota())) {
            hql.append("       ,tinc.idTituloNotaCliente ");
        }

        hql.append("       ,tire.idTituloReceber ");
        hql.append("       ,tipr.txNossoNumero ");
        hql.append("       ,tire.dmTipoMoeda ");
        hql.append("       ,(tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico ");
        hql.append("       ,inecTire.nmIndiceEconomico  ");

        // The installment id leads the ordering; the other columns only break ties. vlSaldo,
        // txNossoNumero and txMoeda are grouped but not ordered.
        hql.append(" order by tipr.idTituloParcelaReceber ");
        hql.append("       ,empr.cdEmpresa ");
        hql.append("       ,empr.nmFantasia ");
        hql.append("       ,pess.cdPessoa ");
        hql.append("       ,pess.nmFantasia ");
        hql.append("       ,tire.nrTituloReceber ");
        hql.append("       ,tipr.nrTituloBanco ");
        hql.append("       ,tipr.nrParcelaReceber ");
        hql.append("       ,tire.nrSerieCliente ");
        hql.append("       ,tire.dtEmissao ");
        hql.append("       ,tipr.dtCadastro ");
        hql.append("       ,tipr.dtVencimento ");
        hql.append("       ,tipr.dtPrevistaPagamento ");
        hql.append("       ,tpri.vlTitulo ");
        hql.append("       ,tpri.vlDesconto ");
        hql.append("       ,port.cdPortador\t");
        hql.append("       ,port.nmFantasia\t");
        hql.append("       ,tipr.dmSituacao ");
        hql.append("       ,tipr.txObservacao ");

        if (!"N".equals(filter.getDmVinculoNota())) {
            hql.append("       ,tinc.idTituloNotaCliente ");
        }

        hql.append("       ,tire.idTituloReceber ");
        hql.append("       ,tire.dmTipoMoeda ");

        // Runs with the named-parameter map and returns ConsultaTituloView rows, sharing the view
        // type with the payable search.
        return namedQuery(ConsultaTituloView.class, hql.toString(), params);
    }

    /**
     * Pesquisa de Movimentos por titulo
     */
    @Override
    public List<ConsultaTituloMovimentoView> getPesquisaMovimentoTituloReceber(IndiceEconomico indiceEconomico, Serializable idTitulo) {

        // Positional parameters, bound in the order installment id, then index id.
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer("");

        hql.append(" select mocl.idMovimentoCliente as idMovimento ");
        hql.append("       ,mocl.sqMovimentoCliente as sqMovimento ");
        hql.append("       ,moba.idMovimentoBancario as idMovimentoBancario ");
        hql.append("       ,orpl.idOrigemPreLancamento as idOrigemPreLancamento ");
        hql.append("       ,even.cdEventoFinanceiro as cdEventoFinanceiro ");
        hql.append("       ,even.nmEventoFinanceiro as nmEventoFinanceiro ");
        hql.append("       ,mocl.dtFluxo as dtFluxo ");
        hql.append("       ,mocl.dtLancamento as dtLancamento ");
        hql.append("       ,mocl.dtProcessamento as dtProcessamento ");
        hql.append("       ,mocl.dmDebitoCredito as dmDebitoCredito ");
        hql.append("       ,mocl.dmLancamentoEstornado as dmLancamentoEstornado ");
        hql.append("       ,mocl.dmLancamentoEfetivado as dmLancamentoEfetivado ");
        hql.append("       ,moci.vlDesconto as vlDesconto ");
        // The receivable columns are aliased to the payable names (encargo financeiro as
        // vlAcrescimo, vlRecebido as vlPago), so both movement queries fill
        // ConsultaTituloMovimentoView. This query also adds the active and passive variation
        // columns.
        hql.append("       ,moci.vlEncargoFinanceiro as vlAcrescimo ");
        hql.append("       ,moci.vlJuro as vlJuro ");
        hql.append("       ,moci.vlOutrasDespesas as vlOutrasDespesas ");
        hql.append("       ,moci.vlRecebido as vlPago ");
        hql.append("       ,moci.vlLancamento as vlLancamento ");
        hql.append("       ,moci.vlImposto as vlImposto ");
        hql.append("       ,moci.vlIndEconomico as vlIndEconomico ");
        hql.append("       ,moci.vlRetencao as vlRetencao ");
        hql.append("       ,moci.vlVariacaoAtiva as vlVariacaoAtiva ");
        hql.append("       ,moci.vlVariacaoPassiva as vlVariacaoPassiva ");
        hql.append("       ,mocl.dataStamp as dataStamp ");
        hql.append("       ,mocl.usuarioStamp as usuarioStamp ");
        hql.append("       ,tipr.idTituloParcelaReceber as idTituloParcela ");

        hql.append(" from MovimentoClienteIdx as moci ");
        hql.append(" inner join moci.movimentoCliente as mocl ");
        hql.append(" inner join mocl.tituloParcelaReceber as tipr ");
        hql.append(" inner join tipr.tituloReceber as tire ");
        hql.append(" inner join moci.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join mocl.eventoFinanceiro as even ");
        // Left joins, so movements with no bank movement or no origin still appear, with null ids.
        hql.append(" left  join mocl.movimentoBancario as moba ");
        hql.append(" left  join mocl.origemPreLancamento as orpl ");

        // idTitulo is matched against the installment id here.
        hql.append(" where tipr.idTituloParcelaReceber = ? ");

        params.add(idTitulo);

        hql.append("   and inec.idIndiceEconomico = ? ");
        params.add(indiceEconomico.getIdIndiceEconomico());


        // Movements come in sequence order, with the id breaking ties.
        hql.append("order by mocl.sqMovimentoCliente, mocl.idMovimentoCliente ");

        return query(ConsultaTituloMovimentoView.class, hql.toString(), params.toArray());

    }

    /**
     * Lists the client notes linked to one receivable title, with values in the given index.
     * idTitulo is the title id. The alias tinf here stands for TituloNotaCliente, the series
     * number comes from the note's fiscal series, and the exit date fills the dtRecebimento
     * column.
     */
    @Override
    public List<ConsultaTituloNotaView> getNotaClienteTitulosReceber(IndiceEconomico
                                                                             indiceEconomico, Serializable idTitulo) {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select tinf.idTituloNotaCliente as idTituloNota ");
        hql.append("      ,tire.idTituloReceber as idTitulo ");
        hql.append("      ,nocl.idNotaCliente as idNota ");
        hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
        hql.append("      ,senf.nrSerie as nrSerie ");
        hql.append("      ,nocl.dtEmissao as dtEmissao ");
        hql.append("      ,nocl.dtSaida as dtRecebimento ");
        hql.append("      ,emit.nmRazaoSocial as nmRazaoSocial ");
        hql.append("      ,nofi.vlNota as vlNota ");
        hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");

        hql.append("from TituloNotaCliente as tinf ");
        hql.append("inner join tinf.tituloReceber as tire ");
        // O where usa tire, que vem de tinf.
        hql.append("inner join tinf.notaCliente as nocl ");
        hql.append("inner join nocl.serieNotaFiscal as senf ");
        hql.append("inner join nocl.notasClientesIdx as nofi ");
        hql.append("left join nofi.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        // The note's person fills the nmRazaoSocial column, through the same alias name used by
        // the supplier query.
        hql.append("inner join nocl.pessoa as emit ");
        hql.append("where tire.idTituloReceber = ? ");

        params.add(idTitulo);

        // Keeps only note values in the given index. The index must be non-null, because its id is
        // read directly.
        hql.append("  and inec.idIndiceEconomico = ? ");
        params.add(indiceEconomico.getIdIndiceEconomico());

        return query(ConsultaTituloNotaView.class, hql.toString(), params.toArray());


    }

}
