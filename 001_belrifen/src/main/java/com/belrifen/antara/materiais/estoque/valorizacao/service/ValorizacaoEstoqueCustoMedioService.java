/*
 * Runs the CUSTO_MEDIO valuation. createMovimentos concatenates the valued chemical movimentos,
 * then the couro integrated-cost list, then the couro stock-movement list. The couro lists come
 * from a ValorizacaoEstoqueCustoMedio implementation. removeMovimentosMes deletes that month's
 * GERADO CUSTO_MEDIO movimentos for the DTO's company through the inherited dao, optionally
 * limited to product groups.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoqueCustoMedioService extends AbstractValorizacaoEstoqueService {
	
	@Resource
	protected ValorizacaoEstoqueCustoMedioQuimicoService valorizacaoEstoqueCustoMedioQuimicoService;
	
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	
	/**
	 * Not injected; while null, getValorizacaoEstoque creates an implementation from the filter's
	 * tipo instead.
	 */
	protected ValorizacaoEstoqueCustoMedioCouroFacade valorizacaoEstoqueCustoMedioCouroService;
	
	@Override
	public List<MovimentoEstoqueImportado> createMovimentos(GeracaoValorizacaoEstoqueDTO filter) {
		List<MovimentoEstoqueImportado> movimentos = new ArrayList<MovimentoEstoqueImportado>();
		movimentos.addAll(this.valorizacaoEstoqueCustoMedioQuimicoService.getMovimentosQuimicosComValores(filter));
		// getValorizacaoEstoque is called separately for each couro list, so with the field null
		// each list comes from its own newly created instance.
		movimentos.addAll(this.getValorizacaoEstoque(filter).getMovimentosCouroCustoIntegrado(filter));
		movimentos.addAll(this.getValorizacaoEstoque(filter).getMovimentosCouroMovimentosEstoques(filter));
		return movimentos;
	}

	
	public ValorizacaoEstoqueCustoMedio getValorizacaoEstoque(GeracaoValorizacaoEstoqueDTO filter){
		if(this.valorizacaoEstoqueCustoMedioCouroService != null) return this.valorizacaoEstoqueCustoMedioCouroService;
		// The class name comes from filter.getTipo(); the cast throws ClassCastException if that
		// class does not implement ValorizacaoEstoqueCustoMedio.
		return (ValorizacaoEstoqueCustoMedio) XMLBusinessFactory.create(filter.getTipo().getClassName());
	}
	
	@Override
	protected String getNmValorizacao() {		
		return "CUSTO_MEDIO";
	}
	
	@Override
	protected void removeMovimentosMes(GeracaoValorizacaoEstoqueDTO dto){
    StringBuffer hql = new StringBuffer();
    List<Object> param = new ArrayList<Object>();
    hql.append(" select meim  ");
    hql.append(" from MovimentoEstoqueImportado as meim ");
    hql.append(" inner join meim.produto as prod ");
    hql.append(" inner join prod.grupoProduto as grpr ");
    // between includes both ends: day 1 through the last day of the DTO's month.
    hql.append(" where meim.dtInventario between ? and ? ");
    param.add(DateUtils.primeiroDiaMesLocalDate(dto.getData()));
    param.add(DateUtils.ultimoDiaMesLocalDate(dto.getData()));
    hql.append(" and  meim.dmTipoValorizacao = ? ");
    param.add(TipoValorizacao.CUSTO_MEDIO);
    // Only GERADO rows are deleted, so movimentos of any other registration type survive
    // regeneration.
    hql.append(" and meim.dmTipoRegistro = ? ");
    param.add(TipoRegistroMovimentoEstoque.GERADO);
    hql.append(" and  meim.empresa.cdEmpresa = ? ");
    param.add(dto.getEmpresa().getCdEmpresa());

    // Same non-null, non-empty group check as createFilter in the chemical service, so deletion is
    // limited to the same groups the report reads.
    if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
        hql.append(" and ").append(parser.hql()).append(" ");
    }

    // Each matched row is loaded and deleted one at a time; flush runs once after the loop.
    List<MovimentoEstoqueImportado> queryResult = dao.query(hql.toString(), param.toArray());
    for(MovimentoEstoqueImportado movimentoEstoqueImportado: queryResult){
    		dao.delete(movimentoEstoqueImportado);
    }
    dao.flush();
 }
	
}
