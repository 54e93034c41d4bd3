/*
 * Runs the component list change: it searches rows through the DAO, then rewrites the component
 * items behind the rows the user selected.
 */
package com.belrifen.antara.materiais.componentes.domain.service;

import com.belrifen.antara.materiais.componentes.dao.AlteraListaComponenteDAO;
import com.belrifen.antara.materiais.componentes.domain.AlteraListaComponenteFilter;
import com.belrifen.antara.materiais.componentes.domain.AlteraListaComponenteView;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AlteraListaComponenteService {

   @Resource
   private AlteraListaComponenteDAO alteraListaComponenteDAO;

   @Resource
   private DaoManager dao;

   public List<AlteraListaComponenteView> pesquisaListasComponentes( AlteraListaComponenteFilter filter ) {

      return alteraListaComponenteDAO.pesquisaParaAlteracao( filter );
   }

   /**
    * Marked AntaraTransactional. For each selected row it loads the ComponenteItem by id, replaces
    * the product and net quantity only where a new value was given, recomputes gross consumption
    * and saves. With produtoNovo null and quantidadeNova 2.5, every selected item keeps its
    * product and gets quantity 2.5.
    */
   @AntaraTransactional
   public void alteraComponentesItens( AlteraListaComponenteFilter bean ) {

      for( AlteraListaComponenteView view : bean.getSelectedViews() ) {
         ComponenteItem componenteItem = dao.load( ComponenteItem.class, view.getIdComponenteItem() );

         if( bean.getProdutoNovo() != null ) {
            componenteItem.setProduto( bean.getProdutoNovo() );
         }

         if( bean.getQuantidadeNova() != null ) {
            componenteItem.setQtConsumoLiquido( bean.getQuantidadeNova() );
         }

         // Called after the replacements so that the recomputation sees the new product and
         // quantity.
         componenteItem.calculaConsumoBruto();
         dao.save( componenteItem );
      }
   }
}
