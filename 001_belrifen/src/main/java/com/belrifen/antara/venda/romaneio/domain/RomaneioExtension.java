/*
 * Marker interface with no members; implementing it makes a type Serializable.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.io.Serializable;

public interface RomaneioExtension extends Serializable {
}
