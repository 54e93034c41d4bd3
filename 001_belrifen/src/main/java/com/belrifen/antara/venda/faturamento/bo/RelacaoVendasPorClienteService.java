/*
 * Builds a sales ranking from customer invoice items, grouped either per customer or per article
 * and, inside each, per unit of measure. getRelacaoVendasPorCliente runs one of two HQL queries
 * that share the WHERE conditions built by applyFilters. It then optionally converts quantities to
 * the filter's unit, totals the rows per unit code, fills each row's percentage and sorts by
 * quantity or value. Conversion must run before totaling, or converted rows would be summed under
 * their former unit. The totals map holds new view objects, so summing into it leaves the listed
 * rows unchanged.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.OrdenacaoMaiorMenor;
import com.belrifen.antara.enums.OrdenacaoRankingVendas;
import com.belrifen.antara.enums.TipoClienteArtigo;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencialValorizado;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.RelacaoVendaPorClienteView;
import com.belrifen.antara.venda.faturamento.domain.RelacaoVendasPorClienteFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("RelacaoVendasPorClienteService")
public class RelacaoVendasPorClienteService extends BOTemplate<RelacaoVendasPorClienteService> {
	
	/**
	 * Injected converter used only by aplicaConversaoUnidadeMedida to test and apply a factor
	 * between two unit ids.
	 */
	@Resource
    private FatorConversaoBO fatorConversaoBO;
	
	/**
	 * Returns one row per customer (or article) and unit, with the CNPJ/CPF formatted and
	 * percentual filled. Quantity percentages are relative to the row's own unit total, since
	 * quantities in different units can't be added. Value percentages are relative to the grand
	 * value total across all units.
	 */
	public List<RelacaoVendaPorClienteView> getRelacaoVendasPorCliente(RelacaoVendasPorClienteFilter filter){
		
		List<RelacaoVendaPorClienteView> list;
		
		if(TipoClienteArtigo.CLIENTE.equals(filter.getTipoPesquisa())){
			list = this.queryRelacaoVendasPorCliente(filter);
		}else{
			list = this.queryRelacaoVendasPorArtigo(filter);		
		}
		
		// Must precede getTotaisPorUnme so that rows now expressed in the target unit are grouped
		// under its code.
		this.aplicaConversaoUnidadeMedida(list, filter);
		
		HashMap<String, RelacaoVendaPorClienteView> totaisUnme = this.getTotaisPorUnme(list);
		
		// Summing the per-unit totals gives the same figure as summing every row, because each
		// row's value is added into exactly one unit total.
		Double vlTotalGeral = this.getVlTotal(new ArrayList<RelacaoVendaPorClienteView>(totaisUnme.values()));
		
		for(RelacaoVendaPorClienteView view : list){
			// Only the customer query selects cnpj and dmIdentificaPessoa; article rows reach the
			// formatter with those fields unset.
			view.setCnpj(CnpjCpfFormatter.format(view.getCnpj(), view.getDmIdentificaPessoa()));
			
			// Never missing for a row in this loop, because the map was built from this same list
			// after conversion.
			RelacaoVendaPorClienteView totalUnme = totaisUnme.get(view.getCdUnidadeMedida());			
			
			if(OrdenacaoRankingVendas.QUANTIDADE.equals(filter.getDmRanking())){
				// Example: KG rows of 30 and 70 give a KG total of 100, so the 30 row gets
				// 30*100/100 = 30.00.
				view.setPercentual(DecimalUtil.dividir(view.getQntVendas().doubleValue()*100d, totalUnme.getQntVendas(), 2));
			}else{
				// Example: a row worth 500 with a grand total of 2000 gets 500*100/2000 = 25.00.
				view.setPercentual(DecimalUtil.dividir(view.getVlTotalVendas().doubleValue()*100d, vlTotalGeral, 2));
			}			
		}		
		
		// Without an ordering choice the list keeps the query's order by name or article code,
		// then unit.
		if(filter.getOrdenacao() != null)
			this.ordenaRelacaoVendasPorCliente(filter, list);
		
		return list;
	}
	
	/**
	 * Does nothing when no target unit is chosen or the list is empty. Rows whose unit has no
	 * conversion to the target keep their quantity and unit and are totaled separately; the value
	 * is never converted, only the quantity.
	 */
	private void aplicaConversaoUnidadeMedida(List<RelacaoVendaPorClienteView> list, RelacaoVendasPorClienteFilter filter) {
		if( filter.getUnidadeMedida()!= null && CollectionsUtil.isNotEmpty(list)){
			for (RelacaoVendaPorClienteView view: list) {
				if( fatorConversaoBO.existsConversao(view.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida())){
					view.setQntVendas(fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), view.getQntVendas()));
					// Code and id are replaced together so later grouping by code and any further
					// lookup by id stay consistent.
					view.setCdUnidadeMedida(filter.getUnidadeMedida().getCdUnidadeMedida());
					view.setIdUnidadeMedida(filter.getUnidadeMedida().getIdUnidadeMedida());
				}
			}
		}
	}

	/**
	 * Groups per customer and unit id/code; sums item quantity and the item value plus freight,
	 * insurance and accessory expenses taken from the indexer rows joined through itix.
	 */
	private List<RelacaoVendaPorClienteView> queryRelacaoVendasPorCliente(RelacaoVendasPorClienteFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select pess.nmRazaoSocial as nmPessoa ");
		hql.append(",pess.cdPessoa as cdPessoa ");		
		hql.append(",pess.dmCnpjCpf as cnpj ");
		hql.append(",pess.dmIdentificaPessoa as dmIdentificaPessoa ");
		hql.append(",sum(itnc.qtItem) as qntVendas ");
		hql.append(",sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlTotalVendas ");	
		hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida ");	
		hql.append(",unme.idUnidadeMedida as idUnidadeMedida ");	
		hql.append("from ItemNotaCliente itnc ");		
		hql.append("inner join itnc.unidadeMedida unme ");		
		hql.append("inner join itnc.notaCliente as nocl  ");		
		hql.append("inner join itnc.produto as prod   ");		
		hql.append("inner join itnc.itemNatureza as itna  ");	
		hql.append("inner join itna.naturezaOperacao as naop  ");
		hql.append("inner join itnc.itensNotasClientesIdx as itix  ");		
		hql.append("inner join itix.parametroIndexador as pain  ");		
		hql.append("inner join pain.indiceEconomico as inec  ");		
		hql.append("inner join nocl.pessoa as pess  ");		
		hql.append("inner join nocl.empresa as empr  ");		
		// The constant true condition lets applyFilters start every condition with "and".
		hql.append("where 1=1   ");	
		
		this.applyFilters(filter, hql, parser, params);
		
		hql.append("group by pess.nmRazaoSocial, pess.cdPessoa, pess.dmCnpjCpf , pess.dmIdentificaPessoa, unme.cdUnidadeMedida, unme.idUnidadeMedida ");
		hql.append("order by pess.nmRazaoSocial, pess.cdPessoa, pess.dmCnpjCpf , pess.dmIdentificaPessoa, unme.cdUnidadeMedida ");
		
		return dao.namedQuery(RelacaoVendaPorClienteView.class, hql.toString(), params);
	}
	
	/**
	 * Groups per article detail and unit instead of per customer; all other joins and filters
	 * match the customer query.
	 */
	private List<RelacaoVendaPorClienteView> queryRelacaoVendasPorArtigo(RelacaoVendasPorClienteFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> params = new HashMap<String, Object>();
	
		hql.append("select ");
		hql.append( " decaArti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(",decaArti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(",sum(itnc.qtItem) as qntVendas ");
		hql.append(",sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlTotalVendas    ");
		hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(",unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("from ItemNotaCliente itnc ");
		hql.append("inner join itnc.unidadeMedida unme ");
		hql.append("inner join itnc.notaCliente as nocl  ");
		hql.append("inner join itnc.produto as prod   ");
		hql.append("inner join itnc.itemNatureza as itna  ");	
		hql.append("inner join itna.naturezaOperacao as naop  ");
		hql.append("inner join itnc.itensNotasClientesIdx as itix  ");
		hql.append("inner join itix.parametroIndexador as pain  ");
		hql.append("inner join pain.indiceEconomico as inec  ");
		hql.append("inner join nocl.pessoa as pess  ");
		hql.append("inner join nocl.empresa as empr  ");		
		// Left join restricted by the with clause to the ARTIGO characteristic, so products
		// without an article detail still count and fall into a group whose article code and name
		// are null.
		hql.append("left join prod.produtosDetalhes as prdeArti with prdeArti.caracteristica.idCaracteristica = :artigo ");
		hql.append("left join prdeArti.detalheCaracteristica as decaArti  ");
		params.put("artigo",CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append("where 1=1   ");	
					
		this.applyFilters(filter, hql, parser, params);
		
		hql.append("group by decaArti.cdDetalheCaracteristica, decaArti.nmDetalheCaracteristica, unme.cdUnidadeMedida, unme.idUnidadeMedida ");
		hql.append("order by decaArti.cdDetalheCaracteristica, unme.cdUnidadeMedida ");
		
		return dao.namedQuery(RelacaoVendaPorClienteView.class, hql.toString(),params);
	}
	
	/**
	 * Appends conditions to the shared buffer and fills the named parameters used by the caller's
	 * query. Situation code '1' and the company list always apply; every other condition is added
	 * only when its filter field is set.
	 */
	private void applyFilters(RelacaoVendasPorClienteFilter filter, StringBuffer hql, HQLRangeParser parser, HashMap<String, Object> params) {
		hql.append("and nocl.dmSituacao = '1'  ");
		hql.append("and empr in (:empresas) ");				
		params.put("empresas", filter.getListaEmpresas());
		
		// The date range applies only when both bounds are present; a single bound is ignored.
		if(filter.getDtEmissaoDe() != null && filter.getDtEmissaoAte() != null ){
			hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");	
			
			params.put("dtInicial", filter.getDtEmissaoDe());
			params.put("dtFinal",filter.getDtEmissaoAte());
		}
		
		if(filter.getIndiceEconomico() != null){
			hql.append("and inec.idIndiceEconomico = :indiceEconomico ");	
			params.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		
		if(filter.getTipoOperacao() != null){
			hql.append("and itna.dmOperacao = :operacao ");
			
			params.put("operacao", filter.getTipoOperacao());
		}
		
		// Range strings such as code lists are turned into HQL by HQLRangeParser on the given
		// column.
		if(StrUtil.validateString(filter.getCdsOperacoesFaturamento())){
			parser.parse("opft.cdOperacaoFaturamento", filter.getCdsOperacoesFaturamento(), true);
			hql.append("   and "+parser.hql());
		}
		
		// Any non-blank group code narrows the query to persons whose group code matches the one
		// given in the filter.
		if(StrUtil.validateString(filter.getCdGrupoPessoa())){
			hql.append("  and pess.cdPessoa in(select peso.cdPessoa             ");
			hql.append("                         from Pessoa            as peso ");
			hql.append("                   inner join peso.tiposPessoas as tipe ");
			hql.append("                    left join tipe.grupoPessoa  as grpe ");
			hql.append("                        where grpe.cdGrupoPessoa = :cdGrupoPessoa) ");
			// The code is trimmed and parsed as an integer, so a non-numeric group code throws
			// NumberFormatException before the query runs.
			params.put("cdGrupoPessoa", Integer.valueOf(filter.getCdGrupoPessoa().trim()));
		}
		
		if(StrUtil.validateString(filter.getCdsClientes())){
			parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
			hql.append("   and "+parser.hql());
		}
		
		if(StrUtil.validateString(filter.getCdsCFOP())){
			parser.parse("naop.cdNaturezaOperacao", filter.getCdsCFOP(), true);
			  hql.append("   and "+parser.hql());
		}
		
		// Article codes are matched through a subquery on product details rather than the article
		// join, so this works for both query types.
		if(StrUtil.validateString(filter.getCdsArtigos())){
			this.appendDetalheSearch(hql, filter.getCdsArtigos(), CaracteristicaEnum.ARTIGO);
		}
	}
	
	/**
	 * Ordena quantidade ou valor
	 */
	
	//Usado no: getRelacaoVendasPorCliente().
	private void ordenaRelacaoVendasPorCliente(final RelacaoVendasPorClienteFilter filter, List<RelacaoVendaPorClienteView> list) {
		if(OrdenacaoMaiorMenor.MAIOR_MENOR.equals(filter.getOrdenacao())){
			Collections.sort(list, new Comparator<RelacaoVendaPorClienteView>(){
				
				public int compare(RelacaoVendaPorClienteView o1, RelacaoVendaPorClienteView o2) {
					if(OrdenacaoRankingVendas.QUANTIDADE.equals(filter.getDmRanking())){
						return o2.getQntVendas().compareTo(o1.getQntVendas());
					}
					else{
						return o2.getVlTotalVendas().compareTo(o1.getVlTotalVendas());
					}
				}
			});
		}
		else{
			Collections.sort(list, new Comparator<RelacaoVendaPorClienteView>(){
				
				public int compare(RelacaoVendaPorClienteView o1, RelacaoVendaPorClienteView o2) {
					if(OrdenacaoRankingVendas.QUANTIDADE.equals(filter.getDmRanking())){
						return o1.getQntVendas().compareTo(o2.getQntVendas());
					}
					else{
						return o1.getVlTotalVendas().compareTo(o2.getVlTotalVendas());
					}
				}
			});			
		}
	}
	
	/**
	 * Adds every row's quantity with DecimalUtil.somar, starting from zero.
	 */
	private Double getQntTotal(List<RelacaoVendaPorClienteView> list) {
		Double qntTotal = new Double(0d);
		
		for(RelacaoVendaPorClienteView view : list){
			qntTotal = DecimalUtil.somar(qntTotal, view.getQntVendas(), 2);
		}
		
		return qntTotal;
	}
	
	/**
	 * Adds every row's value with DecimalUtil.somar; an empty list yields 0.
	 */
	private Double getVlTotal(List<RelacaoVendaPorClienteView> list) {
		Double vlTotal = new Double(0d);
		
		for(RelacaoVendaPorClienteView view : list){
			vlTotal = DecimalUtil.somar(vlTotal, view.getVlTotalVendas(), 2);
		}
		
		return vlTotal;
	}
	
	
	/**
	 * Appends a subquery restricting products to those whose detail for the given characteristic
	 * matches the code range. The characteristic id is concatenated into the HQL, and spaces are
	 * stripped from the range text before parsing.
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica){
		HQLRangeParser parser = new HQLRangeParser();
		
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		hql.append(" where cara2.idCaracteristica = "+ caracteristica.getIdCaracteristica() +" ");
		
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica.replace(" ", ""), false);
		hql.append(" and "+parser.hql()+" ) ");
	}
	
	public List<QuantidadeUnidadePrincipalGerencialValorizado> getTotaisPorUnme() {
		//NAO IMPLEMENTADO
		
		return null;
	}
	
	/**
	 * Lista todas as Unidades de Medida totalizadas por cliente e/ou artigo de acordo com o tipo de pesquisa
	 */
	public HashMap<String,RelacaoVendaPorClienteView> getTotaisPorUnme(List<RelacaoVendaPorClienteView> list) {
		if(CollectionsUtil.isEmpty(list)){
			return new HashMap<String, RelacaoVendaPorClienteView>();
		}

		HashMap<String, RelacaoVendaPorClienteView> map = new HashMap<String, RelacaoVendaPorClienteView>();
		Double vlTotalGeral = 0d;
		
		for(RelacaoVendaPorClienteView vendaClienteView : list){			
			// Running grand total over all rows, needed to compute each unit's share after the
			// loop.
			vlTotalGeral = DecimalUtil.somar(vlTotalGeral, vendaClienteView.getVlTotalVendas(), 2);
			
			if(map.containsKey(vendaClienteView.getCdUnidadeMedida())){			
				RelacaoVendaPorClienteView totalVendaPorCliente = map.get(vendaClienteView.getCdUnidadeMedida());
				totalVendaPorCliente.setQntVendas(DecimalUtil.somar(vendaClienteView.getQntVendas(), totalVendaPorCliente.getQntVendas(),2));
				totalVendaPorCliente.setVlTotalVendas(DecimalUtil.somar(vendaClienteView.getVlTotalVendas(), totalVendaPorCliente.getVlTotalVendas(),2));
			}
			else{
				// The first row of a unit seeds a new view instead of being stored itself, so
				// later sums don't alter rows in the caller's list.
				RelacaoVendaPorClienteView totalVendaPorCliente = new RelacaoVendaPorClienteView();
				
				totalVendaPorCliente.setCdUnidadeMedida(vendaClienteView.getCdUnidadeMedida());
				totalVendaPorCliente.setQntVendas(vendaClienteView.getQntVendas());
				totalVendaPorCliente.setVlTotalVendas(vendaClienteView.getVlTotalVendas());
				
				map.put(vendaClienteView.getCdUnidadeMedida(), totalVendaPorCliente);
			}
		}
		
		for(String cdUnidadeMedida : map.keySet()){			
			RelacaoVendaPorClienteView view = map.get(cdUnidadeMedida);			
			// Example: units worth 1500 and 500 give a grand total of 2000, so the first gets
			// 75.00 and the second 25.00.
			view.setPercentual(DecimalUtil.dividir(view.getVlTotalVendas().doubleValue()*100d, vlTotalGeral, 2));
		}

		return map;
	}
}
