/*
 * Service for maintaining cut-yield classifications. Reading a classification and its model items
 * by filter goes to the classification DAO, saving goes to that DAO's savePele method, and
 * detail-characteristic names are resolved through the model service. It keeps no state beyond the
 * two injected collaborators and adds no logic of its own.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCorte;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorteItem;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorteItemFilter;
import com.belrifen.antara.classificacao.service.ClassificacaoAproveitamentoCorteDAO;
import com.belrifen.antara.classificacao.service.ModeloAproveitamentoCorteService;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoAproveitamentoCorteService  {

	@Resource
	private ClassificacaoAproveitamentoCorteDAO classificacaoAproveitamentoCorteDAO;
	@Resource
	private ModeloAproveitamentoCorteService modeloAproveitamentoCorteService;
	
	public ClassificacaoAproveitamentoCorte getClassificacao(ModeloAproveitamentoCorteItemFilter filter) {
		return this.classificacaoAproveitamentoCorteDAO.getClassificacao(filter);
	}
	
	public List<ModeloAproveitamentoCorteItem> getItens(ModeloAproveitamentoCorteItemFilter filter) {
		return this.classificacaoAproveitamentoCorteDAO.getItens(filter);		
	}

	public void save(ClassificacaoAproveitamentoCorte bean) {
		// Save is routed to savePele rather than a generic save, so whatever that method does with
		// the classification applies to every save made here.
		this.classificacaoAproveitamentoCorteDAO.savePele(bean);
	}
	
	public String getNmDetalheCaracteristicaEmpresa(DetalheCaracteristica filter, Empresa empresa) {
		// The name is looked up per company, so callers must pass the company along with the
		// detail filter.
		return modeloAproveitamentoCorteService.getNmDetalheCaracteristicaEmpresa(filter, empresa);
	}
	
	
}
