/*
 * Loads and saves per-company stock-closing settings for product groups, shown as a tree of DTOs.
 * load reads the company's saved closings into a map keyed by group code. It then walks the
 * first-level groups and their children recursively, reusing a saved DTO where one exists and
 * building an inactive one otherwise. saveGruposProdutosFechamentoEstoque replaces the company's
 * closings: it deletes them all, then walks the DTO tree and saves each active entry that has a
 * closing date.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.dao.GrupoProdutoFechamentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoFechamentoEstoque;
import com.belrifen.antara.materiais.estoque.dto.GrupoProdutoFechamentoEstoqueDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class GrupoProdutoFechamentoEstoqueFacadeImpl implements GrupoProdutoFechamentoEstoqueFacade {

	@Resource
	private GrupoProdutoFechamentoEstoqueDAO grupoProdutoFechamentoEstoqueDAO;

	@Override
	public List<GrupoProdutoFechamentoEstoqueDTO> load(Empresa empresa) {
		// The map is built once before the tree walk, so each group in getDto is matched with a
		// hash lookup rather than a query. A group that is missing from the map has no saved
		// closing.
		Map<Integer, GrupoProdutoFechamentoEstoqueDTO> gruposFechamentosJaExistentes = getGruposFechamentosExistentes(empresa);
		List<GrupoProduto> gruposProdutos = grupoProdutoFechamentoEstoqueDAO.loadAllGruposProdutosPrimeiroNivel();
		List<GrupoProdutoFechamentoEstoqueDTO> result = new ArrayList<GrupoProdutoFechamentoEstoqueDTO>();
		for (GrupoProduto grupoProduto : gruposProdutos) {
			result.add(getDto(grupoProduto, gruposFechamentosJaExistentes));
		}
		return result;
	}

	/**
	 * Recursive: it picks the saved DTO or a fresh one for this group, then appends a DTO for
	 * every child, so the returned DTO carries the whole subtree. Recursion stops at groups whose
	 * child list is null or empty.
	 */
	private GrupoProdutoFechamentoEstoqueDTO getDto(GrupoProduto grupoProduto, Map<Integer, GrupoProdutoFechamentoEstoqueDTO> gruposFechamentosJaExistentes) {
		GrupoProdutoFechamentoEstoqueDTO dto;
		if (gruposFechamentosJaExistentes.containsKey(grupoProduto.getCdGrupoProduto())) {
			dto = gruposFechamentosJaExistentes.get(grupoProduto.getCdGrupoProduto());
		} else {
			dto = createDto(grupoProduto);
		}
		if (grupoProduto.getGrupoProdutoFilhos() != null && grupoProduto.getGrupoProdutoFilhos().size() > 0) {
			for (GrupoProduto grupoFilho : grupoProduto.getGrupoProdutoFilhos()) {
				dto.adiciona(getDto(grupoFilho, gruposFechamentosJaExistentes));
			}
		}
		return dto;
	}

	private Map<Integer, GrupoProdutoFechamentoEstoqueDTO> getGruposFechamentosExistentes(Empresa empresa) {
		List<GrupoProdutoFechamentoEstoque> loadedGrupos = grupoProdutoFechamentoEstoqueDAO.loadGruposProdutosFechamentoEstoque(empresa);
		Map<Integer, GrupoProdutoFechamentoEstoqueDTO> map = new HashMap<Integer, GrupoProdutoFechamentoEstoqueDTO>();
		for (GrupoProdutoFechamentoEstoque grupoProdutoFechamentoEstoque : loadedGrupos) {
			// Keyed by group code: if two saved closings pointed to the same group, the later one
			// in the list would replace the earlier one.
			map.put(grupoProdutoFechamentoEstoque.getGrupoProduto().getCdGrupoProduto(),
					createDto(grupoProdutoFechamentoEstoque));
		}
		return map;
	}

	private GrupoProdutoFechamentoEstoqueDTO createDto(GrupoProduto grupoProduto) {
		GrupoProdutoFechamentoEstoqueDTO dto = new GrupoProdutoFechamentoEstoqueDTO();
		dto.setCdGrupoProduto(grupoProduto.getCdGrupoProduto());
		dto.setNmGrupoProduto(grupoProduto.getNmGrupoProduto());
		// Groups with no saved closing start inactive and without a closing date, so saveList
		// skips them unless the user activates them and sets a date.
		dto.setAtivo(false);
		dto.setEnabled(!dto.haveActiveParent());
		return dto;
	}

	/**
	 * Saved closings come back active with their stored date, so saveList writes them again unless
	 * the DTO is changed before saving.
	 */
	private GrupoProdutoFechamentoEstoqueDTO createDto(GrupoProdutoFechamentoEstoque grupoProdutoFechamentoEstoque) {
		GrupoProdutoFechamentoEstoqueDTO dto = new GrupoProdutoFechamentoEstoqueDTO();
		dto.setAtivo(true);
		dto.setCdGrupoProduto(grupoProdutoFechamentoEstoque.getGrupoProduto().getCdGrupoProduto());
		dto.setDataFechamento(grupoProdutoFechamentoEstoque.getDataFechamento());
		dto.setNmGrupoProduto(grupoProdutoFechamentoEstoque.getGrupoProduto().getNmGrupoProduto());
		return dto;
	}

	@AntaraTransactional
	@Override
	public void saveGruposProdutosFechamentoEstoque(List<GrupoProdutoFechamentoEstoqueDTO> list, Empresa empresa, String usuarioStamp) {
		grupoProdutoFechamentoEstoqueDAO.deleteAllGruposProdutosFechamentoFrom(empresa);
		saveList(list, empresa, usuarioStamp);
	}

	private void saveList(List<GrupoProdutoFechamentoEstoqueDTO> list, Empresa empresa, String usuarioStamp) {

		for (GrupoProdutoFechamentoEstoqueDTO dto : list) {

			// An active DTO whose date is null is not saved. Since everything was deleted first,
			// that group ends up with no closing.
			if (dto.isAtivo() && dto.getDataFechamento() != null) {
				GrupoProdutoFechamentoEstoque grupoProdutoFechamentoEstoque = convertFromDTO(dto, empresa, usuarioStamp);
				grupoProdutoFechamentoEstoqueDAO.saveFechamento(grupoProdutoFechamentoEstoque);
			}
			// Children are visited whether or not the parent was saved, so an inactive parent can
			// still have active children written.
			if (dto.possuiFilhos()) {
				saveList(dto.getGruposProdutosFechamentos(), empresa, usuarioStamp);
			}
		}
	}

	private GrupoProdutoFechamentoEstoque convertFromDTO(GrupoProdutoFechamentoEstoqueDTO dto, Empresa empresa,
			String usuarioStamp) {
		GrupoProdutoFechamentoEstoque g = new GrupoProdutoFechamentoEstoque();
		g.setDataFechamento(dto.getDataFechamento());
		g.setEmpresa(empresa);
		g.setUsuarioStamp(usuarioStamp);
		// The group entity is fetched by code rather than built from the DTO, so the saved closing
		// refers to a loaded GrupoProduto.
		g.setGrupoProduto(grupoProdutoFechamentoEstoqueDAO.getGrupoProduto(dto.getCdGrupoProduto()));
		return g;
	}

}
