package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.InventarioEstoqueVolume;
import com.belrifen.antara.materiais.estoquecouro.domain.InventarioVolume;

import java.util.List;

import org.joda.time.LocalDate;

/**
 *Manutenção de objetos do tipo InventarioEstoqueVolume. 
 * 
 * @antara.dao.type hibernate
 *
 */
public interface InventarioEstoqueVolumeDAO {

	/**
	 * Busca os volumes de uma localização de estoque
	 * 
	 * @param dtEmissao
	 * @param empresa
	 * @param localizacaoEstoque
	 * @return
	 */
	List<InventarioVolume> getVolumesDeUmaLocalizacaoEstoque(LocalDate dtEmissao, Empresa empresa, LocalizacaoEstoque localizacaoEstoque);
	
	/**
	 * Insere um novo Inventario
	 * 
	 * @param beanForm
	 * @antara.dao.operation type="insert"
	 */
	void salvarInventario(InventarioEstoqueVolume beanForm);
	
	
	/**
	 * Deleta um inventario
	 * 
	 * @antara.dao.operation type="delete"
	 */
	public void deletarInventario(InventarioEstoqueVolume bean);
	
	/**
	 * @return
	 * @antara.dao.operation type="query"
	 */
	Integer getProximoNumeroInventario();

	/**
	 * @param idVolume
	 * @antara.dao.operation type="getById"
	 */
	Volume buscaVolume(Integer idVolume);
	
	/**
     * 
     * Busca VolumeLocalizacao
     * 
     * @antara.dao.operation type="query"
     * @param idVolume
     * @param empresa
     * @param dtEossao
     * @return
     */
	VolumeLocalizacao getVolumeLocalizacao(Integer idVolume, Empresa empresa, LocalDate dtEossao);

	/**
     * 
     * Atualiza o Saldo dos Volumes
     * 
     * @antara.dao.operation type="query"
     * @param listInventarioVolumes
     * @param empresa
     * @param unidadeMedidaInventario
     * @return
     */
	List<InventarioVolume> atualizaSaldoVolumes(List<InventarioVolume> listInventarioVolumes,
			Empresa empresa, UnidadeMedida unidadeMedidaInventario);

	/**
	 * Faz uma consulta genérica pros objetos de inventario volume, sem filtrar o status.
	 * 
	 * @param bean
	 * @antara.dao.operation type="query"
	 * @return
	 */
	List<InventarioEstoqueVolume> queryList(InventarioEstoqueVolume bean);
	
	/**
	 * @param idInventarioEstoque
	 * @antara.dao.operation type="getById"
	 */
	InventarioEstoqueVolume carregaInventario(Integer idInventarioEstoque);

	/**
	 * @param idVolume
	 * @antara.dao.operation type="query"
	 * @return
	 */
	List<Produto> getProdutosFromVolume(Integer idVolume);

	/**
	 * 
	 * @param cdVolume
	 * @param idInventarioEstoque
	 * @antara.dao.operation type="query"
	 * @return
	 */
	InventarioVolume existeVolumeNoInventario(Integer cdVolume,
			Integer idInventarioEstoque);

	/**
	 * Insere um novo InventarioVolume
	 * 
	 * @param beanForm
	 * @antara.dao.operation type="insert"
	 */
	void salvarInventarioVolume(InventarioVolume beanForm);

	/**
	 * @param idInventario
	 * @antara.dao.operation type="query"
	 * @return
	 */
	Long getQtVolumesConferidos(Integer idInventario);

	/**
	 * Retorna o valor para conversão de uma unidade de medida para a outra de acordo com o fator de conversão.
	 * @param origem
	 * @param destino
	 * @param quantidade
	 * @return 
	 * @antara.dao.operation type="query"
	 */
	public Double converteQuantidade(UnidadeMedida origem, UnidadeMedida destino, Double quantidade);
	
	/**
	 * Pesquisa volumes com status ativo e com localização de estoque pai informadas no método
	 * @param dtEmissao
	 * @param localizacoesEstoques
	 * @return
	 * @antara.dao.operation type="query"
	 */
	List<VolumeLocalizacao> pesquisaVolumes(LocalDate dtEmissao, List<LocalizacaoEstoque> localizacoesEstoques);
}
