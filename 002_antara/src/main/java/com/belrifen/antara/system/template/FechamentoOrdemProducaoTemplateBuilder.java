/*
 * Assembles a production order closing template. build creates it from the order, adds the order's
 * own opening, then every closing and disqualification fetched through the DAO, and finally the
 * expected yield loss from the matching article compensation. Each add recalculates the template's
 * derived figures, so the returned template reflects every event added. The conversion service is
 * handed to each add for unit conversion.
 */
package com.belrifen.antara.system.template;

import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
class FechamentoOrdemProducaoTemplateBuilder {

	@Resource
	FechamentoOrdemProducaoTemplateDAO fechamentoOrdemProducaoTemplateDAO;

	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	@Resource(name = "ArtigoCompensacaoBO")
	private ArtigoCompensacaoBO artigoCompensacaoBO;

	/**
	 * The template constructor rejects a null order before any lookup runs, and the later steps
	 * read the order's article and customer.
	 */
	public FechamentoOrdemProducaoTemplate build(OrdemProducao ordemProducao) {
		FechamentoOrdemProducaoTemplate template = new FechamentoOrdemProducaoTemplate(ordemProducao);

		insertAberturaOP(ordemProducao, template);
		insertEncerramentosOps(ordemProducao, template);
		insertDesclassificacoesOP(ordemProducao, template);
		this.insertArticoCompensacao(ordemProducao, template);

		return template;
	}

	private void insertArticoCompensacao(OrdemProducao ordemProducao, FechamentoOrdemProducaoTemplate template) {
		// Looks up the compensation by the order's article and customer with the fixed filter
		// values "A" and "P". A missing match sets the expected loss explicitly to 0.
		ArtigoCompensacao artigoCompensacao = artigoCompensacaoBO.findArtigoCompesacao(new ArtigoCompensacaoFilter(ordemProducao.getArtigo(), ordemProducao.getCliente(), "A", "P"));
		if(artigoCompensacao != null){
			template.setExpectedYieldLoss(artigoCompensacao.getPeArtigoCompensacao());
		}else{
			template.setExpectedYieldLoss(0d);
		}
	}


	private void insertDesclassificacoesOP(OrdemProducao ordemProducao, FechamentoOrdemProducaoTemplate template) {
		List<DesclassificacaoOP> desclassificacoes = fechamentoOrdemProducaoTemplateDAO.buscaDesclassificacoesOP(ordemProducao);
		// Adds each disqualification in the order the DAO returns; when there are none, the
		// disqualification totals stay at 0.
		if(CollectionsUtil.isNotEmpty(desclassificacoes)){
			for(DesclassificacaoOP desclassificacaoOP : desclassificacoes) {
				template.addDesclassificacaoOP(fatorConversaoBO, desclassificacaoOP);
			}
		}
	}


	private void insertEncerramentosOps(OrdemProducao ordemProducao, FechamentoOrdemProducaoTemplate template) {
		List<EncerramentoOP> encerramentos = fechamentoOrdemProducaoTemplateDAO.buscaEncerramentosOP(ordemProducao);
		// Adds each closing in the order the DAO returns; because a total closing overrides the
		// type, the order among them does not hide a total closing.
		if(CollectionsUtil.isNotEmpty(encerramentos)){
			for(EncerramentoOP encerramentoOP : encerramentos) {
				template.addEncerramentoOP(fatorConversaoBO, encerramentoOP);
			}
		}
	}

	private void insertAberturaOP(OrdemProducao ordemProducao, FechamentoOrdemProducaoTemplate template) {
		AberturaOP aberturaOP = ordemProducao.getAberturaOP();
		// With no opening, manaQuantity stays 0, so the template's waste and yield percentages are
		// never computed.
		if(aberturaOP != null) {
			template.addAberturaOP(fatorConversaoBO, aberturaOP);
		}
	}
}
