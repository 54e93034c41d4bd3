/*
 * Hibernate queries that gather the data printed on volume classification labels. They map
 * pre-volumes to volumes, sum stock balances per batch, product and location, and look up the
 * order route, measurement package, leather types, production orders, dates, suppliers, label
 * customer, order volumes and weights for a volume. Each public method builds its own HQL and runs
 * it through the inherited query helpers, and no method keeps state between calls. Some methods
 * initialize associations, such as the customer or the observations, before returning.
 * getOrdemProducoes relies on the private getBatches and extractOrdensProducoes to walk batch
 * origins recursively.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiTipoCouroSubView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.ClienteEtiqueta;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteBatch;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EtiquetaClassificacaoDAOImpl extends HibernateDaoManager implements EtiquetaClassificacaoDAO {

	/**
	 * Returns the ids of the volumes the given pre-volumes point to. The set drops repeats, so
	 * three pre-volumes on two volumes give two ids. Pre-volumes without a volume fall out through
	 * the inner join.
	 */
	@Override
	public Set<Integer> getIdsVolumesFrom(Set<Integer> idsPreVolumes) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append(" select volu.idVolume ");
		hql.append("    from PreVolume as prvo ");
		hql.append(" inner join prvo.volume as volu ");
		hql.append(" where prvo.idPreVolume in (:idsPreVolumes) ");
		parameters.put("idsPreVolumes", idsPreVolumes);
		
		List<Integer> result = this.namedQuery(hql.toString(), parameters);
		
		return new HashSet<Integer>(result);
	}

	/**
	 * Balances per batch, product and location for the given volumes, summed from stock movements.
	 * Only movements with dmAtualizaQtde 'S' count: 'E' adds the quantity and 'S' subtracts it, so
	 * an entry of 10 and an exit of 4 give qtPrincipal 6. The inner joins drop movements that lack
	 * a location, batch, volume, product or company.
	 */
	@Override
	public List<SaldoVolumeBatchLocalizacaoDTO> getSaldosVolumesBatchDTO(Set<Integer> idsVolumes) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append(" select voba as volumeBatch ");
		hql.append("    ,prod as produto ");
		hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtPrincipal ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtGerencial ");
		// The earliest stamp and the latest movement date of each group are reported beside the
		// sums.
		hql.append("	,min(moes.dataStamp) as dhMovimentoEntradaVolume ");
		hql.append("	,max(moes.dtMovimento) as dtSaldo ");
		hql.append("	,loes as localizacaoEstoque ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join voba.produto as prod ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" where volu.idVolume in (:idsVolumes) ");
		parameters.put("idsVolumes", idsVolumes);
		// createGroupByForBean lists the grouped columns of each entity, since whole batch,
		// product and location entities are selected beside the aggregates.
		hql.append(" group by ");
		hql.append(this.createGroupByForBean(Batch.class, "voba"));
		hql.append(",");
		hql.append(this.createGroupByForBean(Produto.class, "prod"));
		hql.append(",");
		hql.append(this.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		// Groups whose principal balance nets to zero are dropped, e.g. an entry of 5 and an exit
		// of 5. A nonzero qtGerencial alone does not keep a row.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");
		
		return this.namedQuery(SaldoVolumeBatchLocalizacaoDTO.class, hql.toString(), parameters);
	}
	
	/**
	 * Returns the route item linked to the volume through its order volumes. Null is returned both
	 * when no row matches and when more than one distinct route item matches. For a single match,
	 * the customer of the item's order is initialized before returning.
	 */
	@Override
	public RoteiroItemPedido getRoteiroItemPedidoVinculadoAoVolume(Integer idVolume) {
		StringBuilder hql = new StringBuilder("");
		
		hql.append(" select distinct pevo.roteiroItemPedido ");
		hql.append(" from PedidoVolume as pevo ");
		hql.append(" inner join pevo.volumeBatch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" where volu.idVolume = ? ");
		
		List<RoteiroItemPedido> result = this.query(hql.toString(), idVolume);
		
		if (result != null && result.size() == 1) { 
			RoteiroItemPedido roit = result.get(0);
			
			this.initialize(roit.getItemPedido().getPedido().getCliente());
			
			return roit; 
		} else {
			return null;
		} 
	}
	
	/**
	 * Joins volume batches to measurement-package batches on the batch id. When several rows
	 * match, the first row's package is taken, with no ordering; null means none matched.
	 */
	@Override
	public MedicaoPacote getMedicaoPacoteVinculadoAoVolume(Integer idVolume) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select mpb ");
		hql.append("from VolumeBatch voba ");
		hql.append("inner join voba.volume volu ");
		hql.append("    ,MedicaoPacoteBatch mpb ");
		hql.append("inner join mpb.medicaoPacote mppi ");
		hql.append("where mpb.batch.idBatch = voba.idBatch ");
		hql.append("  and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		
		List<MedicaoPacoteBatch> medicoesPacotesBatch = this.namedQuery(hql.toString(), parameters);
		
		MedicaoPacote medicaoPacote = null;
		if(medicoesPacotesBatch != null && medicoesPacotesBatch.size() > 0){
			medicaoPacote = medicoesPacotesBatch.get(0).getMedicaoPacote();
		}
		
		return medicaoPacote;
	}
	
	/**
	 * Names of the characteristic details linked to the volume that matches both id and number.
	 * The link runs through the origin batch's production order, its opening items and their
	 * products, restricted to characteristic id 56. Each name becomes one view, and at most the
	 * first three are returned, so five names yield three.
	 */
	@Override
	public List<ClassificacaoVolumeArleiTipoCouroSubView> getTiposCouros(Long nrVolume, Integer idVolume) {
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select distinct(deca) ");
		hql.append(" from VolumeBatch as voluBatch ");
		hql.append(" left join voluBatch.volume as volu ");
		hql.append(" left join voluBatch.batchOrigem as batch ");
		hql.append(" left join batch.ordemProducao as orpr ");
		hql.append(" left join orpr.aberturaOP as abeOP ");
		hql.append(" left join abeOP.itensAbertura as item ");
		hql.append(" left join item.produto as prod ");
		hql.append(" left join prod.produtosDetalhes as prode ");
		hql.append(" left join prode.detalheCaracteristica as deca ");
		hql.append(" left join prode.caracteristica as cara ");
		hql.append(" where volu.idVolume = ? and volu.nrVolume = ? and cara.idCaracteristica = 56 ");
		
		// Positional parameters follow the order of the ? marks: idVolume first, then nrVolume.
		List<DetalheCaracteristica> deta = this.query(hql.toString(), idVolume, nrVolume);
		
		List<ClassificacaoVolumeArleiTipoCouroSubView> result = new ArrayList<ClassificacaoVolumeArleiTipoCouroSubView>();
		
		for (DetalheCaracteristica detalheCaracteristica : deta) {
			ClassificacaoVolumeArleiTipoCouroSubView view = new ClassificacaoVolumeArleiTipoCouroSubView();
			
			view.setNmTipoCouro(detalheCaracteristica.getNmDetalheCaracteristica());
			
			result.add(view);
		}
		
		if(result.size() > 3) {
			return result.subList(0, 3);
		}
		
		return result.subList(0, result.size());
	}
	
	/**
	 * Collects the distinct production orders behind the volume's batches, keeping the order in
	 * which they are first seen. Each order's observations, and each observation's type, are then
	 * initialized before returning.
	 */
	@Override
	public List<OrdemProducao> getOrdemProducoes(Integer idVolume) {
		List<Batch> batches = getBatches(idVolume);
		List<OrdemProducao> result = new ArrayList<OrdemProducao>();
		for (Batch batch : batches) {
			List<OrdemProducao> orprs = extractOrdensProducoes(batch);
			for (OrdemProducao ordemProducao : orprs) {
				if(!result.contains(ordemProducao)) {
					result.add(ordemProducao);
				}
			}
		}
		for (OrdemProducao ordemProducao : result) {
			this.initialize(ordemProducao.getOpObservacoes());
			
			for (OpObservacao obs : ordemProducao.getOpObservacoes()) {
				this.initialize(obs.getTipoObservacao());
			}
		}
		return result;
	}
	
	/**
	 * A volume batch is resolved by reloading all batches of its volume and recursing on each
	 * one's origin batch, cast to VolumeBatch. An OrdemProducaoBatch yields its own order, and any
	 * other batch type yields an empty list. Repeats are skipped with contains, which depends on
	 * OrdemProducao equality.
	 */
	private List<OrdemProducao> extractOrdensProducoes(Batch batch) {
		List<OrdemProducao> ops = new ArrayList<OrdemProducao>();
		
		if(batch instanceof VolumeBatch) {
			VolumeBatch volumeBatch = (VolumeBatch) batch;
			
			List<Batch> batchesVolume = getBatches(volumeBatch.getVolume().getIdVolume());
			
			for (Batch batchVolume : batchesVolume) {
				List<OrdemProducao> extractOrdensProducoes = extractOrdensProducoes(((VolumeBatch) batchVolume).getBatchOrigem());
				
				for (OrdemProducao ordemProducao : extractOrdensProducoes) {
					if(!ops.contains(ordemProducao)) {
						ops.add(ordemProducao);
					}
				}
			}
		} else if(batch instanceof OrdemProducaoBatch) {
			OrdemProducao ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
			
			if(!ops.contains(ordemProducao)) {
				ops.add(ordemProducao);
			}
		}
		
		return ops;
	}
	
	/**
	 * Loads every batch whose volume has the given id, with the named parameter bound through
	 * HQLBuilder.
	 */
	private List<Batch> getBatches(Integer idVolume) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select batch ");
		hql.append(" from Batch batch ");
		hql.append(" where batch.volume.id = :idVolume ", idVolume);
		
		List<Batch> query = this.namedQuery(hql.toString(), hql.toNamedParameters());
		
		return query;		
	}
	
	/**
	 * Earliest stock entry date among the batches traced from the volume's batches, printed in
	 * Joda's short date-time style. An empty string is returned when no date is found.
	 */
	@Override
	public String getDataCriacaoVolume(Integer idVolume) {
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select min(batch.dtEntradaEstoque) "); //Pega a menor data de todos os batches.
		hql.append(" from VolumeBatch as voluBatch ");
		hql.append(" left join voluBatch.volume as volu ");
		hql.append(" left join voluBatch.rastreabilidade as rast ");
		hql.append(" left join rast.batch as batch ");
		hql.append(" where volu.idVolume = ? ");
		
		LocalDateTime dtCriacaoVolume = (LocalDateTime) this.uniqueResult(hql.toString(), idVolume);
		
		return dtCriacaoVolume == null ? "" : DateTimeFormat.shortDateTime().print(dtCriacaoVolume);
	}
	
	@Override
	public String getDataUltimaMovimentacaoVolume(Integer idVolume) {
		StringBuffer hql = new StringBuffer();
		
		// Latest stamp among movements with dmMovimento 'E' and dmSituacao 'N' on batches of the
		// volume.
		hql.append("select MAX(moes.dataStamp) ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.batch batc ");
		hql.append(" inner join batc.volume volu ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append("   and moes.dmMovimento = 'E' ");
		hql.append("   and volu.idVolume = ? ");
		
		// The query result is passed into the LocalDateTime constructor only when it is not null.
		// No matching movement gives an empty string.
		Object dtUltimaMovimentacao = this.uniqueResult(hql.toString(), idVolume);
		if (dtUltimaMovimentacao == null) {
			return "";
		}
		LocalDateTime dtCriacaoVolume = new LocalDateTime(dtUltimaMovimentacao);
		
		return DateTimeFormat.shortDateTime().print(dtCriacaoVolume);
	}
	
	/**
	 * Supplier names for the volume that matches both id and number, one per origin batch row.
	 * Through coalesce, the lot's supplier wins over the expediente's supplier, and the left joins
	 * keep rows where both are missing. CollectionsUtil.print turns the list into the returned
	 * string.
	 */
	@Override
	public String getFornecedoresVolume(Integer idVolume, Long nrVolume) {
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select coalesce(pessoaFornLoEx.nmRazaoSocial, pessoaFornExp.nmRazaoSocial) ");
		hql.append(" from VolumeBatch as voluBatch ");
		hql.append(" left join voluBatch.batchOrigem as batOri ");
		hql.append(" left join voluBatch.volume as volu ");
		hql.append(" left join batOri.rastreabilidade as rast ");
		hql.append(" left join rast.loteExpediente as lote ");
		hql.append(" left join lote.pessoaFornecedor as pessoaFornLoEx ");
		hql.append(" left join lote.expediente as expe ");
		hql.append(" left join expe.pessoaFornecedor as pessoaFornExp ");
		hql.append(" where volu.idVolume = ? and volu.nrVolume = ? ");
		
		List<String> strings = this.query(hql.toString(), idVolume, nrVolume);
		
		return CollectionsUtil.print(strings);
	}
	
	/**
	 * Label settings of the customer with the given cdPessoa. uniqueResult expects at most one
	 * row. The customer is initialized only when a row is found, and null is returned otherwise.
	 */
	@Override
	public ClienteEtiqueta getClienteEtiqueta(Integer cdPessoa) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();
		
		hql.append("select clet ");
		hql.append("from ClienteEtiqueta as clet ");
		hql.append("inner join clet.cliente as clie ");
		hql.append("where clie.cdPessoa = ? ");
		params.add(cdPessoa);
		
		ClienteEtiqueta result = (ClienteEtiqueta) this.uniqueResult(hql.toString(), params.toArray());
		
		if (result != null) {
			this.initialize(result.getCliente());
		}
		
		return result;
	}
	
	/**
	 * Order volumes of the given volumes, with the volume batch and the volume fetched in the same
	 * query.
	 */
	@Override
	public List<PedidoVolume> getPedidosVolumes(Set<Integer> idsVolumes) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select pevo ");
		hql.append("from PedidoVolume pevo ");
		hql.append("inner join fetch pevo.volumeBatch voba ");
		hql.append("inner join fetch voba.volume volu ");
		hql.append("where volu.idVolume in (:idsVolumes) ", idsVolumes);
		
		return this.namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Weight records of the given volumes, selected by volume id.
	 */
	@Override
	public List<PesoVolume> getPesosVolumes(Set<Integer> idsVolumes) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select pevo ");
		hql.append("from PesoVolume pevo ");
		hql.append("inner join pevo.volume volu ");
		hql.append(" where volu.idVolume in (:idsVolumes) ", idsVolumes);
		
		return this.namedQuery(hql.toString(), hql.toNamedParameters());
	}

}
