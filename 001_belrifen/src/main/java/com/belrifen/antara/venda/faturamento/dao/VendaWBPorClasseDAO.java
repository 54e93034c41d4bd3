/*
 * Builds three HQL reports over one period, company and economic index, runs each through the
 * injected DaoManager as a named query, and maps the rows onto VendaPorClasse. The first yields
 * sales figures per client note item, broken down by management unit and four product
 * characteristics, with quantities, gross revenue and taxes. The second yields returns traced back
 * to the client note items they reverse. The third sums export expenses per client note into a
 * map. The methods share only the dao field and need no call order, so a caller can combine their
 * results in any sequence.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorClasse;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class VendaWBPorClasseDAO {

    /**
     * Query runner injected by the container; each method hands it the built HQL, its
     * named-parameter map and VendaPorClasse as the row type.
     */
    @Resource private DaoManager dao;

    /**
     * Grouping includes idItemNotaCliente and idNotaCliente, so each row covers one client note
     * item in one unit and classification combination. The filter's company and economic index
     * must be non-null, since their getters are dereferenced unconditionally; the estado pele
     * filter is optional.
     */
    public List<VendaPorClasse> getListVendasLiquidasPorClasse(final VendaFilter filter) {
        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> params = new HashMap<>();

        hql.append("select ");

        hql.append("unge.idUnidadeMedida as idUnidadeMedidaGer");

        hql.append(",decaAnba.cdDetalheCaracteristica as cdAnimalBase ");
        hql.append(",decaAnba.nmDetalheCaracteristica as nmAnimalBase ");

        hql.append(",decaEspe.cdDetalheCaracteristica as cdEstadoPele ");

        hql.append(",decaArti.cdDetalheCaracteristica as cdArtigo ");
        hql.append(",decaArti.nmDetalheCaracteristica as nmArtigo ");

        hql.append(",decaClas.nmDetalheCaracteristica as nmClasse ");
        hql.append(",decaClas.cdDetalheCaracteristica as cdClasse ");

        hql.append(",itnc.idItemNotaCliente as idItemNotaCliente ");
        hql.append(",nocl.idNotaCliente as idNotaCliente ");

        // quantidades
        hql.append(",sum(itnc.qtItem) as qtPecas \t\t  ");
        hql.append(",sum(itnc.qtItemGer) as qtGerencial   ");

        // Gross revenue per index row is item value plus freight, insurance and accessory
        // expenses, so 100 + 10 + 5 + 2 gives 117 for that row before summing.
        hql.append(",sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlFaturamentoBruto ");

        // Correlated subquery: it sums only the taxes of the current item, restricted to the same
        // :idIndice bound for the outer filter, so one parameter value drives both.
        hql.append(",( select sum(impix.vlImposto) from ItemNotaClienteImpostoIdx impix  ");

        hql.append("\tleft join impix.parametroIndexador as impixPain  \t\t    \t ");

        hql.append("\tleft join impixPain.indiceEconomico as impixInec    \t\t     ");

        hql.append("\twhere impix.itemNotaCliente = itnc  \t\t\t\t\t\t\t ");

        hql.append("\tand impixInec.idIndiceEconomico = :idIndice ) as vlImpostos\t  \t ");

        // ja filtra e refina por status, tipo (VENDA), periodo, indice economico e empresa
        hql.append(" from NotaCliente as nocl ");

        hql.append(" inner join nocl.itensNotasClientes as itnc ");

        hql.append(" inner join itnc.itemNatureza as itna ");

        hql.append(" inner join nocl.pessoa as pess ");

        hql.append(" inner join pess.cidade as cida ");

        hql.append(" inner join cida.unidadeFederativa as unfe ");

        hql.append(" inner join unfe.pais as pais ");

        hql.append(" inner join itnc.unidadeMedidaGer as unge ");

        hql.append(" inner join itnc.itensNotasClientesIdx as itix ");

        hql.append(" inner join itix.parametroIndexador as itixPain ");

        hql.append(" inner join itixPain.indiceEconomico as itixInec ");

        hql.append(" inner join nocl.empresa as empr ");

        hql.append(" inner join itnc.produto as prod ");

        // Each of these four inner joins picks the product's detail row for one characteristic
        // through the with clause, so a product missing any of the four characteristics drops out
        // of the result entirely. The later left joins then read code and name from those detail
        // rows.
        hql.append(
                "inner join prod.produtosDetalhes as prdeAnba with prdeAnba.caracteristica.idCaracteristica = :animalBase ");

        hql.append(
                "inner join prod.produtosDetalhes as prdeEspe with prdeEspe.caracteristica.idCaracteristica = :estadoPele ");

        hql.append(
                "inner join prod.produtosDetalhes as prdeArti with prdeArti.caracteristica.idCaracteristica = :artigo ");

        hql.append(
                "inner join prod.produtosDetalhes as prdeClas with prdeClas.caracteristica.idCaracteristica = :classe ");

        // These ids fill the with clauses above; they must be bound before the query runs, though
        // their position in the map does not matter.
        params.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
        params.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
        params.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
        params.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());

        hql.append("left join prdeAnba.detalheCaracteristica as decaAnba  ");

        hql.append("left join prdeEspe.detalheCaracteristica as decaEspe  ");

        hql.append("left join prdeArti.detalheCaracteristica as decaArti  ");

        hql.append("left join prdeClas.detalheCaracteristica as decaClas  ");

        // The always-true condition lets every following filter, including the optional one, begin
        // with "and".
        hql.append("where 1 = 1   ");

        // filtro de periodo
        hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDataInicial());
        params.put("dtFinal", filter.getDataFinal());

        // filtro de empresa
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // filtro de indice economico
        hql.append(" and itixInec.idIndiceEconomico = :idIndice ");
        params.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

        // When no estado pele is chosen, all states are included.
        if (filter.getEstadoPele() != null) {
            hql.append(" and decaEspe.cdDetalheCaracteristica = :cdEstadoPele ");
            params.put("cdEstadoPele", filter.getEstadoPele().getCdDetalheCaracteristica());
        }

        // Only notes whose dmSituacao is the literal '1' are counted; this value is written into
        // the HQL rather than bound.
        hql.append(" and nocl.dmSituacao = '1' ");


        // Keeps only items whose nature operation is VENDA, bound as the enum constant itself.
        hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
        params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);

        // Every non-aggregated select column is listed here, including the names; dropping one
        // would make the grouped select invalid.
        hql.append(
                "group by unge.idUnidadeMedida, decaAnba.cdDetalheCaracteristica , decaEspe.cdDetalheCaracteristica ");

        hql.append(
                " , decaArti.cdDetalheCaracteristica, itnc.idItemNotaCliente, decaClas.nmDetalheCaracteristica, decaClas.cdDetalheCaracteristica");

        hql.append(
                " , decaAnba.nmDetalheCaracteristica, decaArti.nmDetalheCaracteristica, nocl.idNotaCliente");

        return this.dao.namedQuery(VendaPorClasse.class, hql.toString(), params);
    }

    /**
     * Starts from supplier notes, keeps items whose nature operation is DEVOLUCAO, and follows the
     * link table to the client note item each return refers to. Rows carry only gross value,
     * quantities and idItemNotaCliente, the same id the sales query groups on. The gross sum adds
     * vlDescontoAcrescimo where the sales query adds vlDespesasAcessorias.
     */
    public List<VendaPorClasse> getDevolucoes(final VendaFilter filter) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append(
                " select sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDescontoAcrescimo) as vlFaturamentoBruto ");

        hql.append(",itnc.idItemNotaCliente as idItemNotaCliente ");

        // quantidades
        hql.append(",sum(itnf.qtItem) as qtPecas \t\t  ");
        hql.append(",sum(itnf.qtItemGerencial) as qtGerencial   ");

        hql.append(" from NotaFornecedor nofo ");

        hql.append(" inner join nofo.itensNotasFornecedores itnf ");

        hql.append(" inner join itnf.itemNaturezaOperacao itna ");

        hql.append(" inner join itnf.itensNotasFornecedoresIdx itix ");

        hql.append(" inner join itix.parametroIndexador as itixPain ");

        hql.append(" inner join itixPain.indiceEconomico as itixInec ");

        hql.append(" inner join nofo.empresa as empr ");

        hql.append(" inner join itnf.itensNotasFiscasFornecedoresClientes infc ");

        hql.append(" inner join infc.itemNotaCliente itnc ");

        hql.append(" inner join itnc.notaCliente nocl ");

        hql.append(" where 1=1 ");

        // filtro de indice economico
        hql.append(" and itixInec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        // filtro de empresa
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // filtro de periodo
        hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDataInicial());
        parameters.put("dtFinal", filter.getDataFinal());

        // filtro por tipo de operação DEVOLUCAO;
        hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
        parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);

        // One row per client note item; several return lines against the same item are added
        // together.
        hql.append(" group by itnc.idItemNotaCliente ");

        return this.dao.namedQuery(VendaPorClasse.class, hql.toString(), parameters);
    }

    /**
     * Returns a map from client note id to its realized export expenses in the chosen index, for
     * the company's notes emitted in the period. Notes with no expenses are simply absent from the
     * map.
     */
    public Map<Integer, Double> getDespesas(final VendaFilter filter) {
        Map<Integer, Double> result = new HashMap<Integer, Double>();
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();

        hql.append(" select sum(idx.vlRealizado) as vlDespesas, nocl.idNotaCliente as idNotaCliente");
        hql.append(" from DespesaExportacaoIdx idx ");
        hql.append(" inner join idx.parametroIndexador pain ");
        hql.append(" inner join pain.indiceEconomico inec ");
        hql.append(" inner join idx.despesaExportacao deex ");
        hql.append(" inner join deex.notaCliente nocl ");
        hql.append(" inner join nocl.empresa empr ");

        hql.append(" where 1 = 1 ");

        // filtro por indice economico
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        // filtro por empresa
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // filtro por periodo
        hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDataInicial());
        parameters.put("dtFinal", filter.getDataFinal());

        hql.append(" group by nocl.idNotaCliente ");

        // VendaPorClasse serves here only to carry idNotaCliente and vlDespesas from each row.
        List<VendaPorClasse> namedQuery = this.dao.namedQuery(VendaPorClasse.class, hql.toString(), parameters);

        // The query groups by note id, so each id arrives once and no put overwrites another; an
        // empty result leaves the map empty.
        if (CollectionsUtil.isNotEmpty(namedQuery)) {
            for (VendaPorClasse view : namedQuery) {
                result.put(view.getIdNotaCliente(), view.getVlDespesas());
            }
        }

        return result;
    }
}
