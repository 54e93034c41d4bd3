/*
 * Builds and maintains classification models. Saving runs ModeloClassificacaoValidator against the
 * model and the company's industrial parameters before handing it to the DAO. Reads, deletes,
 * searches and report queries pass straight through to the DAO, and loading for a screen also
 * records on the bean whether an open classification uses the model. The copy method returns an
 * unsaved clone with every child object duplicated and its keys cleared, each child rewired to the
 * clone and each copied product linked to the copied size with the same range.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.dao.ModeloClassificacaoDAO;
import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoGerConfiguracao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProdutoGerConfiguracao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.classificacao.domain.ProdutoPermitidoModeloClassificacao;
import com.belrifen.antara.classificacao.report.ModeloClassificacaoReportView;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ModeloClassificacaoService {

	@Resource(name="modeloClassificacaoDAOImpl")
	private ModeloClassificacaoDAO modeloClassificacaoDAO;
	@Resource(name="ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;
	
	/**
	 * Validation comes first, so an invalid model raises its errors before any write; saveOrUpdate
	 * is reached only when validate() returns without throwing, and the method is annotated as
	 * transactional.
	 */
	@AntaraTransactional
	public void save(final ModeloClassificacao modeloClassificacao) {
		ModeloClassificacaoValidator.create(modeloClassificacao,parametroIndustrialBO)
			.validate();
		modeloClassificacaoDAO.saveOrUpdate(modeloClassificacao);
	}

	public ModeloClassificacao getForScreen(final Long id) {
		ModeloClassificacao bean = modeloClassificacaoDAO.getForScreen(id);
		// The in-use flag is computed on each screen load, so it reflects whether an open
		// classification currently references this model.
		bean.setModelInUse(modeloClassificacaoDAO.existeClassificacaoAbertaComModelo(bean));
		return bean;
	}
	
	public void delete(final ModeloClassificacao bean) {
		modeloClassificacaoDAO.delete(bean);
	}

	public List<ModeloClassificacao> findByExample(ModeloClassificacao bean) {
		return modeloClassificacaoDAO.findByExample(bean);
	}

	public List<ModeloClassificacaoReportView> findReportData(
			ModeloClassificacao bean) {
		return modeloClassificacaoDAO.findReportData(bean);		
	}
	
	/**
	 * Returns a new model and does not persist it. Scalar fields come from the bean copy, then
	 * each key and data stamp is cleared so that saving the result inserts new rows instead of
	 * updating the origin's.
	 */
	public ModeloClassificacao copiaModeloClassificacao(ModeloClassificacao origin) {

		ModeloClassificacao destination = new ModeloClassificacao();
		BeanUtils.copy(origin, destination);

		destination.setIdModeloClassificacao(null);
		destination.setDataStamp(null);
		// The copy is always active, whatever the origin's situation, and is named after the
		// origin with a space and the upper-cased NOVO message appended.
		destination.setSituacao(AtivoInativo.ATIVO);
		destination.setNomeModeloClassificacao(origin.getNomeModeloClassificacao()+" "+DefaultMessages.get("NOVO").toUpperCase());
		// Clears the child collections the bean copy carried over, so the destination holds only
		// the new children added in the loops below.
		destination.setItens(null);
		destination.setTamanhos(null);
		destination.setDefeitos(null);
		destination.setProdutosPermitidos(null);
		
		if (destination.getModeloClassificacaoGerConfiguracao() != null) {
			ModeloClassificacaoGerConfiguracao newGer = new ModeloClassificacaoGerConfiguracao();
			// Copies from the destination's configuration, which at this point is still the object
			// taken over from the origin, then replaces it with the new copy pointing back at the
			// new model.
			BeanUtils.copy(destination.getModeloClassificacaoGerConfiguracao(), newGer);
			newGer.setIdModeloClassificacao(null);
			newGer.setDataStamp(null);
			newGer.setModeloClassificacao(destination);
			destination.setModeloClassificacaoGerConfiguracao(newGer);
		}
		
		for (ModeloClassificacaoDefeito defeito : origin.getDefeitos()) {
			ModeloClassificacaoDefeito newDefeito = new ModeloClassificacaoDefeito();
			BeanUtils.copy(defeito, newDefeito);
			newDefeito.setIdModeloClassificacaoDefeito(null);
			newDefeito.setDataStamp(null);
			newDefeito.setModeloClassificacao(destination);
			destination.addDefeito(newDefeito);
		}

		for (ProdutoPermitidoModeloClassificacao prodPermitido : origin.getProdutosPermitidos()) {
			ProdutoPermitidoModeloClassificacao newProdPermitido = new ProdutoPermitidoModeloClassificacao();
			BeanUtils.copy(prodPermitido, newProdPermitido);
			newProdPermitido.setIdProdutoPermitidoModeloClassificacao(null);
			newProdPermitido.setDataStamp(null);
			newProdPermitido.setModeloClassificacao(destination);
			destination.addProdutoPermitido(newProdPermitido);
		}
		
		// Sizes must be copied before the items, because the product loop below looks up copied
		// sizes in destination.getTamanhos(); copying them later would leave every product without
		// a size.
		for (ModeloClassificacaoTamanho tamanho : origin.getTamanhos()) {
			ModeloClassificacaoTamanho newTamanho = new ModeloClassificacaoTamanho();
			BeanUtils.copy(tamanho, newTamanho);
			newTamanho.setIdModeloClassificacaoTamanho(null);
			newTamanho.setDataStamp(null);
			newTamanho.setModeloClassificacao(destination);
			destination.addTamanho(newTamanho);
		}
		
		for (ModeloClassificacaoItem item : origin.getItens()) {
			ModeloClassificacaoItem newItem = new ModeloClassificacaoItem();
			BeanUtils.copy(item, newItem);
			newItem.setIdModeloClassificacaoItem(null);
			newItem.setDataStamp(null);
			// Cleared so the new item holds only the product copies added in the inner loop.
			newItem.setProdutos(null);
			newItem.setModeloClassificacao(destination);
			
			for (ModeloClassificacaoProduto prod : item.getProdutos()) {

				ModeloClassificacaoProduto prodNew = new ModeloClassificacaoProduto();
				BeanUtils.copy(prod, prodNew);
				prodNew.setIdModeloClassificacaoProduto(null);
				prodNew.setDataStamp(null);
				prodNew.setModeloClassificacaoItem(newItem);
				newItem.addProduto(prodNew);
				
				// Links the copied product to the copied size with the same range
				ModeloClassificacaoTamanho tamanhoOld = prod.getTamanho();
				// Matching is by minimum and maximum value, not by identity, because the copied
				// sizes are different objects. If no copied size has the same range, the product
				// is left with a null size. A product without a size keeps a null size.
				if (tamanhoOld != null && CollectionsUtil.isNotEmpty(origin.getTamanhos())) {
					ModeloClassificacaoTamanho tamanhoNew = null;
					for (ModeloClassificacaoTamanho tamanho : destination.getTamanhos()) {
						// For example, an original size of 10.0 to 20.0 matches the copied size
						// with minimum 10.0 and maximum 20.0, and the first match wins.
						if ((tamanhoOld.getTamanhoMinimo().doubleValue()==tamanho.getTamanhoMinimo().doubleValue()) 
						&&  (tamanhoOld.getTamanhoMaximo().doubleValue()==tamanho.getTamanhoMaximo().doubleValue())) {
							tamanhoNew = tamanho;
							break;
						}
					}
					prodNew.setTamanho(tamanhoNew);
				} else {
					prodNew.setTamanho(null);
				}
				
				// A product's configuration is duplicated the same way as the model's, with keys
				// cleared and a back-reference to the copied product.
				if (prod.getModeloClassificacaoProdutoGerConfiguracao()!=null) {
					ModeloClassificacaoProdutoGerConfiguracao newProdGer = new ModeloClassificacaoProdutoGerConfiguracao();
					BeanUtils.copy(prod.getModeloClassificacaoProdutoGerConfiguracao(), newProdGer);
					newProdGer.setIdModeloClassificacaoProduto(null);
					newProdGer.setDataStamp(null);
					newProdGer.setModeloClassificacaoProduto(prodNew);
					
					prodNew.setModeloClassificacaoProdutoGerConfiguracao(newProdGer);
				}
				
			}
			destination.addItem(newItem);
		}
		
		return destination;
	}
	
}
