/*
 * Lists the skins of one production order and cut-yield model so they can be marked for rework,
 * then flags the chosen ones. getPeles projects each skin into a view row with its measurement
 * number, sequence, area, unit, grading name and current rework flag. setRetrabalho takes those
 * rows back with a selection marker and, in one transaction, sets the flag and user stamp on the
 * matching stored entities.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCortePele;
import com.belrifen.antara.classificacao.domain.RetrabalhoClassificacaoAproveitamentoCortePeleFilter;
import com.belrifen.antara.classificacao.domain.RetrabalhoClassificacaoAproveitamentoCortePeleView;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService()
public class RetrabalhoGradingDAO{
	
	@Resource
	private DaoManager dao;
	
	public List<RetrabalhoClassificacaoAproveitamentoCortePeleView> getPeles(RetrabalhoClassificacaoAproveitamentoCortePeleFilter filter) {
		
		HQLBuilder hql = new HQLBuilder();
		
		// Each alias names the view property its column is mapped into.
		hql.append("select ");
		hql.append("  clape.idClassPele as idClassPele ");
		hql.append(", clape.nroMedicao as nrMedicao ");
		hql.append(", clape.sqPele as sequencia ");
		hql.append(", clape.qtAreaPele as qtArea ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida");
		hql.append(", itgra.nmDetalheCaracteristica as nmDetalheCaracteristica ");
		hql.append(", clape.rework as rework ");
		hql.append("from ClassificacaoAproveitamentoCortePele as clape ");
		hql.append("inner join clape.classificacao as cla ");
		hql.append("inner join cla.ordemProducao as op ");
		hql.append("inner join cla.modelo as mode ");
		hql.append("inner join op.unidadeMedidaGer as unme ");
		// Left joins keep skins that have no grading; for those, the grading name comes back null.
		hql.append("left join clape.grading as grad ");
		hql.append("left join grad.classificacao as itgra ");
		
		// Both the order and the model must be set on the filter; a null one fails here when its
		// id is read.
		hql.append("where op.idOrdemProducao= :idOrdemProducao ", filter.getOrdemProducao().getIdOrdemProducao());
		hql.append("and mode.idModeloAproveitamentoCorte= :idModelo ", filter.getModeloAproveitamentoCorte().getIdModeloAproveitamentoCorte());
		hql.append("order by clape.sqPele ASC ");
		
		List<RetrabalhoClassificacaoAproveitamentoCortePeleView> found = this.dao
				.namedQuery(RetrabalhoClassificacaoAproveitamentoCortePeleView.class, hql.toString(), hql.toNamedParameters());
		return found;
	}

	@AntaraTransactional
	public void setRetrabalho(List<RetrabalhoClassificacaoAproveitamentoCortePeleView> itens) {
		
		for (RetrabalhoClassificacaoAproveitamentoCortePeleView row : itens) {
			
			// Only rows marked "S" that are not already flagged are written, so calling again with
			// the same rows saves nothing new.
			if ("S".equals(row.getDmSelecionada()) && !SimNao.SIM.equals(row.getRework())) {
				
				// The entity is loaded again by id because the view row is only a projection; only
				// its rework flag and user stamp change.
				ClassificacaoAproveitamentoCortePele pele = 
						this.dao.load(ClassificacaoAproveitamentoCortePele.class, row.getIdClassPele());
				
				pele.setRework(SimNao.SIM);
				pele.setUsuarioStamp(row.getUsuarioStamp());
				
				this.dao.save(pele);
			}	
		}
		
	}
}
