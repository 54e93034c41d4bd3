/*
 * Hibernate-backed store for card sales. save opens each linked receivable title through the
 * abertura service, then gives each sale without an id the next id and persists it. The read
 * methods build HQL or detached criteria on the alias veca and pass the results through the
 * inherited query and unique-result helpers.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.financeiro.receber.TituloReceberAberturaService;
import com.belrifen.antara.financeiro.receber.domain.VendaCartao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@SuppressWarnings("unchecked")
@AntaraService
public class VendaCartaoDAOImpl extends HibernateDaoManager implements VendaCartaoDAO {

	@Resource
	private TituloReceberAberturaService aberturaService;
	
	@AntaraTransactional
	public void save(List<VendaCartao> cartoes){
		for (VendaCartao cartao : cartoes) {
			
			if (cartao.getTituloReceber() != null ){
				aberturaService.abertura(cartao.getTituloReceber(), cartao.getEmpresa());
			}
			// The id comes from getNextId, which is queried once for each sale that lacks one,
			// after any title opening.
			if (cartao.getIdVendaCartao() == null) {
				cartao.setIdVendaCartao(getNextId());
			}
			save(cartao);
		}
	}
	
	@Override
	public List<VendaCartao> findAllSemTitulo() {
		StringBuffer hql = new StringBuffer();
		// The 1=1 lets every further condition start with "and".
		hql.append(" from VendaCartao veca where 1=1 ");
		hql.append(" and  veca.tituloReceber is null ");
		
		return  initialize( query(hql.toString()));
		
	}

	@Override
	public VendaCartao get(Integer id) {
		DetachedCriteria criteria = DetachedCriteria.forClass(VendaCartao.class, "veca");
		
		criteria.add(Restrictions.eq("veca.idVendaCartao", id));
		
		return (VendaCartao) uniqueResultByDetachedCriteria(criteria);
	}

	@Override
	public Integer getNextId() {
		DetachedCriteria criteria = DetachedCriteria.forClass(VendaCartao.class, "veca");
		criteria.setProjection(Projections.max("veca.idVendaCartao"));
	 
		Integer result = (Integer) uniqueResultByDetachedCriteria(criteria);
		// Max existing id plus one, or 1 on an empty table; for example, a max of 41 gives 42.
		return  result == null ? 1 : result + 1;
	}

	@Override
	public boolean isIdValid(Integer id) {
		DetachedCriteria criteria = DetachedCriteria.forClass(VendaCartao.class, "veca");
		criteria.add(Restrictions.eq("veca.idVendaCartao", id));
		criteria.setProjection(Projections.count("veca.idVendaCartao"));
		Integer result = (Integer) uniqueResultByDetachedCriteria(criteria);
		// True only when no row has this id, that is, when the count is null or zero.
		return result == null || result <=  0; 
	}
	
	private List<VendaCartao> initialize(List<VendaCartao> list) {
		
		if (list != null) {
			for (VendaCartao cartao : list) {
				// getPessoaAdministradoraCartao() must be non-null here or the loop throws
				// NullPointerException; the other associations are passed to the inherited
				// initialize as they are.
				initialize(cartao.getPessoaAdministradoraCartao().getPessoa());
				initialize(cartao.getRepresentante());
				initialize(cartao.getEmpresa());
				initialize(cartao.getIndiceEconomico());
				initialize(cartao.getTituloReceber());
			}
		}
			
		return list;
	}

}
