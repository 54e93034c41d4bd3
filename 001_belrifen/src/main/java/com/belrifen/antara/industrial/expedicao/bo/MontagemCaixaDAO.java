/*
 * Declares the persistence operations for box assemblies (MontagemCaixa). These cover saving,
 * loading and deleting assemblies and querying them by example, by filter, by volume or as view
 * rows. They also include existence checks for a volume inside a box, for serial numbering ranges
 * and for cancellation by volume grouping. Implementations decide how each query is built.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.PesquisaMontagemCaixaFilter;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.PesquisaMontagemCaixaView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.AlteraDestinoCaixaFilter;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.List;

import org.joda.time.LocalDate;

public interface MontagemCaixaDAO {
	void saveMontagemCaixa(MontagemCaixa montagemCaixa);

	/**
	 * Combines an example MontagemCaixa with an assembly date range and a RoteiroItemPedido as
	 * query criteria.
	 */
	List<MontagemCaixa> queryByExample(MontagemCaixa montagemCaixa, LocalDate dtMontagemInicial, LocalDate dtMontagemFinal,
			RoteiroItemPedido roteiroItemPedido);

	MontagemCaixa getMontagemCaixa(MontagemCaixa bean);

	MontagemCaixa loadMontagemCaixa(Long idMontagemCaixa);

	void deleteMontagemCaixa(MontagemCaixa montagemCaixa);

	String verificaExistenciaVolumeEmCaixa(Volume volume, Long idMontagemCaixa);

	ItemMontagemCaixa initializeItemModulacoes(ItemMontagemCaixa itemMontagemCaixa);

	/**
	 * Checks a serial range from nrSerieInicial to nrSerieFinal within one company and numbering
	 * line, with a box assembly id passed alongside.
	 */
	boolean verificaExistenciaNumeracaoCaixa(Integer nrSerieInicial, Integer nrSerieFinal, Empresa empresa, Long idMontagemCaixa,
			LinhaNumeracaoVolume linhaNumeracaoVolume);

	List<MontagemCaixa> getListMontagemCaixa(AlteraDestinoCaixaFilter filter);

	/**
	 * Looks up by volume id and answers with an assembly id as Long rather than the entity.
	 */
	Long buscaMontagemCaixaPeloVolume(Integer idVolume);

	List<MontagemCaixa> queryMontagensCaixas(Volume volume);

	boolean isMontagemCaixaCancelada(AgrupadorVolume agrupadorVolume);

	List<PesquisaMontagemCaixaView> queryMontagensCaixasViews(PesquisaMontagemCaixaFilter filter);
}
