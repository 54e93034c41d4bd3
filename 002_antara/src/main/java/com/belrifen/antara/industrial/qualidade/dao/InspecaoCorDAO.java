/*
 * Stores color-inspection records and reads them back, either as entities with their related
 * objects loaded or as flat report rows. save persists a record and then hands it to the approval
 * service inside one transaction. load, getByHqlInspecao and getByHqlProducao return entities that
 * go through initialize, which loads the order, article, color, light, operation and machine data
 * the callers read. The two getByHql methods build a query from the non-null fields of an example
 * object and then add date conditions. reportQuery fills InspecaoCorView rows using named
 * parameters taken from an InspecaoCorFilter.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoCor;
import com.belrifen.antara.industrial.qualidade.report.InspecaoCorFilter;
import com.belrifen.antara.industrial.qualidade.report.InspecaoCorView;
import com.belrifen.antara.industrial.qualidade.service.AprovacaoInspecaoManagementService;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class InspecaoCorDAO {
	@Resource
	private DaoManager dao;

	@Resource
	private AprovacaoInspecaoManagementService aprovacaoInspecaoManagementService; 

	@AntaraTransactional
	public void save(InspecaoCor inspecaoCor) {
		// The record is saved before apply runs, so the approval service receives the persisted
		// record, and both steps share the transaction.
		dao.save(inspecaoCor);
		aprovacaoInspecaoManagementService.apply(inspecaoCor);
	}

	public void delete(InspecaoCor inspecaoCor) {
		dao.delete(inspecaoCor);
	}

	public InspecaoCor load(Integer idInspecaoCor) {
		InspecaoCor obj = dao.load(InspecaoCor.class,
				idInspecaoCor);

		// initialize reads ordemProducao, its artigo and animalBase, and maquina without null
		// checks, so a record missing any of these raises a NullPointerException here.
		this.initialize(obj);

		return obj;
	}

	public List<InspecaoCor> getByHqlInspecao(InspecaoCor obj,
			LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		// When a start date is given, the example's dataColeta is cleared so createWhere does not
		// add its own equality on that field next to the date clause below. This changes the
		// caller's object.
		if (dtInicial != null) {
			obj.setDataColeta(null);
		}

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select inco ");
		hql.append("from InspecaoCor as inco ");
		hql.append("inner join inco.empresa as empr ");
		hql.append("inner join inco.opOperacional opop ");
		// The ' and ' clauses appended next rely on createWhere returning a where clause, and on
		// it adding its values to params in placeholder order.
		hql.append(this.dao
				.createWhere(InspecaoCor.class, obj, "inco", params));

		// Keeps only records whose operation type has the quality-inspection flag 'S'.
		// getByHqlProducao runs the same query with 'N'.
		hql.append(" and opop.operacao.tipoOperacao.dmInspecaoQualidade = 'S' ");
		
		// Both dates give an inclusive range, one date gives an exact match on that day, and no
		// date gives no date filter. For example, days A and B bind two parameters in the order A,
		// B to match the placeholders.
		if (dtInicial != null && dtFinal != null) {
			hql.append(" and inco.dataColeta between ? and ? ");

			params.add(dtInicial);
			params.add(dtFinal);
		} else if (dtInicial != null && dtFinal == null) {
			hql.append(" and inco.dataColeta = ? ");

			params.add(dtInicial);
		} else if (dtInicial == null && dtFinal != null) {
			hql.append(" and inco.dataColeta = ? ");

			params.add(dtFinal);
		}

		List<InspecaoCor> result = this.dao.query(hql.toString(),
				params.toArray());

		for (InspecaoCor bean : result) {
			this.initialize(bean);
		}

		return result;
	}

	
	/**
	 * Mirrors getByHqlInspecao step for step except that the operation-type flag must be 'N'.
	 */
	public List<InspecaoCor> getByHqlProducao(InspecaoCor obj,
			LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		if (dtInicial != null) {
			obj.setDataColeta(null);
		}

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select inco ");
		hql.append("from InspecaoCor as inco ");
		hql.append("inner join inco.empresa as empr ");
		hql.append("inner join inco.opOperacional opop ");
		hql.append(this.dao
				.createWhere(InspecaoCor.class, obj, "inco", params));
		
		hql.append(" and opop.operacao.tipoOperacao.dmInspecaoQualidade = 'N' ");
		
		if (dtInicial != null && dtFinal != null) {
			hql.append(" and inco.dataColeta between ? and ? ");

			params.add(dtInicial);
			params.add(dtFinal);
		} else if (dtInicial != null && dtFinal == null) {
			hql.append(" and inco.dataColeta = ? ");

			params.add(dtInicial);
		} else if (dtInicial == null && dtFinal != null) {
			hql.append(" and inco.dataColeta = ? ");

			params.add(dtFinal);
		}

		List<InspecaoCor> result = this.dao.query(hql.toString(),
				params.toArray());

		for (InspecaoCor bean : result) {
			this.initialize(bean);
		}

		return result;
	}

	/**
	 * Loads the related objects that callers read after the query. Cor, luz, opOperacional and the
	 * detail lists are null-checked, but ordemProducao, artigo, animalBase and maquina are not.
	 */
	private void initialize(InspecaoCor obj) {
		this.dao.initialize(obj.getEmpresa());

		this.dao.initialize(obj.getOrdemProducao().getEmpresa());

		this.dao.initialize(obj.getOrdemProducao().getTipoOrdemProducao());
		this.dao.initialize(obj.getOrdemProducao().getLetraAno());

		this.dao.initialize(obj.getOrdemProducao().getAnimalBase());
		if (obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas() != null) {
			this.initializeDetalhes(obj.getOrdemProducao().getAnimalBase()
					.getDetalhesEmpresas());
		}

		this.dao.initialize(obj.getOrdemProducao().getArtigo());

		if (obj.getOrdemProducao().getArtigo().getDetalhesEmpresas() != null) {
			this.initializeDetalhes(obj.getOrdemProducao().getArtigo()
					.getDetalhesEmpresas());
		}

		this.dao.initialize(obj.getOrdemProducao().getCor());

		if (obj.getOrdemProducao().getCor() != null
				&& obj.getOrdemProducao().getCor().getDetalhesEmpresas() != null) {
			this.initializeDetalhes(obj.getOrdemProducao().getCor()
					.getDetalhesEmpresas());
		}

		this.dao.initialize(obj.getLuz());
		if (obj.getLuz() != null
				&& obj.getLuz().getDetalhesEmpresas() != null) {
			this.initializeDetalhes(obj.getLuz().getDetalhesEmpresas());
		}

		this.dao.initialize(obj.getFuncionario());

		this.dao.initialize(obj.getOpOperacional());
		if (obj.getOpOperacional() != null) {
			this.dao.initialize(obj.getOpOperacional().getOperacao());
			// Every company link of the operation is loaded, not only the one for the record's
			// company.
			for (OperacaoEmpresa opem : obj.getOpOperacional().getOperacao()
					.getOperacoesEmpresas()) {
				this.dao.initialize(opem.getEmpresa());
			}
		}

		this.dao.initialize(obj.getMaquina().getSetor());

	}

	/**
	 * For each detail, loads its company and its characteristic, plus that characteristic's parent
	 * one level up, not further.
	 */
	private void initializeDetalhes(List<DetalheCaracteristicaEmpresa> list) {
		for (DetalheCaracteristicaEmpresa detalheEmpresa : list) {
			this.dao.initialize(detalheEmpresa.getEmpresa());
			if (detalheEmpresa.getDetalheCaracteristica() != null) {
				this.dao.initialize(detalheEmpresa.getDetalheCaracteristica());
				if (detalheEmpresa.getDetalheCaracteristica()
						.getDetalheCaracteristicaPai() != null) {
					this.dao.initialize(detalheEmpresa
							.getDetalheCaracteristica()
							.getDetalheCaracteristicaPai());
				}
			}
		}
	}
	
	/**
	 * Each alias names the view property that receives the column, so a renamed alias must match a
	 * property in InspecaoCorView.
	 */
	public List<InspecaoCorView> reportQuery(InspecaoCorFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select seto.cdOperacao as cdSetor "); //1
		hql.append("      ,seto.nmOperacao as nmSetor ");
		hql.append("      ,maqu.cdMaquina as cdMaquina ");
		hql.append("      ,maqu.nmMaquina as nmMaquina ");
		hql.append("      ,func.cdPessoa as cdFuncionario ");
		hql.append("      ,func.nmRazaoSocial as nmFuncionario ");
		hql.append("      ,clie.nmRazaoSocial as nmCliente ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo "); //11
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,luz.cdDetalheCaracteristica as cdLuz ");
		hql.append("      ,luz.nmDetalheCaracteristica as nmLuz ");
		hql.append("      ,inco.dataColeta as dataColeta "); //17
		hql.append("      ,inco.horaColeta as horaColeta "); //18
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao "); //19
		// Builds the order label from the trimmed order number, the company letter, the year
		// letter and the order-type code, joined by '-'. For example, number 15 with X, Y and Z
		// gives 15-X-Y-Z.
		hql.append("\t  ,(trim(str(orpr.nrOrdemProducao)) || '-' || emop.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");
		hql.append("      ,inco.vlDL as vlDL ");
		hql.append("      ,inco.vlDa as vlDa ");
		hql.append("      ,inco.vlDb as vlDb ");
		hql.append("      ,inco.txObservacao as txObservacao ");
		hql.append("      ,inco.situacao as situacao "); //25
		
		hql.append("from InspecaoCor as inco ");
		//cabecalho
		hql.append("inner join inco.empresa as empr ");
		
		//OP
		hql.append("inner join inco.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.artigo as arti ");
		// Color and light are left joins, so records without them still appear with null columns.
		// The inner joins around them drop records that have no article, client, employee or
		// machine.
		hql.append("left join orpr.cor as cor ");
		hql.append("left join inco.luz as luz ");
		hql.append("inner join orpr.cliente as clie ");
		
		//inspeção
		hql.append("inner join inco.funcionario as func ");
		hql.append("inner join inco.maquina as maqu ");
		// Sector and operation are left joins, so records without a sector or operation still
		// appear.
		hql.append(" left join maqu.setor as seto ");
		hql.append(" left join inco.opOperacional as opop ");
		hql.append(" left join opop.operacao as oper ");
		hql.append(" left join oper.tipoOperacao as tipoOper ");
		
		
		// Each append that is given a value also binds it to the named parameter. The company
		// filter is always applied, so filter.getEmpresa() must not be null.
		hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa()
				.getCdEmpresa());
		
		// Both bounds are inclusive and always bound, so the filter needs both dates.
		hql.append("  and (inco.dataColeta >= :dtInicial ", filter.getDtInicial());
		hql.append("   and inco.dataColeta <= :dtFinal) ", filter.getDtFinal());

		// Accepts a null operation type because of the left joins. This keeps records that have no
		// operation, which the getByHql methods drop through their inner join.
		hql.append(" and ( tipoOper is null or tipoOper.dmInspecaoQualidade = 'S' ) ");
		
		// Each optional criterion is added only when the filter field is set. Otherwise every
		// value of that field is accepted.
		if (filter.getFuncionario() != null){
			hql.append(" and func.cdPessoa = :cdFuncionario ", filter.getFuncionario().getCdPessoa());
		}
		
		if (filter.getMaquina() != null){
			hql.append(" and maqu.idMaquina = :idMaquina ", filter.getMaquina().getIdMaquina());
		}
		
		if (filter.getSetor() != null){
			hql.append(" and seto.idOperacao = :idSetor ", filter.getSetor().getIdOperacao());
		}
		
		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ", filter.getCliente().getCdPessoa());
		}
		
		if (filter.getOperacao() != null) {
			hql.append(" and oper.idOperacao = :idOperacao ", filter.getOperacao().getIdOperacao());
		}
		
		if (filter.getArtigo() != null) {
			hql.append(" and arti.idDetalheCaracteristica = :idArtigo ", filter.getArtigo().getIdDetalheCaracteristica());
		}
		
		// Filtering on a color or light excludes the rows whose left-joined color or light is
		// null.
		if (filter.getCor() != null){
			hql.append(" and cor.idDetalheCaracteristica = :idCor ", filter.getCor().getIdDetalheCaracteristica());
		}
		
		if (filter.getLuz() != null) {
			hql.append(" and luz.idDetalheCaracteristica = :idLuz ", filter.getLuz().getIdDetalheCaracteristica());
		}
		
		if (filter.getSituacao() != null) {
			hql.append(" and inco.situacao = :situacao ", filter.getSituacao());
		}
		
		// Rows are ordered by sector code, then machine code, then by collection date and time.
		hql.append("order by seto.cdOperacao, maqu.cdMaquina, inco.dataColeta, inco.horaColeta ");

		return this.dao.namedQuery(InspecaoCorView.class, hql.toString(),
				hql.toNamedParameters());
	}
}
