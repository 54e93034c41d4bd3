/*
 * Base for calculators that record aparas against QuebraPeso rows. Callers first inject the DAO,
 * both parameter objects and the reversal flag through setters. execute then skips the work unless
 * the ParametroQuebraPeso allows apara updates and the apara's product has an artigo; otherwise it
 * asks that parameter for the artigo's TipoApara and delegates to the subclass's calcularAparas.
 * persistQuebrasPesos saves a list of rows one at a time through the injected DAO.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.bo.AparasInfo;
import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.util.List;

abstract public class CalculadorAparasQuebrasPesos {
	protected QuebraPesoDAO quebraPesoDAO;
	protected ParametroQuebraPeso parametroQuebraPeso;
	protected ParametroEncerramentoOP parametroEncerramentoOP;
	protected boolean estorno;

	public void setQuebraPesoDAO(QuebraPesoDAO quebraPesoDAO) {
		this.quebraPesoDAO = quebraPesoDAO;
	}

	public void setParametroEncerramentoOP(ParametroEncerramentoOP parametroEncerramentoOP) {
		this.parametroEncerramentoOP = parametroEncerramentoOP;
	}

	public void setParametroQuebraPeso(ParametroQuebraPeso parametroQuebraPeso) {
		this.parametroQuebraPeso = parametroQuebraPeso;
	}

	public void setEstorno(boolean estorno) {
		this.estorno = estorno;
	}

	public void execute(AparasInfo aparasInfo) {
		// parametroQuebraPeso is dereferenced here, so setParametroQuebraPeso must be called
		// before execute.
		if (deveAtualizarQuebrasPesos(aparasInfo, parametroQuebraPeso)) {
			DetalheCaracteristica artigoSubProduto = aparasInfo.getProduto().getArtigo();
			TipoApara tipoAparaAtualizar = parametroQuebraPeso.getTipoApara(artigoSubProduto);
			calcularAparas(aparasInfo, tipoAparaAtualizar);
		}
	}

	private boolean deveAtualizarQuebrasPesos(AparasInfo aparasInfo,ParametroQuebraPeso parametroQuebraPeso){
		if(!parametroQuebraPeso.deveAtualizarAparasQuebraPeso()) return false;
		// A product without an artigo has no TipoApara to look up, so it is skipped instead of
		// being passed on as null.
		if(aparasInfo.getProduto().getArtigo()==null) return false;
		return true;
	}
	protected void persistQuebrasPesos(List<QuebraPeso> quebras){
		for (QuebraPeso quebraPeso : quebras) quebraPesoDAO.save(quebraPeso);
	}
	abstract protected void calcularAparas(AparasInfo aparasInfo,TipoApara tipoApara);
}
