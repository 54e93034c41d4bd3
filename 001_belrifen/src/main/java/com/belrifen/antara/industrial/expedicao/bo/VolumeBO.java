/*
 * Business service for shipping volumes. It looks volumes up by id, by their numbering key, by
 * barcode or by a measurement package, and runs searches over volumes, their items, batches, order
 * links and groupings. It also records volume movements as stock movements. Several key lookups
 * share one rule taken from the company's ParametroVolume: the year narrows the search only when
 * it is given and the parameter does not say NAO; otherwise year 0 is matched. Saving a
 * MovimentoVolume numbers it after the volume's highest sequence and turns each current balance
 * row at the origin location into an exit movement, plus an entry movement when an entry operation
 * is set; reversing cancels those stock movements. Many of the read methods finish by passing
 * associations of the returned entities to dao.initialize so callers can navigate them.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.classificacao.domain.MovimentoEstoqueAgrupadorVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.PesquisaVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpExpedienteVolume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderMovimentoVolumeEntrada;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderMovimentoVolumeSaida;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Extends BOTemplate, whose inherited dao field runs the queries, loads, saves and initializations
 * in this class. The injected collaborators below cover stock movements, balances, volume
 * parameters, batch data and set-based queries.
 */
public class VolumeBO extends BOTemplate {

    @Resource private MovimentoEstoqueService movimentoEstoqueService;
    @Resource private MovimentoBuilderFactory movimentoBuilderFactory;
    @Resource private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
    /**
     * Injected by the bean name saldoProdutoDAOImpl. It answers the balance rows that
     * save(MovimentoVolume) turns into stock movements, the public getSaldosVolumes query and the
     * yes/no check in volumePossuiSaldo.
     */
    @Resource(name="saldoProdutoDAOImpl") private SaldoProdutoDAO saldoProdutoDAO;
    /**
     * Supplies the per-company ParametroVolume whose dmUtilizaAnoSequencial flag decides whether
     * key lookups filter on the given year or on year 0.
     */
    @Resource private ParametroVolumeDAO parametroVolumeDAO;
    @Resource private VolumeBatchDataDAO volumeBatchDataDAO;
    @Resource private SessionQueryHelperService sessionQueryHelperService;
    
    
    /**
     * Returns null when no volume has this id, unlike getVolume, which throws. A volume that is
     * found has its items and related entities initialized before it is returned.
     */
    public Volume get( Integer id ) throws AntaraException {
        Volume result = dao.get( Volume.class, id );
        if (result != null) {
            initializeVolume( result );
        }

        return result; 
    }
    
    /**
     * For each item, passes the characteristic details to initializeDetalhe and the product, lot
     * and production order to their own helpers, and initializes both units. It then loads the
     * volume's romaneio links with their romaneios, its movements, packaging, company and storage
     * position, including the packaging of every volume at that position. An empty item list skips
     * only the item loop. The romaneio links are walked once before and once after packaging and
     * company are initialized.
     */
    private void initializeVolume(Volume volume) {
        if (CollectionsUtil.isNotEmpty(volume.getVolumesItens())) {
            for (VolumeItem volumeItem : volume.getVolumesItens()) {
                initializeDetalhe( volumeItem.getTipoPelo() );
                initializeDetalhe( volumeItem.getSubTipo() );
                initializeDetalhe( volumeItem.getTamanho() );
                initializeDetalhe( volumeItem.getClasse() );
                initializeDetalhe( volumeItem.getEstadoPele() );
                initializeDetalhe( volumeItem.getArtigo() );
                initializeDetalhe( volumeItem.getEspessura() );
                initializeDetalhe( volumeItem.getCor() );
                initializeDetalhe( volumeItem.getQualidade() );
                initializeDetalhe( volumeItem.getTipoAcabado() );
                initializeProdutoDetalhe( volumeItem.getProduto() );
                initializeLoteExpediente( volumeItem.getLoteExpediente() );
                initializeOrdemProducao( volumeItem.getOrdemProducao() );
                
                dao.initialize( volumeItem.getUnidadeMedidaGer() );
                dao.initialize( volumeItem.getUnidadeMedida() );
            }
        }
       
        //TODO: Inicializar volume itens com mais lineage
        dao.initialize( volume.getRomaneiosVolumes() );
        dao.initialize( volume.getMovimentosVolumes() );
        if (volume.getRomaneiosVolumes() != null) {
            for (RomaneioVolume romaneioVolume : volume.getRomaneiosVolumes()) {
                dao.initialize( romaneioVolume.getRomaneioItem().getRomaneio() );
            }
        }
        dao.initialize( volume.getEmbalagem() );
        dao.initialize( volume.getEmpresa() );
        dao.initialize( volume.getRomaneiosVolumes() );
        if (volume.getRomaneiosVolumes() != null) {
            for (RomaneioVolume romaneioVolume : volume.getRomaneiosVolumes()) {
                dao.initialize( romaneioVolume.getRomaneioItem().getRomaneio() );
            }
        }

        dao.initialize( volume.getPosicaoDeposito() );
        // The position is checked for null before its volumes and deposit are read, so a volume
        // without a position still initializes.
        if (volume.getPosicaoDeposito() != null) {
            dao.initialize( volume.getPosicaoDeposito().getVolumes() );
            dao.initialize( volume.getPosicaoDeposito().getDeposito() );
            if (volume.getPosicaoDeposito().getVolumes() != null) {
                for (Volume vol : volume.getPosicaoDeposito().getVolumes()) {
                    dao.initialize( vol.getEmbalagem() );
                }
            }
            
        }
    }
    
    /**
     * Busca o volume pelo id, lançando erro caso não exista.
     *  
     * @param idVolume
     * @return Volume
     */
    public Volume getVolume(Integer idVolume) {
        Volume volume = dao.get(Volume.class,idVolume);
        
        // ifThrow raises BusinessRuleException with the VOLUME_INFORMADO_NAO_EXISTE key when no
        // row exists, so callers of getVolume never receive null.
        ifThrow(volume);
        
        if (volume != null) {
        	initializeVolume(volume);
        }
        
        return volume;
    }

	private void ifThrow( Volume volume ) {
		if (volume == null) {
            throw new BusinessRuleException( "VOLUME_INFORMADO_NAO_EXISTE", true );
        }
	}

    /**
     * Delegates to the dao's example query. No associations are initialized on the returned
     * volumes.
     */
    public List<Volume> queryByExample(Volume example) throws AntaraException {
        return dao.queryByExample(Volume.class, example);
    }
    /**
     * Looks a volume up by its numbering key through createCriteriaToVolumeByKey. Each name in
     * fieldsToInitialize becomes a JOIN fetch mode on the criteria, so those associations are read
     * in the same query. A null array adds no fetch.
     */
    public Volume getVolumeByUK(Long nrVolume, Integer nrAno, Empresa empresa, Embalagem embalagem, String[] fieldsToInitialize) {
    	DetachedCriteria criteria = createCriteriaToVolumeByKey(nrVolume, nrAno, empresa, embalagem);
    	

		if (fieldsToInitialize != null) {
			for (int i = 0; i < fieldsToInitialize.length; i++) {
				String fieldName = fieldsToInitialize[i];

				criteria.setFetchMode( fieldName, FetchMode.JOIN );
			}
		}

		return (Volume) dao.uniqueResultByDetachedCriteria( criteria );
    }

	/**
	 * Builds the shared key criteria for Volume. nrVolume, empresa and embalagem are added only
	 * when non-null, but a year restriction is always added: the given nrAno when it is non-null
	 * and the company's dmUtilizaAnoSequencial is not NAO, otherwise nrAno = 0. For example, nrAno
	 * 7 with the flag set to NAO searches year 0, and a null nrAno also searches year 0.
	 */
	private DetachedCriteria createCriteriaToVolumeByKey( Long nrVolume, Integer nrAno, Empresa empresa, Embalagem embalagem ) {
		// The parameter is read before any check, and its flag is consulted only when nrAno is
		// non-null.
		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume( empresa );

		DetachedCriteria criteria = DetachedCriteria.forClass(Volume.class);
        if (nrVolume != null) {
            criteria.add(Restrictions.eq("nrVolume", nrVolume));
        }
        if (nrAno != null && !SimNao.NAO.equals( parametroVolume.getDmUtilizaAnoSequencial() )) {
            criteria.add(Restrictions.eq("nrAno", nrAno));
        } else {
            criteria.add( Restrictions.eq("nrAno", 0) );
        }
        if (empresa != null) {
            criteria.add(Restrictions.eq("empresa", empresa));
        }
        if (embalagem != null) {
            criteria.add(Restrictions.eq("embalagem", embalagem));
        }
		return criteria;
	}
    
    
    /**
     * When initialize is true and batches exist, each batch's product and origin batch are
     * initialized. With false, the list is returned exactly as the 4-argument overload gives it.
     */
    public List<VolumeBatch> getBatchesByVolumeUK(Long nrVolume, Integer nrAno,
            Empresa empresa, Embalagem embalagem, boolean initialize) {
        List<VolumeBatch> volumesBatches = getBatchesByVolumeUK(nrVolume, nrAno, empresa, embalagem);

        if (initialize && CollectionsUtil.isNotEmpty( volumesBatches )) {
            for (VolumeBatch volumeBatch : volumesBatches) {
                dao.initialize( volumeBatch.getProduto() );
                dao.initialize( volumeBatch.getBatchOrigem() );
            }
        }
        return volumesBatches;
    }
    
    /**
     * Uses a named-parameter HQL query that joins VolumeBatch to its volume by id. Unlike the
     * key-based variants, it needs no ParametroVolume lookup and applies no year rule.
     */
    public List<VolumeBatch> getBatchesByVolumeId(Integer idVolume) {
    	Map<String, Object> parameters = new HashMap<String, Object>();
        
        StringBuffer hql = new StringBuffer();
        hql.append( "select " );
        hql.append( "	voba ");
        hql.append( " from " );
        hql.append( " VolumeBatch voba " );
        hql.append( " inner join voba.volume as volu " );
        hql.append( " where 1=1 " );
        hql.append( " and volu.idVolume = :idVolume " );
        parameters.put( "idVolume", idVolume );
        
        List<VolumeBatch> volumesBatches = dao.namedQuery( hql.toString(), parameters );

        return volumesBatches;
    }

    /**
     * Resolves the volume first with the shared key criteria, then lists every VolumeBatch whose
     * volume equals it.
     */
    public List<VolumeBatch> getBatchesByVolumeUK(Long nrVolume, Integer nrAno,
            Empresa empresa, Embalagem embalagem) {
        DetachedCriteria volumeCriteria = createCriteriaToVolumeByKey( nrVolume, nrAno, empresa, embalagem );
        Volume volume = (Volume) dao.uniqueResultByDetachedCriteria( volumeCriteria );
        
        DetachedCriteria criteria = DetachedCriteria.forClass(VolumeBatch.class);
        criteria.add( Restrictions.eq("volume", volume ) );
        
        return dao.findByDetachedCriteria(criteria);
    }
    
    /**
     * Fetches the volume together with its items and each item's class, production order and both
     * units in one query. It then sorts the items ascending by sqVolumeItem; for example,
     * sequences 3, 1, 2 come back as 1, 2, 3. A null result skips both the sort and the packaging
     * initialization.
     */
    public Volume getVolumeByUKComItens(Long nrVolume, Integer nrAno,
            Empresa empresa, Embalagem embalagem) {
        DetachedCriteria criteria = createCriteriaToVolumeByKey(nrVolume, nrAno, empresa, embalagem);

        criteria.setFetchMode("volumesItens", FetchMode.JOIN);
        criteria.setFetchMode("volumesItens.classe", FetchMode.JOIN);
        criteria.setFetchMode("volumesItens.ordemProducao", FetchMode.JOIN);
        criteria.setFetchMode("volumesItens.unidadeMedida", FetchMode.JOIN);
        criteria.setFetchMode("volumesItens.unidadeMedidaGer", FetchMode.JOIN);
        
        Volume volume = (Volume) dao.uniqueResultByDetachedCriteria(criteria);
        
        if (volume != null) {
            // Sorts the volume's own item list in place. compareTo on sqVolumeItem requires every
            // item to have a sequence.
            Collections.sort( volume.getVolumesItens(), new Comparator<VolumeItem>() {

                @Override
                public int compare(VolumeItem o1, VolumeItem o2) {
                    return o1.getSqVolumeItem().compareTo( o2.getSqVolumeItem() );
                }
                
            });
            dao.initialize( volume.getEmbalagem() );
        }
        
        return volume;
    }
    
    /**
     * Query de lookup de volumes
     * @param context
     * @return
     */
    public List<Volume> lookupQuery(LookupContext context) throws AntaraException {
    	
        // The lookup context drives the filter: the identifier matches nrVolume, and the optional
        // empresa and nrAno parameters add their own conditions. Each condition is appended as an
        // and clause after the where 1 = 1, which is written only when the context has a
        // criterion.
        StringBuffer hql = new StringBuffer( "select bean from Volume as bean " );
        
        if (context.hasCriterion()) {
            hql.append(" where 1 = 1");
        }
        
        if (context.getIdentifier() != null) {
            hql.append(" and bean.nrVolume = :id ");
        }
  
        if(context.getParameter("empresa")!=null) {
        	hql.append(" and bean.empresa = :empresa ");
        }
        
        if(context.getParameter("nrAno")!=null) {
        	hql.append(" and bean.nrAno = :nrAno ");
        }

        // The named parameters are not bound here; only the context is passed along with the query
        // text.
        List<Volume> result = dao.lookupQuery( hql.toString(), context );
        
		// Each returned volume gets its packaging and company initialized.
		for (Volume volume : result) {
			dao.initialize(volume.getEmbalagem());
			dao.initialize(volume.getEmpresa());
		}
        
        return result;
    }
    
    /**
     * Realiza a criação de um VolumeItem a partir dos dados de entrada
     * 
     * @param loteExpediente
     * @param ordemProducao
     * @param artigo
     * @param classe
     * @param estadoPele
     * @param qualidade
     * @param cor
     * @param subTipo
     * @param tamanho
     * @param tipoAcabado
     * @param tipoPelo
     * @param espessura
     * @param unidadeMedida
     * @param unidadeMedidaGer
     * @param volume
     * @param qtGerencial
     * @param qtPeles
     * @return VolumeItem
     */
    public VolumeItem criaVolumeItem(LoteExpediente loteExpediente,
    									OrdemProducao ordemProducao,
    									DetalheCaracteristica artigo, 
    									DetalheCaracteristica classe, 
    									DetalheCaracteristica estadoPele,
    									DetalheCaracteristica qualidade, 
    									DetalheCaracteristica cor, 
    									DetalheCaracteristica subTipo, 
    									DetalheCaracteristica tamanho,
    									DetalheCaracteristica tipoAcabado, 
    									DetalheCaracteristica tipoPelo, 
    									DetalheCaracteristica espessura, 
    									UnidadeMedida unidadeMedida,
    									UnidadeMedida unidadeMedidaGer,
    									Volume volume, Double qtGerencial, Double qtPeles,
    									Integer sqVolumeItem,
    									LocalDate dtVolumeItem,
    									Produto produto) {
    	// Builds a new VolumeItem in memory. No dao call is made, so persisting it is up to the
    	// caller.
    	VolumeItem volumeItem = new VolumeItem();
		volumeItem.setProduto						( 	produto								);
		volumeItem.setArtigo						( 	artigo								);
		volumeItem.setClasse 						( 	classe 								);
		volumeItem.setEstadoPele					( 	estadoPele							);
		volumeItem.setLoteExpediente				( 	loteExpediente						);
		volumeItem.setOrdemProducao					(	ordemProducao						);
		volumeItem.setQtArea						( 	qtGerencial							);
		volumeItem.setQtPele						( 	qtPeles								);
		// The balance fields start equal to the totals, so a fresh item has its whole area and
		// skin count available. For example, qtGerencial 12.5 and qtPeles 40 give qtAreaSaldo 12.5
		// and qtPeleSaldo 40.
		volumeItem.setQtAreaSaldo					( 	qtGerencial							);
		volumeItem.setQtPeleSaldo					( 	qtPeles								);
		volumeItem.setQualidade						( 	qualidade							);
		volumeItem.setCor							( 	cor									);
		volumeItem.setSubTipo						( 	subTipo								);
		volumeItem.setEspessura						( 	espessura							);
		volumeItem.setTamanho						( 	tamanho								);
		volumeItem.setTipoAcabado					( 	tipoAcabado							);
		volumeItem.setTipoPelo						( 	tipoPelo							);
		volumeItem.setUnidadeMedidaGer				( 	unidadeMedidaGer					);
		volumeItem.setUnidadeMedida					( 	unidadeMedida						);
		// The user stamp is copied from loteExpediente, so that argument is required; a null one
		// throws NullPointerException here.
		volumeItem.setUsuarioStamp					( 	loteExpediente.getUsuarioStamp()	);
		volumeItem.setVolume 						(	volume								);
		volumeItem.setSqVolumeItem					( 	sqVolumeItem						);
		volumeItem.setDtVolumeItem					( 	dtVolumeItem						);
    		
		return volumeItem;
    }
  
    
    /**
     * Builds positional HQL in which each non-null field of the example adds one condition and one
     * parameter in the same order, keeping the ? markers and the param list aligned. For dates,
     * both set gives a between range, only dtInicial gives an exact-date match, and only dtFinal
     * adds no date condition.
     */
    public List<MovimentoVolume> queryByExample(MovimentoVolume movimentoVolume, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
    	List<Object> param = new ArrayList<Object>();
    	
        StringBuffer hql = new StringBuffer();
        
        hql.append( "select bean from MovimentoVolume as bean " );
        hql.append( " where 1 = 1" );
        if(movimentoVolume.getOperacaoEstoqueEntrada()!= null){
        	hql.append(" and bean.operacaoEstoqueEntrada = ? ");
        	param.add(movimentoVolume.getOperacaoEstoqueEntrada());
        	
        }
        if(movimentoVolume.getOperacaoEstoqueSaida()!=null){
        	hql.append(" and bean.operacaoEstoqueSaida = ? ");
        	param.add(movimentoVolume.getOperacaoEstoqueSaida());
        }
        if(movimentoVolume.getVolume()!=null){
        	hql.append(" and bean.volume = ? ");
        	param.add(movimentoVolume.getVolume());
        }
        if(movimentoVolume.getLocalizacaoEstoqueOrigem()!=null){
        	hql.append(" and bean.localizacaoEstoqueOrigem = ? ");
        	param.add(movimentoVolume.getLocalizacaoEstoqueOrigem());
        }
        if(movimentoVolume.getLocalizacaoEstoqueDestino()!=null){
        	hql.append(" and bean.localizacaoEstoqueDestino = ? ");
        	param.add(movimentoVolume.getLocalizacaoEstoqueDestino());
        }
        if(movimentoVolume.getSqMovimentoVolume()!=null){
        	hql.append(" and bean.sqMovimentoVolume = ? ");
        	param.add(movimentoVolume.getSqMovimentoVolume());
        }

        
        if(dtInicial!= null){
        	if(dtFinal!=null) {
        		hql.append(" and bean.dtMovimento between ? and ? ");
            	param.add(dtInicial);
            	param.add(dtFinal);
        	}else{
        		hql.append(" and bean.dtMovimento = ? ");
            	param.add(dtInicial);
        	}
        }


        // Each returned movement has its volume, packaging, operations and locations initialized
        // by initializeMovimentoVolume.
        List<MovimentoVolume> result = (List<MovimentoVolume>) dao.query(hql.toString(), param.toArray());
        
        for(MovimentoVolume element : result){
        	initializeMovimentoVolume(element);
        }
        
        return result;
    }
    
    public List<PedidoVolume> getPedidosVolumes(Integer idVolume) {
    	
    	HQLBuilder hql = new HQLBuilder();
    	
    	
    	
    	return  dao.namedQuery( hql.toString(), hql.toNamedParameters() );
    }
    
    
	
    
    /**
     * Initializes a movement's volume, that volume's packaging, both stock operations and both
     * locations. getVolume() is dereferenced, so the movement must reference a volume.
     */
    private void initializeMovimentoVolume(MovimentoVolume element) {
    	dao.initialize(element.getVolume());
    	dao.initialize(element.getVolume().getEmbalagem());
    	dao.initialize(element.getOperacaoEstoqueEntrada());
    	dao.initialize(element.getOperacaoEstoqueSaida());
    	dao.initialize(element.getLocalizacaoEstoqueDestino());
    	dao.initialize(element.getLocalizacaoEstoqueOrigem());
	}

	/**
	 * initializeMovimentoVolume dereferences the fetched row, so the id must exist.
	 */
	public MovimentoVolume getMovimentoVolume(Integer id) throws AntaraException {
    	MovimentoVolume result = dao.get(MovimentoVolume.class, id);
    	initializeMovimentoVolume(result);
    	return result;
    }
    
	/**
	 * Example-query variant without date filters. Every result is initialized the same way as in
	 * the date-range overload.
	 */
	public List<MovimentoVolume> queryByExample(MovimentoVolume example) throws AntaraException {

		List<MovimentoVolume> result = dao.queryByExample(MovimentoVolume.class, example);
		
		for(MovimentoVolume element : result){
        	initializeMovimentoVolume(element);
        }
        
        return result;
	}
	
	/**
	 * Runs with REQUIRED propagation, joining a caller's transaction or starting one. The stock
	 * movements generated below and the saved MovimentoVolume are therefore handled within that
	 * transaction. AntaraException passes through unchanged; any other exception is wrapped in
	 * SystemException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save( MovimentoVolume movimentoVolume, Empresa empresa ) throws AntaraException {
		try{	
			
			// The new sequence is the volume's current maximum plus one. A volume whose movements
			// go up to 3 gets 4, and since getMaxSqMovimento returns 0 when there are none, the
			// first movement gets 1.
			movimentoVolume.setSqMovimentoVolume( getMaxSqMovimento( movimentoVolume.getVolume() ) + 1 );
			// The exit operation is copied into operacaoEstoque before the stock movements are
			// generated.
			movimentoVolume.setOperacaoEstoque( movimentoVolume.getOperacaoEstoqueSaida() );
			// Stock movements are generated and executed before dao.save. The resulting list is
			// attached to the MovimentoVolume, which is where estorna later finds them to cancel.
			List<MovimentoEstoque> movimentosEstoques = geraMovimentosEstoques( movimentoVolume, empresa );
			movimentoVolume.setMovimentosEstoques( movimentosEstoques );
			dao.save(movimentoVolume);
		}catch(AntaraException e){
			throw e;
    	}catch(Exception e){
    		throw new SystemException(e);
    	}
	}
	
	/**
	 * Integration entry point registered under MovimentoVolume with the alias save. It only
	 * delegates to save.
	 */
	@IntegrationPoint ( value = "MovimentoVolume", methodAlias = "save" )
	public void saveIntegration( MovimentoVolume movimentoVolume, Empresa empresa ) {
		save( movimentoVolume, empresa );
	}

	/**
	 * Reads the volume's balances at the origin location for today's date, passing an empty
	 * batch-id set in the filter. Each balance row becomes one exit movement, which is built
	 * through the factory, materialized by the builder command and executed at once. When the
	 * movement has an entry operation, a second pass over the same rows adds one entry movement
	 * per row. Two balance rows with an entry operation therefore yield four movements, in the
	 * order exit, exit, entry, entry. A null or empty balance result throws BusinessRuleException
	 * with NAO_EXISTE_SALDO_PARA_ESTE_VOLUME.
	 */
	private List<MovimentoEstoque> geraMovimentosEstoques(MovimentoVolume movimentoVolume, Empresa empresa) {

		List<MovimentoEstoque> movimentosEstoques = new ArrayList<MovimentoEstoque>();
		Set<Long> idsBatch = new HashSet<Long>();
		List<SaldoVolumeBatchDTO> result;
		
		ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
		filter.setVolume( movimentoVolume.getVolume() );
		filter.setIdsBatch( idsBatch );
		LocalizacaoEstoque localizacaoEstoqueOrigem = movimentoVolume.getLocalizacaoEstoqueOrigem();
		filter.setLocalizacaoEstoqueOrigem ( localizacaoEstoqueOrigem );
		// The filter's company comes from the origin location; the empresa argument is only handed
		// to the movement builders.
		filter.setEmpresa(localizacaoEstoqueOrigem.getEmpresa());
		filter.setDtSaldo( new LocalDate() );
		result = saldoProdutoDAO.getSaldosVolumes( filter );
        
		if(result != null && result.size() > 0){
			
			MovimentoBuilderMovimentoVolumeSaida builderSaida;
			MovimentoEstoque movimentoSaida;
			for ( SaldoVolumeBatchDTO saldoVolumeBatch : result ) {
				builderSaida = movimentoBuilderFactory.createMovimentoVolumeSaidaBuilder( movimentoVolume, saldoVolumeBatch, empresa );
				movimentoSaida = movimentoEstoqueBuilderCommand.execute( builderSaida );
				movimentoEstoqueService.executarMovimentoNormal( movimentoSaida );
				movimentosEstoques.add( movimentoSaida );
			}
	
			if(movimentoVolume.getOperacaoEstoqueEntrada()!= null){
				MovimentoBuilderMovimentoVolumeEntrada builderEntrada;
				MovimentoEstoque movimentoEntrada;
				for ( SaldoVolumeBatchDTO saldoVolumeBatch : result ) {
					builderEntrada = movimentoBuilderFactory.createMovimentoVolumeEntradaBuilder( movimentoVolume, saldoVolumeBatch, empresa );
					movimentoEntrada = movimentoEstoqueBuilderCommand.execute( builderEntrada );
					movimentoEstoqueService.executarMovimentoNormal( movimentoEntrada );
					movimentosEstoques.add( movimentoEntrada );
				}
			}
		} else {
			throw new BusinessRuleException( DefaultMessages.get("NAO_EXISTE_SALDO_PARA_ESTE_VOLUME"));
		}
		
		return movimentosEstoques;
	}
	

	
	/**
	 * Reloads the movement by id so its movimentosEstoques come from the current session, then
	 * cancels each linked stock movement through the stock service. The MovimentoVolume record
	 * itself is neither removed nor changed here.
	 */
	public void estorna(MovimentoVolume movimentoVolume) throws AntaraException {
		movimentoVolume = dao.load(MovimentoVolume.class, movimentoVolume.getIdMovimentoVolume());
		for ( MovimentoEstoque movimentoEstoque : movimentoVolume.getMovimentosEstoques() ) {
			movimentoEstoqueService.cancelarMovimentoEstoque( movimentoEstoque );
		}
	}
	/**
	 * Integration entry point registered under MovimentoVolume with the alias estorna. It only
	 * delegates to estorna.
	 */
	@IntegrationPoint ( value = "MovimentoVolume", methodAlias = "estorna" )
	public void estornaIntegration( MovimentoVolume movimentoVolume  ) {
		estorna( movimentoVolume );
	}
	
	/**
	 * max() over no rows yields null, which is mapped to 0 so callers can always add one.
	 */
	public Integer getMaxSqMovimento(Volume volume) throws AntaraException{
		StringBuffer hql = new StringBuffer( "select max(movo.sqMovimentoVolume) from MovimentoVolume as movo " );
		hql.append( " where movo.volume = ? " );
		Integer result = (Integer) dao.uniqueResult( hql.toString(), volume );
		if(result == null){
			return 0;
		}
		return result;
	}
	
	/**
	 * Lists, for one company, each volume together with the production order and lot of its
	 * batches' origin batch. The results are mapped into OpExpedienteVolume through the volume,
	 * ordemProducao and loteExpediente aliases. Left joins keep rows whose origin batch has no
	 * order or no lot, so either may be null in a result. The optional lot, order and volume
	 * filters each add a condition and a positional parameter in matching order.
	 */
	public List<OpExpedienteVolume> listarOrigensVolumes(Empresa empresa,OpExpedienteVolume filter){
		StringBuffer hql = new StringBuffer();
		
		List<Object> param = new ArrayList<Object>();
		
		hql.append( " select volu as volume, " )
			.append( "       orpr as ordemProducao, " )
			.append( "       loex as loteExpediente " )
			.append( " from  VolumeBatch as voba " )
			.append( "    inner join voba.volume as volu " )
			.append( "    inner join voba.batchOrigem as baor " )
			.append( "    left join baor.ordemProducao as orpr " )
			.append( "    left join orpr.empresa as orem  " )
			.append( "    left join orpr.letraAno as lean" )
			.append( "    left join orpr.tipoOrdemProducao as tiop " )
			.append( "    left join baor.loteExpediente as loex " )
			.append( "    left join loex.expediente as expe " )
			.append( "    left join expe.empresa as exem " )
			.append( " where volu.empresa.id = ? " );
		// volu.empresa.id is compared with the company's cdEmpresa, so empresa must be non-null.
		param.add( empresa.getCdEmpresa() );
		
		if( filter.getLoteExpediente() != null ){
			hql.append( " and loex.id =  ? " );
			param.add( filter.getLoteExpediente().getIdLoteExpediente() );
		}
		
		if( filter.getOrdemProducao() != null ){
			hql.append( " and orpr.id =  ? " );
			param.add( filter.getOrdemProducao().getIdOrdemProducao() );
		}
		
		if( filter.getVolume() != null ){
			hql.append( " and volu.id =  ? " );
			param.add( filter.getVolume().getIdVolume() );
		}
		
		List<OpExpedienteVolume> result = dao.query( OpExpedienteVolume.class, hql.toString(), param.toArray() );
		
		// Initialization follows the nulls the left joins allow: the lot chain and the order chain
		// are walked only when present.
		for ( OpExpedienteVolume opExpedienteVolume : result ) {
			dao.initialize( opExpedienteVolume );
			dao.initialize( opExpedienteVolume.getVolume() );
			dao.initialize( opExpedienteVolume.getLoteExpediente() );
			if( opExpedienteVolume.getLoteExpediente() != null ){
				dao.initialize( opExpedienteVolume.getLoteExpediente().getExpediente() );
				dao.initialize( opExpedienteVolume.getLoteExpediente().getExpediente().getEmpresa() );
			}
			dao.initialize( opExpedienteVolume.getOrdemProducao() );
			if( opExpedienteVolume.getOrdemProducao() != null ){
				dao.initialize( opExpedienteVolume.getOrdemProducao().getTipoOrdemProducao() );
				dao.initialize( opExpedienteVolume.getOrdemProducao().getLetraAno() );
				dao.initialize( opExpedienteVolume.getOrdemProducao().getEmpresa() );
			}
		}
		
		return result;
	}
	
	/**
	 * Searches volume items of one company. The volume, company, characteristic details,
	 * production order and lot, with their companies and images, are fetched in the same query,
	 * and each item is wrapped in a new PesquisaVolume. Every filter field left null is skipped.
	 * The company is mandatory because getEmpresa() is dereferenced.
	 */
	public List<PesquisaVolume> pesquisaVolume(PesquisaVolume pesquisaVolume) throws AntaraException {
		Map< String, Object > parameters = new HashMap< String, Object>();
		StringBuffer hql = new StringBuffer( "" );
		
		hql.append( "select voit " );
		hql.append( "from VolumeItem voit " );
		hql.append( "inner join fetch voit.volume volu " );
		hql.append( "inner join fetch volu.empresa empr " );
		hql.append( "left join fetch voit.classe " );
		hql.append( "left join fetch voit.tamanho " );
		hql.append( "left join fetch voit.estadoPele " );
		hql.append( "left join fetch voit.subTipo " );
		hql.append( "left join fetch voit.tipoPelo " );
		hql.append( "left join fetch voit.ordemProducao as orpr " );
		hql.append( "left join fetch orpr.letraAno " );
		hql.append( "left join fetch orpr.empresa as emprOrpr " );
		hql.append( "left join fetch orpr.tipoOrdemProducao " );
		hql.append( "left join fetch emprOrpr.empresaImagem " );
		hql.append( "left join fetch voit.loteExpediente as loex " );
		hql.append( "left join fetch loex.expediente as expe " );
		hql.append( "left join fetch expe.empresa as emprExpe " );
		hql.append( "left join fetch emprExpe.empresaImagem " );
		// The animalBase and pais joins are added only when the matching filter is set, because
		// their aliases are referenced only by the conditions further down. Each join block and
		// its condition block must stay paired.
		if( pesquisaVolume.getAnimalBase() != null ) {
			hql.append( "     left join fetch orpr.animalBase as anbaOrpr " );
			hql.append( "     left join fetch loex.animalBase as anbaLoex " );
		}
		if( pesquisaVolume.getPais() != null ) {
			hql.append( "     left join fetch orpr.pais as paisOrpr " );
			hql.append( "     left join fetch loex.pais as paisLoex " );
		}
		
		hql.append( "where empr.cdEmpresa = :cdEmpresa " );
		parameters.put( "cdEmpresa", pesquisaVolume.getEmpresa().getCdEmpresa() );
		
		if( pesquisaVolume.getOrdemProducao() != null ) {
			hql.append( "and orpr.idOrdemProducao = :idOrdemProducao " );
			parameters.put( "idOrdemProducao", pesquisaVolume.getOrdemProducao().getIdOrdemProducao() );
		}
		if( pesquisaVolume.getLoteExpediente() != null ) {
			hql.append( "and loex.idLoteExpediente = :idLoteExpediente " );
			parameters.put( "idLoteExpediente", pesquisaVolume.getLoteExpediente().getIdLoteExpediente() );
		}
		if( pesquisaVolume.getNrVolume() != null ) {
			hql.append( "and volu.nrVolume = :nrVolume " );
			parameters.put( "nrVolume", pesquisaVolume.getNrVolume() );
		}
		if( pesquisaVolume.getNrAno() != null ) {
			hql.append( "and volu.nrAno = :nrAno " );
			parameters.put( "nrAno", pesquisaVolume.getNrAno() );
		}
		// Both date ends give a between range, only the start gives >=, and only the end gives <=.
		// The start parameter is bound before the inner branch because both start cases use it.
		if( pesquisaVolume.getDtVolumeInicial() != null ) {
			parameters.put( "dtVolumeInicial", pesquisaVolume.getDtVolumeInicial() );
			if( pesquisaVolume.getDtVolumeFinal() != null ) {
				hql.append( " and volu.dtVolume between :dtVolumeInicial and :dtVolumeFinal " );
				parameters.put( "dtVolumeFinal", pesquisaVolume.getDtVolumeFinal() );
			} else {
				hql.append( " and volu.dtVolume >= :dtVolumeInicial " );
			}
		} else {
			if( pesquisaVolume.getDtVolumeFinal() != null ) {
				hql.append( " and volu.dtVolume <= :dtVolumeFinal " );
				parameters.put( "dtVolumeFinal", pesquisaVolume.getDtVolumeFinal() );
			}
		}
		if( pesquisaVolume.getSqVolumeItem() != null ) {
			hql.append( "and voit.sqVolumeItem = :sqVolumeItem " );
			parameters.put( "sqVolumeItem", pesquisaVolume.getSqVolumeItem() );
		}
		if( pesquisaVolume.getClasse() != null ) {
			hql.append( "and voit.classe.idDetalheCaracteristica = :idClasse " );
			parameters.put( "idClasse", pesquisaVolume.getClasse().getIdDetalheCaracteristica() );
		}
		if( pesquisaVolume.getTamanho() != null ) {
			hql.append( "and voit.tamanho.idDetalheCaracteristica = :idTamanho " );
			parameters.put( "idTamanho", pesquisaVolume.getTamanho().getIdDetalheCaracteristica() );
		}
		if( pesquisaVolume.getSubTipo() != null ) {
			hql.append( "and voit.subTipo.idDetalheCaracteristica = :idSubTipo " );
			parameters.put( "idSubTipo", pesquisaVolume.getSubTipo().getIdDetalheCaracteristica() );
		}
		if( pesquisaVolume.getTipoPelo() != null ) {
			hql.append( "and voit.tipoPelo.idDetalheCaracteristica = :idTipoPelo " );
			parameters.put( "idTipoPelo", pesquisaVolume.getTipoPelo().getIdDetalheCaracteristica() );
		}
		if( pesquisaVolume.getEstadoPele() != null ) {
			hql.append( "and voit.estadoPele.idDetalheCaracteristica = :idEstadoPele " );
			parameters.put( "idEstadoPele", pesquisaVolume.getEstadoPele().getIdDetalheCaracteristica() );
		}
		// The left joins let either side be null, so the condition accepts a match through the lot
		// or through the production order.
		if( pesquisaVolume.getAnimalBase() != null ) {
			hql.append( "  and (anbaLoex.idDetalheCaracteristica = :idAnimalBase or anbaOrpr.idDetalheCaracteristica = :idAnimalBase) " );
			parameters.put( "idAnimalBase", pesquisaVolume.getAnimalBase().getIdDetalheCaracteristica() );
		}
		if( pesquisaVolume.getPais() != null ) {
			hql.append( "  and (paisLoex.idPais = :idPais or paisOrpr.idPais = :idPais) " );
			parameters.put( "idPais", pesquisaVolume.getPais().getIdPais() );
		}
		
		List<VolumeItem> result = dao.namedQuery( hql.toString(), parameters );
		List<PesquisaVolume> listFinal = new ArrayList<PesquisaVolume>();
		
		// Each item's details, volume, product, lot and order are initialized before wrapping,
		// including those the query already fetched.
		for ( VolumeItem volumeItem : result ) {
			initializeDetalhe( volumeItem.getClasse() );
			initializeDetalhe( volumeItem.getTamanho() );
			initializeDetalhe( volumeItem.getEstadoPele() );
			initializeDetalhe( volumeItem.getSubTipo() );
			initializeDetalhe( volumeItem.getTipoPelo() );
			
			dao.initialize( volumeItem.getVolume() );
			
			initializeProdutoDetalhe( volumeItem.getProduto() );
			initializeLoteExpediente( volumeItem.getLoteExpediente() );
			initializeOrdemProducao( volumeItem.getOrdemProducao() );
			
			PesquisaVolume pesquisaVolumeFinal = new PesquisaVolume( volumeItem );
			listFinal.add( pesquisaVolumeFinal );
		}

		return listFinal;
	}
	
	/**
	 * Returns true when at least one NotaCliente of the volume's company with dmSituacao '1' has
	 * an item linked to this volume through ItemNotaOrdemProducao. The volume must carry its
	 * company, since getEmpresa() is bound as a parameter.
	 */
	public Boolean isFaturado(Volume volume) throws AntaraException {
		
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( "select nocl " );
		hql.append( "from ItemNotaOrdemProducao as inop " );
		hql.append( "inner join inop.itemNotaCliente as itnc " );
		hql.append( "inner join itnc.notaCliente as nocl " );
		hql.append( "inner join inop.volume as volu " );
		hql.append( "where nocl.empresa = ? " );
		params.add( volume.getEmpresa() );
		hql.append( "and volu = ? " );
		params.add( volume );
		hql.append( "and nocl.dmSituacao = '1' " );
		
		List<NotaCliente> result = (List<NotaCliente>) dao.query( hql.toString(), params.toArray() );
		
		return ( result != null && result.size() > 0 );
	}

	/**
	 * Passes the filter straight to the balance DAO. Unlike geraMovimentosEstoques, this method
	 * fills in no date, location or company.
	 */
	public List<SaldoVolumeBatchDTO> getSaldosVolumes( ConsultaSaldoVolumeFilter filter) {
		return saldoProdutoDAO.getSaldosVolumes(filter);
	}
	
	/**
	 * Lists volume groupings that no MontagemCaixa references yet, optionally narrowed by the
	 * number, year and packaging in the grouping's VolumeDTO. The dtAgrupamento range applies only
	 * when both dates are given, so a single missing date drops the date filter entirely.
	 */
	public List<AgrupadorVolume> queryVolumesAgrupados( AgrupadorVolume agrupadorVolume, LocalDate dtInicio, LocalDate dtFim ){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		
		hql.append( "select agvo " );
		hql.append( "from AgrupadorVolume agvo " );
		hql.append( "inner join agvo.volume volu " );
		hql.append( "inner join volu.embalagem as emba " );
		hql.append( "where not exists ( " );
		hql.append( "	select 1 " );
		hql.append( "	from MontagemCaixa moca " );
		hql.append( "	inner join moca.agrupadorVolume agvoE " );
		hql.append( "	where agvoE = agvo " );
		hql.append( ") " );
		
		if( agrupadorVolume.getVolumeDTO() != null ){
			if( agrupadorVolume.getVolumeDTO().getNrVolume() != null ){
				hql.append( "and volu.nrVolume = ? " );
				params.add( agrupadorVolume.getVolumeDTO().getNrVolume() );
			}
			if( agrupadorVolume.getVolumeDTO().getNrAno() != null ){
				hql.append( "and volu.nrAno = ? " );
				params.add( agrupadorVolume.getVolumeDTO().getNrAno() );
			}
			if( agrupadorVolume.getVolumeDTO().getEmbalagem() != null ){
				hql.append( "and emba = ? " );
				params.add( agrupadorVolume.getVolumeDTO().getEmbalagem() );
			}
		}
		
		if( dtInicio != null && dtFim != null ){
			hql.append( "and agvo.dtAgrupamento between ? and ? " );
			params.add( dtInicio );
			params.add( dtFim );
		}
		
		List<AgrupadorVolume> queryList = dao.query( hql.toString(), params.toArray() );
		
		// Each grouping's volume, packaging and location are initialized, plus the stock movement
		// of every generated-movement link when that collection is non-empty.
		for ( AgrupadorVolume bean : queryList ) {
			dao.initialize( bean.getVolume() );
			dao.initialize( bean.getVolume().getEmbalagem() );
			dao.initialize( bean.getLocalizacaoEstoque() );
			
			if ( CollectionsUtil.isNotEmpty( bean.getMovimentosEstoquesGerados() ) ) {
				for ( MovimentoEstoqueAgrupadorVolume meav : bean.getMovimentosEstoquesGerados() ) {
					dao.initialize( meav.getMovimentoEstoque() );
				}
			}
		}
		
		return queryList;
	}

	/**
	 * Loads the grouping by id and initializes its operation, location, and volume with packaging
	 * and numbering line. For each item it initializes the same associations plus the product and
	 * both units. getVolume() is dereferenced for the grouping and for every item.
	 */
	public AgrupadorVolume getAgrupadorVolume( Serializable id ){
		AgrupadorVolume result = dao.load( AgrupadorVolume.class, id );
		
		dao.initialize( result.getOperacaoEstoque() );
		dao.initialize( result.getLocalizacaoEstoque() );
		dao.initialize( result.getVolume() );
		dao.initialize( result.getVolume().getEmbalagem() );
		dao.initialize( result.getVolume().getLinhaNumeracaoVolume() );
		
		for ( AgrupadorVolumeItem item : result.getItens() ) {
			dao.initialize( item.getOperacaoEstoque() );
			dao.initialize( item.getLocalizacaoEstoque() );
			dao.initialize( item.getVolume() );
			dao.initialize( item.getVolume().getEmbalagem() );
			dao.initialize( item.getVolume().getLinhaNumeracaoVolume() );
			dao.initialize( item.getProduto() );
			dao.initialize( item.getUnidadeMedida() );
			dao.initialize( item.getUnidadeMedidaGer() );
		}
		
		return result;
	}

	/**
	 * Lists order-to-volume links, joining each link's batch, volume, routing item and order item.
	 * The single routing-item and order-item filters use equality, and the volume date range needs
	 * both ends. The routing-item, volume and batch lists are each added through HQLUtil.hugeInHQL
	 * only when validateCollection reports them non-empty.
	 */
	public List<PedidoVolume> getPedidosVolumes( VolumeFilterDTO bean ) {

		Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append( "select pevo from PedidoVolume as pevo " );
		hql.append( " join pevo.volumeBatch as voba " );
		hql.append( " join voba.volume as volu " );
		hql.append( " join pevo.roteiroItemPedido as roit " );
		hql.append( " join roit.itemPedido as itpe " );
		hql.append( "where 1 = 1" );
		
		if ( bean.getRoteiroItemPedido() != null ){
			hql.append( " and roit.idRoteiroItemPedido = :idRoteiroItemPedido ");
			params.put( "idRoteiroItemPedido", bean.getRoteiroItemPedido().getIdRoteiroItemPedido() );
		}
		
		if ( bean.getItemPedido() != null ){
			hql.append( " and itpe.idItemPedido = :idItemPedido ");
			params.put( "idItemPedido", bean.getItemPedido().getIdItemPedido() );
		}
		
		if( bean.getDtInicio() != null && bean.getDtFim() != null ) {
			hql.append( " and volu.dtVolume between :dtInicio and :dtFim " );
			params.put( "dtInicio", bean.getDtInicio() );
			params.put( "dtFim", bean.getDtFim() );
		}
		
		if ( validateCollection( bean.getRoteirosItensPedidos() ) ){
			HQLUtil.hugeInHQL( bean.getRoteirosItensPedidos(), "roit", hql, params, "r" );
		}
		
		if ( validateCollection( bean.getVolumes() ) ){
			HQLUtil.hugeInHQL( bean.getVolumes(), "volu", hql, params, "v" );
		}
		
		if ( validateCollection( bean.getVolumesBathes() ) ){
			HQLUtil.hugeInHQL( bean.getVolumesBathes(), "voba", hql, params );
		}
		
		List<PedidoVolume> listPedidosVolumes = dao.namedQuery( hql.toString(), params );
		
		// getRoteiroItemPedido() and getVolumeBatch().getVolume() are dereferenced; the inner
		// joins ensure every returned link has both.
		for ( PedidoVolume pedidoVolume : listPedidosVolumes ) {
			dao.initialize( pedidoVolume.getRoteiroItemPedido().getItemPedido() );
			dao.initialize( pedidoVolume.getVolumeBatch().getVolume().getEmbalagem() );
			dao.initialize( pedidoVolume.getVolumeBatch().getProduto().toFormattedString() );
		}
		
		return listPedidosVolumes;
	}

	/**
	 * Null and empty both count as absent, so an empty list adds no in-clause.
	 */
	private boolean validateCollection( Collection<?> collection ) {
		return ( collection != null && collection.size() > 0 );
	}

	public boolean verificaExistenciaVolume(Volume volume){
		
		return verificaExistenciaVolume(
				volume.getNrVolume(),
				volume.getNrAno(),
				volume.getEmpresa(),
				volume.getEmbalagem(),
				volume.getLinhaNumeracaoVolume());
	}
	
	/**
	 * Counts volumes with the same key. A null number returns false before any query. The year
	 * follows the same rule as createCriteriaToVolumeByKey, so with dmUtilizaAnoSequencial set to
	 * NAO a given year 7 still looks for year 0. Company, packaging and numbering line are added
	 * only when non-null. Any count above zero returns true.
	 */
	public boolean verificaExistenciaVolume(Long nrVolume, Integer nrAno,Empresa empresa,Embalagem embalagem,LinhaNumeracaoVolume linhaNumeracaoVolume){
		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);
		Boolean result = Boolean.FALSE;
		DetachedCriteria criteria = DetachedCriteria.forClass(Volume.class);
		if (nrVolume==null){
			return result;
		}
		criteria.add( Restrictions.eq("nrVolume", nrVolume) );
		
		if (nrAno != null && !SimNao.NAO.equals( parametroVolume.getDmUtilizaAnoSequencial() )){
			criteria.add( Restrictions.eq("nrAno", nrAno) );
		} else {
			criteria.add( Restrictions.eq("nrAno", 0) );
		}
		
		if (empresa != null) {
			criteria.add( Restrictions.eq("empresa", empresa) );
		}
		
		if (embalagem != null) {
			criteria.add( Restrictions.eq("embalagem", embalagem) );
		}
		
		if(linhaNumeracaoVolume!=null){
			criteria.add( Restrictions.eq("linhaNumeracaoVolume", linhaNumeracaoVolume) );
			
		}
		
		criteria.setProjection(Projections.rowCount());
		
		Number count =  (Number) dao.uniqueResultByDetachedCriteria( criteria );
		
		if(count.intValue()>0){
			result = Boolean.TRUE;
		}
		
		return result;
	}
	
	/**
	 * Counts order-volume links for the given batch. With ignorarRoteiro true, it counts links
	 * whose routing item differs from the given one, which shows the batch is already tied
	 * elsewhere. With false, it counts links to that same routing item. One or more matches
	 * returns true. ignorarRoteiro is unboxed, so it must be non-null.
	 */
	public boolean countPedidoVolume(PedidoVolume pedidoVolume, Boolean ignorarRoteiro){
		
		DetachedCriteria criteria = DetachedCriteria.forClass( PedidoVolume.class, "pevo");
		criteria.createAlias("pevo.roteiroItemPedido", "roit");
		criteria.createAlias("pevo.volumeBatch", "voba");
		criteria.setProjection(Projections.rowCount());
		
		if (ignorarRoteiro) {
			criteria.add(Restrictions.ne("roit.idRoteiroItemPedido", pedidoVolume.getRoteiroItemPedido().getIdRoteiroItemPedido()));
		}else{
			criteria.add(Restrictions.eq("roit.idRoteiroItemPedido", pedidoVolume.getRoteiroItemPedido().getIdRoteiroItemPedido()));
			
		}
		
		
		criteria.add(Restrictions.eq("voba.idBatch", pedidoVolume.getVolumeBatch().getIdBatch()));

		
		Number result = (Number) dao.uniqueResultByDetachedCriteria( criteria );
		
		return result.intValue() >= 1;
	}

	/**
	 * Finds the volume generated from a measurement package by reaching it through
	 * MedicaoPacoteBatch and its batch, matched by package number and year. With several matches,
	 * the first row is used. With none, BusinessRuntimeException is thrown carrying the VOLUME and
	 * NAO_ENCONTRADO messages followed by number/year, for example ": 15/3".
	 */
	public Volume getVolumeFromMedicaoPacote(Integer identifierMedicaoPacote, Integer nrAnoMedicaoPacote) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();		
		
		hql.append( "select volu from MedicaoPacoteBatch as vbmp ");
		hql.append( "inner join vbmp.batch as batc ");
		hql.append( "inner join batc.volume as volu ");
		hql.append( "inner join vbmp.medicaoPacote as mepa ");
		
		hql.append( "where mepa.nrPacote = ? ");
		params.add( identifierMedicaoPacote );
		
		hql.append( "and mepa.nrAno = ? ");
		params.add( nrAnoMedicaoPacote );
			
		List<Volume> volumes = dao.query( hql.toString(), params.toArray() );
		
		if( CollectionsUtil.isEmpty( volumes ) )
			throw new BusinessRuntimeException( DefaultMessages.get( "VOLUME") + " " + DefaultMessages.get( "NAO_ENCONTRADO" ) + ": " + identifierMedicaoPacote + "/" + nrAnoMedicaoPacote );

		Volume volume = volumes.get( 0 );
		
		initializeVolume( volume );
		return volume;
		
	}

	/**
	 * Public entry points that fill exactly one of the two optional arguments of the private
	 * query.
	 */
	public List<Produto> getProdutosVolume( VolumeDTO volumeDTO ) {
		return getProdutosVolume( volumeDTO, null );
	}
	public List<Produto> getProdutosVolume( Volume volume ) {
		return getProdutosVolume( null, volume );
	}
	
	/**
	 * Returns the distinct products of the volume's batches, filtered by volume id or by the DTO's
	 * number and year. When neither argument supplies a value, the method returns an empty list
	 * without querying, so an empty filter never lists the products of every volume.
	 */
	private List<Produto> getProdutosVolume( VolumeDTO volumeDTO, Volume volume ) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append( "select distinct voba.produto " );
		hql.append( "from VolumeBatch voba " );
		hql.append( "inner join voba.volume volu " );
		hql.append( "where 1=1 " );
		
		if( volume != null && volume.getIdVolume() != null ) {
			hql.append( " and volu.id = ? " );
			params.add( volume.getIdVolume() );
		}
		if( volumeDTO != null ) {
			if( volumeDTO.getNrVolume() != null ) {
				hql.append( " and volu.nrVolume = ? " );
				params.add( volumeDTO.getNrVolume() );
			}
			if( volumeDTO.getNrAno() != null ) {
				hql.append( " and volu.nrAno = ? " );
				params.add( volumeDTO.getNrAno() );
			}
		}
		
		if( params.size() == 0 ) {
			return Collections.emptyList();
		}
		
		List< Produto > produtos = dao.query( hql.toString(), params.toArray() );
		
		for ( Produto prod : produtos ) {
			dao.initialize( prod.getUnidadeMedida() );
			dao.initialize( prod.getUnidadeMedidaGerencial() );
		}
		
		return produtos;
	}

	/**
	 * Both dates are bound without checks into a between range, so both must be given. Only the
	 * packaging is initialized per volume.
	 */
	public List<Volume> getVolumeByDate(LocalDate dtInicial, LocalDate dtFinal) {
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		
		hql.append( "select volu ");
		hql.append( "from Volume volu " );
		hql.append( "where volu.dtVolume between ? and ? ");
		
		params.add( dtInicial );
		params.add( dtFinal );

		List<Volume> volumes = dao.query( hql.toString(), params.toArray() );
		
		for ( Volume volume : volumes ) {
			dao.initialize( volume.getEmbalagem() );
		}			
		
		return volumes;
	}

	/**
	 * Finds the weight record by example with only the volume set. Null input or no match gives
	 * null; among several matches, the first is returned.
	 */
	public PesoVolume findPesoVolumeByVolume(Volume volume) {
		if (volume == null) {
			return null;
		}
		
		PesoVolume pesoVolume = new PesoVolume();
		pesoVolume.setVolume( volume );
		List<PesoVolume> list = dao.queryByExample( PesoVolume.class, pesoVolume );

		return list != null && !list.isEmpty() ? list.get( 0 ) : null; 
	}
	
	/**
	 * Goes through getVolume, so an unknown id throws BusinessRuleException instead of returning
	 * null.
	 */
	public PesoVolume findPesoVolumeByVolume(Integer idVolume) {
		return findPesoVolumeByVolume( getVolume( idVolume ) );
	}

	/**
	 * Obtem os fornecedores de um {@link Volume} específico a partir da rastreabilidade
	 * e do batch de origem.
	 *  
	 * @param volume
	 * @return
	 */
	public List<Pessoa> findFornecedoresByRastreabilidade( Volume volume ) {
		// For each of the volume's batches, picks the first non-null supplier in this order: the
		// lot of the batch's traceability, that lot's expediente, the lot of the origin batch, and
		// that lot's expediente. distinct makes a supplier shared by several batches appear once.
		// The left joins let a batch lack traceability or an origin batch.
		StringBuilder hql = new StringBuilder();
		hql.append( " select distinct coalesce(fornLote, fornExpe, fornLote2, fornExpe2) " );
		hql.append( " from VolumeBatch voba " );
			hql.append( " left join voba.rastreabilidade rast " );
			hql.append( " left join rast.loteExpediente loex " );
			hql.append( " left join loex.pessoaFornecedor fornLote " );
			hql.append( " left join loex.expediente expe " );
			hql.append( " left join expe.pessoaFornecedor fornExpe " );
			
			hql.append( " left join voba.batchOrigem orig " );
			hql.append( " left join orig.loteExpediente loex2 " );
			hql.append( " left join loex2.pessoaFornecedor fornLote2 " );
			hql.append( " left join loex2.expediente expe2 " );
			hql.append( " left join expe2.pessoaFornecedor fornExpe2 " );
			
		hql.append( " where voba.volume.id = ? " );
		
		return dao.query( hql.toString(), volume.getIdVolume() );
	}

	/**
	 * Counts the volume's batches whose product has this code; a count above zero means the
	 * product is present. Both the volume id and the product code are read, so neither argument
	 * may be null.
	 */
	public boolean verificaExistenciaProdutoNoVolume(Volume volume, Produto produto) {

    	DetachedCriteria criteria = DetachedCriteria.forClass(VolumeBatch.class, "voba" );
    	criteria.setFetchMode( "voba.volume", FetchMode.JOIN );
    	criteria.createAlias( "voba.volume", "volu" );
    	criteria.setFetchMode( "voba.produto", FetchMode.JOIN );
    	criteria.createAlias( "voba.produto", "prod" );
    	criteria.add( Restrictions.eq("volu.idVolume", volume.getIdVolume()) );
    	criteria.add( Restrictions.eq("prod.cdProduto", produto.getCdProduto()) );
		criteria.setProjection( Projections.count( "voba.idBatch" ));

		Number result = (Number) dao.uniqueResultByDetachedCriteria( criteria );

		return ( result != null && result.longValue() > 0 );		
	}

	/**
	 * Sums the volume's stock per product, batch and location. Entries add qtMovimento, exits
	 * subtract it, and movements whose dmAtualizaQtde is not 'S' count as zero; the managerial
	 * quantity is summed the same way. For example, entries of 10 and 5 and an exit of 4 give
	 * qtEstoque 11. Only the location id and the two sums are selected into
	 * SaldoProdutoDetalheDTO.
	 */
	public SaldoProdutoDetalheDTO getLocalizacaoEstoqueVolume(Volume volume){
		
		StringBuffer hql = new StringBuffer();
		Map< String, Object > parameters = new HashMap< String, Object>();
		
		hql.append("select loes.idLocalizacaoEstoque as idLocalizacaoEstoque  ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" 		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append(" 			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append(" 			END) ");
		hql.append(" 		ELSE 0 ");
		hql.append(" 		END) as qtEstoque ");
		hql.append(" 	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" 		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append(" 			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append(" 			END) ");
		hql.append(" 		ELSE 0 		END) as qtEstoqueGer 	  ");
		hql.append(" ");
		hql.append("from MovimentoEstoque as moes  ");
		
		hql.append("left join moes.batch as batc  ");
		hql.append("left join batc.ordemProducao as orpr  ");
		hql.append("left join orpr.empresa as empOrpr  ");
		hql.append("left join orpr.letraAno as letra  ");
		hql.append("left join orpr.tipoOrdemProducao as tipoOp  ");
		hql.append("left join batc.loteExpediente as lote  ");
		hql.append("left join lote.expediente as expe  ");
		hql.append("left join expe.empresa as empExp  ");
		hql.append("left join orpr.cliente as pess  ");
		hql.append("left join batc.volume as volu  ");
		hql.append("left join batc.batchOrigem as batchOrigem  ");
		hql.append("left join volu.embalagem as emba  ");
		hql.append("left join batchOrigem.ordemProducao as opOrigem  ");
		hql.append("left join opOrigem.empresa as empresaOPOrigem  ");
		hql.append("left join opOrigem.letraAno as letraAnoOPOrigem  ");
		hql.append("left join opOrigem.tipoOrdemProducao as tipoOPOrigem  ");
		hql.append("left join batchOrigem.loteExpediente as loteOrigem  ");
		hql.append("left join loteOrigem.expediente as expeOrigem  ");
		hql.append("left join expeOrigem.empresa as empExpOrigem  ");
		
		hql.append("inner join moes.produto as prod  ");
		hql.append("inner join prod.unidadeMedida as unme  ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer  ");
		hql.append("inner join moes.localizacaoEstoque as loes  ");
		hql.append("inner join loes.empresa as empr  ");
		hql.append(" ");

		// Only movements with dmSituacao 'N', of products with dmControlaEstoque 'S', dated up to
		// today, are summed.
		hql.append("where moes.dmSituacao = 'N'    ");
		hql.append("and prod.dmControlaEstoque = 'S'    ");
		hql.append("and moes.dtMovimento <= :data ");
		parameters.put("data", new LocalDate());

		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", volume.getIdVolume());
		
		// Grouping by every product and batch column plus the joined order, lot, unit, location
		// and volume fields splits the sums per product, batch and location rather than per
		// location alone.
		hql.append("group by prod.cdProduto ");
		hql.append("	,prod.dataStamp ");
		hql.append("	,prod.grupoProduto ");
		hql.append("	,prod.classificacaoFiscal ");
		hql.append("	,prod.franquiaProduto ");
		hql.append("	,prod.produtoSuperior ");
		hql.append("	,prod.unidadeMedida ");
		hql.append("	,prod.unidadeMedidaGerencial ");
		hql.append("	,prod.cdProdutoEan ");
		hql.append("	,prod.dmConsumoDireto ");
		hql.append("	,prod.dmGeraMrp ");
		hql.append("	,prod.dmListaInventario ");
		hql.append("	,prod.dmMontaComercial ");
		hql.append("	,prod.dmMontaDescricao ");
		hql.append("	,prod.dmOrigemProduto ");
		hql.append("	,prod.dmSituacao ");
		hql.append("	,prod.dmSituacaoComercial ");
		hql.append("	,prod.dmControlaEstoque ");
		hql.append("	,prod.dmControlaPeps ");
		hql.append("	,prod.dmControlaBatch ");
		hql.append("	,prod.dmCalculaPis ");
		hql.append("	,prod.dmCalculaCofins ");
		hql.append("	,prod.dtCadastro ");
		hql.append("	,prod.nmComercial ");
		hql.append("	,prod.nmProduto ");
		hql.append("	,prod.qtPesoBruto ");
		hql.append("	,prod.qtPesoLiquido ");
		hql.append("	,prod.vlDensidade ");
		hql.append("	,prod.qtProduto ");
		hql.append("	,prod.cdProdutoZim ");
		hql.append("	,prod.usuarioStamp ");
		hql.append("	,prod.dmCategoriaProduto ");
		hql.append("	,prod.nrDiasRessuprimento ");
		hql.append("	,prod.dmApresentacao ");
		hql.append("	,prod.dmBonificacaoRappel ");
		hql.append("	,prod.dmNegociacao ");
		hql.append("	,prod.dmRisco ");
		hql.append("	,prod.dmConsumoControlado ");
		hql.append("	,prod.nrDiasPrevistos ");
		hql.append("	, ");
		hql.append("batc.idBatch ");
		hql.append("	,batc.dataStamp ");
		hql.append("	,batc.produto ");
		hql.append("	,batc.empresa ");
		hql.append("	,batc.nrBatch ");
		hql.append("	,batc.nrAno ");
		hql.append("	,batc.dtCriacao ");
		hql.append("	,batc.dtValidade ");
		hql.append("	,batc.dtEntradaEstoque ");
		hql.append("	,batc.usuarioStamp ");
		hql.append("	,batc.loteExpediente ");
		hql.append("	,batc.batchOrigem ");
		hql.append("	,batc.volume ");
		hql.append("	,batc.ordemProducao ");
		hql.append("	,batc.class ");
		hql.append("	,batc.nrBatch ");
		hql.append("	,batc.nrAno ");
		hql.append("	,orpr.nrOrdemProducao ");
		hql.append("	,empOrpr.cdLetraEmpresa ");
		hql.append("	,letra.txLetraAno ");
		hql.append("	,tipoOp.cdTipoOrdemProducao ");
		hql.append("	,lote.sqLoteExpediente ");
		hql.append("	,expe.nrExpediente ");
		hql.append("	,expe.nrAno ");
		hql.append("	,empExp.cdLetraEmpresa ");
		hql.append("	,unme.cdUnidadeMedida ");
		hql.append("	,unmeGer.cdUnidadeMedida ");
		hql.append("	,loes.idLocalizacaoEstoque ");
		hql.append("	,loes.cdLocalizacaoEstoque ");
		hql.append("	,loes.nmLocalizacaoEstoque ");
		hql.append("	,volu.nrVolume  ");
		hql.append("	,volu.nrAno  ");
		hql.append("	,emba.nmEmbalagem ");
		hql.append("	,opOrigem.nrOrdemProducao ");
		hql.append("	,empresaOPOrigem.cdLetraEmpresa ");
		hql.append("	,letraAnoOPOrigem.txLetraAno ");
		hql.append("	,tipoOPOrigem.cdTipoOrdemProducao ");
		hql.append("	,loteOrigem.sqLoteExpediente ");
		hql.append("	,expeOrigem.nrExpediente ");
		hql.append("	,expeOrigem.nrAno ");
		hql.append("	,empExpOrigem.cdLetraEmpresa ");
		hql.append("	,pess.cdPessoa ");

		hql.append("	,pess.nmFantasia ");
		
		// Only the quantity sum is tested. A group with zero qtMovimento but a non-zero managerial
		// quantity is still dropped.
		hql.append("having ");
			hql.append(" (sum(CASE WHEN moes.dmAtualizaQtde = 'S'");
			hql.append(" 		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento");
			hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  END)");
			hql.append(" 		 ELSE 0 END) != 0 ) ");

		hql.append("order by orpr.nrOrdemProducao, expe.nrExpediente, volu.nrVolume, volu.nrAno,prod.cdProduto,  loes.cdLocalizacaoEstoque  ");

		List<SaldoProdutoDetalheDTO> saldos = dao.namedQuery(SaldoProdutoDetalheDTO.class,hql.toString(),parameters);
		
		// When the volume sits in several locations or batches, only the first row of the ordering
		// is returned. No row gives null.
		if (saldos != null && saldos.size() > 0){
			return saldos.get( 0 );
		}
		
		return null;
	}

	/**
	 * Matches by volume number, narrowing by company code and numbering line only when they are
	 * given. The year is not filtered, so the first of several matches is taken and initialized.
	 * No match returns null.
	 */
	public Volume getVolumeByBarcode(Volume volume) {
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append( " select volu " );
		hql.append( " from Volume as volu " );
		hql.append( " inner join volu.empresa as empr ");
		hql.append( " left join volu.linhaNumeracaoVolume as lnvo ");
		hql.append( " where volu.nrVolume = ? " );
		params.add( volume.getNrVolume() );
		
		if ( volume.getEmpresa() != null ){
			hql.append( " and empr.cdEmpresa = ? " );
			params.add( volume.getEmpresa().getCdEmpresa() );
		}
		
		if ( volume.getLinhaNumeracaoVolume() != null ){
			hql.append( " and lnvo.idLinhaNumeracaoVolume = ? " );
			params.add( volume.getLinhaNumeracaoVolume().getIdLinhaNumeracaoVolume() );
		}
		
		List<Volume> result = dao.query( hql.toString(), params.toArray() );
		Volume volumeResult = null;
		
		if ( CollectionsUtil.isNotEmpty( result ) ){
			volumeResult = result.get( 0 );
			initializeVolume( volumeResult );
		}
		
		return volumeResult;
	}
	
	/**
	 * Counts separation-list items for the volume within the company's lists. Any count above zero
	 * means the volume is already on a separation list.
	 */
	public boolean verificaVolumeEmListaSeparacao(Integer idVolume, Integer cdEmpresa ) {
		HashMap< String, Object > parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select count ( liit ) " );
		hql.append( "from ListaSeparacaoItem as liit " );
		hql.append( "inner join liit.volume as volu " );
		hql.append( "inner join liit.listaSeparacao as list " );
		hql.append( "inner join list.empresa as empr " );
		hql.append( "where 1=1 " );		
		hql.append( "and volu.idVolume = :idVolume " );
		parameters.put( "idVolume", idVolume );
		hql.append( "and empr.cdEmpresa = :cdEmpresa " );
		parameters.put( "cdEmpresa", cdEmpresa );

		return ( ( Long ) dao.uniqueNamedQuery( hql.toString(), parameters ) ) > 0;
	}
	
	/**
	 * Reloads the volume by id. For each of its romaneio links, sets both units from the product
	 * of the first batch row returned by buscaData, then saves the link. The batch data is fetched
	 * again for every link, and every link of the volume receives the same units. When no batch
	 * data exists, the links are left unchanged.
	 */
	public void refazVinculosRomaneio(Volume volume) {
		
		Volume volu = dao.get(Volume.class, volume.getIdVolume());
		
		if ( CollectionsUtil.isNotEmpty( volu.getRomaneiosVolumes() ) )	{
			for ( RomaneioVolume romaneioVolume : volu.getRomaneiosVolumes() ) {
				List<VolumeBatchData> volumeBatchDatas = buscaData(volu);
				if(CollectionsUtil.isNotEmpty(volumeBatchDatas)){
					VolumeBatchData volumeBatch = volumeBatchDatas.get(0);
					VolumeBatch batch = volumeBatch.getBatch();
					romaneioVolume.setUnidadeMedidaGer(batch.getProduto().getUnidadeMedidaGerencial());
					romaneioVolume.setUnidadeMedida(batch.getProduto().getUnidadeMedida());
					
					dao.save(romaneioVolume);
				}
			}
	    }	
	}
	
	/**
	 * Initializes each row's product units and volume. getBatch() and getProduto() are
	 * dereferenced, so every row must have both.
	 */
	private List<VolumeBatchData> buscaData(Volume volume){
		List<VolumeBatchData> result = volumeBatchDataDAO.getBatchesVolume(volume);
		for ( VolumeBatchData volumeBatchData : result ) {
	            dao.initialize( volumeBatchData.getBatch().getProduto().getUnidadeMedida() );
	            dao.initialize( volumeBatchData.getBatch().getProduto().getUnidadeMedidaGerencial() );
	            dao.initialize( volumeBatchData.getBatch().getVolume() );
	        }
	        return result;
	}
	
	public void save(Volume volume) throws AntaraException {
		dao.save(volume);
	}
	
   public boolean volumePossuiSaldo(Volume volume){
        
        return saldoProdutoDAO.volumePossuiSaldo(volume);
    }
   
   /**
    * Lists volume and location pairs whose summed stock quantity up to dtEmissao is non-zero,
    * restricted to the given locations through HQLUtil.hugeInHQL. The entry-minus-exit sum matches
    * getLocalizacaoEstoqueVolume, but here it is not limited by movement situation or product
    * stock control. The group by lists every column of Volume and LocalizacaoEstoque, as produced
    * by createGroupByForBean, so whole entities can be selected.
    */
   public List<VolumeLocalizacao> buscaVolumeLocalizacao(LocalDate dtEmissao, List<LocalizacaoEstoque> localizacoesEstoques){
	   Map< String, Object > parameters = new HashMap< String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select volu as volume ");
		hql.append(" ,loes as localizacaoEstoque ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes  ");
		hql.append(" inner join loes.empresa as empr  ");
		hql.append(" inner join moes.batch as voba   ");
		hql.append(" inner join voba.volume as volu   ");
		hql.append(" inner join voba.produto as prod  ");
		hql.append(" where 1=1 ");
		hql.append(" and moes.dtMovimento <= :dtMovimento  ");
		parameters.put("dtMovimento", dtEmissao);
		HQLUtil.hugeInHQL(localizacoesEstoques, "loes", hql, parameters);
		hql.append(" group by ").append(dao.createGroupByForBean(Volume.class,"volu")).append(",");
		hql.append(dao.createGroupByForBean(LocalizacaoEstoque.class,"loes"));
		hql.append(" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
		List<VolumeLocalizacao> list = dao.namedQuery(VolumeLocalizacao.class, hql.toString(), parameters);
		for ( VolumeLocalizacao volumeLocalizacao : list ) {
			dao.initialize(volumeLocalizacao.getVolume().getEmbalagem());
			dao.initialize(volumeLocalizacao.getLocalizacaoEstoque().getEmpresa());
		}
		return  list;
   }
   
   /**
    * Returns true when a volume with this key exists and has at least one stock movement with
    * dmSituacao 'N' on one of its batches. The key criteria mirror verificaExistenciaVolume, and a
    * null number or a missing volume returns false. Any exception raised inside, including from
    * the queries, is rethrown as BusinessRuntimeInternationalizedException with the
    * NUMERO_DE_VOLUME_JA_UTILIZADO message and the volume number.
    */
   public boolean verificaSeVolumeJaFoiMovimentado(Long nrVolume, Integer nrAno,Empresa empresa,Embalagem embalagem,LinhaNumeracaoVolume linhaNumeracaoVolume){
	   try {
		   ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);

		   DetachedCriteria criteria = DetachedCriteria.forClass(Volume.class);

		   if (nrVolume==null){
			   return false;
		   }

		   criteria.add( Restrictions.eq("nrVolume", nrVolume) );

		   if (nrAno != null && !SimNao.NAO.equals( parametroVolume.getDmUtilizaAnoSequencial() )){
			   criteria.add( Restrictions.eq("nrAno", nrAno) );
		   } else {
			   criteria.add( Restrictions.eq("nrAno", 0) );
		   }

		   if (empresa != null) {
			   criteria.add( Restrictions.eq("empresa", empresa) );
		   }

		   if (embalagem != null) {
			   criteria.add( Restrictions.eq("embalagem", embalagem) );
		   }

		   if(linhaNumeracaoVolume!=null){
			   criteria.add( Restrictions.eq("linhaNumeracaoVolume", linhaNumeracaoVolume) );

		   }

		   Volume volume = (Volume)  dao.uniqueResultByDetachedCriteria( criteria );
		   
		   if (volume==null){
			   return false;
		   }


		   HQLBuilder hql = new HQLBuilder();

		   hql.append("select count(*) ")
		   .append("from MovimentoEstoque moes ")
		   .append("inner join moes.batch batc ")
		   .append("inner join batc.volume volu ")
		   .append("where moes.dmSituacao = 'N' and volu.id = :volume", volume.getIdVolume());

		   return (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters()) > 0;
	   } catch (Exception e) {
		   throw new BusinessRuntimeInternationalizedException( 
					I18nMessage.create()
					.concatI18n( "NUMERO_DE_VOLUME_JA_UTILIZADO" )
					.concat( ": " + nrVolume )
					.end());
	   }
   }
	
   /**
	 * Verifica se um volume possui um determinado produto ou um produto superior ao mesmo
	 * 
    * @param volume
	 * @param produto
	 * @return
	 */
	public boolean volumePossuiProdutoComProdutoSuperior( Volume volume, Produto produto ) {
		// Matches batches whose product is the given one or whose product's produtoSuperior is the
		// given one. The product code is bound twice for the two sides of the or. Any returned row
		// counts as a match; null means none.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append( "select 1 from VolumeBatch voba " );
		hql.append( " inner join voba.volume volu " );
		hql.append( " inner join voba.produto prod " );
		hql.append( " left join prod.produtoSuperior prsu " );

		hql.append( " where (prod.cdProduto = ? or prsu.cdProduto = ?) " );
		params.add( produto.getCdProduto() );
		params.add( produto.getCdProduto() );
		
		hql.append( " and volu.idVolume = ? " );
		params.add( volume.getIdVolume() );

		Object result = dao.uniqueResult( hql.toString(), params.toArray() );
		
		return ( result != null );
	}

	/**
	 * Lists pre-volume skins whose origin batch, reached through the voba alias on
	 * volumeBatchOrigem, belongs to this volume.
	 */
	public List<PelePreVolume> getPelesPreVolumeFrom( Volume volume ) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass( PelePreVolume.class );
		
		criteria.createAlias( "volumeBatchOrigem", "voba" );
		criteria.add( Restrictions.eq( "voba.volume", volume ) );
		
		return dao.findByDetachedCriteria( criteria );
	}

	/**
	 * Lists OP-classification pre-volume skins whose classificacaoOPPreVolume references this
	 * volume.
	 */
	public List<ClassificacaoOPPelePreVolume> getClassificacaoOPPelesPreVolumeFrom( Volume volume ) {
		DetachedCriteria criteria = DetachedCriteria.forClass( ClassificacaoOPPelePreVolume.class, "p" );
		
		criteria.createAlias( "p.classificacaoOPPreVolume", "v" );
		criteria.add( Restrictions.eq( "v.volume", volume ) );
		
		return dao.findByDetachedCriteria( criteria );
	}

	/**
	 * Picks the product of the volume's largest entry movement by managerial quantity, counting
	 * movements with dmSituacao 'N' regardless of current balance. Ties go to the earlier
	 * dtMovimento, then to the higher movement id. For example, entries of 8 and 12 pick the
	 * product of the 12. Only the first row is used, and with no entry movement the result is
	 * null.
	 */
	public Produto getProdutoMaiorParticipacaoVolumeComOuSemSaldo(Integer idVolume) {
		
		List<Object> param = new ArrayList<Object>();
		HQLBuilder hql = new HQLBuilder();
		hql.append( "select prod " );
		hql.append( "from MovimentoEstoque moes " );
		hql.append( "inner join moes.batch batc " );
		hql.append( "inner join batc.volume volu " );
		hql.append( "inner join moes.produto prod " );
        hql.append( "where 1=1 " );
        hql.append( "and moes.dmSituacao = 'N' " );
        hql.append( "and moes.dmMovimento = 'E' " );
        hql.append( "and volu.idVolume = ? " );
        param.add( idVolume );
		hql.append( "order by moes.qtMovimentoGer desc, moes.dtMovimento, moes.idMovimentoEstoque desc " );

		List<Produto> produtos = dao.query(hql.toString(), param.toArray(), 0, 1);
		if (produtos.size() > 0) {
			Produto prod = produtos.get(0);
			if (prod != null) {
				dao.initialize(prod);
				dao.initialize(prod.getUnidadeMedida());
				dao.initialize(prod.getUnidadeMedidaGerencial());
			}
			return prod;
		}
		return null;
	}
	
	/**
	 * Lists order-volume links for the given batch ids that also have a MedicaoPacote for the same
	 * routing item whose generated volume is that batch's volume. The id set is handed to
	 * sessionQueryHelperService.find along with the query text holding the <set> marker.
	 */
	public List< PedidoVolume > getPedidosVolumesDeMedicaoByIdsVolumesBatches( Set<Long> volumesBatches ) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append( "select pevo " );
		hql.append( "from PedidoVolume pevo " );
		hql.append( "inner join pevo.volumeBatch voba " );
		hql.append( "inner join voba.volume volu " );
		hql.append( "where voba.idBatch in (<set>) " );
		
		hql.append( "and exists ( " );
		hql.append( "	select 1 " );
		hql.append( "	from MedicaoPacote mepa " );
		hql.append( "	where mepa.roteiroItemPedido = pevo.roteiroItemPedido " );
		hql.append( "	and mepa.volumeGerado = volu " );
		hql.append( ")  " );
		
		return sessionQueryHelperService.find( hql.toString(), hql.toNamedParameters(), volumesBatches );
	}
}
