/*
 * Manages valuation parameter records: loading one by id, searching by example, and saving after
 * two uniqueness checks. Both read methods initialize the company, valuation phase and
 * characteristic of each record they return. `save` runs the order check, then the characteristic
 * check, then persists. Either check throws a `BusinessRuleException`, which stops the save. Both
 * checks run only for records without an id, so updates to existing records skip them.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroValorizacao;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParametroValorizacaoBO extends BOTemplate {
	
	
	/**
	 * Dereferences the loaded record directly to initialize its three associations before
	 * returning it.
	 */
	public ParametroValorizacao get(Integer id) throws PersistenceMechanismException{
		
		ParametroValorizacao result = dao.load(ParametroValorizacao.class,id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getFaseValorizacao());
		dao.initialize(result.getCaracteristica());
		return result;
	}


  public List<ParametroValorizacao> queryByExample(ParametroValorizacao p_domain) throws PersistenceMechanismException{
    List<ParametroValorizacao> result = (List<ParametroValorizacao>)this.dao.queryByExample(ParametroValorizacao.class,p_domain,new String[]{"idParametroValorizacao"});
    Iterator<ParametroValorizacao> iter = result.iterator();

    while (iter.hasNext()) {
    	ParametroValorizacao parametroValorizacao = iter.next();
      this.dao.initialize(parametroValorizacao.getEmpresa());
      this.dao.initialize(parametroValorizacao.getFaseValorizacao());
      this.dao.initialize(parametroValorizacao.getCaracteristica());
    }
    return result;
  }

  /**
   * The order conflict is checked first, so a record clashing on both order and characteristic
   * reports the order message.
   */
  public void save(ParametroValorizacao parametroValorizacao) throws AntaraException {
	verificaUnicidadeOrdem(parametroValorizacao);
	verificaUnicidade(parametroValorizacao);
	dao.save(parametroValorizacao);
  }


  /**
   * A new record is rejected when another record has the same company, phase and `cdOrdem`. For
   * example, with company 1, phase 3, order 2 already saved, a new 1/3/2 throws. Needs `empresa`
   * and `faseValorizacao` set, since their ids are read unconditionally.
   */
  private void verificaUnicidadeOrdem(ParametroValorizacao parametroValorizacao) throws BusinessRuleException, PersistenceMechanismException {
		
		// Records that already have an id are not checked, so editing one never fails here.
		if (parametroValorizacao.getIdParametroValorizacao()==null){
			StringBuffer hql = new StringBuffer();
			List<Object> params = new ArrayList<Object>();

			hql.append("select pava from ParametroValorizacao as pava ");
			hql.append("where pava.empresa.cdEmpresa = ? ");
			params.add(parametroValorizacao.getEmpresa().getCdEmpresa());
			hql.append("  and pava.faseValorizacao.idFaseValorizacao = ? ");
			params.add(parametroValorizacao.getFaseValorizacao().getIdFaseValorizacao());
			hql.append("  and pava.cdOrdem = ? ");
			params.add(parametroValorizacao.getCdOrdem());

			List<ParametroValorizacao> result = (List<ParametroValorizacao>)dao.query(hql.toString(),params.toArray());

			if ((result!=null)&&(result.size()>0)) {
				throw new BusinessRuleException("Sugestao com esta Fase e Ordem ja informada. Utilizar outra !");
			};

		}
	}
  

  /**
   * Same pattern as the order check, but the clash is on the characteristic id within the same
   * company and phase. `caracteristica` must be set.
   */
  private void verificaUnicidade(ParametroValorizacao parametroValorizacao) throws BusinessRuleException, PersistenceMechanismException {
		
		if (parametroValorizacao.getIdParametroValorizacao()==null){
			StringBuffer hql = new StringBuffer();
			List<Object> params = new ArrayList<Object>();

			hql.append("select pava from ParametroValorizacao as pava ");
			hql.append("where pava.empresa.cdEmpresa = ? ");
			params.add(parametroValorizacao.getEmpresa().getCdEmpresa());
			hql.append("  and pava.faseValorizacao.idFaseValorizacao = ? ");
			params.add(parametroValorizacao.getFaseValorizacao().getIdFaseValorizacao());
			hql.append("  and pava.caracteristica.idCaracteristica = ? ");
			params.add(parametroValorizacao.getCaracteristica().getIdCaracteristica());

			List<ParametroValorizacao> result = (List<ParametroValorizacao>)dao.query(hql.toString(),params.toArray());

			if ((result!=null)&&(result.size()>0)) {
				throw new BusinessRuleException("Sugestao com esta Fase e Caracteristica ja informada. Utilizar outra !");
			};

		}
	}
}
