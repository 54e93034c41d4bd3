/*
 * Loads, for one company, every component item in the current versions of its component lists that
 * uses a given product, as rows for a change screen. The query joins each item to its product,
 * version, component list and company, keeps current versions only, and sorts the rows by
 * component list code.
 */
package com.belrifen.antara.materiais.componentes.dao;

import com.belrifen.antara.materiais.componentes.domain.AlteraListaComponenteFilter;
import com.belrifen.antara.materiais.componentes.domain.AlteraListaComponenteView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AlteraListaComponenteDAO {

   @Resource
   private DaoManager dao;

   public List<AlteraListaComponenteView> pesquisaParaAlteracao( AlteraListaComponenteFilter filter ) {

      HQLBuilder hql = new HQLBuilder();

      // Each alias is spelled as a property of AlteraListaComponenteView, the class passed to
      // namedQuery, so renaming either side means renaming the other.
      hql.append( "select coit.id as idComponenteItem " );
      hql.append( ", prod.cdProduto as cdProduto " );
      hql.append( ", prod.nmProduto as nmProduto " );
      hql.append( ", coit.qtConsumoLiquido as quantidade " );
      hql.append( ", vers.nrVersao as nrVersao " );
      hql.append( ", lico.cdListaComponente as cdListaComponente " );
      hql.append( ", lico.nmListaComponente as nmListaComponente " );

      hql.append( "from ComponenteItem coit " );
      hql.append( "inner join coit.produto prod " );
      hql.append( "inner join coit.versao vers " );
      hql.append( "inner join vers.listaComponente lico " );
      hql.append( "inner join lico.empresa empr " );

      hql.append( "where vers.versaoAtual = true " );
      // Both produtoAtual and empresa must be set on the filter, because their codes are read here
      // with no null check.
      hql.append( "and prod.cdProduto = :cdProduto ", filter.getProdutoAtual().getCdProduto() );
      hql.append( "and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa() );

      hql.append( "order by lico.cdListaComponente " );

      return dao.namedQuery( AlteraListaComponenteView.class, hql.toString(), hql.toNamedParameters() );
   }
}
