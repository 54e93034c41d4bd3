/*
 * Declares the persistence operations for OrdemProducao. These cover saving, computing the next
 * number in three overloads keyed by empresa alone, by empresa and letraAno, or by empresa, tipo,
 * letraAno and a prefixed period text. It also declares lookups by id, by unique-key example, by
 * subcontract OP text or by file attributes, balance queries returning SaldoProdutoBatchDTO or
 * SaldoOrdemProducaoDTO, and search and updates of cutover DTOs.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoCutoverDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.SaldoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;

import java.util.List;

public interface OrdemProducaoDAO {
	
	public void saveOrdemProducao ( OrdemProducao ordemProducao);

	/**
	 * Only the three proximoNumero overloads declare AntaraException, and the other methods
	 * declare no checked exception.
	 */
	public Integer proximoNumero (Empresa empresa) throws AntaraException;

	public Integer proximoNumero (Empresa empresa, LetraAno letraAno) throws AntaraException;
	
	public Integer proximoNumero(Empresa empresa, TipoOrdemProducao tipoOrdemProducao, LetraAno letraAno, String txNumeroPeriodoPreFixado) throws AntaraException;

	public List<OrdemProducao> queryByExampleUK ( OrdemProducao ordemProducao);

	public OrdemProducao getOrdemProducao ( Integer idOrdemProducao);

	public List<SaldoProdutoBatchDTO> getSaldoOps ( List<Integer> ids);

	public List<OrdemProducaoCutoverDTO> findOrdemProducaoCutover (OrdemProducaoCutoverDTO o);

	public void updateOrdemProducaoCutoverDTO (OrdemProducaoCutoverDTO ordemProducaoCutoverDTO);

	public void updateOrdemProducaoCutoverDTOToExportado (OrdemProducaoCutoverDTO o);
	
	public OrdemProducao getOrdemProducaoBySubContratoOP (String op);

	public OrdemProducao getOrdemProducaoByTxArquivoBlueWare (Integer ano, String mouroFinal, String mouroBase, String txCaminhoArquivo);

	public List<SaldoProdutoBatchDTO> getSaldoCompletoOp (Integer idOrdemProducao);

	public SaldoOrdemProducaoDTO getSaldoOPSemProdutoWithIdOP(Integer idOrdemProducao);
}
