/*
 * Builds MovimentoEstoqueImportado lists for CUSTO_MEDIO valuation from InventarioEstoque rows, in
 * two ways. getMovimentosQuimicosComValores loads quantities and value views from
 * ValorizacaoEstoqueQuimicosDAO. It sets each row's stock value from the first view with the same
 * company and product code. getMovimentosQuimicos instead runs the inventory report with a filter
 * built from the DTO, then drops rows whose product reports isProdutoCouro. Both paths finish with
 * MovimentoEstoqueImportadoCustoMedioTransformer.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.OrdenaInventarioEstoque;
import com.belrifen.antara.enums.QuebraInventarioEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.EstoqueReportBO;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueValorView;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.report.InventarioEstoqueFilter;
import com.belrifen.antara.materiais.estoque.valorizacao.dao.ValorizacaoEstoqueQuimicosDAO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoqueCustoMedioQuimicoService {

	@Resource
	ValorizacaoEstoqueQuimicosDAO valorizacaoEstoqueQuimicos;
	
	@Resource
	protected EstoqueReportBO estoqueReportBO;
	
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	
	public List<MovimentoEstoqueImportado> getMovimentosQuimicosComValores (GeracaoValorizacaoEstoqueDTO dto){
	  List<InventarioEstoque> produtosQuimicos = valorizacaoEstoqueQuimicos.getQuantidadeMovimentosQuimicos(dto);
	  List<InventarioEstoqueValorView> valoresMovimentosQuimicos = valorizacaoEstoqueQuimicos.getValoresMovimentosQuimicos(dto);
	  
	  // The nested scan compares every row with every view until a match, so the cost grows with
	  // rows times views.
	  for(InventarioEstoque inventarioEstoque : produtosQuimicos){
		  for(InventarioEstoqueValorView inventarioEstoqueView: valoresMovimentosQuimicos){
				// Both company and product code must be equal; a row with no matching view keeps
				// the VlEstoque it was loaded with.
				if(inventarioEstoque.getCdEmpresa().equals(inventarioEstoqueView.getCdEmpresa()) 
						&& inventarioEstoque.getProduto().getCdProduto().equals(inventarioEstoqueView.getCdProduto())){					
					// The value is the view's unit value times the row quantity, passed to
					// DecimalUtil.multiplicar with 2 as its first argument; e.g. unit value 3.5
					// and quantity 10 give 35.
					inventarioEstoque.setVlEstoque(DecimalUtil.multiplicar(2,
							inventarioEstoqueView.calculaValorUnitario(),
							inventarioEstoque.getQtEstoque()));
					// Stops at the first match, so later views for the same company and product
					// are ignored.
					break;
					}
			} 
		}
	  
	  

	  AbstractMovimentoEstoqueImportadoTransformer transformer = new MovimentoEstoqueImportadoCustoMedioTransformer(dto, TipoValorizacao.CUSTO_MEDIO);
		List<MovimentoEstoqueImportado> movimentos = transformer.transformFromInventarioEstoque(produtosQuimicos);		 
		return movimentos;
	}
	
	
	public List<MovimentoEstoqueImportado> getMovimentosQuimicos (GeracaoValorizacaoEstoqueDTO dto){
		InventarioEstoqueFilter filter = this.createFilter(dto);
		List<InventarioEstoque> produtosQuimicos = this.estoqueReportBO.reportInventarioEstoque(filter);
		
		this.removerDoInventarioProdutosCouro(produtosQuimicos);

		AbstractMovimentoEstoqueImportadoTransformer transformer = new MovimentoEstoqueImportadoCustoMedioTransformer(dto, TipoValorizacao.CUSTO_MEDIO);
		List<MovimentoEstoqueImportado> movimentos = transformer.transformFromInventarioEstoque(produtosQuimicos);		 
		return movimentos;
	}
	

	/**
	 * Rows are gathered first and removed afterwards, because removing from the list inside the
	 * for-each would throw ConcurrentModificationException.
	 */
	private void removerDoInventarioProdutosCouro(List<InventarioEstoque> produtosQuimicos){
		List<InventarioEstoque> itensToRemove = new ArrayList<InventarioEstoque>();
		for(InventarioEstoque inventarioEstoque : produtosQuimicos){
			if(inventarioEstoque.getProduto().isProdutoCouro()){
				itensToRemove.add(inventarioEstoque);
			}
		}
		// removeAll matches by equals, so any row equal to a couro row is removed too.
		produtosQuimicos.removeAll(itensToRemove);
	}
	
	
	protected InventarioEstoqueFilter createFilter (GeracaoValorizacaoEstoqueDTO dto) {
		InventarioEstoqueFilter filter = new InventarioEstoqueFilter();
		// Uses the last day of the DTO's month, so any date within a month yields the same report.
		filter.setDtMes(DateUtils.ultimoDiaMesLocalDate(dto.getData()));
		filter.setEmpresas(Arrays.asList(new Empresa[]{dto.getEmpresa()}));
		filter.setEmpresaLogada(dto.getEmpresa());
		filter.setIndiceEconomico(dto.getIndiceEconomico());
		filter.setDmTipoValorizacaoGrupoProduto(TipoValorizacao.CUSTO_MEDIO);
		filter.setDmUnidadeMedida("AMBAS");
		// Group codes are set only when the string is non-null and non-empty; otherwise the report
		// has no group restriction.
		if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
			filter.setCdsGruposProdutos(grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()));
		}
		filter.setDmTipoOrdenacao(OrdenaInventarioEstoque.CODIGO);
		filter.setDmTipoQuebra(QuebraInventarioEstoque.SEM_QUEBRA);
		filter.setDmCurvaABC(SimNao.SIM);
		filter.setBuscaPropriedadeLocalizacao(true);
		return filter;
	}
	
	
	

}
