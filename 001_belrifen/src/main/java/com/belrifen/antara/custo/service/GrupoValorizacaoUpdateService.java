/*
 * Writes computed values back to stock movements through HQL update strings built here and run by
 * GrupoValorizacaoMovimentoEstoqueDAO. executeUpdate converts a unit value from the configuration
 * currency to the movement's currency when their index ids differ. It multiplies that value by the
 * movement quantity and stores the result as vlMovimento of a single MovimentoEstoqueMoeda row.
 * alteraMovimentosParaAtualizaValorSim instead sets dmAtualizaValor to 'S', in one statement, on
 * MovimentoEstoque rows with dmSituacao 'N' in the group's company and date range whose product
 * matches the configured characteristic ids.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.repository.GrupoValorizacaoMovimentoEstoqueDAO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.range.HQLRangeParser;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GrupoValorizacaoUpdateService {
	
	@Resource protected IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource protected GrupoValorizacaoMovimentoEstoqueDAO grupoValorizacaoMovimentoEstoqueDAO;
	
	public void executeUpdate(GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO, IndiceEconomico indiceEconomicoConfiguracao, Double valorUnitario) {
 
		Double vlMovimento = buscaValorParaMovimentoEstoqueMoeda(grupoValorizacaoMovimentoEstoqueDTO, indiceEconomicoConfiguracao.getIdIndiceEconomico(), valorUnitario);
		
		String hqlUpdate = geraHqlParaUpdateMovimentoEstoqueMoeda(grupoValorizacaoMovimentoEstoqueDTO, vlMovimento);
		
		grupoValorizacaoMovimentoEstoqueDAO.executaUpdate(hqlUpdate);
		
	}
	
	/**
	 * The result is the unit value in the movement's currency times qtMovimento, at scale 16. For
	 * example, a unit value of 2.5 already in the movement's index and a quantity of 40 give
	 * 100.0.
	 */
	protected Double buscaValorParaMovimentoEstoqueMoeda(GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO, Integer idIndiceEconomicoConfiguracao, Double valorTotalMovimento) {
		
		Integer idIndiceEconomicoMovimentoMoeda = grupoValorizacaoMovimentoEstoqueDTO.getIdIndiceEconomico();
		
		Double vlUnitarioNaMoedaDoMovimento = converteValor(grupoValorizacaoMovimentoEstoqueDTO.getDtMovimento(), idIndiceEconomicoMovimentoMoeda, idIndiceEconomicoConfiguracao, valorTotalMovimento);
		
		Double vlMovimento = DecimalUtil.multiplicar(vlUnitarioNaMoedaDoMovimento, grupoValorizacaoMovimentoEstoqueDTO.getQtMovimento(), 16);
		
		return vlMovimento;
		
	}
	
	protected Double converteValor(LocalDate dtMovimento, Integer idIndiceEconomicoSaida, Integer idIndiceEconomicoEntrada, Double valor) {
		
		// When both index ids are equal, the value is returned unchanged and IndiceEconomicoBO is
		// not called.
		if(idIndiceEconomicoSaida.equals(idIndiceEconomicoEntrada)) {
			return valor;
		}
		
		return indiceEconomicoBO.converteValor(dtMovimento, idIndiceEconomicoEntrada, idIndiceEconomicoEntrada, idIndiceEconomicoSaida, valor);
	
	}
	
	/**
	 * The value and the id are appended as text, so the string form of the Double is what ends up
	 * in the statement.
	 */
	protected String geraHqlParaUpdateMovimentoEstoqueMoeda(GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO, Double vlMovimento) {
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("update MovimentoEstoqueMoeda ");
		hql.append("set vlMovimento = ").append(vlMovimento);
		hql.append(" where idMovimentoEstoqueMoeda = ").append(grupoValorizacaoMovimentoEstoqueDTO.getIdMovimentoEstoqueMoeda()); 
		
		return hql.toString();
		
	}
	
	/**
	 * Any exception from building or running the update is printed and not rethrown, so the caller
	 * carries on as if the call returned normally.
	 */
	public void alteraMovimentosParaAtualizaValorSim(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		
		try {
			String hql = geraHqlParaUpdateMovimentosEstoquesParaAtualizaValorSimPorEstadoPele(grupoValorizacaoEstadoPele);
			System.out.println(hql);
			grupoValorizacaoMovimentoEstoqueDAO.executaUpdate(hql);
		} catch (Exception e) {
			e.printStackTrace();
		}
    
	}
	
	protected String geraHqlParaUpdateMovimentosEstoquesParaAtualizaValorSimPorEstadoPele(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		
		HQLRangeParser parser = new HQLRangeParser();
		
		StringBuilder hql = new StringBuilder();

		// The subquery joins each movement's product twice through ProdutoDetalhe and
		// DetalheCaracteristica, under two separate aliases. The parser conditions later apply to
		// those aliases, one for the estados-pele ids and one for the animais-base ids.
		hql.append("update MovimentoEstoque set dmAtualizaValor = 'S' where idMovimentoEstoque in( ");
		hql.append("select moes.idMovimentoEstoque ");
		hql.append("from MovimentoEstoque moes ");
		hql.append(", Produto prod ");
		hql.append(", ProdutoDetalhe prdeEspe ");
		hql.append(", DetalheCaracteristica decaEspe ");
		hql.append(", ProdutoDetalhe prdeAnba ");
		hql.append(", DetalheCaracteristica decaAnba ");
		hql.append(", LocalizacaoEstoque loes ");
		hql.append(", Empresa empr ");
        hql.append("where 1=1 ");
        hql.append("and moes.dmSituacao = 'N' ");
        // These three %s placeholders are filled later by String.format, in this order: company
        // code, initial date, final date. The quotes around the dates are already in the text.
        hql.append("and empr.cdEmpresa = %s ");
        hql.append("and moes.dtMovimento between '%s' and '%s' ");

		hql.append("and moes.produto.cdProduto = prod.cdProduto ");
		hql.append("and moes.localizacaoEstoque.idLocalizacaoEstoque = loes.idLocalizacaoEstoque ");
		hql.append("and loes.empresa.cdEmpresa = empr.cdEmpresa ");
		hql.append("and prod.cdProduto = prdeEspe.produto.cdProduto ");
		hql.append("and prdeEspe.detalheCaracteristica.idDetalheCaracteristica = decaEspe.idDetalheCaracteristica ");
		hql.append("and prod.cdProduto = prdeAnba.produto.cdProduto ");
		hql.append("and prdeAnba.detalheCaracteristica.idDetalheCaracteristica = decaAnba.idDetalheCaracteristica ");
		
		parser.parse("decaEspe.idDetalheCaracteristica", grupoValorizacaoEstadoPele.getGrupoValorizacaoEstadoPeleConfiguracao().getIdsEstadosPeles(), true);
		parser.parse("decaAnba.idDetalheCaracteristica", grupoValorizacaoEstadoPele.getGrupoValorizacaoEstadoPeleConfiguracao().getIdsAnimaisBase(), true);
		 
		// The closing parenthesis ends the subquery opened by "in(" in the first clause.
		hql.append(" and ").append(parser.hql()).append(" ) ");
		
		// Dates are inserted through their toString form, which for Joda LocalDate is ISO
		// yyyy-MM-dd, inside the quotes written above.
		String update = String.format(hql.toString(), grupoValorizacaoEstadoPele.getEmpresa().getCdEmpresa(), grupoValorizacaoEstadoPele.getDtInicial(), grupoValorizacaoEstadoPele.getDtFinal());
		
		return update;
		
	}

}
