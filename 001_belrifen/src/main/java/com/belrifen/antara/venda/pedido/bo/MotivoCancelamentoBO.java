/*
 * Loads, lists and saves cancellation reasons. Before each save, the code is checked to be unused
 * by any other record, and a BusinessRuleException is thrown otherwise. Listing orders the results
 * by code.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.venda.pedido.domain.MotivoCancelamento;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw BOTemplate type, so each method names the entity class explicitly.
 */
public class MotivoCancelamentoBO extends BOTemplate {

	public MotivoCancelamento get(Integer id) throws AntaraException {
		MotivoCancelamento result = dao.load(MotivoCancelamento.class, id);

		return result;
	}

	public List<MotivoCancelamento> queryByExample(MotivoCancelamento example) throws AntaraException {		
		return dao.queryByExample(MotivoCancelamento.class, example, new String[] {"cdMotivoCancelamento"});
	}

	public void save(MotivoCancelamento motivoCancelamento) throws AntaraException {
				
		// The check runs before the save, so a duplicate code aborts before anything is written.
		verificaUnicidade(motivoCancelamento);
		
		dao.save(motivoCancelamento);
                
	}
        
        private void verificaUnicidade(MotivoCancelamento motivoCancelamento) throws AntaraException {
            
            // New records are checked against all records; an existing record is checked
            // against every other record, so a changed code is checked too.
            
            StringBuffer hql = new StringBuffer();
            
            // Holds the positional parameters in the same order as the placeholders they fill.
            ArrayList<Object> params = new ArrayList<Object>();

            hql.append("select moca from MotivoCancelamento as moca ");
            hql.append("where moca.cdMotivoCancelamento = ? ");

            params.add(motivoCancelamento.getCdMotivoCancelamento());

            if (motivoCancelamento.getIdMotivoCancelamento() != null) {
                hql.append("and moca.idMotivoCancelamento <> ? ");
                params.add(motivoCancelamento.getIdMotivoCancelamento());
            }

            List<MotivoCancelamento> result = dao.query(hql.toString(), params.toArray());                                    
            
            // Any match at all is rejected, and the flag passed with the message key is handed on
            // unchanged.
            if (result != null && result.size() > 0) {
                throw new BusinessRuleException("MOTIVO_CANCELAMENTO_JA_INFORMADO", true);
            }
        }

}
