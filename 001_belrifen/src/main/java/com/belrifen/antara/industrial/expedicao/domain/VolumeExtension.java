package com.belrifen.antara.industrial.expedicao.domain;

import java.io.Serializable;

/**
 * Interface marcadora para entidades especializadas de volume.
 */
public interface VolumeExtension extends Serializable {
	
}
