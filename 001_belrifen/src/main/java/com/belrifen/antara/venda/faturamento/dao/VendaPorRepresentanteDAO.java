/*
 * Builds HQL reports that split client-invoice sales by commission representative, then fetch
 * returns and export expenses for a given set of client-invoice items. The first query yields
 * gross value and taxes in the chosen economic index, one row per representative and item. The two
 * later methods take a set of item ids like those the first query returns, and HQLRangeParser
 * turns that set into a query condition. Every method reads the company code and index id from the
 * filter, so both must be set.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaPorRepresentanteFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorRepresentanteView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class VendaPorRepresentanteDAO {

    @Resource
    private DaoManager dao;

    /**
     * The invoice is inner-joined to its commission rows. An invoice with no representative is
     * therefore left out, and one with several representatives repeats each item's value under
     * every name.
     */
    public List<VendaPorRepresentanteView> getVendasPorRepresentante(final VendaPorRepresentanteFilter filter) {

        final StringBuffer hql = new StringBuffer();
        final Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append(" select repr.nmRazaoSocial as nmRepresentante ");
        // Gross value is item plus freight, insurance and accessory expenses; the subquery adds
        // the item's taxes in the same index.
        hql.append(" ,sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlFaturamentoBruto ");
        hql.append(" ,( select sum(impix.vlImposto) from ItemNotaClienteImpostoIdx impix  ");
        hql.append(" left join impix.parametroIndexador as impixPain  \t\t    \t ");
        hql.append(" left join impixPain.indiceEconomico as impixInec    \t\t     ");
        hql.append(" where impix.itemNotaCliente = itnc  \t\t\t\t\t\t\t ");
        hql.append(" and impixInec.idIndiceEconomico = :idIndiceEconomico ) as vlImpostos\t  \t ");
        hql.append(" , itnc.idItemNotaCliente as idItemNotaCliente ");
        hql.append(" from NotaCliente as nocl ");
        hql.append(" inner join nocl.itensNotasClientes as itnc ");
        hql.append(" inner join itnc.itemNatureza as itna ");
        hql.append(" inner join nocl.notasClientesComissoes noco ");
        hql.append(" inner join noco.representante repr ");
        hql.append(" inner join itnc.itensNotasClientesIdx as itix ");
        hql.append(" inner join itix.parametroIndexador as itixPain ");
        hql.append(" inner join itixPain.indiceEconomico as itixInec ");
        hql.append(" inner join nocl.empresa as empr ");
        hql.append(" where 1=1 ");
        
        hql.append(" and nocl.dtEmissao between :dataInicial and :dataFinal ");
        parameters.put("dataInicial", filter.getDtInicial());
        parameters.put("dataFinal", filter.getDtFinal());

        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        hql.append(" and itixInec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        hql.append(" and nocl.dmSituacao = '1' ");
        // Only sale operations on invoices with situation '1' count; the enum constant is bound
        // directly.
        hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
        parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);

        // Grouping by name and item id gives one row per representative per item. Representatives
        // sharing a name are merged into the same rows.
        hql.append(" group by repr.nmRazaoSocial, itnc.idItemNotaCliente ");

        return dao.namedQuery(VendaPorRepresentanteView.class, hql.toString(), parameters);
    }

	/**
	 * Sums returns on supplier invoices linked to the given client items, one row per item in the
	 * filter's index. Unlike the sales query, it applies no date filter, only the id set, company
	 * and return operation. The gross value uses the discount/surcharge field and is exposed as
	 * vlDevolucoes.
	 */
	public List<VendaPorRepresentanteView> getDevolucoesPorRepresentante(
			final VendaPorRepresentanteFilter filter, Set<Integer> idsItensNotasClientes) {

		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append(" select sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDescontoAcrescimo) as vlDevolucoes, itnc.idItemNotaCliente as idItemNotaCliente ");
        hql.append(" from NotaFornecedor nofo ");
        hql.append(" inner join nofo.itensNotasFornecedores itnf ");
        hql.append(" inner join itnf.itemNaturezaOperacao itna ");
        hql.append(" inner join itnf.itensNotasFornecedoresIdx itix ");
        hql.append(" inner join itix.parametroIndexador as itixPain ");
        hql.append(" inner join itixPain.indiceEconomico as itixInec ");
        hql.append(" inner join nofo.empresa as empr ");
        hql.append(" inner join itnf.itensNotasFiscasFornecedoresClientes infc ");
        hql.append(" inner join infc.itemNotaCliente itnc ");
        hql.append(" where 1=1 ");
        hql.append(" and itixInec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        final HQLRangeParser parser = new HQLRangeParser();
		// Only the text from parser.hql() is appended, after ' and '. Nothing from the parser is
		// added to the parameter map.
		parser.parse("itnc.idItemNotaCliente", idsItensNotasClientes, true);
		hql.append(" and ");
		hql.append(parser.hql());
        
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
        parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);
        
        hql.append(" group by itnc.idItemNotaCliente ");

		return dao.namedQuery(VendaPorRepresentanteView.class, hql.toString(), parameters);
	}

	/**
	 * Sums export expenses of invoices that have at least one of the given items, per
	 * representative name, and returns a name-to-total map; an empty result gives an empty map. An
	 * invoice with several representatives adds its expenses to each of them.
	 */
	public Map<String, Double> getDespesasPorRepresentante(
			final VendaPorRepresentanteFilter filter, Set<Integer> idsItensNotasClientes) {
		
		final Map<String, Double> result = new HashMap<String, Double>();
    	
    	StringBuffer hql = new StringBuffer();
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	
    	// The expense sum is aliased vlDevolucoes so it fills that field of
    	// VendaPorRepresentanteView, which is read back below with getVlDevolucoes.
    	hql.append(" select sum(idx.vlRealizado) as vlDevolucoes, repr.nmRazaoSocial as nmRepresentante");
    	hql.append(" from DespesaExportacaoIdx idx ");
    	hql.append(" inner join idx.parametroIndexador pain ");
    	hql.append(" inner join pain.indiceEconomico inec ");
    	hql.append(" inner join idx.despesaExportacao deex ");
    	hql.append(" inner join deex.notaCliente nocl ");
    	// The invoice items are checked in a subquery below so each expense row counts once.
    	hql.append(" inner join nocl.notasClientesComissoes nocc ");
    	hql.append(" inner join nocc.representante repr ");
    	hql.append(" inner join nocl.empresa empr ");
    	hql.append(" where 1 = 1 ");
    	
    	hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
    	parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

    	final HQLRangeParser parser = new HQLRangeParser();
		parser.parse("itnc.idItemNotaCliente", idsItensNotasClientes, true);
		// The parser was built for alias itnc, which exists only inside this subquery. Its
		// condition must therefore be appended here, after 'noclItnc = nocl and'.
		hql.append(" and exists ( select itnc.idItemNotaCliente from NotaCliente noclItnc ");
		hql.append(" inner join noclItnc.itensNotasClientes itnc ");
		hql.append(" where noclItnc = nocl and ");
		hql.append(parser.hql());
		hql.append(" ) ");
    
    	hql.append(" and empr.cdEmpresa = :cdEmpresa ");
    	parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
    	
    	// Grouping by name alone makes names the map keys; representatives sharing a name are
    	// summed into one entry.
    	hql.append(" group by repr.nmRazaoSocial ");
    	
    	final List<VendaPorRepresentanteView> namedQuery = dao.namedQuery(VendaPorRepresentanteView.class, hql.toString(), parameters);
    	
        if (CollectionsUtil.isNotEmpty(namedQuery)) {
            for (VendaPorRepresentanteView view : namedQuery) {
                result.put(view.getNmRepresentante(), view.getVlDevolucoes());
            }
        }
    	
    	return result;
	}

}
