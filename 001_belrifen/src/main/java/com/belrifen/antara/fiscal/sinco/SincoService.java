/*
 * Loads and enriches everything one SINCO run needs into a single DadosSinco. Client exit items
 * and the two kinds of supplier entry items are queried first. Each item list is collapsed to one
 * representative item per note, and client items get their PIS and COFINS values copied from
 * separate tax rows. Depending on the filter flags it then loads financial movements and resolves
 * their accounting accounts, loads stock control rows, and runs the inventory report once per
 * month. Finally it derives operation natures, people and products from the codes found in what
 * was already loaded. Export and import rows are fetched by note ids.
 */
package com.belrifen.antara.fiscal.sinco;

import com.belrifen.antara.enums.OrdenaInventarioEstoque;
import com.belrifen.antara.enums.QuebraInventarioEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.sinco.domain.DadosSinco;
import com.belrifen.antara.fiscal.sinco.domain.SincoFilter;
import com.belrifen.antara.fiscal.sinco.view.ControleEstoqueSincoView;
import com.belrifen.antara.fiscal.sinco.view.ImpostoItemNotaSincoView;
import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.fiscal.sinco.view.MovimentoTituloSincoView;
import com.belrifen.antara.fiscal.sinco.view.NaturezaOperacaoSincoView;
import com.belrifen.antara.fiscal.sinco.view.PessoaSincoView;
import com.belrifen.antara.geral.domain.TipoPessoaKey;
import com.belrifen.antara.materiais.estoque.bo.EstoqueReportBO;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SincoService {

    /**
     * sincoDAO runs the SINCO queries. The inventory goes through estoqueReportBO, and impostoBO
     * supplies the PIS and COFINS definitions whose codes are matched against tax rows.
     */
    @Resource
    private SincoDAO sincoDAO;

    @Resource
    private EstoqueReportBO estoqueReportBO;

    @Resource
    private ImpostoBO impostoBO;

    /**
     * Order matters here. Each extract call reads the item list set just before it. The tax update
     * needs the client items and the client note ids. The derivations near the end collect codes
     * from items, movements and stock rows, so they must run after those are set. The method
     * throws BusinessRuleException from atualizaContasContabeis when a person lacks an accounting
     * account.
     */
    public DadosSinco carregaDadosDeBuscaSinco(SincoFilter filter) {
        DadosSinco dadosSinco = new DadosSinco();
        dadosSinco.setItensNotasClientes(sincoDAO.loadItensNotasSaidas(filter));
        // The note list holds the same item objects as the item list. Tax values written onto
        // items in the next step are therefore also visible on each note's representative item.
        dadosSinco.setNotasClientes(extractNotasClientes(dadosSinco));
        atualizaValoresImpostos(dadosSinco, filter);

        dadosSinco.setItensNotasFornecedoresEmissaoTerceiros(sincoDAO.loadItensNotasEntradasEmissaoTerceiros(filter));
        dadosSinco.setNotasFornecedoresEmissaoTerceiros(extractNotasFornecedoresEmissaoTerceiros(dadosSinco));

        dadosSinco.setItensNotasFornecedoresEmissaoPropria(sincoDAO.loadItensNotasEntradasEmissaoPropria(filter));
        dadosSinco.setNotasFornecedoresEmissaoPropria(extractNotasFornecedoresEmissaoPropria(dadosSinco));

        // Movements are loaded and their accounts resolved only under this flag. The builder reads
        // them under the same flag.
        if (filter.getGeraDiarioAuxFinanc() == SimNao.SIM) {
            dadosSinco.setMovimentosFornecedores(sincoDAO.loadMovimentosFornecedores(filter));
            dadosSinco.setMovimentosClientes(sincoDAO.loadMovimentosClientes(filter));
            atualizaContasContabeis(dadosSinco, filter);
        }

        if (filter.getGeraArqControleEstoque() == SimNao.SIM)
            dadosSinco.setControleEstoque(getControlesEstoque(dadosSinco, filter));

        if (filter.getGeraArqInventario() == SimNao.SIM)
            dadosSinco.setInventarioEstoque(getInventarioEstoque(filter));

        // These three derive their codes from the lists already set above. getProdutos also reads
        // the stock control rows, and getPessoas also reads the movements.
        dadosSinco.setNaturezaOperacao(getNaturezasOperacoes(dadosSinco));
        dadosSinco.setPessoas(getPessoas(dadosSinco));
        dadosSinco.setProdutos(getProdutos(dadosSinco));

        // Export rows are looked up by client note ids and import rows by supplier note ids. Both
        // lookups run regardless of flags.
        dadosSinco.setExportacoes(sincoDAO.loadExportacoes(dadosSinco.getIdsNotasClientes()));
        dadosSinco.setImportacoes(sincoDAO.loadImportacoes(dadosSinco.getIdsNotasFornecedores()));

        return dadosSinco;
    }

    /**
     * Enriches client items in place by scanning every tax row for every item, so the cost grows
     * with items times tax rows. A row applies only when both its item id and its tax code match.
     * Rows for taxes other than PIS and COFINS are ignored. If several rows match the same item
     * and tax, the last one scanned wins.
     */
    private void atualizaValoresImpostos(DadosSinco dadosSinco, SincoFilter filter) {
        Imposto impostoPis = getImposto(TipoImpostoEnum.PIS);
        Imposto impostoCofins = getImposto(TipoImpostoEnum.COFINS);

        List<ImpostoItemNotaSincoView> impostos = sincoDAO.loadImpostosItensNotasClientes(dadosSinco.getIdsNotasClientes(), filter);

        for (ItemNotaEscritaSincoView itemNotaCliente : dadosSinco.getItensNotasClientes()) {
            for (ImpostoItemNotaSincoView imposto : impostos) {
                // Without braces, the else-if belongs to the inner tax-code test, so both branches
                // run only when the item ids match.
                if (itemNotaCliente.getIdItemNota().equals(imposto.getIdItemNota()))
                    if (imposto.getCdImposto().equals(impostoPis.getCdImposto())) {
                        itemNotaCliente.setVlBasePis(imposto.getVlBaseCalculo());
                        itemNotaCliente.setPePis(imposto.getPeImposto());
                        itemNotaCliente.setVlPis(imposto.getVlImposto());
                    } else if (imposto.getCdImposto().equals(impostoCofins.getCdImposto())) {
                        itemNotaCliente.setVlBaseCofins(imposto.getVlBaseCalculo());
                        itemNotaCliente.setPeCofins(imposto.getPeImposto());
                        itemNotaCliente.setVlCofins(imposto.getVlImposto());
                    }
            }
        }
    }

    private Imposto getImposto(TipoImpostoEnum tipoImpostoEnum) {
        return impostoBO.get(tipoImpostoEnum);
    }

    /**
     * Gathers distinct person codes from both movement lists and all three item lists, then loads
     * them in one query. The HashSet drops duplicates, such as the same supplier appearing on many
     * items.
     */
    private List<PessoaSincoView> getPessoas(DadosSinco dadosSinco) {
        Set<Integer> cdsPessoas = new HashSet<Integer>();
        for (MovimentoTituloSincoView movimento : dadosSinco.getMovimentosFornecedores())
            cdsPessoas.add(movimento.getCdPessoa());

        for (ItemNotaEscritaSincoView itemEscritaFiscal : dadosSinco.getItensNotasFornecedoresEmissaoPropria())
            cdsPessoas.add(itemEscritaFiscal.getCdPessoa());

        for (ItemNotaEscritaSincoView itemEscritaFiscal : dadosSinco.getItensNotasFornecedoresEmissaoTerceiros())
            cdsPessoas.add(itemEscritaFiscal.getCdPessoa());

        for (MovimentoTituloSincoView movimento : dadosSinco.getMovimentosClientes())
            cdsPessoas.add(movimento.getCdPessoa());

        for (ItemNotaEscritaSincoView itemEscritaFiscal : dadosSinco.getItensNotasClientes()) {
            cdsPessoas.add(itemEscritaFiscal.getCdPessoa());
            // Client items contribute their carrier as well, so carriers appear in the people
            // file.
            cdsPessoas.add(itemEscritaFiscal.getCdPessoaTransportadora());
        }

        return sincoDAO.loadPessoas(cdsPessoas);
    }

    /**
     * Groups movements by company, then runs one account lookup per company for the persons of
     * that company. Missing accounts are collected rather than thrown at once, so the error
     * message lists every affected person. Movements that were resolved before the throw keep the
     * account already set on them.
     */
    private void atualizaContasContabeis(DadosSinco dadosSinco, SincoFilter filter) {
        List<MovimentoTituloSincoView> movimentos = CollectionsUtil.union(dadosSinco.getMovimentosClientes(),
                dadosSinco.getMovimentosFornecedores());

        Map<Integer, List<MovimentoTituloSincoView>> movimentosPorEmpresa = agrupaMovimentosPorEmpresa(movimentos);
        Set<Integer> pessoasSemContaContabil = new HashSet<Integer>();

        for (Integer cdEmpresa : movimentosPorEmpresa.keySet()) {
            List<MovimentoTituloSincoView> movimentosDestaEmpresa = movimentosPorEmpresa.get(cdEmpresa);
            Set<Integer> cdsPessoas = extractCdsPessoas(movimentosDestaEmpresa);

            Map<TipoPessoaKey, Integer> contasContabeisPorPessoa = this.sincoDAO.loadContaContabilPorPessoa(cdsPessoas,
                    cdEmpresa);

            for (MovimentoTituloSincoView movimento : movimentosDestaEmpresa) {
                // The key pairs person code with person type, so the same person can map to
                // different accounts as client and as supplier. For example, person 10 with type
                // client and person 10 with type supplier are separate keys.
                TipoPessoaKey key = new TipoPessoaKey(movimento.getCdPessoa(), movimento.getDmTipoPessoa());
                Integer idContaContabil = contasContabeisPorPessoa.get(key);
                if (idContaContabil != null)
                    movimento.setIdContaContabil(idContaContabil);
                else pessoasSemContaContabil.add(movimento.getCdPessoa());
            }
        }

        // This check runs after all companies are processed, so one exception covers every
        // company.
        if (CollectionsUtil.isNotEmpty(pessoasSemContaContabil))
            throw new BusinessRuleException("Falta vinculo pessoas com conta contabil. Pessoas: " + CollectionsUtil.print(pessoasSemContaContabil));
    }

    /**
     * Runs the inventory report once for the filter start date itself, then once per following
     * month-end. Only DT_SALDO changes between calls, in the same map. The call results are
     * concatenated in call order. Trace: with start 10 Jan and end 20 Mar, the first call uses 10
     * Jan. The loop then uses end of February, then 31 Mar, and stops because 31 Mar is no longer
     * before 31 Mar.
     */
    private List<InventarioEstoque> getInventarioEstoque(SincoFilter filter) {
        Map<String,Object> queryParameters = new HashMap<>();
        List<InventarioEstoque> list = new ArrayList<>();
        queryParameters.put("EMPRESA", filter.getEmpresaLogada());
        queryParameters.put("empresaEscolhida", filter.getEmpresaLogada());
        queryParameters.put("CURVA_ABC", SimNao.NAO);
        queryParameters.put("DT_SALDO",filter.getDtInicial());
        queryParameters.put("INDICE_ECONOMICO",filter.getIndiceEconomico());
        queryParameters.put("ORDENACAO_REPORT", OrdenaInventarioEstoque.CODIGO);
        queryParameters.put("QUEBRA_REPORT", QuebraInventarioEstoque.SEM_QUEBRA);
        list.addAll(estoqueReportBO.reportInventarioEstoque(queryParameters));
        // Month-ends are compared including the year, so the loop runs through every month up to
        // the end month, also across years.
        LocalDate dtSaldo = DateUtils.ultimoDiaMesLocalDate(filter.getDtInicial());
        LocalDate dtSaldoFinal = DateUtils.ultimoDiaMesLocalDate(filter.getDtFinal());
        // When start and end fall in the same month the two month-ends are equal, so only the
        // first call runs.
        if(dtSaldo.isBefore(dtSaldoFinal)){
            do{
                // Joda's plusMonths clamps the day to the target month, for example 31 Jan plus
                // one month gives the last day of February. Taking the month-end again keeps every
                // step on a month-end.
                dtSaldo = DateUtils.ultimoDiaMesLocalDate(dtSaldo.plusMonths(1));
                queryParameters.put("DT_SALDO",dtSaldo);
                list.addAll(estoqueReportBO.reportInventarioEstoque(queryParameters));
            }while(dtSaldo.isBefore(dtSaldoFinal));
        }


        return list;
    }

    /**
     * Returns the distinct person codes of the given movements; it is used to scope the account
     * query to a single company.
     */
    private Set<Integer> extractCdsPessoas(List<MovimentoTituloSincoView> movimentos) {
        Set<Integer> cdsPessoas = new HashSet<Integer>();

        for (MovimentoTituloSincoView movimento : movimentos)
            cdsPessoas.add(movimento.getCdPessoa());

        return cdsPessoas;
    }

    /**
     * Builds a list per company code, creating it on the company's first movement. Movements keep
     * their input order within each list.
     */
    private Map<Integer, List<MovimentoTituloSincoView>> agrupaMovimentosPorEmpresa(List<MovimentoTituloSincoView> movimentos) {
        Map<Integer, List<MovimentoTituloSincoView>> map = new HashMap<Integer, List<MovimentoTituloSincoView>>();
        List<MovimentoTituloSincoView> movimentosPorEmpresa;

        for (MovimentoTituloSincoView movimento : movimentos) {
            movimentosPorEmpresa = map.get(movimento.getCdEmpresa());
            if (movimentosPorEmpresa == null) {
                movimentosPorEmpresa = new ArrayList<MovimentoTituloSincoView>();
                map.put(movimento.getCdEmpresa(), movimentosPorEmpresa);
            }
            movimentosPorEmpresa.add(movimento);
        }
        return map;
    }

    /**
     * Exit stock rows are selected by client note ids and entry rows by supplier note ids, and the
     * two lists are joined into one.
     */
    private List<ControleEstoqueSincoView> getControlesEstoque(DadosSinco dadosSinco, SincoFilter filter) {
        List<ControleEstoqueSincoView> estoquesNotasSaidas = sincoDAO.loadEstoquesNotasSaidas(
                dadosSinco.getIdsNotasClientes(), filter);
        List<ControleEstoqueSincoView> estoquesNotasEntradas = sincoDAO.loadEstoquesNotasEntradas(
                dadosSinco.getIdsNotasFornecedores(), filter);

        return CollectionsUtil.union(estoquesNotasSaidas, estoquesNotasEntradas);
    }

    /**
     * Collects the distinct operation nature codes used by any loaded item and loads those natures
     * in one query.
     */
    private List<NaturezaOperacaoSincoView> getNaturezasOperacoes(DadosSinco sinco) {
        Set<Integer> cdsNaturezasOperacoes = new HashSet<Integer>();
        for (ItemNotaEscritaSincoView item : sinco.getItensNotasClientes())
            cdsNaturezasOperacoes.add(item.getCdNaturezaOperacao());

        for (ItemNotaEscritaSincoView item : sinco.getItensNotasFornecedoresEmissaoPropria())
            cdsNaturezasOperacoes.add(item.getCdNaturezaOperacao());

        for (ItemNotaEscritaSincoView item : sinco.getItensNotasFornecedoresEmissaoTerceiros())
            cdsNaturezasOperacoes.add(item.getCdNaturezaOperacao());

        return sincoDAO.loadItensNaturezas(cdsNaturezasOperacoes);
    }

    /**
     * Keeps the first product seen for each code, scanning in this order: own-issued supplier
     * items, third-party supplier items, client items, then stock rows. The name and registration
     * date therefore come from the earliest list that contains the product.
     */
    private List<Produto> getProdutos(DadosSinco sinco) {
        Map<String, Produto> produtos = new HashMap<String, Produto>();

        for (ItemNotaEscritaSincoView item : sinco.getItensNotasFornecedoresEmissaoPropria())
            if (!produtos.containsKey(item.getCdProduto()))
                produtos.put(item.getCdProduto(), criaProduto(item));

        for (ItemNotaEscritaSincoView item : sinco.getItensNotasFornecedoresEmissaoTerceiros())
            if (!produtos.containsKey(item.getCdProduto()))
                produtos.put(item.getCdProduto(), criaProduto(item));

        for (ItemNotaEscritaSincoView item : sinco.getItensNotasClientes())
            if (!produtos.containsKey(item.getCdProduto()))
                produtos.put(item.getCdProduto(), criaProduto(item));

        for (ControleEstoqueSincoView controleEstoque : sinco.getControleEstoque())
            if (!produtos.containsKey(controleEstoque.getCdProduto()))
                produtos.put(controleEstoque.getCdProduto(), criaProduto(controleEstoque.getCdProduto(),
                        controleEstoque.getNmProduto(), controleEstoque.getDtCadastroProduto()));

        // The values come from a HashMap, so the order of the products is unspecified.
        return new ArrayList<Produto>(produtos.values());
    }

    private Produto criaProduto(ItemNotaEscritaSincoView item) {
        return criaProduto(item.getCdProduto(), item.getNmProduto(), item.getDtCadastroProduto());
    }

    /**
     * Fills only code, name and registration date.
     */
    private Produto criaProduto(String cdProduto, String nmProduto, LocalDate dtCadastro) {
        Produto produto = new Produto();
        produto.setCdProduto(cdProduto);
        produto.setNmProduto(nmProduto);
        produto.setDtCadastro(dtCadastro);
        return produto;
    }

    private List<ItemNotaEscritaSincoView> extractNotasFornecedoresEmissaoTerceiros(DadosSinco sinco) {
        return extractNotasById(sinco.getItensNotasFornecedoresEmissaoTerceiros());
    }

    private List<ItemNotaEscritaSincoView> extractNotasFornecedoresEmissaoPropria(DadosSinco sinco) {
        return extractNotasById(sinco.getItensNotasFornecedoresEmissaoPropria());
    }

    private List<ItemNotaEscritaSincoView> extractNotasClientes(DadosSinco sinco) {
        return extractNotasById(sinco.getItensNotasClientes());
    }

    /**
     * Keeps the first item seen for each note id as that note's representative. The result comes
     * from HashMap values, so notes are returned in no defined order.
     */
    private List<ItemNotaEscritaSincoView> extractNotasById(List<ItemNotaEscritaSincoView> itensNotas) {
        Map<Integer, ItemNotaEscritaSincoView> hash = new HashMap<Integer, ItemNotaEscritaSincoView>();
        for (ItemNotaEscritaSincoView item : itensNotas)
            if (!hash.containsKey(item.getIdNota()))
                hash.put(item.getIdNota(), item);

        return new ArrayList<ItemNotaEscritaSincoView>(hash.values());
    }
}
