/*
 * Marker interface adding nothing beyond Serializable; GrupoFichaTecnica holds one.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import java.io.Serializable;

public interface GrupoFichaTecnicaExtension extends Serializable {
}
