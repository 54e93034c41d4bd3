/*
 * Builds HQL reports of client-invoice sales by product characteristic, of the returns tied to
 * those invoice items, and of export expenses per invoice, all valued in one chosen economic
 * index. Each method builds a query string and a named-parameter map side by side, so every :name
 * appended must get a matching put before dao.namedQuery runs. The three queries share the
 * filter's company code, index id and date range. They return item ids or invoice ids, so rows
 * from the sales query can be matched with returns and with expenses.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorClasse;
import com.belrifen.antara.venda.faturamento.domain.VendaPorGrupoArtigoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class VendaPorGrupoArtigoDAO {

    @Resource
    private DaoManager dao;

    /**
     * Returns one row per client-invoice item, with quantities, gross value and taxes in the
     * filter's index. The filter's company and economic index must be non-null, because their ids
     * are read without checks.
     */
    public List<VendaPorGrupoArtigoView> getListVendasPorGrupoArtigo(final VendaFilter filter) {

        final StringBuilder hql = new StringBuilder();
        final HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select ");
        hql.append("unge.idUnidadeMedida as idUnidadeMedidaGer ");
        hql.append(",decaAnba.cdDetalheCaracteristica as cdAnimalBase ");
        hql.append(",decaAnba.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append(",decaEspe.cdDetalheCaracteristica as cdEstadoPele ");
        hql.append(",decaGrar.cdDetalheCaracteristica as cdGrupoArtigo ");
        hql.append(",decaGrar.nmDetalheCaracteristica as nmGrupoArtigo ");
        hql.append(",itnc.idItemNotaCliente as idItemNotaCliente ");
        hql.append(",nocl.idNotaCliente as idNotaCliente ");
        hql.append(",sum(itnc.qtItem) as qtPecas \t\t  ");
        hql.append(",sum(itnc.qtItemGer) as qtGerencial   ");
        // Gross value adds item, freight, insurance and accessory expenses; for example 100 + 10 +
        // 5 + 2 gives 117 for a single index row.
        hql.append(",sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlFaturamentoBruto ");
        // This correlated subquery sums the current item's taxes in the same index. It reuses
        // :idIndice, whose value is put in the map further down.
        hql.append(",( select sum(impix.vlImposto) from ItemNotaClienteImpostoIdx impix  ");
        hql.append("\tleft join impix.parametroIndexador as impixPain  \t\t    \t ");
        hql.append("\tleft join impixPain.indiceEconomico as impixInec    \t\t     ");
        hql.append("\twhere impix.itemNotaCliente = itnc  \t\t\t\t\t\t\t ");
        hql.append("\tand impixInec.idIndiceEconomico = :idIndice ) as vlImpostos\t  \t ");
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
        
        // WITH narrows each join to one characteristic, so the same detail collection is joined
        // three times under different aliases. Because these are inner joins, products that lack
        // any of the three characteristics drop out.
        hql.append("inner join prod.produtosDetalhes as prdeAnba with prdeAnba.caracteristica.idCaracteristica = :animalBase ");
        hql.append("inner join prod.produtosDetalhes as prdeEspe with prdeEspe.caracteristica.idCaracteristica = :estadoPele ");        
        hql.append("inner join prod.produtosDetalhes as prdeGrar with prdeGrar.caracteristica.idCaracteristica = :grupoArtigo ");
        
        params.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
        params.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
        params.put("grupoArtigo", CaracteristicaEnum.GRUPO_ARTIGO.getIdCaracteristica());
        
        // Left joins keep the row when a product detail has no characteristic detail, and leave
        // those code and name columns null.
        hql.append("left join prdeAnba.detalheCaracteristica as decaAnba  ");
        hql.append("left join prdeEspe.detalheCaracteristica as decaEspe  ");
        hql.append("left join prdeGrar.detalheCaracteristica as decaGrar  ");

        hql.append("where nocl.dtEmissao ");
        hql.append(" between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDataInicial());
        params.put("dtFinal", filter.getDataFinal());

        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        hql.append(" and itixInec.idIndiceEconomico = :idIndice ");
        params.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

        // The skin-state filter is optional; without it all states are returned. When it is set,
        // the comparison is against decaEspe, so rows with a null state detail are excluded.
        if (filter.getEstadoPele() != null) {
            hql.append(" and decaEspe.cdDetalheCaracteristica = :cdEstadoPele ");
            params.put("cdEstadoPele", filter.getEstadoPele().getCdDetalheCaracteristica());
        }
        
        // Only invoices with situation '1' are counted, and only item natures with operation 'V'
        // or 'D'.
        hql.append(" and nocl.dmSituacao = '1' ");
        hql.append(" and itna.dmOperacao in ('V', 'D') ");

        // Grouping includes the item and invoice ids, so each row is a single item and the sums
        // add up only that item's index rows. Every non-aggregated select column must appear here.
        hql.append("group by unge.idUnidadeMedida, decaAnba.cdDetalheCaracteristica , decaEspe.cdDetalheCaracteristica, decaAnba.nmDetalheCaracteristica ");
        hql.append(" , itnc.idItemNotaCliente, decaGrar.cdDetalheCaracteristica, decaGrar.nmDetalheCaracteristica, nocl.idNotaCliente ");

        return dao.namedQuery(VendaPorGrupoArtigoView.class, hql.toString(), params);
    }

    /**
     * Sums returns recorded on supplier invoices per client-invoice item they are linked to. The
     * date range applies to the original client invoice's emission date, not the supplier
     * invoice's. Gross value here adds the discount/surcharge field instead of accessory expenses,
     * and quantities come from the supplier item.
     */
    public List<VendaPorGrupoArtigoView> getDevolucoes(final VendaFilter filter) {

        final Map<String, Object> parameters = new HashMap<String, Object>();
        final StringBuffer hql = new StringBuffer();

        
        hql.append(" select sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDescontoAcrescimo) as vlFaturamentoBruto ");
        hql.append(",itnc.idItemNotaCliente as idItemNotaCliente ");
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
        // '1=1' lets every following condition start with ' and '.
        hql.append(" where 1=1 ");
        hql.append(" and itixInec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDataInicial());
        parameters.put("dtFinal", filter.getDataFinal());
        
        hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
        // The enum constant itself is bound as the parameter value, not a string code.
        parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);
        
        hql.append(" group by itnc.idItemNotaCliente ");

        return dao.namedQuery(VendaPorGrupoArtigoView.class, hql.toString(), parameters);
    }

	/**
	 * Sums export expenses in the filter's index per client invoice and returns a map from invoice
	 * id to total. Grouping by invoice id makes each key unique, so no entry overwrites another.
	 * An empty query result gives an empty map.
	 */
	public Map<Integer, Double> getDespesas(VendaFilter filter) {

    	
    	Map<Integer, Double> result = new HashMap<Integer, Double>();
    	
    	StringBuffer hql = new StringBuffer();
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	
    	hql.append(" select sum(idx.vlRealizado) as vlDespesas, nocl.idNotaCliente as idNotaCliente");
    	hql.append(" from DespesaExportacaoIdx idx ");
    	hql.append(" inner join idx.parametroIndexador pain ");
    	hql.append(" inner join pain.indiceEconomico inec ");
    	hql.append(" inner join idx.despesaExportacao deex ");
    	hql.append(" inner join deex.notaCliente nocl ");
    	hql.append(" inner join nocl.empresa empr ");
    	hql.append(" where 1 = 1 ");
    	
    	hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
    	parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

    	hql.append(" and empr.cdEmpresa = :cdEmpresa ");
    	parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
    	
    	hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
    	parameters.put("dtInicial", filter.getDataInicial());
    	parameters.put("dtFinal", filter.getDataFinal());
    	
    	hql.append(" group by nocl.idNotaCliente ");
    	
    	// Rows are read through VendaPorClasse, whose getters expose the vlDespesas and
    	// idNotaCliente aliases.
    	final List<VendaPorClasse> namedQuery = dao.namedQuery(VendaPorClasse.class, hql.toString(), parameters);
    	
        if (CollectionsUtil.isNotEmpty(namedQuery)) {
            for (VendaPorClasse view : namedQuery) {
                result.put(view.getIdNotaCliente(), view.getVlDespesas());
            }
        }
    	
    	return result;
	
	}
    

}
