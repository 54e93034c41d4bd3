/*
 * Builds the HQL queries behind a daily billing sheet of sale notes: one returns per-item value
 * rows, and two return sums of a single tax grouped by unit of measure or by emission date. Each
 * method appends clauses to a StringBuffer while putting the matching named parameters into a map,
 * then passes both, with the view class for the rows, to namedQuery. All three restrict to sale
 * operations, the filter's company and emission range, and index rows in the filter's presentation
 * index. Only the first query uses fatorConversaoBO, to widen an optional unit filter.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.report.PlanilhaDiariaFaturamentoDataImpostoView;
import com.belrifen.antara.venda.faturamento.report.PlanilhaDiariaFaturamentoFilter;
import com.belrifen.antara.venda.faturamento.report.PlanilhaDiariaFaturamentoUnidadeImpostoView;
import com.belrifen.antara.venda.faturamento.report.PlanilhaDiariaFaturamentoValorView;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class PlanilhaDiariaFaturamentoDAO  extends HibernateDaoManager
    {
    /**
     * Injected helper whose getUnmePossivelConverter supplies the units accepted alongside the
     * filter's unit.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Returns one row per indexed item rather than totals, so any summing happens in the caller.
     * getIndiceApresentacao() and getEmpresa() are dereferenced without checks, so a null there
     * throws NullPointerException. indiceFiltro, unidadeMedida and dmQuebra are optional.
     */
    public List<PlanilhaDiariaFaturamentoValorView> searchPlanilhaDiariaFaturamento(PlanilhaDiariaFaturamentoFilter filter) throws AntaraException
        {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select nocl.dtEmissao as noclDtEmissao ");
        hql.append("       ,itncIdx.vlItem as itncIdxVlItem ");
        hql.append("       ,itncIdx.vlFrete as itncIdxVlFrete ");
        hql.append("       ,itncIdx.vlSeguro as itncIdxVlSeguro ");
        hql.append("       ,itncIdx.vlDescontoAcrescimo as itncIdxVlDescontoAcrescimo ");
        hql.append("       ,itnc.qtItem as itncQtItem ");
        hql.append("       ,itnc.qtItemGer as itncQtItemGer ");
        hql.append("       ,itna.dmSomaQuantidade as itnaDmSomaQuantidade ");
        hql.append("       ,unme.idUnidadeMedida as unmeIdUnidadeMedida ");
        hql.append("       ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("       ,unme.nmUnidadeMedida as unmeNmUnidadeMedida ");
        hql.append(" from ItemNotaClienteIdx as itncIdx ");
        hql.append(" inner join itncIdx.itemNotaCliente as itnc ");
        hql.append(" inner join itnc.notaCliente as nocl ");
        hql.append(" inner join itnc.itemNatureza as itna ");
        hql.append(" inner join itnc.unidadeMedida as unme ");
        hql.append(" where itna.dmOperacao = :tipoOperacaoFiscal ");
        parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
        // HQL between includes both dates, so notes emitted on the final day are counted.
        hql.append(" and nocl.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
        parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
        parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());

        // filtro contendo o indice economico do filtro
        IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
        // When the chosen index equals the company's index, notes with no index of their own also
        // pass. Any other index requires an exact match on the note.
        if(indiceFiltro != null)
            {
            if(indiceFiltro.equals(filter.getIndiceEmpresa()))
                {
                hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro) ");
                }
            else
                {
                hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro ");
                }
            // The parameter is added only together with its clause, so the map never holds an
            // unused name.
            parameters.put("indiceFiltro", indiceFiltro.getIdIndiceEconomico());
            }

        // considerar apenas o indice de apresentacao
        hql.append(" and itncIdx.parametroIndexador.indiceEconomico.idIndiceEconomico = :indiceEconomico ");
        // indiceFiltro selects which notes qualify, while this clause selects which index row of
        // each item supplies the values. An item with no row in the presentation index drops out.
        parameters.put("indiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
        // Only notes in situation '1' enter the sheet. The tax queries below apply the same
        // condition.
        hql.append(" and nocl.dmSituacao = '1' ");

        // filtrar pelas unidades de medida conversiveis para a unidade do filtro
        if(filter.getUnidadeMedida() != null)
            {
            // The filter's own unit is appended when it is missing from the returned list, so
            // items recorded in that unit still match. For example, convertible units [Y, Z] for
            // unit X become [Y, Z, X]. The list is then handed to HQLUtil.hugeInHQL with the unme
            // alias, the buffer and the parameter map.
            List<UnidadeMedida> listUnme = fatorConversaoBO.getUnmePossivelConverter(filter.getUnidadeMedida().getIdUnidadeMedida());
            if (!listUnme.contains(filter.getUnidadeMedida()))
                listUnme.add(filter.getUnidadeMedida());
            HQLUtil.hugeInHQL(listUnme, "unme", hql, parameters, "unidadesMedidas");
            }
        // This clause must stay ahead of the order by appended next, because clauses are
        // concatenated in call order.
        hql.append(" and nocl.empresa.cdEmpresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa().getCdEmpresa());

        // quebra por unidade de medida
        if("U".equals(filter.getDmQuebra()))
            hql.append("order by unme.idUnidadeMedida, nocl.dtEmissao, itna.dmSomaQuantidade ");
        else
            hql.append("order by nocl.dtEmissao, itna.dmSomaQuantidade, unme.idUnidadeMedida, unme.nmUnidadeMedida ");

        // Column aliases such as noclDtEmissao are the names handed to namedQuery along with the
        // view class.
        return namedQuery(PlanilhaDiariaFaturamentoValorView.class, hql.toString(), parameters);
        }

    /**
     * Calcula totais do imposto por unidade de medida no indice economico de apresentacao
     */
    public List<PlanilhaDiariaFaturamentoUnidadeImpostoView> searchPlanilhaDiariaFatImpPorUn(PlanilhaDiariaFaturamentoFilter filter, Imposto imposto) throws AntaraException
        {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        // Because the tax code is fixed by the where clause, grouping yields one row per unit id.
        // For example, tax values 10 and 5 on items in unit 3 and 7 on unit 8 give (3, 15) and (8,
        // 7).
        hql.append(" select unme.idUnidadeMedida as unmeIdUnidadeMedida ");
        hql.append("       ,impo.cdImposto as impoCdImposto ");
        hql.append("       ,sum(inciIdx.vlImposto) as sumInciIdxVlImposto ");
        hql.append(" from ItemNotaClienteImpostoIdx as inciIdx ");
        hql.append(" inner join inciIdx.itemNotaCliente as itnc ");
        hql.append(" inner join itnc.itemNatureza as itna ");
        hql.append(" inner join itnc.unidadeMedida as unme ");
        hql.append(" inner join itnc.notaCliente as nocl ");
        hql.append(" inner join inciIdx.imposto as impo ");
        hql.append(" inner join inciIdx.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" where itna.dmOperacao = :tipoOperacaoFiscal ");
        parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
        hql.append(" and nocl.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
        parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
        parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
        // The index condition applies to the tax's own index row. This query has no indiceFiltro
        // or unit-conversion restriction, so its totals can cover items the values query excludes.
        hql.append(" and inec.idIndiceEconomico = :indiceEconomico ");
        parameters.put("indiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
        hql.append(" and nocl.empresa.cdEmpresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
        hql.append(" and impo.cdImposto = :imposto ");
        parameters.put("imposto", imposto.getCdImposto());
        hql.append(" and nocl.dmSituacao = '1' ");
        hql.append(" group by unme.idUnidadeMedida, impo.cdImposto ");
        hql.append(" order by unme.idUnidadeMedida, impo.cdImposto ");
        return namedQuery(PlanilhaDiariaFaturamentoUnidadeImpostoView.class, hql.toString(), parameters);
        }

    /**
     * Calcula totais do imposto por data de emissao no indice economico de apresentacao
     */
    public List<PlanilhaDiariaFaturamentoDataImpostoView> searchPlanilhaDiariaFaturamentoImpostos(PlanilhaDiariaFaturamentoFilter filter, Imposto imposto) throws AntaraException
        {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select nocl.dtEmissao as noclDtEmissao ");
        hql.append("       ,impo.cdImposto as impoCdImposto ");
        hql.append("       ,sum(inciIdx.vlImposto) as sumInciIdxVlImposto ");
        hql.append(" from ItemNotaClienteImpostoIdx as inciIdx ");
        hql.append(" inner join inciIdx.itemNotaCliente as itnc ");
        hql.append(" inner join itnc.itemNatureza as itna ");
        hql.append(" inner join itnc.notaCliente as nocl ");
        hql.append(" inner join inciIdx.imposto as impo ");
        hql.append(" inner join inciIdx.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        // This join adds no column or condition. As an inner join, it only drops items that have
        // no unit.
        hql.append(" inner join itnc.unidadeMedida as unme ");
        hql.append(" where itna.dmOperacao = :tipoOperacaoFiscal ");
        parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
        hql.append(" and nocl.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
        parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
        parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
        hql.append(" and inec.idIndiceEconomico = :indiceEconomico ");
        parameters.put("indiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
        hql.append(" and nocl.empresa.cdEmpresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
        hql.append(" and impo.cdImposto = :imposto ");
        parameters.put("imposto", imposto.getCdImposto());
        hql.append(" and nocl.dmSituacao = '1' ");
        // One row per emission date that has matching taxes; days without such taxes produce no
        // row.
        hql.append(" group by nocl.dtEmissao, impo.cdImposto ");
        hql.append(" order by nocl.dtEmissao, impo.cdImposto ");
        return namedQuery(PlanilhaDiariaFaturamentoDataImpostoView.class, hql.toString(), parameters);
        }
    }
