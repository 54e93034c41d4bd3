/*
 * Data access for cancelling depreciation in bulk. It loads the fixed-asset items that have
 * movements within a date range, narrowed by optional filters, and saves a list of items one at a
 * time. The query grows as HQL text, and each named parameter is added to the map in the same step
 * as the clause that uses it.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class CancelaDepreciacaoEmLoteDao extends HibernateDaoManager {


   /**
    * Realiza a busca dos itens de imobilizado com movimentos no período,
    * filtrando por método de depreciação, patrimônio, empresas e grupos.
    * 
    * @param filter {@link AtualizaDepreciacaoEmLoteFilter}
    * @return lista de itens de imobilizado com movimentos no período
    * @throws AntaraException
    */
   @SuppressWarnings("unchecked")
   public List<ItemImobilizado> buscaItensImobilizadoPorPeriodoEGrupo( AtualizaDepreciacaoEmLoteFilter filter ) throws AntaraException {
      
      // Each placeholder written into hql must have a matching key here, or namedQuery cannot bind
      // it.
      HashMap<String, Object> params = new HashMap<String, Object>();
      StringBuffer hql = new StringBuffer();
       
      // The inner join to movements returns one row per movement, so distinct collapses an item
      // with several movements in the period into one result.
      hql.append("select distinct itim  ");
      hql.append("from ItemImobilizado as itim ");
      hql.append("inner join itim.imobilizado as imob ");
      hql.append("inner join imob.empresa as empr ");
      hql.append("inner join itim.grupoImobilizado as grim ");
      hql.append("inner join itim.movimentosImobilizados as moim ");
      // Both dates are always bound, whatever else the filter holds. HQL between includes both
      // ends.
      hql.append("where moim.dtMovimento between :dtInicial and :dtFinal ");
      
      params.put("dtInicial", filter.getDtInicial());
      params.put("dtFinal"  , filter.getDtFinal());
      
      // A missing method or a blank asset number adds no clause at all, so they widen the search
      // rather than matching nulls.
      if (filter.getMetodoDepreciacaoImobilizado() != null) {
         hql.append(" and moim.dmMetodoDepreciacaoImobilizado = :dmMetodoDepreciacao ");
         params.put("dmMetodoDepreciacao", filter.getMetodoDepreciacaoImobilizado());
      } 

      if (StringUtils.isNotBlank(filter.getNrPatrimonio())) {
         hql.append(" and imob.nrPatrimonio = :nrPatrimonio ");
         params.put("nrPatrimonio", filter.getNrPatrimonio());
      }
      
      // HQLUtil.hugeInHQL receives the alias and a parameter name, and extends hql and params
      // together. It runs only for a non-empty list, so an empty list means no company
      // restriction.
      if( CollectionsUtil.isNotEmpty(filter.getEmpresas()) ) {
         HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");
      }
      
      if( CollectionsUtil.isNotEmpty(filter.getGruposImobilizados()) ) {
         HQLUtil.hugeInHQL(filter.getGruposImobilizados(), "grim", hql, params, "gruposImobilizados");
      }

      return namedQuery(hql.toString(), params);
   }
   
   /**
    * Salva cada um dos itens de imobilizado informados.
    * 
    * @param listaItens lista de itens de imobilizado a salvar
    * @throws PersistenceMechanismException
    */
   public void saveListaItensImobilizados( List<ItemImobilizado> listaItens ) throws PersistenceMechanismException {
      // Items are saved in list order through the inherited save. A null list throws
      // NullPointerException when the loop starts.
      for (ItemImobilizado itemImobilizado : listaItens) {
         save(itemImobilizado);
      }
   }

   

}
