/*
 * Service for payment conditions (CondicaoPagamento) and their installments
 * (ParcelaCondicaoPagto), built on BOTemplate. Loads and example queries initialize the
 * installment collection before returning. save runs in a required transaction and is marked as an
 * integration point. It rejects a new record whose id already exists, checks that the installment
 * percentages add up to 100, and deletes and flushes orphaned installments before saving the
 * parent. Other methods run HQL for a flat report of conditions joined to their installments, the
 * next free id, and an installment count.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.CondicaoPagamentoRepView;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Propagation;

public class CondicaoPagamentoBO extends BOTemplate< CondicaoPagamento >{



	public CondicaoPagamento load(Integer id) throws AntaraException {
		CondicaoPagamento result = dao.load(CondicaoPagamento.class,id);
		// The result is used without a null check, so the id must exist.
		dao.initialize(result.getParcelasCondicoesPagtos());
		return result;
	}
	
	public CondicaoPagamento get(Integer id) throws AntaraException {
		CondicaoPagamento result = dao.get(CondicaoPagamento.class,id);
		// get may return null, so the collection is initialized only for a record that was found.
		if(result != null){
			dao.initialize(result.getParcelasCondicoesPagtos());
		}
		return result;
	}
	
	@Override
	public List<CondicaoPagamento> queryByExample(CondicaoPagamento example) throws AntaraException {
		List<CondicaoPagamento> result = dao.queryByExample(CondicaoPagamento.class,example);
		for(CondicaoPagamento condicaoPagamento : result){
			dao.initialize(condicaoPagamento.getParcelasCondicoesPagtos());
		}
		return result;
	}

	  public List<CondicaoPagamentoRepView> reportQuery( CondicaoPagamento condicaoPagamento ) throws AntaraException {

		   Map<String,Object> parameters = new HashMap<String,Object>();
	       StringBuffer hql = new StringBuffer();
	       hql.append("select copa.nmCondicaoPagamento as nmCondicaoPagamento ");
	       hql.append("      ,copa.nrPrazoMedio as nrPrazoMedio ");
	       hql.append("      ,copa.peJuroPrazo as peJuroPrazo ");
	       hql.append("      ,copa.dmSituacao as dmSituacao ");
	       hql.append("      ,pacp.sqParcela as sqParcela ");
	       hql.append("      ,pacp.nrPrazo as nrPrazo ");
	       hql.append("      ,pacp.peParcela as peParcela ");
	       hql.append("      ,pacp.dmTipoParcela as dmTipoParcela ");		   
           hql.append("from ParcelaCondicaoPagto as pacp "); 
           hql.append("inner join pacp.condicaoPagamento as copa "); 
	       // createWhereNamed turns the example's set fields into conditions on alias copa and
	       // puts their values into parameters by name.
	       hql.append(dao.createWhereNamed(CondicaoPagamento.class, condicaoPagamento, "copa",parameters));
	       // Sorting by name and then sqParcela keeps each condition's installments together and
	       // in sequence in the report rows.
	       hql.append(" order by copa.nmCondicaoPagamento, pacp.sqParcela ");
	       return dao.namedQuery(CondicaoPagamentoRepView.class, hql.toString(), parameters);
	   }

	  public Integer getNovoNumeroCondicaoPagamento() throws AntaraException {

		  	StringBuffer hql = new StringBuffer();
		  	hql.append("select max(condicaoPagamento.idCondicaoPagamento) from CondicaoPagamento as condicaoPagamento");

		  	// max over an empty table yields null, which gives 1. Otherwise the result is max plus
		  	// one, so a highest id of 41 gives 42.
		  	Object result = dao.uniqueResult(hql.toString());
		  	if (result != null)
		  		  return new Integer(((Integer)result).intValue() + 1);
		  	else
		  		  return new Integer(1);
	    }

	  public Integer getQtParcelasCondicaoPagamento(Integer idCondicaoPagamento) throws AntaraException {

		  	StringBuffer hql = new StringBuffer();
		  	hql.append("select count(paco.idParcelaCondicaoPagto) ");
		  	hql.append("from CondicaoPagamento as copa ");
		  	hql.append("inner join copa.parcelasCondicoesPagtos as paco ");
		  	hql.append("where copa.idCondicaoPagamento = ? ");

		  	// count comes back as a Long and is narrowed to Integer. A null result falls back to
		  	// 1.
		  	Object result = dao.uniqueResult(hql.toString(),idCondicaoPagamento);
		  	if (result != null)
		  		  return new Integer(((Long)result).intValue());
		  	else
		  		  return new Integer(1);
	    }	  
	  
	  @Override
	  @IntegrationPoint(value = "CondicaoPagamentoBO", methodAlias = "save")
	  @AntaraTransactional(propagation=Propagation.REQUIRED)
	  public CondicaoPagamento save(CondicaoPagamento condicaoPagamento) throws AntaraException {
		  
		  // The duplicate check runs only when dataStamp is null. In that case an existing row
		  // with the same id throws MSG_REGISTRO_JA_EXISTENTE.
		  if((condicaoPagamento.getDataStamp() == null) && jaExisteRegistroComMesmoId(condicaoPagamento.getIdCondicaoPagamento())){
			  throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		  }
		  
		  // Validation runs before any write. Orphaned installments are deleted and flushed so
		  // those deletes reach the database before the parent and its current installments are
		  // saved.
		  validaParcelas(condicaoPagamento);
	      dao.deleteOrphansFirst(condicaoPagamento);
	      dao.flush();
		  dao.save(condicaoPagamento);
		  return condicaoPagamento;
	  }

    private void validaParcelas(CondicaoPagamento condicaoPagamento) {

        Double percentualTotal = 0d;

        for(ParcelaCondicaoPagto parcelaCondicaoPagto : condicaoPagamento.getParcelasCondicoesPagtos()){
            percentualTotal = DecimalUtil.somar(4,percentualTotal,parcelaCondicaoPagto.getPeParcela());
        }

        // A total other than 100 throws MSG_VALOR_DEVE_FECHAR_100. For example, 30+30+30 = 90
        // fails and 30+30+40 passes. An empty installment list totals 0 and also fails.
        if(DecimalUtil.isValorDiferente(percentualTotal,new Double(100),new Double(0))){
            throw new BusinessRuntimeException("MSG_VALOR_DEVE_FECHAR_100",true);
        }
    }

    @Override
    @AntaraTransactional
	@IntegrationPoint(value = "CondicaoPagamentoBO", methodAlias = "delete")
	public void delete(CondicaoPagamento condicaoPagamento) throws AntaraException {
		dao.delete(condicaoPagamento);
	    // Flushing here sends the delete to the database inside this call, so constraint failures
	    // surface from it.
	    dao.flush();
	}


	public boolean jaExisteRegistroComMesmoId(Integer idCondicaoPagamento){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(*) as count ")
		   .append(" from CondicaoPagamento cp ")
		   .append(" where cp.idCondicaoPagamento = ? ");
		params.add(idCondicaoPagamento);
		
		Long result = (Long)dao.uniqueResult(hql.toString(), params.toArray());
		// A null or zero count means the id is not in use.
		return (result != null) && (result.longValue() > 0);
	}		
}
