/*
 * Stores and reads physical-test records for production orders and, after each read, loads the
 * test group, order, operation and characteristic-detail associations that callers use outside the
 * session. getByHql and findByIdGrupoOpTesteFisico hand every row to initialize. initialize in
 * turn uses initializeOp for both order references, which uses initializeDetalhes for each
 * characteristic's per-company details, and then uses initializeAfericoes for the measurements.
 * query and findOpTesteFisicoPendenteOrdemProducao return rows without this loading.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OpTesteFisicoDAO {
	
	@Resource
	private DaoManager dao;
	
	public void save( OpTesteFisico bean ) {
		dao.save(bean);
	}
	
	public void delete( OpTesteFisico bean ) {
		dao.delete(bean);
	}
	
	public List<OpTesteFisico> query( OpTesteFisico bean ){
		// Example-based filtering, with rows in ascending id order, meaning creation order.
		return dao.queryByExample(OpTesteFisico.class, bean, new String []{"idOpTesteFisico ASC"});
	}
	
	public OpTesteFisico load( Integer id ) {
		OpTesteFisico load = dao.load(OpTesteFisico.class, id);
		initialize(load);
		return load;
	}
	
	public List<OpTesteFisico> getByHql(final OpTesteFisico obj, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		// The test date is always cleared from the example, so the only date filter is the one
		// built from dtInicial and dtFinal. The caller's object is changed in place.
		obj.setDtTeste(null);
		List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select optf ");
        hql.append("from OpTesteFisico as optf ");
        hql.append("inner join optf.grupoOpTesteFisico as gotf ");
        hql.append("inner join gotf.empresa as empr ");
        // Joins through the test group to its company. A test without a group therefore drops out
        // of the result because of the inner join.
        hql.append( dao.createWhere(OpTesteFisico.class, obj, "optf", params) );

        if ( dtInicial != null && dtFinal != null ){
            hql.append( " and optf.dtTeste between ? and ? " );
            params.add(dtInicial); params.add(dtFinal);
        }
        else if ( dtInicial != null && dtFinal == null ){
            hql.append( " and optf.dtTeste = ? " );
            params.add(dtInicial);
        }
        else if ( dtInicial == null && dtFinal != null ){
            hql.append( " and optf.dtTeste = ? " );
            params.add(dtFinal);
        }

        // No order by is appended, so the row order is whatever the database returns.
        List<OpTesteFisico> result = dao.query(hql.toString(),params.toArray() );

        for(OpTesteFisico bean: result){

            initialize(bean);
        }
        return result;
	}
	
	/**
	 * Requires a test group, test, order and group order, since they are dereferenced unchecked.
	 * The group's operational step is optional and is guarded below.
	 */
	private void initialize (OpTesteFisico obj) {
		dao.initialize(obj.getGrupoOpTesteFisico().getGrupoTeste());
		dao.initialize(obj.getTesteFisico());
		dao.initialize(obj.getFuncionario());
		
		initializeOp(obj.getOrdemProducao());
		initializeOp(obj.getGrupoOpTesteFisico().getOrdemProducao());
		dao.initialize(obj.getGrupoOpTesteFisico().getOpOperacional());
		if(obj.getGrupoOpTesteFisico().getOpOperacional() != null) {
			dao.initialize(obj.getGrupoOpTesteFisico().getOpOperacional().getOperacao());
			// Loads the company of every company link on the operation. The operation itself must
			// therefore exist whenever an operational step does.
			for(OperacaoEmpresa opem : obj.getGrupoOpTesteFisico().getOpOperacional().getOperacao().getOperacoesEmpresas()) {
				dao.initialize(opem.getEmpresa());
			}
		}
		initializeAfericoes(obj);
	}

	private void initializeAfericoes(OpTesteFisico obj) {
		dao.initialize(obj.getAfericoes());
		if (CollectionsUtil.isNotEmpty(obj.getAfericoes())) {
			// Each measurement's variables are loaded only after the measurement list itself is
			// loaded, so the iteration does not fail on a lazy collection.
			obj.getAfericoes().forEach(afericao -> dao.initialize(afericao.getVariaveis()));
		}
	}

	private void initializeOp(OrdemProducao ordemProducao) {
		dao.initialize(ordemProducao.getCliente());
		dao.initialize(ordemProducao.getEmpresa());
		dao.initialize(ordemProducao.getTipoOrdemProducao());
		dao.initialize(ordemProducao.getLetraAno());
		dao.initialize(ordemProducao.getAnimalBase());

		// animalBase, artigo and cor must be non-null because only their detail lists are checked.
		// The two thickness references may be absent and are checked in full.
		if (ordemProducao.getAnimalBase().getDetalhesEmpresas() != null) {
			initializeDetalhes(ordemProducao.getAnimalBase().getDetalhesEmpresas());
		}

		dao.initialize(ordemProducao.getArtigo());
		if (ordemProducao.getArtigo().getDetalhesEmpresas() != null) {
			initializeDetalhes(ordemProducao.getArtigo().getDetalhesEmpresas());
		}

		dao.initialize(ordemProducao.getCor());
		if (ordemProducao.getCor().getDetalhesEmpresas() != null) {
			initializeDetalhes(ordemProducao.getCor().getDetalhesEmpresas());
		}

		dao.initialize(ordemProducao.getEspessuraSemi());
		if (ordemProducao.getEspessuraSemi() != null && ordemProducao.getEspessuraSemi().getDetalhesEmpresas() != null) {
			initializeDetalhes(ordemProducao.getEspessuraSemi().getDetalhesEmpresas());
		}

		dao.initialize(ordemProducao.getEspessuraFinal());
		if (ordemProducao.getEspessuraFinal() != null && ordemProducao.getEspessuraFinal().getDetalhesEmpresas() != null) {
			initializeDetalhes(ordemProducao.getEspessuraFinal().getDetalhesEmpresas());
		}
	}

	/**
	 * For each company detail it loads the company, then the characteristic detail if present,
	 * then that detail's parent if present. Only one parent level is loaded.
	 */
	private void initializeDetalhes(List<DetalheCaracteristicaEmpresa> list) {
		for (DetalheCaracteristicaEmpresa detalheEmpresa : list) {
			dao.initialize(detalheEmpresa.getEmpresa());
			if (detalheEmpresa.getDetalheCaracteristica() != null) {
				dao.initialize(detalheEmpresa.getDetalheCaracteristica());
				if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
					dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
				}
			}
		}
	}

	public List<OpTesteFisico> findByIdGrupoOpTesteFisico (Integer idGrupoOpTesteFisico) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select optf ");
		hql.append("from OpTesteFisico as optf ");
		// The fetch join loads the group in the same query. initialize then only has to load what
		// hangs beneath it.
		hql.append("inner join fetch optf.grupoOpTesteFisico as gotf ");
		hql.append("where gotf.idGrupoOpTesteFisico = :idGrupoOpTesteFisicoParam", idGrupoOpTesteFisico);
 
		List<OpTesteFisico> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
 
		result.forEach(opTesteFisico -> initialize(opTesteFisico));
 
		return result;
	}
	
	public List<OpTesteFisico> findOpTesteFisicoPendenteOrdemProducao(OrdemProducao ordemProducao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT optf ");
		hql.append(" \tFROM OpTesteFisico optf ");
		hql.append(" \t\tINNER JOIN optf.grupoOpTesteFisico gotf ");
		hql.append(" \t\tINNER JOIN optf.ordemProducao orpr ");
		// Only tests whose group is still awaiting approval are returned, restricted by the named
		// parameters to the given production order's id.
		hql.append(" WHERE gotf.situacao = :situacao ",SituacaoTesteFisico.AGUARDANDO_APROVACAO);
		hql.append(" \tAND orpr.id =:idOrdemProducao ",ordemProducao.getIdOrdemProducao() );
		
		
		// Returned without initialize, so only the test rows themselves are loaded.
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
}
