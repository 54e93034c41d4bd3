/*
 * Builds an HQL query over customer invoices with their items, commissions, representative and
 * client, runs it through the injected DaoManager, and then merges the rows into one summary row
 * per representative and client pair. The query keeps invoices of one company whose situation is
 * not '9' and whose emission date is in the filter range, with values in the presentation index.
 * It can also narrow by a filter index and a representative code range. The query groups by
 * commission fields too, so one pair can come back as several rows; calculaValores folds these
 * together and sorts the result.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.financeiro.receber.report.ResumoVendasPorRepresentanteReportFilter;
import com.belrifen.antara.financeiro.receber.report.ResumoVendasPorRepresentanteView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class ResumoVendasPorRepresentanteReportDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<ResumoVendasPorRepresentanteView> getResumoVendasRepresentante(
			ResumoVendasPorRepresentanteReportFilter filter) {

		// The text is appended as select, joins, where, group by, order by; every optional
		// condition after the where starts with "and" so it can be appended in any combination.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append(" select repr.cdPessoa as cdRepresentante ");
		hql.append("	   ,repr.nmFantasia as nmRepresentante ");
	    hql.append(" 	   ,clie.cdPessoa as cdCliente ");
	    hql.append("  	   ,clie.nmFantasia as nmCliente ");
	    
	    // basecomissao
	    hql.append("       ,(CASE WHEN noClIdx.vlBaseComissao is null ");
	    // When the commission index row has no base value, including when no commission row joins
	    // at all, the group's summed item value is used as the base.
	    hql.append("             THEN sum(itemIdx.vlItem) ");
	    hql.append("             ELSE noClIdx.vlBaseComissao END) as vlBaseComissao ");
	    
	    // percencomissaobasevenda
	    hql.append("       ,(CASE WHEN noco.dmTipoValorComissao = 'V' ");
	    // Only type 'V' fills the sales-base rate and value; any other type, and a null type from
	    // a missing commission, falls to the service columns below.
	    hql.append("             THEN noco.peComissao ");
	    hql.append("             ELSE 0.0 END) as peComissaoBaseVenda ");
	    
	    // vlcomissaobasevenda
	    hql.append("       ,(CASE WHEN noco.dmTipoValorComissao = 'V' ");
	    hql.append("             THEN noClIdx.vlComissao ");
	    hql.append("             ELSE 0.0 END) as vlComissaoBaseVenda ");
	    
	    // percencomissaoservico
	    hql.append("       ,(CASE WHEN noco.dmTipoValorComissao = 'V' ");
	    hql.append("             THEN 0.0 ");
	    hql.append("             ELSE noco.peComissao END) as peComissaoServico ");
	    
	    // vlcomissaoservico
	    hql.append("       ,(CASE WHEN noco.dmTipoValorComissao = 'V' ");
	    hql.append("             THEN 0.0 ");
	    hql.append("             ELSE noClIdx.vlComissao END) as vlComissaoServico ");
	    
	    hql.append("  	   ,sum(itemIdx.vlItem) as vlFaturado ");
	    hql.append("  	   ,sum(item.qtItem) as quantidade ");
	    // Inner joins require invoice index, item and item index rows; left joins keep invoices
	    // without commission or representative, which then yield a null representative code.
	    hql.append(" from NotaCliente as nocl ");
	    hql.append(" inner join nocl.notasClientesIdx as noIdx ");
	    hql.append(" left join nocl.notasClientesComissoes as noco ");
	    hql.append(" left join noco.notasClientesComissoesIdx as noClIdx ");
	    hql.append(" inner join nocl.itensNotasClientes as item ");
	    hql.append(" inner join item.itensNotasClientesIdx as itemIdx ");
	    hql.append(" left join noco.representante as repr ");
	    hql.append(" left join nocl.pessoa as clie ");
	    hql.append(" left join noClIdx.parametroIndexador as pain ");
	    hql.append(" left join noIdx.parametroIndexador as pain1 ");
	    hql.append(" left join pain1.indiceEconomico as inec ");
	    hql.append(" left join itemIdx.parametroIndexador as pain2 ");
	   
	    hql.append(" where nocl.dmSituacao <> '9'");
	    
	    // indice economico
	    if (filter.getIndiceEconomicoFiltro() != null) {
			// If the filter index is the company's own index, invoices with no index are accepted
			// as well; otherwise the invoice index must match exactly.
			if (filter.getIndiceEconomicoFiltro().getIdIndiceEconomico().
				    equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			 } else {
				hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			 }
				 params.put("idIndiceEconomicoFiltro", filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
			}
	    // Invoice, item and commission index rows must share one indexer parameter, with the
	    // commission one allowed to be absent, so all summed values are in the same index; the
	    // next line pins that index to the presentation index.
	    hql.append(" and ((pain is null or pain = pain1) and pain1 = pain2) ");
	    hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomicoApresentacao) ");
	    params.put("idIndiceEconomicoApresentacao", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
	    
	    if (StringUtils.isNotBlank(filter.getCdsRepresentantes())) {
			 // The parser turns the representative code text into a condition on repr.cdPessoa,
			 // and its output is added after "and".
			 HQLRangeParser parser = new HQLRangeParser();
			 parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			 hql.append(" and ").append(parser.hql()).append(" ");
		}
	    
	    // empresa
	    hql.append("and nocl.empresa.cdEmpresa = :cdEmpresa ");
	    params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
	    
	    // data emissão
	    hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
	    params.put("dtInicial", filter.getDtInicial());
	    params.put("dtFinal", filter.getDtFinal());
	    
	    // group by
	    hql.append("group by ");
	    hql.append("      repr.cdPessoa ");
	    hql.append(" 	 ,repr.nmFantasia ");
	    hql.append(" 	 ,clie.cdPessoa ");
	    hql.append(" 	 ,clie.nmFantasia ");
	    hql.append("	 ,noco.peComissao ");
	    hql.append("	 ,noClIdx.vlComissao ");
	    hql.append("	 ,noco.dmTipoValorComissao ");
	    hql.append("	 ,noClIdx.vlBaseComissao ");
	    hql.append("	 ,noco.id ");
	    
	    // order by
	    hql.append("order by ");
	    hql.append("   	  repr.cdPessoa ");
	    hql.append(" 	 ,repr.nmFantasia ");
	    hql.append(" 	 ,clie.cdPessoa ");
	    hql.append(" 	 ,clie.nmFantasia ");
	    hql.append("	 ,noco.peComissao ");
	    hql.append("	 ,noClIdx.vlComissao ");
	    hql.append("	 ,noco.dmTipoValorComissao ");
	    hql.append("	 ,noClIdx.vlBaseComissao ");
	  
		List<?> resultado = dao.namedQuery(ResumoVendasPorRepresentanteView.class, hql.toString(), params);
	    
		// The cast is unchecked; namedQuery was asked for ResumoVendasPorRepresentanteView rows,
		// whose property names match the select aliases.
		return calculaValores((List<ResumoVendasPorRepresentanteView>) resultado);
	}
	
	/**
	 * Sums the value and quantity columns of rows sharing representative and client, keeping the
	 * highest commission rate, into the first row seen,
	 * which is changed in place, then sorts by representative with null representatives last, then
	 * by client.
	 */
	private List<ResumoVendasPorRepresentanteView> calculaValores(List<ResumoVendasPorRepresentanteView> list) {

		// Maps the representative-and-client key to the row that accumulates that pair's totals.
		Map<String, ResumoVendasPorRepresentanteView> hash = new HashMap<String, ResumoVendasPorRepresentanteView>();
		
		// percorre a lista e, para cada item, soma os valores com o item encontrado no hash.
		// o hash contém registros totalizados pelo código do representante e do cliente.
		for (ResumoVendasPorRepresentanteView view : list) {
			ResumoVendasPorRepresentanteView hashView = hash.get(buildKey(view));

			if (hashView == null) {
				// The first row for a key becomes the accumulator, so rows of the input list are
				// changed, not copied.
				hashView = view;
			} else {
				// Percentages are not summed; the merged row keeps the highest rate among its rows.
				hashView.setPeComissaoBaseVenda((Double) ObjectUtils.max(view.getPeComissaoBaseVenda(), hashView.getPeComissaoBaseVenda()));
				// Monetary values and quantity are added with DecimalUtil.somar, passing 6 as its
				// first argument.
				hashView.setVlComissaoBaseVenda(DecimalUtil.somar(6, view.getVlComissaoBaseVenda(), hashView.getVlComissaoBaseVenda()));
				hashView.setPeComissaoServico((Double) ObjectUtils.max(view.getPeComissaoServico(), hashView.getPeComissaoServico()));
				hashView.setVlComissaoServico(DecimalUtil.somar(6, view.getVlComissaoServico(), hashView.getVlComissaoServico()));
				hashView.setVlBaseComissao(DecimalUtil.somar(6, view.getVlBaseComissao(), hashView.getVlBaseComissao()));
				hashView.setVlFaturado(DecimalUtil.somar(6, view.getVlFaturado(), hashView.getVlFaturado()));
				hashView.setQuantidade(DecimalUtil.somar(6, view.getQuantidade(), hashView.getQuantidade()));
			}
			// For an existing key this puts the same object back; for a new key it inserts the
			// row.
			hash.put(buildKey(hashView), hashView);
		}
		
		// transfere os itens encontrados do hash para a lista.
		List<ResumoVendasPorRepresentanteView> result = new ArrayList<ResumoVendasPorRepresentanteView>(hash.values());
		
		Collections.sort(result, new Comparator<ResumoVendasPorRepresentanteView>() {
			
			@Override
			public int compare(ResumoVendasPorRepresentanteView o1,
					ResumoVendasPorRepresentanteView o2) {
	
				// A null representative sorts after every named one; two null representatives are
				// ordered by client code.
				if (o1.getCdRepresentante() == null) {
					if (o2.getCdRepresentante() == null) {
						return o1.getCdCliente().compareTo(o2.getCdCliente());
					} else {
						return 1;
					}
				} else if (o2.getCdRepresentante() == null) {
					return -1;
				} else if (o1.getCdRepresentante().equals(o2.getCdRepresentante())) {
					return o1.getCdCliente().compareTo(o2.getCdCliente());
				} else {
					return o1.getCdRepresentante().compareTo(o2.getCdRepresentante());
				}
				
			}
		
		});
		
		return result;
	}

	/**
	 * Both codes are padded with StrUtil.lpad to 10 characters with "0", so the key has fixed
	 * width and codes 1 and 23 cannot collide with 12 and 3; a null representative pads an empty
	 * string.
	 */
	private String buildKey(ResumoVendasPorRepresentanteView view) {
		return
				StrUtil.lpad(view.getCdRepresentante() == null ? "" : view.getCdRepresentante().toString(), 10, "0") + 
				StrUtil.lpad(view.getCdCliente().toString(), 10, "0");
	}
	
}
