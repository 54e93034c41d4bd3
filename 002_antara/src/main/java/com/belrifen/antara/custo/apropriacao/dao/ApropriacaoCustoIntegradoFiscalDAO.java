/*
 * Saves and deletes cost appropriation records through the injected DaoManager, and finds or
 * bulk-deletes the records that belong to a given generator. Both generator methods reach the
 * generator from a record through its configuration instance using inner joins, and bind the
 * generator id as the only positional parameter.
 */
package com.belrifen.antara.custo.apropriacao.dao;

import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ApropriacaoCustoIntegradoFiscalDAO {
	
	@Resource
	private DaoManager dao;
	
	public void save(ApropriacaoCustoIntegradoFiscal apropriacao) {
		dao.save(apropriacao);
	}
	
	public void deleteApropriacoes(GeradorCustoIntegradoFiscal gerador) {
		StringBuffer hql = new StringBuffer();
		// Matching ids are chosen in a subquery, which keeps the joins out of the delete statement
		// itself.
		hql.append("delete from ApropriacaoCustoIntegradoFiscal where id in ( ");
		hql.append("\tselect acif.idApropriacaoCustoIntegradoFiscal from ApropriacaoCustoIntegradoFiscal acif ");
		hql.append("\tinner join acif.instanciaConfiguracaoCustoIntegradoFiscal inco ");
		hql.append("\tinner join inco.geradorCustoIntegradoFiscal gera ");
		hql.append("\twhere gera.idGeradorCustoIntegradoFiscal = ? ");
		hql.append("\t) ");
		dao.delete(hql.toString(), new Object[] {gerador.getIdGeradorCustoIntegradoFiscal() });
		// The flush sends pending session changes to the database right after the bulk delete.
		dao.flush();
	}
	
	public void delete(ApropriacaoCustoIntegradoFiscal apropriacao) {
		dao.delete(apropriacao);
	}
	
	@SuppressWarnings("unchecked")
	public List<ApropriacaoCustoIntegradoFiscal> queryApropriacoesFromGerador(GeradorCustoIntegradoFiscal gerador) {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select acif ");
		hql.append("from ApropriacaoCustoIntegradoFiscal acif ");
		hql.append("inner join acif.instanciaConfiguracaoCustoIntegradoFiscal iccf ");
		hql.append("inner join iccf.geradorCustoIntegradoFiscal gcif ");
		hql.append("where gcif.idGeradorCustoIntegradoFiscal = ? ");
		
		List<ApropriacaoCustoIntegradoFiscal> result =
			dao.query(hql.toString(), new Object[] { gerador.getIdGeradorCustoIntegradoFiscal() });
			
		return result;
	}
}
