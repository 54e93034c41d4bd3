/*
 * Persists transfer receipts of shipping lists (romaneio), posts and reverses the matching stock
 * movements, and answers the queries the receipt screens need: receipts by example, volumes that
 * still hold stock and are not yet received, and the next Customs number. Saving walks each item,
 * stamps the receipt date on the volume batches, saves the receipt and its romaneio, and only then
 * builds one MovimentacaoProduto through the factory. Cancelling undoes that: it clears positions
 * and batch dates, reverses movements, deletes Customs records, flushes, then reloads and deletes
 * the receipt. Every query and write goes through the injected DaoManager.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.movimentacaoProduto.MovimentacaoProdutoFactory;
import com.belrifen.antara.materiais.estoque.service.MovimentacaoProdutoService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.Customs;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoRomaneioTransfer;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.RecebimentoTransferItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class RecebimentoTransferDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Used only by the cancel path, to reverse each MovimentoVolume of a receipt.
	 */
	@Resource(name = "VolumeBO")
	protected VolumeBO volumeBO;
	
	/**
	 * Supplies the VolumeBatch rows of a volume so their receipt date can be set or cleared.
	 */
	@Resource
	private VolumeDAO volumeDAO;
	
	@Resource
	private MovimentacaoProdutoService movimentacaoProdutoService;

	/**
	 * The stock movement is created only after the receipt and romaneio are saved, so the factory
	 * works from the persisted receipt and its items.
	 */
	@AntaraTransactional
	public void saveAndInsertMovimentosEstoque(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
		// The loop needs a non-null item list; an empty list still saves the receipt and builds
		// the movement.
		for (RecebimentoTransferItem item : recebimentoRomaneioTransfer.getItens()) {			
			item.setRecebimentoRomaneioTransfer(recebimentoRomaneioTransfer);
			item.setUsuarioStamp(recebimentoRomaneioTransfer.getUsuarioStamp());
			// merge returns the managed instance, so the item is pointed at that copy instead of
			// the detached volume it was given.
			item.setVolume((Volume)this.dao.merge(item.getVolume()));
			// Stamps the receipt date on every batch of this item's volume; the cancel path later
			// writes null through the same helper.
			this.saveDtRecebimentoVolumesBatches(recebimentoRomaneioTransfer.getDtRecebimentoRomaneioTransfer(), item);
		}

		this.dao.save(recebimentoRomaneioTransfer);

		if (recebimentoRomaneioTransfer.getRomaneio() != null) {
			this.dao.save(recebimentoRomaneioTransfer.getRomaneio());
		}

		MovimentacaoProdutoFactory<RecebimentoRomaneioTransfer> factory = MovimentacaoProdutoFactory
				.createFactory(RecebimentoRomaneioTransfer.class);
		MovimentacaoProduto movimentacaoProduto = factory.create(recebimentoRomaneioTransfer);

		this.movimentacaoProdutoService.movimentarProduto(movimentacaoProduto);
	}
	
	/**
	 * Reverses what saveAndInsertMovimentosEstoque did. The receipt is deleted last, after a flush
	 * and a fresh load.
	 */
	@AntaraTransactional
	public void saveAndCancelMovimentosEstoque(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
		for (RecebimentoTransferItem item : recebimentoRomaneioTransfer.getItens()) {
			// Clearing the deposit position takes the volume out of its place in the destination
			// deposit.
			item.getVolume().setPosicaoDeposito(null);
			this.dao.save(item.getVolume());
			this.saveDtRecebimentoVolumesBatches(null, item);
		}
		
		// Volume-level movements take priority; the product movement is reversed only when the
		// receipt has no MovimentoVolume at all.
		if (CollectionsUtil.isNotEmpty(recebimentoRomaneioTransfer.getMovimentosVolumes())) {
			for (MovimentoVolume movimentoVolume : recebimentoRomaneioTransfer.getMovimentosVolumes()) {
				this.volumeBO.estorna(movimentoVolume);
			}
		} else {
			// Only the first item's first movement is read to find the MovimentacaoProduto to
			// reverse, so this branch expects at least one item in the list.
			List<MovimentacaoProdutoItem> movimentos = recebimentoRomaneioTransfer.getItens().get(0).getMovimentos();
			if (CollectionsUtil.isNotEmpty(movimentos)) {
				this.movimentacaoProdutoService.estornarMovimentacaoProduto(movimentos.get(0).getMovimentacaoProduto());
			}
		}

		if (recebimentoRomaneioTransfer.getRomaneio() != null) {
			this.dao.save(recebimentoRomaneioTransfer.getRomaneio());
		}
		
		// Customs records tied to this receipt's number and prefix are removed together with it.
		List<Customs> listCustoms = this.getCustons(recebimentoRomaneioTransfer.getNrCustom(), recebimentoRomaneioTransfer.getPrefixoCustom());
		for(Customs customs : listCustoms){
			this.dao.delete(customs);
		}
		
		// Flushing pushes the pending saves, reversals and deletes to the database before the
		// receipt is fetched again and removed.
		this.dao.flush();
		
		//Recarrega o objeto antes de excluir
		recebimentoRomaneioTransfer = this.dao.get(RecebimentoRomaneioTransfer.class, recebimentoRomaneioTransfer.getIdRecebimentoRomaneioTransfer());
		this.dao.delete(recebimentoRomaneioTransfer);
	}
	
	/**
	 * Looks up Customs rows by number, and by prefix too when appendNullable keeps that clause for
	 * the given value.
	 */
	private List<Customs> getCustons(String nrCustom, String prefixoCustom){
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select cust ");
		hql.append(" from Customs as cust ");
		hql.append(" where 1 = 1 ");
		hql.append(" and cust.nrCustom  = :nrCustom ", nrCustom);
		hql.appendNullable(" and cust.prefixoCustom :prefixo ", prefixoCustom);
		
		return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Dates filter only when both bounds are given; with either one null the search uses the
	 * example alone. Results come newest first, and each one is initialized while the session is
	 * still open.
	 */
	@SuppressWarnings("unchecked")
	public List<RecebimentoRomaneioTransfer> queryByExample(RecebimentoRomaneioTransfer example, LocalDate dtInicial,
			LocalDate dtFinal) {

		Criterion criteria = null;
		if (dtInicial != null && dtFinal != null) {
			// between includes both ends, so a receipt dated on dtFinal is returned.
			criteria = Restrictions.between("dtRecebimentoRomaneioTransfer", dtInicial, dtFinal);
		}

		List<RecebimentoRomaneioTransfer> queryResult = this.dao.queryByExample(RecebimentoRomaneioTransfer.class,
				example, new String[] { "dtRecebimentoRomaneioTransfer desc" }, criteria);

		for (RecebimentoRomaneioTransfer recebimentoRomaneioTransfer : queryResult) {
			initialize(recebimentoRomaneioTransfer);
		}

		return queryResult;
	}

	/**
	 * Walks every association the screens read so none of them is left as an unloaded proxy once
	 * the session closes. Null-valued associations are guarded where the code dereferences them,
	 * except item volumes, which it assumes are set.
	 */
	private void initialize(RecebimentoRomaneioTransfer bean) {
		this.dao.initialize(bean.getDeposito());
		this.dao.initialize(bean.getEmpresa());
		this.dao.initialize(bean.getLocalizacaoEstoqueDestino());
		this.dao.initialize(bean.getLocalizacaoEstoqueOrigem());
		this.dao.initialize(bean.getOperacaoEstoqueEntrada());
		this.dao.initialize(bean.getOperacaoEstoqueSaida());
		this.dao.initialize(bean.getRomaneio());
		this.dao.initialize(bean.getExpediente());

		if (bean.getLoteExpediente() != null) {
			// The value passed to initialize is the string from toFormatedString; the getter chain
			// runs while the session is open.
			this.dao.initialize(bean.getLoteExpediente().toFormatedString());
			this.dao.initialize(bean.getLoteExpediente().getAnimalBase());
		}

		if (bean.getRomaneio() != null) {
			this.dao.initialize(bean.getRomaneio().getCliente());

			if (CollectionsUtil.isNotEmpty(bean.getRomaneio().getRomaneiosItens())) {
				// Each romaneio item, its product, units and the volumes packed in it are loaded,
				// including each volume's deposit position.
				for (RomaneioItem romaneioItem : bean.getRomaneio().getRomaneiosItens()) {
					this.dao.initialize(romaneioItem);
					this.dao.initialize(romaneioItem.getProduto().toFormattedString());
					this.dao.initialize(romaneioItem.getUnidadeMedida());
					this.dao.initialize(romaneioItem.getUnidadeMedidaGer());

					if (CollectionsUtil.isNotEmpty(romaneioItem.getRomaneiosVolumes())) {
						for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
							this.dao.initialize(romaneioVolume);
							
							if(romaneioVolume.getVolume() != null){
								this.dao.initialize(romaneioVolume.getVolume().toFormatedString());
								this.dao.initialize(romaneioVolume.getVolume().getPosicaoDeposito());
							}
						}
					}
				}
			}
		}

		if (CollectionsUtil.isNotEmpty(bean.getItens())) {
			for (RecebimentoTransferItem item : bean.getItens()) {
				this.dao.initialize(item.getUnidadeMedida());
				this.dao.initialize(item.getUnidadeMedidaGer());
				this.dao.initialize(item.getProduto());
				this.dao.initialize(item.getPosicaoDeposito());
				// Unlike the romaneio volumes above, item volumes are not null-checked here.
				this.dao.initialize(item.getVolume().toFormatedString());
				this.dao.initialize(item.getVolume().getPosicaoDeposito());
				this.dao.initialize(item.getMovimentos());

				// Loading each movement's MovimentacaoProduto is what lets the cancel path reach
				// it through the first item.
				if (CollectionsUtil.isNotEmpty(item.getMovimentos())) {
					for (MovimentacaoProdutoItem movimento : item.getMovimentos()) {
						this.dao.initialize(movimento.getMovimentacaoProduto());
					}
				}
			}
		}

		this.dao.initialize(bean.getMovimentosVolumes());
	}

	/**
	 * load may return a proxy; initialize then fetches it and its associations. An unknown id is
	 * not checked here before initialize touches it.
	 */
	public RecebimentoRomaneioTransfer get(Integer idRecebimentoRomaneioTransfer) {
		RecebimentoRomaneioTransfer result = this.dao.load(RecebimentoRomaneioTransfer.class,
				idRecebimentoRomaneioTransfer);
		initialize(result);
		return result;
	}
	
	/**
	 * Convenience overload: uses today's date and the lot's own stock location as the origin
	 * filter.
	 */
	public List<VolumeLocalizacao> getVolumesExpediente(Integer idLoteExpediente) {
		LoteExpediente loteExpediente = dao.load(LoteExpediente.class, idLoteExpediente);
		return getVolumesExpediente(loteExpediente, new LocalDate(), loteExpediente.getLocalizacaoEstoque());
	}
	
	/**
	 * Lists volumes from a lot that still hold stock at the origin location up to dtMovimento,
	 * with product, units and net quantities. Both origin and lot filters are skipped when their
	 * argument is null.
	 */
	public List<VolumeLocalizacao> getVolumesExpediente(LoteExpediente loteExpediente,
			LocalDate dtMovimento, LocalizacaoEstoque localizacaoEstoqueOrigem) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select ");
		hql.append(" volu as volume ");
		hql.append(" ,loes as localizacaoEstoque ");
		hql.append(" ,prod as produto ");
		// Net quantity: entries ('E') add, exits ('S') subtract, and rows whose dmAtualizaQtde is
		// not 'S' add 0. Example: E 10, S 4 and an E 3 without the update flag give qtPrincipal 6.
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(		"\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END)");
		hql.append(" \t\tELSE 0 END)  as qtPrincipal ");
		hql.append(" ,unme as unidadePrincipal ");
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(		"\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END)");
		hql.append(" \t\tELSE 0 END)  as qtGerencial ");
		hql.append(" ,unge as unidadeGerencial ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes  ");
		hql.append(" inner join loes.empresa as empr  ");
		// Left join, so locations with no origin still match through their own id.
		hql.append(" left join loes.localizacaoOrigem as loor  ");
		hql.append(" inner join moes.batch as voba   ");
		hql.append(" inner join voba.volume as volu   ");
		hql.append(" inner join voba.produto as prod  ");
		hql.append(" inner join prod.unidadeMedida as unme  ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unge  ");
		hql.append(" left join voba.rastreabilidade as rast   ");
		hql.append(" left join rast.loteExpediente  as loex  ");
		// A volume qualifies for the lot either directly through its traceability or through its
		// origin batch's traceability.
		hql.append(" left join voba.batchOrigem as baor   ");
		hql.append(" left join baor.loteExpediente  as loexOri  ");
		hql.append(" left join loexOri.expediente  as expeOri  ");
		hql.append(" left join loex.expediente  as expe  ");
		// These order and origin joins are not referenced in the filters, grouping or projection.
		hql.append(" left join voba.ordemProducao as orpr ");
		hql.append(" left join orpr.empresa as empOrpr  ");
		hql.append(" left join orpr.letraAno as letra  ");
		hql.append(" left join orpr.tipoOrdemProducao as tipoOp  ");
		hql.append(" left join voba.batchOrigem as batchOrigem  ");
		hql.append(" left join batchOrigem.ordemProducao as opOrigem ");
		hql.append(" left join opOrigem.empresa as empOrprOrigem ");
		hql.append(" left join opOrigem.letraAno as letraOrigem  ");
		hql.append(" left join opOrigem.tipoOrdemProducao as tipoOpOrigem ");
		hql.append(" where 1=1 ");
		
		hql.append(" and moes.dtMovimento <= :dtMovimento  ", dtMovimento);
		
		if(localizacaoEstoqueOrigem!=null){
			// Aceita a própria localização ou as localizações que a têm como origem
			hql.append(" and (loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
			hql.append("  or  loor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem) ", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque()); 
		}
		
		// Both clauses bind the same lot id, once for the direct lot and once for the origin
		// batch's lot.
		if (loteExpediente != null) {
			hql.append(" and ( loex.idLoteExpediente = :idLoteExpediente ", loteExpediente.getIdLoteExpediente());
			hql.append(" or loexOri.idLoteExpediente = :idLoteExpedienteOrigem ) ", loteExpediente.getIdLoteExpediente());
		}
		
		//Ignora os volumes já recebidos em recebimento não cancelado
		hql.append(" and not exists( from RecebimentoTransferItem rti ");
		hql.append("\t\t\t\tinner join rti.recebimentoRomaneioTransfer rece ");
		// Only receipts in situation 'N' block a volume; a volume whose receipt was cancelled can
		// be listed and received again.
		hql.append("\t\t\t\twhere rti.volume.idVolume = volu.idVolume and rece.dmSituacao = 'N' )");

		hql.append(" group by  ");
		// Grouping by every mapped column of each selected entity lets the entities themselves
		// appear in the select beside the sums.
		hql.append(dao.createGroupByForBean(Volume.class, "volu"));
		hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(", ").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(", ").append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append(", ").append(dao.createGroupByForBean(UnidadeMedida.class, "unge"));
		// Drops volumes whose principal balance nets to zero, e.g. E 5 followed by S 5; only the
		// principal quantity is tested, not the managerial one.
		hql.append(" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
		hql.append(" order by volu.nrVolume ");

		@SuppressWarnings("unchecked")
		List<VolumeLocalizacao> volumesLocalizados = this.dao.namedQuery(VolumeLocalizacao.class, hql.toString(),
				hql.toNamedParameters());
		
		// Packaging, deposit position and the location's company are loaded for the caller after
		// the query.
		for (VolumeLocalizacao volumeLocalizacao : volumesLocalizados) {
			this.dao.initialize(volumeLocalizacao.getVolume().getEmbalagem());
			this.dao.initialize(volumeLocalizacao.getVolume().getPosicaoDeposito());
			this.dao.initialize(volumeLocalizacao.getLocalizacaoEstoque().getEmpresa());
		}

		return volumesLocalizados;
	}
	
	/**
	 * Same balance query as getVolumesExpediente, but the volumes are those packed in the given
	 * romaneio. romaneio must be non-null since its id is read directly.
	 */
	public List<VolumeLocalizacao> getVolumesRomaneio(Romaneio romaneio, LocalDate dtMovimento, LocalizacaoEstoque localizacaoEstoqueOrigem) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select volu as volume ");
		hql.append(",loes as localizacaoEstoque ");
		hql.append(",prod as produto ");
		hql.append(",sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(		"\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END)");
		hql.append(" \t\tELSE 0 END)  as qtPrincipal ");
		hql.append(",unme as unidadePrincipal ");
		hql.append(",sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(		"\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END)");
		hql.append(" \t\tELSE 0 END)  as qtGerencial ");
		hql.append(",unge as unidadeGerencial ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("left join loes.localizacaoOrigem as loor ");
		hql.append("inner join moes.batch as voba ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join voba.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unge ");
		hql.append("where 1=1 ");		
		hql.append("and moes.dtMovimento <= :dtMovimento ", dtMovimento);
		// The subquery restricts to volumes linked through RomaneioVolume and RomaneioItem to this
		// romaneio.
		hql.append("and volu.idVolume in ( select rovo.volume.idVolume from RomaneioVolume rovo ");
		hql.append(		"\t\t\t\t\t\t\t\tinner join rovo.romaneioItem roit ");
		hql.append("\t\t\t\t\t\t\t\twhere roit.romaneio.idRomaneio = :idRomaneio ) ", romaneio.getIdRomaneio());
		
		//Ignora os volumes já recebidos em recebimento não cancelado
		hql.append(" and not exists( from RecebimentoTransferItem rti ");
		hql.append("\t\t\t\tinner join rti.recebimentoRomaneioTransfer rece ");
		hql.append("\t\t\t\twhere rti.volume.idVolume = volu.idVolume and rece.dmSituacao = 'N' )");
		
		if (localizacaoEstoqueOrigem != null) {			
			hql.append(" and (loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
			hql.append("  or  loor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem) ", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque()); 
		}

		hql.append(" group by  ");
		hql.append(dao.createGroupByForBean(Volume.class, "volu"));
		hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(", ").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(", ").append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append(", ").append(dao.createGroupByForBean(UnidadeMedida.class, "unge"));
		hql.append(" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
		hql.append(" order by volu.nrVolume ");

		@SuppressWarnings("unchecked")
		List<VolumeLocalizacao> volumesLocalizados = this.dao.namedQuery(VolumeLocalizacao.class, hql.toString(),
				hql.toNamedParameters());
		
		for (VolumeLocalizacao volumeLocalizacao : volumesLocalizados) {
			this.dao.initialize(volumeLocalizacao.getVolume().getEmbalagem());
			this.dao.initialize(volumeLocalizacao.getVolume().getPosicaoDeposito());
			this.dao.initialize(volumeLocalizacao.getLocalizacaoEstoque().getEmpresa());
		}

		return volumesLocalizados;
	}
	
	/**
	 * Uses like, so the prefix is matched as a pattern and may carry wildcards.
	 */
	private Integer getLastNumberCustomImport(String prefixoCustom) {
		StringBuilder hql = new StringBuilder();

		hql.append(" select max(cust.nrCustom) ");
		hql.append(" from Customs as cust ");
		hql.append(" where 1 = 1 ");
		hql.append(" and cust.prefixoCustom like ? ");

		Integer lastNrCustom = (Integer) this.dao.uniqueResult(hql.toString(), prefixoCustom);

		// No Customs row for the prefix gives a null max, treated as 0.
		return lastNrCustom == null ? 0 : lastNrCustom;
	}
	
	/**
	 * Next number is the highest existing one plus one: no rows gives 1, a max of 41 gives 42.
	 * Nothing reserves the number between this read and the save.
	 */
	public Integer getNextNumberCustomImport(String prefixoCustom) {
		Integer lastNrCustom = getLastNumberCustomImport(prefixoCustom);
		return lastNrCustom + 1;
	}
	
	/**
	 * Saves the given records one by one inside a single transaction.
	 */
	@AntaraTransactional
	public void saveRegistrosCustoms(List<Customs> registrosCustoms) {
		for(Customs customs : registrosCustoms){
			this.dao.save(customs);
		}
	}
	
	/**
	 * A null date clears the receipt date; items without a volume are skipped.
	 */
	private void saveDtRecebimentoVolumesBatches(LocalDate dtRecebimento, RecebimentoTransferItem item){
		if(item.getVolume() != null){
			List<VolumeBatch> volumesBatch = this.volumeDAO.getVolumesBatchesFromVolume(item.getVolume());
			for(VolumeBatch volumeBatch : volumesBatch){
				volumeBatch.setDtRecebimento(dtRecebimento);
				this.dao.save(volumeBatch);
			}
		}
	}

	/**
	 * Returns null when the location does not exist or has no deposit; otherwise the deposit is
	 * initialized before it is returned.
	 */
	public Deposito getDeposito(Integer idLocalizacaoEstoque) {
		LocalizacaoEstoque localizacaoEstoque = this.dao.get(LocalizacaoEstoque.class, idLocalizacaoEstoque);
		
		if(localizacaoEstoque != null && localizacaoEstoque.getDeposito() != null){
			this.dao.initialize(localizacaoEstoque.getDeposito());
			return localizacaoEstoque.getDeposito();			
		}
		
		return null;
	}
	
	/**
	 * Counts the romaneio's volumes that no receipt in situation 'N' contains. A count of 0 means
	 * every volume was received, which also holds for a romaneio with no volumes.
	 */
	public boolean romaneioPossuiTodosVolumesVerificados(Romaneio romaneio){
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select count(roma) ");
		hql.append("from RomaneioVolume rovo ");
		hql.append("inner join rovo.romaneioItem roit ");
		hql.append("inner join roit.romaneio roma ");
		hql.append("where roma.idRomaneio = :idRomaneio ", romaneio.getIdRomaneio());
		hql.append("and not exists ( from RecebimentoTransferItem rti ");
		hql.append("\t\tinner join rti.recebimentoRomaneioTransfer rece ");
		hql.append("\t\twhere rece.dmSituacao = 'N' ");
		hql.append("\t\tand rti.volume.idVolume = rovo.volume.idVolume ) ");
		
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters()); 
		// The count arrives as a Number, so it is compared through longValue.
		return count.longValue() == 0;
	}
	
	/**
	 * Finds the receipt in situation NORMAL for the romaneio, going through the alias so the
	 * condition is on the joined romaneio's id.
	 */
	@SuppressWarnings("unchecked")
	public RecebimentoRomaneioTransfer getRecebimentoForRomaneio(Integer idRomaneio){
		DetachedCriteria criteria = DetachedCriteria.forClass(RecebimentoRomaneioTransfer.class);
		
		criteria.createAlias("romaneio", "roma");
		
		criteria.add(Restrictions.eq("roma.id", idRomaneio));
		criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL));
		
		return (RecebimentoRomaneioTransfer) dao.uniqueResultByDetachedCriteria(criteria);
	}	
}
