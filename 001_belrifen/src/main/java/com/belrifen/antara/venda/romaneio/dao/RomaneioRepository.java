package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.industrial.expedicao.domain.Volume;

/**
 * Exposes only the volume-usage check to other modules.
 */
public interface RomaneioRepository {

	/**
	 * método que retorna se o volume está em uso por algum romaneio.
	 */
	Boolean volumeEstaEmUsoPorRomaneio(Volume volume);

}
