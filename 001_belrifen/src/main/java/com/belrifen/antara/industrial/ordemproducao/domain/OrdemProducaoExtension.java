package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

/**
 * Marker type for extra data attached to a production order; it must stay Serializable.
 */
public interface OrdemProducaoExtension extends Serializable {}
