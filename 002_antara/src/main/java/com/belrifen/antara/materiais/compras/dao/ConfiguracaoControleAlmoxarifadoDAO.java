/*
 * Loads and saves the warehouse control configuration of a company. The lookup takes the first
 * configuration found for the company code and loads its reserve location, its transfer-to-reserve
 * stock operation with that operation's origin and destination, and its balance locations. It then
 * returns that configuration, or null when the company has none.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.materiais.compras.domain.ConfiguracaoControleAlmoxarifado;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConfiguracaoControleAlmoxarifadoDAO {
   
   @Resource
   private DaoManager dao;
   
   public ConfiguracaoControleAlmoxarifado pesquisaConfiguracaoPorEmpresa(Integer cdEmpresa) {
      HQLBuilder hql = new HQLBuilder();
      hql.append("select conf ");
      hql.append("from ConfiguracaoControleAlmoxarifado conf ");
      hql.append("where conf.empresa.cdEmpresa = :cdEmpresea",cdEmpresa);
     
      List<ConfiguracaoControleAlmoxarifado> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
      
      // Only the first result is used if a company has several configurations.
      if(CollectionsUtil.isNotEmpty(result)) {
         ConfiguracaoControleAlmoxarifado configuracaoControleAlmoxarifado = result.get(0);
         dao.initialize(configuracaoControleAlmoxarifado.getLocalizacaoEstoqueReserva());
         dao.initialize(configuracaoControleAlmoxarifado.getOperacaoEstoqueTransferenciaParaReserva());
         dao.initialize(configuracaoControleAlmoxarifado.getOperacaoEstoqueTransferenciaParaReserva().getLocalizacaoOrigem());
         dao.initialize(configuracaoControleAlmoxarifado.getOperacaoEstoqueTransferenciaParaReserva().getLocalizacaoDestino());
         dao.initialize(configuracaoControleAlmoxarifado.getLocalizacoesEstoquesSaldo());
         
         // After the collection itself, each location in it is initialized so callers can iterate
         // and read them.
         for (LocalizacaoEstoque localizacaoEstoque : configuracaoControleAlmoxarifado.getLocalizacoesEstoquesSaldo()) {
            dao.initialize(localizacaoEstoque);
         }
         
         return result.get(0);
      } else {
         return null;
      }
      
      
   }
   
   public void salvar(ConfiguracaoControleAlmoxarifado bean) {
      dao.save(bean);
   }
   
}
