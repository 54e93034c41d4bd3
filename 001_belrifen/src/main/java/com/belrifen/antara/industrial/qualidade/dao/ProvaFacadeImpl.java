/*
 * Implements ProvaFacade over the shared DaoManager. get loads a Prova and initializes its
 * company, test type, employee, detail types and the associations of each linked production order.
 * save first rejects a new Prova whose code already exists in the same company. queryByExample
 * builds HQL from the example plus user and date conditions and orders the results by company,
 * newest date first, then code.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.qualidade.domain.Prova;
import com.belrifen.antara.industrial.qualidade.domain.ProvaDetalhe;
import com.belrifen.antara.industrial.qualidade.domain.ProvaOp;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ProvaFacadeImpl implements ProvaFacade {
	
	@Resource
	protected DaoManager dao;

	@Override
	public Prova get(Integer id) throws AntaraException {
		Prova prova = dao.get(Prova.class, id);
		initializeProva(prova);
		
		return prova;
	}
	
	@Override
	public void save(Prova prova) {
		verificaUnicidade(prova);
		dao.save(prova);
	}
	
	@Override
	public List<Prova> queryByExample(Prova example, LocalDate dtInicial, LocalDate dtFinal, Integer idUsuarioAntara) throws AntaraException {

		// Positional parameters must be added in the same order as their ? markers: createWhere's
		// own values first, then the user id, then the dates.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select prov ");
		hql.append("from Prova as prov ");
		// UsuarioTipoTeste is joined only through the conditions below, which keep proofs whose
		// test type is linked to the given user.
		hql.append("    ,UsuarioTipoTeste as ustt ");
		hql.append("inner join prov.empresa as empr ");
		hql.append("inner join fetch prov.funcionario as func ");
		hql.append("inner join fetch prov.tipoTeste as tite ");
		hql.append(dao.createWhere(Prova.class, example, "prov", params));
		hql.append("  and ustt.tipoTeste = tite ");
		hql.append("  and ustt.usuarioAntara.idUsuario = ? ");
		params.add(idUsuarioAntara);
		
		// Both dates give an inclusive range. A single date matches only proofs on exactly that
		// day, whichever end was given. With neither date, no date condition is added.
		if (dtInicial!= null && dtFinal != null){
			hql.append(" and prov.dtProva between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		} else if (dtInicial!= null && dtFinal == null) {
			hql.append(" and prov.dtProva = ? ");
			params.add(dtInicial);
		} else if (dtInicial== null && dtFinal != null) {
			hql.append(" and prov.dtProva = ? ");
			params.add(dtFinal);
		}
		
		hql.append(" order by empr.cdEmpresa, prov.dtProva DESC, prov.cdProva ASC ");
		
		List<Prova> result = dao.query(hql.toString(), params.toArray());
		
		// Test type and employee are initialized for each result so they can be read after the
		// query.
		for (Prova prova : result) {
			dao.initialize(prova.getTipoTeste());
			dao.initialize(prova.getFuncionario());
		}
		
		return result;
	}
	
	private void initializeProva(Prova prova) {
		
		dao.initialize(prova.getEmpresa());
		dao.initialize(prova.getTipoTeste());
		dao.initialize(prova.getFuncionario());
		
		if(CollectionsUtil.isNotEmpty(prova.getProvasDetalhes())){
			for (ProvaDetalhe provaDetalhe: prova.getProvasDetalhes()) {
				dao.initialize(provaDetalhe.getTipoTesteDetalhe());
			}
		}
		
		if(CollectionsUtil.isNotEmpty(prova.getProvasOps())){
			for (ProvaOp provaOp: prova.getProvasOps()) {
				// Each linked production order has eight of its associations initialized.
				dao.initialize(provaOp.getOrdemProducao().getEmpresa());
				dao.initialize(provaOp.getOrdemProducao().getTipoOrdemProducao());
				dao.initialize(provaOp.getOrdemProducao().getLetraAno());
				dao.initialize(provaOp.getOrdemProducao().getArtigo());
				dao.initialize(provaOp.getOrdemProducao().getCor());
				dao.initialize(provaOp.getOrdemProducao().getUnidadeMedida());
				dao.initialize(provaOp.getOrdemProducao().getUnidadeMedidaGer());
				dao.initialize(provaOp.getOrdemProducao().getAnimalBase());
				
			}
		}
	}


	@Override
	public void delete(Prova prova) {
		dao.delete(prova);
	}
	
	/**
	 * Runs only for an unsaved Prova, that is one with a null id; an existing one is not checked.
	 * If any Prova has the same code and company code, BusinessRuleException is thrown with
	 * MSG_CODIGO_JA_CADASTRADO, so save never reaches dao.save.
	 */
	private void verificaUnicidade(Prova prova) throws AntaraException{
		
		if (prova.getIdProva() == null) {
			
			HQLBuilder hql = new HQLBuilder();
			
			hql.append("select prov ");
			hql.append("from Prova as prov ");
			hql.append("where prov.cdProva = :cdProva ", prova.getCdProva());
			hql.append("  and prov.empresa.cdEmpresa = :cdEmpresa ", prova.getEmpresa().getCdEmpresa());
	
			List<Prova> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
			
			if (CollectionsUtil.isNotEmpty(result)) {
				throw new BusinessRuleException(DefaultMessages.get("MSG_CODIGO_JA_CADASTRADO"));
			}
		}
	}
}
