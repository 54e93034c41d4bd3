/*
 * Builds and runs HQL for products whose group uses fiscal-cost valuation, for one company, with
 * the cutoff at the end of the filter date's month. querySaldosQuantidade nets stock-movement
 * quantities per product and location kind. querySaldosValor nets fiscal-cost movement values per
 * product. removeMovimentosMes bulk-deletes the generated imported movements of that month. Each
 * method fills a parameter list in the same order as its ? placeholders, and turns product group
 * codes into an ID range through GrupoProdutoBO and HQLRangeParser.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dao;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoFiscalDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalTime;

/**
 * Classe de manipulação de banco de dados dos componentes 
 *	referentes ao custo de estoque.
 */
@AntaraRepository
public class ValorizacaoEstoqueCustoFiscalDAO {
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	
	/**
	 * Entries ('E') add and every other movement kind subtracts, counting only movements with
	 * situation 'N' that update quantity; results are grouped by own/third-party,
	 * internal/external and every Produto property, since the whole entity is selected.
	 */
	public List<ValorizacaoEstoqueCustoFiscalDTO> querySaldosQuantidade(GeracaoValorizacaoEstoqueDTO filter) {
		final List<Object> params = new ArrayList<>();
		final StringBuffer hql = new StringBuffer();
	    
		hql.append("select \t   ");
		//create select for Produto class
		hql.append("\t  prod as produto  ");
		//create select for data
		hql.append("\t, loes.proprioTerceiro as proprioTerceiro ");
		hql.append("\t, loes.internoExterno as internoExterno ");
		// Second balance, built the same way but from qtMovimentoGer; the having clause below does
		// not test it.
		hql.append("\t, sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as quantidadeSaldo ");
		hql.append("\t, sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) as quantidadeSaldoGer ");
		//create join
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join grpr.metodoValorizacao meva ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		
		//create where
		hql.append(" where empr.cdEmpresa = ? ");params.add(filter.getEmpresa().getCdEmpresa());
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S' ");
		hql.append(" and meva.dmTipoValorizacao = ? ");params.add(TipoValorizacao.CUSTO_FISCAL);
		// The cutoff is the last day of the filter date's month, so any day in that month covers
		// the whole month.
		hql.append(" and moes.dtMovimento <= ? ");params.add(DateUtils.ultimoDiaMesLocalDate(filter.getData()));
		// When both flags are true or both are false, neither branch applies and both own and
		// third-party locations are included.
		if (filter.getValorizaProprio() && !filter.getValorizaTerceiro()) {
			hql.append(" and loes.proprioTerceiro = ? ");params.add(ProprioTerceiro.PROPRIO);
		}
		if (filter.getValorizaTerceiro() && !filter.getValorizaProprio()) {
			hql.append(" and loes.proprioTerceiro = ? ");params.add(ProprioTerceiro.TERCEIRO);
		}
		// A null or empty group code string applies no group restriction, so every fiscal-cost
		// group is included.
		if (filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos())) {
			HQLRangeParser rGp = new HQLRangeParser();
			rGp.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()), true);
			hql.append(" and ").append(rGp.hql()).append(" ");
		}
		//create group list
		hql.append(" group by loes.proprioTerceiro, loes.internoExterno ")
		// append group by for properties of Produto class
		.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
		// Keeps only positive net quantities: 10 in and 4 out gives 6 and is kept, while 5 in and
		// 5 out gives 0 and is dropped.
		hql.append(" having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0 ");
		
		//return query
		final List<ValorizacaoEstoqueCustoFiscalDTO> queryResult = dao.query(ValorizacaoEstoqueCustoFiscalDTO.class, hql.toString(), params.toArray());
		return queryResult;
	}
	
	/**
	 * Reaches the product through the movement's batch and signs values by sentido ('E' adds).
	 * Unlike the quantity query, it applies no location or product group filter.
	 */
	public List<ValorizacaoEstoqueCustoFiscalDTO> querySaldosValor(GeracaoValorizacaoEstoqueDTO filter) {
		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append("select  ");
		//select Produto
		hql.append("\t prod as produto ");
		//select value
		hql.append("\t,SUM(CASE WHEN mcfi.sentido = 'E' THEN mcfi.vlMovimento ELSE -mcfi.vlMovimento END) as valorSaldo ");
		//create join
		hql.append("from MovimentoCustoFiscal mcfi ");
		hql.append("inner join mcfi.empresa empr ");
		hql.append("inner join mcfi.batch batc ");
		hql.append("inner join batc.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join grpr.metodoValorizacao meva ");
		
		//create where
		hql.append("where empr.cdEmpresa = ? ");params.add(filter.getEmpresa().getCdEmpresa());
		hql.append("and meva.dmTipoValorizacao = ? ");params.add(TipoValorizacao.CUSTO_FISCAL);
		// The document timestamp is compared with 23:59:59.999 on the last day of the month, so
		// movements during that day are still included.
		hql.append("and mcfi.documento.dtHr <= ? ");params.add(DateUtils.ultimoDiaMesLocalDate(filter.getData()).toLocalDateTime(new LocalTime(23,59,59,999)));
		//create group
		hql.append("group by ")
			.append(dao.createGroupByForBean(Produto.class, "prod"));
		
		//return list
		final List<ValorizacaoEstoqueCustoFiscalDTO> queryResult = dao.query(ValorizacaoEstoqueCustoFiscalDTO.class, hql.toString(), params.toArray());
		return queryResult;
	}
	
	/**
	 * Removes only records of type GERADO with fiscal-cost valuation, for the filter's company,
	 * whose inventory date lies in the filter month. The joins to product group are made in the
	 * subquery, and the outer delete matches by ID.
	 */
	public void removeMovimentosMes(GeracaoValorizacaoEstoqueDTO dto) {
		final List<Object> param = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append(" delete from MovimentoEstoqueImportado where idMovimentoEstoqueImportado in ( ");
		hql.append(" 	select meim.idMovimentoEstoqueImportado from MovimentoEstoqueImportado meim ");
		hql.append("    inner join meim.produto prod ");
		hql.append("    inner join prod.grupoProduto grpr ");
		// between includes both bounds, so records dated on the first or the last day of the month
		// are deleted.
		hql.append(" 	where meim.dtInventario between ? and ? ");param.add(DateUtils.primeiroDiaMesLocalDate(dto.getData()));param.add(DateUtils.ultimoDiaMesLocalDate(dto.getData()));
		hql.append(" 	and  meim.dmTipoValorizacao = ? ");param.add(TipoValorizacao.CUSTO_FISCAL);
		hql.append(" 	and meim.dmTipoRegistro = ? ");param.add(TipoRegistroMovimentoEstoque.GERADO);
		hql.append(" 	and  meim.empresa.cdEmpresa = ? ");param.add(dto.getEmpresa().getCdEmpresa());
		// Without group codes, the delete covers the generated records of every product group in
		// that month.
		if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
			HQLRangeParser rHgp = new HQLRangeParser();
			rHgp.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
			hql.append(" and ").append(rHgp.hql()).append(" ");
		}
		hql.append(" )");
		
		dao.delete(hql.toString(), param.toArray());
		
	}
}
