/*
 * Builds HQL queries for the open receivables report and runs them through the injected
 * DaoManager, returning TituloAberto rows or a single export number. Each report method starts
 * with a fixed select and joins. It then adds optional where clauses from the
 * TituloAbertoReceberFilter, putting each named parameter into the map next to the clause that
 * uses it. Last, it appends the grouping or the ordering. When a group filter is set, the
 * requested group codes are first expanded through GrupoPessoaBO into a larger code list. Apart
 * from the two injected collaborators, no state is kept between calls.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.TipoDataTituloAbertoReceberEnum;
import com.belrifen.antara.enums.TipoPesquisaSituacaoTitulo;
import com.belrifen.antara.enums.TipoPesquisaTituloAberto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.bo.TituloAberto;
import com.belrifen.antara.geral.bo.GrupoPessoaBO;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Classe para tratar métodos de pesquisa para relatório gerencial de
 * Título à receber em aberto.
 *
 *
 */
@SuppressWarnings("unchecked")
@AntaraService
public class TituloAbertoReceberRepDAO {

    /**
     * Runs every HQL string built here; each query's named parameters must all be in the map
     * passed with it.
     */
    @Resource
    private DaoManager dao;
    
    /**
     * Used only to expand group-of-person codes before a group filter is written, and nowhere else
     * in these queries.
     */
    @Resource
    private GrupoPessoaBO grupoPessoaBO;
    
    /**
     * Returns one row per title, parcel, client, representative, carrier and exchange-variation
     * flag, with the parcel balance summed from its movements in the presentation index. Only the
     * end date bounds this query; the filter's start date is not read here.
     */
    public List<TituloAberto> reportTituloReceberAbertoPorPeriodoVencimento(TituloAbertoReceberFilter filter) throws AntaraException {
        
        Map<String, Object> map = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select tire.nrTituloReceber as nrTituloReceber ");
        hql.append("\t  ,tire.dtEmissao as dtEmissao ");
        hql.append("\t  ,tipr.nrParcelaReceber as nrParcela ");
        hql.append("\t  ,tipr.dtVencimento as dtVencimento ");
        hql.append("\t  ,clie.cdPessoa as cdPessoaCliente ");
        hql.append("\t  ,clie.nmRazaoSocial as nmRazaoSocialCliente ");
        hql.append("\t  ,clie.dmCnpjCpf as dmCnpjCpfCliente ");
        hql.append("\t  ,repr.cdPessoa as cdPessoaRepresentante ");
        hql.append("\t  ,repr.nmFantasia as nmFantasiaRepresentante ");
        hql.append("\t  ,port.nmFantasia as nmFantasiaPortador ");
        // Debits add and credits subtract, so movements of D 100 and C 30 on one parcel give
        // vlSaldo 70; any other flag makes the CASE null, which sum skips.
        hql.append("\t  ,sum(CASE WHEN mocl.dmDebitoCredito = 'D' ");
        hql.append("\t           THEN mcIdx.vlLancamento         ");
        hql.append("\t           WHEN mocl.dmDebitoCredito = 'C' ");
        hql.append("\t           THEN - mcIdx.vlLancamento END) as vlSaldo ");
        hql.append("\t  ,evfi.dmVariacaoCambial as dmVariacaoCambial ");
        hql.append("  from      MovimentoCliente           as mocl  ");
        hql.append(" inner join mocl.movimentosClientesIdx as mcIdx ");
        hql.append(" inner join mcIdx.parametroIndexador   as pain  ");
        hql.append(" inner join pain.indiceEconomico       as inec  ");
        // Left join, so movements without a financial event still count toward the balance unless
        // the movement-type filter below is set, since a null evfi never equals its parameter.
        hql.append("  left join mocl.eventoFinanceiro      as evfi  ");
        hql.append(" inner join mocl.tituloParcelaReceber  as tipr  ");
        hql.append(" inner join tipr.tituloReceber         as tire  ");
        hql.append(" inner join tipr.portador              as port  ");
        hql.append(" inner join tire.empresa               as empr  ");
        hql.append(" inner join tire.cliente               as clie  ");        
        hql.append(" inner join tire.representante         as repr  ");
        // Only effective launches are summed, and reversed movements are left out so they cannot
        // change the balance.
        hql.append(" where      tire.dmLancamentoEfetivado = 'S'    ");
        hql.append("   and      tipr.dmLancamentoEfetivado = 'S'    ");
        hql.append("   and      mocl.dmLancamentoEfetivado = 'S'    ");
        hql.append("   and      mocl.dmLancamentoEstornado = 'N'    ");
        
        // The company clause is always written, so the filter must always supply the company list.
        hql.append("   and      empr in ( :empresas )               ");
        map.put("empresas", filter.getEmpresas());
        
        // Índice Econômico
        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro(); // Índice filtro
        // When an index filter is given and it equals the logged company's index, titles with no
        // index also match; with any other index, only titles explicitly in it match. Example:
        // company index A and filter A keep titles with A or no index, while filter B keeps only B
        // titles.
        if(indiceFiltro != null){        
            IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresaLogada();// Índice da empresa logada
            if(indiceFiltro.equals(indiceEmpresaLogada) ){
                hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
               }else{
                 hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }   
           // This parameter is put only when one of the two clauses above that use it was written.
           map.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }        
        // Always limits the summed movement values to those in the presentation index, so
        // getIndiceEconomicoApresentacao must not return null or this line throws.
        hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
        map.put("idIndiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
        
        // A parcel in situation '2' is kept only if its payment date is after the end date, so the
        // balance reflects the position on that date; parcels in any other situation always pass.
        // Example: end date the 31st and payment on the 5th of the next month keeps the parcel.
        hql.append("\tand ((tipr.dmSituacao = '2' and tipr.dtPagamento > :dataFim) or (tipr.dmSituacao <> '2')) ");
        // Parcels falling due after the end date are left out.
        hql.append("\tand tipr.dtVencimento <= :dataFim ");
        map.put("dataFim", filter.getDtFinal());
        
        // Filtro entre os códigos de clientes
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            // Only the parser's generated text is appended to the query; nothing from the parser
            // goes into the parameter map.
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        // Filtro com o tipo de movimento do eventofinanceiro passado por parâmetro
        if (filter.getTipoMovimentoEventoFinanceiro() != null) {
            // The parameter is the enum's getValue, not the enum constant itself.
            hql.append(" and evfi.dmTipoMovimento =:dmTipoMovimento");
            map.put("dmTipoMovimento", filter.getTipoMovimentoEventoFinanceiro().getValue());
        }
        
        // Filtro com o representante passado por parâmetro
        if (filter.getRepresentante() != null) {
            hql.append(" and repr.cdPessoa =:cdPessoaRepresentante");
            map.put("cdPessoaRepresentante", filter.getRepresentante().getCdPessoa());
        }
                
        // Filtro com o grupo pessoa por parâmetro
        if (StringUtils.isNotEmpty(filter.getCdsGruposPessoas())) {
            // Using exists instead of joining the groups keeps a client in several groups from
            // repeating its movement rows and so inflating the sum.
            hql.append(" and exists (select      pess                           ");
            hql.append("               from      TipoPessoa             as tipe ");
            hql.append("              inner join tipe.grupoPessoa       as grpe ");
            hql.append("               left join grpe.grupoPessoaOrigem as gpor ");
            hql.append("              inner join tipe.pessoa            as pess ");
            hql.append("              where pess.cdPessoa = clie.cdPessoa       "); // Correlação com o cliente
            
            // The range is built on the expanded code list, not on the codes as typed in the
            // filter.
            String cdsGruposPessoas = getCdsGrupoPessoaSintetico(filter.getCdsGruposPessoas());
            
            HQLRangeParser hqlParser = new HQLRangeParser();
            hqlParser.parse("grpe.cdGrupoPessoa", cdsGruposPessoas, true);
            // Parsed a second time with the OR operator so that either the group's own code or its
            // origin group's code can satisfy the range; the outer parentheses keep that OR from
            // mixing with the surrounding and clauses.
            hqlParser.parse("gpor.cdGrupoPessoa", cdsGruposPessoas, true, HQLRangeParser.Operator.OR);
            hql.append(" and ( ").append(hqlParser.hql()).append(" ) ");
            hql.append(" )");
        }        
        
        // Filtra os eventos financeiros
        String parameterEventoFinanceiro = filter.getCdsEventosFinanceiros();
        if(StringUtils.isNotEmpty(parameterEventoFinanceiro)){

            // Keeps a parcel when any of its non-reversed movements has one of the given event
            // codes, not only the movement on the current row, so all movements of a matching
            // parcel stay in the sum.
            hql.append(" and exists (select 1 from MovimentoCliente mc ");
            hql.append("             inner join mc.eventoFinanceiro evfiTIPR ");
            hql.append("             inner join mc.tituloParcelaReceber tr ");
            hql.append("             where tr = tipr and mc.dmLancamentoEstornado = 'N' ");

            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("evfiTIPR.cdEventoFinanceiro", parameterEventoFinanceiro, false);
            hql.append(" and ").append(parser.hql()).append(" ) ");            
        }
        
        // Filtro com a modalidade de recebimento passada por parâmetro
        if (filter.getModalidadeRecebimento() != null) {
            hql.append(" and tipr.modalidadeRecebimento.cdModalidadeRecebimento = :modalidadeRecebimento");
            map.put("modalidadeRecebimento", filter.getModalidadeRecebimento().getCdModalidadeRecebimento());
        }        
        
        // Every non-aggregated selected column must be listed here for the sum to be valid HQL.
        hql.append(" group by tire.nrTituloReceber, tire.dtEmissao, tipr.nrParcelaReceber, tipr.dtVencimento, ");
        hql.append("\tclie.cdPessoa, clie.nmRazaoSocial, repr.cdPessoa, repr.nmFantasia, port.nmFantasia, evfi.dmVariacaoCambial, clie.dmCnpjCpf ");
        hql.append(" order by tire.nrTituloReceber, tire.dtEmissao, tipr.nrParcelaReceber, tipr.dtVencimento, ");
        hql.append("\tclie.cdPessoa, clie.nmRazaoSocial, repr.cdPessoa, repr.nmFantasia, port.nmFantasia, evfi.dmVariacaoCambial ");
        
        // The select aliases name the result columns handed to namedQuery together with
        // TituloAberto.class.
        List<TituloAberto> queryResult = dao.namedQuery(TituloAberto.class, hql.toString(), map);
        
        return queryResult;
    }
    
    /**
     * Método para pesquisar titulos à receber em aberto.
     * Leva como base o tipo de pesquisa de título em aberto.
     *
     * @return List<TituloAberto>
     *
     */
    public List<TituloAberto> reportTitulosEmAbertoReceber(TituloAbertoReceberFilter filter) {
        // Unlike the period report, nothing is summed: each row is one movement with its parcel's
        // values. The select is distinct because the joins on person types, representatives and
        // the cross-joined index values can repeat a movement.
        Map<String, Object> param = new HashMap<String, Object>();
        TipoPesquisaSituacaoTitulo situacao = filter.getSituacaoTitulo();
        // The search type chooses the date, status and order clauses below and is switched on, so
        // it must not be null.
        TipoPesquisaTituloAberto ordenacao = filter.getTipoPesquisa();
        StringBuffer hql = new StringBuffer();

        hql.append("select distinct mocl.dtLancamento as dtLancamento ");
        hql.append("               ,mcIdx.vlLancamento as vlLancamento ");
        hql.append("               ,tipr.dtPrevistaPagamento as dtPrevistaPagamento ");
        hql.append("               ,tipr.dtPagamento as dtPagamento ");
        hql.append("               ,tipr.dtVencimento as dtVencimento ");
        hql.append("               ,tipr.dmSituacao	as dmSituacaoParcela ");
        hql.append("               ,tpIdx.vlTitulo as vlTitulo ");
        hql.append("               ,tipr.nrParcelaReceber as nrParcela ");
        hql.append("               ,tipr.txObservacao as txObservacao ");
        hql.append("               ,tipr.dmSituacao as dmSituacaoParcela ");
        hql.append("               ,evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
        hql.append("               ,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
        hql.append("               ,evfi.dmTipoMovimento as dmTipoMovimento ");
        hql.append("               ,tire.dtEmissao as dtEmissao ");
        hql.append("               ,tire.idTituloReceber as idTitulo ");
        hql.append("               ,tire.nrTituloReceber as nrTituloReceber ");
        hql.append("               ,clie.cdPessoa as cdPessoaCliente ");
        hql.append("               ,clie.nmFantasia as nmFantasiaCliente ");
        hql.append("               ,clie.nmEndereco as nmEnderecoCliente ");
        hql.append("               ,clie.dtCadastro as dtCadastroCliente ");
        hql.append("               ,clie.dmCnpjCpf as dmCnpjCpfCliente ");
        hql.append("               ,port.cdPortador as cdPortador ");
        hql.append("               ,cida.nmCidade as nmCidadeCliente ");
        hql.append("               ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
        hql.append("               ,empr.cdEmpresa as cdEmpresa ");
        hql.append("               ,empr.nmFantasia as empresaNmFantasia ");
        hql.append("               ,tipr.idTituloParcelaReceber as idTituloParcela ");
        hql.append("               ,mocl.idMovimentoCliente as idMovimentoFornecedor ");
        hql.append("               ,mocl.dmDebitoCredito as dmDebitoCredito ");
        hql.append("               ,clie.nmRazaoSocial as nmRazaoSocialCliente ");
        hql.append("               ,port.nmFantasia as nmFantasiaPortador ");
        hql.append("               ,grpe.nmGrupoPessoa as nmGrupoPessoa  ");
        hql.append("               ,grpe.cdGrupoPessoa as cdGrupoPessoa ");
        hql.append("               ,cofl.idContaFluxo as idContaFluxo ");
        hql.append("               ,cofl.nmContaFluxo as nmContaFluxo ");
        hql.append("               ,tipr.txObservacao as obsHistoricoTitulo ");
        // vlRestante comes from tpIdx, which the clauses below fix to the presentation index.
        hql.append("               ,(tpIdx.vlTitulo - tpIdx.vlRecebido) as vlRestante ");
        // Remaining value in the title's own index, converted to the presentation index with the
        // current day's index values. Example: remaining 100, title index value 5.0 and
        // presentation value 2.0 give 250.
        hql.append("               ,((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) as vlSaldoConvertido ");
        hql.append("               ,evfi.dmVariacaoCambial as dmVariacaoCambial ");
        hql.append("               ,mcIdx.vlVariacaoAtiva as vlVariacaoAtiva ");
        hql.append("               ,mcIdx.vlVariacaoPassiva as vlVariacaoPassiva ");
        hql.append("               ,mocl.txObservacao as txObservacaoMovimento ");
        hql.append("               ,tire.nrSerieCliente as nrSerieTituloPagar ");

        // Correlated subquery summing active minus passive variation over all non-reversed
        // movements of the same parcel with this row's movement indexer. Example: active 10 and
        // passive 4 on one movement plus active 3 on another give 9.
        hql.append("               ,(select sum(mcIdx1.vlVariacaoAtiva - mcIdx1.vlVariacaoPassiva) ");
        hql.append("                  from MovimentoClienteIdx mcIdx1 ");
        hql.append("                  inner join mcIdx1.movimentoCliente mocl1 inner ");
        hql.append("                  join mocl1.tituloParcelaReceber tipr1 ");
        hql.append("                  where tipr1 = tipr ");
        hql.append("                    and mocl1.dmLancamentoEstornado = 'N' ");
        hql.append("                    and mcIdx1.parametroIndexador = painM) as vlVariacao ");
        hql.append("  from          MovimentoCliente             as mocl       ");
        hql.append(" inner join     mocl.eventoFinanceiro        as evfi       ");
        hql.append("  left join     evfi.contaFluxoDestino       as cofl       "); // Fluxo de caixa
        hql.append("  left join     mocl.eventoFinanceiro        as evfi       ");
        hql.append(" inner join     mocl.movimentosClientesIdx   as mcIdx      ");
        // Movement values and parcel values come from separate indexers; a clause below makes both
        // point to the same economic index.
        hql.append(" inner join     mcIdx.parametroIndexador     as painM      "); // De (origem)
        hql.append(" inner join     painM.indiceEconomico        as inecM      "); // De (origem)
        hql.append(" inner join     mocl.tituloParcelaReceber    as tipr       ");
        hql.append(" inner join     tipr.titulosParcelasRecebIdx as tpIdx      ");
        hql.append(" inner join     tpIdx.parametroIndexador     as painT      "); // De (origem)
        hql.append(" inner join     painT.indiceEconomico        as inecT      "); // De (origem)
        // Second join on the same parcel index collection; this one is tied to the title's own
        // index rather than to the presentation index.
        hql.append(" inner join     tipr.titulosParcelasRecebIdx as tpIdx2     "); // Para (destino)
        hql.append(" inner join     tipr.portador                as port       ");
        hql.append(" inner join     tipr.tituloReceber           as tire       ");
        hql.append(" inner join     tire.empresa                 as empr       ");
        hql.append(" inner join     tire.cliente                 as clie       ");
        hql.append(" inner join     clie.tiposPessoas            as tipe       ");
        hql.append(" inner join     tipe.grupoPessoa             as grpe       "); // Grupo de Pessoas
        hql.append("  left join     grpe.grupoPessoaOrigem       as gpor       "); // Sintético do Grupo de Pessoas
        hql.append("  left join     clie.pessoasRepresentantes   as pere       ");
        hql.append("  left join     pere.representante           as repr       ");
        hql.append(" inner join     clie.cidade                  as cida       ");
        // The two ValorIndiceEconomico entities are cross joined and tied down in the where
        // clause, so a row appears only if both indices have a value recorded for the current
        // date.
        hql.append(" inner join     cida.unidadeFederativa       as unfe,      ");
        hql.append("                ValorIndiceEconomico         as vaieTire,  ");
        hql.append("                ValorIndiceEconomico         as vaieAprese ");
        hql.append(" where          tire.dmLancamentoEfetivado = 'S' ");
        hql.append("   and          tipr.dmLancamentoEfetivado = 'S' ");
        hql.append("   and          mocl.dmLancamentoEfetivado = 'S' ");
        hql.append("   and          mocl.dmLancamentoEstornado = 'N' ");
        // Only the client's person-type rows of type 'C' are joined, so grpe is the group reached
        // through that type.
        hql.append("   and          tipe.dmTipoPessoa = 'C' ");

        // Same rule for titles with no index as in the period report.
        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro(); // Índice filtro
        if(indiceFiltro != null){        
            IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresaLogada();// Índice da empresa logada
            if(indiceFiltro.equals(indiceEmpresaLogada) ){
          hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
             }else{
          hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }   
          param.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
           }
        // Makes the movement's index equal the index of tpIdx and fixes both to the presentation
        // index, so vlLancamento and vlRestante are in the same unit.
        hql.append(" and (inecM = inecT) ");
        hql.append(" and (inecT.idIndiceEconomico = :idIndiceEconomico) ");
        param.put("idIndiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
        
        // Picks tpIdx2 in the title's own index, or in the logged company's index when the title
        // has none; getIndiceEconomicoEmpresaLogada must therefore not return null here.
        hql.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
        param.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresaLogada().getIdIndiceEconomico());
        hql.append(" or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
        

        hql.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
        hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
        hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
        // A new LocalDate is the current date, so the same filter can return different converted
        // values on different days.
        param.put("dtAtual", new LocalDate());

        hql.append("and empr in (:empresas) ");
        param.put("empresas", filter.getEmpresas());

        // Filtro entre os códigos de clientes
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Filtro com os portadores
        if (StringUtils.isNotBlank(filter.getCdsPortadores())) {
            // Carrier codes go through the same range parser on port.cdPortador; only the parser's
            // text is appended.
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("port.cdPortador", filter.getCdsPortadores(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Filtro com o representante passado por parâmetro
        if (filter.getRepresentante() != null) {
            // repr comes from a left join, so with this filter clients without representatives
            // drop out, and a client with several representatives matches if any one of them is
            // the given person.
            hql.append("    and repr.cdPessoa = :cdPessoaRepresentante");
            param.put("cdPessoaRepresentante", filter.getRepresentante().getCdPessoa());
        }

        // Filtro com o tipo de movimento do eventofinanceiro passado por parâmetro
        if (filter.getTipoMovimentoEventoFinanceiro() != null) {
            hql.append("    and evfi.dmTipoMovimento =:dmTipoMovimento");
            param.put("dmTipoMovimento", filter.getTipoMovimentoEventoFinanceiro().getValue());
        }

        // Filtro com o grupo pessoa passado por parâmetro
        if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
            // Unlike the period report, the condition applies to the grpe joined in the main
            // query, so each returned row shows the group that matched.
            String cdsGruposPessoas = getCdsGrupoPessoaSintetico(filter.getCdsGruposPessoas());
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpe.cdGrupoPessoa", cdsGruposPessoas, true);
            parser.parse("gpor.cdGrupoPessoa", cdsGruposPessoas, true, HQLRangeParser.Operator.OR);
            hql.append(" and ( ").append(parser.hql()).append(" ) ");
        }

        // Filtra os eventos financeiros
        String parameterEventoFinanceiro = filter.getCdsEventosFinanceiros();
        if (StringUtils.isNotEmpty(parameterEventoFinanceiro)) {

            hql.append(" and exists (select 1 from MovimentoCliente mc ");
            hql.append("             inner join mc.eventoFinanceiro evfiTIPR ");
            hql.append("             inner join mc.tituloParcelaReceber tr ");
            hql.append("             where tr = tipr and mc.dmLancamentoEstornado = 'N' ");

            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("evfiTIPR.cdEventoFinanceiro", parameterEventoFinanceiro, false);
            hql.append(" and ").append(parser.hql()).append(" ) ");
        }

        // Filtro com a modalidade de recebimento passada por parâmetro
        if (filter.getModalidadeRecebimento() != null) {
            hql.append(" and tipr.modalidadeRecebimento.cdModalidadeRecebimento = :modalidadeRecebimento");
            param.put("modalidadeRecebimento", filter.getModalidadeRecebimento().getCdModalidadeRecebimento());
        }

        // dataInicio is used only by the PERIODO branch; dataFim is used by every branch below.
        param.put("dataInicio", filter.getDtInicial());
        param.put("dataFim", filter.getDtFinal());

        // With PERIODO the chosen date must lie between the start and end dates; otherwise only
        // the end date bounds it. The date checked depends on the search type: expected payment
        // for PREVISAO_PAGAMENTO, emission for the emission and group types, due date for all
        // other types.
        if (TipoDataTituloAbertoReceberEnum.PERIODO == filter.getTipoData()) {
            switch(ordenacao){
            case PREVISAO_PAGAMENTO:
                hql.append(" and tipr.dtPrevistaPagamento between :dataInicio and :dataFim ");
                break;
            case EMISSAO:
            case CLIENTE_EMISSAO:
            case CLIENTE_EMISSAO_STATUS:
            case GRUPO_PESSOA:
                hql.append(" and tire.dtEmissao between :dataInicio and :dataFim ");
                break;
            default:
                hql.append(" and tipr.dtVencimento between :dataInicio and :dataFim ");
            }
        } else {
            switch(ordenacao){
            case PREVISAO_PAGAMENTO:
                hql.append(" and tipr.dtPrevistaPagamento <= :dataFim ");
                break;
            case EMISSAO:
            case CLIENTE_EMISSAO:
            case CLIENTE_EMISSAO_STATUS:
            case GRUPO_PESSOA:
                hql.append(" and tire.dtEmissao  <= :dataFim ");
                break;
            default:
                hql.append(" and tipr.dtVencimento <= :dataFim ");
            }
        }

        // The two status search types drop situation '2' parcels entirely and skip the launch-date
        // and due-date cuts; all other types keep a '2' parcel only when it was paid after the end
        // date.
        if (TipoPesquisaTituloAberto.CLIENTE_EMISSAO_STATUS == ordenacao || TipoPesquisaTituloAberto.CLIENTE_VENCIMENTO_STATUS == ordenacao) {
            hql.append(" and tipr.dmSituacao <> '2' ");
        } else {
            hql.append(" and ((tipr.dmSituacao = '2' and tipr.dtPagamento > :dataFim) ");
            hql.append("\tor (tipr.dmSituacao <> '2')) ");

            // Movements launched after the end date are excluded, so the rows show the position as
            // of that date.
            hql.append(" and mocl.dtLancamento  <= :dataFim ");
            // TITULOS_VENCIDOS keeps parcels due before the end date and TITULOS_A_VENCER keeps
            // those due on or after it. Example: with end date the 31st, a parcel due on the 31st
            // counts as falling due. Any other situation adds no due-date cut.
            if (TipoPesquisaSituacaoTitulo.TITULOS_VENCIDOS == situacao) {
                hql.append(" and tipr.dtVencimento < :dataFim ");
            } else if (TipoPesquisaSituacaoTitulo.TITULOS_A_VENCER == situacao) {
                hql.append(" and tipr.dtVencimento >= :dataFim ");
            }
        }

        // Each order starts with the key its report layout groups by and ends with the
        // exchange-variation flag and launch date; a search type missing from this chain leaves
        // the query without an order by.
        if (TipoPesquisaTituloAberto.PREVISAO_PAGAMENTO.equals(ordenacao)) {
            hql.append(" order by clie.nmRazaoSocial, tipr.dtPrevistaPagamento, evfi.dmVariacaoCambial, mocl.dtLancamento ");
        } else if (TipoPesquisaTituloAberto.CLIENTE_VENCIMENTO.equals(ordenacao) || TipoPesquisaTituloAberto.CLIENTE_VENCIMENTO_STATUS.equals(ordenacao)) {
            hql.append(" order by clie.nmRazaoSocial, tipr.dtVencimento, evfi.dmVariacaoCambial, mocl.dtLancamento ");
        } else if (TipoPesquisaTituloAberto.EMISSAO.equals(ordenacao)) {
            hql.append(" order by tire.dtEmissao, tipr.dtVencimento, evfi.dmVariacaoCambial, mocl.dtLancamento ");
        } else if (TipoPesquisaTituloAberto.VENCIMENTO.equals(ordenacao)) {
            hql.append(" order by tipr.dtVencimento, tire.dtEmissao, evfi.dmVariacaoCambial, mocl.dtLancamento ");
        } else if (TipoPesquisaTituloAberto.CLIENTE_EMISSAO.equals(ordenacao) || TipoPesquisaTituloAberto.CLIENTE_EMISSAO_STATUS.equals(ordenacao)) {
            hql.append(" order by clie.nmRazaoSocial, clie.cdPessoa, tire.dtEmissao, tipr.dtVencimento, evfi.dmVariacaoCambial, mocl.dtLancamento ");
        } else if (TipoPesquisaTituloAberto.GRUPO_PESSOA.equals(ordenacao)) {
            hql.append(" order by grpe.cdGrupoPessoa, grpe.nmGrupoPessoa, clie.nmRazaoSocial, tire.dtEmissao, tipr.dtVencimento, evfi.dmVariacaoCambial, mocl.dtLancamento ");
        }

        List<TituloAberto> resultTitulosAberto = dao.namedQuery(TituloAberto.class, hql.toString(), param);

        return resultTitulosAberto;
    }
    
    /**
     * Método para chamar função que alimenta cada um dos cds de grupos existente na string passada
     * 
     * @param  cdsGruposPessoas
     * @return String contendo cds de sintéticos de grupos pessoas de acordo com o(s) código(s) passado(s)
     */
    private String getCdsGrupoPessoaSintetico(String cdsGruposPessoas) {
        
        // Groups are collected in a HashSet, so the codes in the result come in the set's
        // iteration order, not in the input order.
        Set<GrupoPessoa> gruposPessoas = new HashSet<GrupoPessoa>();
        
        if(StringUtils.isNotBlank(cdsGruposPessoas)){
            
            // geraFaixaPesquisa yields a comma-separated code list. Each item is parsed with
            // Integer.parseInt, so a non-numeric item throws NumberFormatException, and the set
            // returned by getAllChildrenTree for that group is added.
            for(String cd : grupoPessoaBO.geraFaixaPesquisa(cdsGruposPessoas).split(",")){
                gruposPessoas.addAll(grupoPessoaBO.getAllChildrenTree(grupoPessoaBO.get(Integer.parseInt(cd))));
            }
        }
        
        // Returns null, not an empty string, when no groups were collected; otherwise the codes
        // are joined by commas, so groups 3 and 7 give "3,7" or "7,3".
        String result = null;
        for(GrupoPessoa grupoPessoa : gruposPessoas){
            result = result==null?grupoPessoa.getCdGrupoPessoa().toString():result+","+grupoPessoa.getCdGrupoPessoa();
        }
        
        return result;
    }    
    
    /**
     * Método para pegar o número de exportação do título e parcela informados.
     *
     * @param nrTituloReceber
     * @param nrParcela
     * @return String
     *
     */
    public String getNrExportacao(Integer nrTituloReceber, String nrParcela) {
        // Walks from the export number through the note item, the note and the title-note link to
        // the title and its parcels, matching both the title number and the parcel number.
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select      distinct nrex.nrExportacao ");
        hql.append("  from      NumeroExportacao            as nrex ");
        hql.append(" inner join nrex.itemNotaCliente        as itno ");
        hql.append(" inner join itno.notaCliente            as nocl ");
        hql.append(" inner join nocl.titulosNotasClientes   as tino ");
        hql.append(" inner join tino.tituloReceber          as tire ");
        hql.append(" inner join tire.titulosParcelasReceber as tipa ");
        hql.append(" where      tire.nrTituloReceber = :nrTitulo    ");
        params.put("nrTitulo", nrTituloReceber);

        hql.append("   and tipa.nrParcelaReceber = :nrParcRece ");
        params.put("nrParcRece", nrParcela);

        // distinct collapses the same export number reached through several items of one note into
        // one value before the single-result call.
        String numeroExportacao = (String) dao.uniqueNamedQuery(hql.toString(), params);

        // When no export number is found, an empty string is returned instead of null.
        if (numeroExportacao != null) {
            return numeroExportacao;
        }

        return "";
    }    
}
