/*
 * Saves and deletes a group of by-products together with its sub-products; each public method runs
 * in one transaction and is exposed as an integration point. On save, the validator runs first,
 * then the group is persisted without its list. Each sub-product is then completed with volume or
 * batch data, linked to the group and saved through SubProdutoFacade, and the list is put back on
 * the returned group. Deletion removes every sub-product before the group.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.SubProdutoFacade;
import com.belrifen.antara.industrial.ordemproducao.dao.GrupoSubProdutoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoSubProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GrupoSubProdutoService {
	
	@Resource
	protected SubProdutoFacade subProdutoFacade;
	
	@Resource
	protected GrupoSubProdutoValidator grupoSubProdutoValidator;
	
	@Resource
	protected GrupoSubProdutoDAO grupoSubProdutoDAO;
	
	@Resource(name="numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;


	@AntaraTransactional
	@IntegrationPoint(value = "GrupoSubProduto", methodAlias = "salvarGrupoSubProduto")
	public GrupoSubProduto salvarGrupoSubProdutoGerandoSubProdutos(GrupoSubProduto grupoSubProduto) {
		// The shown validator throws on the first failed check and otherwise returns true, so
		// invalid input ends in an exception rather than a silent skip.
		if(grupoSubProdutoValidator.validar(grupoSubProduto)) {
			List<SubProduto> subProdutos = grupoSubProduto.getSubProdutos();
			// The list is detached so the group is saved on its own; the sub-products are saved
			// one by one afterwards, once they point to it.
			grupoSubProduto.setSubProdutos(null);
			grupoSubProdutoDAO.save(grupoSubProduto);
			for(SubProduto subProduto : subProdutos) {
				// Volume generation takes precedence: a batch-managed product that must generate a
				// volume gets only volume data.
				if(subProduto.getDeveGerarVolume()) {
					setarValoresNoVolumeDTO(subProduto);
				}else if(subProduto.getProduto().isBatchManaged()) {
					setarValoresNoBatch(subProduto);
				}
				subProduto.setGrupoSubProduto(grupoSubProduto);
				subProdutoFacade.salvarSubProduto(subProduto);
			}
			grupoSubProduto.setSubProdutos(subProdutos);
		}
		
		return grupoSubProduto;
	}


	protected void setarValoresNoVolumeDTO(SubProduto subProduto) {
		VolumeDTO volumeDTO = subProduto.getVolumeDTO();
		Empresa empresa = subProduto.getEmpresa();
		volumeDTO.setEmpresa(empresa);
		volumeDTO.setUsuarioStamp(subProduto.getUsuarioStamp());
		volumeDTO.setProduto(subProduto.getProduto());
		// A number is drawn only when none was given, using the registration year, packaging,
		// company and numbering line, and the volume is flagged as not yet saved.
		if(volumeDTO.getNrVolume() == null){
			int nrAno = subProduto.getDtRegistro().getYear();
			Embalagem embalagem = volumeDTO.getEmbalagem();
			Long nrVolume = numeracaoVolumeService.getProximoNr(nrAno, embalagem, empresa, volumeDTO.getLinhaNumeracaoVolume());
			volumeDTO.setNrAno(nrAno);
			volumeDTO.setNrVolume(nrVolume);
			volumeDTO.setIsSavedVolume(false);
		}
	}


	protected void setarValoresNoBatch(SubProduto subProduto) {
		Batch batch = subProduto.getBatch();
		batch.setProduto(subProduto.getProduto());
		batch.setEmpresa(subProduto.getEmpresa());
		batch.setDtCriacao(new LocalDate());
		batch.setUsuarioStamp(subProduto.getUsuarioStamp());
		// Only these two batch kinds get an origin link, to the sub-product's OP or
		// LoteExpediente; any other batch keeps just the common fields.
		if(batch instanceof OrdemProducaoBatch) {
			((OrdemProducaoBatch)batch).setOrdemProducao(subProduto.getOrdemProducao());
		}else if(batch instanceof LoteExpedienteBatch){
			((LoteExpedienteBatch)batch).setLoteExpediente(subProduto.getLoteExpediente());
		}
		subProduto.setBatch(batch);
	}
	
	@AntaraTransactional
	@IntegrationPoint(value = "GrupoSubProduto", methodAlias = "excluirGrupoSubProduto")
	public void excluirGrupoSubProduto(GrupoSubProduto grupo) {
		// No validation runs here, so the group must carry a non-null sub-product list; the
		// children are deleted before the group.
		List<SubProduto> subProdutos = grupo.getSubProdutos();
		grupo.setSubProdutos(null);
		for(SubProduto subProduto : subProdutos) {
			subProdutoFacade.deletarSubProduto(subProduto);
		}
		grupoSubProdutoDAO.delete(grupo);
	}

}
