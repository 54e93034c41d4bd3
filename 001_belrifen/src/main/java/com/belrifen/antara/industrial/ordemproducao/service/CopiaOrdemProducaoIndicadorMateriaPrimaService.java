/*
 * Copies the raw-material indicator of a source production order, together with all its items,
 * into a new indicator. The new indicator belongs to the final order, and the copy is persisted
 * through the DAO. The destination order only supplies the user stamp applied to the copy and its
 * items. Nothing is copied when the source order has no indicator.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.dao.IndicadorMateriaPrimaDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;

import javax.annotation.Resource;

@AntaraService
public class CopiaOrdemProducaoIndicadorMateriaPrimaService {

	@Resource(name="indicadorMateriaPrimaDAOImpl")
	protected IndicadorMateriaPrimaDAO indicadorMateriaPrimaDAO;

	public void copiarIndicadoresMateriaPrima(OrdemProducao ordemProducaoDestino, OrdemProducao ordemProducaoOrigem,OrdemProducao ordemProducaoFinal) {
		IndicadorMateriaPrima indicadorMateriaPrima = indicadorMateriaPrimaDAO.searchByOP(ordemProducaoOrigem);
		if (indicadorMateriaPrima != null){
			gerarCopiaIndicadorMateriaPrima(ordemProducaoDestino,indicadorMateriaPrima, ordemProducaoFinal);
		}
	}
	
	/**
	 * Clearing the ids and data stamps means the saved indicator and its items do not carry the
	 * source's identity. Only the user stamp is taken from the destination order.
	 */
	protected IndicadorMateriaPrima gerarCopiaIndicadorMateriaPrima(OrdemProducao ordemProducaoDestino, IndicadorMateriaPrima indicadorMateriaPrima, OrdemProducao ordemProducaoFinal) {
		String usuarioStamp = ordemProducaoDestino.getUsuarioStamp();
		
		IndicadorMateriaPrima copiaIndicador = new IndicadorMateriaPrima();
		BeanUtils.copy(indicadorMateriaPrima,copiaIndicador);
		copiaIndicador.setIdIndicadorMateriaPrima(null);
		copiaIndicador.setDataStamp(null);
		copiaIndicador.setUsuarioStamp(usuarioStamp);
		// The copy gets a fresh item list, so the items added below go to that list rather than to
		// whatever list the bean copy assigned.
		copiaIndicador.setIndicadoresMateriasPrimasItens(new ArrayList<IndicadorMateriaPrimaItem>());
		copiaIndicador.setOrdemProducao(ordemProducaoFinal);
		
		if (CollectionsUtil.isNotEmpty(indicadorMateriaPrima.getIndicadoresMateriasPrimasItens())){
			IndicadorMateriaPrimaItem copiaItem;
			for (IndicadorMateriaPrimaItem item : indicadorMateriaPrima.getIndicadoresMateriasPrimasItens()) {
				copiaItem = new IndicadorMateriaPrimaItem();
				BeanUtils.copy(item, copiaItem);
				copiaItem.setIdIndicadorMateriaPrimaItem(null);
				copiaItem.setDataStamp(null);
				copiaItem.setUsuarioStamp(usuarioStamp);
				copiaIndicador.addIndicadorMateriaPrimaItem(copiaItem);
				
			}
		}
		
		// The copy is saved only once, after all items are attached, and is returned.
		this.indicadorMateriaPrimaDAO.save(copiaIndicador);
		
		return copiaIndicador;
	}

	
}
