/*
 * Manages which production-order types a disqualification phase allows. Linked and unlinked types
 * are listed through the DAO as views. In vincular, the phase's allowed set is replaced with
 * exactly the chosen types, and the phase is saved through its BO.
 */
package com.belrifen.antara.industrial.ordemproducao.app.desktop;

import com.belrifen.antara.industrial.ordemproducao.bo.FaseDesclassificacaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.TipoOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.dao.VinculoFaseDesclassificacaoTipoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VinculoFaseDesclassificacaoTipoOPFacade {

	@Resource
	private VinculoFaseDesclassificacaoTipoOPDAO vinculoFaseDesclassificacaoTipoOPDAO;
	@Resource
	private FaseDesclassificacaoBO faseDesclassificacaoBO;
	@Resource
	private TipoOrdemProducaoBO tipoOrdemProducaoBO;
	
	public List<VinculoFaseDesclassificacaoTipoOPView> findLinked(Integer idFaseDesclassificacao) {
		return vinculoFaseDesclassificacaoTipoOPDAO.findLinked(idFaseDesclassificacao);
	}
	
	public List<VinculoFaseDesclassificacaoTipoOPView> findUnlinked(Integer idFaseDesclassificacao) {
		return vinculoFaseDesclassificacaoTipoOPDAO.findUnlinked(idFaseDesclassificacao);
	}
	
	/**
	 * Loads the phase by the view's id and reloads each chosen type. retainAll then drops allowed
	 * types that were not chosen, and the loop adds chosen types that are missing. Example:
	 * allowed {A,B}, chosen {B,C} gives retainAll {B}, then adds C, for {B,C}. An empty list
	 * clears every allowed type.
	 */
	public void vincular(VinculoFaseDesclassificacaoView faseView, List<VinculoFaseDesclassificacaoTipoOPView> tiposOPs) {
		FaseDesclassificacao fase = faseDesclassificacaoBO.get(faseView.getIdFaseDesclassificacao());
		
		List<TipoOrdemProducao> tiposOPsCarregados = carregaTiposOP(tiposOPs);
		fase.getTiposPermitidos().retainAll(tiposOPsCarregados);
		
		for (TipoOrdemProducao tipoOrdemProducao : tiposOPsCarregados) {
			// The contains check stops a type listed twice in the input from being added twice. It
			// relies on TipoOrdemProducao equality, as retainAll does.
			if (!fase.getTiposPermitidos().contains(tipoOrdemProducao)) {
				fase.getTiposPermitidos().add(tipoOrdemProducao);
			}
		}
		
		faseDesclassificacaoBO.save(fase);
	}
	
	/**
	 * One BO get per view, in input order; duplicates in the input produce duplicate entries.
	 */
	private List<TipoOrdemProducao> carregaTiposOP(List<VinculoFaseDesclassificacaoTipoOPView> views) {
		List<TipoOrdemProducao> carregados = new ArrayList<>();
		for (VinculoFaseDesclassificacaoTipoOPView view : views) {
			carregados.add(tipoOrdemProducaoBO.get(view.getIdTipoOrdemProducao()));
		}
		return carregados;
	}

}
