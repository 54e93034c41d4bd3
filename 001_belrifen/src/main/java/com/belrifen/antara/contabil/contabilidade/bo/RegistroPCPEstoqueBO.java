/*
 * Builds a stock movement report per product for a date range, with opening balance, running
 * balance and closing balance in both quantity and value. Leather products (category 'C') take
 * quantities from stock movements and values from cost-lot movements. All other products take both
 * quantity and value from stock movements priced in the chosen economic index. The public entry
 * point gathers both sources, then sorts and merges the rows, then inserts the balance rows.
 * Merging and balancing depend on that sort order, because both work on neighbouring rows of the
 * same product code.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.RegistroMovimentoEstoqueCouroReportView;
import com.belrifen.antara.contabil.contabilidade.domain.RegistroMovimentoEstoqueReportView;
import com.belrifen.antara.contabil.contabilidade.domain.RegistroMovimentoLoteCustoReportView;
import com.belrifen.antara.contabil.contabilidade.domain.RegistroMovimentoSaldo;
import com.belrifen.antara.contabil.contabilidade.domain.RegistroPCPEstoqueReportView;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.repository.MovimentoLoteCustoRepository;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLSimpleRangeByReflection;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Stateless service apart from its injected data access objects. Each report call builds its own
 * lists, so calls do not share state.
 */
@AntaraService
public class RegistroPCPEstoqueBO {

    /**
     * Number of decimal places passed to DecimalUtil.somar when quantities are added, both in
     * merging and in running balances.
     */
    private static final int PRECISAO_QUANTIDADE = 3;
    /**
     * Number of decimal places passed to DecimalUtil.somar when monetary values are added.
     */
    private static final int PRECISAO_VALOR = 4;

    /**
     * Generic data access used for the HQL queries, for loading lazy associations and for looking
     * up each product when its opening balance is read.
     */
    @Resource
    private DaoManager dao;

    @Resource(name = "movimentoLoteCustoRepositoryImpl")
    private MovimentoLoteCustoRepository movimentoLoteCustoRepository;

    /**
     * Supplies the quantity and index-priced value of a product's stock at a given date. It is
     * used only for opening balances.
     */
    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;


    /**
     * Order matters here: rows must be sorted before agrupar and calcularSaldos run.
     * indiceEconomico must be non-null, because getRegistrosOutrosProdutos reads its id directly.
     * An empty or null empresas, gruposProduto or produtos list applies no filter on that
     * dimension.
     */
    public List<RegistroPCPEstoqueReportView> getRegistrosPCPEstoqueReportView(List<Empresa> empresas, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEconomico, List<GrupoProduto> gruposProduto, List<Produto> produtos) {
        List<RegistroPCPEstoqueReportView> registros = new ArrayList<>();

        // Leather rows come from three queries: one for quantities and two for values, which are
        // kept as separate rows until agrupar runs.
        registros.addAll(this.getRegistrosCouro(dtInicial, dtFinal, empresas, gruposProduto, produtos));
        registros.addAll(this.getRegistrosOutrosProdutos(dtInicial, dtFinal, empresas, indiceEconomico, gruposProduto, produtos));

        // Sorts by product code, then date, then direction, so that all rows of one product are
        // next to each other in date order.
        this.ordenarRegistros(registros);
        // agrupar returns a new list, so the reference is reassigned. The later balance pass works
        // on the merged rows.
        registros = this.agrupar(registros);

        // Changes the list in place by inserting opening and closing balance rows for each product
        // and filling in running balances.
        this.calcularSaldos(registros, empresas, dtInicial, indiceEconomico);

        return registros;
    }

    /**
     * Quantity rows and value rows for the same movement arrive as separate entries here. Any
     * merging happens later in agrupar, based on how the view classes define equality.
     */
    private List<RegistroPCPEstoqueReportView> getRegistrosCouro(LocalDate dtInicial, LocalDate dtFinal
            , List<Empresa> empresas, List<GrupoProduto> gruposProduto, List<Produto> produtos) {
        List<RegistroPCPEstoqueReportView> registrosCouro = new ArrayList<>();
        registrosCouro.addAll(this.getMovimentosQuantidadeCouro(dtInicial, dtFinal, empresas, gruposProduto, produtos));
        registrosCouro.addAll(this.getMovimentosValorCouroComBatch(dtInicial, dtFinal, empresas, gruposProduto, produtos));
        registrosCouro.addAll(this.getMovimentosValorCouroSemBatch(dtInicial, dtFinal, empresas, gruposProduto, produtos));
        return registrosCouro;
    }

    /**
     * The result holds RegistroMovimentoEstoqueCouroReportView rows, but they come back through a
     * raw List so that the caller can add them to the common report-view list.
     */
    private List getMovimentosQuantidadeCouro(LocalDate dtInicial, LocalDate dtFinal, List<Empresa> empresas, List<GrupoProduto> gruposProduto, List<Produto> produtos) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select  ");
        hql.append("moes as movimentoEstoque,  ");
        hql.append("prod as produto,  ");
        hql.append("expe as expediente, ");
        hql.append("batc as batch, ");
        hql.append("sum(moes.qtMovimento) as quantidadeMovimento ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append(" inner join moes.empresa empr ");
        hql.append(" inner join moes.produto prod ");
        // Left joins keep movements that have no batch, lot or expediente. In those rows the
        // expediente and batch columns come back null.
        hql.append(" left join moes.batch as batc ");
        hql.append(" left join batc.loteExpediente as loex ");
        hql.append(" left join loex.expediente as expe ");
        hql.append("where moes.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", dtInicial);
        parameters.put("dtFinal", dtFinal);

        // Only movements whose situation code is 'N' are counted.
        hql.append("and moes.dmSituacao = 'N' ");

        // Each optional filter is added only for a non-empty list. The in-list is built by
        // HQLSimpleRangeByReflection from the getter named in the second argument.
        if (empresas != null && empresas.size() > 0) {
            hql.append("and empr.cdEmpresa in ( ").append(HQLSimpleRangeByReflection.parse(empresas, "getCdEmpresa")).append(" ) ");
        }
        if (gruposProduto != null && gruposProduto.size() > 0) {
            hql.append("and prod.grupoProduto.cdGrupoProduto in ( ").append(HQLSimpleRangeByReflection.parse(gruposProduto, "getCdGrupoProduto")).append(" )");
        }
        if (produtos != null && produtos.size() > 0) {
            hql.append("and prod.cdProduto in ( ").append(HQLSimpleRangeByReflection.parse(produtos, "getCdProduto")).append(" )");
        }

        // Limits this query to leather products. getRegistrosOutrosProdutos uses the opposite
        // condition, so no product is read by both paths.
        hql.append("and prod.dmCategoriaProduto = 'C' ");

        // Grouping by every mapped column of each selected entity lets the query return whole
        // entities next to the summed quantity.
        hql.append(" group by ").append(dao.createGroupByForBean(MovimentoEstoque.class, "moes"));
        hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
        hql.append(", ").append(dao.createGroupByForBean(Expediente.class, "expe"));
        hql.append(", ").append(dao.createGroupByForBean(Batch.class, "batc"));

        hql.append("order by prod.cdProduto, moes.dtMovimento ");

        List<RegistroMovimentoEstoqueCouroReportView> list = dao.namedQuery(RegistroMovimentoEstoqueCouroReportView.class, hql.toString(), parameters);
        // Loads the lazy associations of each movement, and of the incoming transfer movement for
        // outgoing movements, so the report can read them later.
        for (RegistroMovimentoEstoqueCouroReportView registro : list) {
            this.initializeMovimentoEstoque(registro.getMovimentoEstoque());
            if (registro.getMovimentoEstoque().isSaida()) {
                this.initializeMovimentoEstoque(registro.getMovimentoEstoque().getMovimentoTransferenciaEntrada());
            }
        }

        return list;
    }

    /**
     * Values for leather held in cost lots that have a batch. Product and company are reached
     * through the batch, not the lot.
     */
    private List getMovimentosValorCouroComBatch(LocalDate dtInicial, LocalDate dtFinal, List<Empresa> empresas
            , List<GrupoProduto> gruposProduto, List<Produto> produtos) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select  ");
        hql.append("mlcu as movimentoLoteCusto, ");
        hql.append("prod as produto, ");
        hql.append("sum( mlcu.valorFiscal ) as valorMovimento ");
        hql.append("from MovimentoLoteCusto as mlcu ");
        hql.append("inner join mlcu.loteCusto as locu  ");
        hql.append("inner join locu.batch as bat ");
        hql.append("inner join bat.produto as prod  ");
        hql.append("inner join bat.empresa as empr ");
        hql.append("where mlcu.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", dtInicial);
        parameters.put("dtFinal", dtFinal);

        if (empresas != null && empresas.size() > 0) {
            hql.append("and empr.cdEmpresa in ( ").append(HQLSimpleRangeByReflection.parse(empresas, "getCdEmpresa")).append(" ) ");
        }
        if (gruposProduto != null && gruposProduto.size() > 0) {
            hql.append("and prod.grupoProduto.cdGrupoProduto in ( ").append(HQLSimpleRangeByReflection.parse(gruposProduto, "getCdGrupoProduto")).append(" )");
        }
        if (produtos != null && produtos.size() > 0) {
            hql.append("and prod.cdProduto in ( ").append(HQLSimpleRangeByReflection.parse(produtos, "getCdProduto")).append(" )");
        }

        hql.append("and prod.dmCategoriaProduto = 'C' ");

        hql.append(" group by ").append(dao.createGroupByForBean(MovimentoLoteCusto.class, "mlcu"));
        hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
        // Drops movements whose summed fiscal value is zero, so they create no report row.
        hql.append("having sum( mlcu.valorFiscal ) <> 0 ");

        hql.append("order by prod.cdProduto, mlcu.dtMovimento ");

        List<RegistroMovimentoLoteCustoReportView> list = dao.namedQuery(RegistroMovimentoLoteCustoReportView.class, hql.toString(), parameters);
        // Each cost-lot movement, and the movement it references when there is one, gets its lot,
        // batch and related records loaded.
        for (RegistroMovimentoLoteCustoReportView registro : list) {
            MovimentoLoteCusto movimento = registro.getMovimentoLoteCusto();
            this.initializeMovimentoLoteCusto(movimento);
            if (movimento.getMovimentoReferenciado() != null) {
                this.initializeMovimentoLoteCusto(movimento.getMovimentoReferenciado());
            }
        }

        return list;
    }

    /**
     * Same as the batch query, except that product and company are reached directly from the cost
     * lot instead of through a batch.
     */
    private List getMovimentosValorCouroSemBatch(LocalDate dtInicial, LocalDate dtFinal, List<Empresa> empresas
            , List<GrupoProduto> gruposProduto, List<Produto> produtos) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select  ");
        hql.append("mlcu as movimentoLoteCusto, ");
        hql.append("prod as produto, ");
        hql.append("sum( mlcu.valorFiscal ) as valorMovimento ");
        hql.append("from MovimentoLoteCusto as mlcu ");
        hql.append("inner join mlcu.loteCusto as locu  ");
        hql.append("inner join locu.produto as prod  ");
        hql.append("inner join locu.empresa as empr ");
        hql.append("where mlcu.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", dtInicial);
        parameters.put("dtFinal", dtFinal);

        if (empresas != null && empresas.size() > 0) {
            hql.append("and empr.cdEmpresa in ( ").append(HQLSimpleRangeByReflection.parse(empresas, "getCdEmpresa")).append(" ) ");
        }
        if (gruposProduto != null && gruposProduto.size() > 0) {
            hql.append("and prod.grupoProduto.cdGrupoProduto in ( ").append(HQLSimpleRangeByReflection.parse(gruposProduto, "getCdGrupoProduto")).append(" )");
        }
        if (produtos != null && produtos.size() > 0) {
            hql.append("and prod.cdProduto in ( ").append(HQLSimpleRangeByReflection.parse(produtos, "getCdProduto")).append(" )");
        }

        hql.append("and prod.dmCategoriaProduto = 'C' ");

        hql.append(" group by ").append(dao.createGroupByForBean(MovimentoLoteCusto.class, "mlcu"));
        hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
        hql.append("having sum( mlcu.valorFiscal ) <> 0 ");

        hql.append("order by prod.cdProduto, mlcu.dtMovimento ");

        List<RegistroMovimentoLoteCustoReportView> list = dao.namedQuery(RegistroMovimentoLoteCustoReportView.class, hql.toString(), parameters);
        for (RegistroMovimentoLoteCustoReportView registro : list) {
            MovimentoLoteCusto movimento = registro.getMovimentoLoteCusto();
            this.initializeMovimentoLoteCusto(movimento);
            if (movimento.getMovimentoReferenciado() != null) {
                this.initializeMovimentoLoteCusto(movimento.getMovimentoReferenciado());
            }
        }

        return list;
    }

    /**
     * Rows for non-leather products. Quantity comes from the stock movement and value from its
     * matching MovimentoEstoqueMoeda entry for the chosen economic index.
     */
    private List getRegistrosOutrosProdutos(LocalDate dtInicial, LocalDate dtFinal, List<Empresa> empresas
            , IndiceEconomico indiceEconomico, List<GrupoProduto> gruposProduto, List<Produto> produtos) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select  ");
        hql.append("moes as movimentoEstoque,  ");
        hql.append("prod as produto,  ");
        hql.append("expe as expediente, ");
        hql.append("batc as batch, ");
        hql.append("sum(moes.qtMovimento) as quantidadeMovimento, ");
        hql.append("sum(moem.vlMovimento) as valorMovimento ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("inner join moes.empresa as empr ");
        hql.append("inner join moes.produto as prod ");
        hql.append("left join moes.batch as batc ");
        hql.append("left join batc.loteExpediente as loex ");
        hql.append("left join loex.expediente as expe ");
        // The theta join to MovimentoEstoqueMoeda is limited by the condition below to that
        // movement's entry in the requested index. A movement with no entry in that index does not
        // appear at all.
        hql.append(",MovimentoEstoqueMoeda as moem ");
        hql.append("inner join moem.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("where 1=1 ");
        hql.append("and ( moem.movimentoEstoque.idMovimentoEstoque = moes.idMovimentoEstoque and inec.idIndiceEconomico = :idIndiceEconomico )  ");
        // The index id is read without a null check, so a null indiceEconomico throws here, before
        // any query runs.
        parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", dtInicial);
        parameters.put("dtFinal", dtFinal);

        hql.append("and moes.dmSituacao = 'N' ");

        if (empresas != null && empresas.size() > 0) {
            hql.append("and empr.cdEmpresa in ( ").append(HQLSimpleRangeByReflection.parse(empresas, "getCdEmpresa")).append(" ) ");
        }
        if (gruposProduto != null && gruposProduto.size() > 0) {
            hql.append("and prod.grupoProduto.cdGrupoProduto in ( ").append(HQLSimpleRangeByReflection.parse(gruposProduto, "getCdGrupoProduto")).append(" )");
        }
        if (produtos != null && produtos.size() > 0) {
            hql.append("and prod.cdProduto in ( ").append(HQLSimpleRangeByReflection.parse(produtos, "getCdProduto")).append(" )");
        }

        // Excludes leather products, which get their values from cost lots instead.
        hql.append("and prod.dmCategoriaProduto <> 'C' ");

        hql.append(" group by ").append(dao.createGroupByForBean(MovimentoEstoque.class, "moes"));
        hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
        hql.append(", ").append(dao.createGroupByForBean(Expediente.class, "expe"));
        hql.append(", ").append(dao.createGroupByForBean(Batch.class, "batc"));

        hql.append("order by prod.cdProduto, moes.dtMovimento ");

        List<RegistroMovimentoEstoqueReportView> list = dao.namedQuery(RegistroMovimentoEstoqueReportView.class, hql.toString(), parameters);
        for (RegistroMovimentoEstoqueReportView registro : list) {
            this.initializeMovimentoEstoque(registro.getMovimentoEstoque());
            if (registro.getMovimentoEstoque().isSaida()) {
                this.initializeMovimentoEstoque(registro.getMovimentoEstoque().getMovimentoTransferenciaEntrada());
            }
        }

        return list;
    }

    /**
     * Expects the movement to have a cost lot, because its batch is read without a check. Lots
     * without a batch load their own product, company and stock location. Lots with a batch load
     * the records that match the batch subtype.
     */
    private void initializeMovimentoLoteCusto(MovimentoLoteCusto movimento) {
        dao.initialize(movimento.getLoteCusto());
        Batch batch = movimento.getLoteCusto().getBatch();
        dao.initialize(batch);
        if (batch == null) {
            dao.initialize(movimento.getLoteCusto().getProduto());
            dao.initialize(movimento.getLoteCusto().getEmpresa());
            dao.initialize(movimento.getLoteCusto().getLocalizacaoEstoque());
        } else {
            if (batch instanceof OrdemProducaoBatch) {
                OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
                dao.initialize(ordemProducaoBatch.getOrdemProducao());
                dao.initialize(ordemProducaoBatch.getOrdemProducao().getLetraAno());
                dao.initialize(ordemProducaoBatch.getOrdemProducao().getTipoOrdemProducao());
                // Weighing and mixture consumption links may be null. Their inner records are
                // loaded only when the link is present.
                dao.initialize(movimento.getPesagemOrdemProducao());
                if (movimento.getPesagemOrdemProducao() != null) {
                    dao.initialize(movimento.getPesagemOrdemProducao().getPesagem());
                }
                dao.initialize(movimento.getConsumoMisturaItem());
                if (movimento.getConsumoMisturaItem() != null) {
                    dao.initialize(movimento.getConsumoMisturaItem().getConsumoMistura());
                }
            } else if (batch instanceof LoteExpedienteBatch) {
                LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) batch;
                dao.initialize(loteExpedienteBatch);
                dao.initialize(loteExpedienteBatch.getEmpresa());
                dao.initialize(loteExpedienteBatch.getLoteExpediente());
                dao.initialize(loteExpedienteBatch.getProduto());
            } else if (batch instanceof VolumeBatch) {
                dao.initialize(((VolumeBatch) batch).getVolume());
            }
        }
    }

    /**
     * A null movement is ignored, so callers can pass a transfer-entry reference that may be
     * missing.
     */
    private void initializeMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        if (movimentoEstoque == null) {
            return;
        }
        Batch batch = movimentoEstoque.getBatch();
        if (batch != null) {
            // formatting the batch forces its lazy associations to load
            dao.initialize(batch.toFormattedString());
            if (batch instanceof OrdemProducaoBatch) {
                dao.initialize(((OrdemProducaoBatch) batch).getOrdemProducao().toFormatedString());
            }
        }
        dao.initialize(movimentoEstoque.getMovimentosReferenciadosSaidas());
        dao.initialize(movimentoEstoque.getMovimentoTransferenciaEntrada());
        dao.initialize(movimentoEstoque.getMovimentosReferenciadosEntradas());
    }

    /**
     * Ties on product and date are broken by the movement direction, as defined by the compareTo
     * of its type. This keeps rows on the same day in a stable order for the running balance.
     */
    private void ordenarRegistros(List<RegistroPCPEstoqueReportView> registros) {
        Comparator<RegistroPCPEstoqueReportView> comparator = new Comparator<RegistroPCPEstoqueReportView>() {
            @Override
            public int compare(RegistroPCPEstoqueReportView r1, RegistroPCPEstoqueReportView r2) {
                int result = r1.getCdProduto().compareTo(r2.getCdProduto());
                if (result == 0) {
                    result = r1.getDtMovimento().compareTo(r2.getDtMovimento());
                }
                if (result == 0) {
                    result = r1.getSentidoMovimento().compareTo(r2.getSentidoMovimento());
                }
                return result;
            }
        };

        Collections.sort(registros, comparator);
    }

    /**
     * Keeps a running quantity and value per product, reset from the opening balance whenever the
     * product code changes. Example: with rows [A1, A2, B1], the list becomes [initial A, A1, A2,
     * final A, initial B, B1, final B].
     */
    private void calcularSaldos(List<RegistroPCPEstoqueReportView> registros, List<Empresa> empresas, LocalDate dtInicial, IndiceEconomico indiceEconomico) {
        // Sentinel meaning no product has been seen yet. It is also used as the name and unit of
        // closing-balance rows.
        final String NONE = "";
        String cdProduto = "";
        Double qtSaldo = new Double(0d);
        Double vlSaldo = new Double(0d);

        RegistroPCPEstoqueReportView registro;
        SaldoProdutoDTO saldoProduto;

        // On each product change the closing balance of the previous product and the opening balance
        // of the new one are inserted before the current record; the loop then revisits that record.
        for (int i = 0; i < registros.size(); i++) {
            registro = registros.get(i);
            if (!registro.getCdProduto().equals(cdProduto)) {
                if (!cdProduto.equals(NONE)) {
                    // The post-increment puts the closing row at i, and the opening row then goes
                    // at the new i. In the example, at B1 (i=3), final A goes to index 3 and
                    // initial B goes to index 4.
                    registros.add(i++, this.buildSaldoFinal(cdProduto, NONE, NONE, qtSaldo, vlSaldo));
                }
                // The opening balance is read as of the day before dtInicial, so movements on the
                // first day of the range are not counted twice.
                saldoProduto = this.getSaldoInicial(registro, empresas, dtInicial.plusDays(-1), indiceEconomico);
                qtSaldo = saldoProduto.getQtEstoque();
                vlSaldo = saldoProduto.getVlEstoque();
                // After this insert, the current movement moves to i+1. The loop visits it next,
                // finds the same product code, and adds its amounts to the balance.
                registros.add(i, this.buildSaldoInicial(registro.getCdProduto(), registro.getNmProduto(), registro.getCdUnidadeMedidaProduto(), saldoProduto));
            } else {
                // Signed amounts let outgoing movements reduce the balance. For example, a balance
                // of 10.000 with an outgoing 2.500 gives 7.500.
                qtSaldo = DecimalUtil.somar(PRECISAO_QUANTIDADE, qtSaldo, registro.getQuantidadeComSinal());
                vlSaldo = DecimalUtil.somar(PRECISAO_VALOR, vlSaldo, registro.getValorComSinal());
                registro.setVlSaldo(vlSaldo);
                registro.setQtSaldo(qtSaldo);
            }
            // Updating the code here, including when the row was just moved, is what lets the next
            // iteration treat the moved movement as a continuation.
            cdProduto = registro.getCdProduto();
        }
        // An empty list gets no balance rows. Otherwise the last product's closing balance is
        // added at the end.
        if (registros.size() > 0) {
            registros.add(this.buildSaldoFinal(cdProduto, NONE, NONE, qtSaldo, vlSaldo));
        }
    }

    /**
     * Closing rows carry only the product code. Name and unit are passed as the empty sentinel,
     * and the label comes from the SALDO_FINAL message.
     */
    private RegistroPCPEstoqueReportView buildSaldoFinal(String cdProduto, String nmProduto, String cdUnidadeMedidaProduto, Double qtFinal, Double vlFinal) {
        return new RegistroMovimentoSaldo(cdProduto, nmProduto, cdUnidadeMedidaProduto, DefaultMessages.get("SALDO_FINAL"), qtFinal, vlFinal);
    }

    /**
     * Quantity and value come from the stock balance in the given index. For leather, the value is
     * replaced by the fiscal value of the cost lots on that date, and a null total counts as 0.
     */
    private SaldoProdutoDTO getSaldoInicial(RegistroPCPEstoqueReportView registro, List<Empresa> empresas, LocalDate dtSaldo, IndiceEconomico indiceEconomico) {
        Produto produto = dao.get(Produto.class, registro.getCdProduto());
        SaldoProdutoDTO saldo = saldoProdutoDAO.getSaldoProduto(empresas, produto, dtSaldo, indiceEconomico, null, null);
        if (registro.isCouro()) {
            BigDecimal vlEstoqueCouro = movimentoLoteCustoRepository.getSaldoValorFiscalFromProduto(empresas, produto, dtSaldo);
            saldo.setVlEstoque(vlEstoqueCouro != null ? vlEstoqueCouro.doubleValue() : 0d);
        }
        return saldo;
    }

    /**
     * The opening row takes the product's name and unit from the first movement row of that
     * product, with quantity and value from the balance object.
     */
    private RegistroPCPEstoqueReportView buildSaldoInicial(String cdProduto, String nmProduto, String cdUnidadeMedidaProduto, SaldoProdutoDTO saldoProduto) {
        return new RegistroMovimentoSaldo(cdProduto, nmProduto, cdUnidadeMedidaProduto, DefaultMessages.get("SALDO_INICIAL"), saldoProduto.getQtEstoque(), saldoProduto.getVlEstoque());
    }

    /**
     * Merges rows that are equal under the view classes' equals, adding their amounts into the
     * first occurrence. Because the first occurrence keeps its place, the sorted order survives.
     * contains and indexOf scan the list, so each row is compared with every row already kept.
     */
    private List<RegistroPCPEstoqueReportView> agrupar(List<RegistroPCPEstoqueReportView> registrosToGroup) {
        List<RegistroPCPEstoqueReportView> registrosAgrupados = new ArrayList<>();

        for (RegistroPCPEstoqueReportView registro : registrosToGroup) {
            if (registrosAgrupados.contains(registro)) {
                RegistroPCPEstoqueReportView registroAgrupado = registrosAgrupados.get(registrosAgrupados.indexOf(registro));

                // The branch depends on the type of the row already kept. Any row that is not a
                // stock-movement view is cast to the cost-lot view, so equal rows must share one
                // of these two types.
                if (registroAgrupado instanceof RegistroMovimentoEstoqueReportView) {
                    RegistroMovimentoEstoqueReportView registroMovimentoEstoqueAgrupado = (RegistroMovimentoEstoqueReportView) registroAgrupado;
                    RegistroMovimentoEstoqueReportView registroMovimentoEstoque = (RegistroMovimentoEstoqueReportView) registro;
                    this.somarQuantidadeToRegistroMovimentoEstoque(registroMovimentoEstoqueAgrupado, registroMovimentoEstoque);
                    this.somarValorToRegistroMovimentoEstoque(registroMovimentoEstoqueAgrupado, registroMovimentoEstoque);
                } else {
                    RegistroMovimentoLoteCustoReportView registroMovimentoLoteCustoAgrupado = (RegistroMovimentoLoteCustoReportView) registroAgrupado;
                    RegistroMovimentoLoteCustoReportView registroMovimentoLoteCusto = (RegistroMovimentoLoteCustoReportView) registro;
                    this.somarValorToRegistroMovimentoLoteCusto(registroMovimentoLoteCustoAgrupado, registroMovimentoLoteCusto);
                }
            } else {
                registrosAgrupados.add(registro);
            }
        }
        return registrosAgrupados;
    }

    /**
     * When one side is null, the other side's quantity is kept. When both are null, the result
     * stays null. When both are present, they are added with 3 decimal places.
     */
    private void somarQuantidadeToRegistroMovimentoEstoque(RegistroMovimentoEstoqueReportView registro, RegistroMovimentoEstoqueReportView registroToAdd) {
        Double novoSaldo;

        if (registro.getQtMovimento() != null && registroToAdd.getQtMovimento() != null) {
            novoSaldo = DecimalUtil.somar(PRECISAO_QUANTIDADE, registro.getQtMovimento(), registroToAdd.getQtMovimento());
        } else if (registro.getQtMovimento() != null) {
            novoSaldo = registro.getQtMovimento();

        } else {
            novoSaldo = registroToAdd.getQtMovimento();
        }
        registro.setQuantidadeMovimento(novoSaldo);
    }

    /**
     * Same null rules as for quantities, but values are added with 4 decimal places.
     */
    private void somarValorToRegistroMovimentoEstoque(RegistroMovimentoEstoqueReportView registro, RegistroMovimentoEstoqueReportView registroToAdd) {
        Double novoSaldo;

        if (registro.getValorMovimento() != null && registroToAdd.getValorMovimento() != null) {
            novoSaldo = DecimalUtil.somar(PRECISAO_VALOR, registro.getValorMovimento(), registroToAdd.getValorMovimento());
        } else if (registro.getValorMovimento() != null) {
            novoSaldo = registro.getValorMovimento();

        } else {
            novoSaldo = registroToAdd.getValorMovimento();
        }
        registro.setValorMovimento(novoSaldo);
    }

    /**
     * Cost-lot values come as BigDecimal. They are turned into Double for the sum, and the result
     * is wrapped in a new BigDecimal.
     */
    private void somarValorToRegistroMovimentoLoteCusto(RegistroMovimentoLoteCustoReportView registro, RegistroMovimentoLoteCustoReportView registroToAdd) {
        Double novoSaldo;

        if (registro.getValorMovimento() != null && registroToAdd.getValorMovimento() != null) {
            novoSaldo = DecimalUtil.somar(PRECISAO_VALOR, registro.getValorMovimento(), registroToAdd.getValorMovimento());
        } else if (registro.getValorMovimento() != null) {
            novoSaldo = registro.getValorMovimento().doubleValue();

        } else {
            novoSaldo = registroToAdd.getValorMovimento() != null ? registroToAdd.getValorMovimento().doubleValue() : null;
        }
        registro.setValorMovimento(new BigDecimal(novoSaldo));
    }
}
