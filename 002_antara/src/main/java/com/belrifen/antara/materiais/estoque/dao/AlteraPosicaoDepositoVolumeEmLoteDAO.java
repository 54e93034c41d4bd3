/*
 * Lists the volumes that still hold positive stock as of a cut-off date, as candidates for moving
 * to another warehouse position in one batch operation. One HQL query sums signed stock movements
 * per volume, product, location, production order and current position. Optional filter fields add
 * conditions before the grouping and ordering clauses, and dao.namedQuery returns the rows as
 * AlteraPosicaoDepositoVolumeItem.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.dto.AlteraPosicaoDepositoVolumeEmLote;
import com.belrifen.antara.materiais.estoque.dto.AlteraPosicaoDepositoVolumeItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class AlteraPosicaoDepositoVolumeEmLoteDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Company and change date are required: getEmpresa() is dereferenced unchecked and both values
	 * are always bound. Deposit, origin positions, romaneio and production order only narrow the
	 * result when present.
	 */
	public List<AlteraPosicaoDepositoVolumeItem> consultaVolumesParaAlteracaoPosicaoDeposito(AlteraPosicaoDepositoVolumeEmLote filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select volu.idVolume as idVolume ");
		hql.append(", volu.nrAno as nrAnoVolume ");
		hql.append(", volu.nrVolume as nrVolume ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", pode.cdPosicaoDeposito as nmPosicaoDepositoAtual ");
		hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append(", orpr.nrOrdemProducao as numeroOP ");
		hql.append(", empr.cdEmpresa as cdEmpresa ");
		hql.append(", lean.txLetraAno as txLetraAno ");
		hql.append(", tiop.cdTipoOrdemProducao as cdTipoOP ");
		hql.append(", expe.nrExpediente as nrExpediente ");
		hql.append(", pode.nrFila as nrFila ");
		hql.append(", pode.nrColuna as nrColuna ");
		hql.append(", pode.nrAltura as nrAltura ");
		// Only movements with dmAtualizaQtde 'S' count; 'E' adds and 'S' subtracts. So E 10, S 3
		// and an E 5 with dmAtualizaQtde 'N' give qtEstoque 7. A dmMovimento other than 'E' or 'S'
		// yields null inside the CASE, which SUM skips.
		hql.append(", sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" \t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ");
		hql.append("\t   ELSE 0 END) as qtEstoque ");		
		hql.append(", umpr.cdUnidadeMedida as cdUnidadeMedida ");	
		
		// Same signed sum over the managerial quantity qtMovimentoGer, shown with umge's unit
		// code; the HAVING clause filters only on qtEstoque, not on this one.
		hql.append(", sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" \t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ");
		hql.append("\t   ELSE 0 END) as qtEstoqueGer ");		
		hql.append(", umge.cdUnidadeMedida as cdUnidadeMedidaGer ");
		
		// Inner joins drop movements whose batch lacks a volume, an origin or product units, or
		// whose location lacks a deposit. Production order, expediente and current position are
		// left joins, so volumes without them still appear with null columns.
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join moes.empresa empr ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.produto as prod ");
		hql.append("inner join prod.unidadeMedida as umpr ");
		hql.append("inner join prod.unidadeMedidaGerencial as umge ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join batc.batchOrigem orig ");
		hql.append("left join orig.ordemProducao orpr ");
		hql.append("left join orpr.letraAno lean ");
		hql.append("left join orpr.empresa orem ");		
		hql.append("left join orpr.tipoOrdemProducao tiop ");
		hql.append("left join orig.loteExpediente loex ");
		hql.append("left join loex.expediente expe ");
		hql.append("left join volu.posicaoDeposito pode ");
		hql.append("inner join loes.deposito depo ");
		
		// Every filter appended below starts with 'and', so this WHERE must stay ahead of them.
		hql.append("where moes.dmSituacao = 'N' ");

		
		// cdEmpresa
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());		

		// dtCorte
		hql.append("and moes.dtMovimento <= :dtMovimento ");
		// Only movements up to the change date count, so each balance is the stock as of that
		// date.
		parameters.put("dtMovimento", filter.getDataAlteracao());

		// idDeposito
		if (filter.getDeposito() != null) {
			hql.append("and depo.idDeposito = :idDeposito ");
			parameters.put("idDeposito", filter.getDeposito().getIdDeposito());
		}		

		// posicoesDepositosOrigem
		if(CollectionsUtil.isNotEmpty(filter.getPosicoesDepositosOrigem())) {
			HQLUtil.hugeInHQL(filter.getPosicoesDepositosOrigem(), "pode", hql, parameters, "posicaoDepositoOrigemParam");
		}			

		// idRomaneio
		if (filter.getRomaneio() != null) {
			// Keeps only volumes linked through RomaneioVolume to any item of the given romaneio.
			hql.append("and volu.idVolume in (select rvolu.idVolume from RomaneioVolume rovo  ");
			hql.append("\t\t\t\tinner join rovo.volume rvolu ");
			hql.append("\t\t\t\tinner join rovo.romaneioItem roit ");
			hql.append("\t\t\t\tinner join roit.romaneio roma ");
			hql.append("\t\t\t\twhere roma.idRomaneio = :idRomaneio) ");
			parameters.put("idRomaneio", filter.getRomaneio().getIdRomaneio());
		}

		// idOrdemProducao
		if (filter.getOrdemProducao() != null) {
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		// Grouping repeats every non-aggregated selected column. Since location and position are
		// among them, a volume with stock in two stock locations yields two rows, each with its
		// own balance. A column added to the select must be added here too.
		hql.append("group by volu.idVolume ");
		hql.append(", volu.nrAno  ");
		hql.append(", volu.nrVolume  ");
		hql.append(", prod.cdProduto  ");
		hql.append(", prod.nmProduto  ");
		hql.append(", pode.cdPosicaoDeposito  ");
		hql.append(", loes.cdLocalizacaoEstoque  ");
		hql.append(", loes.nmLocalizacaoEstoque  ");
		hql.append(", orpr.nrOrdemProducao  ");
		hql.append(", empr.cdEmpresa  ");
		hql.append(", lean.txLetraAno ");	
		hql.append(", tiop.cdTipoOrdemProducao  ");
		hql.append(", expe.nrExpediente  ");
		hql.append(", pode.nrFila  ");
		hql.append(", pode.nrColuna  ");
		hql.append(", pode.nrAltura  ");
		hql.append(", umpr.cdUnidadeMedida ");
		hql.append(", umge.cdUnidadeMedida ");
		
		// Repeats the qtEstoque expression so that only positive balances remain; with E 5 and S 5
		// the sum is 0 and the volume is dropped.
		hql.append("having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" \t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ");
		hql.append("\t   ELSE 0 END)) > 0.0 ");
		
		hql.append("ORDER BY volu.nrVolume ");
		return dao.namedQuery(AlteraPosicaoDepositoVolumeItem.class, hql.toString(), parameters);
	}
}
