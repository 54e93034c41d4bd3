/*
 * Persists and queries accessory characteristics through the injected DaoManager and enforces the
 * rules checked before saving or deleting them. Reads through load and queryByExample pass each
 * bean and every one of its details to dao.initialize before returning. The valida methods each
 * run a Hibernate row-count criteria and throw a BusinessRuleException carrying an i18n message
 * key when a conflicting or referencing row exists; they return normally only when no such row is
 * found. getNextCdCaracteristicaAcessorio supplies the next code from the current maximum.
 */
package com.belrifen.antara.venda.pedido.analise.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAcessorioGrupoProduto;
import com.belrifen.antara.venda.pedido.analise.domain.DetalheAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaAcessorio;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class AcessorioDAO{

	@Resource
	private DaoManager dao;
	
	public void save(CaracteristicaAcessorio caracteristicaAcessorio){
		dao.save(caracteristicaAcessorio);
	}
	
	public void delete(CaracteristicaAcessorio caracteristicaAcessorio){
		dao.delete(caracteristicaAcessorio);
	}	
	
	public CaracteristicaAcessorio get(Integer idCaracteristicaAcessorio){
		return dao.get(CaracteristicaAcessorio.class, idCaracteristicaAcessorio);
	}
	
	/**
	 * Uses only the id of the given bean for the lookup, then initializes the loaded bean and its
	 * details; the returned instance is the one to use.
	 */
	public CaracteristicaAcessorio load(CaracteristicaAcessorio caracteristicaAcessorio){
		CaracteristicaAcessorio bean = dao.load(CaracteristicaAcessorio.class, caracteristicaAcessorio.getIdCaracteristicaAcessorio());
		initialize(bean);
		return bean;		
	}

	/**
	 * Each result goes through initialize, so the list comes back with every characteristic and
	 * its details already passed to dao.initialize.
	 */
	@SuppressWarnings("unchecked")
	public List<CaracteristicaAcessorio> queryByExample(CaracteristicaAcessorio example) {
		List<CaracteristicaAcessorio> caraceetisticas = (List<CaracteristicaAcessorio>) dao.queryByExample(CaracteristicaAcessorio.class, example);
		for (CaracteristicaAcessorio o : caraceetisticas) {
			initialize(o);
		}
		return caraceetisticas;
	}	
	
	
	/**
	 * Counts other records that already use the same code; excluding its own id lets an edited
	 * record keep its code. A new record with a null id is checked against all records.
	 */
	public void validaCodigoExistente(CaracteristicaAcessorio caracteristicaAcessorio){
		
		DetachedCriteria criteria = DetachedCriteria.forClass(CaracteristicaAcessorio.class);
		
		/*Codigo igual ao informado*/
		criteria.add(Restrictions.eq("cdCaracteristicaAcessorio",caracteristicaAcessorio.getCdCaracteristicaAcessorio()));
		
		/*Id diferente do informado*/
		if (caracteristicaAcessorio.getIdCaracteristicaAcessorio() != null){
			criteria.add(Restrictions.ne("id",caracteristicaAcessorio.getIdCaracteristicaAcessorio()));
		}
		
		criteria.setProjection(Projections.rowCount());
		
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		
		// Any other row with the same code, e.g. a count of 1, rejects the record with
		// MSG_CODIGO_JA_CADASTRADO.
		if (count.intValue() > 0){
            throw new BusinessRuleException(I18nMessage.create()
            		.concatI18n("MSG_CODIGO_JA_CADASTRADO")
            		.end().getResult());
		}
		
	}
	
	/**
	 * Rejects removal of a detail while any critical-analysis accessory item still points at it by
	 * id.
	 */
	public void validaDetalheUtilizado(DetalheAcessorio detalhe){
		
		DetachedCriteria criteria = DetachedCriteria.forClass(ItemAnaliseCriticaAcessorio.class);
		criteria.add(Restrictions.eq("detalheAcessorio.id",detalhe.getIdDetalheAcessorio()));
		
		criteria.setProjection(Projections.rowCount());
		
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		
		if (count.intValue() > 0){
            throw new BusinessRuleException(I18nMessage.create()
            		.concatI18n("REGISTRO_JA_ESTA_SENDO_UTILIZADO")
            		.end().getResult());
		}		
	}
	
	/**
	 * Takes the highest existing code and adds one, e.g. a maximum of 41 gives 42; with no rows
	 * the max projection yields null and the first code is 1.
	 */
	public Integer getNextCdCaracteristicaAcessorio(){
		
		DetachedCriteria criteria = DetachedCriteria.forClass(CaracteristicaAcessorio.class);
		criteria.setProjection(Projections.max("cdCaracteristicaAcessorio"));
		
		Number max = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		
		return (max==null?1:max.intValue()+1);
		
	}	
	
	/**
	 * Checks links to product groups first, then each detail in turn via validaDetalheUtilizado;
	 * the first reference found throws, so later details are not checked.
	 */
	public void validaCaracteristicaUtilizada(CaracteristicaAcessorio caracteristicaAcessorio){
		
		DetachedCriteria criteria = DetachedCriteria.forClass(CaracteristicaAcessorioGrupoProduto.class);
		criteria.add(Restrictions.eq("caracteristicaAcessorio.id",caracteristicaAcessorio.getIdCaracteristicaAcessorio()));
		
		criteria.setProjection(Projections.rowCount());
		
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		
		if (count.intValue() > 0){
            throw new BusinessRuleException(I18nMessage.create()
            		.concatI18n("REGISTRO_JA_ESTA_SENDO_UTILIZADO")
            		.end().getResult());
		}
		
		for(DetalheAcessorio detalhe:	caracteristicaAcessorio.getDetalhesAcessorios()){		
			validaDetalheUtilizado(detalhe);
		}
	}	
	
	/**
	 * Initializes the bean before reading its details collection, then each detail; a bean with no
	 * details only gets the first call.
	 */
	private void initialize(CaracteristicaAcessorio bean){
		dao.initialize(bean);
		for(DetalheAcessorio detalhe:	bean.getDetalhesAcessorios()){
			dao.initialize(detalhe);
		}		
	}		
	
}
