package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.ProdutoExtension;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoQuantidadeDiaria;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.pedido.dto.CarregamentoPedidoVolumeDTO;
import com.belrifen.antara.venda.pedido.dto.PedidoVolumeCarregamentoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.hibernate.Hibernate;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements SaldoProdutoDAO {

	
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	@Override
	public List<SaldoVolumeBatchDTO> getSaldoEntradaMontagemCaixa(MontagemCaixa montagemCaixa){
		
		// Both the company filter and the grouper parameter come from the box assembly's volume
		// grouper, not from the assembly's own company.
		AgrupadorVolume agrupadorVolume = montagemCaixa.getAgrupadorVolume();
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		hql.append(" select prod as produto ");
		hql.append("\t,count(prod.cdProduto) as qtPacotes ");
		hql.append("\t,sum(moes.qtMovimento) as qtPrincipal ");
		hql.append("\t,sum(moes.qtMovimentoGer) as qtGerencial ");
		hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
		hql.append(" from MontagemCaixa moca ");
		hql.append(" inner join moca.agrupadorVolume agvo ");
		hql.append(" inner join agvo.movimentosEstoquesGerados mege ");
		hql.append(" inner join mege.movimentoEstoque as moes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join moca.empresa as empr ");
		// Only entry movements that update quantity are summed, so qtPacotes counts the entry
		// movements of each product in the grouper.
		hql.append(" where moes.dmMovimento = 'E' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", agrupadorVolume.getEmpresa().getCdEmpresa());
		hql.append(" and agvo = :agrupadorVolume ");
		parameters.put("agrupadorVolume", agrupadorVolume);
		hql.append(" and moes.dmAtualizaQtde = 'S' ");
		hql.append(" group by ");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		// Products whose entered quantity sums to zero are left out.
		hql.append(" having\t(sum(moes.qtMovimento) != 0) ");
		   
		return namedQuery(SaldoVolumeBatchDTO.class, hql.toString(), parameters);
	}
	
	
	@Override
	public List<SaldoVolumeDTO> getSaldosVolumesAgrupados(
			ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter ) {
		// By default volumes already in a box assembly are not excluded.
		return getSaldosVolumesAgrupados( consultaSaldoVolumeFilter, false );
	}
	
	
	@Override
	public List<SaldoVolumeDTO> getSaldosVolumesAgrupados(ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter,
			Boolean semVinculoCaixa) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select volu as volume ");
		hql.append(" ,prod as produto ");
		// Only movements with dmAtualizaQtde = 'S' count; entries add and exits subtract, so an
		// entry of 10 and an exit of 4 give a balance of 6. Any other dmMovimento value falls to
		// the null inner CASE and is ignored by sum.
		hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtPrincipal ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtGerencial ");
		hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.produto as prod ");
		hql.append(" inner join voba.batchOrigem as baor ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" left join voba.batchOriginal baal ");
		// The product extension is fetched with a left join so products without one stay in the
		// result, and its columns must then be in the group by.
		hql.append(" left join fetch prod.produtoExtension prex ");
		
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", consultaSaldoVolumeFilter.getEmpresa().getCdEmpresa());
		
		hql.append(" and moes.dtMovimento <= :dtMovimento ");
		parameters.put("dtMovimento", consultaSaldoVolumeFilter.getDtSaldo());
		
				
		if(consultaSaldoVolumeFilter.getProduto() != null){
			
			hql.append(" and prod = :produto ");
			parameters.put("produto", consultaSaldoVolumeFilter.getProduto());
		}
		
		if (consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem() != null) {
			hql.append(" and loes = :localizacaoEstoqueOrigem ");
			parameters.put("localizacaoEstoqueOrigem", consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem());
		}
		
		// The single volume filter applies only when no volume collection is given, so a filled
		// volume list overrides getVolume.
		if(consultaSaldoVolumeFilter.getVolume() != null && !validateCollection(consultaSaldoVolumeFilter.getVolumes())){
			hql.append("and volu = :volume ");
			parameters.put("volume", consultaSaldoVolumeFilter.getVolume());
		}
		
		if(consultaSaldoVolumeFilter.getIdVolume() != null){
			hql.append("and volu.idVolume = :idVolume ");
			parameters.put("idVolume", consultaSaldoVolumeFilter.getIdVolume());
		}
		
		if(consultaSaldoVolumeFilter.getOrdemProducao() != null){
			// A batch matches the production order through either its origin batch or its original
			// batch; baal is a left join so batches without an original batch still match through
			// the origin.
			hql.append("and (baor.ordemProducao = :ordemProducao or baal.ordemProducao = :ordemProducao) ");
			parameters.put("ordemProducao", consultaSaldoVolumeFilter.getOrdemProducao());
		}
		
		if(validateCollection(consultaSaldoVolumeFilter.getIdsVolumes())){
			hql.append("and volu.idVolume in ( :idsVolumes ) ");
			parameters.put("idsVolumes", consultaSaldoVolumeFilter.getIdsVolumes());
		}

		if(validateCollection(consultaSaldoVolumeFilter.getVolumes())){
			// The volume list is handed to HQLUtil.hugeInHQL rather than a plain in clause, with
			// "v" as the parameter name prefix for the volumes it adds.
			HQLUtil.hugeInHQL(new ArrayList<>(consultaSaldoVolumeFilter.getVolumes()), "volu", hql, parameters, "v");
		}
		if(validateCollection(consultaSaldoVolumeFilter.getVolumesSemExibicao())){
			hql.append(" and volu.idVolume not in (<set>) ");
		}
		
		if(consultaSaldoVolumeFilter.getRoteiroItemPedido() != null){
			hql.append(" and exists(from PedidoVolume as pevo  ");
			hql.append("\twhere pevo.roteiroItemPedido = :roteiroItemPedido ");
			hql.append("\tand pevo.volumeBatch = voba ) ");
			parameters.put("roteiroItemPedido", consultaSaldoVolumeFilter.getRoteiroItemPedido());
		}
		
		// Only an explicit NAO hides volumes tied to an order; a null value shows them all.
		if(SimNao.NAO.equals(consultaSaldoVolumeFilter.getExibirVolumesComVinculoPedido())){
			hql.append(" and not exists(from PedidoVolume as pevo  ");
			hql.append("\twhere pevo.volumeBatch = voba ) ");
		}
		
		if (consultaSaldoVolumeFilter.getDmDestinoCaixa() != null) {
			hql.append(" and exists (from MontagemCaixa as moca  ");
			hql.append("             inner join moca.agrupadorVolume as agvo ");
			hql.append("             inner join agvo.volume as avol ");
			hql.append("             where avol = volu ");
			hql.append("             and moca.dmDestinoCaixa = :dmDestinoCaixa ) ");
			parameters.put("dmDestinoCaixa", consultaSaldoVolumeFilter.getDmDestinoCaixa());
		}
		
		if(consultaSaldoVolumeFilter.getListaSeparacao() != null){
			hql.append(" and exists (from ListaSeparacao as lise  ");
			hql.append("             inner join lise.listasSeparacoesItens as liit ");
			hql.append("             inner join liit.volume as lvol ");
			hql.append("             where lvol = volu ");
			hql.append("             and lise.idListaSeparacao = :idListaSeparacao ) ");
			parameters.put("idListaSeparacao", consultaSaldoVolumeFilter.getListaSeparacao().getIdListaSeparacao() );
		}
		
		// semVinculoCaixa is a Boolean and is unboxed here, so passing null throws a
		// NullPointerException. A volume counts as free of a box when every box assembly holding
		// it has situation 'C'.
		if(semVinculoCaixa){
			hql.append(" and not exists(from ItemMontagemCaixa as itmc ");
			hql.append(" inner join itmc.volume as vol ");
			hql.append(" inner join itmc.montagemCaixa mc1 ");
			hql.append(" where 1 = 1 ");
			hql.append(" and mc1.dmSituacao <> 'C' "); // TODO usa enum
			hql.append(" and vol = volu ) ");
		}
		
		hql.append(" group by ");
		hql.append(createGroupByForBean(Volume.class, "volu"));
		hql.append("," + createGroupByForBean(Produto.class, "prod"));
		hql.append("," + createGroupByForBean(ProdutoExtension.class, "prex"));
		// The HAVING repeats the signed sum from the select because HQL cannot refer to the
		// qtPrincipal alias; rows whose net main quantity is zero are dropped even if the
		// managerial quantity is not zero.
		hql.append("having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t              END) ");
		hql.append("\t\t            ELSE 0 ");
		hql.append("\t\t       END) != 0 )");
		hql.append(" order by volu.nrAno, volu.nrVolume ");
		        
		// The ids taken from the filter's volumes go to the helper service as a separate argument
		// next to the HQL and parameters.
		List<SaldoVolumeDTO> result = sessionQueryHelperService
				.find(SaldoVolumeDTO.class, hql.toString(), parameters, consultaSaldoVolumeFilter.extractIdsFromVolumes());
		
		// Each related entity is initialized while the session is still open so callers can read
		// volume and product details after the query returns.
		for (SaldoVolumeDTO saldoVolumeDTO : result) {
			Hibernate.initialize(saldoVolumeDTO.getVolume().getLinhaNumeracaoVolume());
			Hibernate.initialize(saldoVolumeDTO.getVolume().getEmbalagem());
			Hibernate.initialize(saldoVolumeDTO.getVolume().getEmpresa());
			Hibernate.initialize(saldoVolumeDTO.getVolume().getPosicaoDeposito());
			
			Hibernate.initialize(saldoVolumeDTO.getProduto());
			Hibernate.initialize(saldoVolumeDTO.getProduto().getUnidadeMedida());
			Hibernate.initialize(saldoVolumeDTO.getProduto().getUnidadeMedidaGerencial());
		}
		return result;
	}
	
	
	/**
	 * Adds order details to each balance row by matching volume ids, and returns the same list it
	 * was given.
	 */
	public List<SaldoVolumeDTO> vinculoPedidoVolume(List<SaldoVolumeDTO> result) {
		
		/*
		 * consulta os n:n de volumes vinculados a itens de pedido
		 */
		Set<Integer> idsVolumes = new HashSet<Integer>();
		for(SaldoVolumeDTO dto : result)
			idsVolumes.add(dto.getVolume().getIdVolume());
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pedi.nrPedido as nrPedido ");
		hql.append(", tipe.nmTipoPedido as nmTipoPedido ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", itpe.dtEntrega as dtEntrega ");
		hql.append(", volu.idVolume as idVolume ");
		hql.append(", pedi.idPedido as idPedido ");
		hql.append("from PedidoVolume as pevo ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join pevo.roteiroItemPedido as roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");	
		// The id set comes from the result rows, so an empty result gives an empty in list.
		hql.append("where volu.idVolume in ( :idVolume ) ");
		params.put("idVolume", idsVolumes);
		
		List<CarregamentoPedidoVolumeDTO> listDto = namedQuery(CarregamentoPedidoVolumeDTO.class, hql.toString(), params);
		
		PedidoVolumeCarregamentoDTO bean = null;
		HashMap<String, PedidoVolumeCarregamentoDTO> hash = new HashMap<String, PedidoVolumeCarregamentoDTO>();
		for(CarregamentoPedidoVolumeDTO dto : listDto){
			// Rows are grouped by volume id joined to the client name, so one volume with orders
			// from two clients gives two groups, and orders from the same client are joined with "
			// | ".
			String key = dto.getIdVolume().toString() + dto.getNmCliente();
			if((bean = hash.get(key)) == null){
				bean = new PedidoVolumeCarregamentoDTO();
				bean.setIdVolume(dto.getIdVolume());
				bean.setNmCliente(dto.getNmCliente());
				bean.setDetalhePedido(getDetalhesPedido(dto));
			}else{
				bean.setDetalhePedido(bean.getDetalhePedido().concat(" | " + getDetalhesPedido(dto)));
			}
			hash.put(key, bean);
		}
		List<PedidoVolumeCarregamentoDTO> listPedido = new ArrayList<PedidoVolumeCarregamentoDTO>(hash.values());
		for(PedidoVolumeCarregamentoDTO dto : listPedido){
			for(SaldoVolumeDTO saldo : result){
				if(saldo.getVolume().getIdVolume().equals(dto.getIdVolume())){
					// Each client group of a volume is added to its row as "details : client", and
					// groups after the first are separated by " -/- ".
					saldo.setDetalhesPedido(saldo.getDetalhesPedido() == null
							? dto.getDetalhePedido() + " : " + dto.getNmCliente()
							: saldo.getDetalhesPedido().concat(" -/- " + dto.getDetalhePedido() + " : " + dto.getNmCliente()));
				}
			}
		}
		return result;
	}
	
	private String getDetalhesPedido(CarregamentoPedidoVolumeDTO dto){
		// Gives "order number, order type, short delivery date". A null order number or delivery
		// date makes toString or the formatter fail.
		return  dto.getNrPedido().toString() + ", " + dto.getNmTipoPedido() + ", " + DateTimeFormat.shortDate().print(dto.getDtEntrega());
	}
	
	@Override
	public SaldoProdutoDTO buscaSaldoOpLocalizacao(OrdemProducao ordemProducao,
			LocalizacaoEstoque localizacaoEstoque) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		// Lines with dmAtualizaQtde other than 'S' add zero, so the sums count only stock-moving
		// movements with situation 'N'. With no matching movement the sums are null, not zero.
		hql.append(" select sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimento "); //+
		hql.append("\tWHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimento "); //-
		hql.append("\tELSE 0 END) as qtEstoque  ");
		hql.append("\t,sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimentoGer ");
		hql.append("        WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimentoGer  ");
		hql.append("\tELSE 0 END) as qtEstoqueGer ");
		hql.append(" from MovimentoEstoque moes ");	
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" where moes.dmSituacao = 'N' ");
				
		hql.append(" and orpr = :ordemProducao ");
		parameters.put("ordemProducao", ordemProducao);

		hql.append(" and loes = :localizacaoEstoque ");
		parameters.put("localizacaoEstoque", localizacaoEstoque);
		
		return (SaldoProdutoDTO) uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString() ,parameters );
	}
	
	public MovimentoEstoqueReferenciado getMovimentoReferenciado(
			MovimentoEstoque movimentoEstoque) {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select moer ");
		hql.append("from MovimentoEstoqueReferenciado moer ");
		hql.append("inner join fetch moer.movimentoEstoqueEntrada moee ");
		hql.append("inner join fetch moee.empresa empe ");
		hql.append("inner join fetch moer.movimentoEstoqueSaida moes ");
		hql.append("inner join fetch moes.empresa emps ");
		// Matches the movement on either the entry or the exit side; more than one matching
		// reference makes the unique lookup fail.
		hql.append("where moee = ? or moes = ? ");
		
		return (MovimentoEstoqueReferenciado) uniqueResult(hql.toString(), movimentoEstoque,
				movimentoEstoque);
	}
	
	@Override
	public List<MovimentoQuantidadeDiaria> getMovimentacaoQuantidadeDiaria(
			Produto produto, Batch batch,
			LocalizacaoEstoque localizacaoEstoque, LocalDate dataInicio,
			LocalDate dataFim) {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		// The select list is opened by movimentosSumExpression, so the columns appended after it
		// start with a comma.
		movimentosSumExpression(hql);
		hql.append("\t,loes as localizacaoEstoque ");
		hql.append("\t,moes.dtMovimento as data ");
		hql.append("\t,prod as produto ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append("\tinner join moes.operacaoEstoque as opes ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		// Both dates are inclusive.
		hql.append(" where moes.dtMovimento between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicio);
		parameters.put("dataFinal", dataFim);
		hql.append("\tand moes.dmSituacao = 'N' ");
		hql.append("\tand prod.dmControlaEstoque = 'S' ");
		hql.append("\tand prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());
		hql.append("\tand loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());

		// Without a batch, movements of every batch of the product at this location are summed
		// together.
		if (batch != null){
			hql.append("\tand moes.batch.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}
		
		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		// Grouping by date gives one row per day with movements, in date order; days without
		// movements do not appear.
		hql.append(" , moes.dtMovimento, ");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		
		hql.append(" order by moes.dtMovimento");
		
		return namedQuery(MovimentoQuantidadeDiaria.class, hql.toString(),
				parameters );
	}

}
