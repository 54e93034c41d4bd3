/*
 * Reads and writes approval-limit records (AlcadaLiberacaoEstruturaGerencial) through the shared
 * DaoManager. Lookups by id and by example pass each result through initialize, which loads its
 * structure, economic index and responsible user before it is returned. The HQL searches select by
 * structure code prefix and company, by responsible user, or just test whether any record exists.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.AlcadaLiberacaoEstruturaGerencial;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AlcadaLiberacaoEstruturaGerencialDAO {
   
   @Resource
   private DaoManager dao;
   
   public void save(AlcadaLiberacaoEstruturaGerencial alcada) {
      dao.save(alcada);
   }
   
   public List<AlcadaLiberacaoEstruturaGerencial> queryByExample(AlcadaLiberacaoEstruturaGerencial example) {
      List<AlcadaLiberacaoEstruturaGerencial> result = dao.queryByExample(AlcadaLiberacaoEstruturaGerencial.class, example);
      for (AlcadaLiberacaoEstruturaGerencial alcada : result) {
         initialize(alcada);
      }
      return result;
   }
   
   public AlcadaLiberacaoEstruturaGerencial get(Integer id){
      AlcadaLiberacaoEstruturaGerencial alcada = dao.get(AlcadaLiberacaoEstruturaGerencial.class, id);
      initialize(alcada);
      return alcada; 
   }
   
   /**
    * Null is skipped so get can return null for an unknown id; otherwise the three associations
    * are loaded so callers can read them after the lookup.
    */
   private void initialize(AlcadaLiberacaoEstruturaGerencial alcada){
      if(alcada == null){
         return;
      }
      dao.initialize(alcada.getEstruturaGerencial());
      dao.initialize(alcada.getIndiceEconomico());
      dao.initialize(alcada.getUsuarioResponsavel());
   }

   public void delete(AlcadaLiberacaoEstruturaGerencial alcada) {
      dao.delete(alcada);
   }

   public List<AlcadaLiberacaoEstruturaGerencial> buscaAlcadasPorEstruturaGerencial(EstruturaGerencial estruturaGerencial, Empresa empresa) {
      HQLBuilder hql = new HQLBuilder();
      hql.append("select alca ");
      hql.append("from AlcadaLiberacaoEstruturaGerencial alca ");
      hql.append("left join alca.estruturaGerencial esge ");
      // Inner join fetch loads the responsible user with each record and leaves out records that
      // have none.
      hql.append("inner join fetch alca.usuarioResponsavel usua ");
      hql.append("where 1=1 ");
      // Matches records with no structure and records whose structure's edited code is a prefix of
      // the given one: for 1.02.003 a record on 1.02 matches since 1.02.003 LIKE 1.02%, while one
      // on 1.03 does not.
      hql.append("and (esge is null or :cdEstruturaEditado LIKE concat(esge.cdEstruturaEditado,'%') ) ", estruturaGerencial.getCdEstruturaEditado());
      hql.append("and alca.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
      
      return dao.namedQuery(hql.toString(), hql.toNamedParameters());
   }   
   
   /**
    * Verifica se existe alguma alçada cadastrada
    */
   public boolean existeAlcadaLiberacaoEstruturaGerencial() {
      // Loads every record and reports whether the list is non-empty.
      HQLBuilder hql = new HQLBuilder().append("SELECT o FROM AlcadaLiberacaoEstruturaGerencial o ");
      List<AlcadaLiberacaoEstruturaGerencial> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
      
      return CollectionsUtil.isNotEmpty(result);
   }

   /**
    * Returns the records, not users, whose responsible user has the given user's id.
    */
   public List<AlcadaLiberacaoEstruturaGerencial> getUsuariosParaAlcadaLiberacaoEstruturaGerencial(UsuarioAntara user) {
      HQLBuilder hql = new HQLBuilder();
      hql.append("SELECT aleg  ");
      hql.append("	FROM AlcadaLiberacaoEstruturaGerencial aleg  ");
      hql.append("		INNER JOIN aleg.usuarioResponsavel user ");
      hql.append("	WHERE user.idUsuario = :idUsuario  ", user.getIdUsuario());
      return dao.namedQuery(hql.toString(), hql.toNamedParameters());
   }
   
}
