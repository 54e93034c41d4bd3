/*
 * Builds supplier-invoice mirror rows for a report: one DAO query returns the main rows, then a
 * series of sub-queries fetch related records and attach them to those rows. The note IDs from the
 * main rows feed most sub-queries. The item IDs feed the pre-launch query, whose results in turn
 * feed a managerial pre-launch query. Most attachments go to every row with the same note ID.
 * Pre-launches go only to the first row with the same item ID, and each managerial entry goes only
 * to the first pre-launch with the same accounting ID. The rows are filled in place and returned.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.dao.NotaFornecedorEspelhoReportDAO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelho;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoBeneficiamento;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoEscritaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoEstoqueBeneficiamento;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoExpediente;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoFinanceiro;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoItem;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoNotaCliente;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoPreLancamento;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoPrlcGerencial;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoRateio;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorEspelhoTransporte;
import com.belrifen.antara.materiais.recebimento.report.NotaFornecedorEspelhoReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Holds no state of its own besides the injected DAO, so the only data shared between methods is
 * the row list and ID sets passed down from reportEspelho.
 */
@AntaraService
public class NotaFornecedorEspelhoReportService
{
    /**
     * Injected by the container; every query in this service, main and secondary, goes through
     * this single DAO.
     */
    @Resource
    private NotaFornecedorEspelhoReportDAO reportDAO;
    
    /**
     * Returns the main rows enriched in place; the same list object the DAO returned is handed
     * back, so callers see every attachment made below. A null or empty main result skips all
     * secondary queries and is returned as is.
     */
    public List<NotaFornecedorEspelho> reportEspelho(NotaFornecedorEspelhoReportFilter filter) throws AntaraException
    {
        /* Consulta a VIEW principal centralizadora */
        List<NotaFornecedorEspelho> reportList = reportDAO.reportEspelho(filter);

        /* Agora consulta nas DEMAIS VIEW para popular a principal centralizadora */
        if ( CollectionsUtil.isNotEmpty(reportList) )
        {
            // Reached only when rows exist, and then the filter must carry an economic index
            // object, since its ID is read without a null check. The same ID is passed to every
            // sub-query that takes one.
            final Integer idIndiceEconomico = filter.getIndiceEconomico().getIdIndiceEconomico();
            // Collecting into a Set removes duplicates: if three rows belong to note 10, the
            // sub-queries receive 10 once, yet the matching loops below still update all three
            // rows.
            final Set<Integer> idsNotasFornecedores  = CollectionsUtil.hashSet(reportList, "idNotaFornecedor");
            
            // Each update call runs one DAO query and merges its result independently, so their
            // relative order only changes the order of the queries, not which rows receive which
            // records.
            updateItemNotaFornecedor(reportList, idsNotasFornecedores, idIndiceEconomico);
            // This query and the fiscal-book query below are filtered by note IDs only; they take
            // no economic index.
            updatePedidoCompra(reportList, idsNotasFornecedores);
            updateEscritaFiscal(reportList, idsNotasFornecedores);
            // Unposted and posted stock use different DAO queries that return the same bean type,
            // and are kept apart only by the adder each method calls.
            updateEstoqueItemNotaFornecedorNaoEfetivados(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateEstoqueItemNotaFornecedorEfetivados(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateFinanceiro(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateBeneficiamentoEmTerceiros(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateBeneficiamentoDeTerceiros(reportList, idsNotasFornecedores, idIndiceEconomico);
            // The two rateio queries are run separately and stored through different adders, so
            // rows keep the two result sets in separate collections.
            updateRateios(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateRateios2(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateExpedientes(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateNotasClientes(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateTransportes(reportList, idsNotasFornecedores, idIndiceEconomico);
            updateEstoquesBeneficiamentos(reportList, idsNotasFornecedores, idIndiceEconomico);
            // Item IDs are collected from the same rows, and duplicates are dropped the same way
            // as the note IDs above; they are the key for pre-launches, unlike every earlier step.
            final Set<Integer> idsItensNotasFornecedores = CollectionsUtil.hashSet(reportList, "idItemNotaFornecedor");
            updatePrelancamentosEspelhoNota(reportList, idsItensNotasFornecedores, idIndiceEconomico);
        }
        
        return reportList;
    }
    
    /**
     * Each update method from here on follows the same pattern. It runs one query, then compares
     * every result bean with every row, which costs results times rows comparisons. A bean is
     * attached to each row whose note ID matches.
     */
    private void updateItemNotaFornecedor(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoItem> result = reportDAO.criaSubEspelhoNotaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoItem bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    // Integer values are compared with equals, not ==, so IDs outside the small
                    // boxed-integer cache still match. A result bean with a null note ID would
                    // throw here. A row with a null note ID simply never matches.
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        // No break follows, so if note 10 has 3 rows and the query returns 2 items
                        // for it, each row gets both items: 6 calls in total.
                        view.addItem(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Same matching as above; purchase orders attach to every row of their note.
     */
    private void updatePedidoCompra(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores)
    {
        List<NotaFornecedorEspelhoPedidoCompra> result = reportDAO.criaPedidoCompraQuery(idsNotasFornecedores);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoPedidoCompra bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addPedidoCompra(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Same matching as above, for fiscal-book entries.
     */
    private void updateEscritaFiscal(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores)
    {
        List<NotaFornecedorEspelhoEscritaFiscal> result = reportDAO.criaEscritaFiscalQuery(idsNotasFornecedores);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoEscritaFiscal bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addEscritaFiscal(bean);
                    }
                }
            }
        }
    }

    /**
     * Same matching as above; the results go into the rows' unposted-stock collection.
     */
    private void updateEstoqueItemNotaFornecedorNaoEfetivados(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoEstoque> result = reportDAO.criaEstoqueItemNotaFornecedorQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoEstoque bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addEstoqueNaoEfetivado(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Same matching as above; the results go into the posted-stock collection, separate from the
     * unposted one.
     */
    private void updateEstoqueItemNotaFornecedorEfetivados(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoEstoque> result = reportDAO.criaEstoqueItemNotaFornecedorEfetivadaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoEstoque bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addEstoqueEfetivado(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Same matching as above, for financial records.
     */
    private void updateFinanceiro(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoFinanceiro> result = reportDAO.criaFinanceiroEspelhoNotaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoFinanceiro bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addFinanceiro(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Processing performed at third parties goes through the "em terceiros" adder; the next method
     * uses the same bean type for the reverse direction.
     */
    private void updateBeneficiamentoEmTerceiros(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoBeneficiamento> result = reportDAO.criaBeneficiamentosEmTerceirosEspelhoNotaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoBeneficiamento bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addBeneficiamentoEmTerceiros(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Same bean type as the previous method, but a different query and adder, so the two
     * directions stay in separate collections on each row.
     */
    private void updateBeneficiamentoDeTerceiros(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoBeneficiamento> result = reportDAO.criaBeneficiamentosDeTerceirosEspelhoNotaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoBeneficiamento bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addBeneficiamentoDeTerceiros(bean);
                    }
                }
            }
        }
    }
    
    /**
     * First of two rateio queries; results are attached through addRateio.
     */
    private void updateRateios(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoRateio> result = reportDAO.criaRateiosEspelhoNotaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoRateio bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addRateio(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Second rateio query; same matching, but results go through addRateio2, so they never mix
     * with the first set.
     */
    private void updateRateios2(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoRateio> result = reportDAO.criaRateiosEspelhoNotaQuery2(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoRateio bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addRateio2(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Same matching as above, for expedient records.
     */
    private void updateExpedientes(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoExpediente> result = reportDAO.criaExpedienteEspelhoNotaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoExpediente bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addExpediente(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Same matching as above, for customer invoices.
     */
    private void updateNotasClientes(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoNotaCliente> result = reportDAO.criaNotaClienteEspelhoNotaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoNotaCliente bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addNotaCliente(bean);
                    }
                }
            }
        }
    }
    
    /**
     * The DAO query is named for freight invoice documents; results attach to every row of their
     * note.
     */
    private void updateTransportes(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoTransporte> result = reportDAO.criaFaturaDocTransporteEspelhoNotaQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoTransporte bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addTransporte(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Same matching as above, for stock records of processed goods.
     */
    private void updateEstoquesBeneficiamentos(List<NotaFornecedorEspelho> list, Set<Integer> idsNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoEstoqueBeneficiamento> result = reportDAO.criaEstoqueBeneficiamentoQuery(idsNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            for (NotaFornecedorEspelhoEstoqueBeneficiamento bean : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    if ( bean.getIdNotaFornecedor().equals(view.getIdNotaFornecedor()) )
                    {
                        view.addEstoqueBeneficiamento(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Keyed by item IDs instead of note IDs. It does two stages: first it hangs managerial entries
     * on the pre-launch beans, then it attaches those beans to rows.
     */
    private void updatePrelancamentosEspelhoNota(List<NotaFornecedorEspelho> list, Set<Integer> idsItensNotasFornecedores, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoPreLancamento> result = reportDAO.criaPrelancamentosEspelhoNotaQuery(idsItensNotasFornecedores, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(result) )
        {
            // The accounting pre-launch IDs gathered here are the key for the managerial query, so
            // that query runs only when at least one pre-launch was found.
            final Set<Integer> idsPreLancamentosContabieis = CollectionsUtil.hashSet(result, "prlc_idPreLancamentoContabil");
            // The managerial entries are added to the pre-launch objects themselves, so a row that
            // later receives a pre-launch receives its managerial entries with it.
            updatePrelancamentosGerenciaisEspelhoNotaQuery(result, idsPreLancamentosContabieis, idIndiceEconomico);
            
            /* Cada pre-lancamento vai apenas para o primeiro item correspondente */
            for (NotaFornecedorEspelhoPreLancamento preLancto : result)
            {
                for (NotaFornecedorEspelho view : list)
                {
                    // A pre-launch with a null item ID would throw here; a row whose item ID is
                    // null never matches.
                    if ( preLancto.getItnf_idItemNotaFornecedor().equals(view.getIdItemNotaFornecedor()) )
                    {
                        view.addPreLancamentoContabil(preLancto);
                        // Stops at the first row whose item ID matches. If two rows carry item 7,
                        // only the earlier one in list order gets item 7's pre-launches, unlike
                        // the per-note methods above, which fill every matching row.
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Attaches each managerial entry to the matching accounting pre-launch bean. The list here
     * holds pre-launches, not report rows.
     */
    private void updatePrelancamentosGerenciaisEspelhoNotaQuery(List<NotaFornecedorEspelhoPreLancamento> list, Set<Integer> idsPreLancamentosContabieis, Integer idIndiceEconomico)
    {
        List<NotaFornecedorEspelhoPrlcGerencial> preLanctosGerenciais = reportDAO.criaPreLancamentosGerenciaisEspelhoNotaQuery(idsPreLancamentosContabieis, idIndiceEconomico);
        if ( CollectionsUtil.isNotEmpty(preLanctosGerenciais) )
        {
            for (NotaFornecedorEspelhoPrlcGerencial preLanctoGer : preLanctosGerenciais)
            {
                for (NotaFornecedorEspelhoPreLancamento view : list)
                {
                    // The matching key is the accounting pre-launch ID; a managerial entry with a
                    // null ID would throw on equals.
                    if ( preLanctoGer.getPrlc_idPreLancamentoContabil().equals(view.getPrlc_idPreLancamentoContabil()) )
                    {
                        view.addPreLancamentoGerencial(preLanctoGer);
                        // Only the first pre-launch bean with that accounting ID receives the
                        // entry. If the pre-launch result holds the same accounting ID twice, say
                        // under two items, the later bean gets nothing from this loop.
                        break;
                    }
                }
            }
        }
    }
}
