/*
 * Runs the HQL queries behind the sold-products fiscal cost report and returns their rows as DTO
 * lists. Two quantity queries read sales-note items and their stock movements: the synthetic one
 * groups by note, and the analytic one also groups by batch and product. Two value queries sum
 * fiscal cost movements per note, either with or without the batch. All queries take their period
 * from the same filter and pass named parameters in a map to the injected DaoManager. The
 * packaging-material total is the only one folded into a result object here rather than returned
 * as a list.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosCustoDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosTotalizador;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class CustoFiscalProdutosVendidosDAO {
	/**
	 * Injected query executor; every method hands it the HQL text, the parameter map and the
	 * target DTO class.
	 */
	@Resource protected DaoManager dao;

	/**
	 * Returns summed principal and managerial quantities with one row per distinct combination of
	 * note, the two product unit ids, the client's country and the company's country.
	 */
	public List<CustoFiscalProdutosVendidosDTO> pesquisaCustoFiscalProdutosVendidosSintetico(CustoFiscalProdutosVendidosFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nocl.nrNotaFiscalCliente as nrNotaCliente "); //0
		hql.append(", nocl.idNotaCliente as idNotaCliente "); //1
		hql.append(", sum(moes.qtMovimento) as qtPrincipal "); //2
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida "); //3
		hql.append(", sum(moes.qtMovimentoGer) as qtGerencial "); //4
		hql.append(", unmg.idUnidadeMedida as idUndiadeMedidaGer "); //5
		hql.append(", pais.nmPais as nmPais ");
		hql.append(", pais.idPais as idPais ");
		// epai is the issuing company's country, reached through empresa, while pais is the
		// client's country, reached through pessoa.
		hql.append(", epai.idPais as idPaisEmpresaLogada ");
		hql.append("from ItemNotaOrdemProducao inop ");
		hql.append("inner join inop.itemNotaCliente incl ");
		hql.append("inner join incl.itemNatureza itna ");
		hql.append("inner join incl.notaCliente nocl ");
		hql.append("inner join nocl.empresa empr ");
		hql.append("inner join empr.cidade ecid ");
		hql.append("inner join ecid.unidadeFederativa eunf ");
		hql.append("inner join eunf.pais epai ");
		hql.append("inner join nocl.pessoa clie ");
		hql.append("inner join clie.cidade cida ");
		hql.append("inner join cida.unidadeFederativa unfe ");
		hql.append("inner join unfe.pais pais ");
		// All joins are inner, so a note item with no stock movement, or a product missing either
		// unit of measure, drops out of the result.
		hql.append("inner join inop.movimentosEstoques moes ");
		// Here the product comes straight from the movement; the analytic query reaches it through
		// the batch instead.
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");		
		// The constant true condition lets every following filter start with "and".
		hql.append("where 1=1 ");
		// HQL between is inclusive, so notes issued on either boundary date are counted.
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		// The filter's empresa must be set; the company code is read from it with no null check.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal "); 
		// The value bound is the enum constant itself, so only items whose nature operation equals
		// VENDA are kept.
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		// Fixed situation and direction codes for the note and the movement; they are compared as
		// literal strings.
		hql.append("and nocl.dmSituacao = '1' ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmMovimento = 'S' ");
		// Every non-aggregated select column has to be repeated here, so any column added to the
		// select list must be added to the group by as well.
		hql.append("group by nocl.nrNotaFiscalCliente ");
		hql.append(", nocl.idNotaCliente ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", unmg.idUnidadeMedida ");		
		hql.append(", pais.nmPais ");
		hql.append(", pais.idPais ");
		hql.append(", epai.idPais ");
		// A note whose items use products with different unit pairs comes back as several rows,
		// which stay next to each other because of this ordering.
		hql.append("order by nocl.nrNotaFiscalCliente ");
		return this.dao.namedQuery(CustoFiscalProdutosVendidosDTO.class, hql.toString(), parameters);
	}

	/**
	 * Collects the valor totals of the cost generator items for configuration type '5' and adds
	 * them into a new totalizer. With no rows it returns an empty totalizer, not null.
	 */
	public CustoFiscalProdutosVendidosTotalizador pesquisaTotalMaterialEmbalagem(CustoFiscalProdutosVendidosFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itens.valorTotal as valorTotal ");
		hql.append(", conf.tipoMercado as tipoMercado ");
		hql.append(", itens.tipoItem as tipoInstanciaConfiguracao ");
		
		hql.append("from GeradorCustoIntegradoFiscal gcif ");
		hql.append("inner join gcif.instanciasConfiguracoes inco ");
		hql.append("inner join inco.configuracaoCustoIntegradoFiscal conf ");
		hql.append("inner join inco.itens itens ");
		hql.append("where conf.tipoCustoIntegradoFiscal = '5' ");
		// Both period dates are matched by equality rather than range, so only a generator whose
		// period is exactly the filter's period contributes.
		hql.append("and gcif.dtInicial = :dtInicial ");
		parameters.put("dtInicial", filter.getDtInicial());
		hql.append("and gcif.dtFinal = :dtFinal ");
		parameters.put("dtFinal", filter.getDtFinal());
		// Only the three listed item type codes are read; the type is returned as
		// tipoInstanciaConfiguracao next to the market type.
		hql.append("and itens.tipoItem in ('O','C','I') ");
		List<CustoFiscalProdutosVendidosDTO> result = this.dao.namedQuery(CustoFiscalProdutosVendidosDTO.class, hql.toString(), parameters);
		CustoFiscalProdutosVendidosTotalizador totalizador = new CustoFiscalProdutosVendidosTotalizador();
		// Rows are handed to the totalizer one at a time in query order, with no grouping done
		// here.
		for (CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO : result) {
			totalizador.addValor(custoFiscalProdutosVendidosDTO);
		}
		return totalizador;
	}

	/**
	 * Runs the same filters as the synthetic quantity query but splits the sums further by batch
	 * and product, so one note yields one row per batch and product it moved.
	 */
	public List<CustoFiscalProdutosVendidosDTO> pesquisaCustoFiscalProdutosVendidosAnalitico(CustoFiscalProdutosVendidosFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nocl.nrNotaFiscalCliente as nrNotaCliente "); 						//0
		hql.append(", nocl.idNotaCliente as idNotaCliente ");			 						//1
		hql.append(", ibat.idBatch as idBatch ");												//2
		hql.append(", ibat.nrBatch as nrBatch ");												//3
		hql.append(", ibat.nrAno as nrAnoBatch ");												//4
		hql.append(", prod.cdProduto as cdProduto ");											//5
		hql.append(", prod.nmProduto as nmProduto ");											//6
		hql.append(", sum(moes.qtMovimento) as qtPrincipal ");									//7
																								
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");								//8
		hql.append(", sum(moes.qtMovimentoGer) as qtGerencial ");								//9
																								
		hql.append(", unmg.idUnidadeMedida as idUndiadeMedidaGer ");							//10
		hql.append(", pais.nmPais as nmPais ");													//11
		hql.append(", pais.idPais as idPais ");													//12
		hql.append(", epai.idPais as idPaisEmpresaLogada ");									//13
		hql.append("from ItemNotaOrdemProducao inop ");				
		hql.append("inner join inop.itemNotaCliente incl ");		
		hql.append("inner join incl.itemNatureza itna ");			
		hql.append("inner join incl.notaCliente nocl ");			
		hql.append("inner join nocl.empresa empr ");				
		hql.append("inner join empr.cidade ecid ");					
		hql.append("inner join ecid.unidadeFederativa eunf ");		
		hql.append("inner join eunf.pais epai ");					
		hql.append("inner join nocl.pessoa clie ");					
		hql.append("inner join clie.cidade cida ");					
		hql.append("inner join cida.unidadeFederativa unfe ");		
		hql.append("inner join unfe.pais pais ");					
		hql.append("inner join inop.movimentosEstoques moes ");		
		// Movements with no batch are excluded by this inner join, and the product now comes from
		// the batch rather than from the movement.
		hql.append("inner join moes.batch ibat ");					
		hql.append("inner join ibat.produto prod ");				
		hql.append("inner join prod.unidadeMedida unme ");			
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");	
		hql.append("where 1=1 ");									
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal "); 
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		hql.append("and nocl.dmSituacao = '1' ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmMovimento = 'S' ");
		// The batch and product columns are added to the grouping, so quantities of the same
		// product in different batches are not merged.
		hql.append("group by nocl.nrNotaFiscalCliente  ");
		hql.append(", nocl.idNotaCliente  ");
		hql.append(", ibat.idBatch ");
		hql.append(", ibat.nrBatch ");
		hql.append(", ibat.nrAno ");
		hql.append(", prod.cdProduto ");
		hql.append(", prod.nmProduto ");
		hql.append(", unme.idUnidadeMedida  ");
		hql.append(", unmg.idUnidadeMedida  ");		
		hql.append(", pais.nmPais  ");
		hql.append(", pais.idPais  ");
		hql.append(", epai.idPais  ");
		hql.append("order by nocl.nrNotaFiscalCliente ");
		return this.dao.namedQuery(CustoFiscalProdutosVendidosDTO.class, hql.toString(), parameters);
	}

	/**
	 * Sums vlMovimento per cost type, batch and source document. The source document is limited to
	 * type 'NCL' and to sentido 'S', and its idSource must be among the notes that the subquery
	 * selects.
	 */
	public List<CustoFiscalProdutosVendidosCustoDTO> pesquisaValoresFiscaisAnalitico(CustoFiscalProdutosVendidosFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(mocu.vlMovimento) as valorCustoFiscal ");
		hql.append(", mocu.tipoCustoIntegradoFiscal as tipoCustoFiscal "); 
		hql.append(", batc.idBatch as idBatch ");
		// The document's idSource comes back as idNotaCliente, and that value is what later
		// matches these sums to the report views by note id.
		hql.append(", docu.idSource as idNotaCliente ");
		hql.append("from MovimentoCustoFiscal mocu ");
		hql.append("inner join mocu.batch batc ");
		hql.append("inner join mocu.documento docu ");
		hql.append("where 1=1 ");
		hql.append("and mocu.sentido = 'S' ");
		hql.append("and docu.dmTipoDocumento = 'NCL' ");
		// The note subquery applies the situation, sale operation and date range conditions but no
		// company condition, so the result is not limited to one company.
		hql.append("and docu.idSource in (select nocl.idNotaCliente  ");
		hql.append("\t\t\tfrom ItemNotaCliente itnc ");
		hql.append("\t\t\tinner join itnc.itemNatureza itna ");
		hql.append("\t\t\tinner join itnc.notaCliente nocl ");
		hql.append("\t\t\twhere nocl.dmSituacao = '1' ");
		hql.append("              and itna.dmOperacao = :tipoOperacaoFiscal ");
			parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		hql.append("\t\t\t  and nocl.dtEmissao between :dtInicial and :dtFinal ) ");		
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		hql.append("group by mocu.tipoCustoIntegradoFiscal ");
		hql.append(", batc.idBatch ");
		hql.append(", docu.idSource ");
		return this.dao.namedQuery(CustoFiscalProdutosVendidosCustoDTO.class, hql.toString(), parameters);
	}

	/**
	 * Same as the analytic value query but grouped only by cost type and note. The batch join is
	 * still inner, so cost movements without a batch remain excluded.
	 */
	public List<CustoFiscalProdutosVendidosCustoDTO> pesquisaValoresFiscaisSintetico(CustoFiscalProdutosVendidosFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(mocu.vlMovimento) as valorCustoFiscal ");
		hql.append(", mocu.tipoCustoIntegradoFiscal as tipoCustoFiscal ");
		hql.append(", docu.idSource as idNotaCliente "); 
		hql.append("from MovimentoCustoFiscal mocu ");
		hql.append("inner join mocu.batch batc ");
		hql.append("inner join mocu.documento docu ");
		hql.append("where 1=1 ");
		hql.append("and mocu.sentido = 'S' ");
		hql.append("and docu.dmTipoDocumento = 'NCL' ");
		hql.append("and docu.idSource in (select nocl.idNotaCliente  ");
		hql.append("\t\t\tfrom ItemNotaCliente itnc ");
		hql.append("\t\t\tinner join itnc.itemNatureza itna ");
		hql.append("\t\t\tinner join itnc.notaCliente nocl ");
		hql.append("\t\t\twhere nocl.dmSituacao = '1' ");
		hql.append("              and itna.dmOperacao = :tipoOperacaoFiscal ");
			parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		hql.append("\t\t\t  and nocl.dtEmissao between :dtInicial and :dtFinal ) ");		
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		hql.append("group by mocu.tipoCustoIntegradoFiscal ");
		hql.append(", docu.idSource ");
		return this.dao.namedQuery(CustoFiscalProdutosVendidosCustoDTO.class, hql.toString(), parameters);
	}
	
}
