package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.HistoricoTituloFilter;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;

import java.util.List;

/**
 * Data access for title history, covering both payable and receivable titles.
 */
public interface HistoricoTituloDao {

	HistoricoTitulo get(Integer idHistoricoTitulo);
	
	List<HistoricoTitulo> queryByExample(HistoricoTitulo historicoTitulo);

    /**
     * Recupera o último evento do {@link TituloParcelaBase} passado como parâmetro.
     * @param idTitulo título base.
     * @param tipoTitulo tipo de título base.
     * @return o último evento do {@link TituloParcelaBase} passado como parâmetro.
     */
    HistoricoTitulo getUltimaParcelaTitulo(Integer idTitulo, TipoTituloEnum tipoTitulo);

	List<HistoricoTitulo> queryHistoricoTituloReport(HistoricoTituloFilter filter);
	
	void saveHistoricoTitulo(HistoricoTitulo historicoTitulo);
	
	/**
	 * Saves one history entry for each payable title id given.
	 */
	void saveHistoricoTituloPagar(HistoricoTitulo historicoTitulo, List<Integer> titulos);
	
	/**
	 * Saves one history entry for each receivable title id given.
	 */
	void saveHistoricoTituloReceber(HistoricoTitulo historicoTitulo, List<Integer> titulos);
	
	/**
	 * Método que buscar tites pagar para manter historico titulo
	 * @param filter
	 * @return
	 */
	List<TituloParcelaPagar> queryPagar(HistoricoTituloFilter filter);
	/**
	 * Método que buscar tites receber para manter historico titulo
	 * @param filter
	 * @return
	 */
	List<TituloParcelaReceber> queryReceber(HistoricoTituloFilter filter);
	
	List<HistoricoTitulo> queryHistoricos(TituloParcelaReceber tituloParcelaReceber);

}
