/*
 * Persists and queries pre-volumes (PreVolume) and the peles classified into them (PelePreVolume)
 * for classification sessions, along with stock balances of the source volume. save allows at most
 * one open pre-volume per classification product model and classification table, checking this
 * through isPreVolumeValid and loadPreVolumeAberto. The other methods only read: they build HQL
 * strings or Hibernate DetachedCriteria and run them through helpers inherited from
 * HibernateDaoManager. Many of them treat status 'A' as open and leave out peles flagged
 * temporaria. The two balance methods combine a volume's stock movements with pele counts or areas
 * from one session.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.OldPeleClassificadaView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class PreVolumeDAO extends HibernateDaoManager {

	/********************************************************
	 * M?TODO PARA SALVAR PR? VOLUME
	 *******************************************************/
	public PreVolume save(PreVolume preVolume){
		
		// vald. regra de determinacao
		if(this.isPreVolumeValid(preVolume, true)){
			// Reached only when isPreVolumeValid returns true. Because it is called with
			// throwException true, a conflicting open pre-volume raises BusinessRuleException
			// before this line rather than silently skipping the save.
			super.save(preVolume);
		}
		// The same instance comes back whether or not it was saved.
		return preVolume;
	}

	
	/********************************************************
	 * M?TODO PARA VERIFICAR SE EXISTE OUTRO PREVOLUME ABERTO PARA A MESMA MESA DE CLASSIFICA??O
	 *******************************************************/
	protected boolean isPreVolumeValid(PreVolume preVolume, boolean throwException) {
		
		// verifica se j? existe outro pr? volume aberto para a mesma mesa de classificacao e modelo de classificacao
		PreVolume check = this.loadPreVolumeAberto( preVolume.getModeloClassificacaoProduto(), preVolume.getMesaClassificacao() );
		
		// A match equal to the argument is the pre-volume itself being saved again, so it is not a
		// conflict; the exception is raised only when the caller asks for it.
		if(check != null && !check.equals(preVolume) && throwException){
			throw new BusinessRuleException("JA_EXISTE_PRE_VOLUME_ABERTO_PARA_ESTE_MODELO_CLASSIFICACAO_PRODUTO_E_MESA_CLASSIFICACAO", true);
		}
		
		// True when the pair has no open pre-volume or the open one is this one. With
		// throwException false, a conflict yields false instead of an exception.
		return (check == null || check.equals(preVolume));
		
	}

	/*********************************************************
	 * M?TODO PARA RETORNAR PREVOLUME ABERTO POR MODELO CLASSIFICACAO PRODUTO E MESA DE CLASSIFICACAO
	 *********************************************************/
	
	public PreVolume loadPreVolumeAberto(ModeloClassificacaoProduto modeloClassificacaoProduto, MesaClassificacao mesaClassificacao) {
		// Matches model, table and status ABERTO together. The result is read as unique, so each
		// pair is expected to have at most one open pre-volume, which is the rule save keeps.
		DetachedCriteria dt = DetachedCriteria.forClass(PreVolume.class);
		
		// NOS PARAMETROS
		dt.add( Restrictions.eq( "modeloClassificacaoProduto", modeloClassificacaoProduto ) );
		dt.add( Restrictions.eq( "statusClassificacao", StatusClassificacao.ABERTO ) );
		dt.add( Restrictions.eq( "mesaClassificacao", mesaClassificacao ) );
		
		
		return (PreVolume) this.uniqueResultByDetachedCriteria(dt);
	}


	@SuppressWarnings("unchecked")
	public List<PelePreVolume> getPelesPreVolumeFrom(Volume volume) {
		DetachedCriteria dt = DetachedCriteria.forClass(PelePreVolume.class);
		
		// The alias joins each pele to its origin volume batch, so the filter can compare that
		// batch's volume with the argument.
		dt.createAlias("volumeBatchOrigem", "voba");
		dt.add(Restrictions.eq("voba.volume", volume));
		
		return this.findByDetachedCriteria(dt);
	}

	
	/**
	 * Returns the open ('A') non-temporary pele with the highest idPelePreVolume in any session of
	 * the given classification.
	 */
	public PelePreVolume getUltimaPeleClassificadaAberta( ClassificacaoVolume classificacaoVolume ) {	
		StringBuffer hql = new StringBuffer();
		
		hql.append("select ppvo ");
			hql.append("from PelePreVolume as ppvo ");
				hql.append("\tinner join ppvo.sessaoClassificacaoVolume as secv ");
				// The fetch joins load the pre-volume, its product model and the model item in the
				// same query, so callers can read them from the returned pele.
				hql.append("\tinner join fetch ppvo.preVolume as prvo ");
				hql.append("\tinner join fetch prvo.modeloClassificacaoProduto as mcpr ");
				hql.append("\tinner join fetch mcpr.modeloClassificacaoItem as mcit ");
				
			hql.append("where ppvo.idPelePreVolume = ( ");
				
				// When the classification has no matching pele, max is null and the outer
				// comparison matches no row.
				hql.append("\tselect max(p.idPelePreVolume) ");
					hql.append("\tfrom PelePreVolume as p ");
					hql.append("\tinner join p.sessaoClassificacaoVolume as s ");
					hql.append("\tinner join s.classificacaoVolume as c ");
					hql.append("\twhere c.idClassificacaoVolume = ? and p.temporaria = false and p.statusClassificacao = 'A' ");
				
			hql.append(") ");
		
		// The classification is bound by its id as the only positional parameter, which the
		// subquery uses.
		return (PelePreVolume) this.uniqueResult(hql.toString(), classificacaoVolume.getIdClassificacaoVolume() );
	}	
	
	
	
	/**
	 * Same query as getUltimaPeleClassificadaAberta but without the status 'A' filter, so the
	 * newest non-temporary pele is returned whatever its status.
	 */
	public PelePreVolume getUltimaPeleClassificada(ClassificacaoVolume classificacaoVolume) {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select ppvo ");
			hql.append("from PelePreVolume as ppvo ");
				hql.append("\tinner join ppvo.sessaoClassificacaoVolume as secv ");
				hql.append("\tinner join fetch ppvo.preVolume as prvo ");
				hql.append("\tinner join fetch prvo.modeloClassificacaoProduto as mcpr ");
				hql.append("\tinner join fetch mcpr.modeloClassificacaoItem as mcit ");
				
			hql.append("where ppvo.idPelePreVolume = ( ");
				
				hql.append("\tselect max(p.idPelePreVolume) ");
					hql.append("\tfrom PelePreVolume as p ");
					hql.append("\tinner join p.sessaoClassificacaoVolume as s ");
					hql.append("\tinner join s.classificacaoVolume as c ");
					hql.append("\twhere c.idClassificacaoVolume = ? and p.temporaria = false ");
				
			hql.append(") ");
		
		return (PelePreVolume) this.uniqueResult(hql.toString(), classificacaoVolume.getIdClassificacaoVolume());
	}


	/************************************************************************
	 * M?TODO PARA RETORNAR PRE VOLUME DE DESTINO DA CLASSIFICA??O - CASO NAO EXISTA RETORNA NULL
	 ***********************************************************************/
	public PreVolume getPreVolumeDestino(ClassificacaoVolume classificacaoVolume, ModeloClassificacaoProduto modeloClassificacaoProduto) {
		DetachedCriteria dt = DetachedCriteria.forClass(PreVolume.class);
		// The inner joins through pelesClassificadas and their session keep only open pre-volumes
		// of this model that already hold at least one pele classified under this classification.
		// A model with no such pele yet gives null.
		dt.createAlias("pelesClassificadas", "plcl")
			.createAlias("plcl.sessaoClassificacaoVolume", "secv")
			.add( Restrictions.eq("secv.classificacaoVolume", classificacaoVolume ) )
			.add(Restrictions.eq("modeloClassificacaoProduto", modeloClassificacaoProduto) )
			.add(Restrictions.eq("statusClassificacao", StatusClassificacao.ABERTO) );
		
		PreVolume preVolumeDestino = (PreVolume) this.uniqueResultByDetachedCriteria(dt);
		
		// se existir inicializa todos os relacionamentos
		if(preVolumeDestino != null){
			// inicializar as peles classificadas
			for (PelePreVolume pelePreVolume : preVolumeDestino.getPelesClassificadas()) {
				// Each classified pele and the table's numbering line are passed to initialize
				// before the method returns, so they are loaded along with the pre-volume.
				this.initialize(pelePreVolume);
			}
			// inicializar a linha de numeracao da mesa de classificacao
			this.initialize(preVolumeDestino.getMesaClassificacao().getLinhaNumeracaoVolume() );
		}
		
		return preVolumeDestino;
	}


	
	/**
	 * Counts the session's peles that are not temporary, whatever their status; the temporaria
	 * parameter is bound to FALSE.
	 */
	public Long getQtPelesClassificadasNaSessao( SessaoClassificacaoVolume sessaoClassificacaoVolume ){
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append("select count(pepv) ");
			hql.append("from PelePreVolume as pepv ");
			
		hql.append("where pepv.sessaoClassificacaoVolume = :sessaoClassificacaoVolume ");
			hql.append(" and pepv.temporaria = :temporaria ");
			parameters.put("temporaria", Boolean.FALSE);
			
		hql.append(" and pepv.temporaria = :temporaria ");
			parameters.put("temporaria", Boolean.FALSE);
		
			parameters.put("sessaoClassificacaoVolume", sessaoClassificacaoVolume);
			
		return (Long) this.uniqueNamedQuery(hql.toString(), parameters);
		
	}


	/****************************************************
	 * M?TODO PARA RETORNAR TODAS AS PELES INCLUIDAS DE UM VOLUME 
	 */
	public Long getQuantidadePelesIncluidas(Integer idVolume) {
		StringBuilder hqlPelesIncluidas = new StringBuilder();
		
		// Counts the volume's VolumePele rows whose situacao is 'A' and whose dmPeleIncluida is
		// 'S'.
		hqlPelesIncluidas.append("select count(vope) from VolumePele as vope ");
			hqlPelesIncluidas.append("inner join vope.volume as volu ");
		hqlPelesIncluidas.append("where volu.idVolume = ? ");
			hqlPelesIncluidas.append("and vope.situacao = 'A' ");
			hqlPelesIncluidas.append("and vope.dmPeleIncluida = 'S' ");
		
		Long pelesIncluidas = (Long) this.uniqueResult(hqlPelesIncluidas.toString(), idVolume);
		// A null aggregate becomes 0, so getSaldoNaoClasssificado can call intValue on the result
		// without a null check.
		if(pelesIncluidas == null){
			pelesIncluidas = 0L;
		}
		
		return pelesIncluidas;
	}
	
	
	
	
	
	/**
	 * Returns the volume's unclassified piece count, taking the session's open peles into account
	 * only when a session id is given.
	 */
	public Integer getSaldoNaoClasssificado(Integer idVolume, Integer idSessaoClassificacaoVolume) { 
		Long peles = 0L;
		
		// SE FOR INFORMADO UM ID DE SESSAO FAZ O SELECT
		if(idSessaoClassificacaoVolume != null ){
			// Without a session id, peles stays 0 and nothing is subtracted, so the result is the
			// stock balance plus the included peles.
			StringBuffer hqlPele = new StringBuffer();
			
			hqlPele.append("select count(ppvo) ");
				hqlPele.append("from PelePreVolume ppvo ");
				hqlPele.append("inner join ppvo.sessaoClassificacaoVolume as secv ");
			
			hqlPele.append("where ppvo.statusClassificacao = 'A' ");
				hqlPele.append("\tand secv.idSessaoClassificacaoVolume = ? ");
			
			
			// Only the session's open ('A') peles are subtracted here. The count is not filtered
			// on temporaria.
			peles = (Long) this.uniqueResult(hqlPele.toString(), idSessaoClassificacaoVolume);
			if(peles == null){
				peles = 0L;
			}
		}
		
		StringBuffer hqlSaldo = new StringBuffer();
		
		// Entries ('E') add qtMovimento and exits ('S') subtract it. Only movements with
		// dmAtualizaQtde 'S' and dmSituacao 'N' on batches of the volume count. Any other
		// dmMovimento value gives null in the CASE, and sum skips nulls.
		hqlSaldo.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hqlSaldo.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hqlSaldo.append("\t\t\tEND)");
			hqlSaldo.append(" from MovimentoEstoque as moes ");
			hqlSaldo.append("\tinner join moes.batch as batc "); 
			hqlSaldo.append("\tinner join batc.volume as volu ");
		
		hqlSaldo.append(" where volu.idVolume = ? ");
			hqlSaldo.append("\tand moes.dmAtualizaQtde = 'S' ");
			hqlSaldo.append("\tand moes.dmSituacao = 'N' ");
			
		Double qtSaldo = (Double) this.uniqueResult(hqlSaldo.toString(), idVolume);
		// Example: entries of 120 and exits of 20 give 100.0. With 30 open peles in the session
		// and 5 included peles, the method returns 100 - 30 + 5 = 75. intValue truncates the
		// balance, so 100.9 counts as 100.
		if(qtSaldo == null){
			qtSaldo = 0.0;
		}
		
		// saldo em estoque - peles ja classificadas + peles incluidas no volume
		return  (qtSaldo.intValue() - peles.intValue() + this.getQuantidadePelesIncluidas(idVolume).intValue());
	}


	/********************************************************************
	 * M?TODO PARA RETORNAR A QUANTIDADE DE PELES DE REGULARIZACAO PARA A SESSAO DE CLASSIFICACAO
	 *********************************************************************/
	
	public Long getQtPelesRegularizacao( SessaoClassificacaoVolume sessao ) {
		// Counts the peles flagged regularizacao that have status ABERTO in the given session. A
		// null count becomes 0.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select count(ppvo) ");
		hql.append(" from PelePreVolume ppvo ");
		hql.append(" inner join ppvo.sessaoClassificacaoVolume as scvo ");
		hql.append(" where ppvo.regularizacao = :regularizacao ");
		parameters.put("regularizacao", Boolean.TRUE);
		
		hql.append(" and ppvo.statusClassificacao = :statusClassificacao ");
		parameters.put("statusClassificacao", StatusClassificacao.ABERTO);
		
		hql.append(" and scvo.idSessaoClassificacaoVolume = :idSessaoClassificacaoVolume ");
		parameters.put("idSessaoClassificacaoVolume", sessao.getIdSessaoClassificacaoVolume());
		
		Long peles = (Long) this.uniqueNamedQuery(hql.toString(), parameters);
		if(peles == null){
			peles = 0L;
		}
			
		return peles;
	}


	/**********************************************************************
	 * M?TODO PARA SELECIONAR OS BATCHES DE ORIGEM DAS PELES DE REGULARIZACAO
	 ************************************************************************/
	public VolumeBatch getBatchesOrigemFromPelesDeRegularizacao( SessaoClassificacaoVolume sessao ) {
		// Collects the distinct origin batches of the session's regularization peles, of any
		// status, and reads them as a unique result. The query therefore expects all of these
		// peles to come from one batch.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select distinct voba ");
		hql.append(" from PelePreVolume ppvo ");
		hql.append(" inner join ppvo.sessaoClassificacaoVolume as scvo ");
		hql.append(" inner join ppvo.volumeBatchOrigem as voba ");
		hql.append(" where ppvo.regularizacao = :regularizacao ");
		parameters.put("regularizacao", Boolean.TRUE);
		
		hql.append(" and scvo.idSessaoClassificacaoVolume = :idSessaoClassificacaoVolume ");
		parameters.put("idSessaoClassificacaoVolume", sessao.getIdSessaoClassificacaoVolume());
		
		return (VolumeBatch) this.uniqueNamedQuery(hql.toString(), parameters );
	}



	/********************************************************************
	 * METODO PARA PEGAR AS ULTIMAS PELES QUE FORAM CLASSIFICADAS COM CAMPOS ESPECIFICOS
	 * UTILIZANDO A VIEW OLD PELE CLASSIFICADA VIEW
	 
	 * param idClassificacaoVolume - id da classificacao para pegar a lista
	 * 
	 ********************************************************************/
	@SuppressWarnings("unchecked")
	public List<OldPeleClassificadaView> findUltimasPeles( Integer idClassificacaoVolume ) {	
		StringBuffer hql = new StringBuffer();
		
		// The constructor expression builds one OldPeleClassificadaView per pele from the model
		// item's nomeClassificacao, the pele's qtArea and the pele's status.
		hql.append("select new com.belrifen.antara.industrial.classificacao.dto.OldPeleClassificadaView(mcit.nomeClassificacao " +
											"\t, ppvo.qtArea " +
											"\t, ppvo.statusClassificacao) ");
			hql.append("from PelePreVolume as ppvo ");
				hql.append("\tinner join ppvo.preVolume as prvo ");
				hql.append("\tinner join prvo.modeloClassificacaoProduto as mcpr ");
				hql.append("\tinner join mcpr.modeloClassificacaoItem as mcit ");
				
				hql.append("\tinner join ppvo.sessaoClassificacaoVolume as scvo ");
					hql.append("\tleft join scvo.classificacaoVolume as clvo ");
				
		// The status filter is on the pre-volume, not the pele. Peles of closed pre-volumes drop
		// out, while peles of open pre-volumes are listed whatever their own status.
		hql.append("where clvo.idClassificacaoVolume = ? ");
			hql.append(" and  prvo.statusClassificacao = 'A' ");
			
		// Highest ids come first.
		hql.append("\torder by ppvo.idPelePreVolume desc ");
		
		return this.query(hql.toString(), idClassificacaoVolume);
		
	}
	
	
	/******************************************************************
	 * M?TODO PARA RETORNAR O SALDO GERENCIAL N?O CLASSIFICADO UTILIZADO NA TELA DE DISTRIBUI??O DE PRE VOLUMES
	 *******************************************************************/
	public Double getSaldoGerencialNaoClassificado(Integer idVolume, Integer idSessaoClassificacaoVolume) {
		// Area-based counterpart of getSaldoNaoClasssificado. It sums qtArea of the session's open
		// peles instead of counting them, takes the balance from qtMovimentoGer, and adds no
		// included peles.
		StringBuffer hqlPele = new StringBuffer();
		
		hqlPele.append("select sum(ppvo.qtArea) ");
			hqlPele.append("from PelePreVolume ppvo ");
			hqlPele.append("inner join ppvo.sessaoClassificacaoVolume as secv ");
		
		hqlPele.append("where ppvo.statusClassificacao = 'A' ");
			hqlPele.append("\tand secv.idSessaoClassificacaoVolume = ? ");
		
		
		Double qtJaClassificada = (Double) this.uniqueResult(hqlPele.toString(), idSessaoClassificacaoVolume);
		
		// If the session has no open pele, the sum is null, which is read as zero.
		if(qtJaClassificada == null){
			qtJaClassificada = 0.0;
		}
		
		StringBuffer hqlSaldo = new StringBuffer();
		
		hqlSaldo.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hqlSaldo.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hqlSaldo.append("\t\t\tEND)");
			hqlSaldo.append(" from MovimentoEstoque as moes ");
			hqlSaldo.append("\tinner join moes.batch as batc "); 
			hqlSaldo.append("\tinner join batc.volume as volu ");
		
		hqlSaldo.append(" where volu.idVolume = ? ");
			hqlSaldo.append("\tand moes.dmAtualizaQtde = 'S' ");
			hqlSaldo.append("\tand moes.dmSituacao = 'N' ");
			
		Double qtSaldo = (Double) this.uniqueResult(hqlSaldo.toString(), idVolume);
		// Example: a gerencial balance of 250.5 with 100.25 already classified returns 150.25. The
		// result goes negative if the classified area exceeds the balance.
		if(qtSaldo == null){
			qtSaldo = 0.0;
		}
			
		return (qtSaldo - qtJaClassificada);
	}
	
	
	//buscar a unidade de medida gerencial dos produtos do modelo de classificacao da classificacao
	public String getCdUnidadeMedidaGerencialDaClassificacao(ClassificacaoVolume classificacaoVolume) {
		StringBuffer hql = new StringBuffer();
		
		// Walks from the classification through its model, items and product models to each
		// classified product's gerencial unit. distinct collapses repeated codes, and the unique
		// read expects all products to share one unit code.
		hql.append("select distinct unmeGer.cdUnidadeMedida ");
		hql.append("from ClassificacaoVolume as clvo ");
		hql.append("inner join clvo.modeloClassificacao as mocl ");
		hql.append("inner join mocl.itens as item ");
		hql.append("inner join item.produtos as mcpr ");
		hql.append("inner join mcpr.produtoClassificado as prod ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append("where clvo = ?");
		
		return (String) this.uniqueResult(hql.toString(), classificacaoVolume);
	}


	@SuppressWarnings("unchecked")
	public List<PelePreVolume> getPelesPreVolumesFromVolumeBatchOrigem(VolumeBatch volumeBatchOrigem) {
		StringBuffer hql = new StringBuffer();
		
		// Matches on the origin batch id and sorts by the regularizacao flag, so regular and
		// regularization peles come back grouped.
		hql.append("select ppvo from PelePreVolume ppvo ");
		hql.append(" inner join ppvo.volumeBatchOrigem vbor ");
		hql.append(" where vbor.idBatch = ? ");
		hql.append(" order by ppvo.regularizacao ");
		
		return this.query(hql.toString(), volumeBatchOrigem.getIdBatch());
		 
	}


	/****************************************************************************
	 * metodo para encapsular o metodo save de PelePreVolume
	 * @param pelePreVolume
	 ****************************************************************************/
	public void save(PelePreVolume pelePreVolume) {
		// Saves the pele directly; unlike save(PreVolume), no open pre-volume check runs.
		super.save(pelePreVolume);
	}
	
}
