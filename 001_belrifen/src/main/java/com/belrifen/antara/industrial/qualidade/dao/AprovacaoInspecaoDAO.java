/*
 * Reads and writes AprovacaoInspecao records and answers approval questions about a
 * production-order operation (OpOperacional), all through HQL run on the injected DaoManager.
 * Records from load and getByHql go through initialize, which asks the DaoManager to initialize
 * the order's associations before they are returned; the other queries return entities as the
 * query fetches them. Inspection results are read from a per-type entity whose name comes from
 * ConfiguracaoTipoInspecaoQualidade, and laboratory results from GrupoOpTesteFisico, matched on
 * the main operation or on an additional one. The approval checks count rows whose resolucao is
 * ACEITAR or APROVADO_SUPERIOR, or whose situacao is APROVADO or APROVADO_SUPERIOR.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.enums.ResolucaoQualidade;
import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.antara.industrial.qualidade.domain.ConfiguracaoTipoInspecaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.Inspecao;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeTipo;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AprovacaoInspecaoDAO {

	@Resource
	private DaoManager dao;

	public void save(AprovacaoInspecao bean) {
		dao.save(bean);
	}

	public void delete(AprovacaoInspecao bean) {
		dao.delete(bean);
	}

	/**
	 * Runs initialize on the loaded record, so it carries the same initialized graph as the
	 * results of getByHql.
	 */
	public AprovacaoInspecao load(Integer idAprovacaoQualidade) {
		AprovacaoInspecao obj = this.dao.load(AprovacaoInspecao.class, idAprovacaoQualidade);
		this.initialize(obj);
		return obj;
	}

    /**
     * Filters by example through createWhere and then by collection date. With both dates it is an
     * inclusive range. With only one date it matches that exact day.
     */
    @SuppressWarnings("unchecked")
	public List<AprovacaoInspecao> getByHql(AprovacaoInspecao obj, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {

		// This changes the caller's object, and the caller keeps the change. The date filter is
		// built below from dtInicial and dtFinal instead.
		obj.setDataColeta(null);
        
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append( "select apin " );
        hql.append( "from AprovacaoInspecao as apin " );
        hql.append( "inner join apin.empresa as empr " );
        hql.append( this.dao.createWhere(AprovacaoInspecao.class, obj, "apin", params) );
        
        // Example: dtInicial 01/03 and dtFinal 10/03 match both end days, because HQL between is
        // inclusive. Only dtInicial 01/03 matches records from 01/03 alone. With neither date, no
        // date condition is added.
        if(dtInicial != null && dtFinal != null) {
            hql.append( " and apin.dataColeta between ? and ? " );
            params.add(dtInicial);
            params.add(dtFinal);
        }
        else if(dtInicial != null && dtFinal == null) {
            hql.append( " and apin.dataColeta = ? " );
            params.add(dtInicial);
        }
        else if(dtInicial == null && dtFinal != null) {
            hql.append( " and apin.dataColeta = ? " );
            params.add(dtFinal);
        }

        // The placeholders are positional. The createWhere values go into params first and the
        // dates after them, which matches the order of the ? marks in the text.
        List<AprovacaoInspecao> result = this.dao.query(hql.toString(), params.toArray());
        for (AprovacaoInspecao bean : result) {
            this.initialize(bean);
        }
        return result;
    }
	
	/**
	 * Expects the record to have an ordemProducao with animalBase, artigo and a non-empty-safe
	 * chain down to each pedido's tipoPedido. cor, espessuraSemi, espessuraFinal and opOperacional
	 * are null-checked before their own children are walked.
	 */
	private void initialize(AprovacaoInspecao obj) {
		
		this.dao.initialize(obj.getEmpresa());
		this.dao.initialize(obj.getMotivoParadaReprocessoCompleto());
		
		this.dao.initialize(obj.getOrdemProducao().getEmpresa());
		this.dao.initialize(obj.getOrdemProducao().getTipoOrdemProducao());
		this.dao.initialize(obj.getOrdemProducao().getLetraAno());
		this.dao.initialize(obj.getOrdemProducao().getCliente());
		
		// The collection is initialized before it is tested and iterated, so the loop below reads
		// loaded elements.
		this.dao.initialize(obj.getOrdemProducao().getPedidosOp()); //Collection
		
		if (CollectionsUtil.isNotEmpty(obj.getOrdemProducao().getPedidosOp())) {
			for (PedidoOp bean : obj.getOrdemProducao().getPedidosOp()) {
				this.dao.initialize(bean.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
			}
		}
		
		this.dao.initialize(obj.getOrdemProducao().getAnimalBase());
		this.dao.initialize(obj.getOrdemProducao().getUnidadeMedida());
		// Only null is tested here. An empty list simply makes initializeDetalhes do nothing.
		if (obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas() != null) {
			this.initializeDetalhes(obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas());
		}
		this.dao.initialize(obj.getOrdemProducao().getArtigo());
		if(CollectionsUtil.isNotEmpty(obj.getOrdemProducao().getArtigo().getDetalhesEmpresas())) {
			this.initializeDetalhes(obj.getOrdemProducao().getArtigo().getDetalhesEmpresas());
		}
		this.dao.initialize(obj.getOrdemProducao().getCor());
		if(obj.getOrdemProducao().getCor() != null && CollectionsUtil.isNotEmpty(obj.getOrdemProducao().getCor().getDetalhesEmpresas())) {
			this.initializeDetalhes(obj.getOrdemProducao().getCor().getDetalhesEmpresas());
		}
		this.dao.initialize(obj.getOrdemProducao().getEspessuraSemi());
		if(obj.getOrdemProducao().getEspessuraSemi() != null && CollectionsUtil.isNotEmpty(obj.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas())) {
			this.initializeDetalhes(obj.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas());
		}
		this.dao.initialize(obj.getOrdemProducao().getEspessuraFinal());
		if(obj.getOrdemProducao().getEspessuraFinal() != null && CollectionsUtil.isNotEmpty(obj.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas())) {
			this.initializeDetalhes(obj.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas());
		}
		
		this.dao.initialize(obj.getFuncionario());
		this.dao.initialize(obj.getOpOperacional());
		
		// When opOperacional is set, it must also carry an operacao and a liberacaoQualidade,
		// because both are dereferenced without a null check.
		if (obj.getOpOperacional() != null) {
			this.dao.initialize(obj.getOpOperacional().getOperacao());
			if (CollectionsUtil.isNotEmpty(obj.getOpOperacional().getOperacao().getOperacoesEmpresas())) {
				for (OperacaoEmpresa opem : obj.getOpOperacional().getOperacao().getOperacoesEmpresas()) {
					this.dao.initialize(opem.getEmpresa());
				}
			}
			this.dao.initialize(obj.getOpOperacional().getLiberacaoQualidade());
			this.dao.initialize(obj.getOpOperacional().getLiberacaoQualidade().getLiberacoesQualidadesTipos());
			if (CollectionsUtil.isNotEmpty(obj.getOpOperacional().getLiberacaoQualidade().getLiberacoesQualidadesTipos())) {
				for (LiberacaoQualidadeTipo tipo : obj.getOpOperacional().getLiberacaoQualidade().getLiberacoesQualidadesTipos()) {
					this.dao.initialize(tipo.getLiberacoesQualidadesItens());
				}
			}
		}
	}
	
	/**
	 * For each detail it initializes the empresa and, if present, the characteristic and the
	 * characteristic's direct parent. Only one parent level is loaded.
	 */
	private void initializeDetalhes(List<DetalheCaracteristicaEmpresa> list){
		for (DetalheCaracteristicaEmpresa detalheEmpresa : list) {
			this.dao.initialize(detalheEmpresa.getEmpresa());
			if(detalheEmpresa.getDetalheCaracteristica() != null){
				this.dao.initialize(detalheEmpresa.getDetalheCaracteristica());
				if(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null){
					this.dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
				}
			}
		}
	}
    
    /**
     * Returns null when the configuration has no class name. Otherwise it returns the rows of that
     * inspection entity for the record's empresa and opOperacional. A ClassNotFoundException from
     * resolving the class is rethrown as AntaraException.
     */
    @SuppressWarnings("unchecked")
	public List<Inspecao> getResults(AprovacaoInspecao obj, ConfiguracaoTipoInspecaoQualidade tipoInspecao) throws AntaraException {
    	
    	try {
    		if ( tipoInspecao.getNmClasseInspecao()==null) {
    			return null;
    		}

    	    List<Object> params = new ArrayList<Object>();
    	    StringBuffer hql = new StringBuffer();
    	    
    	    hql.append( "select bean " );
    	    // The entity name is the simple name of the configured class, so the class must be
    	    // mapped under that name.
    	    hql.append( "from " + tipoInspecao.getClasseInspecao().getSimpleName() + " as bean " );
    	    // These are inner fetch joins: rows lacking an empresa, order, operation or
    	    // funcionario are left out, and the rest come back with those loaded.
    	    hql.append( "inner join fetch bean.empresa as empr " );
    	    hql.append( "inner join fetch bean.ordemProducao as orpr " );
    	    hql.append( "inner join fetch bean.opOperacional as opop " );
    	    hql.append( "inner join fetch bean.funcionario as func " );
    	    hql.append( "where empr.cdEmpresa = ? " );
    	    	params.add(obj.getEmpresa().getCdEmpresa());
    	    hql.append( "  and opop.idOpOperacional = ? " );
    	    	params.add(obj.getOpOperacional().getIdOpOperacional());

    	    List<Inspecao> result = this.dao.query(hql.toString(), params.toArray());
    	    return result;
        } catch(ClassNotFoundException e) {
            throw new AntaraException(e.getMessage(), e);
        }
    }

    /**
     * Returns null, not an empty list, when the operation or its id is missing.
     * ConsultaAprovacaoInspecaoService relies on that null to return no resolution.
     */
    @SuppressWarnings("unchecked")
    public List<AprovacaoInspecao> getInspecoesFromOpOperacional(OpOperacional opOperacional) {
    	if(opOperacional == null || opOperacional.getIdOpOperacional() == null) {
    		return null;
    	}
    	HQLBuilder hql = new HQLBuilder();
    	hql.append(" select apin from AprovacaoInspecao apin ");
    	hql.append(" inner join apin.opOperacional opop ");
    	// This HQLBuilder append binds the value to :idOpOperacional, and toNamedParameters later
    	// hands all bound values to the query.
    	hql.append(" where opop.idOpOperacional = :idOpOperacional ", opOperacional.getIdOpOperacional());
    	
    	return (List<AprovacaoInspecao>) this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }
    
    /**
     * True when the configured inspection entity has at least one row for the same empresa and
     * operation with situacao APROVADO or APROVADO_SUPERIOR.
     */
    public boolean existsAprovado(Inspecao inspecao, ConfiguracaoTipoInspecaoQualidade tipoInspecao) {
    	try {
	    	HQLBuilder hql = new HQLBuilder();
	    	hql.append( "select count(bean)" );
    	    hql.append( " from " + tipoInspecao.getClasseInspecao().getSimpleName() + " as bean " );
	    	hql.append( "inner join bean.empresa as empr " );
	    	hql.append( "inner join bean.opOperacional as opop " );
	    	hql.append( "where empr.cdEmpresa = :cdEmpresa ", inspecao.getEmpresa().getCdEmpresa() );
	    	hql.append( " and opop.idOpOperacional = :idOpOperacional ", inspecao.getOpOperacional().getIdOpOperacional() );
	    	hql.append( " and ( bean.situacao = :situacaoAprovado ", SituacaoTesteFisico.APROVADO );
	    	hql.append( "       or bean.situacao = :situacaoAprovSuperior ) ", SituacaoTesteFisico.APROVADO_SUPERIOR );
    		
	    	// count returns a Number whose concrete type depends on the query layer, so intValue
	    	// is used instead of a cast to a specific type.
	    	Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters()); 
	    		
			return count.intValue() > 0;
		} catch (ClassNotFoundException e) {
			throw new AntaraException(e.getMessage(), e);
		}
    }
    
    
    /**
     * Expects at most one approval with resolucao ACEITAR or APROVADO_SUPERIOR per operation,
     * since it reads a unique result.
     */
    public AprovacaoInspecao getAprovacaoInspecaoComAceite(OpOperacional opOperacional) {
    	HQLBuilder hql = new HQLBuilder();
    	hql.append("select apin from AprovacaoInspecao apin ");
    	hql.append(" inner join apin.opOperacional opop ");
    	hql.append(" where opop.idOpOperacional = :idOpOperacional ", opOperacional.getIdOpOperacional());
    	hql.append(" and ( apin.resolucao = :resolucaoQualidade ", ResolucaoQualidade.ACEITAR);
    	hql.append("\t\tor apin.resolucao = :aprovadoSuperior ) ", ResolucaoQualidade.APROVADO_SUPERIOR);
	   return (AprovacaoInspecao) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }
    
    /**
     * Tells whether another approval of the same operation is already accepted.
     */
    public boolean existsAprovacaoInspecaoAceite(AprovacaoInspecao aprovacaoInspecao) {
    	
    	HQLBuilder hql = new HQLBuilder();
    	hql.append("select count(apin) from AprovacaoInspecao apin ");
    	hql.append(" inner join apin.opOperacional opop ");
    	hql.append(" where opop.idOpOperacional = :idOpOperacional ", aprovacaoInspecao.getOpOperacional().getIdOpOperacional() );
    	hql.append(" and ( apin.resolucao = :resolucaoQualidade ", ResolucaoQualidade.ACEITAR);
    	hql.append("\t\tor apin.resolucao = :aprovadoSuperior ) ", ResolucaoQualidade.APROVADO_SUPERIOR);
    	// A new approval (null id) is compared against every accepted row. A saved one leaves its
    	// own row out, so re-saving it does not count itself.
    	if (aprovacaoInspecao.getIdAprovacaoInspecao() != null) {
    		hql.append(" and apin.idAprovacaoInspecao <> :idAprovacaoInspecao ", aprovacaoInspecao.getIdAprovacaoInspecao());
    	}
    	
    	Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    	return count.intValue() > 0;
    }
    
    /**
     * Returns the instance the DaoManager merged into. Callers should use the returned object
     * rather than the argument.
     */
    public Inspecao merge(Inspecao inspecao) {
       	return (Inspecao) this.dao.merge(inspecao);
    }

    /**
     * Same test as existsAprovacaoInspecaoAceite for a bare operation, with no row excluded. The
     * parameters are bound through a plain map rather than HQLBuilder.
     */
    public Boolean existsAprovadoByOpOperacional(OpOperacional opOperacional) {

        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<>();

        hql.append( "select count(apin) " );
        hql.append( "from AprovacaoInspecao apin " );
        hql.append( "inner join apin.opOperacional opop " );
        hql.append( "where opop.idOpOperacional = :idOpOperacionalParam " );
        	params.put("idOpOperacionalParam", opOperacional.getIdOpOperacional());
        hql.append( "and ( apin.resolucao = :resolucaoParam or apin.resolucao = :aprovadoSuperior ) " );
        	params.put("resolucaoParam", ResolucaoQualidade.ACEITAR);
        	params.put("aprovadoSuperior", ResolucaoQualidade.APROVADO_SUPERIOR);

        Number count = ( Number ) this.dao.uniqueNamedQuery( hql.toString(), params );
        return count.intValue() > 0;
    }
    
    /**
     * Counts laboratory groups of the empresa that are approved and whose main operation is the
     * inspection's operation, or that list it as an additional operation.
     */
    public boolean existsAprovadoByLaboratorial(Inspecao inspecao, ConfiguracaoTipoInspecaoQualidade tipoInspecao){
    	HQLBuilder hql = new HQLBuilder();
    	hql.append( "select count(gotf)" );
	    hql.append( " from GrupoOpTesteFisico gotf " );
	    hql.append( "inner join gotf.empresa as empr " );
	    hql.append( "inner join gotf.opOperacional as opop " );
	    
	    // These are left joins, so a group with no additional operations still matches through its
	    // main operation.
	    hql.append( "left join gotf.listOpAdicional lioa " );
		hql.append( "left join lioa.opOperacional laoo " );
		
	    hql.append( "where empr.cdEmpresa = :cdEmpresa ", inspecao.getEmpresa().getCdEmpresa() );
	    
	    hql.append( " and (opop.idOpOperacional = :idOpOperacional ", inspecao.getOpOperacional().getIdOpOperacional() );
		// The same id is bound under a second name, once for each side of the or.
		hql.append( "      or laoo.idOpOperacional = :idOpOperacionalAdicional ) ", inspecao.getOpOperacional().getIdOpOperacional() );
	    	
	    hql.append( " and ( gotf.situacao = :situacaoAprovado ", SituacaoTesteFisico.APROVADO );
	    hql.append( "       or gotf.situacao = :situacaoAprovSuperior ) ", SituacaoTesteFisico.APROVADO_SUPERIOR );
		
    	// The left join can count one group once per additional operation. Only count > 0 is used,
    	// so those repeats do not change the answer.
    	Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters()); 
    		
		return count.intValue() > 0;
	}

    /**
     * Returns the laboratory groups of the approval's empresa whose main or additional operation
     * is the approval's operation, with empresa, order, operation and funcionario fetched.
     */
    @SuppressWarnings("unchecked")
    public List<Inspecao> getLaboratorialResult(AprovacaoInspecao obj) {

	    List<Object> params = new ArrayList<Object>();
	    StringBuffer hql = new StringBuffer();
	    
	    // distinct removes the repeats that the left join on listOpAdicional yields when a group
	    // has several additional operations.
	    hql.append("select distinct gotf ");
	    hql.append("from GrupoOpTesteFisico gotf ");
	    hql.append("inner join fetch gotf.empresa as empr ");
	    hql.append("inner join fetch gotf.ordemProducao as orpr ");
	    hql.append("inner join fetch gotf.opOperacional as opop ");
	    hql.append("inner join fetch gotf.funcionario as func ");
	    hql.append("left join gotf.listOpAdicional lioa ");
		hql.append("left join lioa.opOperacional laoo ");
	    hql.append("where empr.cdEmpresa = ? ");
	    	params.add(obj.getEmpresa().getCdEmpresa());
	    // The operation id is added twice, once for each positional placeholder in the or.
	    hql.append("  and (opop.idOpOperacional = ? or laoo.idOpOperacional = ?) ");
	    	params.add(obj.getOpOperacional().getIdOpOperacional());
	    	params.add(obj.getOpOperacional().getIdOpOperacional());

	    List<Inspecao> result = this.dao.query(hql.toString(), params.toArray());
	    return result;
	}

}
