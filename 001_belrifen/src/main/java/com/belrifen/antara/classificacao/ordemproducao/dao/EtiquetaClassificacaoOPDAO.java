/*
 * Repository queries behind a classification label, starting from a volume or from the pre-volumes
 * that lead to it. They read stock balances per batch, product and location, the linked order
 * route and package measurement, leather-type details and production orders, creation and
 * last-entry dates, suppliers, and the client's label settings. Each method builds its own HQL and
 * runs it through the inherited query, namedQuery or uniqueResult helpers, and no state is shared
 * between calls. Several methods initialize lazy associations before returning so callers can walk
 * them, and the date methods return preformatted strings that are empty when no date exists.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiTipoCouroSubView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.ClienteEtiqueta;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteBatch;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraRepository
public class EtiquetaClassificacaoOPDAO extends  HibernateDaoManager {

	/**
	 * Translates pre-volume ids into the ids of the volumes they point to. The HashSet drops
	 * duplicates when several pre-volumes share one volume, and the inner join drops pre-volumes
	 * that have no volume.
	 */
	public Set<Integer> getIdsVolumesFrom(Set<Long> idsPreVolumes) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

		hql.append(" select volu.idVolume ");
		hql.append("    from ClassificacaoOPPreVolume as prvo ");
		hql.append(" inner join prvo.volume as volu ");
		hql.append(" where prvo.idClassificacaoOPPreVolume in (:idsPreVolumes) ");

		parameters.put("idsPreVolumes", idsPreVolumes);

		List<Integer> result = this.namedQuery(hql.toString(), parameters);

		return new HashSet<>(result);
	}

	/**
	 * Builds the current balance of each batch, product and stock location holding the given
	 * volumes from their stock movements. A movement with dmAtualizaQtde 'S' adds its quantity
	 * when dmMovimento is 'E' and subtracts it when it is 'S'; any other movement adds 0. For
	 * example, entries of 10 and 5 and an exit of 4 give qtPrincipal 11. The same rule applied to
	 * qtMovimentoGer gives qtGerencial.
	 */
	public List<SaldoVolumeBatchLocalizacaoDTO> getSaldosVolumesBatchDTO(Set<Integer> idsVolumes){
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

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
		// Per group, the earliest dataStamp is reported as the moment the volume entered, and the
		// latest dtMovimento as the balance date.
		hql.append("	,min(moes.dataStamp) as dhMovimentoEntradaVolume ");
		hql.append("	,max(moes.dtMovimento) as dtSaldo ");
		hql.append("	,loes as localizacaoEstoque ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join voba.produto as prod ");
		// This inner join on empresa leaves out movements whose location has no company.
		hql.append(" inner join loes.empresa as empr ");

		hql.append(" where volu.idVolume in (:idsVolumes) ");

		//Parâmetros
		parameters.put("idsVolumes", idsVolumes);

		//Group by
		hql.append(" group by ");
		// Entities selected next to aggregates must appear in the group by, so the helper's
		// grouping list is added for each aliased bean.
		hql.append(createGroupByForBean(Batch.class, "voba"));
		hql.append(",");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		hql.append(",");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));

		// Only groups whose principal balance is non-zero are returned. A batch and location pair
		// whose qtMovimento sum is zero therefore disappears, even when its managerial sum is not
		// zero.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("				               WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("				          END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		return this.namedQuery(SaldoVolumeBatchLocalizacaoDTO.class, hql.toString(), parameters);
	}

	/**
	 * Returns the route only when the volume's batches lead to exactly one distinct route; finding
	 * none or several gives null.
	 */
	public RoteiroItemPedido getRoteiroItemPedidoVinculadoAoVolume(Integer idVolume) {
		StringBuilder hql = new StringBuilder("");
		hql.append(" select distinct pevo.roteiroItemPedido ");
		hql.append(" from PedidoVolume as pevo ");
		hql.append(" inner join pevo.volumeBatch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" where volu.idVolume = ? ");

		List<RoteiroItemPedido> result = this.query(hql.toString(), idVolume);

		if (result != null && result.size() == 1) {
			RoteiroItemPedido roit =  result.get(0);
			// Loads the client through the item, the order and the client before returning, so the
			// caller can read it. A null link in that chain throws NullPointerException.
			this.initialize(roit.getItemPedido().getPedido().getCliente());
			return roit;
		} else {
			return null;
		}
	}



	/**
	 * Pairs each batch of the volume with the package-measurement batch records that have the same
	 * batch id, and returns the package of the first record. There is no ordering, so when several
	 * match, the database decides which comes first; no match gives null.
	 */
	public MedicaoPacote getMedicaoPacoteVinculadoAoVolume(Integer idVolume) {
		Map<String, Object> parameters = new HashMap<>();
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

		if (medicoesPacotesBatch != null && medicoesPacotesBatch.size() > 0) {
			medicaoPacote = medicoesPacotesBatch.get(0).getMedicaoPacote();
		}

		return medicaoPacote;
	}



	/**
	 * <p>
	 * Busca os tipos de couros relacionados a um volume.
	 */
	public List<ClassificacaoVolumeArleiTipoCouroSubView> getTiposCouros(Long nrVolume, Integer idVolume) {
		// Walks from the volume batch to the origin batch, its production order, the order's
		// opening, the opening items, their products and the product details, keeping only details
		// of characteristic id 56. The where tests on volu and cara discard the rows whose left
		// joins came back null.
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

		List<DetalheCaracteristica> deta = this.query(hql.toString(), idVolume, nrVolume);
		List<ClassificacaoVolumeArleiTipoCouroSubView> result = new ArrayList<>();

		for (DetalheCaracteristica detalheCaracteristica : deta) {
			ClassificacaoVolumeArleiTipoCouroSubView view = new ClassificacaoVolumeArleiTipoCouroSubView();
			view.setNmTipoCouro(detalheCaracteristica.getNmDetalheCaracteristica());

			result.add(view);
		}

		// no maximo tres tipos de couro
		if (result.size() > 3) {
			// subList returns a view backed by result. With five details, for example, the first
			// three in query order are returned.
			return result.subList(0, 3);
		}

		// A list of up to three is returned whole, also as a view over the same list; an empty
		// list stays empty.
		return result.subList(0, result.size());
	}



	/**
	 * <p>
	 * Busca as ordens de produção vinculado ao volume
	 * */
	public List<OrdemProducao> getOrdemProducoes(String palletNr, Integer idVolume) {

		StringBuffer hql = new StringBuffer();
		hql.append(" select orpr ");
		hql.append(" from VolumeBatch as voluBatch ");
		hql.append(" inner join voluBatch.volume as volu ");
		hql.append(" inner join voluBatch.batchOrigem as batchOrigem ");
		hql.append(" inner join batchOrigem.ordemProducao as orpr ");
		hql.append(" where volu.nrVolume = ? and volu.idVolume = ?");

		// palletNr is parsed as the volume number, so a null or non-numeric value throws
		// NumberFormatException before any query runs. Because the query has no distinct, an order
		// reached through several volume batches appears once per row.
		List<OrdemProducao> query = this.query(hql.toString(), Integer.parseInt(palletNr), idVolume);

		// Initializes each order's observations and each observation's type, so callers can read
		// them from the returned list.
		for (OrdemProducao ordemProducao : query) {
			this.initialize(ordemProducao.getOpObservacoes());

			for (OpObservacao obs : ordemProducao.getOpObservacoes()) {
				this.initialize(obs.getTipoObservacao());
			}
		}

		return query;
	}



	/**
	 * The creation date is the earliest stock-entry date among the batches reached through each
	 * volume batch's traceability record. It is printed in Joda's locale-dependent short date-time
	 * style; when there is no date, the result is an empty string. The cast requires
	 * dtEntradaEstoque to be mapped as a Joda LocalDateTime.
	 */
	public String getDataCriacaoVolume(Integer idVolume) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select min(batch.dtEntradaEstoque) ");
		hql.append(" from VolumeBatch as voluBatch ");
		hql.append(" left join voluBatch.volume as volu ");
		hql.append(" left join voluBatch.rastreabilidade as rast ");
		hql.append(" left join rast.batch as batch ");
		hql.append(" where volu.idVolume = ? ");

		LocalDateTime dtCriacaoVolume = (LocalDateTime) this.uniqueResult(hql.toString(), idVolume);
		return dtCriacaoVolume == null? "":  DateTimeFormat.shortDateTime().print(dtCriacaoVolume);
	}

	/**
	 * Takes the latest dataStamp among the volume's entry movements ('E') that have dmSituacao
	 * 'N', so exits never count as the last movement.
	 */
	public String getDataUltimaMovimentacaoVolume(Integer idVolume) {
		StringBuffer hql = new StringBuffer();

		hql.append("select MAX(moes.dataStamp) ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.batch batc ");
		hql.append(" inner join batc.volume volu ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append("   and moes.dmMovimento = 'E' ");
		hql.append("   and volu.idVolume = ? ");

		// With no normal entry movement the max is null and the result is an empty string.
		Object dtUltimaMovimentacao = this.uniqueResult(hql.toString(), idVolume);
		// Joda's LocalDateTime(Object) constructor converts the raw aggregate, which is typed only
		// as Object here, before it is printed.
		return dtUltimaMovimentacao == null? "": DateTimeFormat.shortDateTime().print(new LocalDateTime(dtUltimaMovimentacao));
	}


	/**
	 * Returns one row per volume batch: the supplier on the traced expedient lot, otherwise the
	 * expedient's own supplier, otherwise null. CollectionsUtil.print turns the list into the
	 * returned string, and the query does not remove repeated names.
	 */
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
	 * Finds the label settings of the client with this cdPessoa, or returns null when there are
	 * none. The client is initialized so callers can read it.
	 */
	public ClienteEtiqueta getClienteEtiqueta(Integer cdPessoa) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<>();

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



}
