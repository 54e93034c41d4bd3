/*
 * Produces the EstoqueMinimoMaximo report. It nets each product's movements up to a stock date for
 * one company and keeps the products whose balance falls in the requested band relative to
 * qtMinima and qtMaxima. When rows come back, their product codes go into a session query helper
 * table and released supplier notes for those products are queried. The supplier of the highest
 * note id per product is then copied onto each row. The list is finally re-sorted by that supplier
 * name, and the requested code or name order survives inside each supplier.
 */
package com.belrifen.antara.materiais.estoque.report.dao;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.EstoqueMinimoMaximo;
import com.belrifen.antara.materiais.estoque.domain.EstoqueMinimoMaximoDTO;
import com.belrifen.antara.materiais.estoque.report.EstoqueMinimoMaximoReportFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class EstoqueMinimoMaximoDAO {
    
    @Resource
    private DaoManager dao;

    @Resource
    private GrupoProdutoBO grupoProdutoBO;

    @Resource
    private SessionQueryHelperService queryHelperService;
    
    /**
     * Retorna os dados solicitados de acordo com o estoque minimo.
     * @param filter {@link EstoqueMinimoMaximoReportFilter}
     * @return {@link List} of {@link EstoqueMinimoMaximo}
     * @throws AntaraException
     */
    public List<EstoqueMinimoMaximo> reportEstoqueMinimo(EstoqueMinimoMaximoReportFilter filter) throws AntaraException { 
        // Parameters are positional, so each params.add must follow the textual order of the ?
        // marks, including the one inside the optional saldo subquery.
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
        hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,prqu.qtMinima as qtMinima ");
        hql.append("      ,prqu.qtMaxima as qtMaxima ");
        // qtEstoque is the signed balance, entries minus exits, counting only rows with
        // dmAtualizaQtde 'S'. Entries of 20 and an exit of 5 up to dtEstoque give 15.
        hql.append("      ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("           THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("			          WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("             END) ");
        hql.append("           ELSE 0 ");
        hql.append("        END) as qtEstoque ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("inner join moes.localizacaoEstoque as loes ");
        hql.append("inner join loes.empresa as empr ");
        hql.append("inner join moes.produto as prod ");
        hql.append("inner join prod.produtosQuantidades as prqu ");
        hql.append("inner join prod.grupoProduto as grpr ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("where empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());
        // The cut-off is inclusive, so movements dated on dtEstoque itself count.
        hql.append("  and moes.dtMovimento <= ? ");
        params.add(filter.getDtEstoque());
        
        // This correlated subquery keeps only products whose balance for this company up to
        // dtEstoque is strictly positive. A product that nets to exactly 0 is dropped.
        if (filter.getDmSomenteComSaldo() == EstoqueMinimoMaximoReportFilter.SomenteComSaldo.PRODUTOS_COM_SALDO){ 
        	hql.append(" and 0 < (select sum(CASE WHEN movimento.dmAtualizaQtde = 'S' ");
        	hql.append("					THEN (CASE WHEN movimento.dmMovimento = 'E' THEN movimento.qtMovimento ");
        	hql.append("						   WHEN movimento.dmMovimento = 'S' THEN -movimento.qtMovimento  ");
        	hql.append(" 						      END) ");
        	hql.append(" 				   	ELSE 0 ");
        	hql.append("				   END)  ");
        	hql.append("			from MovimentoEstoque as movimento ");
        	hql.append("			inner join movimento.produto as produto ");
        	hql.append("			where produto = prod ");
        	hql.append("			and movimento.dtMovimento <= ? ");
        	hql.append("			and movimento.empresa = empr) "); 
        	
        	// Binds the subquery's date, which comes after the two outer placeholders in the text.
        	params.add(filter.getDtEstoque()); 
        }
        
        // Product codes and expanded group ids are parsed into the same parser, and its hql()
        // output is appended after a single 'and'.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("prod.cdProduto", filter.getCdsProduto(), false);
        
        // config. String de Grupos de Produtos Analiticos e Sinteticos
        if(StringUtils.isNotEmpty(filter.getCdsGrupoProduto())){
            // Before parsing, group codes are replaced by the integer ids that grupoProdutoBO
            // returns.
            parser.parse("grpr.cdGrupoProduto", getIdsGruposProdutosAnaliticosESinteticos(filter.getCdsGrupoProduto()), true);
        }
                
        hql.append(" and ").append(parser.hql()).append(" ");
        
        // Group keys list every non-aggregated select column, including qtMinima and qtMaxima,
        // which the having clause compares against.
        hql.append("group by prod.cdProduto ");
        hql.append("        ,prod.nmProduto ");
        hql.append("        ,grpr.cdGrupoProduto ");
        hql.append("        ,grpr.nmGrupoProduto ");
        hql.append("        ,unme.cdUnidadeMedida ");
        hql.append("        ,prqu.qtMinima ");
        hql.append("        ,prqu.qtMaxima ");
        
        // filtra se o produto esta acima do maximo, normal ou abaixo do minimo.
        if(filter.getDmTipoSituacaoEstoque() == EstoqueMinimoMaximoReportFilter.TipoSituacaoEstoque.ACIMA_DO_MAXIMO) {
           // Limits are inclusive. With qtMinima 10 and qtMaxima 50, a balance of 50 passes both
           // this filter and NORMAL, and a balance of 10 passes both NORMAL and the default
           // branch.
           hql.append("having sum(CASE WHEN moes.dmAtualizaQtde = 'S'  ");
          hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
          hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) "); 
          hql.append("		ELSE 0 END) >= prqu.qtMaxima ");
        } else if(filter.getDmTipoSituacaoEstoque() == EstoqueMinimoMaximoReportFilter.TipoSituacaoEstoque.NORMAL) { 
          hql.append("having sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
          hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
          hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ");
          hql.append("		ELSE 0 END) <= prqu.qtMaxima ");
          hql.append("	and sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
          hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
          hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ");
          hql.append("		ELSE 0 END) >= prqu.qtMinima ");
        } else {  
          // This branch is reached for any other value, including null, and keeps balances at or
          // below qtMinima.
          hql.append("having sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
          hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
          hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) "); 
          hql.append("		ELSE 0 END) <= prqu.qtMinima ");
        }
        
        // Order by.
        if(filter.getDmOrdenacao() == AlfabeticaNumerica.NUMERICA) {
            // When the ordering is neither NUMERICA nor ALFABETICA, no order by is added. A
            // non-empty result is re-sorted by supplier name afterwards, and because
            // Collections.sort is stable, this order still holds among rows sharing a supplier.
            hql.append(" order by prod.cdProduto ");
        } else if (filter.getDmOrdenacao() == AlfabeticaNumerica.ALFABETICA) {
            hql.append(" order by prod.nmProduto ");
        }
        
        // Hands the ? values over as an array in the order they were added.
        List<EstoqueMinimoMaximo> result = dao.query(EstoqueMinimoMaximo.class, hql.toString(), params.toArray());
        
        // The supplier step is skipped on an empty result, so no helper rows are written for an
        // empty code set.
        if(result.size() > 0) {
            vinculaProdutosUltimoFornecedor(result);
        }
        
        return result;        
    }
    
    /**
     * Fills idUltimoFornecedor and nmUltimoFornecedor on each row from released supplier notes,
     * then sorts result in place. Rows with no matching note keep those fields as they were.
     */
    private void vinculaProdutosUltimoFornecedor(List<EstoqueMinimoMaximo> result) {
        
        // Criar um conjunto de string.
        Set<String> cdProduto = new HashSet<String>();
        
        // The set drops duplicate product codes before they are stored as helper rows.
        for(EstoqueMinimoMaximo estoque : result){
            cdProduto.add(estoque.getCdProduto());
        }
        
        String queryHelperID = queryHelperService.getSessionQueryHelperID();
        // params stays empty, and the helper id is passed to find as its own last argument.
        HashMap<String, Object> params = new HashMap<String, Object>();
        
        StringBuffer hql = new StringBuffer();
        
        hql.append("select prod.cdProduto as cdProduto ");
        hql.append(", emit.cdPessoa as idFornecedor ");
        hql.append(", emit.nmRazaoSocial as nmFornecedor ");
        hql.append(", nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("from ItemNotaFornecedor as item ");
        hql.append("inner join item.notaFornecedor as nofo ");
        hql.append("inner join item.produto as prod ");
        hql.append("inner join nofo.emitente as emit ");
        hql.append("where prod.cdProduto  in (select seqh.identifierString from SessionQueryHelper seqh where seqh.idSessionQueryHelper = :sessionQueryHelperID) ");
        // Stores the product codes under queryHelperID. This must happen before find, and the
        // delete after find removes them.
        queryHelperService.createIdentifierString(queryHelperID, cdProduto);
        // Only released supplier notes are considered.
        hql.append("and nofo.dmNotaLiberada ='S' ");
        
        // Obtem uma lista de EstoqueMinimoMaximoDTO contendo os ultimos fornecedores para os itens de estoque
        List<EstoqueMinimoMaximoDTO> list = queryHelperService.find(EstoqueMinimoMaximoDTO.class, hql.toString(), params, queryHelperID);
        queryHelperService.delete(queryHelperID);
        
        HashMap<String, EstoqueMinimoMaximoDTO> map = new HashMap<String, EstoqueMinimoMaximoDTO>();
        EstoqueMinimoMaximoDTO bean = null;
        
        // Verifica o id da nota entre as notas do mesmo produto para achar o ultimo fornecedor
        for(EstoqueMinimoMaximoDTO dto : list){
            // Keeps, per product, the note with the highest idNotaFornecedor, and with <= a later
            // row of equal id replaces the earlier one. For notes 7, 12 and 9 of one product, 12
            // wins.
            if((bean = map.get(dto.getCdProduto())) == null){
                map.put(dto.getCdProduto(), dto);
            } else {
                if(bean.getIdNotaFornecedor() <= dto.getIdNotaFornecedor()) {
                    map.put(dto.getCdProduto(), dto);
                }
            }
        }
        
        // Seta os dados do fornecedor
        for(EstoqueMinimoMaximo estoque : result){
            // Products absent from the map keep their supplier fields unchanged.
            if((bean = map.get(estoque.getCdProduto())) != null) {
                estoque.setIdUltimoFornecedor(bean.getIdFornecedor());
                estoque.setNmUltimoFornecedor(bean.getNmFornecedor());
            }
        }
        
        // Rows with no supplier name sort first, followed by names in case-sensitive
        // String.compareTo order. Two null names compare equal, so stability keeps their prior
        // order.
        Collections.sort(result, new Comparator<EstoqueMinimoMaximo>() {
            public int compare(EstoqueMinimoMaximo o1, EstoqueMinimoMaximo o2) {
                
                if(o1.getNmUltimoFornecedor() != null && o2.getNmUltimoFornecedor() != null)
                    return o1.getNmUltimoFornecedor().compareTo(o2.getNmUltimoFornecedor());
                else 
                    if(o1.getNmUltimoFornecedor() == null && o2.getNmUltimoFornecedor() != null) {
                        return -1;
                    } else if(o1.getNmUltimoFornecedor() != null && o2.getNmUltimoFornecedor() == null) {
                        return 1;
                    }
                return 0;                
            }
        });        
    }
    
    /**
     * Delegates the expansion of the group code string to grupoProdutoBO. The returned ids replace
     * the raw codes in the group filter.
     */
    private List<Integer> getIdsGruposProdutosAnaliticosESinteticos(String cdsGruposProdutos){
        return grupoProdutoBO.getIdsGruposProdutosAnaliticosESinteticos(cdsGruposProdutos);
    }
}
