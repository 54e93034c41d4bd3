package com.belrifen.antara.venda.romaneio.domain;

import java.io.Serializable;

/**
 * Extensao opcional de RomaneioItem, implementada por entidades de outros modulos.
 */
public interface RomaneioItemExtension extends Serializable {

}
