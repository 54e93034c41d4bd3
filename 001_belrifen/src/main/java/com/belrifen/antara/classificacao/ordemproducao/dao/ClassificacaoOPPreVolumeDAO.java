/*
 * Reads and writes the classification pre-volumes of a production order, the hides (peles) placed
 * in them, and the stock balances used to measure classification progress. Every method goes
 * through the injected DaoManager, using HQL strings, HQLBuilder with named parameters, or
 * Hibernate DetachedCriteria. Status filters use the literal 'A' or StatusClassificacao.ABERTO to
 * keep only open rows. Several finders touch lazy associations before returning, so callers can
 * read those parts without an open session. The class holds no state of its own apart from the
 * DaoManager.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPMesaModeloPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.InformacaoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.OldPeleClassificadaOPView;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeCalssificadoView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * One repository instance serves all callers; its only field is the injected DaoManager, so
 * methods do not share any per-call state.
 */
@AntaraRepository
public class ClassificacaoOPPreVolumeDAO {

    /**
     * Injected by the container, so it is null if the class is built with new; every query, load,
     * save and delete in this class goes through it.
     */
    @Resource
    private DaoManager dao;
    
	/**
	 * Balance of the stock movements linked to the production batch of the AberturaOP whose id is
	 * given: entries ('E') add and exits ('S') subtract, in both principal and management units.
	 * Only movements with dmAtualizaQtde 'S' and dmSituacao 'N' count. For example, an entry of 50
	 * units / 120 area and an exit of 20 units / 45 area give 30 and 75.
	 */
	public QuantidadePrincipalGerencial getSaldoOP(Integer idOrdemProducao) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select ");
        hql.append(" sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN -moes.qtMovimento END) as quantidadePrincipal ");
        hql.append(",sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer WHEN moes.dmMovimento = 'S' THEN -moes.qtMovimentoGer END) as quantidadeGerencial ");
        hql.append( " from MovimentoEstoque as moes ");
        hql.append("	inner join moes.batch as batc ");
        hql.append(" , AberturaOP abop ");
        // The id is matched against AberturaOP's own id, and the batch join in the next condition
        // links that opening to the movements.
        hql.append(" where abop.id = :idOP ", idOrdemProducao);
        hql.append("	and moes.batch.id = abop.ordemProducaoBatch.id ");
        hql.append("	and moes.dmAtualizaQtde = 'S' ");
        hql.append("	and moes.dmSituacao = 'N' ");
        
        QuantidadePrincipalGerencial result = dao.uniqueNamedQuery(QuantidadePrincipalGerencial.class, hql.toString(), hql.toNamedParameters());
        // With no matching movements the sums come back null, so a missing result or either null
        // field is set to zero and callers never get nulls.
        if (result == null) {
            result = new QuantidadePrincipalGerencial();
        }
        if (result.getQuantidadePrincipal() == null) {
            result.setQuantidadePrincipal(0.);
        }
        if (result.getQuantidadeGerencial() == null) {
            result.setQuantidadeGerencial(0.);
        }
        return result;
    }
    /**
     * Counts the open hides of one classification session and sums their area. For example, three
     * open hides with areas 1.5, 2.0 and 2.5 give principal 3 and management 6.0.
     */
    public QuantidadePrincipalGerencial getQuantidadeClassificada(Integer idSessaoClassificacaoOrdemProducao) {
    	
    	// A null session id returns zeros at once, without running the query.
    	if(idSessaoClassificacaoOrdemProducao == null){
    		return new QuantidadePrincipalGerencial(0.,0.);
    	}
    	
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select ");
        hql.append(" count(coppv) as quantidadePrincipal ");
        hql.append(",sum(coppv.qtArea) as quantidadeGerencial ");
        hql.append(" from ClassificacaoOPPelePreVolume coppv ");
        hql.append(" where coppv.dmStatusClassificacao = 'A' ");
        hql.append(" and coppv.sessaoClassificacaoOrdemProducao.id = :idSessao ", idSessaoClassificacaoOrdemProducao);
    	
        QuantidadePrincipalGerencial result = dao.uniqueNamedQuery(QuantidadePrincipalGerencial.class, hql.toString(), hql.toNamedParameters());
        // When the session has no open hides the count is zero but sum(qtArea) is null, so the
        // management amount is defaulted to zero below.
        if (result == null) {
            result = new QuantidadePrincipalGerencial();
        }
        if (result.getQuantidadePrincipal() == null) {
            result.setQuantidadePrincipal(0.);
        }
        if (result.getQuantidadeGerencial() == null) {
            result.setQuantidadeGerencial(0.);
        }
        return result;
    }
	/**
	 * Finds the open pre-volume linked to the given classification table and product model pair
	 * through its mesasModelosClassificacoes rows, or null when there is none.
	 */
	public ClassificacaoOPPreVolume loadClassificacaoOPPreVolumeAberto(ModeloClassificacaoProduto modeloClassificacaoProduto,
			MesaClassificacao mesaClassificacao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoOPPreVolume.class);
		criteria.createAlias("mesasModelosClassificacoes","mmcl");
		criteria.add(Restrictions.eq("mmcl.modeloClassificacaoProduto", modeloClassificacaoProduto));
		criteria.add(Restrictions.eq("mmcl.mesaClassificacao", mesaClassificacao));
		criteria.add(Restrictions.eq("dmStatusClassificacao", StatusClassificacao.ABERTO));
		return dao.uniqueResultByDetachedCriteria(criteria);
	}

    /*
     * Retorna 1 único pré volume onde estão armazenadas as peles de mesmo modelo
     * de classificação
     */
    public ClassificacaoOPPreVolume getPreVolumeDestino(ClassificacaoOrdemProducao classificacaoOrdemProducao, ModeloClassificacaoProduto modeloClassificacaoProduto) {
       
    	// Because pelesClassificadas is an inner-joined alias, an open pre-volume that holds no
    	// hides yet is not found here, even if it matches the model.
    	DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoOPPreVolume.class)
    			.createAlias("pelesClassificadas","plcl")
    			.createAlias("mesasModelosClassificacoes", "mmcl")
    			.createAlias("plcl.sessaoClassificacaoOrdemProducao","seco")
    			.add(Restrictions.eq("seco.classificacaoOrdemProducao", classificacaoOrdemProducao))
    			.add(Restrictions.eq("mmcl.modeloClassificacaoProduto", modeloClassificacaoProduto))
    			.add(Restrictions.eq("dmStatusClassificacao",StatusClassificacao.ABERTO));
    	
    	ClassificacaoOPPreVolume preVolumeDestino = dao.uniqueResultByDetachedCriteria(criteria);
    	// Each hide and the volume numbering line of each table are touched here so they can be
    	// read once the session that loaded the pre-volume is closed.
    	if(preVolumeDestino != null) {
    		for(ClassificacaoOPPelePreVolume pelePreVolume : preVolumeDestino.getPelesClassificadas()){
    			dao.initialize(pelePreVolume);
    		}
    		for(ClassificacaoOPMesaModeloPreVolume classificacaoOPMesaModeloPreVolume : preVolumeDestino.getMesasModelosClassificacoes()){
    			dao.initialize(classificacaoOPMesaModeloPreVolume.getMesaClassificacao().getLinhaNumeracaoVolume());
    		}
    	}
    	return preVolumeDestino;
    }
    
    /**
     * Returns the management unit of measure of the classified products reached from the
     * classification's model through its items and products; distinct collapses repeats to one
     * unit.
     */
    public UnidadeMedida getUnidadeMedidaGerencialDaClassificacao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
        StringBuffer hql = new StringBuffer();
        hql.append("select distinct unmeGer ");
        hql.append("from ClassificacaoOrdemProducao as clop ");
        hql.append(	"inner join clop.modeloClassificacao as mocl ");
        hql.append(		"inner join mocl.itens as item ");
        hql.append(			"inner join item.produtos as mcpr ");
        hql.append(				"inner join mcpr.produtoClassificado as prod ");
        hql.append(					"inner join prod.unidadeMedidaGerencial as unmeGer ");
        hql.append( "where clop = ?");
        
        return dao.uniqueResult(hql.toString(),classificacaoOrdemProducao);
    }
    
    /**
     * Lists model item name, area and status of every hide in this classification whose pre-volume
     * is still open, newest first by descending hide id; the list is not limited to a fixed number
     * of rows.
     */
    public List<OldPeleClassificadaOPView> findUltimasPeles(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
        StringBuffer hql = new StringBuffer();
        hql.append("select new com.belrifen.antara.classificacao.ordemproducao.dto.OldPeleClassificadaOPView(mcit.nomeClassificacao ");
	        hql.append("\t, coppv.qtArea ");
	        hql.append("\t, coppv.dmStatusClassificacao) ");
        hql.append("from ClassificacaoOPPelePreVolume as coppv ");
        hql.append("	inner join coppv.classificacaoOPPreVolume as prvo ");
        hql.append("    inner join prvo.mesasModelosClassificacoes as mmcl ");
	    hql.append("	inner join mmcl.modeloClassificacaoProduto as mcpr ");
	    hql.append("	inner join mcpr.modeloClassificacaoItem as mcit ");
        hql.append( "	inner join coppv.sessaoClassificacaoOrdemProducao as scop ");
        hql.append("	left join scop.classificacaoOrdemProducao as clop ");
        hql.append( "where clop.idClassificacaoOrdemProducao = ? ");
        hql.append(" and  prvo.dmStatusClassificacao = 'A' ");
        hql.append("	order by coppv.idClassificacaoOPPelePreVolume desc ");
        
        return dao.query(hql.toString(),classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());
    }
    /**
     * Loads the open hide with the highest id in this classification, fetching its pre-volume,
     * table-model links, product model and model item in the same query so they are ready to use.
     */
    public ClassificacaoOPPelePreVolume getUltimaPeleClassificadaAberta(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
        StringBuffer hql = new StringBuffer();

        hql.append("select copppv ");
        hql.append("from ClassificacaoOPPelePreVolume as copppv  ");
        hql.append("	inner join copppv.sessaoClassificacaoOrdemProducao as scop ");
        hql.append("	inner join fetch copppv.classificacaoOPPreVolume as prvo ");
        hql.append("    inner join fetch prvo.mesasModelosClassificacoes as mmcl ");
        hql.append("	inner join fetch mmcl.modeloClassificacaoProduto as mcpr ");
        hql.append("	inner join fetch mcpr.modeloClassificacaoItem as mcit ");
        // The subquery filters on the hide's own status 'A', so a discarded or closed hide with a
        // higher id is passed over.
        hql.append("where copppv.idClassificacaoOPPelePreVolume = ( ");
        hql.append("	select max(p.idClassificacaoOPPelePreVolume) ");
        hql.append("	from ClassificacaoOPPelePreVolume as p ");
        hql.append("	inner join p.sessaoClassificacaoOrdemProducao as s ");
        hql.append("	inner join s.classificacaoOrdemProducao as c ");
        hql.append("	where c.idClassificacaoOrdemProducao = ? and p.dmStatusClassificacao = 'A' ");
        hql.append(") ");

        return (ClassificacaoOPPelePreVolume) dao.uniqueResult(hql.toString(),classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());
    }

    /**
     * The flush sends the delete to the database at once instead of at the end of the unit of
     * work, so later statements in the same session run after the row is gone.
     */
    public void deleteAndFlush(ClassificacaoOPPelePreVolume peleDescartar) {
        dao.delete(peleDescartar);
        dao.flush();
    }
    
    /**
     * Returns one row per table-model link of the given pre-volumes, pairing each pre-volume's
     * volume with the model item, so a pre-volume linked to two models yields its volume twice.
     */
    public List<VolumeCalssificadoView> getVolumesViewByPreVolumeIds(final List<Long> idsPreVolumes) {
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select  ");
        hql.append("  vol as volume ");
        hql.append(", moit as modeloClassificacaoItem ");
        hql.append("from ClassificacaoOPMesaModeloPreVolume as mopre ");
        hql.append(	"inner join mopre.modeloClassificacaoProduto as mopro ");
        hql.append(		"inner join mopro.modeloClassificacaoItem as moit ");
        hql.append(	"inner join mopre.classificacaoOPPreVolume as clapp ");
        hql.append(		"inner join clapp.volume as vol ");
        hql.append(" where clapp.idClassificacaoOPPreVolume in (:ids) ");
        
        params.put("ids", idsPreVolumes);
        List<VolumeCalssificadoView> found = dao.namedQuery(VolumeCalssificadoView.class,hql.toString(),params);
        
        //Inicializa as associações lazy antes de retornar
        for(VolumeCalssificadoView row : found){
        	dao.initialize(row.getVolume());
        	dao.initialize(row.getVolume().getEmbalagem());
        	dao.initialize(row.getVolume().toFormatedString());
        	dao.initialize(row.getModeloClassificacaoItem());
        }
        return found;
    }

    /**
     * Returns the volumes of the given pre-volumes with their packaging fetched in the same query,
     * so the packaging is readable without a further load.
     */
    public List<Volume> getVolumesByPreVolumeIds(final List<Long> idsPreVolumes) {
    	Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select vol  ");
        hql.append(" from ClassificacaoOPPreVolume coppv ");
        hql.append(" inner join coppv.volume vol ");
        hql.append(" inner join fetch vol.embalagem ");
        hql.append(" where coppv.idClassificacaoOPPreVolume in (:ids) ");
        
        params.put("ids", idsPreVolumes);
        return dao.namedQuery(hql.toString(),params);
    }
    
    /**
     * Same as getUltimaPeleClassificadaAberta but with no status filter, so the hide with the
     * highest id is returned whatever its status.
     */
    public ClassificacaoOPPelePreVolume getUltimaPeleClassificada(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
        StringBuffer hql = new StringBuffer();

        hql.append("select copppv ");
        hql.append("from ClassificacaoOPPelePreVolume as copppv ");
        hql.append("	inner join copppv.sessaoClassificacaoOrdemProducao as scop ");
        hql.append("	inner join fetch copppv.classificacaoOPPreVolume as coppv ");
        hql.append("    inner join fetch coppv.mesasModelosClassificacoes as mmcl ");
        hql.append("	inner join fetch mmcl.modeloClassificacaoProduto as mcpr ");
        hql.append("	inner join fetch mcpr.modeloClassificacaoItem as mcit ");
        hql.append("where copppv.idClassificacaoOPPelePreVolume = ( ");
        hql.append("	select max(p.idClassificacaoOPPelePreVolume) ");
        hql.append("	from ClassificacaoOPPelePreVolume as p ");
        hql.append("	inner join p.sessaoClassificacaoOrdemProducao as s ");
        hql.append("	inner join s.classificacaoOrdemProducao as c ");
        hql.append("	where c.idClassificacaoOrdemProducao = ? ");
        hql.append(") ");
        return (ClassificacaoOPPelePreVolume) dao.uniqueResult(hql.toString(),classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());
    }

	/**
	 * Returns all hides whose origin batch belongs to the given production order, with no status
	 * filter.
	 */
	public List<ClassificacaoOPPelePreVolume> getPelesPreVolumeFrom(OrdemProducao ordemProducaoEmClassificacao) {
	    
	    DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoOPPelePreVolume.class);
	    criteria.createAlias("ordemProducaoBatchOrigem", "opba");
	    criteria.createAlias("opba.ordemProducao", "orpr");
	    criteria.add(Restrictions.eq("orpr.idOrdemProducao", ordemProducaoEmClassificacao.getIdOrdemProducao()));

	    return dao.findByDetachedCriteria(criteria);
	}
	/**
	 * Loads the pre-volume and then touches its lazy graph through initializePreVolume, so the
	 * result can be read outside the session.
	 */
	public ClassificacaoOPPreVolume getPreVolumeById(Long idPreVolume){
		
		ClassificacaoOPPreVolume preVolume = getPreVolumeByIdSemInitialize(idPreVolume);

		initializePreVolume(preVolume);
		
		return preVolume;
	}
	/*
	 * Não inicializa o pré-volume
	 * */
	public ClassificacaoOPPreVolume getPreVolumeByIdSemInitialize(Long idPreVolume){
		
		ClassificacaoOPPreVolume preVolume = dao.load(ClassificacaoOPPreVolume.class, idPreVolume);

		return preVolume;
	}

	/**
	 * Touches the defects of every hide and, for each table-model link, the table, the product
	 * model, its size, the item's name and, when a classified product exists, that product and the
	 * company of each of its product-company entries.
	 */
	private void initializePreVolume(ClassificacaoOPPreVolume preVolume) {
		
		if(CollectionsUtil.isNotEmpty(preVolume.getPelesClassificadas())){
			for(ClassificacaoOPPelePreVolume classificacaoOPPelePreVolume : preVolume.getPelesClassificadas()){
				dao.initialize(classificacaoOPPelePreVolume.getDefeitos());
				
			}
		}
		if(CollectionsUtil.isNotEmpty(preVolume.getMesasModelosClassificacoes())){
			for(ClassificacaoOPMesaModeloPreVolume clasiClassificacaoOPMesaModeloPreVolume : preVolume.getMesasModelosClassificacoes()){
				dao.initialize(clasiClassificacaoOPMesaModeloPreVolume.getMesaClassificacao());    				
				dao.initialize(clasiClassificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto());
				// The classified product may be null, so it and its companies are touched only
				// when present; size and item are touched without this check.
				if(clasiClassificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getProdutoClassificado() != null){
					dao.initialize(clasiClassificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getProdutoClassificado());
					for (ProdutoEmpresa produtoEmpresa : clasiClassificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getProdutoClassificado().getProdutosEmpresas()) {
						dao.initialize(produtoEmpresa.getEmpresa());
					}
				}
				dao.initialize(clasiClassificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getTamanho());
				dao.initialize(clasiClassificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getModeloClassificacaoItem().getNomeClassificacao());
			}
		}
	}

	/**
	 * Fetches the pre-volumes whose ids are in the given set, bound through HQLBuilder as the
	 * named parameter params.
	 */
	public List<ClassificacaoOPPreVolume> getPresVolumesByIds(Set<Long> idsClassificacoesOPPresVolumes) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select cppv ");
		hql.append("from ClassificacaoOPPreVolume cppv ");
		hql.append("where cppv.idClassificacaoOPPreVolume in (:params) " , idsClassificacoesOPPresVolumes);

		final List<ClassificacaoOPPreVolume> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		return result;
	}
	
	/**
	 * Open pre-volumes that hold at least one open hide from this session; the exists subquery
	 * keeps each pre-volume once no matter how many hides match.
	 */
	public List<ClassificacaoOPPreVolume> getPresVolumesEmClassificacaoBySessao(SessaoClassificacaoOrdemProducao sessao) {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prvo ");
		hql.append("from ClassificacaoOPPreVolume prvo ");
		hql.append("where exists( ");
		hql.append("	select copppv ");
		hql.append("	from ClassificacaoOPPelePreVolume copppv ");
		hql.append("    join copppv.sessaoClassificacaoOrdemProducao scop ");
		hql.append("	where copppv.classificacaoOPPreVolume = prvo ");
		hql.append("	and copppv.dmStatusClassificacao = 'A' ");
		hql.append("	and scop.idSessaoClassificacaoOrdemProducao = ? ");
		hql.append(") ");
		hql.append("and prvo.dmStatusClassificacao = 'A' ");
		
		return dao.query(hql.toString(), sessao.getIdSessaoClassificacaoOrdemProducao());
	}

	/**
	 * Open pre-volumes linked to the given classification table through any of their table-model
	 * rows.
	 */
	public List<ClassificacaoOPPreVolume> getPresVolumesEmClassificacaoByMesa(MesaClassificacao mesaClassificacao) {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prvo ");
		hql.append("from ClassificacaoOPPreVolume prvo ");
		hql.append( "inner join prvo.mesasModelosClassificacoes memo ");
		hql.append( "inner join memo.mesaClassificacao mesa ");
		hql.append("where mesa.idMesaClassificacao = ? ");
		hql.append("and prvo.dmStatusClassificacao = 'A' ");
		
		return dao.query(hql.toString(), mesaClassificacao.getIdMesaClassificacao());
	}

	/**
	 * Counts the open hides of this session per pre-volume; the aliases idClassificacaoOPPreVolume
	 * and qtPeles fill the DTO fields, and pre-volumes with no open hide in the session get no
	 * row.
	 */
	public List<InformacaoClassificacaoOPPreVolumeDTO> getSaldoPresVolumesNaoClasssificadoBySessao(
			SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
			StringBuffer hqlPele = new StringBuffer();
			hqlPele.append("select coppv.idClassificacaoOPPreVolume as idClassificacaoOPPreVolume");
			hqlPele.append("      ,count(copppv) as qtPeles ");
			hqlPele.append("from ClassificacaoOPPelePreVolume copppv ");
			hqlPele.append("inner join copppv.classificacaoOPPreVolume as coppv ");
			hqlPele.append("inner join copppv.sessaoClassificacaoOrdemProducao as scop ");
			hqlPele.append("where copppv.dmStatusClassificacao = 'A' ");
			hqlPele.append("and scop.idSessaoClassificacaoOrdemProducao = ? ");
			hqlPele.append("group by coppv.idClassificacaoOPPreVolume ");
			return dao.query(InformacaoClassificacaoOPPreVolumeDTO.class,hqlPele.toString(),sessaoClassificacaoOrdemProducao.getIdSessaoClassificacaoOrdemProducao());
		}

	/**
	 * Entries minus exits of the production order at one stock location, using the same movement
	 * filters as getSaldoOP. For example, entries of 100 and an exit of 30 give 70; when nothing
	 * matches the sum is null and is returned as null, not zero.
	 */
	public Double getQtSaldoOpByOpAndLocalizacao(OrdemProducao ordemProducao, LocalizacaoEstoque localizacaoEstoque) {
        StringBuffer hqlSaldo = new StringBuffer();
        hqlSaldo.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hqlSaldo.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hqlSaldo.append("			END)");
        hqlSaldo.append( " from MovimentoEstoque as moes ");
        hqlSaldo.append("	inner join moes.batch as batc ");
        hqlSaldo.append("	inner join batc.ordemProducao as orpr ");
        hqlSaldo.append("   inner join moes.localizacaoEstoque as loes ");
        hqlSaldo.append(" where orpr.idOrdemProducao = ? ");
        hqlSaldo.append("   and loes.idLocalizacaoEstoque = ? ");
        hqlSaldo.append("	and moes.dmAtualizaQtde = 'S' ");
        hqlSaldo.append("	and moes.dmSituacao = 'N' ");
        
        return dao.uniqueResult(hqlSaldo.toString(),ordemProducao.getIdOrdemProducao(),localizacaoEstoque.getIdLocalizacaoEstoque());
	}

	/**
	 * Number of open hides in this session, returned as an Integer from the query's numeric count.
	 */
	public Integer getQtdePelesClassificadasNaSessao(SessaoClassificacaoOrdemProducao sessao) {
		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT COUNT(*) " )
	    		.append(" FROM ClassificacaoOPPelePreVolume copppv " )
	            .append(" INNER JOIN copppv.classificacaoOPPreVolume coppv " )
	            .append(" INNER JOIN copppv.sessaoClassificacaoOrdemProducao scop " )
	            .append(" WHERE copppv.dmStatusClassificacao = 'A' " )
	    		.append(" AND scop.id = :idSessao " , sessao.getIdSessaoClassificacaoOrdemProducao());

		Number count = (Number) dao.uniqueNamedQuery(hql.toString(),hql.toNamedParameters());
		
		return count.intValue();
	}

	/**
	 * Finds the open pre-volume holding hides of this classification for the given model item,
	 * where the session and the classification must also be open; its hides are touched before
	 * returning.
	 */
	@SuppressWarnings("unchecked")
	public ClassificacaoOPPreVolume getPreVolumeByIdModeloItem(ClassificacaoOrdemProducao classificacaoOrdemProducao,
			Integer idModeloClassificacaoItem) {
		HQLBuilder hql = new HQLBuilder()	
	    		.append(" SELECT distinct coppv " ) 
	            .append(" FROM ClassificacaoOPPreVolume coppv " )
	            .append(" INNER JOIN coppv.pelesClassificadas plcl " )
	            .append(" INNER JOIN plcl.sessaoClassificacaoOrdemProducao sess " )
	            .append(" INNER JOIN sess.classificacaoOrdemProducao clop " )
	            .append(" INNER JOIN coppv.mesasModelosClassificacoes mmcl " )
	            .append(" INNER JOIN mmcl.modeloClassificacaoProduto mcpr " )
	    		.append(" WHERE clop = :classificacaoOrdemProducao " , classificacaoOrdemProducao )
	    		.append(" AND mcpr.modeloClassificacaoItem.id = :idModeloClassificacaoItem " , Long.valueOf(idModeloClassificacaoItem) )
	            .append(" AND coppv.dmStatusClassificacao = 'A' ")
	            .append(" AND sess.dmStatusClassificacao = 'A' ")
	            .append(" AND clop.dmStatusClassificacao = 'A' ");
	            
	    	ClassificacaoOPPreVolume preVolumeDestino = dao.uniqueNamedQuery(hql.toString(),hql.toNamedParameters());
	    	if(preVolumeDestino != null) {
	    		for(ClassificacaoOPPelePreVolume pelePreVolume : preVolumeDestino.getPelesClassificadas()){
	    			dao.initialize(pelePreVolume);
	    		}
	    	}
	    	return preVolumeDestino;
	}

	/**
	 * Finds a pre-volume of this classification that is tied to the given volume. Only pre-volumes
	 * with at least one hide can match, because of the inner join, and the first one listed is
	 * returned, or null when there are none.
	 */
	public ClassificacaoOPPreVolume findPreVolumeByClassificacaoVolume(ClassificacaoOrdemProducao classificacao,
			Volume volume) {
		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT DISTINCT coppv " )
            .append(" FROM ClassificacaoOPPreVolume coppv " )
	        .append(" INNER JOIN coppv.pelesClassificadas plcl " )
	        .append(" INNER JOIN plcl.sessaoClassificacaoOrdemProducao sess " )
	        .append(" WHERE coppv.volume = :volume ", volume)
	        .append(" AND sess.classificacaoOrdemProducao = :classificacao ", classificacao);
		
		List<ClassificacaoOPPreVolume> preVolume = dao.namedQuery(hql.toString(),hql.toNamedParameters());
		if(!preVolume.isEmpty()){
			return preVolume.get(0);
		}
		return null;
	}

    /***
     * Verifica se já existe outro pré-volume em aberto para a mesma mesa e o mesmo
     * modelo de classificação do pré-volume informado.
     */
	public boolean existsPreVolumesEmAberto(ClassificacaoOPPreVolume preVolume) {
		
		StringBuilder hql = new StringBuilder();
		Map<String, Object> params = new HashMap<>();
		hql.append("select count(prvo.idClassificacaoOPPreVolume) ");
		hql.append("from ClassificacaoOPPreVolume prvo ");
		hql.append( "inner join prvo.mesasModelosClassificacoes mmcl ");
		hql.append( "inner join mmcl.modeloClassificacaoProduto mocl ");
		hql.append( "inner join mmcl.mesaClassificacao mecl ");
		hql.append("where prvo.dmStatusClassificacao = :dmStatusClassificacaoParam ");
		hql.append("and mecl.idMesaClassificacao = :idMesaClassificacaoParam ");
		hql.append("and mocl.idModeloClassificacaoProduto = :idModeloClassificacaoProdutoParam ");
		// The given pre-volume is left out by id, so it is not counted against itself.
		hql.append("and prvo.idClassificacaoOPPreVolume != :idClassificacaoOPPreVolumeParam ");
		
		params.put("dmStatusClassificacaoParam", StatusClassificacao.ABERTO);
		params.put("idMesaClassificacaoParam", preVolume.getMesasModelosClassificacoes().get(0).getMesaClassificacao().getIdMesaClassificacao());
		params.put("idModeloClassificacaoProdutoParam", preVolume.getMesasModelosClassificacoes().get(0).getModeloClassificacaoProduto().getIdModeloClassificacaoProduto());
		params.put("idClassificacaoOPPreVolumeParam", preVolume.getIdClassificacaoOPPreVolume());
		Long count = (Long) dao.uniqueNamedQuery(hql.toString(),params);
		// A null count is treated as no other open pre-volume.
		return count != null && count > 0;
	}
	
	//devolve 1,0,10000
	private SaldoClassificadosEDescartesView getBlankExample(){
		
		SaldoClassificadosEDescartesView example = new SaldoClassificadosEDescartesView();
		example.setQtdeClassificado(1.);
		example.setQtdeDescarte(0.);
		example.setQtdeOrdemProducao(10000.);
		return example;
	}

	/**
	 * Classified count and discard count for a session, taken from one query over all its hides
	 * with no status filter, while the production order total comes from the order's qtPrincipal,
	 * not from stock movements. A discard item counts 1, a non-discard item 0.
	 */
	public SaldoClassificadosEDescartesView getSaldoClassificadoEDescarteClassificacao(SessaoClassificacaoOrdemProducao sessao) {

		if(null == sessao){
			return getBlankExample();
		}
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select  ");
		hql.append(  "   count(coppv) as qtdeClassificado ");
		hql.append( ",  sum( case when mcit.descarte is true then 1 when mcit.descarte is false then 0 end) as qtdeDescarte ");
		hql.append("from ClassificacaoOPPelePreVolume coppv ");
		hql.append("inner join coppv.sessaoClassificacaoOrdemProducao as scop ");
		hql.append("inner join scop.ordemProducaoEmClassificacao as orpr ");
		hql.append("inner join scop.classificacaoOrdemProducao clop ");
		hql.append("inner join coppv.classificacaoOPPreVolume prvo ");
		hql.append("inner join prvo.mesasModelosClassificacoes mmc ");
		hql.append("inner join mmc.modeloClassificacaoProduto mocp ");
		hql.append("inner join mocp.modeloClassificacaoItem mcit ");
		hql.append("where scop.idSessaoClassificacaoOrdemProducao = :idSessaoFilter ", sessao.getIdSessaoClassificacaoOrdemProducao());
		List<SaldoClassificadosEDescartesLongView> found = dao.namedQuery(SaldoClassificadosEDescartesLongView.class, hql.toString(),hql.toNamedParameters());
        
		// With no row the same fixed values as for a null session are returned.
		if(null == found || found.isEmpty()){ //está vazio
			return getBlankExample();
		}
		
		SaldoClassificadosEDescartesLongView saldoFound = found.get(0) ;
        SaldoClassificadosEDescartesView saldoReturn  = new SaldoClassificadosEDescartesView();
        saldoReturn.setQtdeClassificado(saldoFound.getQtdeClassificado().doubleValue());
        // The discard sum is null when every joined item has a null descarte flag, so it falls
        // back to zero.
        Double qtDescarte = (null != saldoFound.getQtdeDescarte()) ? saldoFound.getQtdeDescarte().doubleValue() : 0.0;
        saldoReturn.setQtdeDescarte(qtDescarte);
        saldoReturn.setQtdeOrdemProducao(sessao.getOrdemProducaoEmClassificacao().getQtPrincipal());
        return saldoReturn;
	}

	/***
	 * Calcula, para a sessão informada:
	 *  - As peles com situação A em classificação_OP_pele_pre_volume
	 *  - As peles com situação A cujo item do modelo de classificação é descarte.
	 * 
	 * Para total ordem de produção usa o saldo dos movimentos de estoque da OP da sessão.
	 */
	public SaldoClassificadosEDescartesView getSaldoClassificadoEDescarteClassificacao(Integer idSessaoClassificacaoOrdemProducao) {
		if(idSessaoClassificacaoOrdemProducao != null){
		
			Long pelesClassificadas = 0L; 
			Long pelesDescartes = 0L;
			
			StringBuffer hqlPele = new StringBuffer();
			hqlPele.append("select count(coppv) ");
			hqlPele.append("from ClassificacaoOPPelePreVolume coppv ");
			hqlPele.append("inner join coppv.sessaoClassificacaoOrdemProducao as scop ");
			hqlPele.append("where coppv.dmStatusClassificacao = 'A' ");
			hqlPele.append("	and scop.idSessaoClassificacaoOrdemProducao = ? ");
			pelesClassificadas = (Long) dao.uniqueResult(hqlPele.toString(), idSessaoClassificacaoOrdemProducao);
			if(pelesClassificadas == null){
				pelesClassificadas = 0L;
			}
			
			StringBuffer hqlDescarte = new StringBuffer();
			hqlDescarte.append("select count(coppv) ");
			hqlDescarte.append("from ClassificacaoOPPelePreVolume coppv ");
			hqlDescarte.append("inner join coppv.sessaoClassificacaoOrdemProducao as scop ");
			hqlDescarte.append("inner join scop.classificacaoOrdemProducao clop ");
			hqlDescarte.append("inner join coppv.classificacaoOPPreVolume prvo ");
			hqlDescarte.append("inner join prvo.mesasModelosClassificacoes mmc ");
			hqlDescarte.append("inner join mmc.modeloClassificacaoProduto mocp ");
			hqlDescarte.append("inner join mocp.modeloClassificacaoItem mcit ");
			hqlDescarte.append("where coppv.dmStatusClassificacao = 'A' ");
			hqlDescarte.append("	and scop.idSessaoClassificacaoOrdemProducao = ? ");
			// A discard counts only when its model item belongs to the classification's model and
			// its table link is the classification's own table.
			hqlDescarte.append("	and mcit.modeloClassificacao = clop.modeloClassificacao ");
			hqlDescarte.append("	and mmc.mesaClassificacao = clop.mesaClassificacao ");
			hqlDescarte.append("	and mcit.descarte = true ");
			pelesDescartes = (Long) dao.uniqueResult(hqlDescarte.toString(), idSessaoClassificacaoOrdemProducao);
			if(pelesDescartes == null){
				pelesDescartes = 0L;
			}
			
			StringBuffer hqlTotalOP = new StringBuffer();
			hqlTotalOP.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hqlTotalOP.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hqlTotalOP.append("			END)");
			hqlTotalOP.append( " from MovimentoEstoque as moes ");
			hqlTotalOP.append("	inner join moes.batch as batc ");
			hqlTotalOP.append("	inner join batc.ordemProducao as orpr ");
			// The session is joined as a second root, and its ordemProducaoEmClassificacao ties
			// the movements to the session id.
			hqlTotalOP.append(" ,SessaoClassificacaoOrdemProducao scop ");
			hqlTotalOP.append(" where orpr = scop.ordemProducaoEmClassificacao ");
			hqlTotalOP.append("	and scop.id = ? ");
			hqlTotalOP.append("	and moes.dmAtualizaQtde = 'S' ");
			hqlTotalOP.append("	and moes.dmSituacao = 'N' ");
			
			Double qtTotalOP = (Double) dao.uniqueResult(hqlTotalOP.toString(),idSessaoClassificacaoOrdemProducao);
			
			if(qtTotalOP == null){
				qtTotalOP = 0.;
			}
			
			SaldoClassificadosEDescartesView saldo = new SaldoClassificadosEDescartesView();
			saldo.setQtdeClassificado(pelesClassificadas.longValue());
			saldo.setQtdeDescarte(pelesDescartes.longValue());
			saldo.setQtdeOrdemProducao(qtTotalOP);
			
			return saldo;
		}
		return new SaldoClassificadosEDescartesView();
	}
	
	/**
	 * Saves through the DaoManager without flushing, unlike deleteAndFlush.
	 */
	public void save(ClassificacaoOPPreVolume preVolume){
		dao.save(preVolume);
	}
	
	/**
	 * Deletes without flushing; use deleteAndFlush for hides when the delete must be sent at once.
	 */
	public void delete(ClassificacaoOPPreVolume preVolume){
		dao.delete(preVolume);
	}
	
	/**
	 * Fetches the pre-volume by id through dao.get and touches no associations, so lazy parts are
	 * loaded only while the session is open.
	 */
	public ClassificacaoOPPreVolume get(Long idClassificacaoOPPreVolume){
		return dao.get(ClassificacaoOPPreVolume.class, idClassificacaoOPPreVolume);
	}

	/**
	 * Overload that saves a single hide; it does not add the hide to its pre-volume's
	 * pelesClassificadas.
	 */
	public void save(ClassificacaoOPPelePreVolume pele) {
		dao.save(pele);
	}
}
