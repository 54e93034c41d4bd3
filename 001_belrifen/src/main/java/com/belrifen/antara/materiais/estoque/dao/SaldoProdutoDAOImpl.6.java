package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.joda.time.LocalDate;

@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements SaldoProdutoDAO {

	@Override
	public SaldoProdutoBatchLocalDTO getSaldoBatch(Batch batch, LocalDate dtSaldo) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		// movimentosSumExpression writes the select head with the quantity sums. The clauses that
		// follow continue that select, so this call must come first.
		movimentosSumExpression(hql);
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("    inner join moes.batch   as batc");
		hql.append("\tinner join moes.operacaoEstoque as opes ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append(" where 1 = 1 ");
		
		// The balance is cumulative: every movement up to and including dtSaldo counts, with no
		// lower date bound.
		hql.append("\tand moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);
		hql.append("\tand moes.dmSituacao = 'N' ");
		hql.append("\tand prod.dmControlaEstoque = 'S' ");
		hql.append("\tand batc.idBatch = :idBatch ");
		parameters.put("idBatch", batch.getIdBatch());
			
		SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO = uniqueNamedQuery(SaldoProdutoBatchLocalDTO.class, hql.toString(),parameters);
		// When no movement matches, the query yields no row, so an empty DTO is created. Callers
		// therefore always get a non-null result with the batch, date and company filled in.
		if (saldoProdutoBatchLocalDTO == null) {
			saldoProdutoBatchLocalDTO = new SaldoProdutoBatchLocalDTO();
		}
		// These fields are always set from the arguments, overwriting anything the query mapped.
		saldoProdutoBatchLocalDTO.setBatch(batch);
		saldoProdutoBatchLocalDTO.setDtSaldo(dtSaldo);
		saldoProdutoBatchLocalDTO.setEmpresa(batch.getEmpresa());
		return saldoProdutoBatchLocalDTO;
	}
	
	@Override
	public SaldoProdutoDTO buscaSaldoOp(OrdemProducao ordemProducao) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		// Only movements flagged dmAtualizaQtde = 'S' change the balance; other movements add 0.
		// For example, E 10 and S 4 give 6.
		hql.append(" select sum("
						+ "CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimento ");
		hql.append("\tWHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimento ");
		hql.append("\tELSE 0 END) as qtEstoque  ");
		// The managerial quantity follows the same sign rules as qtEstoque, computed from
		// qtMovimentoGer instead.
		hql.append("\t,sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimentoGer ");
		hql.append("        WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimentoGer  ");
		hql.append("\tELSE 0 END) as qtEstoqueGer ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		// Only movements with situation 'N' count; this filter is repeated in every query here.
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and orpr = :ordemProducao ");
		
		parameters.put("ordemProducao", ordemProducao);

		return uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString(),parameters);
	}
	
	@Override
	public SaldoVolumeDTO buscalSaldoVolume(Integer idVolume, LocalizacaoEstoque localizacaoEstoqueOrigem, LocalDate dtSaldo) {
		Map<String, Object> parameters= new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("select volu as volume ");
		hql.append(", loes as localizacaoEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("where 1=1 ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);
		
		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		
		if (localizacaoEstoqueOrigem != null) {
			// A synthetic location holds no stock itself. It matches the locations whose direct
			// origin is this one; deeper descendants are not reached by this subquery.
			if (AnaliticoSintetico.SINTETICO.getValue().equals(localizacaoEstoqueOrigem.getDmAnaliticoSintetico()) ) {
				hql.append("and loes.idLocalizacaoEstoque in (select lc.idLocalizacaoEstoque from LocalizacaoEstoque lc ");
				hql.append("\t\t\t\t\t\tinner join lc.localizacaoOrigem lcor ");
				hql.append("\t\t\t\t\t\twhere lcor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ) ");
			} else {
				hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ");
			}
			// The parameter is bound in both branches because each branch uses the same
			// :idLocalizacaoEstoqueOrigem name.
			parameters.put("idLocalizacaoEstoqueOrigem", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
		} 
		
		// Grouping lists every mapped column of Volume and LocalizacaoEstoque so the whole
		// entities can be selected alongside an aggregate.
		hql.append(" group by ").append(createGroupByForBean(Volume.class, "volu"));
		hql.append(",").append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		
		// Only volume/location groups with a positive principal balance survive. A volume that was
		// fully shipped (for example E 10, S 10 gives 0) produces no row, and the method returns
		// null.
		hql.append("having(sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\tTHEN (moes.qtMovimento) ");
		// Any movement that is not 'E' is subtracted here, whereas the sums in buscaSaldoOp
		// subtract only 'S' and count everything else as 0.
		hql.append("\t\tELSE - (moes.qtMovimento)  ");
		hql.append("       END)) > 0.0 ");
		
		SaldoVolumeDTO result = uniqueNamedQuery(SaldoVolumeDTO.class, hql.toString(), parameters);
		
		// The associations are loaded only when a row was found. The loading must happen here,
		// while the session is still open, so callers can walk the volume graph afterwards.
		if (result != null) {
			Volume volume = result.getVolume();
		
			inicializarVolume(volume);
			
			initialize(result.getLocalizacaoEstoque());
			initialize(result.getLocalizacaoEstoque().getLocalizacaoOrigem());
		}
		
		return result;
	}
	
	
	@Override
	public SaldoVolumeDTO buscaQuantidadeSaldoProdutoVolume(Integer idVolume, LocalizacaoEstoque localizacaoEstoqueOrigem, LocalDate dtSaldo) {
		Map<String, Object> parameters= new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("select volu as volume ");
		hql.append(", loes as localizacaoEstoque ");
		hql.append(", prod as produto ");
		
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\t THEN (moes.qtMovimento) "); 
		hql.append("\t\t ELSE - (moes.qtMovimento)  "); 
		hql.append("         END ) as qtPrincipal "); 
				
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\t THEN (moes.qtMovimentoGer) ");
		hql.append("\t\t ELSE - (moes.qtMovimentoGer)  ");
		hql.append("         END ) as qtGerencial ");
		
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("where 1=1 ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);
		
		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		
		if (localizacaoEstoqueOrigem != null) {
			if (AnaliticoSintetico.SINTETICO.getValue().equals(localizacaoEstoqueOrigem.getDmAnaliticoSintetico()) ) {
				hql.append("and loes.idLocalizacaoEstoque in (select lc.idLocalizacaoEstoque from LocalizacaoEstoque lc ");
				hql.append("\t\t\t\t\t\tinner join lc.localizacaoOrigem lcor ");
				hql.append("\t\t\t\t\t\twhere lcor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ) ");
			} else {
				hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ");
			}
			parameters.put("idLocalizacaoEstoqueOrigem", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
		} 
		
		hql.append(" group by ").append(createGroupByForBean(Volume.class, "volu"));
		hql.append(",").append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		// Product is added to the grouping, so a volume holding several products gives several
		// rows. uniqueNamedQuery expects at most one.
		hql.append(",").append(createGroupByForBean(Produto.class, "prod"));
		
		hql.append("having(sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\tTHEN (moes.qtMovimento) ");
		hql.append("\t\tELSE - (moes.qtMovimento)  ");
		hql.append("       END)) > 0.0 ");
		
		SaldoVolumeDTO result = uniqueNamedQuery(SaldoVolumeDTO.class, hql.toString(), parameters);
		
		if (result != null) {
			Volume volume = result.getVolume();
		
			inicializarVolume(volume);
			
			initialize(result.getLocalizacaoEstoque());
			initialize(result.getLocalizacaoEstoque().getLocalizacaoOrigem());
		}
		
		return result;
	}
	
	@Override
	public boolean existeSaldoVolumeLocalizacaoEstoque (Integer idVolume, LocalizacaoEstoque localizacaoEstoqueOrigem, LocalDate dtSaldo) {
		Map<String, Object> parameters= new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("select sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\tTHEN (moes.qtMovimento) ");
		hql.append("\t\tELSE - (moes.qtMovimento)  ");
		hql.append("      \t END)\t\t\t\t");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("where 1=1 ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);
		
		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		
		if (localizacaoEstoqueOrigem != null) {
			if (AnaliticoSintetico.SINTETICO.getValue().equals(localizacaoEstoqueOrigem.getDmAnaliticoSintetico()) ) {
				hql.append("and loes.idLocalizacaoEstoque in (select lc.idLocalizacaoEstoque from LocalizacaoEstoque lc ");
				hql.append("\t\t\t\t\t\tinner join lc.localizacaoOrigem lcor ");
				hql.append("\t\t\t\t\t\twhere lcor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ) ");
			} else {
				hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ");
			}
			parameters.put("idLocalizacaoEstoqueOrigem", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
		} 
		
		// The sum is null when no movement matches, which is treated as no balance.
		Number qtSaldo = uniqueNamedQuery(hql.toString(), parameters);
		
		// Zero and negative balances both count as no stock; for example E 5, S 7 gives -2, which
		// returns false.
		return qtSaldo != null && qtSaldo.doubleValue() > 0;
		
	}
	
	/**
	 * Loads the lazy associations of a volume, its items, movements, packing lists, packaging and
	 * company, so the object can be used once the session is gone.
	 */
	private void inicializarVolume(Volume volume) {
		initialize(volume);
		// Each item's lookup entities are loaded one by one. A new association read by callers
		// must be added here, or it stays uninitialized.
		for (VolumeItem volumeItem :  volume.getVolumesItens()) {
			initialize(volumeItem.getTipoPelo());
			initialize(volumeItem.getSubTipo());
			initialize(volumeItem.getTamanho());
			initialize(volumeItem.getClasse());
			initialize(volumeItem.getEstadoPele());
			initialize(volumeItem.getArtigo());
			initialize(volumeItem.getEspessura());
			initialize(volumeItem.getCor());
			initialize(volumeItem.getQualidade());
			initialize(volumeItem.getTipoAcabado());
			ProdutoInitializer.initialize(volumeItem.getProduto());
			initialize(volumeItem.getLoteExpediente());
			initialize(volumeItem.getOrdemProducao());
			initialize(volumeItem.getUnidadeMedidaGer());
		}
		
		initialize(volume.getMovimentosVolumes());
		
		// The collection is checked for null before iterating, because it may be absent on a
		// volume.
		if (volume.getMovimentosVolumes() != null) {
			for (MovimentoVolume movimentoVolume : volume.getMovimentosVolumes()) {
				initialize(movimentoVolume.getMovimentosEstoques());
			}
		}
		
		initialize(volume.getRomaneiosVolumes());
		
		if (volume.getRomaneiosVolumes() != null) {
			for (final RomaneioVolume romaneioVolume : volume.getRomaneiosVolumes()) {
				// Every RomaneioVolume is expected to have a RomaneioItem; only its Romaneio is
				// loaded.
				initialize(romaneioVolume.getRomaneioItem().getRomaneio());
			}
		}
		
		initialize(volume.getEmbalagem());
		
		initialize(volume.getEmpresa());
	}
	
	@Override
	public List<SaldoProdutoDTO> getSaldosProdutos(Empresa empresa, Produto produto, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEconomico) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		// The value sum and dtSaldo below start with a comma because they extend the select list
		// written by movimentosSumExpression.
		movimentosSumExpression(hql);
		
		// Values count only for movements flagged dmAtualizaValor = 'S', signed the same way as
		// quantities.
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("\t\t\t\tELSE 0 ");
		hql.append("\t\t\tEND) as vlEstoque ");
		hql.append("\t,moes.dtMovimento as dtSaldo ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append("\tinner join moes.operacaoEstoque as opes ");
		hql.append("\tleft join moes.movimentosEstoquesMoedas as moem ");
		hql.append("\tinner join moem.parametroIndexador as pain ");
		hql.append("\tinner join pain.indiceEconomico as inec ");
		hql.append("\tleft join empr.empresaImagem as emprImg ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// between includes both dtInicial and dtFinal, so each day in the range, ends included,
		// gives its own row.
		hql.append("\tand moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicial);
		parameters.put("dtFinal", dtFinal);
		hql.append("\tand moes.dmSituacao = 'N' ");
		hql.append("\tand prod.dmControlaEstoque = 'S' ");
		hql.append("\tand prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());
		// Restricting to one economic index keeps one currency row per movement, so values are not
		// summed across indexes.
		hql.append("\tand inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		// Rows are per movement date, not running totals; each holds only that day's net movement.
		hql.append(" group by ");
		hql.append(" moes.dtMovimento, ");
		hql.append(createGroupByForBean(IndiceEconomico.class, "inec"));
		hql.append(" order by moes.dtMovimento ");
		
		List<SaldoProdutoDTO> saldosProdutosDTO =  namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
		// The index is grouped but not selected, so the caller's instance is set on each DTO.
		for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
			saldoProdutoDTO.setIndiceEconomico(indiceEconomico);
		}
		
		return saldosProdutosDTO;
	}
	
	@Override
	public List<SaldoProdutoLocalDTO> getSaldoProdutoLocal(LocalizacaoEstoque localizacaoEstoque, Produto produto, LocalDate dtInicial, LocalDate dtFinal) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		movimentosSumExpression(hql);
		
		// The whole location entity is selected, so every one of its mapped columns is listed in
		// the group by below.
		hql.append("\t,loes as localizacaoEstoque ");
		hql.append("\t,moes.dtMovimento as dtSaldo  ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append("\tinner join moes.operacaoEstoque as opes ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tleft join empr.empresaImagem as emprImg ");
		hql.append("\twhere moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicial);
		parameters.put("dtFinal", dtFinal);
		hql.append("\tand moes.dmSituacao = 'N' ");
		hql.append("\tand prod.dmControlaEstoque = 'S' ");
		hql.append("\tand prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());
		hql.append("\tand loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		// Rows are per day for one location and product, ordered by date; days without movements
		// produce no row.
		hql.append(" group by moes.dtMovimento ");
		hql.append("\t,loes.idLocalizacaoEstoque ");
		hql.append("\t,loes.cdEstruturaEditado ");
		hql.append("\t,loes.cdEstruturado ");
		hql.append("\t,loes.cdLocalizacaoEstoque ");
		hql.append("\t,loes.dataStamp ");
		hql.append("\t,loes.dmAnaliticoSintetico ");
		hql.append("\t,loes.dmSituacao ");
		hql.append("\t,loes.empresa ");
		hql.append("\t,loes.faseValorizacao ");
		hql.append("\t,loes.localizacaoOrigem ");
		hql.append("\t,loes.nmLocalizacaoEstoque ");
		hql.append("\t,loes.nrNivel ");
		hql.append("\t,loes.usuarioStamp ");
		hql.append(" order by moes.dtMovimento ");
		
		List<SaldoProdutoLocalDTO> saldoProdutosLocaisDTO =  namedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
		
		return saldoProdutosLocaisDTO;
	}
}
