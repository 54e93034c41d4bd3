/*
 * Loads, saves and deletes material consumption movements through the shared DaoManager. It also
 * builds two HQL reports that sum consumed quantities per movement, machine and production order.
 * Loading by id or example and the status query all initialize each returned movement's
 * associations through one helper. Both reports select columns aliased to
 * MovimentoMaterialConsumoView properties and inner-join from InformeMovimentoConsumo out to the
 * order's details. Each filters by a MovimentoMaterialConsumoFilter, groups over the selected
 * columns, then converts the order quantities into the filter's output units through
 * FatorConversaoBO. The detail report also takes its order quantities from a different source and
 * adds per-informe columns.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.MovimentoMaterialConsumo;
import com.belrifen.antara.industrial.controleproducao.report.MovimentoMaterialConsumoFilter;
import com.belrifen.antara.industrial.controleproducao.report.MovimentoMaterialConsumoView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoMaterialConsumoDAO {

	@Resource
	DaoManager dao;

	/**
	 * Converts report quantities between units of measure after each report query.
	 */
	@Resource(name = "FatorConversaoBO")
	protected FatorConversaoBO fatorConversaoBO;

	public MovimentoMaterialConsumo get(Integer idMovimentoMaterialConsumo) {
		MovimentoMaterialConsumo movimento = dao.load(MovimentoMaterialConsumo.class, idMovimentoMaterialConsumo);
		
		initializeMovimentoMaterialConsumo(movimento);
		
		return movimento;
	}

	/**
	 * Runs the example query and initializes every movement it returns. A null or empty list is
	 * returned unchanged.
	 */
	public List<MovimentoMaterialConsumo> queryByExample(MovimentoMaterialConsumo example) {
		List<MovimentoMaterialConsumo> list =
			dao.queryByExample(MovimentoMaterialConsumo.class, example, new String[]{"dtMovimento"});
		
		if(list != null && list.size() > 0) {
			for (MovimentoMaterialConsumo movimento : list) {
				initializeMovimentoMaterialConsumo(movimento);
			}
		}
			
		return list;
	}

	/**
	 * Initializes the company, management structure, product, unit and machine of one movement
	 * through the DaoManager. get, queryByExample and getMovimentoMaterialConsumoAberto call it on
	 * every movement they return.
	 */
	private void initializeMovimentoMaterialConsumo(MovimentoMaterialConsumo movimento) {
		dao.initialize(movimento.getEmpresa());
		dao.initialize(movimento.getEstruturaGerencial());
		dao.initialize(movimento.getProduto());
		dao.initialize(movimento.getUnidadeMedida());
		dao.initialize(movimento.getMaquina());
	}
	
	public MovimentoMaterialConsumo save(MovimentoMaterialConsumo movimento) {
		dao.save(movimento);
		return movimento;
	}

	public void delete(MovimentoMaterialConsumo movimento) {
		dao.delete(movimento);
	}
	
	/**
	 * Returns the company's movements whose dmSituacao is '1' or '2', matched on the company code,
	 * with associations initialized. The company must be non-null because its code becomes the
	 * single positional parameter.
	 */
	public List<MovimentoMaterialConsumo> getMovimentoMaterialConsumoAberto(Empresa empresa) 
	{
		
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		
		// ## Select
		hql.append(" select momc from MovimentoMaterialConsumo as momc ");
		
		//Montagem do Where
		hql.append(" where momc.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		
		// The two status values are HQL literals, so params holds only the company code.
		hql.append(" and momc.dmSituacao in ('1','2')");
		
		
				
		List<MovimentoMaterialConsumo> result =  dao.query(hql.toString(), params.toArray());
		
		if (CollectionsUtil.isNotEmpty(result))
		{
			for (MovimentoMaterialConsumo momc : result) 
			{
				initializeMovimentoMaterialConsumo(momc);
				
			}
			
		}
		return result;

	}	

	
	
	/**
	 * Builds and runs the summary consumption report. Each row groups one movement with one
	 * informe's machine and production order. sum(momc.qtMovimento) adds the quantity across all
	 * joined rows that share the grouped columns. The principal quantity is the informe's qtPeles,
	 * and the managerial quantity is qtPeles times the order's qtFator. Both are later converted
	 * to the filter's output units.
	 */
	public List<MovimentoMaterialConsumoView> getReportList(MovimentoMaterialConsumoFilter filter) 
	{
		
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		
		// ## Select
		
		//Estrutura Gerencial
		hql.append(" select esge.cdEstruturaGerencial as cdEstruturaGerencial, ");
		hql.append("        esge.dsEstruturaGerencial as dsEstruturaGerencial, ");
		
		//Produto
		hql.append("        prod.cdProduto as cdProduto, ");
		hql.append("        prod.nmProduto as nmProduto, ");
		
		//Movimento Material Consumo
		hql.append("        momc.idMovimentoMaterialConsumo as idMovimentoMaterialConsumo, ");
		hql.append("        momc.dtMovimento as dtMovimento, ");
		hql.append("        momc.dtFim as dtFim, ");
		hql.append("        momc.dmSituacao as dmSituacao, ");
		hql.append("        sum(momc.qtMovimento) as qtMovimento, ");
		
		hql.append("        unmeCon.cdUnidadeMedida as cdUnidadeMedidaMovimento, " );
		
		//Máquina
		hql.append("        maqu.cdMaquina as cdMaquina, ");
		hql.append("        maqu.nmMaquina as nmMaquina, ");
		
		// Ordem de Produção 
		hql.append("        empr.cdLetraEmpresa as cdLetraEmpresa, ");
		hql.append("        lean.txLetraAno as txLetraAno, ");
		hql.append("        tiop.cdTipoOrdemProducao as cdTipoOrdemProducao, ");
		hql.append("        clie.cdPessoa as cdCliente, ");
		hql.append("        clie.nmRazaoSocial as nmRazaoSocial, ");
		hql.append("        arti.nmDetalheCaracteristica as nmArtigo, ");
		hql.append("        cor.nmDetalheCaracteristica as nmCor, ");
		hql.append("        espe.nmDetalheCaracteristica as nmEspessura, ");
		hql.append("        info.qtPeles as qtPrincipal, ");
		// For example, an informe with qtPeles 120 on an order with qtFator 0.5 gives qtGerencial
		// 60. The conversion below treats that value as being in the order's managerial unit.
		hql.append("        (info.qtPeles * orpr.qtFator) as qtGerencial, ");
		hql.append("        orpr.nrOrdemProducao as nrOP, ");
		
		
		//DataSet das Unidades de Medida da OP
		hql.append("        unme as unidadeMedida, ");
		hql.append("        unmg as unidadeMedidaGer ");
		
		//Vinculo do movimento com os informes
		hql.append("from InformeMovimentoConsumo inmc ");
		hql.append("inner join inmc.movimentoMaterialConsumo momc ");

		hql.append("inner join momc.produto prod ");
		
		hql.append("inner join inmc.informe info ");
		hql.append("inner join info.maquina maqu ");
		hql.append("inner join momc.unidadeMedida as unmeCon ");

		
		// Estrututa Gerencial da Máquina
		hql.append("inner join maqu.estruturaGerencial esge ");
		
		// Ordem de Produção
		hql.append("inner join info.ordemProducao orpr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join orpr.espessuraFinal as espe ");
		hql.append("inner join orpr.cor as cor ");
		
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as empr ");
		
		//Montagem do Where
		hql.append("where momc.empresa = ? ");
		params.add(filter.getEmpresa());
		
		// Faixa de Datas - Movimento de Consumo
		hql.append("  and momc.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		
		
		
		// One parser is reused for every optional code filter. Each filter applies only when its
		// string is non-null and non-empty, and is joined with ' and '. Nothing is added to params
		// for these fragments, so the only parameter that can follow the dates is dmSituacao.
		HQLRangeParser parser = new HQLRangeParser();
				 
		if (filter.getCdsEstruturasGerenciais() != null && !"".equals(filter.getCdsEstruturasGerenciais())) 
		{
			//Estrutura Gerencia - Consumo
			
			parser.parse("esge.cdEstruturaGerencial", filter.getCdsEstruturasGerenciais(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
			
		}

		if (filter.getCdsProdutos() != null && !"".equals(filter.getCdsProdutos())) 
		{
			//Produto
			
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
			
		}
		
		if (filter.getCdsMaquinas() != null && !"".equals(filter.getCdsMaquinas())) 
		{
			//Maquina
			
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
			
		}	
		
		if (filter.getIdsMovimentosMateriaisConsumos() != null && !"".equals(filter.getIdsMovimentosMateriaisConsumos())) 
		{
			//Id's Movimentos de Materiais de Consumo
			
			parser.parse("momc.idMovimentoMaterialConsumo", filter.getIdsMovimentosMateriaisConsumos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
			
		}	
		
		// When set, the status becomes the fourth and last positional parameter.
		if (filter.getDmSituacao() != null) {
			//Situação do Movimento
			hql.append("and momc.dmSituacao = ? ");
			params.add(filter.getDmSituacao());
		}

		
		// -- Group By --
		
		hql.append(" group by ");
		
		// Estrutura Gerencial - Consumo
		hql.append(" esge.cdEstruturaGerencial, ");
		hql.append(" esge.dsEstruturaGerencial, ");
		
		// Produto
		hql.append(" prod.cdProduto, ");
		hql.append(" prod.nmProduto, ");

		// Movimento Material Consumo
		hql.append(" momc.idMovimentoMaterialConsumo, ");
		hql.append(" momc.dtMovimento, ");
		hql.append(" momc.dtFim, ");
		hql.append(" momc.dmSituacao, ");
		hql.append(" unmeCon.cdUnidadeMedida, " );
		
		// Máquina
		hql.append(" maqu.cdMaquina, ");
		hql.append(" maqu.nmMaquina, ");
		
		// Ordem de Produção 
		hql.append(" empr.cdLetraEmpresa, " );
		hql.append(" lean.txLetraAno, ");
		hql.append(" tiop.cdTipoOrdemProducao, ");
		hql.append(" clie.cdPessoa, ");
		hql.append(" clie.nmRazaoSocial, ");
		hql.append(" arti.nmDetalheCaracteristica, ");
		hql.append(" cor.nmDetalheCaracteristica, ");
		hql.append(" espe.nmDetalheCaracteristica, ");
		hql.append(" info.qtPeles, ");
		hql.append(" info.qtGerencial, ");
		hql.append(" orpr.qtFator, ");
		hql.append(" orpr.qtPrincipal, ");
		hql.append(" orpr.nrOrdemProducao, ");
		
		// Unidades de Medidas.
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append(" , ");
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unmg"));
						
		List<MovimentoMaterialConsumoView> result = 
			dao.query(MovimentoMaterialConsumoView.class, hql.toString(), params.toArray());

		
		if (CollectionsUtil.isNotEmpty(result))
		{
			for (MovimentoMaterialConsumoView view : result) 
			{
				
				//Unidade Medida Principal e Gerencial para exibição com base nos dados de Filtro
				view.setUnidadeMedidaPrincipalSaida(filter.getUnidadeMedidaPrincipalSaida());
				view.setUnidadeMedidaGerencialSaida(filter.getUnidadeMedidaGerencialSaida());
				

				// Conversion runs only when qtPrincipal is above zero; otherwise both quantities
				// stay in the order's own units. For example, qtPrincipal 0 with qtGerencial 15
				// leaves 15 unconverted. Principal goes from unme to the principal output unit,
				// and managerial goes from unmg to the managerial output unit.
				if(view.getQtPrincipal() > 0.0) {
				
					view.setQtPrincipal(
							
							fatorConversaoBO.getValorConvertido(view.getUnidadeMedida(), 
									view.getUnidadeMedidaPrincipalSaida(), 
									view.getQtPrincipal() ));
					
					view.setQtGerencial(
							
							fatorConversaoBO.getValorConvertido(view.getUnidadeMedidaGer(), 
									view.getUnidadeMedidaGerencialSaida(), 
									view.getQtGerencial() ));
				}
				
			}
			
		}
		
		return result;

	}		
	
	/**
	 * Detail version of getReportList, with the same filters, parameter order and unit conversion.
	 * It takes qtPrincipal and qtGerencial straight from the production order instead of deriving
	 * them from the informe. It also reports the order's initial and division thicknesses, plus
	 * the informe's qtPeles, nrVezes and nrMinTrabalhados.
	 */
	public List<MovimentoMaterialConsumoView> getReportListDetalhe(MovimentoMaterialConsumoFilter filter) 
	{
		
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		
		// ## Select
		
		//Estrutura Gerencial
		hql.append(" select esge.cdEstruturaGerencial as cdEstruturaGerencial, ");
		hql.append("        esge.dsEstruturaGerencial as dsEstruturaGerencial, ");
		
		//Produto
		hql.append("        prod.cdProduto as cdProduto, ");
		hql.append("        prod.nmProduto as nmProduto, ");
		
		//Movimento Material Consumo
		hql.append("        momc.idMovimentoMaterialConsumo as idMovimentoMaterialConsumo, ");
		hql.append("        momc.dtMovimento as dtMovimento, ");
		hql.append("        momc.dtFim as dtFim, ");
		hql.append("        momc.dmSituacao as dmSituacao, ");
		hql.append("        sum(momc.qtMovimento) as qtMovimento, ");
		
		hql.append("        unmeCon.cdUnidadeMedida as cdUnidadeMedidaMovimento, " );
		
		//Máquina
		hql.append("        maqu.cdMaquina as cdMaquina, ");
		hql.append("        maqu.nmMaquina as nmMaquina, ");
		
		// Ordem de Produção 
		hql.append("        empr.cdLetraEmpresa as cdLetraEmpresa, ");
		hql.append("        lean.txLetraAno as txLetraAno, ");
		hql.append("        tiop.cdTipoOrdemProducao as cdTipoOrdemProducao, ");
		hql.append("        clie.cdPessoa as cdCliente, ");
		hql.append("        clie.nmRazaoSocial as nmRazaoSocial, ");
		hql.append("        arti.nmDetalheCaracteristica as nmArtigo, ");
		hql.append("        cor.nmDetalheCaracteristica as nmCor, ");
		hql.append("        espe.nmDetalheCaracteristica as nmEspessura, ");
		hql.append("        espeReba.nmDetalheCaracteristica as nmEspessuraRebaixe, ");
		hql.append("        espeDivi.nmDetalheCaracteristica as nmEspessuraDivisao, ");

		// These are the order's own totals, so every row of the same order shows the same
		// quantities whichever informe it came from.
		hql.append("        orpr.qtPrincipal as qtPrincipal, ");
		hql.append("        orpr.qtGerencial as qtGerencial, ");

		hql.append("        orpr.nrOrdemProducao as nrOP, ");
		
		
		//DataSet das Unidades de Medida da OP
		hql.append("        unme as unidadeMedida, ");
		hql.append("        unmg as unidadeMedidaGer, ");
		// Per-informe figures. Because they are also grouped, informes of one movement whose
		// figures differ land in separate rows.
		hql.append("\t\tinfo.qtPeles as qtPelesTrabalhadas, ");
		hql.append("\t\tinfo.nrVezes as nrVezes, ");
		hql.append("\t\tinfo.nrMinTrabalhados as nrMinutosTrabalhados ");
		
		//Vinculo do movimento com os informes
		hql.append("from InformeMovimentoConsumo inmc ");
		hql.append("inner join inmc.movimentoMaterialConsumo momc ");

		hql.append("inner join momc.produto prod ");
		
		hql.append("inner join inmc.informe info ");
		hql.append("inner join info.maquina maqu ");
		hql.append("inner join momc.unidadeMedida as unmeCon ");

		
		// Estrututa Gerencial da Máquina
		hql.append("inner join maqu.estruturaGerencial esge ");
		
		// Ordem de Produção
		hql.append("inner join info.ordemProducao orpr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join orpr.espessuraFinal as espe ");
		// Inner joins on the initial and division thicknesses drop orders lacking either one,
		// although getReportList would still include them.
		hql.append("inner join orpr.espessuraInicial as espeReba ");
		hql.append("inner join orpr.espessuraDivisao as espeDivi ");
		
		hql.append("inner join orpr.cor as cor ");
		
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as empr ");
		
		//Montagem do Where
		hql.append("where momc.empresa = ? ");
		params.add(filter.getEmpresa());
		
		// Faixa de Datas - Movimento de Consumo
		hql.append("  and momc.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		
		
		
		HQLRangeParser parser = new HQLRangeParser();
				 
		if (filter.getCdsEstruturasGerenciais() != null && !"".equals(filter.getCdsEstruturasGerenciais())) 
		{
			//Estrutura Gerencia - Consumo
			
			parser.parse("esge.cdEstruturaGerencial", filter.getCdsEstruturasGerenciais(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
			
		}

		if (filter.getCdsProdutos() != null && !"".equals(filter.getCdsProdutos())) 
		{
			//Produto
			
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
			
		}
		
		if (filter.getCdsMaquinas() != null && !"".equals(filter.getCdsMaquinas())) 
		{
			//Maquina
			
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
			
		}	
		
		if (filter.getIdsMovimentosMateriaisConsumos() != null && !"".equals(filter.getIdsMovimentosMateriaisConsumos())) 
		{
			//Id's Movimentos de Materiais de Consumo
			
			parser.parse("momc.idMovimentoMaterialConsumo", filter.getIdsMovimentosMateriaisConsumos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
			
		}	
		
		if (filter.getDmSituacao() != null) {
			//Situação do Movimento
			hql.append("and momc.dmSituacao = ? ");
			params.add(filter.getDmSituacao());
		}

		
		// -- Group By --
		
		hql.append(" group by ");
		
		// Estrutura Gerencial - Consumo
		hql.append(" esge.cdEstruturaGerencial, ");
		hql.append(" esge.dsEstruturaGerencial, ");
		
		// Produto
		hql.append(" prod.cdProduto, ");
		hql.append(" prod.nmProduto, ");

		// Movimento Material Consumo
		hql.append(" momc.idMovimentoMaterialConsumo, ");
		hql.append(" momc.dtMovimento, ");
		hql.append(" momc.dtFim, ");
		hql.append(" momc.dmSituacao, ");
		hql.append(" unmeCon.cdUnidadeMedida, " );
		
		// Máquina
		hql.append(" maqu.cdMaquina, ");
		hql.append(" maqu.nmMaquina, ");
		
		// Ordem de Produção 
		hql.append(" empr.cdLetraEmpresa, " );
		hql.append(" lean.txLetraAno, ");
		hql.append(" tiop.cdTipoOrdemProducao, ");
		hql.append(" clie.cdPessoa, ");
		hql.append(" clie.nmRazaoSocial, ");
		hql.append(" arti.nmDetalheCaracteristica, ");
		hql.append(" cor.nmDetalheCaracteristica, ");
		hql.append(" espe.nmDetalheCaracteristica, ");
		hql.append(" espeReba.nmDetalheCaracteristica, ");
		hql.append(" espeDivi.nmDetalheCaracteristica, ");
		hql.append(" orpr.qtPrincipal, ");
		hql.append(" orpr.qtGerencial, ");
		hql.append(" orpr.nrOrdemProducao, ");
		
		// The three informe columns must stay in the group by as long as they are selected without
		// aggregation.
		hql.append("\t\tinfo.qtPeles, ");
		hql.append("\t\tinfo.nrVezes, ");
		hql.append("\t\tinfo.nrMinTrabalhados, ");
		
		
		// Unidades de Medidas.
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append(" , ");
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unmg"));
						
		List<MovimentoMaterialConsumoView> result = 
			dao.query(MovimentoMaterialConsumoView.class, hql.toString(), params.toArray());

		
		if (CollectionsUtil.isNotEmpty(result))
		{
			for (MovimentoMaterialConsumoView view : result) 
			{
				
				//Unidade Medida Principal e Gerencial para exibição com base nos dados de Filtro
				view.setUnidadeMedidaPrincipalSaida(filter.getUnidadeMedidaPrincipalSaida());
				view.setUnidadeMedidaGerencialSaida(filter.getUnidadeMedidaGerencialSaida());
				

				// Same rule as getReportList: only rows whose order qtPrincipal is above zero are
				// converted. qtPelesTrabalhadas, nrVezes and nrMinutosTrabalhados are never
				// converted.
				if(view.getQtPrincipal() > 0.0) {
				
					view.setQtPrincipal(
							
							fatorConversaoBO.getValorConvertido(view.getUnidadeMedida(), 
									view.getUnidadeMedidaPrincipalSaida(), 
									view.getQtPrincipal() ));
					
					view.setQtGerencial(
							
							fatorConversaoBO.getValorConvertido(view.getUnidadeMedidaGer(), 
									view.getUnidadeMedidaGerencialSaida(), 
									view.getQtGerencial() ));
				}
				
			}
			
		}
		
		return result;

	}		
	
}
