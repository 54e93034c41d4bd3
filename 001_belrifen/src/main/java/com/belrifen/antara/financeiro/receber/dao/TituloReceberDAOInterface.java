/*
 * Declares five read operations for receivables reporting: titles by representative, open and
 * settled titles, open titles by bearer, received values for a request map and a list of client
 * codes, and client movements for a pre-posting origin. The interface holds signatures only, so
 * the query logic and ordering depend on whichever class implements it.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteView;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoDTO;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoView;
import com.belrifen.antara.financeiro.receber.report.TituloAbertoPorPortadorView;

import java.util.List;
import java.util.Map;

public interface TituloReceberDAOInterface {

	List<PosicaoPorRepresentanteView> getTitulosPorRepresentanteView(PosicaoPorRepresentanteFilter filter);

	List<TituloAbertoBaixadoView> getTituloAbertoBaixadoView(TituloAbertoBaixadoFilter filter);

	List<TituloAbertoPorPortadorView> getTituloAbertoPorPortadorView(PosicaoPorRepresentanteFilter posicaoFilter);

	List<TituloAbertoBaixadoDTO> getVlRecebido(Map<String, Object> request, List<Integer> cdClientes);

	List<MovimentoCliente> findByOrigemPreLancamento(OrigemPreLancamento origem);

}
