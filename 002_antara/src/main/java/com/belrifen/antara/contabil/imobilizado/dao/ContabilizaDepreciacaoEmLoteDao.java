/*
 * Data access for posting depreciation to the accounts in bulk. One query loads the fixed-asset
 * items whose movements fall exactly on the period's final date, for the filter's economic index
 * and depreciation method, skipping movements of type 'B'. It also initializes each item's group
 * accounting suggestions before returning them. A second query counts the pre-posting origins
 * already recorded for the logged company on that date, which tells the caller whether the month
 * was already posted.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ContabilizaDepreciacaoEmLoteDao extends HibernateDaoManager {


   /**
    * Realiza a busca dos itens de imobilizado com movimento (exceto baixa)
    * na data final do período, filtrando pelo índice econômico, método de
    * depreciação, patrimônio, empresas e grupos.
    * 
    * @param filter {@link AtualizaDepreciacaoEmLoteFilter}
    * @return lista de itens de imobilizado depreciados no mês
    * @throws AntaraException
    */
   @SuppressWarnings("unchecked")
   public List<ItemImobilizado> buscaItensImobilizadosDepreciadosMes( AtualizaDepreciacaoEmLoteFilter filter ) throws AntaraException {
      
      HashMap<String, Object> params = new HashMap<String, Object>();
      StringBuffer hql = new StringBuffer();
       
      
      // The query starts from movements and selects their items, and distinct removes items that
      // have several matching movements.
      hql.append("select distinct itim ");
      hql.append("from MovimentoImobilizado as moim ");
      hql.append("inner join moim.itemImobilizado itim ");
      hql.append("inner join itim.imobilizado as imob ");
      hql.append("inner join imob.empresa as empr ");
      hql.append("left join itim.grupoImobilizado as grim ");
      hql.append("left join itim.indiceEconomico as inec ");
      hql.append("left join grim.sugestaoContabil suco ");
      hql.append("left join itim.contaContabil coco ");
      hql.append("left join itim.itemNotaFornecedor itnf ");
      hql.append("left join imob.estruturaGerencial as esge ");
      hql.append("left join itim.pessoaFornecedorItemImobilizado as pefo ");
      
      // This is an exact match on the final date, unlike the cancel query, which takes the whole
      // range.
      hql.append("where moim.dtMovimento = :dtFinal ");
      params.put("dtFinal", filter.getDtFinal());
      
      hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
      // The economic index is mandatory here: a null getIndiceEconomico() throws
      // NullPointerException. The condition on inec also drops items with no index, despite the
      // left join.
      params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
      
      hql.append(" and moim.dmMetodoDepreciacaoImobilizado = :dmMetodoDepreciacaoImobilizado ");
      // The method is always bound. Under SQL rules, a null value compares equal to nothing and
      // returns no rows.
      params.put("dmMetodoDepreciacaoImobilizado", filter.getMetodoDepreciacaoImobilizado());
      
      if (StringUtils.isNotBlank(filter.getNrPatrimonio())) {
         hql.append(" and imob.nrPatrimonio = :nrPatrimonio ");
         params.put("nrPatrimonio", filter.getNrPatrimonio());
      }
      
      if( CollectionsUtil.isNotEmpty(filter.getEmpresas()) ) {
         HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");
      }
      
      if( CollectionsUtil.isNotEmpty(filter.getGruposImobilizados()) ) {
         HQLUtil.hugeInHQL(filter.getGruposImobilizados(), "grim", hql, params, "gruposImobilizados");
      }
      
      // This condition comes after the optional filters. Because every clause is joined with and,
      // their order does not change the result.
      hql.append(" and moim.dmTipoMovimento <> 'B' ");
      
      List<ItemImobilizado> result = namedQuery(hql.toString(), params);
      
      // Both suggestion associations of each item's group are initialized before the list is
      // returned. Every returned item must have a group here, or getGrupoImobilizado() returns
      // null and the loop throws.
      for (ItemImobilizado item : result) {
         initialize(item.getGrupoImobilizado().getSugestaoContabil());
         initialize(item.getGrupoImobilizado().getSugestaoContabilFiscal());
      }
      return result;
   }
   
   
   /**
    * Verifica se já existem origens de pré-lançamento do imobilizado
    * para a empresa logada na data final do período.
    * 
    * @param filter {@link AtualizaDepreciacaoEmLoteFilter}
    * @return True para os itens já contabilizados, false caso contrário.
    * @throws AntaraException
    */
   public boolean buscaItensImobilizadosJaContabilizadosMes( AtualizaDepreciacaoEmLoteFilter filter, SugestaoContabil sugestaoContabil, OrigemSistema origemSistemaImobilizado ) throws AntaraException {
      
      HashMap<String, Object> params = new HashMap<String, Object>();
      StringBuffer hql = new StringBuffer();
       
      // Only a count is selected, so no entities are loaded.
      hql.append("select count(orpl) ");
      hql.append("from OrigemPreLancamento as orpl ");
      hql.append("inner join orpl.empresa as empr ");
      hql.append("inner join orpl.origemSistema as orsi ");
      hql.append("inner join orpl.sugestaoContabil as suco ");
      
      hql.append("where empr.cdEmpresa = :cdEmpresa ");
      // getEmpresaLogada() must be set. The filter's company list plays no part in this check.
      params.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());
      
      hql.append("  and orpl.dtOrigPreLanc = :dtFinal ");
      params.put("dtFinal", filter.getDtFinal());
      
      hql.append("  and orsi.cdOrigemSistema = :cdOrigemSistemaImobilizado ");
      params.put("cdOrigemSistemaImobilizado", origemSistemaImobilizado.getCdOrigemSistema());
      
      
      // Without a suggestion, origins are counted for every suggestion at once, so any existing
      // origin for the company, date and origin system yields true.
      if (sugestaoContabil != null) {
         hql.append("  and suco.idSugestaoContabil = :idSugestaoContabil ");
         params.put("idSugestaoContabil", sugestaoContabil.getIdSugestaoContabil());
      }
      
      
      // A count query returns a Long, which unboxes for the comparison. For example, 2 matching
      // origins give true and 0 give false.
      Long result = (Long)uniqueNamedQuery(hql.toString(), params);
      return (result > 0);
   }
}
