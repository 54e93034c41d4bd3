package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

/**
 * Interface defined for any extension which need to aggregate logic or 
 * extra data for Quebra Peso object
 */
public interface QuebraPesoExtension extends Serializable{
}
