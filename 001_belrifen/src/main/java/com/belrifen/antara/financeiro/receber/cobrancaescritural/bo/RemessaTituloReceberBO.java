/*
 * Queries and maintains the links between collection remittances (RemessaCobranca) and receivable
 * instalments (TituloParcelaReceber), stored as RemessaTituloReceber rows, by building HQL strings
 * and running them through the injected DaoManager. Search methods either return remittances with
 * their associations initialized, or return instalments that are passed to TituloReceberBO for
 * initialization. Candidate-instalment searches exclude instalments already tied to a remittance
 * whose situation is not 'C'. Delete methods remove links tied to cancelled ('C') remittances. One
 * of them also removes a cancelled remittance when it carries only the link being removed.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.bo;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaTituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService(value = "RemessaTituloReceberBO")
public class RemessaTituloReceberBO {

    @Resource
    private DaoManager dao;

    /**
     * Used to initialize each instalment returned by the instalment searches, so callers get
     * instalments prepared the same way TituloReceberBO prepares them.
     */
    @Resource
    private TituloReceberBO tituloReceberBO;

    /**
     * Loads one remittance by id and initializes the associations screens read from it. Every path
     * except the economic index's currency is dereferenced without a null check. A remittance must
     * therefore have a conta corrente with an agência, and a cobrança escritural parameter with a
     * carteira and a conta corrente with an agência.
     */
    public RemessaCobranca getRemessa(Integer idRemessa) throws PersistenceMechanismException {

        RemessaCobranca remessa = dao.load(RemessaCobranca.class, idRemessa);

        dao.initialize(remessa.getSugestaoContabilBaixa());
        dao.initialize(remessa.getEventoFinanceiroBaixa());
        dao.initialize(remessa.getSugestaoContabilDespesa());
        dao.initialize(remessa.getEventoFinanceiroDespesa());
        dao.initialize(remessa.getEventoFinanceiroEnvio());

        dao.initialize(remessa.getCarteiraCobranca());

        dao.initialize(remessa.getContaCorrente().getAgencia().getPortador());
        dao.initialize(remessa.getContaCorrente().getIndiceEconomico());

        // The economic index is optional on the conta corrente, so its currency is only followed
        // when the index exists.
        if (remessa.getContaCorrente().getIndiceEconomico() != null) {
            dao.initialize(remessa.getContaCorrente().getIndiceEconomico().getMoeda());
        }

        dao.initialize(remessa.getParametroCobrancaEscritural());
        dao.initialize(remessa.getParametroCobrancaEscritural().getCarteiraCobranca());
        dao.initialize(remessa.getParametroCobrancaEscritural().getCarteiraCobranca().getTipoCarteira());
        dao.initialize(remessa.getParametroCobrancaEscritural().getContaCorrente());
        dao.initialize(remessa.getParametroCobrancaEscritural().getContaCorrente().getAgencia());
        dao.initialize(remessa.getParametroCobrancaEscritural().getContaCorrente().getAgencia().getPortador());

        return remessa;

    }

    /**
     * Returns the distinct instalments linked to the given remittance, whatever the remittance's
     * situation. An id with no links gives an empty list. possuiApenasUmTitulo counts this result
     * to decide whether a remittance can be deleted.
     */
    @SuppressWarnings({"unchecked"})
    public List<TituloParcelaReceber> buscaTitulosDaRemessa(Integer idRemessa) throws PersistenceMechanismException {

        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select distinct tire ");
        hql.append("from RemessaTituloReceber as rema ");
        hql.append("inner join rema.remessaCobranca as reco ");
        hql.append("inner join rema.tituloParcelaReceber as tire ");
        hql.append("where 1=1 ");
        hql.append("and reco.idRemessaCobranca = ? ");

        // The single positional parameter binds to the one '?' in the query, the remittance id.
        params.add(idRemessa);

        List<TituloParcelaReceber> listTitulos = dao.query(hql.toString(), params.toArray());

        // Each instalment is handed to TituloReceberBO before returning, so the list is ready for
        // use by the caller.
        for (TituloParcelaReceber tituloParcelaReceber : listTitulos) {
            tituloReceberBO.inicializarTituloParcelaReceber(tituloParcelaReceber);
        }

        return listTitulos;

    }

    /**
     * Searches remittances that have at least one linked instalment, narrowing by each non-null
     * field of filter. The filter itself must not be null. Inner joins drop remittances lacking a
     * baixa accounting suggestion, baixa financial event, conta corrente or carteira. The despesa
     * suggestion and event use left joins, so remittances without them still match. Results are
     * ordered by remittance number.
     */
    @SuppressWarnings({"unchecked"})
    public List<RemessaCobranca> buscaRemessasTitulos(RemessaCobranca filter, LocalDate dtInicialPesquisa, LocalDate dtFinalPesquisa) throws PersistenceMechanismException {

        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select distinct reca ");
        hql.append("from RemessaTituloReceber as rema ");
        hql.append("inner join rema.remessaCobranca as reca ");    
        hql.append("inner join reca.sugestaoContabilBaixa as resc ");
        hql.append("inner join reca.eventoFinanceiroBaixa as reef ");
        hql.append("left join reca.sugestaoContabilDespesa as rescde ");
        hql.append("left join reca.eventoFinanceiroDespesa as reefde ");
        hql.append("inner join reca.contaCorrente as coco ");
        hql.append("inner join reca.carteiraCobranca as caco ");
        hql.append("inner join rema.tituloParcelaReceber as tire ");
        hql.append("where 1=1 ");

        // Each optional clause appends its '?' and its parameter together, so the parameter list
        // stays in the same order as the placeholders. For example, a filter with only conta
        // corrente 7 plus both search dates gives params [7, start, end].
        if (filter.getDmSituacao() != null) {
            hql.append("and reca.dmSituacao = ?");
            params.add(filter.getDmSituacao());
        }

        if (filter.getSugestaoContabilBaixa() != null) {
            hql.append("and resc.idSugestaoContabil = ? ");
            params.add(filter.getSugestaoContabilBaixa().getIdSugestaoContabil());
        }

        if (filter.getEventoFinanceiroBaixa() != null) {
            hql.append("and reef.idEventoFinanceiro = ? ");
            params.add(filter.getEventoFinanceiroBaixa().getIdEventoFinanceiro());
        }

        if (filter.getSugestaoContabilDespesa() != null) {
            hql.append("and rescde.idSugestaoContabil = ? ");
            params.add(filter.getSugestaoContabilDespesa().getIdSugestaoContabil());
        }

        if (filter.getEventoFinanceiroDespesa() != null) {
            hql.append("and reefde.idEventoFinanceiro = ? ");
            params.add(filter.getEventoFinanceiroDespesa().getIdEventoFinanceiro());
        }

        if (filter.getDtRemessa() != null) {
            hql.append("and reca.dtRemessa = ? ");
            params.add(filter.getDtRemessa());
        }

        if (filter.getContaCorrente() != null) {
            hql.append("and coco.idContaCorrente = ? ");
            params.add(filter.getContaCorrente().getIdContaCorrente());
        }

        if (filter.getVlRemessa() != null) {
            hql.append("and reca.vlRemessa = ?");
            params.add(filter.getVlRemessa());
        }

        if (filter.getCarteiraCobranca() != null) {
            hql.append("and caco.idCarteiraCobranca = ?");
            params.add(filter.getCarteiraCobranca().getIdCarteiraCobranca());
        }

        if (filter.getNrRemessa() != null) {
            hql.append("and reca.nrRemessa = ?");
            params.add(filter.getNrRemessa());
        }

        // The date range applies only when both bounds are given; a single bound is ignored rather
        // than treated as open-ended.
        if ((dtInicialPesquisa != null) && (dtFinalPesquisa != null)) {
            hql.append("and reca.dtRemessa between ? and ? ");
            params.add(dtInicialPesquisa);
            params.add(dtFinalPesquisa);
        }

        hql.append("order by reca.nrRemessa ");

        List<RemessaCobranca> list = dao.query(hql.toString(), params.toArray());

        // Initializes, for every returned remittance, the same graph getRemessa loads plus the
        // parameter's empresa and layout. It follows conta corrente, agência and parameter paths
        // without null checks, so each found remittance must have them.
        for (RemessaCobranca remessaCobranca : list) {
            dao.initialize(remessaCobranca.getSugestaoContabilBaixa());
            dao.initialize(remessaCobranca.getEventoFinanceiroBaixa());
            dao.initialize(remessaCobranca.getSugestaoContabilDespesa());
            dao.initialize(remessaCobranca.getEventoFinanceiroDespesa());
            dao.initialize(remessaCobranca.getContaCorrente());
            dao.initialize(remessaCobranca.getContaCorrente().getAgencia());
            dao.initialize(remessaCobranca.getContaCorrente().getAgencia().getPortador());
            dao.initialize(remessaCobranca.getCarteiraCobranca());
            dao.initialize(remessaCobranca.getParametroCobrancaEscritural());
            dao.initialize(remessaCobranca.getParametroCobrancaEscritural().getCarteiraCobranca());
            dao.initialize(remessaCobranca.getParametroCobrancaEscritural().getCarteiraCobranca().getTipoCarteira());
            dao.initialize(remessaCobranca.getParametroCobrancaEscritural().getContaCorrente());
            dao.initialize(remessaCobranca.getParametroCobrancaEscritural().getContaCorrente().getAgencia());
            dao.initialize(remessaCobranca.getParametroCobrancaEscritural().getContaCorrente().getAgencia().getPortador());
            dao.initialize(remessaCobranca.getParametroCobrancaEscritural().getEmpresa());
            dao.initialize(remessaCobranca.getParametroCobrancaEscritural().getLayoutCob());

            // The Caixa agreement is optional on the parameter, so it is initialized only when
            // present.
            if (remessaCobranca.getParametroCobrancaEscritural().getConvenioCaixa() != null) {
                dao.initialize(remessaCobranca.getParametroCobrancaEscritural().getConvenioCaixa());
            }
        }

        return list;

    }

    /**
     * Returns the link rows of one remittance that pass the situation test. A row passes whenever
     * the remittance's dmSituacao is not 'C'. For example, 'E' passes, 'R' passes since it differs
     * from 'C', and a 'C' remittance returns nothing.
     */
    @SuppressWarnings({"unchecked"})
    public List<RemessaTituloReceber> buscaTitulosRemessasJaCriados(RemessaCobranca remessaCobranca) throws AntaraException {

        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select distinct rema ");
        hql.append("from RemessaTituloReceber as rema ");
        hql.append("inner join rema.remessaCobranca as reca ");
        hql.append("inner join rema.tituloParcelaReceber as tire ");
        hql.append("where 1=1 ");
        hql.append("and reca.idRemessaCobranca = ? ");
        hql.append("and (reca.dmSituacao <> 'C' or (reca.dmSituacao = 'R' and tire.dmSituacao <> '2' )) ");

        params.add(remessaCobranca.getIdRemessaCobranca());

        List<RemessaTituloReceber> listRemessasTitulos = dao.query(hql.toString(), params.toArray());

        return listRemessasTitulos;
    }

    /**
     * Same situation test as buscaTitulosRemessasJaCriados, further narrowed to one instalment. It
     * normally yields zero or one link, and deleteRemessaTitulo removes whatever it returns.
     */
    @SuppressWarnings({"unchecked"})
    public List<RemessaTituloReceber> buscaTitulosRemessas(RemessaCobranca remessaCobranca, TituloParcelaReceber tituloParcelaReceber) throws AntaraException {

        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select distinct rema ");
        hql.append("from RemessaTituloReceber as rema ");
        hql.append("inner join rema.remessaCobranca as reca ");
        hql.append("inner join rema.tituloParcelaReceber as tire ");
        hql.append("where 1=1 ");
        hql.append("and reca.idRemessaCobranca = ? ");
        hql.append("and (reca.dmSituacao <> 'C' or (reca.dmSituacao = 'R' and tire.dmSituacao <> '2' )) ");
        hql.append("and tire.idTituloParcelaReceber = ? ");

        // Parameters are added in placeholder order: remittance id first, then instalment id.
        params.add(remessaCobranca.getIdRemessaCobranca());
        params.add(tituloParcelaReceber.getIdTituloParcelaReceber());


        List<RemessaTituloReceber> listRemessasTitulos = dao.query(hql.toString(), params.toArray());

        return listRemessasTitulos;
    }

    /**
     * Finds instalments eligible for a new remittance, taking filters from a map keyed by the
     * names below. The same map is passed as the named-parameter source, so each :NAME in the
     * query is bound from the map entry of that name. Inner joins require a company, a client and
     * at least one customer movement. Distinct keeps an instalment with several movements from
     * repeating.
     */
    @SuppressWarnings({"unchecked"})
    public List<TituloParcelaReceber> buscaTituloParcelaReceberParaRemessa(HashMap<String, Object> params) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append("select distinct pare  ");
        hql.append("from TituloParcelaReceber as pare ");
        hql.append("inner join pare.tituloReceber as tire ");
        hql.append("inner join tire.empresa as empr ");
        hql.append("inner join pare.movimentosClientes as mocl ");
        hql.append("inner join tire.cliente as clie ");        
        hql.append("where 1=1 ");
        // Excludes any instalment already linked to a remittance whose situation is not 'C'. An
        // instalment whose only links are to cancelled remittances becomes eligible again.
        hql.append("and not exists (select titu ");
        hql.append("				from RemessaTituloReceber  as reti ");
        hql.append("				inner join reti.remessaCobranca as rema ");
        hql.append("				inner join reti.tituloParcelaReceber as titu ");
        hql.append("				where titu.idTituloParcelaReceber = pare.idTituloParcelaReceber and  ");
        hql.append("				(rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and titu.dmSituacao <> '2' )) ) ");

        //Parcelas em aberto
        hql.append("and pare.dmSituacao <> '2' ");
        //parcelas efetivadas
        hql.append("and pare.dmLancamentoEfetivado = 'S' ");        

        // EMPRESA is a range expression string that HQLRangeParser turns into a condition on the
        // company code. It is inlined into the HQL instead of bound, so the map value must be a
        // String.
        if (params.get("EMPRESA") != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("empr.cdEmpresa", (String) params.get("EMPRESA"), true);
            hql.append("and ").append(parser.hql()).append(" ");
        }

        // Unlike the title number below, an empty-string client code still adds this clause; only
        // null skips it.
        if (params.get("CD_CLIENTE") != null) {
            hql.append("and clie.cdPessoa = :CD_CLIENTE "); 
        }        

        if ((params.get("NR_TITULO_CLIENTE") != null) && (!"".equals(params.get("NR_TITULO_CLIENTE")))) {
            hql.append("and tire.nrTituloReceber = :NR_TITULO_CLIENTE "); 
        }        

        // Each date window requires both its initial and final keys; with only one present the
        // window is not applied.
        if ((params.get("DATA_EMISSAO_INICIAL") != null)
                && (params.get("DATA_EMISSAO_FINAL") != null)) {
            hql.append("and tire.dtEmissao between  :DATA_EMISSAO_INICIAL and  :DATA_EMISSAO_FINAL ");
        }

        if ((params.get("DATA_VENCIMENTO_INICIAL") != null)
                && (params.get("DATA_VENCIMENTO_FINAL") != null)) {
            hql.append("and pare.dtVencimento between :DATA_VENCIMENTO_INICIAL and  :DATA_VENCIMENTO_FINAL ");
        }

        if ((params.get("DATA_PREVISAO_PAGAMENTO_INICIAL") != null)
                && (params.get("DATA_PREVISAO_PAGAMENTO_FINAL") != null)) {
            hql.append("and pare.dtPrevistaPagamento between  :DATA_PREVISAO_PAGAMENTO_INICIAL and  :DATA_PREVISAO_PAGAMENTO_FINAL ");
        }

        List<TituloParcelaReceber> result = dao.namedQuery(hql.toString(), params);

        for (TituloParcelaReceber tituloParcelaReceber : result) {
            tituloReceberBO.inicializarTituloParcelaReceber(tituloParcelaReceber);
        }

        return result;
    }

    /**
     * Returns the remittance that the instalment is linked to, among remittances whose situation
     * is not 'C', or null when none matches. Cancelled remittances are ignored, so an instalment
     * only ever sent in cancelled remittances yields null.
     */
    @SuppressWarnings({"unchecked"})
    public RemessaCobranca buscaRemessaVinculadaTitulo(TituloParcelaReceber titulo) {
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select distinct reco ");
        hql.append(" from RemessaTituloReceber as rema ");
        hql.append(" inner join rema.remessaCobranca as reco ");
        hql.append(" inner join rema.tituloParcelaReceber as tire ");
        hql.append(" where 1=1 ");
        hql.append(" and (reco.dmSituacao <> 'C') ");
        hql.append(" and  tire.idTituloParcelaReceber = ? ");

        params.add(titulo.getIdTituloParcelaReceber());

        Object result = dao.uniqueResult(hql.toString(), params.toArray());

        if (result != null) {
            return (RemessaCobranca)result;
        }

        return null;
    }

    /**
     * Returns the remittance in situation 'E' or 'R' linked to the instalment, with the graph
     * needed to post its accounting and financial entries initialized. Returns null when no such
     * remittance exists.
     */
    @SuppressWarnings({"unchecked"})
    public RemessaCobranca buscaRemessaCobranca(TituloParcelaReceber titulo) {
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select distinct reco ");
        hql.append(" from RemessaTituloReceber as rema ");
        hql.append(" inner join rema.remessaCobranca as reco ");
        hql.append(" inner join rema.tituloParcelaReceber as tire ");
        hql.append(" where 1=1 ");
        hql.append(" and (reco.dmSituacao = 'E' or reco.dmSituacao = 'R') ");
        hql.append(" and  tire.idTituloParcelaReceber = ? ");

        params.add(titulo.getIdTituloParcelaReceber());

        RemessaCobranca remessaCobranca = (RemessaCobranca)dao.uniqueResult(hql.toString(), params.toArray());

        if (remessaCobranca != null) {
            
            // Each of the three financial events is optional; when present, its bank operation
            // type and both cash-flow accounts are initialized.
            if (remessaCobranca.getEventoFinanceiroDespesa() != null) {                
                dao.initialize(remessaCobranca.getEventoFinanceiroDespesa().getTipoOperacaoBco());
                dao.initialize(remessaCobranca.getEventoFinanceiroDespesa().getContaFluxoDestino());
                dao.initialize(remessaCobranca.getEventoFinanceiroDespesa().getContaFluxoOrigem());
            }
            
            if (remessaCobranca.getEventoFinanceiroBaixa() != null) {                
                dao.initialize(remessaCobranca.getEventoFinanceiroBaixa().getTipoOperacaoBco());
                dao.initialize(remessaCobranca.getEventoFinanceiroBaixa().getContaFluxoDestino());
                dao.initialize(remessaCobranca.getEventoFinanceiroBaixa().getContaFluxoOrigem());
            }

            if (remessaCobranca.getEventoFinanceiroEnvio() != null) {                
                dao.initialize(remessaCobranca.getEventoFinanceiroEnvio().getTipoOperacaoBco());
                dao.initialize(remessaCobranca.getEventoFinanceiroEnvio().getContaFluxoDestino());
                dao.initialize(remessaCobranca.getEventoFinanceiroEnvio().getContaFluxoOrigem());
            }
            
            dao.initialize(remessaCobranca.getSugestaoContabilBaixa());
            dao.initialize(remessaCobranca.getSugestaoContabilDespesa());

            // For the despesa suggestion, initializes every suggested account line with its ledger
            // account, standard history, value, origin and apportionment type. For apportionment
            // types that have bases, it also initializes each base's management structure.
            if (remessaCobranca.getSugestaoContabilDespesa() != null) {
                dao.initialize(remessaCobranca.getSugestaoContabilDespesa().getSugestoesContabeisContas());

                for (SugestaoContabilConta succ : remessaCobranca.getSugestaoContabilDespesa().getSugestoesContabeisContas()) {
                    dao.initialize(succ.getContaContabil());
                    dao.initialize(succ.getHistoricoPadrao());
                    dao.initialize(succ.getValorContabil());
                    dao.initialize(succ.getSugContContaOrigem());
                    dao.initialize(succ.getTipoRateio());

                    if (succ.getTipoRateio() != null && CollectionsUtil.isNotEmpty(succ.getTipoRateio().getBasesRateios())) {
                        for (BaseRateio baseRateio : succ.getTipoRateio().getBasesRateios()) {
                            dao.initialize(baseRateio.getEstruturaGerencial());
                        }
                    }
                }
            }

            // Same walk as the despesa suggestion above, applied to the baixa suggestion.
            if (remessaCobranca.getSugestaoContabilBaixa() != null) {
                dao.initialize(remessaCobranca.getSugestaoContabilBaixa().getSugestoesContabeisContas());

                for (SugestaoContabilConta succ : remessaCobranca.getSugestaoContabilBaixa().getSugestoesContabeisContas()) {
                    dao.initialize(succ.getContaContabil());
                    dao.initialize(succ.getHistoricoPadrao());
                    dao.initialize(succ.getValorContabil());
                    dao.initialize(succ.getSugContContaOrigem());
                    dao.initialize(succ.getTipoRateio());

                    if (succ.getTipoRateio() != null && CollectionsUtil.isNotEmpty(succ.getTipoRateio().getBasesRateios())) {
                        for (BaseRateio baseRateio : succ.getTipoRateio().getBasesRateios()) {
                            dao.initialize(baseRateio.getEstruturaGerencial());
                        }
                    }
                }
            }

            dao.initialize(remessaCobranca.getComandoRetorno());
            // The conta corrente and its agência are followed without a null check, so a matched
            // remittance must have both. The ledger account of the conta corrente is optional.
            dao.initialize(remessaCobranca.getContaCorrente().getAgencia().getPortador());

            if (remessaCobranca.getContaCorrente().getContaContabil() != null) {
                dao.initialize(remessaCobranca.getContaCorrente().getContaContabil());
            }

            dao.initialize(remessaCobranca.getParametroCobrancaEscritural());
        }

        return remessaCobranca;
    }

    /**
     * Removes the links between any instalment of the given title and cancelled ('C') remittances.
     * A cancelled remittance whose only linked instalment is the one being unlinked is deleted
     * along with the link.
     */
    public void apagaRemessasCanceladasVinculadasAoTituloReceber(TituloReceber tituloReceber) {
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select distinct rema ");
        hql.append(" from RemessaTituloReceber as rema ");
        hql.append(" inner join rema.remessaCobranca as reca ");
        hql.append(" inner join rema.tituloParcelaReceber as tire ");
        hql.append(" inner join tire.tituloReceber as titu ");
        hql.append(" where 1=1 ");
        hql.append(" and reca.dmSituacao = 'C' ");
        hql.append(" and  titu.idTituloReceber = ? ");

        params.add(tituloReceber.getIdTituloReceber());

        List<RemessaTituloReceber> listRemessasTitulos = dao.query(hql.toString(), params.toArray());

        if (listRemessasTitulos != null) {

            for (RemessaTituloReceber remessaTituloReceber : listRemessasTitulos) {
                RemessaCobranca remessaDeletar = null;

                // The single-instalment check runs before the link is deleted, because counting
                // afterwards would no longer see the link being removed. For example, a cancelled
                // remittance with one link loses both link and remittance, while one with three
                // links keeps the remittance.
                if (possuiApenasUmTitulo(remessaTituloReceber.getRemessaCobranca())) {
                    remessaDeletar = remessaTituloReceber.getRemessaCobranca();
                }

                // The link is deleted before the remittance it points to, so the remittance is no
                // longer referenced when it is removed.
                dao.delete(remessaTituloReceber);

                if (remessaDeletar != null) {
                    dao.delete(remessaDeletar);
                }
            }
        }
    }

    /**
     * True only when exactly one distinct instalment is linked to the remittance; zero or several
     * give false.
     */
    private boolean possuiApenasUmTitulo(RemessaCobranca remessaCobranca) {
        List<TituloParcelaReceber> listTitulos = buscaTitulosDaRemessa(remessaCobranca.getIdRemessaCobranca());

        if (listTitulos != null && listTitulos.size() == 1) {
            return true;
        }

        return false;
    }

    /**
     * Silently does nothing when either argument is null. Otherwise it deletes every link between
     * the remittance and the instalment that passes buscaTitulosRemessas' situation test, and
     * leaves the remittance itself in place.
     */
    public void deleteRemessaTitulo(RemessaCobranca remessaCobranca, TituloParcelaReceber tituloParcelaReceber) {

        if (remessaCobranca == null || tituloParcelaReceber == null) {
            return;
        }

        List<RemessaTituloReceber> listRemessasTitulos = buscaTitulosRemessas(remessaCobranca, tituloParcelaReceber);

        for (RemessaTituloReceber remessaTituloReceber : listRemessasTitulos) {
            dao.delete(remessaTituloReceber);
        }

    }

    /**
     * Same eligibility search as buscaTituloParcelaReceberParaRemessa, with two extra optional
     * filters: the instalment's boleto-generated flag and its cobrança escritural parameter id.
     * Both are bound by name from the same map.
     */
    @SuppressWarnings({"unchecked"})
    public List<TituloParcelaReceber> buscaTituloParcelaReceberParaRemessaBoletoGerado(HashMap<String, Object> params) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append("select distinct pare  ");
        hql.append("from TituloParcelaReceber as pare ");
        hql.append("inner join pare.tituloReceber as tire ");
        hql.append("inner join tire.empresa as empr ");
        hql.append("inner join pare.movimentosClientes as mocl ");
        hql.append("inner join tire.cliente as clie ");
        hql.append("where 1=1 ");
        hql.append("and not exists (select titu ");
        hql.append("				from RemessaTituloReceber  as reti ");
        hql.append("				inner join reti.remessaCobranca as rema ");
        hql.append("				inner join reti.tituloParcelaReceber as titu ");
        hql.append("				where titu.idTituloParcelaReceber = pare.idTituloParcelaReceber and  ");
        hql.append("				(rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and titu.dmSituacao <> '2' )) ) ");

        //Parcelas em aberto
        hql.append("and pare.dmSituacao <> '2' ");
        //parcelas efetivadas
        hql.append("and pare.dmLancamentoEfetivado = 'S' ");
        
        if (params.get("EMPRESA") != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("empr.cdEmpresa", (String) params.get("EMPRESA"), true);
            hql.append("and ").append(parser.hql()).append(" ");
        }

        if (params.get("CD_CLIENTE") != null) {
            hql.append("and clie.cdPessoa = :CD_CLIENTE ");
        }

        // An empty-string SN_BOLETO_GERADO is treated like an absent one, so no boleto filter is
        // added.
        if ((params.get("SN_BOLETO_GERADO") != null) && (!"".equals(params.get("SN_BOLETO_GERADO")))) {
            hql.append("and pare.dmBoletoGerado = :SN_BOLETO_GERADO ");
        }

        if ((params.get("NR_TITULO_CLIENTE") != null) && (!"".equals(params.get("NR_TITULO_CLIENTE")))) {
            hql.append("and tire.nrTituloReceber = :NR_TITULO_CLIENTE ");
        }

        if ((params.get("DATA_EMISSAO_INICIAL") != null)
                && (params.get("DATA_EMISSAO_FINAL") != null)) {
            hql.append("and tire.dtEmissao between  :DATA_EMISSAO_INICIAL and  :DATA_EMISSAO_FINAL ");
        }

        if ((params.get("DATA_VENCIMENTO_INICIAL") != null)
                && (params.get("DATA_VENCIMENTO_FINAL") != null)) {
            hql.append("and pare.dtVencimento between :DATA_VENCIMENTO_INICIAL and  :DATA_VENCIMENTO_FINAL ");
        }

        if ((params.get("DATA_PREVISAO_PAGAMENTO_INICIAL") != null)
                && (params.get("DATA_PREVISAO_PAGAMENTO_FINAL") != null)) {
            hql.append("and pare.dtPrevistaPagamento between  :DATA_PREVISAO_PAGAMENTO_INICIAL and  :DATA_PREVISAO_PAGAMENTO_FINAL ");
        }

        // Filters on the id of the parameter linked to the instalment; only a null value skips
        // this clause.
        if ((params.get("PARAMETRO_COBR_ESCRITURAL") != null)) {
            hql.append("and pare.parametroCobrancaEscritural.idParametroCobrEscritural = :PARAMETRO_COBR_ESCRITURAL ");
        }

        List<TituloParcelaReceber> result = dao.namedQuery(hql.toString(), params);

        for (TituloParcelaReceber tituloParcelaReceber : result) {
            tituloReceberBO.inicializarTituloParcelaReceber(tituloParcelaReceber);
        }

        return result;
    }

	/**
	 * Deletes every link between this instalment and cancelled remittances, leaving the
	 * remittances themselves. Passing null as the title makes the search filter by instalment.
	 */
	public void deleRemessasTituloParcelasCanceladas(TituloParcelaReceber tituloParcelaReceber) {

		List<RemessaTituloReceber> remessas = buscaRemessasTitulosReceberCancaladas(null, tituloParcelaReceber);

		if (CollectionsUtil.isNotEmpty(remessas)) {
			for (RemessaTituloReceber remessaTituloReceber : remessas) {
				dao.delete(remessaTituloReceber);
			}
		}
	}

	/**
	 * Deletes every link between any instalment of this title and cancelled remittances. The
	 * cancelled remittances themselves stay, unlike in
	 * apagaRemessasCanceladasVinculadasAoTituloReceber.
	 */
	public void deleRemessasTituloCanceladas(TituloReceber tituloReceber) {

		List<RemessaTituloReceber> remessas = buscaRemessasTitulosReceberCancaladas(tituloReceber, null);
		
		if (CollectionsUtil.isNotEmpty(remessas)) {
			for (RemessaTituloReceber remessaTituloReceber : remessas) {
				dao.delete(remessaTituloReceber);
			}
		}			
	}

	/**
	 * Returns links to remittances in situation 'C', filtered by title when titulo is given and
	 * otherwise by instalment. The title takes precedence when both are passed. At least one
	 * argument must be non-null, because the instalment branch reads its id without a check.
	 */
	@SuppressWarnings({"unchecked"})
	public List<RemessaTituloReceber> buscaRemessasTitulosReceberCancaladas(TituloReceber titulo, TituloParcelaReceber tituloParcelaReceber) {
		
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select distinct rema ");
		hql.append(" from RemessaTituloReceber as rema ");
		hql.append(" inner join rema.remessaCobranca as reco ");
		hql.append(" inner join rema.tituloParcelaReceber as tpre ");
		hql.append(" inner join tpre.tituloReceber as tire ");
		hql.append(" where 1=1 ");

		hql.append(" and reco.dmSituacao = 'C' ");
		
		if (titulo != null) {
			hql.append(" and  tire.idTituloReceber = ? ");
			params.add(titulo.getIdTituloReceber());
		}else {
			hql.append(" and  tpre.idTituloParcelaReceber = ? ");
			params.add(tituloParcelaReceber.getIdTituloParcelaReceber());			
		}

		return dao.query(hql.toString(), params.toArray());
	}     
}
