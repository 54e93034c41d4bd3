/*
 * Builds a leather stock movement report, grouped by company, stock location and animal base.
 * Opening balances (letter A) come from the product balance DAO on the day before the period.
 * Entries (B) and exits (C) come from an HQL sum over movements in the period. After one in-memory
 * sort, a control-break pass adds a closing row (D = A+B-C) to each group and hangs the rows as
 * children of one header per location. In synthetic mode with a location filter, every location's
 * children are folded into a single header, keyed by letter and animal base.
 */
package com.belrifen.antara.materiais.estoquecouro.report.dao;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.dao.LocalizacaoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.bo.ParametroEstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.domain.EnquadramentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquecouro.report.EnquadramentoEstoqueReportFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EnquadramentoEstoqueDAO {
    @Resource
    private DaoManager dao;

    @Resource
    private ParametroEstoqueCouroBO parametroEstoqueCouroBO;

    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    @Resource
    private LocalizacaoEstoqueDAO localizacaoEstoqueDAO;

    /**
     * Injected by the bean name saldoProdutoDAOImpl rather than by type alone; it supplies the
     * opening balances per location and product detail.
     */
    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;

    /**
     * Returns location headers whose getItensEnquadramentosEstoques lists hold the A, B, C and D
     * rows; in synthetic mode with a location filter it returns a list with one merged header
     * instead. Needs the filter's company, both period dates and a stock parameter with a non-null
     * dtEstoque.
     */
    public List<EnquadramentoEstoque> reportEnquadramentoEstoque(EnquadramentoEstoqueReportFilter filter) throws AntaraException {
        // The company's stock parameter; its dtEstoque caps both balance dates below.
        ParametroEstoqueCouro parametroEstoqueCouro = parametroEstoqueCouroBO.get(filter.getEmpresa());
        List<EnquadramentoEstoque> listEnquadramento = new ArrayList<EnquadramentoEstoque>();
        List<EnquadramentoEstoque> listResultEnquadramento = new ArrayList<EnquadramentoEstoque>();
        List<EnquadramentoEstoque> listResultEnquadramentoLocalizacao = new ArrayList<EnquadramentoEstoque>();
        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<Object>();
        // The opening balance is the stock on the day before the period starts, so a period
        // starting on day 15 reads the balance of day 14.
        LocalDate dtSaldoInicial = filter.getDtInicial().minusDays(1);
        LocalDate dtSaldoFinal = filter.getDtFinal();

        //Limita as datas de saldo à data de estoque parametrizada
        if (parametroEstoqueCouro.getDtEstoque().isBefore(dtSaldoInicial)) {
            dtSaldoInicial = parametroEstoqueCouro.getDtEstoque();
        }

        if (parametroEstoqueCouro.getDtEstoque().isBefore(dtSaldoFinal)) {
            dtSaldoFinal = parametroEstoqueCouro.getDtEstoque();
        }

        //Saldo inicial virá do Estoque
        List<EnquadramentoEstoque> listA = criaListEnquadramentosEstoques(filter, dtSaldoInicial, null, DefaultMessages.get("SALDO_INICIAL"), "A", dtSaldoInicial.plusDays(1), dtSaldoFinal);
        listEnquadramento.addAll(listA);
        // Moves the start forward one day so the movement window begins right after the
        // opening-balance date and does not count that day twice.
        dtSaldoInicial = dtSaldoInicial.plusDays(1);

        //Entradas (B) e saídas (C) do período
        hql.append("select loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
        hql.append("\t  ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append("\t  ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
        hql.append("\t  ,deca.idDetalheCaracteristica as idAnimalBase ");
        hql.append("\t  ,deca.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append("\t  ,moec.dmMovimento as dmMovimento ");
        hql.append("\t  ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
        hql.append("\t  ,opes.idOperacaoEstoque  as idOperacaoEstoque ");
        hql.append("\t  ,opes.dmAtualizaQtde as dmAtualizaQtde ");
        hql.append("      ,empr.cdEmpresa as cdEmpresa ");
        // Maps direction 'E' to "B" and every other direction to "C", so the later string sort
        // places entries after the opening balance and exits after entries.
        hql.append("\t  ,(CASE WHEN moec.dmMovimento = 'E' THEN 'B' ELSE 'C' END) as ordenacao ");
        // Year and month go into the query as literals taken from the shifted start date. Every B
        // and C row therefore carries the start month even when the period spans months, while A
        // rows carry the month of the opening date.
        hql.append("\t  ,").append(dtSaldoInicial.getYear()).append(" as nrAno ");
        hql.append("\t  ,").append(dtSaldoInicial.getMonthOfYear()).append(" as nrMes ");
        hql.append("\t  ,sum(moec.qtMovimentoGer) as qtGerencial ");
        hql.append("\t  ,sum(moec.qtMovimento) as qtPeles ");
        hql.append("from MovimentoEstoque as moec ");
        hql.append("inner join moec.localizacaoEstoque as loes ");
        hql.append("inner join moec.produto as prod ");
        hql.append("\tinner join loes.empresa as empr ");
        hql.append("left join prod.produtosDetalhes as prde ");
        hql.append("left join prde.detalheCaracteristica as deca ");
        hql.append("left join prde.caracteristica as cara ");
        hql.append("left join moec.operacaoEstoque as opes ");
        // Only movements in situation 'N' are counted.
        hql.append("where moec.dmSituacao = 'N' ");
        // Because this condition is on cara, products whose left joins find no characteristic drop
        // out, so only products with an animal-base detail are summed.
        hql.append(" and cara.idCaracteristica = ? ");
        params.add(CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
        // Category 'C' matches the category set on the balance filter, so balances and movements
        // cover the same products.
        hql.append(" and prod.dmCategoriaProduto = 'C' ");
        hql.append(" and empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());
        hql.append(" and loes.proprioTerceiro = ? ");
        params.add(filter.getDmTipoEstoque());
        // HQL between is inclusive, so both the first and the last day of the window are counted.
        hql.append(" and moec.dtMovimento between ? and ? ");
        params.add(dtSaldoInicial);
        params.add(dtSaldoFinal);

        // A filter location is expanded through the BO into a range of location ids, which
        // HQLRangeParser turns into a predicate on loes.idLocalizacaoEstoque.
        if (filter.getLocalizacaoEstoque() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            String strIdLocalizacoes = localizacaoEstoqueBO.getLocalizacoesFaixa(filter.getLocalizacaoEstoque().getCdLocalizacaoEstoque());
            parser.parse("loes.idLocalizacaoEstoque", strIdLocalizacoes, true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getAnimalBase() != null) {
            hql.append(" and deca.idDetalheCaracteristica = ? ");
            params.add(filter.getAnimalBase().getIdDetalheCaracteristica());
        }

        // The CASE expression is repeated here because it is a selected column that is not
        // aggregated.
        hql.append("group by loes.idLocalizacaoEstoque ");
        hql.append("\t  ,loes.cdLocalizacaoEstoque ");
        hql.append("\t  ,loes.nmLocalizacaoEstoque ");
        hql.append("\t  ,deca.idDetalheCaracteristica ");
        hql.append("\t  ,deca.nmDetalheCaracteristica ");
        hql.append("\t  ,moec.dmMovimento ");
        hql.append("\t  ,opes.nmOperacaoEstoque ");
        hql.append("\t  ,opes.idOperacaoEstoque ");
        hql.append("\t  ,opes.dmAtualizaQtde ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("\t  ,(CASE WHEN moec.dmMovimento = 'E' THEN 'B' ELSE 'C' END) ");

        // Collections.sort below is stable, so this order still holds among rows that share
        // company, location, animal base and letter.
        hql.append(" order by loes.idLocalizacaoEstoque ");
        hql.append("\t  ,loes.cdLocalizacaoEstoque ");
        hql.append("\t  ,loes.nmLocalizacaoEstoque ");
        hql.append("\t  ,deca.idDetalheCaracteristica ");
        hql.append("\t  ,deca.nmDetalheCaracteristica ");
        hql.append("\t  ,moec.dmMovimento ");
        hql.append("\t  ,opes.nmOperacaoEstoque ");
        hql.append("\t  ,opes.idOperacaoEstoque ");
        hql.append("\t  ,opes.dmAtualizaQtde ");

        // The query rows come back typed as EnquadramentoEstoque and are merged with the opening
        // rows.
        List<EnquadramentoEstoque> listB = dao.query(EnquadramentoEstoque.class, hql.toString(), params.toArray());
        listEnquadramento.addAll(listB);

        // Sorts on a string key made of company, location id, animal base id and letter, each
        // passed through StrUtil.lpad to widths 10, 10, 10 and 3. With space padding, ids 9 and 12
        // give "         9" and "        12", so 9 sorts first. A null id gives only spaces and
        // sorts before any number. The letters order each group as A, B, C.
        Collections.sort(listEnquadramento, new Comparator<EnquadramentoEstoque>() {
            @Override
            public int compare(EnquadramentoEstoque enquadramentoEstoque1, EnquadramentoEstoque enquadramentoEstoque2) {
                return
                        (StrUtil.lpad(
                                enquadramentoEstoque1.getCdEmpresa() == null ? "" : enquadramentoEstoque1.getCdEmpresa().toString(), 10, " ") +
                                StrUtil.lpad(
                                        enquadramentoEstoque1.getIdLocalizacaoEstoque() == null ? "" : enquadramentoEstoque1.getIdLocalizacaoEstoque().toString(), 10, " ") +
                                StrUtil.lpad(enquadramentoEstoque1.getIdAnimalBase() == null ? "" : enquadramentoEstoque1.getIdAnimalBase().toString(), 10, " ") +
                                StrUtil.lpad(enquadramentoEstoque1.getOrdenacao() == null ? "" : enquadramentoEstoque1.getOrdenacao().toString(), 3, " ")).compareTo(
                                StrUtil.lpad(enquadramentoEstoque2.getCdEmpresa() == null ? "" : enquadramentoEstoque2.getCdEmpresa().toString(), 10, " ") +
                                        StrUtil.lpad(enquadramentoEstoque2.getIdLocalizacaoEstoque() == null ? "" : enquadramentoEstoque2.getIdLocalizacaoEstoque().toString(), 10, " ") +
                                        StrUtil.lpad(enquadramentoEstoque2.getIdAnimalBase() == null ? "" : enquadramentoEstoque2.getIdAnimalBase().toString(), 10, " ") +
                                        StrUtil.lpad(enquadramentoEstoque2.getOrdenacao() == null ? "" : enquadramentoEstoque2.getOrdenacao().toString(), 3, " "));
            }
        });

        // The pelt accumulator is an int, so each getQtPeles().intValue() drops any fraction
        // before it is added.
        int qtPeles;//Contador
        double qtGerencial;
        EnquadramentoEstoque enquadramentoEstoqueLocalizacao;
        // With no balances and no movements, no header is built and the method returns an empty
        // list, or one empty synthetic header.
        if (listEnquadramento.size() > 0) {
            EnquadramentoEstoque enquadAnt = listEnquadramento.get(0);
            Integer cdEmpresaAnt = enquadAnt.getCdEmpresa();
            Integer idLocalizacaoEstoqueAnt = enquadAnt.getIdLocalizacaoEstoque();
            Integer idAnimalBaseAnt = enquadAnt.getIdAnimalBase();
            // A null animal base is treated as 0 so that equals() can compare it; rows with no
            // animal base and rows with id 0 land in the same group.
            if (idAnimalBaseAnt == null) {
                idAnimalBaseAnt = 0;
            }

            // A header row carries only company, month, year and location fields, with a blank
            // letter and operation; its children are set when its location closes.
            enquadramentoEstoqueLocalizacao = criaEnquadramentoEstoque(enquadAnt.getCdEmpresa(), enquadAnt.getNrMes(),
                    enquadAnt.getNrAno(), 0.0, enquadAnt.getIdLocalizacaoEstoque(),
                    enquadAnt.getCdLocalizacaoEstoque(), enquadAnt.getNmLocalizacaoEstoque(), null, "", "", "", 0.0, 0.0, null, null, null,
                    null, null);

            listResultEnquadramentoLocalizacao.add(enquadramentoEstoqueLocalizacao);

            qtPeles = 0;
            qtGerencial = 0.0;
            boolean adicionarTotal = false;
            boolean adicionarLocalizacao = false;

            // Control-break pass over the sorted rows; enquadAnt and the *Ant keys describe the
            // group being totalled.
            for (EnquadramentoEstoque enquad : listEnquadramento) {
                // Each row is added to the current location list before the break test, so a row
                // that opens a new location is first placed in the old list and then moved below.
                listResultEnquadramento.add(enquad);

                if (enquad.getCdEmpresa().equals(cdEmpresaAnt)) {
                    if (enquad.getIdLocalizacaoEstoque().equals(idLocalizacaoEstoqueAnt)) {
                        if (idAnimalBaseAnt.equals(enquad.getIdAnimalBase() == null ? Integer.valueOf(0) : enquad.getIdAnimalBase())) {
                            // Example: A 100, B 30 with flag "S", B 5 with flag "N" and C 20 with
                            // flag "S" give 100 + 30 - 20 = 110 pelts for the group.
                            if ("A".equals(enquad.getOrdenacao())) {
                                qtPeles += enquad.getQtPeles().intValue();
                                qtGerencial += enquad.getQtGerencial();
                            } else if ("B".equals(enquad.getOrdenacao())) {
                                // Entries and exits count toward the balance only when the
                                // operation's dmAtualizaQtde is "S"; other operations are listed
                                // but do not change the total.
                                if ("S".equals(enquad.getDmAtualizaQtde())) {
                                    qtPeles += enquad.getQtPeles().intValue();
                                    qtGerencial += enquad.getQtGerencial();
                                }
                            } else if ("C".equals(enquad.getOrdenacao())) {
                                if ("S".equals(enquad.getDmAtualizaQtde())) {
                                    qtPeles -= enquad.getQtPeles().intValue();
                                    qtGerencial -= enquad.getQtGerencial();
                                }
                            }
                        } else {
                            // A new animal base closes the group but keeps the same location
                            // header.
                            adicionarTotal = true;
                        }
                    } else {
                        // A new location closes both the group and its header.
                        adicionarTotal = true;
                        adicionarLocalizacao = true;
                    }

                } else {
                    // A new company also closes both, even when the location id repeats.
                    adicionarTotal = true;
                    adicionarLocalizacao = true;
                }

                // The total is written for the previous group, using enquadAnt for its identity
                // fields. The keys then move to the current row, and the counters restart with
                // that row counted by the same A/B/C rule.
                if (adicionarTotal) {
                    criaTotalEnquadramento(listResultEnquadramento, dtSaldoFinal, enquadAnt, qtPeles, qtGerencial, (filter.getPais() == null ? null : filter.getPais().getIdPais()), filter.getDmTipoEstoque());
                    adicionarTotal = false;
                    cdEmpresaAnt = enquad.getCdEmpresa();
                    idLocalizacaoEstoqueAnt = enquad.getIdLocalizacaoEstoque();
                    idAnimalBaseAnt = enquad.getIdAnimalBase();
                    if (idAnimalBaseAnt == null) {
                        idAnimalBaseAnt = 0;
                    }
                    enquadAnt = enquad;
                    qtPeles = 0;
                    qtGerencial = 0.0;
                    if ("A".equals(enquad.getOrdenacao())) {
                        qtPeles += enquad.getQtPeles().intValue();
                        qtGerencial += enquad.getQtGerencial();
                    } else if ("B".equals(enquad.getOrdenacao()) && "S".equals(enquad.getDmAtualizaQtde())) {
                        qtPeles += enquad.getQtPeles().intValue();
                        qtGerencial += enquad.getQtGerencial();
                    } else if ("C".equals(enquad.getOrdenacao()) && "S".equals(enquad.getDmAtualizaQtde())) {
                        qtPeles -= enquad.getQtPeles().intValue();
                        qtGerencial -= enquad.getQtGerencial();
                    }
                }

                if (adicionarLocalizacao) {
                    // Takes the current row out of the list being closed so that it leads the new
                    // location's list instead.
                    listResultEnquadramento.remove(enquad);
                    enquadramentoEstoqueLocalizacao.setItensEnquadramentosEstoques(listResultEnquadramento);
                    // A fresh list is needed because the old header keeps a reference to the list
                    // it was just given.
                    listResultEnquadramento = new ArrayList<EnquadramentoEstoque>();

                    enquadramentoEstoqueLocalizacao = criaEnquadramentoEstoque(enquad.getCdEmpresa(), enquad.getNrMes(),
                            enquad.getNrAno(), 0.0, enquad.getIdLocalizacaoEstoque(),
                            enquad.getCdLocalizacaoEstoque(), enquad.getNmLocalizacaoEstoque(), null, "", "", "",
                            0.0, 0.0, null, null, null, null, null);

                    listResultEnquadramentoLocalizacao.add(enquadramentoEstoqueLocalizacao);
                    listResultEnquadramento.add(enquad);
                    adicionarLocalizacao = false;
                }
            }

            // The last group never meets a break inside the loop, so its total and its header's
            // children are set here.
            criaTotalEnquadramento(listResultEnquadramento, dtSaldoFinal, enquadAnt, qtPeles, qtGerencial, (filter.getPais() == null ? null : filter.getPais().getIdPais()),
                    filter.getDmTipoEstoque());
            enquadramentoEstoqueLocalizacao.setItensEnquadramentosEstoques(listResultEnquadramento);
        }

        // Synthetic mode with a location filter folds every location's children into one header
        // named after the filter location.
        if (filter.getDmAnaliticoSintetico() == AnaliticoSintetico.SINTETICO &&
                filter.getLocalizacaoEstoque() != null) {//Trás apenas uma única localização estoque
            String nmLocalizacaoEstoque = filter.getLocalizacaoEstoque().getNmLocalizacaoEstoque();
            String cdLocalizacaoEstoque = filter.getLocalizacaoEstoque().getCdLocalizacaoEstoque();

            List<EnquadramentoEstoque> listResultEnquadramentoLocalizacaoSintetico
                    = new ArrayList<EnquadramentoEstoque>();

            //inicia-se a localizaçãoEstoque unica somente com os dados da localização
            EnquadramentoEstoque enquadramentoEstoqueSintetico = new EnquadramentoEstoque();

            enquadramentoEstoqueSintetico.setNmLocalizacaoEstoque(nmLocalizacaoEstoque);
            enquadramentoEstoqueSintetico.setCdLocalizacaoEstoque(cdLocalizacaoEstoque);
            enquadramentoEstoqueSintetico.setItensEnquadramentosEstoques(new ArrayList<EnquadramentoEstoque>());

            // Children merge by letter (case-insensitive) and animal base id, so two B rows for
            // different operations with the same animal base become one row that keeps the first
            // row's operation name.
            for (EnquadramentoEstoque enquadramentoEstoque : listResultEnquadramentoLocalizacao) {
                for (EnquadramentoEstoque enquadramentoEstoque2 :
                        enquadramentoEstoque.getItensEnquadramentosEstoques()) {
                    if (!contem(enquadramentoEstoque2,
                            enquadramentoEstoqueSintetico.getItensEnquadramentosEstoques())) {
                        // The child object itself is added, not a copy, so later sums change the
                        // same instance that sits in its location header's list.
                        addLocalizacaoEstoque(enquadramentoEstoque2,
                                enquadramentoEstoqueSintetico.getItensEnquadramentosEstoques());
                    } else {
                        somaTotais(enquadramentoEstoque2,
                                enquadramentoEstoqueSintetico.getItensEnquadramentosEstoques());
                    }
                }
            }

            listResultEnquadramentoLocalizacaoSintetico.add(enquadramentoEstoqueSintetico);
            return listResultEnquadramentoLocalizacaoSintetico;
        }
        return listResultEnquadramentoLocalizacao;
    }

    /**
     * Adds the given row's quantities into every row in the list that has the same letter and the
     * same non-null animal base id. contem keeps such keys unique on insert, so at most one row
     * matches here.
     */
    private void somaTotais(EnquadramentoEstoque enquadramentoEstoque2, List<EnquadramentoEstoque> listaResult) {
        for (EnquadramentoEstoque enquadramentoEstoque : listaResult) {
            if (enquadramentoEstoque.getOrdenacao().equalsIgnoreCase(enquadramentoEstoque2.getOrdenacao())) {
                if (enquadramentoEstoque.getIdAnimalBase() != null && enquadramentoEstoque2.getIdAnimalBase() != null && enquadramentoEstoque.getIdAnimalBase().intValue() == enquadramentoEstoque2.getIdAnimalBase().intValue()) {
                    somaPrincipalGerencial(enquadramentoEstoque, enquadramentoEstoque2);
                }
            }
        }
    }

    private void addLocalizacaoEstoque(EnquadramentoEstoque enquadramentoEstoque2, List<EnquadramentoEstoque> listEnquadramentoLocalizacaoSintetico) {
        listEnquadramentoLocalizacaoSintetico.add(enquadramentoEstoque2);
    }

    /**
     * Adds the second row's quantities into the first, with the gerencial sum done by
     * DecimalUtil.somar with 5 as its third argument. If the first row's value is null, it is set
     * to zero instead of the sum.
     */
    private void somaPrincipalGerencial(EnquadramentoEstoque enquadramentoEstoque, EnquadramentoEstoque enquadramentoEstoqueSomado) {
        enquadramentoEstoque.setQtGerencial(enquadramentoEstoque.getQtGerencial() != null ? DecimalUtil.somar(enquadramentoEstoque.getQtGerencial(), enquadramentoEstoqueSomado.getQtGerencial(), 5) : new Double(0));
        enquadramentoEstoque.setQtPeles(enquadramentoEstoque.getQtPeles() != null ? enquadramentoEstoque.getQtPeles() + enquadramentoEstoqueSomado.getQtPeles() : new Integer(0));
    }

    /**
     * Rows with a null animal base never match, so each one is appended on its own instead of
     * being merged.
     */
    private boolean contem(EnquadramentoEstoque enquadramentoEstoqueInserir, List<EnquadramentoEstoque> itensEnquadramentosEstoques) {
        for (EnquadramentoEstoque enquadramentoEstoque : itensEnquadramentosEstoques) {
            if (enquadramentoEstoque.getOrdenacao().equalsIgnoreCase(enquadramentoEstoqueInserir.getOrdenacao())) {
                if (enquadramentoEstoque.getIdAnimalBase() != null && enquadramentoEstoqueInserir.getIdAnimalBase() != null &&
                        enquadramentoEstoque.getIdAnimalBase().intValue() == enquadramentoEstoqueInserir.getIdAnimalBase().intValue()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Appends a closing D row for the group described by enquadramentoEstoqueAnt, first adding a
     * zero A row when the list passed in does not start with an A row.
     */
    private void criaTotalEnquadramento(List<EnquadramentoEstoque> listResultEnquadramento,
                                        LocalDate dtSaldoFinal, EnquadramentoEstoque enquadramentoEstoqueAnt, int qtPeles, double qtGerencial, Integer idPais, ProprioTerceiro proprioTerceiro
                                        )
            throws AntaraException {
        //Verificar se já existe saldo
        if (!"A".equals(listResultEnquadramento.get(0).getOrdenacao())) {
            //Saldos Sem informação (Cargas Iniciais)
            listResultEnquadramento.add(criaEnquadramentoEstoque(enquadramentoEstoqueAnt.getCdEmpresa(),
                    enquadramentoEstoqueAnt.getNrMes(), enquadramentoEstoqueAnt.getNrAno(),
                    0.0, enquadramentoEstoqueAnt.getIdLocalizacaoEstoque(), enquadramentoEstoqueAnt.getCdLocalizacaoEstoque(),
                    enquadramentoEstoqueAnt.getNmLocalizacaoEstoque(), enquadramentoEstoqueAnt.getIdAnimalBase(),
                    enquadramentoEstoqueAnt.getNmAnimalBase(), DefaultMessages.get("SALDO_INICIAL").toUpperCase(),
                    "A", 0.0, 0.0, null, null, null, null, null));
        }

        // The pelt total goes into qtPeles and the gerencial total into qtGerencial, with
        // qtEstoque left at zero; letter "D" places the row after A, B and C in the synthetic
        // merge key.
        listResultEnquadramento.add(criaEnquadramentoEstoque(enquadramentoEstoqueAnt.getCdEmpresa(),
                enquadramentoEstoqueAnt.getNrMes(), enquadramentoEstoqueAnt.getNrAno(),
                qtPeles, enquadramentoEstoqueAnt.getIdLocalizacaoEstoque(), enquadramentoEstoqueAnt.getCdLocalizacaoEstoque(),
                enquadramentoEstoqueAnt.getNmLocalizacaoEstoque(), enquadramentoEstoqueAnt.getIdAnimalBase(),
                enquadramentoEstoqueAnt.getNmAnimalBase(), DefaultMessages.get("SALDO_FINAL").toUpperCase() + " (A+B-C) ",
                "D", 0.0, qtGerencial, null, null,
                null, null, null));
    }

    /**
     * Turns the balance DAO's per-location detail balances on dtSaldo into report rows labelled
     * nmOperacao and given the letter ordenacao.
     */
    private List<EnquadramentoEstoque> criaListEnquadramentosEstoques(EnquadramentoEstoqueReportFilter filter, LocalDate dtSaldo,
                                                                      String faixaLocalizacao, String nmOperacao, String ordenacao, LocalDate dtInicial, LocalDate dtFinal) {
        ConsultaSaldoProdutoFilter saldoFilter = new ConsultaSaldoProdutoFilter();

        saldoFilter.setAnimalBase(filter.getAnimalBase());
        saldoFilter.setDtSaldo(dtSaldo);
        saldoFilter.setProprioTerceiro(filter.getDmTipoEstoque());
        saldoFilter.setEmpresa(filter.getEmpresa());
        // Category "C" is the same as the product category filter in the movement HQL.
        saldoFilter.setDmCategoriaProduto("C");

        List<LocalizacaoEstoque> localizacoesEstoque = new ArrayList<LocalizacaoEstoque>() ;

        if(filter.getLocalizacaoEstoque() != null) {
            // An analytic filter location is queried alone; otherwise the DAO is asked for the
            // locations under it that had stock movement between dtInicial and dtFinal.
            if (filter.getLocalizacaoEstoque().isAnalitica())
                localizacoesEstoque.add((filter.getLocalizacaoEstoque()));
            else
                localizacoesEstoque =
                        localizacaoEstoqueDAO.
                                queryLocalizacoesEstoqueComMovimentacaoDeEstoque(dtInicial, dtFinal, filter.getLocalizacaoEstoque());
        }
        saldoFilter.setLocalizacoesEstoqueList(localizacoesEstoque);

        List<SaldoProdutoDetalheDTO> saldos =
                saldoProdutoDAO.getSaldoProdutoDetalheLocal(saldoFilter);
        List<EnquadramentoEstoque> listEnquadramento = new ArrayList<EnquadramentoEstoque>();

        // Each balance row takes its animal base from the ANIMAL_BASE characteristic detail, or
        // null when the detail is missing. Its month and year come from dtSaldo, and its pelt
        // count is the stock quantity truncated to an int.
        for (SaldoProdutoDetalheDTO saldoProdutoDetalheDTO : saldos) {
            DetalheCaracteristica dcAnimal = saldoProdutoDetalheDTO.getDetalheCaracteristica(CaracteristicaEnum.ANIMAL_BASE);
            listEnquadramento.add(criaEnquadramentoEstoque(filter.getEmpresa().getCdEmpresa(), dtSaldo.getMonthOfYear(),
                    dtSaldo.getYear(), saldoProdutoDetalheDTO.getQtEstoque().intValue(), saldoProdutoDetalheDTO.getIdLocalizacaoEstoque(),
                    saldoProdutoDetalheDTO.getCdLocalizacaoEstoque(), saldoProdutoDetalheDTO.getNmLocalizacaoEstoque(), (dcAnimal == null ? null : dcAnimal.getIdDetalheCaracteristica()),
                    (dcAnimal == null ? null : dcAnimal.getNmDetalheCaracteristica()), nmOperacao.toUpperCase(), ordenacao, 0, saldoProdutoDetalheDTO.getQtEstoqueGer().doubleValue(),
                    null, null, null, null, null));
        }
        dao.flush();

        return listEnquadramento;
    }

    /**
     * Factory for report rows: it boxes the numeric arguments and always starts the child list
     * empty, so callers can read getItensEnquadramentosEstoques without a null check.
     */
    private EnquadramentoEstoque criaEnquadramentoEstoque(Integer empresa, int nrMes, int nrAno,
                                                          double qtPeles, Integer idLocalizacaoEstoque, String cdLocalizacaoEstoque,
                                                          String nmLocalizacaoEstoque, Integer idAnimalBase, String nmAnimalBase, String nmOperacao,
                                                          String ordenacao, double qtEstoque, double qtGerencial, Integer idGrupoOperacaoEstoque, String cdGrupoOperacaoEstoque,
                                                          String nmGrupoOperacaoEstoque, String dmAtualizaQtde, String dmAtualizaValor) {
        EnquadramentoEstoque enquadramentoEstoqueNew = new EnquadramentoEstoque();
        enquadramentoEstoqueNew.setCdEmpresa(empresa);
        enquadramentoEstoqueNew.setNrMes(new Integer(nrMes));
        enquadramentoEstoqueNew.setNrAno(new Integer(nrAno));
        // Stored as a Double even though the control-break total is an int, so A rows and D rows
        // carry whole numbers here.
        enquadramentoEstoqueNew.setQtPeles(new Double(qtPeles));
        enquadramentoEstoqueNew.setQtEstoque(new Double(qtEstoque));
        enquadramentoEstoqueNew.setQtGerencial(new Double(qtGerencial));
        enquadramentoEstoqueNew.setIdLocalizacaoEstoque(idLocalizacaoEstoque);
        enquadramentoEstoqueNew.setCdLocalizacaoEstoque(cdLocalizacaoEstoque);
        enquadramentoEstoqueNew.setNmLocalizacaoEstoque(nmLocalizacaoEstoque);
        enquadramentoEstoqueNew.setIdGrupoOperacaoEstoque(idGrupoOperacaoEstoque);
        enquadramentoEstoqueNew.setCdGrupoOperacaoEstoque(cdGrupoOperacaoEstoque);
        enquadramentoEstoqueNew.setNmGrupoOperacaoEstoque(nmGrupoOperacaoEstoque);
        enquadramentoEstoqueNew.setIdAnimalBase(idAnimalBase);
        enquadramentoEstoqueNew.setNmAnimalBase(nmAnimalBase);
        enquadramentoEstoqueNew.setNmOperacao(nmOperacao);
        enquadramentoEstoqueNew.setOrdenacao(ordenacao);
        enquadramentoEstoqueNew.setDmAtualizaQtde(dmAtualizaQtde);
        enquadramentoEstoqueNew.setDmAtualizaValor(dmAtualizaValor);
        enquadramentoEstoqueNew.setItensEnquadramentosEstoques(new ArrayList<EnquadramentoEstoque>());

        return enquadramentoEstoqueNew;
    }

}
