/*
 * Stores GrupoPessoa records and works with their parent-child hierarchy. save calls
 * validaUnicidade first and persists only when no other group shares the structure code.
 * getAllChildrenTree flattens a group and its descendants recursively. getCdsGruposPessoasFilhos
 * uses that to expand a list of group codes into a comma-separated string of the codes of those
 * groups and all their descendants.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

public class GrupoPessoaBO extends BOTemplate<GrupoPessoa> {

  @Override
  public GrupoPessoa save(GrupoPessoa grupoPessoa) throws AntaraException {
    if (validaUnicidade(grupoPessoa)) {
      return super.save(grupoPessoa);
    }
    throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
  }

  private boolean validaUnicidade(GrupoPessoa obj) {
    List<Object> params = new ArrayList<Object>();
    StringBuffer hql = new StringBuffer();
    hql.append(" from GrupoPessoa as grpe ");
    // "1 = 1" lets every real condition begin with "and".
    hql.append(" where 1 = 1 ");
    // A clash on either cdEstrutura or cdEstruturaEditado makes the record non-unique. When
    // cdGrupoPessoa is set, that row is excluded so saving an existing group does not match
    // itself.
    hql.append(" and ( grpe.cdEstrutura = ? ");
    params.add(obj.getCdEstrutura());
    hql.append(" or grpe.cdEstruturaEditado = ?) ");
    params.add(obj.getCdEstruturaEditado());
    if (obj.getCdGrupoPessoa() != null) {
      hql.append(" and grpe.cdGrupoPessoa <> ? ");
      params.add(obj.getCdGrupoPessoa());
    }
    List<GrupoPessoa> gruposCadastrados = dao.query(hql.toString(), params.toArray());
    return CollectionsUtil.isEmpty(gruposCadastrados);
  }

  public GrupoPessoa get(Integer cd) throws AntaraException {
    // get, unlike load, can return null, so the origin group is initialized only when a row
    // exists.
    GrupoPessoa result = dao.get(GrupoPessoa.class, cd);
    if (result != null) {
      dao.initialize(result.getGrupoPessoaOrigem());
    }
    return result;
  }

  public List<GrupoPessoa> findAll() throws AntaraException {
    return (List<GrupoPessoa>) dao.findAll(GrupoPessoa.class);
  }

  @Override
  public List<GrupoPessoa> queryByExample(GrupoPessoa example) throws AntaraException {
    List<GrupoPessoa> result = dao.queryByExample(GrupoPessoa.class, example, new String[]{"cdEstruturaEditado"});
    for (GrupoPessoa grupoPessoa : result) {
      dao.initialize(grupoPessoa.getGrupoPessoaOrigem());
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public List<GrupoPessoa> getAllChildrenTree(GrupoPessoa grupoPessoa) {
    List<GrupoPessoa> result = new ArrayList<GrupoPessoa>();
    result.add(grupoPessoa);
    if(CollectionsUtil.isNotEmpty(grupoPessoa.getGruposPessoasFilhos())) {
      for(GrupoPessoa grupoPessoaFilho: grupoPessoa.getGruposPessoasFilhos()) {
        result.addAll(getAllChildrenTree(grupoPessoaFilho));
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public String getCdsGruposPessoasFilhos(String cdsGruposPessoas) {
    String cdsGruposPessoasAnaliticos = new String();
    HQLBuilder hql = new HQLBuilder();
    hql.append(" select grupe ");
    hql.append(" from GrupoPessoa grupe ");
    hql.append(" where 1 = 1 ");
    // appendParser turns the code list in cdsGruposPessoas into a condition on grupe.cdGrupoPessoa
    // and supplies the named parameters read below.
    hql.appendParser("grupe.cdGrupoPessoa", cdsGruposPessoas, true);
    List<GrupoPessoa> gruposPessoa = (List<GrupoPessoa>)dao.namedQuery(hql.toString(), hql.toNamedParameters());
    if(CollectionsUtil.isNotEmpty(gruposPessoa) && CollectionsUtil.isNotEmpty(gruposPessoa)) {
      for(GrupoPessoa grupoPessoa: gruposPessoa) {
        List<GrupoPessoa> allChildrenTree = getAllChildrenTree(grupoPessoa);
        if(CollectionsUtil.isNotEmpty(allChildrenTree)) {
          for(GrupoPessoa grupoPessoaFilho : allChildrenTree) {
            // Every code is followed by a comma, so the result ends in one, for example "3,7,8,".
            // If the input names both a parent and its child, the child's code appears twice. No
            // matches give an empty string.
            cdsGruposPessoasAnaliticos += grupoPessoaFilho.getCdGrupoPessoa().toString()+",";
          }
        }
      }
    }
    return cdsGruposPessoasAnaliticos;
  }
}
