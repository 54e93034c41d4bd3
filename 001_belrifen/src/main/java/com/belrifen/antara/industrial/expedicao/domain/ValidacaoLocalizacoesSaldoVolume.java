package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.util.Set;

/**
 * Classe para realizar diversas validações sobre o saldo de um volume e em qual local o seus batches
 * possuem saldo.
 * <p>
 * 
 * A classe carrega as localizações disponíveis do volume no construtor
 */
public class ValidacaoLocalizacoesSaldoVolume {

	/**
	 * Loaded once in the constructor; later stock movements are not seen by this instance.
	 */
	private Set<LocalizacaoEstoque> localizacoes;

	/**
	 * Construtor de injeção de dependência
	 * 
	 * @param volume
	 *            volume que terá o seu saldo em cada local validado
	 * @param volumeBatchDataDAO
	 *            DAO utilizado para carregar as localizações de onde o volume
	 *            possui quantidade em batches.
	 */
	public ValidacaoLocalizacoesSaldoVolume(Volume volume, VolumeBatchDataDAO volumeBatchDataDAO) {
		this.localizacoes = volumeBatchDataDAO.getLocalizacoesEstoqueComSaldoFromBatchesVolume(volume);
	}

	/**
	 * Método verifica se o volume está disponível em múltiplos locais, no caso
	 * casos em que o seu saldo está alocado em vários locais.
	 * <p>
	 * A validação retorna true caso o volume tenha saldo em diversos locais,
	 * mas o caso contrário (false)
	 * <p>
	 * Caso o volume não tenha localizações disponíveis, o método retornará
	 * <code>false</code>
	 * 
	 * @return boolean que indica se o volume está em múltiplos locais
	 */
	public boolean isEmMultiplosLocais() {
		// An empty set gives false, the same as a single location.
		return localizacoes.size() > 1;
	}

	/**
	 * Método verifica se o volume está com o saldo em um outro local
	 * diferente do passado por parâmetro.
	 * <p>
	 * A validação leva em conta somente os casos em que o volume está disponível
	 * em um local, caso a definição do local seja complicada a responsabilidade
	 * sobre a validação deverá ser do método
	 * {@link #isEmMultiplosLocais()} e não deste
	 * 
	 * @param localVerificar
	 *            local que será verificado se o volume está disponível somente
	 *            nele
	 * @return boolean que indica o volume está em apenas um local e não é no
	 *         mesmo onde foi passado como parâmetro
	 */
	public boolean isEmOutroLocal(LocalizacaoEstoque localVerificar) {
		// Only true with exactly one location; no locations or several both give false, so check
		// isEmMultiplosLocais first.
		return localizacoes.size() == 1 && !localizacoes.contains(localVerificar);
	}

}
