/*
 * Stores ControleUmidade records and reads them back in three forms: entities with their
 * associations loaded, flat ControleUmidadeOpView rows for a sector report, and per-order lookups
 * of traceability lots and fulao codes. save hands each record to the approval service right after
 * persisting it. load and getByHql pass every result through initialize, which walks the
 * production order, its characteristic details, the optional operational order, the employee and
 * the machine's setor. The report and both lookups all fill ControleUmidadeOpView, and the lookups
 * key each row by idOrdemProducao.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.qualidade.domain.ControleUmidade;
import com.belrifen.antara.industrial.qualidade.report.ControleUmidadeFilter;
import com.belrifen.antara.industrial.qualidade.report.ControleUmidadeOpView;
import com.belrifen.antara.industrial.qualidade.service.AprovacaoInspecaoManagementService;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ControleUmidadeDAO {
	
	@Resource
	private DaoManager dao;

	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	@Resource
	private AprovacaoInspecaoManagementService aprovacaoInspecaoManagementService;
	
	/**
	 * Persists first and then passes the same instance to the approval service, both inside the
	 * transaction the annotation declares.
	 */
	@AntaraTransactional
	public void save(ControleUmidade controleUmidade) {
		dao.save(controleUmidade);
		
		aprovacaoInspecaoManagementService.apply(controleUmidade);
	}

	public void delete(ControleUmidade controleUmidade) {
		dao.delete(controleUmidade);
	}
	
	public ControleUmidade load(final Integer idControleUmidade) {
		final ControleUmidade obj = dao.load(ControleUmidade.class, idControleUmidade);
		initialize(obj);
		return obj;
	}
	
	
	/**
	 * Finds records matching the other fields of obj plus an optional dataColeta filter: with both
	 * dates an inclusive between, with only one an exact match on that day, with neither no date
	 * condition.
	 */
	@SuppressWarnings("unchecked")
	public List<ControleUmidade> getByHql(ControleUmidade obj, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException{
		// Clears dataColeta on the caller's object before createWhere reads it, so the date filter
		// comes only from dtInicial and dtFinal; the caller sees this change.
		obj.setDataColeta(null);
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select coum ");
		hql.append("from ControleUmidade as coum ");
		hql.append("inner join coum.empresa as empr ");
		// createWhere fills params in placeholder order, and the date values are added after its
		// values, so the ? positions stay aligned with the clauses appended below.
		hql.append(dao.createWhere(ControleUmidade.class, obj, "coum", params));

		if ((dtInicial != null) && (dtFinal != null)) {
			hql.append(" and coum.dataColeta between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
			
		} else if (((dtInicial != null) && (dtFinal == null))) {
			hql.append(" and coum.dataColeta = ? ");
			params.add(dtInicial);
			
		} else if (((dtInicial == null) && (dtFinal != null))) {
			hql.append(" and coum.dataColeta = ? ");
			params.add(dtFinal);
			
		}
		

		List<ControleUmidade> result = (List<ControleUmidade>) dao.query(hql.toString(), params.toArray());
		for (ControleUmidade bean : result) {
			initialize(bean);
		}
		return result;
	}
	
	/**
	 * ordemProducao with its animalBase, artigo and cor, and maquina are dereferenced without null
	 * checks, so a record missing any of them throws NullPointerException here.
	 */
	private void initialize(ControleUmidade obj) {
		dao.initialize(obj.getEmpresa());
		dao.initialize(obj.getOrdemProducao().getEmpresa());
		dao.initialize(obj.getOrdemProducao().getTipoOrdemProducao());
		dao.initialize(obj.getOrdemProducao().getLetraAno());

		dao.initialize(obj.getOrdemProducao().getAnimalBase());
		if (obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas() != null) {
			initializeDetalhes(obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas());
		}
		
		dao.initialize(obj.getOrdemProducao().getArtigo());
		if (obj.getOrdemProducao().getArtigo().getDetalhesEmpresas() != null) {
			initializeDetalhes(obj.getOrdemProducao().getArtigo().getDetalhesEmpresas());
		}
		
		dao.initialize(obj.getOrdemProducao().getCor());
		if (obj.getOrdemProducao().getCor().getDetalhesEmpresas() != null) {
			initializeDetalhes(obj.getOrdemProducao().getCor().getDetalhesEmpresas());
		}
		 
		dao.initialize(obj.getOpOperacional());
		// Only when an operational order exists are its operacao and the empresa of each
		// OperacaoEmpresa loaded.
		if (obj.getOpOperacional() != null) {
			dao.initialize(obj.getOpOperacional().getOperacao());
			for (OperacaoEmpresa opem : obj.getOpOperacional().getOperacao().getOperacoesEmpresas()) {
				dao.initialize(opem.getEmpresa());
			}
		}
			
		dao.initialize(obj.getFuncionario());
		
		dao.initialize(obj.getMaquina().getSetor());
		
	}
	
	/* deternima que todos os nivel dos detalhes sejam carregados */
	private void initializeDetalhes(List<DetalheCaracteristicaEmpresa> list) {
		// Loads each detail's empresa and, when present, its detalheCaracteristica and that one's
		// direct parent; ancestors above that parent are not walked.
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
	
	
	/**
	 * One row per record in the filter's empresa with dataColeta in the inclusive
	 * dtInicial..dtFinal range, narrowed by each optional filter that is set; filter.getEmpresa()
	 * is dereferenced, so it must be set.
	 */
	public List<ControleUmidadeOpView> reportSetorQuery(ControleUmidadeFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select seto.cdOperacao as cdSetor ");
		hql.append("      ,seto.nmOperacao as nmSetor ");
		hql.append("      ,maqu.cdMaquina as cdMaquina ");
		hql.append("      ,maqu.nmMaquina as nmMaquina ");
		hql.append("      ,func.cdPessoa as cdFuncionario ");
		hql.append("      ,func.nmRazaoSocial as nmFuncionario ");
        hql.append("      ,coum.dataColeta as dataColeta ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,lean.nrAno as nrAno ");
		// Joins order number, the order company's letter, the year letter and the order type code
		// with dashes; order number 57 gives a text starting with "57-".
		hql.append("\t  ,(trim(str(orpr.nrOrdemProducao)) || '-' || emop.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao "); 
		hql.append("      ,coum.peUmidade as peUmidade ");
		hql.append("      ,coum.txObservacao as txObservacao ");
		hql.append("from ControleUmidade as coum ");
		hql.append("inner join coum.empresa as empr ");
		hql.append("inner join coum.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		// Inner joins drop records whose order lacks artigo, cor or cliente, or that lack
		// funcionario or maquina, even when no filter uses them.
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cor as cor ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join coum.funcionario as func ");
		hql.append("inner join coum.maquina as maqu ");		
		// setor, operational order and operacao are left joins, so records without them still
		// appear with null columns.
		hql.append(" left join maqu.setor as seto ");		
		hql.append(" left join coum.opOperacional as opop ");		
		hql.append(" left join opop.operacao as oper ");		
		
		hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		
		hql.append("  and (coum.dataColeta >= :dtInicial ", filter.getDtInicial());
		hql.append("   and coum.dataColeta <= :dtFinal) ", filter.getDtFinal());
		
		if (filter.getFuncionario() != null) {
			hql.append(" and func.cdPessoa = :cdFuncionario ", filter.getFuncionario().getCdPessoa()); 
		}
		
		if (filter.getMaquina() != null) {
			hql.append(" and maqu.idMaquina = :idMaquina ", filter.getMaquina().getIdMaquina());
		}
		
		// Setting the setor or operacao filter makes those left joins required, since a null id
		// never equals the parameter.
		if (filter.getSetor() != null) {
			hql.append(" and seto.idOperacao = :idOperacao ", filter.getSetor().getIdOperacao());
		}
		
		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ", filter.getCliente().getCdPessoa()); 
		}
		
		if (filter.getArtigo() != null) {
			hql.append(" and arti.idDetalheCaracteristica = :idArtigo ", filter.getArtigo().getIdDetalheCaracteristica());
		}	
		
		if (filter.getCor() != null) {
			hql.append(" and cor.idDetalheCaracteristica = :idCor ", filter.getCor().getIdDetalheCaracteristica());
		}	
		
		if (filter.getOperacao() != null) {
			hql.append(" and oper.idOperacao = :idOperacaoOp ", filter.getOperacao().getIdOperacao());
		}		
		
		hql.append("order by seto.cdOperacao, maqu.cdMaquina, coum.dataColeta, orpr.idOrdemProducao ");
		
		return dao.namedQuery(ControleUmidadeOpView.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Subqueries correlate on the batch, so an order with several batches yields one row per
	 * batch.
	 */
	public List<ControleUmidadeOpView> buscaRastreabilidadeOp(Set<Integer> idsOrdensProducao) {
		// por OP, o lote de maior percentual no batch (em empate, o registro de rastreabilidade mais recente)
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,mafo.cdMarcaFornecedor as txMarca ");
		hql.append("      ,(trim(str(expe.nrExpediente)) || '-' || trim(str(expe.nrAno)) || '-' || empr.cdLetraEmpresa || '-' || trim(str(loex.sqLoteExpediente))) as nrLote ");
		// The lot's own supplier name wins; the expediente's supplier is the fallback.
		hql.append("      ,coalesce(pefo.nmFantasia, exfo.nmFantasia) as nmFornecedorOrigem ");
		hql.append("from BatchRastreabilidade bara ");
		hql.append("inner join bara.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("left join bara.loteExpediente loex ");
		hql.append("left join loex.marcaFornecedor mafo ");
		hql.append("left join loex.expediente expe ");
		hql.append("left join expe.pessoaFornecedor exfo ");
		hql.append("left join loex.pessoaFornecedor pefo ");
		hql.append("left join expe.empresa empr ");		
		
		// idsOrdensProducao goes to find alongside this <set> placeholder; the parameters map
		// stays empty.
		hql.append("where orpr.idOrdemProducao in (<set>) ");
		// Inner subquery: highest id among rows with the same percentage; outer: the percentage of
		// that row, compared to this row, which must also be the highest id at that percentage.
		hql.append("  and (bara.peLoteExpediente = (select max(rast1.peLoteExpediente) ");
		hql.append("\t\t\t\t\t\t\t\tfrom Batch as batc1 ");
		hql.append("\t\t\t\t\t\t\t\tinner join batc1.rastreabilidade as rast1 ");
		hql.append("\t\t\t\t\t\t\t\twhere batc1 = batc and rast1.idBatchRastreabilidade =  ");
		hql.append("\t\t\t\t\t\t\t\t\t  (select max(rast2.idBatchRastreabilidade)  ");
		hql.append("\t\t      \t\t\t\t\t\t\t from Batch as batc2 \t\t ");
		hql.append("\t\t      \t\t\t\t\t\t\t inner join batc2.rastreabilidade rast2  ");
		hql.append("\t\t      \t\t\t\t\t\t\t where batc2 = batc1 and rast1.peLoteExpediente = rast2.peLoteExpediente )) ");
		// Example: a batch with id 5 at 60, id 7 at 60 and id 8 at 40; the first condition gives
		// 60, this one keeps only id 7.
		hql.append("   and bara.idBatchRastreabilidade = (select max(rast3.idBatchRastreabilidade) ");
		hql.append("\t\t\t\t\t\t\t\tfrom Batch as batc3 ");
		hql.append("\t\t\t\t\t\t\t\tinner join batc3.rastreabilidade as rast3 ");
		hql.append("\t\t\t\t\t\t\t\twhere batc3 = batc and rast3.peLoteExpediente = bara.peLoteExpediente)) ");
		hql.append("order by orpr.idOrdemProducao ");
		
		return sessionQueryHelperService.find(ControleUmidadeOpView.class, hql.toString(), parameters, idsOrdensProducao);
	}
	
	
	/**
	 * One row per PesagemOrdemProducao, so an order weighed several times yields several rows;
	 * fula is a left join, so txFulao may be null.
	 */
	public List<ControleUmidadeOpView> buscaFuloes(Set<Integer> idsOrdensProducao) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,fula.cdMaquina as txFulao ");
		hql.append("from PesagemOrdemProducao peop ");
		hql.append("inner join peop.pesagem pesa ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("left join pesa.fulao fula ");
		
		hql.append("where orpr.idOrdemProducao in (<set>) ");
		// The subquery correlates on the same pesagem, so this keeps every weighing whose
		// dtAbertura is not null.
		hql.append("  and (pesa.dtAbertura = (select max(pesa1.dtAbertura) ");
		hql.append("\t\t\t\t\t\t\t\tfrom Pesagem as pesa1 ");
		hql.append("\t\t\t\t\t\t\t\twhere pesa1 = pesa)) ");
		hql.append("order by orpr.idOrdemProducao ");
		
		return sessionQueryHelperService.find(ControleUmidadeOpView.class, hql.toString(), parameters, idsOrdensProducao);
	}
	
}
