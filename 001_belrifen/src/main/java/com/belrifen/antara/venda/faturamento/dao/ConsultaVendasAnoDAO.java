/*
 * Builds and runs two yearly sales reports that share one result shape: one row per country,
 * state, city, client and year, with a value for each of the twelve months plus a total. One
 * method sums indexed receivable installment values by title emission date. The other sums indexed
 * invoice item values by note emission date, limited to sale operations. Both build the HQL text
 * and a parameter map side by side, apply the shared filters through addFilters, and add any
 * representative restriction as an exists subquery before the group by.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.report.ConsultaVendasAnoDTO;
import com.belrifen.antara.venda.faturamento.report.ConsultaVendasAnoFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaVendasAnoDAO {
    /**
     * Injected query runner, used only to execute the finished HQL with its parameter map.
     */
    @Resource
    private DaoManager dao;

    /**
     * Reads values only from receivable index rows of the chosen economic index. Rows are dated by
     * the parent title's emission date, so every installment of a title lands in the month the
     * title was issued.
     */
    public List<ConsultaVendasAnoDTO> getConsultaVendasAnoDTOFromReceber(ConsultaVendasAnoFilter filter){
        // Every restriction appended below binds its named parameters into this one map, and each
        // filter call uses its own name prefix so their names don't clash.
        Map<String, Object> param = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append( "select pais.nmPais as nmPais " );
        hql.append( "      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
        hql.append( "      ,cida.nmCidade as nmCidade " );
        // The client label joins name and code, e.g. name 'Loja' and code 42 give 'Loja (42)'. The
        // code is also a grouping key, so two clients with the same name stay apart.
        hql.append( "      ,(clie.nmRazaoSocial || ' (' || clie.cdPessoa || ')') as nmCliente " );
        hql.append( "      ,year(tire.dtEmissao) as nrAno " );
        // Each month column adds the row value only when the emission month matches, and 0
        // otherwise. For example, rows of 100 and 50 in January and 30 in March give vlJaneiro
        // 150, vlMarco 30 and vlTotal 180.
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '1' then tpri.vlTitulo else 0 end ) as vlJaneiro " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '2' then tpri.vlTitulo else 0 end ) as vlFevereiro " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '3' then tpri.vlTitulo else 0 end ) as vlMarco " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '4' then tpri.vlTitulo else 0 end ) as vlAbril " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '5' then tpri.vlTitulo else 0 end ) as vlMaio " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '6' then tpri.vlTitulo else 0 end ) as vlJunho " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '7' then tpri.vlTitulo else 0 end ) as vlJulho " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '8' then tpri.vlTitulo else 0 end ) as vlAgosto " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '9' then tpri.vlTitulo else 0 end ) as vlSetembro " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '10' then tpri.vlTitulo else 0 end ) as vlOutubro " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '11' then tpri.vlTitulo else 0 end ) as vlNovembro " );
        hql.append( "      ,sum( case when month(tire.dtEmissao) = '12' then tpri.vlTitulo else 0 end ) as vlDezembro " );
        hql.append( "      ,sum( tpri.vlTitulo ) as vlTotal " );
        // These are inner joins, so an installment whose title lacks a client, city, state,
        // country, index parameter or company is left out of the report.
        hql.append( "from TituloParcelaRecebIdx tpri " );
        hql.append( "inner join tpri.tituloParcelaReceber tipr "  );
        hql.append( "inner join tipr.tituloReceber tire " );
        hql.append( "inner join tire.cliente as clie " );
        hql.append( "inner join clie.cidade as cida " );
        hql.append( "inner join cida.unidadeFederativa as unfe " );
        hql.append( "inner join unfe.pais as pais " );
        hql.append( "inner join tpri.parametroIndexador as pain " );
        hql.append( "inner join pain.indiceEconomico as inec " );
        hql.append( "inner join tire.empresa as empr " );

        hql.append( "where inec.idIndiceEconomico = :idIndiceEconomico " );
        // The filter must carry an economic index; a null one throws here before any query runs.
        param.put( "idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico() );

        // The between test includes both end dates.
        hql.append( "  and tire.dtEmissao between :dtInicial and :dtFinal " );
        param.put( "dtInicial", filter.getDtInicial() );
        param.put( "dtFinal", filter.getDtFinal() );

        // This call must come after the where clause is opened and before the group by, since the
        // restrictions it appends extend that where clause.
        addFilters( filter, param, hql );

        // Representatives are matched in a subquery, so an installment with several commission rows
        // is still summed once.
        if( CollectionsUtil.isNotEmpty( filter.getRepresentantes() ) ){
            hql.append( "  and exists (select tpri2 from TituloParcelaRecebIdx tpri2 inner join tpri2.tituloParcelaReceber tipr2 inner join tipr2.titulosParcelasReceberComissoes tprc inner join tprc.representante repr where tpri2 = tpri " );
            // The IN list targets the subquery's repr alias, so it restricts the commission
            // representatives rather than the outer row.
            HQLUtil.hugeInHQL( filter.getRepresentantes(), "repr", hql, param, "pRepr" );
            hql.append( ") " );
        }

        // Year is a grouping key, so a date range that crosses a year end gives a client one row
        // for each year in which it has values.
        hql.append( "group by pais.nmPais, unfe.cdUnidadeFederativa, cida.nmCidade, clie.nmRazaoSocial, clie.cdPessoa, year(tire.dtEmissao) " );
        hql.append( "order by pais.nmPais, unfe.cdUnidadeFederativa, cida.nmCidade, clie.nmRazaoSocial " );

        // Each resulting group becomes one ConsultaVendasAnoDTO, with its columns named by the
        // select aliases above.
        List<ConsultaVendasAnoDTO> result = dao.namedQuery( ConsultaVendasAnoDTO.class, hql.toString(), param );
        return result;
    }

    /**
     * Appends an IN restriction for each non-empty filter list except representatives, using the join aliases both
     * queries share. An empty or null list adds no restriction rather than matching nothing.
     */
    private void addFilters(ConsultaVendasAnoFilter filter, Map<String, Object> param, StringBuffer hql) {
        if( CollectionsUtil.isNotEmpty( filter.getEmpresas() ) ){
            HQLUtil.hugeInHQL( filter.getEmpresas(), "empr", hql, param, "pEmpr" );
        }

        if( CollectionsUtil.isNotEmpty( filter.getPaises() ) ){
            HQLUtil.hugeInHQL( filter.getPaises(), "pais", hql, param, "pPais" );
        }

        if( CollectionsUtil.isNotEmpty( filter.getUnidadesFederativas() ) ){
            HQLUtil.hugeInHQL( filter.getUnidadesFederativas(), "unfe", hql, param, "pUnfe" );
        }

        if( CollectionsUtil.isNotEmpty( filter.getCidades() ) ){
            HQLUtil.hugeInHQL( filter.getCidades(), "cida", hql, param, "pCida" );
        }

        if( CollectionsUtil.isNotEmpty( filter.getClientes() ) ){
            HQLUtil.hugeInHQL( filter.getClientes(), "clie", hql, param, "pClie" );
        }

    }

    /**
     * Sums invoice items of sale-operation notes by note emission date. Each item's value is
     * vlItem plus vlDescontoAcrescimo, vlFrete, vlSeguro and vlDespesasAcessorias, e.g. 100 + 5 +
     * 3 + 0 + 2 = 110.
     */
    public List<ConsultaVendasAnoDTO> getConsultaVendasAnoDTOFromFaturamento( ConsultaVendasAnoFilter filter){
        Map<String, Object> param = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append( "select pais.nmPais as nmPais " );
        hql.append( "      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
        hql.append( "      ,cida.nmCidade as nmCidade " );
        hql.append( "      ,(clie.nmRazaoSocial || ' (' || clie.cdPessoa || ')') as nmCliente " );
        hql.append( "      ,year(nocl.dtEmissao) as nrAno " );
        // If any of the five terms is null for an item, SQL makes the whole expression null, and
        // that item adds nothing to the month or the total.
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '1' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlJaneiro " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '2' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlFevereiro " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '3' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlMarco " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '4' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlAbril " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '5' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlMaio " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '6' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlJunho " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '7' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlJulho " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '8' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlAgosto " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '9' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlSetembro " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '10' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlOutubro " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '11' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlNovembro " );
        hql.append( "      ,sum( case when month(nocl.dtEmissao) = '12' then (itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias) else 0 end ) as vlDezembro " );
        hql.append( "      ,sum( itni.vlItem + itni.vlDescontoAcrescimo + itni.vlFrete + itni.vlSeguro + itni.vlDespesasAcessorias ) as vlTotal " );
        hql.append( "from ItemNotaClienteIdx itni " );
        hql.append( "inner join itni.itemNotaCliente itnc "  );
        // Product and product group are inner joined even when no product filter is set, so an
        // item whose product has no group never reaches the report.
        hql.append( "inner join itnc.produto prod "  );
        hql.append( "inner join prod.grupoProduto grpr "  );
        hql.append( "inner join itnc.notaCliente nocl " );
        hql.append( "inner join nocl.pessoa as clie " );
        hql.append( "inner join clie.cidade as cida " );
        hql.append( "inner join cida.unidadeFederativa as unfe " );
        hql.append( "inner join unfe.pais as pais " );
        hql.append( "inner join itni.parametroIndexador as pain " );
        hql.append( "inner join pain.indiceEconomico as inec " );
        hql.append( "inner join nocl.empresa as empr " );
        // This join is needed for the operation type condition below.
        hql.append( "inner join itnc.itemNatureza itna " );

        hql.append( "where inec.idIndiceEconomico = :idIndiceEconomico " );
        param.put( "idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico() );

        hql.append( "  and itna.dmOperacao = :tipoOperacaoFiscal " );
        // Bound as the enum constant, so only items whose nature has the VENDA operation are
        // counted.
        param.put( "tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA );

        hql.append( " and nocl.dmSituacao = '1' " );

        hql.append( "  and nocl.dtEmissao between :dtInicial and :dtFinal " );
        param.put( "dtInicial", filter.getDtInicial() );
        param.put( "dtFinal", filter.getDtFinal() );

        // Applies the same shared restrictions as the receivables query, after the fixed
        // conditions of this one.
        addFilters( filter, param, hql );

        if( CollectionsUtil.isNotEmpty( filter.getRepresentantes() ) ){
            // The subquery is correlated on the note rather than the item. Every item of a note
            // therefore qualifies when that note has a commission for any chosen representative,
            // and each item is still counted once.
            hql.append( "  and exists (select itni2 from ItemNotaClienteIdx itni2 inner join itni2.itemNotaCliente itnc2 inner join itnc2.notaCliente nocl2 inner join nocl2.notasClientesComissoes nocc inner join nocc.representante repr where nocl2 = nocl " );
            HQLUtil.hugeInHQL( filter.getRepresentantes(), "repr", hql, param, "pRepr" );
            hql.append( ") " );
        }

        // Product and group filters exist only in this query, because only it joins prod and grpr.
        // They still land in the where clause, before the group by.
        if( CollectionsUtil.isNotEmpty( filter.getProdutos() ) ){
            HQLUtil.hugeInHQL( filter.getProdutos(), "prod", hql, param, "pProd" );
        }
        if( CollectionsUtil.isNotEmpty( filter.getGruposProdutos() ) ){
            HQLUtil.hugeInHQL( filter.getGruposProdutos(), "grpr", hql, param, "pGrpr" );
        }

        // Grouped on the same keys as the receivables query, so both methods return rows with the
        // same keys and columns.
        hql.append( "group by pais.nmPais, unfe.cdUnidadeFederativa, cida.nmCidade, clie.nmRazaoSocial, clie.cdPessoa, year(nocl.dtEmissao) " );
        hql.append( "order by pais.nmPais, unfe.cdUnidadeFederativa, cida.nmCidade, clie.nmRazaoSocial " );

        List<ConsultaVendasAnoDTO> result = dao.namedQuery( ConsultaVendasAnoDTO.class, hql.toString(), param );
        return result;
    }
}
