/*
 * Loads, queries, saves and deletes scales (Balanca) through the DAO inherited from BOTemplate.
 * Each scale returned by get or by the user lookup has its associations initialized through the
 * DAO.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

@AntaraService("BalancaBO")	
public class BalancaBO extends BOTemplate {

	public Balanca get(Integer id) throws AntaraException {
		Balanca balanca = this.dao.get(Balanca.class, id);
		if (balanca != null) {
			initializeBalanca(balanca);
		}
		return balanca;
	}

	private void initializeBalanca(Balanca balanca) {
		this.dao.initialize(balanca.getMaquina());
		this.dao.initialize(balanca.getEstruturaGerencial());
		
		// The structure's type is reached only through the structure, so it is initialized only
		// when the structure is present.
		if (balanca.getEstruturaGerencial() != null) {
			this.dao.initialize(balanca.getEstruturaGerencial().getTipoEstrutura());
		}
		
		this.dao.initialize(balanca.getEmpresa());
		this.dao.initialize(balanca.getUnidadeMedida());
	}
	
	public List<Balanca> queryBalancasByExample(Balanca example) {
		// Matching by example is left to the DAO, and these results are returned without
		// initializing their associations.
		List<Balanca> balancas = this.dao.queryByExample(Balanca.class, example);
		return balancas;
	}
	
	public List<Balanca> getBalancasVinculadasAoUsuario(Integer idUsuario) {
		StringBuilder hql = new StringBuilder();
		// The distinct keyword keeps a scale that is linked to the user by several UsuarioBalanca
		// rows from appearing more than once.
		hql.append("select distinct bala from UsuarioBalanca as usba inner join usba.balanca as bala where usba.usuarioAntara.idUsuario = ? ");
		
		List<Balanca> balancas = this.dao.query(hql.toString(), idUsuario);
		for (Balanca balanca : balancas) {
			initializeBalanca(balanca);
		}
		
		return balancas;
	}
	

	@AntaraTransactional
	public void save(Balanca balanca) {
		this.dao.save(balanca);
		
	}

	public void delete(Balanca balanca) {
		this.dao.delete(balanca);
		
	}
	
	
	
}
