/*
 * Builds and runs one HQL query that returns, as TituloAbertoReceberVariacaoView rows, the
 * effective, unreversed client movements of receivable installments whose title is indexed in a
 * currency other than the logged company's index. Each movement joins its index entries twice:
 * once held to the company's index for real amounts and variations, once held to the title's own
 * index for foreign-currency amounts. The installment's index entry in the company's index is
 * joined as well. Person groups and financial events are filtered only when their codes are
 * non-empty, and person-group codes are first widened through GrupoPessoaBO.
 */
package com.belrifen.antara.financeiro.receber.report.dao;

import com.belrifen.antara.financeiro.receber.report.TituloAbertoReceberFilter;
import com.belrifen.antara.financeiro.receber.report.domain.TituloAbertoReceberVariacaoView;
import com.belrifen.antara.geral.bo.GrupoPessoaBO;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class TituloAbertoReceberVariacaoDAO {

    @Resource
    private DaoManager dao;
    @Resource
    protected GrupoPessoaBO grupoPessoaBO;

    /**
     * Rows come back ordered per installment and chronologically, one per movement; the named
     * parameter indiceEmpresa is bound three times with the same company index id.
     */
    public List<TituloAbertoReceberVariacaoView> reportList(TituloAbertoReceberFilter filter) {
        HQLBuilder hql = new HQLBuilder();

        hql.append(" select tipr.idTituloParcelaReceber as idTituloParcela ");
        hql.append(" ,tire.nrTituloReceber as nrTituloReceber ");
        hql.append(" ,tipr.nrParcelaReceber as nrParcela ");
        hql.append(" ,mocl.sqMovimentoCliente as sqMovimento ");
        hql.append(" ,mocl.dtLancamento as dtLancamento ");
        hql.append(" ,mocl.dmDebitoCredito as dmDebitoCredito ");
        hql.append(" ,evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
        hql.append(" ,evfi.dmVariacaoCambial as dmVariacaoCambial ");
        hql.append(" ,clie.cdPessoa as cdPessoa ");
        hql.append(" ,clie.nmFantasia as nmPessoa ");
        hql.append(" ,cida.nmCidade as nmCidade ");
        hql.append(" ,pais.nmPais as nmPais ");
        hql.append(" ,empr.cdEmpresa as cdEmpresa ");
        hql.append(" ,idxReal.vlLancamento as vlLancamento ");
        hql.append(" ,idxReal.vlVariacaoAtiva as vlVariacaoAtiva ");
        hql.append(" ,idxReal.vlVariacaoPassiva as vlVariacaoPassiva ");
        hql.append(" ,idxTitulo.vlLancamento as vlLancamentoMoeda ");
        hql.append(" ,idxTitulo.vlIndEconomico as vlIndEconomicoMoeda ");
        hql.append(" ,inecReal.nmIndiceEconomico as nmIndiceEmpresa ");
        hql.append(" ,inecReal.nmSiglaIndiceEconomico as siglaIndiceEmpresa ");
        hql.append(" ,inecTitulo.nmIndiceEconomico as nmIndiceTitulo ");
        hql.append(" ,inecTitulo.nmSiglaIndiceEconomico as siglaIndiceTitulo ");
        hql.append(" ,idxParc.vlRecebido as vlRecebido ");
        hql.append(" ,idxParc.vlTitulo as vlTitulo  ");
        hql.append(" ,idxParc.vlIndEconomico as vlIndiceEconomicoEmpresa ");
        hql.append(" from MovimentoCliente mocl ");
        hql.append(" inner join mocl.eventoFinanceiro evfi ");
        hql.append(" inner join mocl.tituloParcelaReceber tipr ");
        hql.append(" inner join tipr.tituloReceber tire ");
        hql.append(" inner join tire.indiceEconomico inecTire ");
        hql.append(" inner join tire.cliente clie ");
        hql.append(" inner join tire.representante repr ");
        hql.append(" inner join clie.cidade cida ");
        hql.append(" inner join cida.unidadeFederativa unfe ");
        hql.append(" inner join unfe.pais pais ");
        hql.append(" inner join tire.empresa empr ");
        // The same movimentosClientesIdx collection is joined under two aliases; the where clause
        // pins idxReal to the company index and idxTitulo to the title's index, giving one row
        // carrying both currencies.
        hql.append(" inner join mocl.movimentosClientesIdx idxReal ");
        hql.append(" inner join idxReal.parametroIndexador painReal ");
        hql.append(" inner join painReal.indiceEconomico inecReal ");
        hql.append(" inner join mocl.movimentosClientesIdx idxTitulo ");
        hql.append(" inner join idxTitulo.parametroIndexador painTitulo ");
        hql.append(" inner join painTitulo.indiceEconomico inecTitulo ");
        hql.append(" inner join tipr.titulosParcelasRecebIdx idxParc ");
        hql.append(" inner join idxParc.parametroIndexador painParc ");
        hql.append(" inner join painParc.indiceEconomico inecParc ");
        hql.append(" where inecReal.idIndiceEconomico = :indiceEmpresa ", filter.getIndiceEconomicoEmpresaLogada().getIdIndiceEconomico());
        hql.append(" and inecTitulo.id = inecTire.id ");
        hql.append(" and tire.dmLancamentoEfetivado = 'S' ");
        hql.append(" and tipr.dmLancamentoEfetivado = 'S'    ");
        hql.append(" and mocl.dmLancamentoEfetivado = 'S' ");
        hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
        // Movements dated before the start date are not cut off here; the start date only acts
        // through the exists clause below.
        hql.append(" and ( (mocl.dmDebitoCredito = 'C' or mocl.dmDebitoCredito = 'D') and mocl.dtLancamento <= :dataFim ) ", filter.getDtFinal());
        hql.append(" and inecParc.id = :indiceEmpresa ", filter.getIndiceEconomicoEmpresaLogada().getIdIndiceEconomico());
        // Titles already in the company's currency are excluded, so idxReal and idxTitulo never
        // refer to the same index.
        hql.append(" and inecTitulo.id <> :indiceEmpresa ", filter.getIndiceEconomicoEmpresaLogada().getIdIndiceEconomico());

        HQLRangeParser parser = new HQLRangeParser();

        // Unlike the optional criteria further down, the company range is always appended.
        parser.parse("empr.cdEmpresa", filter.getEmpresas(), true);
        hql.append(" and ").append(parser.hql());
        // An installment qualifies only if at least one of its movements falls between the start
        // and end dates; once it qualifies, all its movements up to the end date are returned.
        hql.append(" and exists (select mocl2 from MovimentoCliente mocl2 ")
                .append("\t\t\t\t\tinner join mocl2.tituloParcelaReceber tipr2 ")
                .append("\t\t\t\t\twhere tipr2.id = tipr.id ")
                .append("\t\t\t\t\tand mocl2.dtLancamento between :dtInicio  ", filter.getDtInicial())
                .append("\t\t\t\t\t\t\t\t\t\t   \t   and :dtFinal ) ", filter.getDtFinal());
        hql.appendParser("clie.cdPessoa", filter.getCdsClientes(), true);
        hql.appendNullable(" and evfi.dmTipoMovimento =:dmTipoMovimento", filter.getTipoMovimentoEventoFinanceiro(), tipo -> tipo.getValue());
        hql.appendNullable(" and repr.cdPessoa =:cdPessoaRepresentante", filter.getRepresentante(), r -> r.getCdPessoa());

        // A client matches when one of its person types belongs to a listed group or to a group
        // whose origin group is listed; the origin is a left join because a group may have none.
        if (StringUtils.isNotEmpty(filter.getCdsGruposPessoas())) {
            hql.append(" and exists (select      pess                           ");
            hql.append("               from      TipoPessoa             as tipe ");
            hql.append("              inner join tipe.grupoPessoa       as grpe ");
            hql.append("               left join grpe.grupoPessoaOrigem as gpor ");
            hql.append("              inner join tipe.pessoa            as pess ");

            hql.append("              where pess.cdPessoa = clie.cdPessoa       ");

            // The selected group codes are replaced by the codes of every group in their subtrees
            // before building the range.
            String cdsGruposPessoas = getCdsGrupoPessoaSintetico(filter.getCdsGruposPessoas());

            HQLRangeParser hqlParser = new HQLRangeParser();
            hqlParser.parse("grpe.cdGrupoPessoa", cdsGruposPessoas, true);
            // The OR operator joins the origin-group range to the direct-group range rather than
            // requiring both.
            hqlParser.parse("gpor.cdGrupoPessoa", cdsGruposPessoas, true, HQLRangeParser.Operator.OR);

            hql.append(" and ( ").append(hqlParser.hql()).append(" ) ").append(" ) ");
        }

        // The installment qualifies if any unreversed movement of it uses a listed event, yet the
        // selected rows still include its movements for every event.
        String parameterEventoFinanceiro = filter.getCdsEventosFinanceiros();
        if (StringUtils.isNotEmpty(parameterEventoFinanceiro)) {
            hql.append(" and exists (select 1 from MovimentoCliente mc ");
            hql.append("             inner join mc.eventoFinanceiro evfiTIPR ");
            hql.append("             inner join mc.tituloParcelaReceber tr ");
            hql.append("             where tr = tipr and mc.dmLancamentoEstornado = 'N' ");

            HQLRangeParser parserEvfi = new HQLRangeParser();
            parserEvfi.parse("evfiTIPR.cdEventoFinanceiro", parameterEventoFinanceiro, false);
            hql.append(" and ").append(parserEvfi.hql()).append(" ) ");
        }

        // The sort keeps each installment's movements together and in date and sequence order; the
        // installment id breaks ties between installments with equal title and installment
        // numbers.
        hql.append(" order by inecTitulo.nmIndiceEconomico, clie.cdPessoa, tire.nrTituloReceber, tipr.nrParcelaReceber, tipr.idTituloParcelaReceber ");
        hql.append(" , mocl.dtLancamento, mocl.sqMovimentoCliente ");

        // The select aliases line up with view property names, such as nrTituloReceber and
        // dmDebitoCredito, which the view accepts through its own setters.
        return dao.namedQuery(TituloAbertoReceberVariacaoView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Returns an empty string for blank input. Otherwise each code from geraFaixaPesquisa is
     * parsed as an integer, which throws NumberFormatException on a non-numeric piece, and every
     * group in the tree returned by getAllChildrenTree is added to a set. Overlapping subtrees are
     * merged there. The codes are joined with commas in no fixed order.
     */
    protected String getCdsGrupoPessoaSintetico(String cdsGruposPessoas) {
        Set<GrupoPessoa> gruposPessoas = new HashSet<>();

        if (StringUtils.isNotBlank(cdsGruposPessoas)) {
            for (String cd : grupoPessoaBO.geraFaixaPesquisa(cdsGruposPessoas).split(",")) {
                gruposPessoas.addAll(grupoPessoaBO.getAllChildrenTree(grupoPessoaBO.get(Integer.parseInt(cd))));
            }
        }

        return gruposPessoas
                .stream()
                .map(grpe -> String.valueOf(grpe.getCdGrupoPessoa()))
                .collect(Collectors.joining(","));
    }
}
