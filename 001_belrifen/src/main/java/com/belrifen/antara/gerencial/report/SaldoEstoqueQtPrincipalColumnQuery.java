/*
 * Computes a daily running stock balance, in one chosen unit of measure, and writes it into a
 * report column. process reads the column's location codes and presentation unit, then runs three
 * HQL queries with the same filters: the balance before the period start, daily inbound ('E')
 * movements, and daily outbound ('S') movements. Every row is converted to the presentation unit
 * and summed per date. The method then walks the period day by day, adding inbound minus outbound
 * to the opening balance. fillColumn stores each date's resulting balance in the column.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class SaldoEstoqueQtPrincipalColumnQuery extends ColumnQueryUtil implements ColumnQuery {

    private final DaoManager dao;
    /**
     * Lists the units that can convert to the presentation unit and converts quantities; the
     * location BO turns location codes into the analytic locations whose ids filter the queries.
     */
    private FatorConversaoBO fatorConversaoBO;
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;



    public SaldoEstoqueQtPrincipalColumnQuery(DaoManager dao, LocalizacaoEstoqueBO localizacaoEstoqueBO, FatorConversaoBO fatorConversaoBO) {
        this.dao = dao;
        this.fatorConversaoBO = fatorConversaoBO;
        this.localizacaoEstoqueBO = localizacaoEstoqueBO;
    }

    /**
     * The casts assume each row returned by process holds a LocalDate first and a Double balance
     * second.
     */
    @Override
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

        List<Object[]> result = process(empresa, periodo, column);

        for (Object[] row : result) {
            column.setValue((LocalDate) row[0], new DoubleValue((Double) row[1]));
        }

    }

    /**
     * Example: a period from the 1st to the 3rd, an opening balance of 10, 5 in on the 1st and 3
     * out on the 2nd gives 15 on the 1st, 12 on the 2nd and 12 on the 3rd.
     */
    private List<Object[]> process(Empresa empresa, Interval periodo, ManagementColumn column) {

        // A blank value leaves the location filter out of all three queries, so every location of
        // the company counts.
        String cdsLocalizacaoEstoque = this.getData(column, "Parameter-Localizacao-Estoque");
        // The parameter must hold an integer unit id, because parseInt throws
        // NumberFormatException otherwise.
        Integer idUnidadeMedidaApresentacao = Integer.parseInt(this.getData(column, "Unidade-Medida-Apresentacao"));

        List<UnidadeMedida> unidadesGerenciaisConversiveis = this.fatorConversaoBO.getUnmePossivelConverter(idUnidadeMedidaApresentacao);

        // Adicionar o proprio tambem

        UnidadeMedida unMe = new UnidadeMedida();
        // The presentation unit itself is appended so that products already kept in that unit also
        // pass the unit filter of every query.
        unMe.setIdUnidadeMedida(idUnidadeMedidaApresentacao);
        unidadesGerenciaisConversiveis.add(unMe);

        // All three queries get the same unit list and location codes, so the opening balance and
        // the daily movements cover the same set of products.
        List<SaldoEstoqueQueryView> listSaldoInicial = this.querySaldoInicial(empresa, periodo, cdsLocalizacaoEstoque, unidadesGerenciaisConversiveis, idUnidadeMedidaApresentacao);
        List<SaldoEstoqueQueryView> listEntradas = this.queryExpedienteDiario(empresa,periodo,cdsLocalizacaoEstoque,unidadesGerenciaisConversiveis);
        List<SaldoEstoqueQueryView> listSaidas = this.queryAberturaOPDiario(empresa,periodo,cdsLocalizacaoEstoque,unidadesGerenciaisConversiveis);

        // Conversion has to come before grouping, because agrupaNasDatas adds quantities together
        // without looking at their unit.
        converteParaUnidadeApresentacao(listSaldoInicial, idUnidadeMedidaApresentacao);
        converteParaUnidadeApresentacao(listEntradas, idUnidadeMedidaApresentacao);
        converteParaUnidadeApresentacao(listSaidas, idUnidadeMedidaApresentacao);

        HashMap<LocalDate, Double> saldoInicialAgrupado = agrupaNasDatas(listSaldoInicial);
        HashMap<LocalDate, Double> entradasAgrupadas = agrupaNasDatas(listEntradas);
        HashMap<LocalDate, Double> saidasAgrupadas = agrupaNasDatas(listSaidas);

        HashMap<LocalDate, Double> hashResult = initializeHash(periodo);

        LocalDate dataInicial = periodo.getStart().toLocalDate();
        LocalDate dataFinal = periodo.getEnd().toLocalDate();

        // This lookup finds a value because querySaldoInicial dates every row at the period start
        // and adds a zero row when nothing matches.
        Double saldo = saldoInicialAgrupado.get(dataInicial);
        LocalDate dataAtual  = dataInicial;

        // Each stored value is an end-of-day balance: the opening balance plus the net movements
        // of every day up to and including dataAtual.
        while (dataAtual.isBefore(dataFinal)) {

            // Entrando

            Double qtEntrada = this.getValue(entradasAgrupadas, dataAtual);

            // Saindo
            Double qtSaida = this.getValue(saidasAgrupadas,dataAtual);

            saldo = (saldo + (qtEntrada - qtSaida));
            hashResult.put(dataAtual, saldo);
            dataAtual = dataAtual.plusDays(1);
        }

        // After the loop dataAtual equals dataFinal whenever the start is not after the end, so
        // this step adds the last day and stores it under that date. For a one-day period the loop
        // is skipped and only this step runs.
        Double qtEntrada = this.getValue(entradasAgrupadas, dataFinal);
        Double qtSaida = this.getValue(saidasAgrupadas,dataFinal);
        saldo = (saldo + (qtEntrada - qtSaida));
        hashResult.put(dataAtual, saldo);

        return hashToList(hashResult);

    }




    /**
     * Sums quantities per date, whatever their unit; for example, rows (1st, 2.0) and (1st, 3.0)
     * become 1st → 5.0.
     */
    private HashMap<LocalDate, Double> agrupaNasDatas(List<SaldoEstoqueQueryView> original) {

        HashMap<LocalDate, Double> map = new HashMap<LocalDate, Double>();

        for (SaldoEstoqueQueryView row : original) {
            Double qtdeFound = map.get(row.getDtSaldo());
            if (null == qtdeFound) {
                map.put(row.getDtSaldo(), row.getQuantidade());
            }  else {
                qtdeFound = qtdeFound + row.getQuantidade();
                map.put(row.getDtSaldo(), qtdeFound);
            }
        }

        return map;

    }


    /**
     * Changes rows in place. Rows already in the presentation unit are left alone, and converted
     * rows are relabelled with it, so a second pass changes nothing.
     */
    private void converteParaUnidadeApresentacao(List<SaldoEstoqueQueryView> dados, Integer idUnidadeMedidaApresentacao) {
        for (SaldoEstoqueQueryView row : dados) {
            if (!idUnidadeMedidaApresentacao.equals(row.getIdUnidadeMedida())) {
                Double convertido = this.fatorConversaoBO.converteValores(row.getIdUnidadeMedida(), idUnidadeMedidaApresentacao, row.getQuantidade());
                row.setQuantidade(convertido);
                row.setIdUnidadeMedida(idUnidadeMedidaApresentacao);
            }
        }
    }


    /**
     * Builds a comma-separated id list with a trailing comma; units 4 and 7 give "4,7,".
     */
    private String getIdsUnMedidas(List<UnidadeMedida> unMedidasConversiveis) {
        String unMed = "";
        for (UnidadeMedida unidadeMedida : unMedidasConversiveis) {
            unMed += (unidadeMedida.getIdUnidadeMedida() + ",");
        }
        return unMed;
    }



    /**
     * Returns the stock held before the period starts, summed over all earlier movements and
     * grouped by the product's unit.
     */
    private List<SaldoEstoqueQueryView> querySaldoInicial(Empresa empresa, Interval periodo, String idsLocalizacaoEstoque, List<UnidadeMedida> unMedidasConversiveis, Integer idUnidadeMedidaFiltro) {
        StringBuffer hql = new StringBuffer();
        // Inbound movements count as positive and outbound as negative; a movement whose
        // dmAtualizaQtde is not 'S' adds 0.
        hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("	   THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("		   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("	   END) ");
        hql.append("		ELSE 0 ");
        hql.append("	   END) as quantidade ");
        hql.append(" , unme.idUnidadeMedida as idUnidadeMedida ");

        hql.append(" from MovimentoEstoque as moes ");
        hql.append(" inner join moes.empresa as empr ");
        hql.append(" inner join moes.localizacaoEstoque as loes ");
        hql.append(" inner join moes.produto as prod ");
        hql.append(" left  join prod.unidadeMedida as unme ");
        hql.append(" where moes.dmSituacao = 'N' ");
        hql.append(" and prod.dmCategoriaProduto = 'C' ");
        hql.append(" and prod.dmControlaEstoque = 'S' ");
        // The strict comparison leaves movements dated on the start day out; the daily queries
        // count them through their inclusive between.
        hql.append(" and moes.dtMovimento < :dtInicial ");
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");

        StringBuffer unMedidasFilter = new StringBuffer();
        // Keeps only products whose unit is in the convertible list.
        HQLUtil.hugeInHQL(getIdsUnMedidas(unMedidasConversiveis), "unme.idUnidadeMedida", unMedidasFilter);
        hql.append(unMedidasFilter.toString());

        if (StringUtils.isNotBlank(idsLocalizacaoEstoque)) {

            StringBuffer localizacaoFilter = new StringBuffer();

            // The location codes are resolved to analytic locations, and the ids of those
            // locations form the filter.
            List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = this.localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(idsLocalizacaoEstoque, empresa);

            List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream()
                    .map(LocalizacaoEstoque::getIdLocalizacaoEstoque)
                    .collect(Collectors.toList());

            HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", localizacaoFilter);
            hql.append(localizacaoFilter.toString());
        }

        // This gives one row per unit with no date, because no date is selected.
        hql.append(" group by unme.idUnidadeMedida ");

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("dtInicial", periodo.getStart().toLocalDate());
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        List<SaldoEstoqueQueryView> result = this.dao.namedQuery(SaldoEstoqueQueryView.class, hql.toString(), parameters);

        // The period start is set as the date so that agrupaNasDatas files these rows under the
        // key process reads as the opening balance.
        for (SaldoEstoqueQueryView saldoEstoqueQueryView : result) {
            saldoEstoqueQueryView.setDtSaldo(periodo.getStart().toLocalDate());
        }


        // With no earlier movements, a zero balance in the presentation unit stands in, so process
        // always has a starting value.
        if (result.isEmpty()) {
            SaldoEstoqueQueryView one = new SaldoEstoqueQueryView();
            one.setDtSaldo(periodo.getStart().toLocalDate());
            one.setQuantidade(0.0);
            one.setIdUnidadeMedida(idUnidadeMedidaFiltro);
            result.add(one);
        }

        return result;
    }


    /**
     * Entradas de estoque no periodo, somadas por dia e unidade de medida.
     */
    private List<SaldoEstoqueQueryView> queryExpedienteDiario(Empresa empresa, Interval periodo, String cdsLocalizacaoEstoque, List<UnidadeMedida> unMedidasConversiveis) {
        // Counts only inbound movements that update quantity, dated from the start to the end
        // inclusive; quantities stay in the product's unit until process converts them.
        StringBuilder hql = new StringBuilder();
        hql.append(" select moes.dtMovimento as dtSaldo ");
        hql.append(" ,  sum(moes.qtMovimento) as quantidade ");
        hql.append(" , unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append(" from MovimentoEstoque as moes ");
        hql.append(" inner join moes.empresa as empr ");
        hql.append(" inner join moes.localizacaoEstoque as loes ");
        hql.append(" inner join moes.produto as prod ");
        hql.append(" left  join prod.unidadeMedida as unme ");
        hql.append(" where moes.dmSituacao = 'N' ");
        hql.append(" and prod.dmCategoriaProduto = 'C' ");
        hql.append(" and prod.dmControlaEstoque = 'S' ");
        hql.append(" and moes.dmAtualizaQtde = 'S' ");
        hql.append(" and moes.dmMovimento = 'E' ");
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        hql.append(" and moes.dtMovimento between :dtPeriodoInicial and :dtPeriodoFinal ");

        StringBuffer unMedidasFilter = new StringBuffer();
        HQLUtil.hugeInHQL(getIdsUnMedidas(unMedidasConversiveis), "unme.idUnidadeMedida", unMedidasFilter);
        hql.append(unMedidasFilter.toString());

        if (StringUtils.isNotBlank(cdsLocalizacaoEstoque)) {

            StringBuffer localizacaoFilter = new StringBuffer();

            List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = this.localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(cdsLocalizacaoEstoque, empresa);

            List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream()
                    .map(LocalizacaoEstoque::getIdLocalizacaoEstoque)
                    .collect(Collectors.toList());

            HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", localizacaoFilter);
            hql.append(localizacaoFilter.toString());
        }

        // One date can produce several rows, one per unit; they are merged only after conversion.
        hql.append(" group by moes.dtMovimento, unme.idUnidadeMedida ");

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
        parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
        parameters.put("cdEmpresa",empresa.getCdEmpresa());

        List<SaldoEstoqueQueryView> result =	this.dao.namedQuery(SaldoEstoqueQueryView.class, hql.toString(), parameters);

        return result;

    }

    /**
     * Outbound counterpart of queryExpedienteDiario with the same filters except dmMovimento =
     * 'S'. Its sums are positive, and process subtracts them.
     */
    private List<SaldoEstoqueQueryView> queryAberturaOPDiario(Empresa empresa, Interval periodo, String cdsLocalizacaoEstoque, List<UnidadeMedida> unMedidasConversiveis) {
        StringBuffer hql = new StringBuffer();
        hql.append(" select moes.dtMovimento as dtSaldo  ");
        hql.append(" ,sum(moes.qtMovimento) as quantidade ");
        hql.append(" , unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append(" from MovimentoEstoque as moes ");
        hql.append(" inner join moes.localizacaoEstoque as loes ");
        hql.append(" inner join moes.empresa as empr ");
        hql.append(" inner join moes.produto as prod ");
        hql.append(" left  join prod.unidadeMedida as unme ");
        hql.append(" where moes.dmSituacao = 'N'  ");
        hql.append(" and prod.dmCategoriaProduto = 'C' ");
        hql.append(" and prod.dmControlaEstoque = 'S' ");
        hql.append(" and moes.dmMovimento = 'S' ");
        hql.append(" and moes.dmAtualizaQtde = 'S' ");
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        hql.append(" and moes.dtMovimento between :dtPeriodoInicial and :dtPeriodoFinal ");


        StringBuffer unMedidasFilter = new StringBuffer();
        HQLUtil.hugeInHQL(getIdsUnMedidas(unMedidasConversiveis), "unme.idUnidadeMedida", unMedidasFilter);
        hql.append(unMedidasFilter.toString());


        if (StringUtils.isNotBlank(cdsLocalizacaoEstoque)) {

            StringBuffer localizacaoFilter = new StringBuffer();

            List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = this.localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(cdsLocalizacaoEstoque, empresa);

            List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream()
                    .map(LocalizacaoEstoque::getIdLocalizacaoEstoque)
                    .collect(Collectors.toList());

            HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", localizacaoFilter);
            hql.append(localizacaoFilter.toString());
        }

        hql.append(" group by moes.dtMovimento, unme.idUnidadeMedida ");

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
        parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        // The select aliases dtSaldo, quantidade and idUnidadeMedida match the properties of the
        // class passed to namedQuery.
        List<SaldoEstoqueQueryView> result = this.dao.namedQuery(SaldoEstoqueQueryView.class, hql.toString(), parameters);

        return result;
    }


}
