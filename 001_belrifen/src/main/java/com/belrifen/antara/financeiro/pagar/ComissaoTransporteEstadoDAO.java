package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.domain.ComissaoTransporteEstado;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.List;

@AntaraService
public class ComissaoTransporteEstadoDAO extends BOTemplate<ComissaoTransporteEstado> {

	
	
	/*(non-Javadoc)
	 * @see com.belrifen.dao.BOTemplate#save(java.lang.Object)
	 */
	@Override
	public ComissaoTransporteEstado save(ComissaoTransporteEstado obj) throws AntaraException {
		inativaComissaoTransporteEstadoOld(obj);
		return super.save(obj);
	}

	/**
	 * Quando uma comissao de um trecho eh alterada, a anterior tem que ser
	 * inativada
	 * 
	 * @param obj
	 */
	private void inativaComissaoTransporteEstadoOld(ComissaoTransporteEstado obj) {
		List<ComissaoTransporteEstado> comissoes = getComissoesTransporteAtivasEstados(obj);
		if(comissoes != null && comissoes.size() > 0){
			for(ComissaoTransporteEstado comissaoTransporteEstado : comissoes){
				// The record being edited is skipped so it doesn't deactivate itself; a new record
				// (null id) deactivates every match.
				if (obj.getIdComissaoTranspEstado() != null
						&& comissaoTransporteEstado.getIdComissaoTranspEstado().equals(obj.getIdComissaoTranspEstado())) {
					continue;
				}
				comissaoTransporteEstado.setDmSituacao(AtivoInativo.INATIVO);
				// Saved through the raw dao, so this override's deactivation logic is not
				// reapplied.
				dao.save(comissaoTransporteEstado);
			}
		}
	}
	
	/**
	 * Lazy associations are initialized on each result so callers can read them once the session
	 * is closed.
	 */
	@Override
	public List<ComissaoTransporteEstado> queryByExample(ComissaoTransporteEstado example) throws AntaraException {
		List<ComissaoTransporteEstado> list = super.queryByExample(example);
		for(ComissaoTransporteEstado comissaoTransporteEstado : list){
			inicializaComissao(comissaoTransporteEstado);
		}
		return list;
	}

	/**
	 * A missing id would make initialization fail with NullPointerException.
	 */
	public ComissaoTransporteEstado get(Integer id) throws AntaraException {
		ComissaoTransporteEstado comissao = dao.get(ComissaoTransporteEstado.class, id);
		inicializaComissao(comissao);
		return comissao;
	}

	private void inicializaComissao(ComissaoTransporteEstado comissaoTransporteEstado) {
		dao.initialize(comissaoTransporteEstado.getUnidadeMedida());
		dao.initialize(comissaoTransporteEstado.getUfOrigem());
		dao.initialize(comissaoTransporteEstado.getUfDestino());
	}
	
	/**
	 * Retorna uma lista de Comissoes por Transporte pro estados, atraves da UF de Origem, UF de
	 * de Destino e Unidade de Medida
	 * 
	 * @param ufOrigem
	 * @param ufDestino
	 * @param unidadeMedida
	 * @return
	 */
	public List<ComissaoTransporteEstado> getComissoesTransporteAtivasEstados(UnidadeFederativa ufOrigem, UnidadeFederativa ufDestino, UnidadeMedida unidadeMedida){
		ComissaoTransporteEstado example = new ComissaoTransporteEstado();
		example.setUfOrigem(ufOrigem);
		example.setUfDestino(ufDestino);
		example.setUnidadeMedida(unidadeMedida);
		example.setDmSituacao(AtivoInativo.ATIVO);
		return dao.queryByExample(ComissaoTransporteEstado.class, example);
	}
	
	/**
	 * Retorna uma lista de Comissoes por Transporte pro estados, atraves da UF de Origem, UF de
	 * de Destino e Unidade de Medida.
	 * Recupera as informacoes do proprio objeto passado por parametro.
	 * 
	 * 
	 * @param obj
	 * @return
	 */
	public List<ComissaoTransporteEstado> getComissoesTransporteAtivasEstados(ComissaoTransporteEstado obj){
		ComissaoTransporteEstado example = new ComissaoTransporteEstado();
		example.setUfOrigem(obj.getUfOrigem());
		example.setUfDestino(obj.getUfDestino());
		example.setUnidadeMedida(obj.getUnidadeMedida());
		example.setDmSituacao(AtivoInativo.ATIVO);
		return dao.queryByExample(ComissaoTransporteEstado.class, example);
	}
	
	
}
