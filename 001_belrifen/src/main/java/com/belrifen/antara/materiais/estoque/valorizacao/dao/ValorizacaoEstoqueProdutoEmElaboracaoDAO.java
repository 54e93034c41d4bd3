/*
 * Reads and clears stock valuation data of type PRODUTO_EM_ELABORACAO for one company up to or
 * within one month. The two read methods each build a grouped query and pass its rows through
 * transformListToMap. Callers get, per product, one row for each proprioTerceiro and
 * internoExterno pair. One method sums MATERIA_PRIMA cost from cost-lot movements of production
 * orders, the other sums principal and managerial quantities from stock movements.
 * deleteMovimentosMes removes that month's generated imported movements of the same valuation
 * type, and all three methods apply the same optional product-group range filter.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dao;

import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoProdutoEmElaboracaoView;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ValorizacaoEstoqueProdutoEmElaboracaoDAO {

    @Resource
    protected DaoManager dao;
    
    @Resource
    protected GrupoProdutoBO grupoProdutoBO;

    /**
     * Sums cost per product and location pair up to the last day of the DTO's month. Each cost-lot
     * movement is linked to a production order through the batch it shares with the order opening.
     * For example, entries of 100 and 30 and an exit of 40 give 90 and the row is kept, while a
     * net of zero or less is dropped by the having clause.
     */
    public Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> findSaldoCustoIntegradoPorProduto(GeracaoValorizacaoEstoqueDTO dto) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select prod as produto ");
        hql.append("     , loes.proprioTerceiro as proprioTerceiro ");
        hql.append("     , loes.internoExterno as internoExterno ");
        hql.append("     , sum( CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorCustoMedio ELSE - mlcu.valorCustoMedio END ) as valorMateriaPrima ");

        hql.append("from AberturaOP abop ");
        hql.append("inner join abop.ordemProducaoBatch batch ");
        hql.append("inner join batch.ordemProducao orpr ");
        hql.append("inner join orpr.empresa empr ");

        hql.append("inner join batch.produto prod ");
        hql.append("inner join prod.grupoProduto grpr ");
        hql.append("inner join grpr.metodoValorizacao meva ");

        hql.append("inner join abop.localizacaoEstoque loes ");

        // Cost-lot movements enter as a second root, not as a join path, so the where clause below
        // must tie the lot to the opening's batch; without it every movement would pair with every
        // opening.
        hql.append(", MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");

        hql.append("where locu.batch = batch ");

        // Each append that carries a value registers it under its named parameter, and
        // toNamedParameters hands those values to namedQuery below.
        hql.append("  and empr.cdEmpresa = :cdEmpresa ", dto.getEmpresa().getCdEmpresa());
        hql.append("  and mlcu.tipoCusto = :tipoCusto ", TipoCusto.MATERIA_PRIMA);
        hql.append("  and meva.dmTipoValorizacao = :dmTipoValorizacao ", TipoValorizacao.PRODUTO_EM_ELABORACAO);

        // Joda's dayOfMonth().withMaximumValue() moves the date to the last day of its month, so
        // every movement of that month counts along with all earlier ones.
        hql.append("  and mlcu.dtMovimento <= :dtFinal ", dto.getData().dayOfMonth().withMaximumValue());
        
        // Null or empty group codes mean no group filter; otherwise the fragment built from the
        // ids returned by geraIDs restricts grpr.cdGrupoProduto.
        if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
                HQLRangeParser parser = new HQLRangeParser();
                parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
                hql.append(" and ").append(parser.hql()).append(" ");
            }

        // Grouping by every Produto column from createGroupByForBean lets the whole entity be
        // selected while the cost is still aggregated.
        hql.append("group by ").append(dao.createGroupByForBean(Produto.class, "prod")).append(", loes.internoExterno, loes.proprioTerceiro ");
        hql.append("having sum( CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorCustoMedio ELSE - mlcu.valorCustoMedio END ) > 0.0 ");

        List<ValorizacaoProdutoEmElaboracaoView> queryResult = dao.namedQuery(ValorizacaoProdutoEmElaboracaoView.class, hql.toString(), hql.toNamedParameters());

        Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> result = transformListToMap(queryResult);

        return result;
    }

    /**
     * Has the same shape as the cost query but reads stock movements directly and returns both
     * principal and managerial balances. Rows whose principal balance is zero or less are dropped
     * even when the managerial balance is positive.
     */
    public Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> findSaldoQuantidadePorProduto(GeracaoValorizacaoEstoqueDTO filter) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();

        hql.append("select \t  prod as produto  ");
        hql.append("\t\t, loes.proprioTerceiro as proprioTerceiro ");
        hql.append("\t\t, loes.internoExterno as internoExterno ");
        hql.append("\t\t, sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as qtPrincipal ");
        hql.append("\t\t, sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) as qtGerencial ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.produto prod ");
        hql.append("inner join prod.grupoProduto grpr ");
        hql.append("inner join grpr.metodoValorizacao meva ");
        hql.append("inner join moes.localizacaoEstoque loes ");
        hql.append("inner join loes.empresa empr ");
        hql.append("where 1=1 ");

        // A null flag counts the same as 'N', so products with no value set are included.
        hql.append(" and (prod.dmProdutoSuperiorValorizavel = 'N' or prod.dmProdutoSuperiorValorizavel is null) ");

        // Parameters are positional, so each params.add must follow the order of the ? marks; the
        // group-range fragment below adds nothing to params.
        hql.append(" and empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());

        hql.append("and meva.dmTipoValorizacao = ? ");
        params.add(TipoValorizacao.PRODUTO_EM_ELABORACAO);
        hql.append("and prod.dmCategoriaProduto = 'C' ");

        hql.append("and moes.dtMovimento <= ? ");
        params.add(DateUtils.ultimoDiaMesLocalDate(filter.getData()));

        if (filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos())) {
                HQLRangeParser parser = new HQLRangeParser();
                parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()), true);
                hql.append(" and ").append(parser.hql()).append(" ");
            }
        hql.append("group by loes.proprioTerceiro, loes.internoExterno ");
        hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
        hql.append("having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0 ");
        
        List<ValorizacaoProdutoEmElaboracaoView> queryResult = dao.query(ValorizacaoProdutoEmElaboracaoView.class, hql.toString(), params.toArray());

        Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> result = transformListToMap(queryResult);

        return result;
    }

    /**
     * Groups rows by product in a HashMap and keeps query order within each list. It relies on
     * Produto equality, and an empty result gives an empty map.
     */
    protected Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> transformListToMap(List<ValorizacaoProdutoEmElaboracaoView> queryResult) {
        Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> result = new HashMap<>();

        for (ValorizacaoProdutoEmElaboracaoView view : queryResult) {
            if (!result.containsKey(view.getProduto())) {
                result.put(view.getProduto(), new ArrayList<ValorizacaoProdutoEmElaboracaoView>());
            }
            result.get(view.getProduto()).add(view);
        }
        return result;
    }
    
    /**
     * Deletes only movements whose inventory date falls in the DTO's month and that match this
     * valuation type, the GERADO register type and the DTO's company.
     */
    public void deleteMovimentosMes(GeracaoValorizacaoEstoqueDTO dto){
    	List<Object> param = new ArrayList<>();
    	StringBuffer hql = new StringBuffer();
    	
    	/*  Deleta movimentos */
    	hql.append(" delete from MovimentoEstoqueImportado where idMovimentoEstoqueImportado in ( ");
    	// Hibernate bulk deletes accept no joins, so the joined filter runs in a subquery that
    	// yields the ids to delete.
    	hql.append(" select meimk.idMovimentoEstoqueImportado from MovimentoEstoqueImportado as meimk ");
    	hql.append(" left join meimk.produto as prod ");
    	hql.append(" left join prod.grupoProduto as grprd ");
    	hql.append(" left join meimk.empresa as emp ");
    	hql.append(" where meimk.dtInventario between ? and ? ");
    	param.add(DateUtils.primeiroDiaMesLocalDate(dto.getData()));
    	param.add(DateUtils.ultimoDiaMesLocalDate(dto.getData()));
    	hql.append(" and  meimk.dmTipoValorizacao = ? ");
    	param.add(TipoValorizacao.PRODUTO_EM_ELABORACAO);
    	hql.append(" and meimk.dmTipoRegistro = ? ");
    	param.add(TipoRegistroMovimentoEstoque.GERADO);
    	hql.append(" and emp.cdEmpresa = ? ");
    	param.add(dto.getEmpresa().getCdEmpresa());
    	if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
    		HQLRangeParser parser = new HQLRangeParser();
    		parser.parse("grprd.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
    		hql.append(" and ").append(parser.hql()).append(" ");
    	}
    	hql.append(" ) ");
    	
    	dao.delete(hql.toString(), param.toArray());
    }
}
