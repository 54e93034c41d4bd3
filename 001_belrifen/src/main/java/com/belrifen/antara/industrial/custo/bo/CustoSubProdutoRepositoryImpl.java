/*
 * Implements the subproduct cost reads. The devaluation lookup goes straight to
 * DesvalorizacaoSubProdutoBO, and the movement lookup is answered by an HQL query through the
 * DaoManager; both collaborators are filled by @Resource injection.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.DesvalorizacaoSubProdutoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.DesvalorizacaoSubProdutoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("CustoSubProdutoRepositoryImpl")
public class CustoSubProdutoRepositoryImpl implements CustoSubProdutoRepository {

    @Resource
    private DesvalorizacaoSubProdutoBO desvalorizacaoSubProdutoBO;

    @Resource
    private DaoManager dao;

    @Override
    public DesvalorizacaoSubProdutoItem loadDesvalorizacaoSubProdutoItem(Produto subProduto, Empresa empresa, LocalDate dtVersao) {
        return this.desvalorizacaoSubProdutoBO.loadDesvalorizacaoSubProdutoItem(subProduto, empresa, dtVersao);
    }

    @Override
    public List<MovimentoLoteCusto> getMovimentosCustoSubProduto(SubProduto subProduto) {
        // Joins each MovimentoLoteCusto to its subProduto and binds the argument to the single
        // positional parameter, so only movements whose subproduct equals the given entity come
        // back. Movements with no subproduct drop out of the inner join.
        StringBuffer hql = new StringBuffer();
        hql.append("select mlcs ");
        hql.append("from MovimentoLoteCusto as mlcs ");
        hql.append("inner join mlcs.subProduto as supr ");
        hql.append("where supr = ? ");

        return dao.query(hql.toString(), subProduto);
    }

}
