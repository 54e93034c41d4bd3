/*
 * Reads and writes the records of a leather-grading workflow through Hibernate. It finds open
 * classifications by table, open sessions by volume, classifier or classification, summaries and
 * skin listings for pre-volumes, the stock location still holding a volume, and measurement units
 * for a volume or model. It also saves classifications, sessions and links between sessions and
 * stock movements. Queries use either Criteria or HQL built in a buffer, with positional or named
 * parameters. Many getters hand their result to the private helpers initializeClassificacaoVolume,
 * initializeMesa and initializeOperacaoEstoque, so the returned entity comes back with its
 * associations already passed through initialize.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.classificacao.domain.ProdutoPermitidoModeloClassificacao;
import com.belrifen.antara.documento.factory.DocumentoFactory;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoMovimentoEstoque;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.ClassificacaoPreVolumeDTO;
import com.belrifen.antara.industrial.classificacao.dto.NotaBeneficiamentoDTO;
import com.belrifen.antara.industrial.classificacao.dto.PelePreVolumeView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ClassificacaoVolumeDAO extends HibernateDaoManager {

	/**
	 * Injected by resource name rather than by type, so the bean registered under this exact name
	 * is the one used.
	 */
	@Resource(name = "documentoFactorySessaoClassificacaoVolume")
	protected DocumentoFactory<SessaoClassificacaoVolume> documentoFactory;

	/**
	 * Returns the classification on the given table whose status is ABERTO, or null when there is
	 * none. When one is found, its model, table and stock-operation graph is loaded before it is
	 * returned.
	 */
	public ClassificacaoVolume getClassificacaoAbertaNaMesa(MesaClassificacao mesaClassificacao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoVolume.class);
		criteria.add(Restrictions.eq("mesaClassificacao", mesaClassificacao));
		criteria.add(Restrictions.eq("statusClassificacao", StatusClassificacao.ABERTO));
		// JOIN fetch mode brings the table back in the same query instead of through a later lazy
		// load.
		criteria.setFetchMode("mesaClassificacao", FetchMode.JOIN);

		ClassificacaoVolume classificacaoVolume = (ClassificacaoVolume) uniqueResultByDetachedCriteria(criteria);

		if (classificacaoVolume != null) { initializeClassificacaoVolume(classificacaoVolume); }

		return classificacaoVolume;
	}

	/**
	 * Finds the session whose status column is 'A' and whose volume under classification is the
	 * given volume. The inner join to classificacaoVolume also drops any session that has no
	 * classification attached.
	 */
	public SessaoClassificacaoVolume getSessaoClassificacaoVolumeAberta(Volume volume){
		StringBuilder hql = new StringBuilder ();
		Map <String,Object> parameters = new HashMap<String, Object> ();

		hql.append(" select secv ");
		hql.append(" 	from SessaoClassificacaoVolume as secv ");
		hql.append("	inner join secv.classificacaoVolume as clvo ");
		hql.append("	inner join secv.volumeEmClassificacao as volu ");
		hql.append(" where secv.statusClassificacao = 'A' ");
		hql.append(" 	and volu = :volume ");

		parameters.put ("volume", volume);

		return (SessaoClassificacaoVolume) this.uniqueNamedQuery (hql.toString (), parameters);
	}

	/**
	 * Builds one summary row per open pre-volume of the classification. Each row holds the model
	 * item name, the size's capacity and range, the summed skin area and the skin count, mapped
	 * onto the DTO by column alias.
	 */
	public List<ClassificacaoPreVolumeDTO> getResumoClassificacoesPreVolumes(ClassificacaoVolume classificacaoVolume) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append(" select prvo.idPreVolume as idPreVolume ");
		hql.append(" 	   ,moci.nomeClassificacao as nmModeloClassificacao ");
		hql.append("       ,tama.quantidadePeles as qtdCapacidadeMaximaVolume ");
		hql.append("       ,tama.tamanhoMaximo as tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo as tamanhoMinimo ");
		hql.append("       ,prvo.idPreVolume as idPreVolume ");
		// sum and count run over PelePreVolume rows within each group. For example, three skins of
		// 1.2, 1.5 and 1.3 in one pre-volume give qtAreaClassificada 4.0 and qtPelesClassificada
		// 3.
		hql.append("       ,sum(ppvo.qtArea) as qtAreaClassificada ");
		hql.append("       ,count(ppvo.idPelePreVolume) as qtPelesClassificada ");
		hql.append("       ,mocp.txObservacao as txObservacao ");
		hql.append(" from PelePreVolume ppvo ");
		hql.append(" inner join ppvo.volumeBatchOrigem as vobo ");
		hql.append(" inner join ppvo.sessaoClassificacaoVolume as secv ");
		hql.append(" inner join secv.classificacaoVolume as clvo ");
		hql.append(" inner join ppvo.preVolume as prvo ");
		hql.append(" inner join prvo.modeloClassificacaoProduto as mocp ");
		hql.append(" inner join mocp.tamanho as tama ");
		hql.append(" inner join mocp.modeloClassificacaoItem as moci ");
		// This positional parameter is filled by the params.add on the next line, so any new '?'
		// added before it must also be added to params in the same order.
		hql.append(" where clvo.idClassificacaoVolume = ? ");
		params.add(classificacaoVolume.getIdClassificacaoVolume());
		hql.append(" and prvo.statusClassificacao = 'A' ");
		// prvo.idPreVolume is in the grouping, so a new group starts for every pre-volume even
		// when two share the same model item and size.
		hql.append(" group by moci.nomeClassificacao ");
		hql.append("       ,tama.quantidadePeles ");
		hql.append("       ,tama.tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo ");
		hql.append("       ,prvo.idPreVolume ");
		hql.append("       ,mocp.txObservacao ");
		hql.append(" order by moci.nomeClassificacao ");
		hql.append("       ,tama.quantidadePeles ");
		hql.append("       ,tama.tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo ");
		hql.append("       ,prvo.idPreVolume ");

		return query(ClassificacaoPreVolumeDTO.class, hql.toString(), params.toArray());
	}

	/**
	 * Finds pre-volumes with status ABERTO that have at least one classified skin in a session of
	 * the given classification. The aliases are inner joins, so a pre-volume with no skins yet is
	 * not returned.
	 */
	public List<PreVolume> getPreVolumesFromClassificacao(ClassificacaoVolume classificacaoVolume) {
		DetachedCriteria criteria = DetachedCriteria.forClass(PreVolume.class);
		criteria.createAlias("pelesClassificadas", "plcl");
		criteria.createAlias("plcl.sessaoClassificacaoVolume", "secv");
		criteria.add(Restrictions.eq("statusClassificacao", StatusClassificacao.ABERTO));
		criteria.add(Restrictions.eq("secv.classificacaoVolume", classificacaoVolume));
		// Joining through the skin collection yields one row per skin. DISTINCT_ROOT_ENTITY
		// collapses them, so a pre-volume with five skins appears once rather than five times.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		List<PreVolume> result = findByDetachedCriteria(criteria);
		if(result!=null && result.size() > 0){

			 // Loads each pre-volume's skins, table, size and product, and the company and
			 // packaging of the model behind it. The long getter chains assume every pre-volume
			 // has a model product, a model item and a model.
			 for(PreVolume preVolume : result){
				initialize(preVolume.getPelesClassificadas());
				initialize(preVolume.getMesaClassificacao());
				initialize(preVolume.getModeloClassificacaoProduto().getTamanho());
				initialize(preVolume.getModeloClassificacaoProduto().getProdutoClassificado());

				initialize(preVolume.getModeloClassificacaoProduto().getModeloClassificacaoItem().getModeloClassificacao().getEmpresa());
				initialize(preVolume.getModeloClassificacaoProduto().getModeloClassificacaoItem().getModeloClassificacao().getEmbalagem());
			 }

		 }
		 return result;
	 }

	/**
	 * Walks the classification's model: each item's products with their size, units and class,
	 * then the model's sizes, defects with their characteristic detail, and allowed products. It
	 * then loads the table and both stock operations. getClassificacaoAbertaNaMesa,
	 * getSessaoAbertaFromClassificacao and getClassificacaoVolume share this helper, so anything
	 * added here is loaded by all three.
	 */
	private void initializeClassificacaoVolume(ClassificacaoVolume classificacaoVolume) {
		for (ModeloClassificacaoItem item : classificacaoVolume.getModeloClassificacao().getItens()) {
			for (ModeloClassificacaoProduto produto : item.getProdutos()) {
				initialize(produto.getTamanho());
				initialize(produto.getProdutoClassificado().getUnidadeMedida());
				initialize(produto.getProdutoClassificado().getUnidadeMedidaGerencial());
				initialize(produto.getProdutoClassificado().getTamanho());
				initialize(produto.getProdutoClassificado().getClasse());
			}
		}

		for (ModeloClassificacaoTamanho tamanho : classificacaoVolume.getModeloClassificacao().getTamanhos()) { initialize(tamanho); }

		// The defect collection is initialized before the emptiness check, so that isNotEmpty
		// reads loaded contents.
		initialize(classificacaoVolume.getModeloClassificacao().getDefeitos());

		if (CollectionsUtil.isNotEmpty(classificacaoVolume.getModeloClassificacao().getDefeitos())) {
			for(ModeloClassificacaoDefeito defeito : classificacaoVolume.getModeloClassificacao().getDefeitos()) {
				initialize(defeito);
				initialize(defeito.getDetalheCaracteristicaDefeito());
			}
		}

		for (ProdutoPermitidoModeloClassificacao permitidoModeloClassificacao : classificacaoVolume.getModeloClassificacao().getProdutosPermitidos()) {
			initialize(permitidoModeloClassificacao);
			initialize(permitidoModeloClassificacao.getProduto());
		}

		initializeMesa(classificacaoVolume.getMesaClassificacao());
		initializeOperacaoEstoque(classificacaoVolume.getOperacaoEstoqueEntrada());
		initializeOperacaoEstoque(classificacaoVolume.getOperacaoEstoqueSaida());

		initialize(classificacaoVolume.getModeloClassificacao().getEmpresa());
		initialize(classificacaoVolume.getModeloClassificacao().getEmbalagem());
		initialize(classificacaoVolume.getModeloClassificacao().getMarcaFornecedorPadrao());
	}

	/**
	 * Loads only the entry-or-exit location of the operation. A null operation reaches a method
	 * call here, so callers pass operations that are present.
	 */
	private void initializeOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		initialize(operacaoEstoque.getlocalizacaoEntradaOuSaida());
	}

	/**
	 * Loads the table, its company, stock location and volume numbering line, and the two entry
	 * and two exit stock operations, including the regularization ones.
	 */
	private void initializeMesa(MesaClassificacao mesaClassificacao) {
		initialize(mesaClassificacao);
		initialize(mesaClassificacao.getEmpresa());
		initialize(mesaClassificacao.getLocalizacaoEstoque());
		initialize(mesaClassificacao.getLinhaNumeracaoVolume());
		initializeOperacaoEstoque(mesaClassificacao.getOperacaoEstoqueEntrada());
		initializeOperacaoEstoque(mesaClassificacao.getOperacaoEstoqueEntradaRegularizacao());
		initializeOperacaoEstoque(mesaClassificacao.getOperacaoEstoqueSaida());
		initializeOperacaoEstoque(mesaClassificacao.getOperacaoEstoqueSaidaRegularizacao());
	}

	/**
	 * Same joins and status filter as getSessaoClassificacaoVolumeAberta, but keyed by
	 * classification and returning the volume of the open session rather than the session.
	 */
	public Volume getVolumeAbertoNaClassificacao(ClassificacaoVolume classificacaoVolume){

		StringBuilder hql = new StringBuilder();
		Map <String,Object> parameters = new HashMap<String, Object>();

		hql.append(" select volu ");
		hql.append(" 	from SessaoClassificacaoVolume as secv ");
		hql.append("	inner join secv.classificacaoVolume as clvo ");
		hql.append("	inner join secv.volumeEmClassificacao as volu ");
		hql.append(" where secv.statusClassificacao = 'A' ");
		hql.append(" 	and clvo = :classificacaoVolume ");

		parameters.put("classificacaoVolume", classificacaoVolume);

		return (Volume) uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * Returns the session of the classification whose status column is 'A', or null. When found,
	 * it loads the classifier, the supplier note and its issuer when a note is set, the full
	 * classification graph and the volume with its packaging, skins and their defects.
	 */
	public SessaoClassificacaoVolume getSessaoAbertaFromClassificacao(ClassificacaoVolume classificacaoVolume) {
		StringBuffer hql = new StringBuffer ();
		hql.append ("select secl ");
		hql.append ("from SessaoClassificacaoVolume as secl ");
		hql.append ("inner join secl.classificacaoVolume as clvo ");
		hql.append ("where secl.statusClassificacao = 'A' ");
		hql.append ("and clvo.idClassificacaoVolume = ? ");
		SessaoClassificacaoVolume sessao = (SessaoClassificacaoVolume) uniqueResult (hql.toString (), classificacaoVolume.getIdClassificacaoVolume ());

		if (sessao != null) {
			initialize (sessao.getClassificador ());

			if (sessao.getNotaFornecedor() != null) {
				initialize (sessao.getNotaFornecedor ());
				initialize (sessao.getNotaFornecedor ().getEmitente ());
			}

			initializeClassificacaoVolume (sessao.getClassificacaoVolume ());
			initialize (sessao.getVolumeEmClassificacao().getPeles());
			// Each skin is loaded one by one only when the volume reports that it was classified
			// by skins. The later loop still visits every skin when the collection is not empty.
			if(sessao.getVolumeEmClassificacao().foiClassificadoPorPeles()){
				for (VolumePele volumePele : sessao.getVolumeEmClassificacao ().getPeles ()) { initialize (volumePele); }
			}
			initialize (sessao.getVolumeEmClassificacao());

			Volume volume = sessao.getVolumeEmClassificacao();
			initialize(volume);
			initialize(volume.getEmbalagem());
			if (CollectionsUtil.isNotEmpty(volume.getPeles())) {
				for (VolumePele volumePele : volume.getPeles ()) {
					initialize(volumePele);
					// The batch is reached through toFormattedString, so the call loads the batch
					// as a side effect of formatting it. A skin without a batch would fail at this
					// point.
					initialize(volumePele.getVolumeBatch().toFormattedString());

					if (CollectionsUtil.isNotEmpty(volumePele.getDefeitos())) {
						for(VolumePeleDefeito defeito : volumePele.getDefeitos()){ initialize(defeito); }
					}
				}
			}
			initialize(volume.getPeles());
		}

		return sessao;
	}

	/**
	 * Hands the entity to the inherited save, so insert or update follows that method's rules.
	 */
	public void saveClassificacaoVolume(ClassificacaoVolume classificacaoVolume) {
		save(classificacaoVolume);
	}

	/**
	 * Loads the classification by id, locks its table and model, then loads the same graph as the
	 * open-classification lookup. A missing id makes getMesaClassificacao run on null.
	 */
	public ClassificacaoVolume getClassificacaoVolume(Integer idClassificacaoVolume) {
		ClassificacaoVolume classificacaoVolume = get(ClassificacaoVolume.class, idClassificacaoVolume);
		lock(classificacaoVolume.getMesaClassificacao());
		lock(classificacaoVolume.getModeloClassificacao());
		initializeClassificacaoVolume(classificacaoVolume);
		return classificacaoVolume;
	}

	/**
	 * Finds the stock location where the volume's batches have a positive net balance. The filters
	 * keep only rows with situation 'N' and products whose stock-control flag is 'S'.
	 */
	public LocalizacaoEstoque getLocalizacaoFrom(Volume volumeEmClassificacao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select loes as localizacaoEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moes.batch as batch ");
		hql.append("inner join batch.volume as volu ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and prod.dmControlaEstoque = 'S' ");

		hql.append(" and volu = ? ");
		hql.append(" group by ");
		// The grouping lists the columns that createGroupByForBean builds for LocalizacaoEstoque
		// under the alias loes, so whole location rows can be selected next to the aggregate.
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		// only the location where the volume still has a positive stock balance
		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento");
		// Entries add and exits subtract. For entries of 10 and 4 and an exit of 14, the sum is 0
		// and the location is dropped. For an entry of 10 and an exit of 4, the sum is 6 and the
		// location is kept.
		hql.append(" WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) > 0 ");
		return (LocalizacaoEstoque) uniqueResult(hql.toString(), volumeEmClassificacao);

	}

	/**
	 * Shortcut that lists a pre-volume's skins without defect codes.
	 */
	public List<PelePreVolumeView> findPelesFromPreVolume(Integer idPreVolume){
		return findPelesFromPreVolume(idPreVolume, false);
	}

	/**
	 * Lists each classified skin of the pre-volume with its source batch and volume numbers, area,
	 * sequence, classifier trade name and status, ordered by skin sequence.
	 */
	public List<PelePreVolumeView> findPelesFromPreVolume(Integer idPreVolume, boolean loadDefeitos) {
		Map<String,Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select vobo.nrBatch as nrBatch ");
		hql.append("    ,vobo.nrAno as nrAnoBatch ");
		hql.append("    ,ppvo.qtArea as qtArea ");
		hql.append("	,ppvo.sqPele as sqPele ");
		hql.append("	,clas.nmFantasia as classificador ");
		hql.append("	,volu.nrVolume as nrVolume ");
		hql.append("	,volu.nrAno as nrAnoVolume ");
		hql.append("	,ppvo.statusClassificacao as statusClassificacao ");

		if(loadDefeitos){
			// With defects on, the select gains a column and the query gains two left joins. A
			// skin with two defects then comes back as two rows, and a skin with none comes back
			// as one row with a null defeito.
			hql.append("	,defe.cdDetalheCaracteristica as defeito ");
		}

		hql.append(" from PreVolume prvo ");
		hql.append("  inner join prvo.pelesClassificadas as ppvo ");
		hql.append("  inner join ppvo.volumeBatchOrigem as vobo ");
		hql.append("  inner join vobo.volume as volu ");
		hql.append("  inner join ppvo.sessaoClassificacaoVolume as secv ");
		// Left join, so skins with no classifier are still listed, with a null classificador.
		hql.append("  left join ppvo.classificador as clas ");
		if(loadDefeitos){
			hql.append("  left join ppvo.defeitos as ppvd ");
			hql.append("  left join ppvd.defeito as defe ");
		}
		hql.append("  where prvo.idPreVolume = :idPreVolume ");
		hql.append(" order by prvo.idPreVolume, ppvo.sqPele ");

		parameters.put("idPreVolume", idPreVolume);

		return namedQuery(PelePreVolumeView.class, hql.toString(), parameters);
	}

	/**
	 * Criteria lookup of the classifier's session with status ABERTO, with no other associations
	 * loaded.
	 */
	public SessaoClassificacaoVolume getSessaoAberta(Pessoa classificador) {
		DetachedCriteria criteria = DetachedCriteria.forClass(SessaoClassificacaoVolume.class , "secl");
		criteria.add(Restrictions.eq("secl.classificador", classificador));
		criteria.add(Restrictions.eq("secl.statusClassificacao", StatusClassificacao.ABERTO));

		return (SessaoClassificacaoVolume) uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * Looks for another open session of the same classifier, excluding the session passed in. It
	 * matches on the classifier's cdPessoa and on the session id, so both arguments must be
	 * non-null.
	 */
	public SessaoClassificacaoVolume getSessaoAbertaPorSessao(Pessoa classificador, SessaoClassificacaoVolume sessaoClassificacao) {
		Map<String,Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select secv ");
		hql.append("from SessaoClassificacaoVolume secv ");
		hql.append("inner join secv.classificador clas ");
		hql.append("where 1=1 ");
		hql.append("and clas.cdPessoa = :cdClassificador ");
		parameters.put("cdClassificador", classificador.getCdPessoa());
		hql.append("and secv.statusClassificacao = :dmStatus ");
		parameters.put("dmStatus", StatusClassificacao.ABERTO);
		hql.append("and secv.idSessaoClassificacaoVolume <> :idSessao ");
		parameters.put("idSessao", sessaoClassificacao.getIdSessaoClassificacaoVolume());

		return (SessaoClassificacaoVolume) uniqueNamedQuery (hql.toString (), parameters);

	}



	/**
	 * Returns the pre-volume with status column 'A' that is tied to the given volume, or null.
	 */
	public PreVolume getPreVolumeNaoEncerrado (Volume volume) {
		StringBuilder hql = new StringBuilder ();
		Map <String,Object> parameters = new HashMap<String, Object> ();

		hql.append(" select prvo ");
		hql.append(" 	from PreVolume as prvo ");
		hql.append("	inner join prvo.volume as volu ");
		hql.append(" where prvo.statusClassificacao = 'A' ");
		hql.append(" 	and volu = :volume ");

		parameters.put ("volume", volume);

		return (PreVolume) this.uniqueNamedQuery (hql.toString (), parameters);
	}

	/**
	 * Returns the unit code and the managerial unit code, in that order, of the products in the
	 * volume's batches. Grouping on the pair gives a single row only when every product in the
	 * volume shares the same pair.
	 */
	public Object[] getUnidadesMedidaVolume(Integer idVolume) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select unme.cdUnidadeMedida, ");
		hql.append(" 	unmeGer.cdUnidadeMedida ");
		hql.append(" from VolumeBatch voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join voba.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" where volu.idVolume = ? ");
		hql.append(" group by unme.cdUnidadeMedida, ");
		hql.append(" 	unmeGer.cdUnidadeMedida ");
		return (Object[]) uniqueResult(hql.toString(), idVolume);
	}

	/**
	 * Same pair of codes as getUnidadesMedidaVolume, but taken from the products of a
	 * classification model. Left joins keep a model with no items or products in the result, as
	 * one row of nulls.
	 */
	public Object[] getUnidadesMedidaModelo(Long idModeloClassificacao) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select unme.cdUnidadeMedida, ");
		hql.append(" 	unmeGer.cdUnidadeMedida ");
		hql.append(" from ModeloClassificacao as mocl ");
		hql.append(" left join mocl.itens as mcit ");
		hql.append(" left join mcit.produtos as mcpr ");
		hql.append(" left join mcpr.produtoClassificado as prod ");
		hql.append(" left join prod.unidadeMedida as unme ");
		hql.append(" left join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" where mocl.idModeloClassificacao = ? ");
		hql.append(" group by unme.cdUnidadeMedida, ");
		hql.append(" 	unmeGer.cdUnidadeMedida ");
		return (Object[]) uniqueResult(hql.toString(), idModeloClassificacao);
	}

	/**
	 * The subquery collects the production orders of the origin batches of batches in this volume.
	 * The outer query then returns the supplier notes whose items carry beneficiamento return
	 * movements for those orders, each paired with the order type's beneficiamento flag.
	 */
	public List<NotaBeneficiamentoDTO> getOPBeneficiamentoFromVolume(Volume volume) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo as notaFornecedor  ");
		hql.append(", tiop.dmBeneficiamento as dmBeneficiamento  ");
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join itnf.movimentosBeneficiamentosRetornos as mobe ");
		hql.append("inner join mobe.itemBeneficiamento as itbe ");
		hql.append("inner join itbe.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("where 1=1  ");
		hql.append("and orpr.idOrdemProducao in (select o.idOrdemProducao ");
		hql.append("	from Batch as batc ");
		hql.append("	inner join batc.batchOrigem as baor ");
		hql.append("	inner join baor.ordemProducao as o ");
		hql.append("	inner join batc.volume as volu ");
		// The join to the order type keeps only orders that have a type, even though t is not
		// read.
		hql.append("	inner join o.tipoOrdemProducao as t");
		hql.append("	where 1=1");
		hql.append("	and volu.idVolume = :idVolume ) ");
		parameters.put("idVolume", volume.getIdVolume());
		List<NotaBeneficiamentoDTO> result = namedQuery(NotaBeneficiamentoDTO.class, hql.toString(), parameters);
		// The note and its issuer are loaded per row. A note that shows up on several rows is
		// passed to initialize once for each row.
		for(NotaBeneficiamentoDTO dto:result){
			if(dto.getNotaFornecedor() != null){
				initialize(dto.getNotaFornecedor());
				initialize(dto.getNotaFornecedor().getEmitente());
			}
		}
		return result;
	}

	/**
	 * Returns every session with status column 'A', ordered by table code. For each one it loads
	 * the table, model, classifier and volume packaging, skipping the classification and volume
	 * parts when they are null.
	 */
	public List<SessaoClassificacaoVolume> getSessoesAbertas(){
		StringBuffer hql = new StringBuffer();
		hql.append("select secl ");
		hql.append("from SessaoClassificacaoVolume as secl ");
		hql.append("inner join secl.classificacaoVolume as clvo ");
		hql.append("inner join clvo.mesaClassificacao mecl ");
		hql.append("where secl.statusClassificacao = 'A' ");
		hql.append("order by mecl.cdMesaClassificacao ");
		List<SessaoClassificacaoVolume> sessoes = query(hql.toString());
		if(CollectionsUtil.isNotEmpty(sessoes)){
			for(SessaoClassificacaoVolume sessao:sessoes){
				if(sessao.getClassificacaoVolume() != null){
					initialize(sessao.getClassificacaoVolume().getMesaClassificacao());
					initialize(sessao.getClassificacaoVolume().getModeloClassificacao());
				}
				initialize(sessao.getClassificador());
				if(sessao.getVolumeEmClassificacao() != null){
					initialize(sessao.getVolumeEmClassificacao().getEmbalagem());
				}
			}
		}

		return sessoes;
	}

	/**
	 * Returns the classifications with status column 'A', ordered by table code, each with its
	 * table, model and both stock operations loaded but not the deeper model graph.
	 */
	public List<ClassificacaoVolume> getClassificacoesVolumesAberta(){
		StringBuffer hql = new StringBuffer();
		hql.append("select clvo ");
		hql.append("from ClassificacaoVolume as clvo ");
		hql.append("inner join clvo.mesaClassificacao mecl ");
		hql.append("where clvo.statusClassificacao = 'A' ");
		hql.append("order by mecl.cdMesaClassificacao ");
		List<ClassificacaoVolume> classficacoesVolumes = query(hql.toString());

		if(CollectionsUtil.isNotEmpty(classficacoesVolumes)){
			for(ClassificacaoVolume classificacaoVolume:classficacoesVolumes){
				initialize(classificacaoVolume.getMesaClassificacao());
				initialize(classificacaoVolume.getModeloClassificacao());
				initialize(classificacaoVolume.getOperacaoEstoqueEntrada());
				initialize(classificacaoVolume.getOperacaoEstoqueSaida());
			}
		}

		return classficacoesVolumes;
	}

	/**
	 * Creates a new link row between one stock movement and one session on every call. Calling it
	 * twice for the same pair stores two rows.
	 */
	public void saveMovimentoSessao(MovimentoEstoque movimentoEstoque, SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		SessaoClassificacaoMovimentoEstoque sessaoMovimento = new SessaoClassificacaoMovimentoEstoque();
		sessaoMovimento.setMovimentoEstoque(movimentoEstoque);
		sessaoMovimento.setSessaoClassificacaoVolume(sessaoClassificacaoVolume);
		save(sessaoMovimento);
	}

	/**
	 * The only method here marked transactional. It saves the session and returns the same
	 * instance it was given.
	 */
	@AntaraTransactional
	public SessaoClassificacaoVolume saveSessao(SessaoClassificacaoVolume sessaoClassificacaoVolume){

		save(sessaoClassificacaoVolume);

		return sessaoClassificacaoVolume;
	}

	/**
	 * Returns the session with the highest id among the sessions of the classification. When the
	 * classification has no sessions, the subquery gives null and no session matches.
	 */
	public SessaoClassificacaoVolume buscaUltimaSessaoPelaClassificacao(Integer idClassificacaoVolume) {

		Map<String,Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select secv ");
		hql.append("from SessaoClassificacaoVolume secv ");
		hql.append("where 1=1 ");
		hql.append("and secv.idSessaoClassificacaoVolume = " +
				"(select max(sess.idSessaoClassificacaoVolume)" +
				"from SessaoClassificacaoVolume sess  " +
				"                    inner join sess.classificacaoVolume clas ");
		hql.append("                    where clas.idClassificacaoVolume = :idClassificacao) ");
		parameters.put("idClassificacao", idClassificacaoVolume);

		return (SessaoClassificacaoVolume) uniqueNamedQuery(hql.toString(), parameters);
	}
}
